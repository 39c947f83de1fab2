/*
 * Shows the exercises of one plan as cards in a RecyclerView and lets the user view, delete or
 * change the reps of each one. The adapter reads from a shared list of Plan objects and renders
 * each card from it. Tapping a card opens a Dialog_View_Ex dialog. Tapping the overflow icon opens
 * a popup menu whose listener edits the "dat2" database and the same list together, then calls
 * notifyDataSetChanged so the cards are rebound. The list is owned by the caller, so the menu
 * actions also change the caller's data.
 */
package com.Evtadex.jellycar.YourPlan;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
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
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Evtadex.jellycar.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class show_Your_adapter extends RecyclerView.Adapter<show_Your_adapter.MyViewHolder> {
    private Context mContext;
    /**
     * Backing list for the cards; the delete and edit-reps actions remove or replace entries in it
     * by adapter position.
     */
    private List<Plan> exerciseList;
    private int idPlanNow;

    /**
     * Rejects any keystroke that would leave the field holding a number outside [min, max]; it is
     * attached to the reps field below.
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
         * Accepts bounds in either order: with a=150 and b=1 the second branch checks 1 <= c <=
         * 150.
         */
        private boolean isInRange(int a, int b, int c) {
            return b > a ? c >= a && c <= b : c >= b && c <= a;
        }
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
        {
            try
            {
                // The new text is dest with source put in place of the replaced range. With dest
                // "15" and source "0" typed at the end this gives 150, which is accepted; with
                // source "1" it gives 151, which is rejected.
                int input = Integer.parseInt(dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length()));
                if (isInRange(min, max, input))
                    return null;
            }
            catch (NumberFormatException nfe) { }
            // Per InputFilter, returning null keeps the edit and returning "" discards it. Text
            // that is not a number, such as an empty result, lands here through the exception.
            return "";
        }

    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView title, count, datecreate;
        public ImageView thumbnail, overflow;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            count = (TextView) view.findViewById(R.id.count);
            datecreate = (TextView) view.findViewById(R.id.datecreate);
            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            overflow = (ImageView) view.findViewById(R.id.overflow);
            // The card root and every child view share one handler, which then branches on the
            // clicked view's id.
            view.setOnClickListener(this);
            thumbnail.setOnClickListener(this);
            title.setOnClickListener(this);
            overflow.setOnClickListener(this);
            datecreate.setOnClickListener(this);
            count.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if(v.getId()==overflow.getId()) {
                // The position is read at click time, so the popup acts on the row as it stands
                // now.
                showPopupMenu(overflow, getAdapterPosition());
            }else {
                Plan p = exerciseList.get(getAdapterPosition());
                Dialog_View_Ex dialogViewEx = new Dialog_View_Ex();
                // Requires the adapter's context to be a YourPlanActivity, or the cast throws
                // ClassCastException.
                FragmentManager fm = ((YourPlanActivity) mContext).getSupportFragmentManager();
                Bundle bundle = new Bundle();
                bundle.putString("name", p.getName());
                bundle.putString("des", p.getDescription());
                // The "path" key carries getDateCreate(), the same value onBindViewHolder uses as
                // the asset image name.
                bundle.putString("path", p.getDateCreate());


                dialogViewEx.setArguments(bundle);
                dialogViewEx.show(fm, "");
            }
        }
    }

    public show_Your_adapter(Context mContext, List<Plan> exerciseList, int idPlanNow) {
        this.mContext = mContext;
        this.exerciseList = exerciseList;
        this.idPlanNow = idPlanNow;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.your_plan_card, parent, false);

        return new MyViewHolder(itemView);
    }
    /**
     * Returns true only for a fixed set of six plan ids. onBindViewHolder uses it to choose the
     * unit label.
     */
    public boolean iSecond(int id)
    {
        return (id==3) || (id==11) || (id==16) || (id==29) || (id==35) || (id==36);
    }
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Plan plan = exerciseList.get(position);
        holder.title.setText(plan.getName());
        if(iSecond(plan.getIdPlan()))
        {
            // A plan whose id is in the iSecond set with reps "30" shows "30 " plus the seconds
            // string; any other plan shows the reps string instead.
            holder.count.setText(plan.getReps() + " " + mContext.getString(R.string.seconds));
        }else holder.count.setText(plan.getReps() + " " + mContext.getString(R.string.reps));

        // Shows the first 40 characters of the description (all of a shorter one) followed by "...".
        holder.datecreate.setText(plan.getDescription().substring(0, Math.min(40, plan.getDescription().length())) + "...");

        // loading album cover using Picasso library
        Picasso.with(mContext).load("file:///android_asset/" + plan.getDateCreate()+".png").into(holder.thumbnail);
    }

    @Override
    public int getItemCount() {
        return exerciseList.size();
    }
