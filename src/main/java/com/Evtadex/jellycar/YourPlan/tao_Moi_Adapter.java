/*
 * Lists the user's own workout plans as cards and lets the user open, rename, change the rest time
 * of, or delete each one. While binding a card, the adapter queries two databases: "dat2" to count
 * the exercise rows with the plan's IDPlan, and "myplan3" to get its rest time. Tapping a card
 * replaces the R.id.frag_show container with Frag_show_your_create, which gets the plan details in
 * a Bundle. The overflow menu changes the "myplan3" row and the shared list together, then calls
 * notifyDataSetChanged. Throughout this adapter, a Plan's getReps() value holds the rest time in
 * seconds.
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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.Evtadex.jellycar.R;

import java.util.ArrayList;
import java.util.List;

public class tao_Moi_Adapter extends RecyclerView.Adapter<tao_Moi_Adapter.MyViewHolder> {
    private Context mContext;
    /**
     * Shared with the caller; the rename, rest and delete actions replace or remove entries in it
     * by position.
     */
    private List<Plan> planList;

    /**
     * Keeps the rest-time field within [min, max] by rejecting any edit that would push the number
     * outside it.
     */
    class InputFilterMinMax implements InputFilter
    {

        private int min, max;

        public InputFilterMinMax(int min, int max)
        {
            this.min = min;
            this.max = max;
        }

        public InputFilterMinMax(String min, String max)
        {
            this.min = Integer.parseInt(min);
            this.max = Integer.parseInt(max);
        }

        /**
         * Accepts bounds in either order, so (120, 1) and (1, 120) behave the same.
         */
        private boolean isInRange(int a, int b, int c) {
            return b > a ? c >= a && c <= b : c >= b && c <= a;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
        {
            try
            {
                // The edit is dest with source put in place of the replaced range. With bounds 1 to
                // 120, typing "1" after "12" gives 121 and is rejected, while "0" after "12" gives
                // 120 and is kept.
                int input = Integer.parseInt(dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length()));
                if (isInRange(min, max, input))
                    return null;
            }
            catch (NumberFormatException nfe) { }
            // Returning "" drops the edit; non-numeric text reaches here through
            // NumberFormatException.
            return "";
        }

    }
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Here txtInitial is a TextView, filled with the first letter of the plan name.
         */
        public TextView title, count, datecreate, txtInitial;
        public ImageView overflow;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            count = (TextView) view.findViewById(R.id.count);
            datecreate = (TextView) view.findViewById(R.id.datecreate);
            txtInitial = (TextView) view.findViewById(R.id.thumbnail);
            overflow = (ImageView) view.findViewById(R.id.overflow);
            view.setOnClickListener(this);
            txtInitial.setOnClickListener(this);
            title.setOnClickListener(this);
            overflow.setOnClickListener(this);
            datecreate.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The overflow icon opens the menu; any other registered view opens the plan's detail
            // fragment.
            if(v.getId()==overflow.getId()) {
                showPopupMenu(overflow, getAdapterPosition());
            }else {
                Fragment fragment;
                fragment = new Frag_show_your_create();
                fragment.setHasOptionsMenu(true);
                // Requires the context to be a YourPlanActivity.
                final FragmentTransaction transaction = ((YourPlanActivity) mContext).getSupportFragmentManager().beginTransaction();

                Plan plan = planList.get(getAdapterPosition());
                Bundle bundle = new Bundle();
                // Passes the plan's own IDPlan, the key of its exercise rows in "dat2".
                bundle.putInt("IDPLANSELECT",plan.getIdPlan());
                // Requires getReps() to be a decimal integer string, or Integer.valueOf throws
                // NumberFormatException.
                bundle.putInt("RESTTIMESELECT",Integer.valueOf(plan.getReps()));
                // Builds a two-line summary from the plan name and its rest time in seconds.
                bundle.putString("DescribePlan",mContext.getString(R.string.work_title)+ " " + plan.getName()+ "\n" + mContext.getString(R.string.rest) + ": " + plan.getReps() + " " + mContext.getString(R.string.seconds));
                bundle.putString("YourNamePlan2",planList.get(getAdapterPosition()).getName());
                fragment.setArguments(bundle);
                transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                transaction.replace(R.id.frag_show, fragment);
                // Adding the transaction to the back stack lets Back return to this list, with the
                // reverse animations.
                transaction.addToBackStack("1");
                transaction.commit();
            }
        }
    }

    public tao_Moi_Adapter(Context mContext, List<Plan> planList) {
        this.mContext = mContext;
        this.planList = planList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.plan_card, parent, false);

        return new MyViewHolder(itemView);
    }
    @Override
    public void onBindViewHolder(MyViewHolder holder, int pos) {
        Plan plan = planList.get(pos);
        // Numbers cards from 1: position 0 with the name "Legs" reads as the work_title string
        // plus " 1 : Legs".
        holder.title.setText(mContext.getString(R.string.work_title) + " " + (pos+1) + " : " + plan.getName());
        holder.datecreate.setText(plan.getDateCreate());
        ArrayList<String> exerciseIds = new ArrayList<>();

        // Both databases are opened on every bind and closed before this method returns.
        SQLiteDatabase db2 = mContext.openOrCreateDatabase("dat2",Context.MODE_PRIVATE, null);
        SQLiteDatabase db3 = mContext.openOrCreateDatabase("myplan3",Context.MODE_PRIVATE, null);
        // Collects the ID of every exercise row in "dat2" whose IDPlan matches this plan. Only the
        // count of these rows is shown.
        Cursor cur1 = db2.query("Sheet1", // a. table
                new String[] {"ID"}, // b. column names
                "IDPlan LIKE ?", // c. selections
                new String[] {(plan.getIdPlan())+""}, // d. selections args
                null, // e. group by
                null, // f. having
                null); // g. order by

        while(cur1.moveToNext()) {
            exerciseIds.add(cur1.getString(0));
        }
        cur1.close();
        db2.close();

        Cursor cur2 = db3.query("Sheet1", // a. table
                new String[] {"Resttime"}, // b. column names
                "IDPlan LIKE ?", // c. selections
                new String[] {(plan.getIdPlan())+""}, // d. selections args
                null, // e. group by
                null, // f. having
                null); // g. order by
        String timerest = "";
        // If several rows match, the last one read wins; if none match, the rest time stays an
        // empty string.
        while(cur2.moveToNext()) {
            timerest = cur2.getString(0);
        }
        cur2.close();
        db3.close();

        // The first line shows the number of exercises and the second shows the rest time.
        holder.count.setText(exerciseIds.size() + " " + mContext.getString(R.string.exercises) + "\n" + mContext.getString(R.string.rest) + ": " + timerest + " " + mContext.getString(R.string.seconds));

        // txtInitial shows the first letter of the plan name
        holder.txtInitial.setText(String.valueOf(plan.getName().charAt(0)));

    }

    @Override
    public int getItemCount() {
        return planList.size();
    }
    //======================================= listener menu ===========================================
    public void showPopupMenu(View view, int position) {
        // inflate menu
        PopupMenu popup = new PopupMenu(mContext, view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_album, popup.getMenu());
        popup.setOnMenuItemClickListener(new MyMenuItemClickListener(position));
        popup.show();
    }

    /**
     * Click listener for popup menu items
     */
    public class MyMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
        /**
         * The row position this menu acts on, fixed when the popup was opened.
         */
        private int pos;
        public MyMenuItemClickListener(int pos)
        {
            this.pos = pos;
        }
        @Override
        public boolean onMenuItemClick(MenuItem menuItem)
        {
            final Plan plan = planList.get(pos);
            // The menu actions all write to the plan table in "myplan3"; the dialog callbacks
            // capture this handle, which is closed when the dialog closes.
            final SQLiteDatabase db = mContext.openOrCreateDatabase("myplan3", Context.MODE_PRIVATE, null);
            final DialogInterface.OnDismissListener closeDb = new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    db.close();
                }
            };
            switch (menuItem.getItemId()) {
                // Despite its id, this item renames the plan through a text dialog.
                case R.id.action_add_favourite:
                    final LayoutInflater inflater1 = LayoutInflater.from(mContext);
                    final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    final View frame =  inflater1.inflate(R.layout.newnamedialog, null);
                    builder.setView(frame);
                    final EditText text = frame.findViewById(R.id.edit);
                    builder.setTitle(R.string.work_title);
                    builder.setPositiveButton("OK", null);
                    final AlertDialog dialog = builder.create();
                    dialog.setOnDismissListener(closeDb);
                    dialog.show();
                    // The listener is overridden after show(), so the dialog stays open on empty
                    // input instead of closing by default.
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view)
                        {
                            if(text.getText()==null)
                            {

                            }
                            else if(text.getText().toString().length()>0)
                            {
                                int idp = plan.getIdPlan();
                                String nameP = text.getText().toString();
                                String date = plan.getDateCreate();
                                String reps = plan.getReps();

                                ContentValues values = new ContentValues();
                                // Rewrites every column of the row, but only NamePlan changes; the
                                // other values are copied from the current plan.
                                values.put("IDPlan",    plan.getIdPlan() + "");
                                values.put("NamePlan",    text.getText().toString());
                                values.put("Resttime",    plan.getReps());
                                values.put("Datecreate",    date);
                                db.update("Sheet1", values, "IDPlan LIKE ?", new String[] {idp + ""});

                                // The rebuilt entry has an empty description, since this list does
                                // not use one.
                                planList.set(pos,new Plan(idp, nameP, reps, date, ""));
                                notifyDataSetChanged();
                                dialog.dismiss();
                            }else {
                                Toast.makeText(mContext, R.string.blanck, Toast.LENGTH_LONG).show();
                            }
                        }
                    });

                    return true;
                // Edits the plan's rest time; input is limited to 1 to 120 by the filter.
                case R.id.action_editrest:
                    final LayoutInflater inflater2 = LayoutInflater.from(mContext);
                    final AlertDialog.Builder builder3 = new AlertDialog.Builder(mContext);
                    final View frame1 = inflater2.inflate(R.layout.addexercisedialog, null);
                    builder3.setView(frame1);
                    final EditText text1 = frame1.findViewById(R.id.edit);
                    text1.setFilters(new InputFilter[]{new InputFilterMinMax("1", "120")});
                    builder3.setTitle(R.string.rest);
                    builder3.setPositiveButton("OK",null);
                    final AlertDialog dialog2 = builder3.create();
                    dialog2.setOnDismissListener(closeDb);
                    dialog2.show();
                    dialog2.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v)
                        {
                            if(text1.getText()==null)
                            {

                            }
                            else if(text1.getText().toString().length()>0)
                            {
                                int idp = plan.getIdPlan();
                                String reps = text1.getText().toString();
                                String dc = plan.getDateCreate();
                                String np = plan.getName();
                                ContentValues values1 = new ContentValues();
                                values1.put("IDPlan", plan.getIdPlan() + "");
                                values1.put("Resttime", text1.getText().toString());
                                values1.put("NamePlan", plan.getName());
                                values1.put("Datecreate", dc);
                                // Updates the row matched on IDPlan, changing only Resttime.
                                db.update("Sheet1", values1, "IDPlan LIKE ?", new String[]{idp + ""});
                                // The new rest time goes into the reps slot of the Plan, which is
                                // where onClick reads RESTTIMESELECT from.
                                planList.set(pos, new Plan(idp, np, reps, dc, ""));
                                notifyDataSetChanged();
                                dialog2.dismiss();
                            }else {
                                Toast.makeText(mContext, R.string.blanck, Toast.LENGTH_LONG).show();
                            }
                        }
                    });

                    return true;
                // Despite its id, this item deletes the plan after a confirmation dialog.
                case R.id.action_play_next:
                    AlertDialog.Builder builder0 = new AlertDialog.Builder(mContext);
                    builder0.setTitle(R.string.delete_tip);
                    builder0.setNeutralButton(R.string.delete, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Removes the plan row from "myplan3" and the matching list entry; the
                            // exercise rows in "dat2" are left as they are.
                            db.delete("Sheet1", "IDPlan LIKE ?", new String[] {plan.getIdPlan() + ""});
                            planList.remove(pos);
                            notifyDataSetChanged();
                        }
                    });
                    builder0.setPositiveButton(R.string.cancel, null);
                    AlertDialog alert = builder0.create();
                    alert.setOnDismissListener(closeDb);
                    alert.show();
                    return true;
                default:
            }
            // Tells the popup that an unknown menu item was not handled.
            db.close();
            return false;
        }
    }
}
