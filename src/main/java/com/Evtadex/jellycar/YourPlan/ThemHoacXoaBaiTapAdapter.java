/*
 * Binds exercise rows to cards and toggles each exercise in or out of the current plan. A click on
 * a row's icon calls updateList. Adding first asks for a rep or second count between 1 and 150; it
 * then marks the exercise selected in the Sheet1 table of database1810 and inserts a plan row into
 * the Sheet1 table of dat2. Removing clears the flag and deletes that plan row. Either way, the
 * row is replaced with a copy carrying the other icon, in both the shown list and the full list,
 * so the icon doubles as the toggle state.
 */
package com.Evtadex.jellycar.YourPlan;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Evtadex.jellycar.MainActivity.Exercise;
import com.Evtadex.jellycar.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ThemHoacXoaBaiTapAdapter extends RecyclerView.Adapter<ThemHoacXoaBaiTapAdapter.ExViewHolder> {

    /**
     * The plan id fixed at construction; updateList copies it into soPlanDaTao for its inserts and
     * deletes.
     */
    private int planDangXuLy;
    private int soPlanDaTao;
    private Exercise exercise,selectedExercise;
    private Context mContext;
    private List<Exercise> exerciseList;
    int numberSound;
    /**
     * Starts as the very list object that exerciseList holds; YourFilter later points it at a
     * filtered list, and every position the adapter handles indexes this one.
     */
    List<Exercise> displayList;
    private SQLiteDatabase database;
    private SQLiteDatabase database2;
    YourFilter filter;



    public ThemHoacXoaBaiTapAdapter(Context mContext, List<Exercise> exerciseList,int planDangXuLy) {
        this.mContext = mContext;
        this.exerciseList = exerciseList;
        this.planDangXuLy=planDangXuLy;
        displayList=exerciseList;
        filter=new YourFilter(exerciseList,this);
    }

    public class ExViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvnameEx;
        private ImageView imgICON;
        private ImageView imgAddToPlan;


        public ExViewHolder(View itemView) {
            super(itemView);
            tvnameEx = itemView.findViewById(R.id.tv_nameExercise);
            imgICON=itemView.findViewById(R.id.img_iconExercise);
            imgAddToPlan=itemView.findViewById(R.id.txtaddtobttn);
            itemView.setOnClickListener(ExViewHolder.this);
            imgAddToPlan.setOnClickListener(ExViewHolder.this);
            imgAddToPlan.setClickable(true);
            imgAddToPlan.setFocusable(true);

        }

        @Override
        public void onClick(View view) {
            // The icon toggles plan membership; a click anywhere else on the card opens a
            // Dialog_View_Ex with the exercise's name, description and path.
            if (view.getId()==imgAddToPlan.getId())
            {
                updateList(displayList,getAdapterPosition());

            }else
            {
                Exercise clickedExercise=displayList.get(getAdapterPosition());
                Dialog_View_Ex dialogViewEx=new Dialog_View_Ex();
                // The cast needs the adapter to be built with a SelectExerciseYourPlan as its
                // context.
                FragmentManager manager=((SelectExerciseYourPlan)mContext).getSupportFragmentManager();
                Bundle bundle=new Bundle();
                bundle.putString("name",clickedExercise.getNameExercise());
                bundle.putString("des",clickedExercise.getDesExercise());
                bundle.putString("path",clickedExercise.getPathExercise());
                dialogViewEx.setArguments(bundle);
                dialogViewEx.show(manager,"");

            }



        }
    }

    @Override
    public int getItemCount() {

        return displayList.size();

    }

    @Override
    public void onBindViewHolder(final ExViewHolder exViewHolder, final int i) {
        // Stores the bound item in the shared exercise field, which each bind overwrites.
        exercise = displayList.get(i);
        exViewHolder.tvnameEx.setText(exercise.getNameExercise());
        // The stored drawable id is both the icon and the add or remove state that updateList
        // reads.
        exViewHolder.imgAddToPlan.setImageResource(exercise.getNumberSound());
       Picasso.with(mContext).load("file:///android_asset/" + exercise.getPathExercise()+".png").into(exViewHolder.imgICON);

    }

    @Override
    public ExViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.exercise_createyourplan_card, viewGroup, false);
        return new ExViewHolder(view);
    }


    /**
     * Swaps the list shown, without copying it; the caller must call notifyDataSetChanged
     * afterwards.
     */
    public void setList(List<Exercise> filteredList) {
        this.displayList = filteredList;
    }


    /**
     * Branches on the item's current icon: the add icon starts the count dialog, and any other
     * icon removes the exercise from the plan right away.
     */
    public void updateList(final List<Exercise> shownList, final int vitri) {
        selectedExercise =shownList.get(vitri);

        soPlanDaTao=this.planDangXuLy;
        database=mContext.openOrCreateDatabase("database1810",Context.MODE_PRIVATE,null);
        database2=mContext.openOrCreateDatabase("dat2",Context.MODE_PRIVATE,null);
        numberSound=selectedExercise.getNumberSound();
        if (numberSound== R.drawable.btn_add) {
            ///show dialog
            final AlertDialog.Builder builder=new AlertDialog.Builder(mContext);
            final View view= LayoutInflater.from(mContext).inflate(R.layout.edit_exercise_layout,null);
            builder.setView(view);
            final EditText editText=(EditText) view.findViewById(R.id.edit);
            // Timed exercises relabel the count field as seconds; the stored Reps value is the
            // typed number either way.
            if(selectedExercise.iSecond())
            {
                TextView dong=(TextView) view.findViewById(R.id.txtRep);
                dong.setText(mContext.getString(R.string.seconds));
            }
            // Keystrokes that would make the count non-numeric or take it outside 1 to 150 are
            // dropped as they are typed.
            editText.setFilters(new InputFilter[]{
                    new InputFilterMinMax("1","150")});
            builder.setTitle( selectedExercise.getNameExercise());
            // A null listener is set here, and the real listener is attached after show. The
            // dialog then closes only through the explicit dismiss, so an empty entry keeps it
            // open and shows a toast.
            builder.setPositiveButton(mContext.getString(R.string.OK),null);
            final AlertDialog dialog=builder.create();
            // Cancelling the dialog adds nothing, so both handles are closed then.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface d) {
                    database.close();
                    database2.close();
                }
            });
            dialog.show();
            // getButton returns the button only once the dialog has been shown, which is why this
            // call comes after show.
            Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (editText.getText()!=null) {
                        if (editText.getText().toString().length()>0) {
                            numberSound = R.drawable.btn_delete;

                            //chỉnh sửa database1810

                            ContentValues values = new ContentValues();
                            values.put("selected", "1");
                            // Marking the row "1" makes the pages built later show the delete
                            // icon, through the selected check in onCreateView.
                            database.update("Sheet1", values, "ID LIKE ?", new String[]{selectedExercise.getIdExercise() + ""});
                            //thêm vào plan
                            ContentValues values1 = new ContentValues();
                            values1.put("IDPlan", soPlanDaTao);
                            values1.put("ID", selectedExercise.getIdExercise());
                            values1.put("Action", selectedExercise.getNameExercise());
                            values1.put("Path", selectedExercise.getPathExercise());
                            values1.put("Reps", editText.getText().toString());
                            values1.put("Des", selectedExercise.getDesExercise());
                            // The numsound value for the plan row is copied from the catalogue row
                            // with the same ID; the first matching row is used.
                            final Cursor check = database.query("Sheet1", new String[]{"numsound"}, "ID LIKE ?", new String[]{selectedExercise.getIdExercise() + ""}, null, null, null);
                            check.moveToFirst();
                            values1.put("numsound", check.getInt(0));
                            check.close();
                            // The plan row stores the plan id, the exercise id and name, its path
                            // and description, and the typed count as Reps.
                            // A page built before the exercise was added still offers it; adding it
                            // again replaces its row, so a plan holds each exercise once.
                            database2.delete("Sheet1", "IDPlan LIKE ? AND ID LIKE ?", new String[]{soPlanDaTao + "", selectedExercise.getIdExercise() + ""});
                            database2.insert("Sheet1", null, values1);
                            //phản hồi

                            dialog.dismiss();
                            // A new Exercise carrying the delete icon replaces the clicked item
                            // instead of changing it in place.
                            Exercise updatedExercise = new Exercise(selectedExercise.getIdExercise(), selectedExercise.getNameExercise(), selectedExercise.getDesExercise(), selectedExercise.getPathExercise(), numberSound);
                            //add vào displaylist
                            shownList.set(vitri, updatedExercise);
                            displayList = shownList;
                            //add vào list
                            int vitriList = -1;
                            // Searches the full list by id because displayList may be a filtered
                            // subset with different positions. If ids repeat, the last match is
                            // the one replaced.
                            for (int i = 0; i < exerciseList.size(); i++) {
                                if (exerciseList.get(i).getIdExercise() == updatedExercise.getIdExercise())
                                    vitriList = i;
                            }
                            if (vitriList >= 0) {
                                exerciseList.set(vitriList, updatedExercise);
                            }
                            notifyDataSetChanged();
                            database.close();
                            database2.close();
                        }else  Toast.makeText(mContext,R.string.blanck,Toast.LENGTH_SHORT).show();
                    }

                }
            });
            //end dialog
        } else {
            //chỉnh sửa database1810
            ContentValues values = new ContentValues();
            // Removal skips the dialog and resets the catalogue flag to "0".
            values.put("selected", "0");
            database.update("Sheet1", values, "ID LIKE ?", new String[]{selectedExercise.getIdExercise()+""});
            database.close();
            // Plan rows are matched by plan id and exercise name (the Action column), not by
            // exercise id.
            database2.delete("Sheet1","IDPlan LIKE ? AND Action LIKE ?",new String[]{""+soPlanDaTao,selectedExercise.getNameExercise()});
            database2.close();

            numberSound= R.drawable.btn_add  ;



            //phản hồi
            Exercise updatedExercise=new Exercise(selectedExercise.getIdExercise(),selectedExercise.getNameExercise(),selectedExercise.getDesExercise(),selectedExercise.getPathExercise(),numberSound);
            //add vào displaylist
            shownList.set(vitri,updatedExercise);
            displayList=shownList;
            //add vào list
            int vitriList =-1;
            // As in the add branch, the full list is updated by id so that the item keeps its new
            // icon after the search filter is cleared.
            for (int i=0;i<exerciseList.size();i++)
            {
                if(exerciseList.get(i).getIdExercise()==updatedExercise.getIdExercise()) vitriList=i;
            }
            if (vitriList>=0)
            {
                exerciseList.set(vitriList,updatedExercise);
            }

            notifyDataSetChanged();

        }

    }
    /**
     * Limits typed text to integers within a range: each edit is judged by the number it would
     * produce.
     */
    public class InputFilterMinMax implements InputFilter {

        private int min, max;

        public InputFilterMinMax(int min, int max) {
            this.min = min;
            this.max = max;
        }

        public InputFilterMinMax(String min, String max) {
            this.min = Integer.parseInt(min);
            this.max = Integer.parseInt(max);
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, android.text.Spanned dest,
                                   int dstart, int dend) {
            try {
                // The candidate value is the existing text with the new characters put in place of
                // the replaced range; for a 1 to 150 range, "15" followed by "0" gives 150 and is
                // kept, while "15" followed by "1" gives 151. Text that does not parse as an
                // integer is caught below.
                int input = Integer.parseInt(dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length()));
                if (isInRange(min, max, input))
                    return null;
            } catch (NumberFormatException nfe) { }
            // An empty string drops the incoming characters, while null above accepts them
            // unchanged.
            return "";
        }

        private boolean isInRange(int a, int b, int c) {
            // The bounds may be given in either order; (1,150) and (150,1) both accept 1 through
            // 150 inclusive.
            return b > a ? c >= a && c <= b : c >= b && c <= a;
        }
    }
}
