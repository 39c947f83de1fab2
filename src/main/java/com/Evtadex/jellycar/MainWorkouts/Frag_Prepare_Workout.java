/*
 * Shows the 30-day grid for one workout and lets the user open unlocked days or reset progress.
 * onCreateView reads the reached day ("day_done") from table day30 in database "nw" for the
 * workout id passed in the arguments. It fills the header texts, then calls docDuLieu to build 30
 * cells, with every day below the reached day marked done. A tap on a day up to the reached day
 * replaces this screen with Frag_Detail_Day. The reset dialog writes day 1 back to the table and
 * rebuilds the grid. onResume relies on the adapter that docDuLieu creates during onCreateView.
 */
package com.Evtadex.jellycar.MainWorkouts;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.Evtadex.jellycar.R;

import java.util.ArrayList;
import java.util.List;

public class Frag_Prepare_Workout extends Fragment {

    private GridView gridView;
    private List<IT30WO> arraylist;
    private ShowDay_Adapter adapter;
    private int workoutId;
    private int idDay;

    /**
     * Builds a new list and adapter on every call and attaches the adapter before filling the
     * list; gridView must already be found. For example, idDay 4 makes days 1–3 done and days 4–30
     * not done.
     */
    public void docDuLieu(int idDay) {

        arraylist = new ArrayList<>();
        adapter = new ShowDay_Adapter(getActivity(), arraylist);
        gridView.setAdapter(adapter);

        // Runs i from 1 to 30, one cell per day; a cell is done only when its day is strictly
        // below idDay.
        for (int i = 1; i < 31; i++) {
            arraylist.add(new IT30WO(i, idDay > i));
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag__prepare__workout, container, false);

        // The arguments must carry "id_send"; it is the key for both the query and the reset
        // update.
        workoutId = getArguments().getInt("id_send");

        SQLiteDatabase myDataBase = getActivity().openOrCreateDatabase("nw", Context.MODE_PRIVATE, null);

        // Read the current day reached in this workout
        Cursor cursor = myDataBase.query("day30", new String[]{"day_done"},
                "work_id LIKE ?", new String[]{"" + workoutId}, null, null, null);
        cursor.moveToFirst();
        // The reached day from the first matching row is kept in a field so the click listener
        // below compares against it, also after a reset.
        idDay = cursor.getInt(0);
        cursor.close();
        myDataBase.close();

        TextView txtName = view.findViewById(R.id.nameWorkout);
        txtName.setText(getArguments().getString("name_send"));

        TextView txtLevel = view.findViewById(R.id.levelWorkout);
        txtLevel.setText(getArguments().getString("levellll_send"));

        TextView txtDayLeft = view.findViewById(R.id.txt_dayleft);
        // Days left is 31 minus the reached day, so day 1 shows 30 and day 4 shows 27.
        txtDayLeft.setText((31 - idDay) + "");

        TextView txtProgess = view.findViewById(R.id.txt_progess);
        txtProgess.setText(getString(R.string.day_with_number, (idDay) + ""));


        // This must come before docDuLieu, which sets the adapter on this view.
        gridView = view.findViewById(R.id.gridView_my);

        docDuLieu(idDay);


        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is 0-based, so the day is position + 1. With idDay 4, positions 0–3
                // (days 1–4) open the detail screen, and position 4 (day 5) only shows the toast.
                if (position + 1 > idDay) {
                    Toast.makeText(getActivity(), getString(R.string.td_toast_complete_pre_days), Toast.LENGTH_SHORT).show();
                } else {

                    Fragment frag = new Frag_Detail_Day();

                    Bundle bundle = new Bundle();
                    bundle.putInt("id_send", workoutId);
                    // The day number itself, not the workout name, goes under the "name_send" key.
                    bundle.putInt("name_send", arraylist.get(position).getId_day());
                    frag.setArguments(bundle);

                    FragmentTransaction transaction = (getActivity().getSupportFragmentManager().beginTransaction());
                    transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                    // The back stack entry lets Back return to this grid, and the last two
                    // animations play on that pop.
                    transaction.replace(R.id.fragment_container_showplan, frag).addToBackStack(null);
                    transaction.commit();
                }
            }
        });


        //nut reset
        TextView txtReset = (TextView) view.findViewById(R.id.textViewReset);
        txtReset.setOnClickListener(new View.OnClickListener() {

            private void showdialogReset() {
                new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.reset)
                        .setMessage(R.string.delete_tip)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {

                                ContentValues vl = new ContentValues();
                                // Setting day_done to 1 for this workout's row puts progress back
                                // at the first day, so later days are refused again, the header
                                // shows day 1 again and docDuLieu(1) redraws the grid with no day
                                // marked done.
                                vl.put("day_done", 1);
                                SQLiteDatabase database = getActivity().openOrCreateDatabase("nw", Context.MODE_PRIVATE, null);
                                database.update("day30", vl, "work_id LIKE ?", new String[]{"" + workoutId});

                                idDay = 1;
                                txtDayLeft.setText((31 - idDay) + "");
                                txtProgess.setText(getString(R.string.day_with_number, (idDay) + ""));
                                docDuLieu(1);
                                database.close();

                            }})
                        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }})
                        .show();
            }

            @Override
            public void onClick(View v) {
                showdialogReset();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the grid cells and puts the level text from the arguments into the activity
        // title each time the fragment returns to the foreground.
        adapter.notifyDataSetChanged();
        getActivity().setTitle(getArguments().getString("levellll_send"));
    }
}
