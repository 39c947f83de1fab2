/*
 * Binds a list of Challenge objects to RecyclerView rows, styles each row by its done-day count,
 * and turns row taps into navigation or popup actions. A tap on the overflow icon opens a popup
 * menu. Its listener either resets the challenge in the local SQLite database and in the in-memory
 * list, or swaps in a Frag_End_Challenge fragment. A tap anywhere else on the row starts
 * Activity_showChallenge_2 with the challenge id and name. The holder and the menu listener are
 * inner classes, so they share the adapter's context and list; the context must be an Activity,
 * and an AppCompatActivity for the progress action, because the code casts it.
 */
package com.Evtadex.jellycar.Challenge;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.Evtadex.jellycar.R;

import java.util.List;

public class Challenge_Adapter extends RecyclerView.Adapter<Challenge_Adapter.MyViewHolder> {

    /**
     * Used for resources, for starting activities and, by cast, for the activity's animations and
     * fragment manager.
     */
    private Context mContext;
    /**
     * Read by adapter position everywhere; the reset action also writes back into it.
     */
    private List<Challenge> challengeList;

    /**
     * One onClick serves the row root and all four child views, and branches only on whether the
     * overflow icon was tapped.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public TextView txtnameChallenge,txtdayNumber,txtDayLeft_percentDone, txtDateCreate;
        private ImageView overflow;

        public MyViewHolder(View view) {
            super(view);
            txtnameChallenge = view.findViewById(R.id.title);
            txtDayLeft_percentDone = view.findViewById(R.id.count);
            txtdayNumber = view.findViewById(R.id.thumbnail);
            txtDateCreate =  view.findViewById(R.id.datecreate);
            overflow = view.findViewById(R.id.overflow);
            // The children get the same listener as the root, so a tap on any of them also reaches
            // onClick instead of being swallowed by the child.
            view.setOnClickListener(this);
            txtdayNumber.setOnClickListener(this);
            txtDayLeft_percentDone.setOnClickListener(this);
            overflow.setOnClickListener(this);
            txtDateCreate.setOnClickListener(this);
        }


        @Override
        public void onClick(View view) {
            // Views are told apart by resource id, so every view other than the overflow icon
            // opens the detail screen.
            if(view.getId()==overflow.getId())
            {
                // The current adapter position is handed on so the menu actions act on this row's
                // challenge.
                showPopupMenu(overflow,getAdapterPosition());
            }
            else {
            Intent intent = new Intent(mContext, Activity_showChallenge_2.class);
            // Sent under the key "idCha", the same key the progress action puts in its fragment
            // bundle.
            intent.putExtra("idCha", challengeList.get(getAdapterPosition()).getId());
            intent.putExtra("NAME_SAVE_SEND", challengeList.get(getAdapterPosition()).getNameChallenge());

            // The slide animation is applied right after startActivity, which is when
            // overridePendingTransition takes effect.
            mContext.startActivity(intent);
            ((Activity) mContext).overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left );
            }
        }
    }
    /**
     * The listener captures pos when the popup opens, so the chosen action applies to whatever
     * list entry sits at that index when it is clicked.
     */
    public void showPopupMenu(View view, int pos) {

        PopupMenu popup = new PopupMenu(mContext, view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.reset_challenge, popup.getMenu());
        popup.setOnMenuItemClickListener(new MyMenuItemClickListener(pos));
        popup.show();
    }

    public class MyMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
        private int pos;

