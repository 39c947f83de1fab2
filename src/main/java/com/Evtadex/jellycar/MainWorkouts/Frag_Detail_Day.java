/*
 * Shows one plan day: a header row, then the day's exercises with their reps. Rows are found by
 * workout id and day in nw and named from database1810 in the app's language. The start button
 * records a session row in Sheet2 of myplan5.sqlite and launches ChalengeActivi with the same id
 * and day. A day with no exercise rows is shown as a rest day. There the list and start button are
 * hidden, and a done button advances the workout's day_done counter and removes this screen.
 */
package com.Evtadex.jellycar.MainWorkouts;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.Evtadex.jellycar.MainActivity.LanguageReturn;
import com.Evtadex.jellycar.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Frag_Detail_Day extends Fragment {
	private ListView listView ;
	private FloatingActionButton floatingA ;
	private RelativeLayout relativeLayout ;
	public Frag_Detail_Day() {
		// Required empty public constructor
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.frag__detail__day,container,false);
		listView = view.findViewById(R.id.listExericse) ;
		// Both arguments are required; name_send is the day number, used in the title and in the
		// query.
		final int idsend  =  getArguments().getInt("id_send") ;
		final int dayNumber = getArguments().getInt("name_send") ;
		getActivity().setTitle(getString(R.string.day_with_number,dayNumber+""));

		List<DayIT> listDayIT = new ArrayList<>() ; 
		// The header row, with id 0, sits at position 0 and is styled by the adapter, so a list
		// size of 1 means the day had no exercises.
		listDayIT.add(new DayIT(0,getString(R.string.exercises), getString(R.string.reps))) ;

		SQLiteDatabase database1 = getActivity().openOrCreateDatabase("database1810", Context.MODE_PRIVATE,null);
		SQLiteDatabase database5 = getActivity().openOrCreateDatabase("nw", Context.MODE_PRIVATE,null);
		// With no ORDER BY, rows appear in whatever order the database returns them.
		Cursor cursor2 = database5.query("workout30" , new String[]{"ex_id" ,"rep"} , "work_id LIKE ? AND day LIKE ?" , new String[]{idsend+"" , dayNumber+""},null,null,null);

		while (cursor2.moveToNext()) {
			int id = cursor2.getInt(0) ;
			int repsex = cursor2.getInt(1) ;

			// Each exercise id needs a name row for the current language, since the first row is
			// read directly.
			Cursor cursor1 = database1.query("exercise",new String[]{"name"},"id LIKE ? AND lang LIKE ?",new String[]{id + "" ,new LanguageReturn(getActivity()).getLanguage()},null,null,null);
			cursor1.moveToFirst();
			String nameEx = cursor1.getString(0) ;
			cursor1.close();
			listDayIT.add(new DayIT(id,nameEx,repsex+"")) ;
		}
		cursor2.close();
		database5.close();
		database1.close();

		Detail_Adapter detailAdapter = new Detail_Adapter(getActivity(),listDayIT) ;
		listView.setAdapter(detailAdapter);

		floatingA = view.findViewById(R.id.float_go) ;

		floatingA.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The Sheet2 row is written before the launch; quitting in Frag_Break30 deletes it
				// again.
				danhDauDuLieuDatabase() ;

				Intent intent = new Intent(getActivity() , ChalengeActivi.class) ;
				intent.putExtra("id_send",idsend);
				intent.putExtra("name_send",dayNumber);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left) ;
			}

			// idcheck is the row count before the insert, so an empty table gives 0 and three rows
			// give 3. Each row also stores the start time as HH:mm and the plan id.
			private void danhDauDuLieuDatabase() {
				SQLiteDatabase database = getActivity().openOrCreateDatabase("myplan5.sqlite",Context.MODE_PRIVATE, null);
				Cursor cursor = database.query("Sheet2",null,null,null,null,null,null);
				ContentValues contentValues = new ContentValues();

				contentValues.put("idcheck", cursor.getCount());
				cursor.close();
				contentValues.put("timestart",new SimpleDateFormat("HH:mm").format(Calendar.getInstance().getTime()) ) ; 
				contentValues.put("idplan",idsend) ;
				database.insert("Sheet2",null,contentValues);
				database.close() ;
			}
		});

		// Only the header row means a rest day, so the rest panel replaces the list and the start
		// button.
		if (listDayIT.size() == 1) {
			relativeLayout = view.findViewById(R.id.relative_restday) ;
			relativeLayout.setVisibility(View.VISIBLE) ;
			
			ImageView imageView = view.findViewById(R.id.imgRestDay) ;
			imageView.setImageResource(R.drawable.rest_day) ;
			TextView txtDone = view.findViewById(R.id.txtDoneRestDay) ;

			txtDone.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					setThisDaycompleted() ; 
				}
				private void setThisDaycompleted() {
 
					SQLiteDatabase sqLiteDatabase = getActivity().openOrCreateDatabase("nw",Context.MODE_PRIVATE, null);
					// Reads day_done from the first day30 row for this workout; such a row must
					// exist.
					Cursor cursor = sqLiteDatabase.query("day30",new String[]{"day_done"},"work_id LIKE ?",new String[]{idsend+""},null,null,null);
					cursor.moveToFirst();
					int daydone = cursor.getInt(0) ;
					cursor.close();

					// The counter advances only when this day is not behind it and it is not
					// already 30. For example, day 3 with day_done 3 becomes 4, while day 2 with
					// day_done 3 stays unchanged.
					if (dayNumber+1 > daydone && daydone != 30) {
						ContentValues contentValues = new ContentValues();
						contentValues.put("day_done" , daydone+1) ;

						sqLiteDatabase.update("day30",contentValues,"work_id LIKE ?",new String[]{getArguments().getInt("id_send")+""});
					}
					sqLiteDatabase.close();

					// Removes whatever fragment is in the plan container, then pops the back stack
					// if it has entries.
					getActivity().getSupportFragmentManager().beginTransaction().remove(getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_container_showplan)).commit();
					
					FragmentManager fm =   getActivity().getSupportFragmentManager() ;
					if (fm.getBackStackEntryCount() > 0 ) {
						fm.popBackStack() ;
					}
				}
			});

			floatingA.setVisibility(View.GONE) ;
			listView.setVisibility(View.GONE) ;
		}
		return view ;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The day title is set again on every resume, not only in onCreateView.
		getActivity().setTitle(getString(R.string.day_with_number,getArguments().getInt("name_send")+""));
	}

	/**
	 * Row model for the day list; reps is text so the header row can hold a label.
	 */
	class DayIT {
		private int exID ;
		private String nameEx , reps ;
		public DayIT(int exID , String nameEx , String reps) {
			this.exID = exID ;
			this.nameEx = nameEx ;
			this.reps = reps ;
		}

		public int getExID() {
			return exID;
		}

		public String getNameEx() {
			return nameEx;
		}

		public String getReps() {
			return reps;
		}

		public void setExID(int exID) {
			this.exID = exID;
		}

		public void setNameEx(String nameEx) {
			this.nameEx = nameEx;
		}

		public void setReps(String reps) {
			this.reps = reps;
		}
	}
	class Detail_Adapter extends BaseAdapter {
		private Context mContext;
		private LayoutInflater inflater = null;
		private List<DayIT> list;
		public Detail_Adapter(Context context , List<DayIT> list) {
			this.mContext = context;
			this.list = list ;
			inflater = LayoutInflater.from(context);
		}

		private boolean iSecond(int i) {
			// Ids in this set get an " s" suffix after their reps; all other ids show reps alone.
			return (i == 3 || i ==11 || i ==16 || i ==29 || i ==35 || i ==36)  ;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup viewGroup) {
			ViewHolder viewHolder = null;
			// Rows are inflated once and their text views are cached in a ViewHolder tag for
			// reuse.
			if(view==null) {
				view = inflater.inflate(R.layout.dayit_layout, null);
				viewHolder = new ViewHolder();

				viewHolder.nameText = view.findViewById(R.id.txtN);
				viewHolder.repsText = view.findViewById(R.id.txtR);

				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}
			DayIT dayItem = list.get(position) ;

			if (dayItem != null) {
				viewHolder.nameText.setText(dayItem.getNameEx());
				if (iSecond(dayItem.getExID())) {
					viewHolder.repsText.setText(dayItem.getReps()+" s");
				} else {
					viewHolder.repsText.setText(dayItem.getReps()); 
				}
				// Position 0 is the header row; it alone is given the accent color and bold type
				// here, and a recycled row of another position gets the plain black type back.
				if (position == 0) {
					viewHolder.nameText.setTextColor(ContextCompat.getColor(mContext,R.color.colorAccent));
					viewHolder.repsText.setTextColor(ContextCompat.getColor(mContext,R.color.colorAccent));

					viewHolder.nameText.setTypeface(null, Typeface.BOLD);
					viewHolder.repsText.setTypeface(null, Typeface.BOLD);
				} else {
					viewHolder.nameText.setTextColor(ContextCompat.getColor(mContext,R.color.black));
					viewHolder.repsText.setTextColor(ContextCompat.getColor(mContext,R.color.black));

					viewHolder.nameText.setTypeface(null, Typeface.NORMAL);
					viewHolder.repsText.setTypeface(null, Typeface.NORMAL);
				}
			}
			return view;
		}

		class ViewHolder{
			TextView nameText ;
			TextView repsText ;
		}
	}
}