//======================================= listener menu ===========================================
    public void showPopupMenu(View view, int position) {
        // inflate menu
        PopupMenu popup = new PopupMenu(mContext, view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_editplan, popup.getMenu());
        // Each popup gets its own listener, which is bound to the row position captured at click
        // time.
        popup.setOnMenuItemClickListener(new MyMenuItemClickListener(position));
        popup.show();
    }
    /**
     * Click listener for popup menu items
     */
    public class MyMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

        private int pos;
        public MyMenuItemClickListener(int pos)
        {
            this.pos = pos;
        }

        @Override
        public boolean onMenuItemClick(MenuItem menuItem)
        {
            final Plan plan = exerciseList.get(pos);
            // A handle on "dat2" is opened on every menu click, and the dialog callbacks below
            // capture it; it is closed when the dialog closes.
            final SQLiteDatabase db = mContext.openOrCreateDatabase("dat2", Context.MODE_PRIVATE, null);
            final DialogInterface.OnDismissListener closeDb = new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    db.close();
                }
            };
            switch (menuItem.getItemId()) {
                case R.id.action_delete:
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setTitle(R.string.delete_tip);
                    builder.setNeutralButton(R.string.delete, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Deletes this plan's row whose ID column matches the plan's getIdPlan
                            // value, then drops the same entry from the list so the cards stay in step.
                            db.delete("Sheet1", "ID LIKE ? AND IDPlan LIKE ?", new String[] {plan.getIdPlan() + "", idPlanNow + ""});
                            exerciseList.remove(pos);
                            notifyDataSetChanged();
                            // Also clears the "selected" flag for the same ID in the
                            // "database1810" database, using a separate handle that is closed
                            // right after.
                            SQLiteDatabase db0 = mContext.openOrCreateDatabase("database1810", Context.MODE_PRIVATE, null);
                            ContentValues values = new ContentValues();
                            values.put("selected", "0");
                            db0.update("Sheet1", values, "ID LIKE ?", new String[] {plan.getIdPlan() + ""});
                            db0.close();
                        }
                    });
                    // Cancel sits on the positive button with no listener, so it only dismisses
                    // the dialog.
                    builder.setPositiveButton(R.string.cancel, null);
                    AlertDialog alert = builder.create();
                    alert.setOnDismissListener(closeDb);
                    alert.show();

                    return true;
                case R.id.action_editreps:
                    final LayoutInflater inflater1 = LayoutInflater.from(mContext);
                    final AlertDialog.Builder builder2 = new AlertDialog.Builder(mContext);
                    final View frame =  inflater1.inflate(R.layout.edit_exercise_layout, null);
                    builder2.setView(frame);
                    final EditText text = frame.findViewById(R.id.edit);
                    // Limits the reps input to whole numbers from 1 to 150.
                    text.setFilters(new InputFilter[]{new InputFilterMinMax("1", "150")});
                    builder2.setTitle(exerciseList.get(pos).getName());
                    builder2.setPositiveButton("OK", null);
                    final AlertDialog dialog = builder2.create();
                    dialog.setOnDismissListener(closeDb);
                    dialog.show();
                    // The listener is replaced after show() because getButton only returns the
                    // button once the dialog is shown. Overriding it keeps the dialog open until
                    // valid input is entered.
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view)
                        {
                            if(text.getText()==null)
                            {

                            }
                            else if(text.getText().toString().length()>0)
                            {
                                int idp = plan.getIdPlan();
                                String reps = text.getText().toString();
                                String dc = plan.getDateCreate();
                                String np = plan.getName();
                                String des = plan.getDescription();

                                ContentValues values = new ContentValues();
                                values.put("Reps",    reps);

                                // Writes only the Reps column, matched on ID within this plan.
                                db.update("Sheet1", values, "ID LIKE ? AND IDPlan LIKE ?", new String[] {idp + "", idPlanNow + ""});
                                // Rebuilds the entry from the old plan's fields with the new reps
                                // string, so the card shows the change without reading the
                                // database again.
                                exerciseList.set(pos,new Plan(idp, np, reps, dc, des));
                                notifyDataSetChanged();
                                dialog.dismiss();
                            }else {
                                // Empty input shows a toast and leaves the dialog open.
                                Toast.makeText(mContext, R.string.no_data_found, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                    return true;
                default:
            }
            // Reached for menu items not handled above, telling the popup the click was not
            // consumed.
            db.close();
            return false;
        }
    }

}