        public MyMenuItemClickListener(int pos) {
            this.pos = pos;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.action_reset:
                    // The reset only runs when the positive button is pressed.
                    new AlertDialog.Builder(mContext)
                            .setTitle(R.string.reset)
                            .setMessage(R.string.delete_tip)
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    SQLiteDatabase db;
                                    // The database is opened on each confirm and closed once both
                                    // updates are done.
                                    db = mContext.openOrCreateDatabase("dat2", Context.MODE_PRIVATE, null);

                                    //reset trong Challenge
                                    ContentValues values = new ContentValues();
                                    // The challenge goes back to day 1 and its today and
                                    // datecreate columns are cleared. The row then takes the
                                    // not-started branch of onBindViewHolder.
                                    values.put("day", 1);
                                    values.putNull("today");
                                    values.putNull("datecreate");
                                    // The id is turned into text and used as a LIKE pattern
                                    // without wildcards, so only rows of this challenge match.
                                    db.update("Challenge", values, "idchallenge LIKE ?", new String[]{challengeList.get(pos).getId() + ""});

                                    //reset trong DetailChallenge
                                    ContentValues values2 = new ContentValues();
                                    values2.putNull("datedone");
                                    values2.putNull("timedoing");
                                    // Detail rows are kept, but their completion date and time are
                                    // emptied.
                                    db.update("DetailChallenge", values2, "idchallenge LIKE ?", new String[]{challengeList.get(pos).getId() + ""});

                                    db.close();
                                    // Only doneDay is changed in memory. The stored datecreate
                                    // stays on the object but is hidden, because a done day of 1
                                    // is not greater than 1.
                                    Challenge c = challengeList.get(pos);
                                    c.setDoneDay(1);
                                    challengeList.set(pos, c);
                                    // Rebinds every row, so the reset row switches to the grey
                                    // style.
                                    notifyDataSetChanged();
                                }
                            })
                            .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                // Does nothing beyond letting the dialog close.
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).show();

                    // Returning true marks the reset item as handled.
                    return true;
                case R.id.action_progress:
                    FragmentTransaction transaction= ((AppCompatActivity) mContext).getSupportFragmentManager().beginTransaction();
                    Bundle bundle = new Bundle();
                    bundle.putInt("idCha",challengeList.get(pos).getId());
                    Fragment fragment = new Frag_End_Challenge();
                    fragment.setArguments(bundle);
                    // The first pair animates the forward replace, and the second pair animates
                    // the pop when the user goes back.
                    transaction.setCustomAnimations( R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right );
                    transaction.replace(R.id.fragment_container_showplan, fragment);
                    // Putting the transaction on the back stack lets Back return to the list.
                    transaction.addToBackStack(null);
                    transaction.commit();
                default:
            }
            return false;
        }
    }

    public Challenge_Adapter(Context mContext, List<Challenge> challengeList) {
        this.mContext = mContext;
        this.challengeList = challengeList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_challenge, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Challenge challenge = challengeList.get(position);

        final int doneDay = challenge.getDoneDay();
        holder.txtdayNumber.setText(mContext.getString(R.string.day_with_number, doneDay));

        // A done day above 1 counts as started: the name is green, the overflow menu and start
        // date are shown, and the day badge is blue.
        if (doneDay > 1) {
            holder.txtnameChallenge.setText(challenge.getNameChallenge());
            holder.txtnameChallenge.setTextColor(ContextCompat.getColor(mContext, R.color.green));
            holder.overflow.setVisibility(View.VISIBLE);
            holder.txtDateCreate.setVisibility(View.VISIBLE);
            // For example, doneDay 5 gives 31 − 5 = 26, so the text is "26 " followed by the
            // day_remaining string.
            holder.txtDayLeft_percentDone.setText((31 - doneDay) + " " + mContext.getString( R.string.day_remaining));
            // A row reused from a not-started one gets the layout's size back.
            holder.txtDayLeft_percentDone.setTextSize(14);
            holder.txtDateCreate.setText(mContext.getString(R.string.date_started) + " " + challenge.getDatecreate());
            holder.txtdayNumber.setBackgroundResource(R.drawable.bg_blue);
            holder.txtdayNumber.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        } else {
            // Hiding the overflow icon means the reset and progress menu can only be reached on
            // started rows.
            holder.txtDateCreate.setVisibility(View.GONE);
            holder.overflow.setVisibility(View.GONE);
            holder.txtnameChallenge.setText(challenge.getNameChallenge());
            holder.txtnameChallenge.setTextColor(ContextCompat.getColor(mContext, R.color.button_gray));
            holder.txtdayNumber.setBackgroundResource(R.drawable.bg_xam);
            holder.txtDayLeft_percentDone.setText(R.string.get_ready);
            holder.txtdayNumber.setTextColor(ContextCompat.getColor(mContext, R.color.black));
            holder.txtDayLeft_percentDone.setTextSize(12);
        }
    }

    @Override
    public int getItemCount() {
        return challengeList.size();
    }

}
