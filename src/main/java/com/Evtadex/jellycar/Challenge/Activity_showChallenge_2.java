/*
 * Shows one challenge's current day and lets the user start it. Startup reads the challenge's day
 * from table Challenge in database "dat2" and fills a 30-cell grid. It then reads that day's up to
 * three exercise ids and reps from DetailChallenge, and looks up each exercise's name and
 * description in "database1810" for the current language. Tapping the start text saves a creation
 * date if none exists, then swaps in a Doing_Break fragment. The challenge id from the intent and
 * the day read from the database are shared by every step.
 */
package com.Evtadex.jellycar.Challenge;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.Evtadex.jellycar.MainActivity.LanguageReturn;
import com.Evtadex.jellycar.MainActivity.caiDatConfirgution;
import com.Evtadex.jellycar.R;
import com.Evtadex.jellycar.Summary.Day30;
import com.Evtadex.jellycar.Summary.ExpandableHeightGridView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class Activity_showChallenge_2 extends AppCompatActivity {
    /**
     * Challenge id taken from the intent's "idCha" extra. It defaults to 0 when the extra is
     * absent, and it keys every query here.
     */
    private int idCha;
    private TextView txtDayBig,txtDesDay,txtGOORTRY;
    /**
     * Current challenge day read from Challenge.day. It sets how many grid cells count as done and
     * which DetailChallenge row is shown.
     */
    private int day;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.frag_show_challenge);


        new caiDatConfirgution(getApplicationContext()).okSetting();

        // set the challenge name as title
        Intent intent = getIntent();
        String nameChaNew = intent.getStringExtra("NAME_SAVE_SEND");
        this.setTitle(nameChaNew);
        idCha = getIntent().getIntExtra("idCha", 0);


        // Order matters. The views must be bound before xuLy30Day writes txtDayBig, and xuLy30Day
        // must set day before prepareTextAndDes queries by it.
        khaiBaoVaAnhXa();
        xuLy30Day();
        prepareTextAndDes();
    }

    private void khaiBaoVaAnhXa() {
        TextView txtTryAgainOrGo = (TextView) this.findViewById(R.id.txtTryAgainOrGo);
        txtTryAgainOrGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startNewFragment();
            }
        });

        txtDayBig = (TextView) this.findViewById(R.id.txtDayBig);
        txtDesDay = (TextView) this.findViewById(R.id.txtDesDay);
        // This is the same view as txtTryAgainOrGo above. It is kept as a field so
        // prepareTextAndDes can relabel it.
        txtGOORTRY = (TextView) this.findViewById(R.id.txtTryAgainOrGo);
    }

    private void xuLy30Day() {
        ArrayList<Day30> dayItems = new ArrayList<>();

        final ExpandableHeightGridView expandableHeightGridView = (ExpandableHeightGridView) this.findViewById(R.id.gridView);
        expandableHeightGridView.setExpanded(true);
        // The adapter wraps the dayItems list, which the loop below fills before setAdapter is
        // called.
        DayListAdapter listDayAdapter = new DayListAdapter(this, dayItems);


        // get record day
        SQLiteDatabase sqLite = openOrCreateDatabase("dat2", MODE_PRIVATE, null);
        String table = "Challenge";
        String[] columns = {"day"};
        String selection = "idchallenge LIKE ?";
        String[] selectionArgs = {idCha + ""};
        // Expects a Challenge row matching idCha, because the cursor is read right after
        // moveToFirst.
        Cursor cursorGetDay = sqLite.query(table, columns, selection, selectionArgs, null, null, null);
        cursorGetDay.moveToFirst();
        day = cursorGetDay.getInt(0);
        cursorGetDay.close();
        sqLite.close();

        // Builds days 1 through 30; days before the current day are marked done. Example: with day
        // = 5, days 1 to 4 get true and days 5 to 30 get false.
        for (int i = 1; i < 31; ++i) {
            //adding to the main array
            if (i < day) {
                dayItems.add(new Day30(true, i));
            } else {
                dayItems.add(new Day30(false, i));
            }
        }

        //setting the adapter
        expandableHeightGridView.setAdapter(listDayAdapter);
        txtDayBig.setText(getString(R.string.day_with_number, day));
    }


    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();

        // Pops one fragment, such as a pushed Doing_Break screen, if the back stack has any
        // entries. Otherwise it finishes the activity with a left-to-right slide.
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        } else {
            super.onBackPressed();
            overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
        }
    }

    private void prepareTextAndDes() {
        // get the exercise ids and reps for this challenge and day
        SQLiteDatabase sqLite = openOrCreateDatabase("dat2", MODE_PRIVATE, null);
        String table = "DetailChallenge";
        String[] columns = {"id1", "rep1", "id2", "rep2", "id3", "rep3"};
        String selection = "idchallenge LIKE ? AND day LIKE ?";
        String[] selectionArgs = {idCha + "", day + ""};
        // Expects a DetailChallenge row for this challenge and day. Any of id1, id2 or id3 may be
        // null and is then skipped below.
        Cursor cursorProcess = sqLite.query(table, columns, selection, selectionArgs, null, null, null);

        cursorProcess.moveToFirst();
        String id1 = cursorProcess.getString(0);
        String rep1 = cursorProcess.getString(1);
        String id2 = cursorProcess.getString(2);
        String rep2 = cursorProcess.getString(3);
        String id3 = cursorProcess.getString(4);
        String rep3 = cursorProcess.getString(5);
        cursorProcess.close();

        // Uses the same MM/dd/yyyy format as the stored "today" value, so the two strings can be
        // compared as plain text.
        String todaySystem = new SimpleDateFormat("MM/dd/yyyy").format(Calendar.getInstance().getTime());

        // ghi textView GO_OR_TRY_AGAIN
        table = "Challenge";
        columns = new String[]{"today"};
        selection = "idchallenge LIKE ?";
        selectionArgs = new String[]{idCha + ""};
        Cursor cursorDoneDay = sqLite.query(table, columns, selection, selectionArgs, null, null, null);
        cursorDoneDay.moveToFirst();
        String today = cursorDoneDay.getString(0);
        cursorDoneDay.close();


        // If the challenge's "today" equals the current date, the start text is relabelled restart
        // and drawn at size 20. Otherwise the layout's own label stays.
        if (today != null && today.equals(todaySystem))
        {
            txtGOORTRY.setText(R.string.restart);
            txtGOORTRY.setTextSize(20);
        }

        sqLite.close();


        SQLiteDatabase sqLite2 = openOrCreateDatabase("database1810", MODE_PRIVATE, null);
        columns = new String[]{"name", "des"};
        selection = "id LIKE ? AND lang LIKE ?";


        // prepare txtDesDay.
        String text = "";
        if (id1 != null) {
            // The language code from LanguageReturn selects which localized exercise row is read.
            selectionArgs = new String[]{id1, new LanguageReturn(this).getLanguage()};
            Cursor cursorPayText1 = sqLite2.query("exercise", columns, selection, selectionArgs, null, null, null);
            cursorPayText1.moveToFirst();
            // Each block has the form "name : reps <reps label>", then the description, then a
            // dashed separator line.
            text += cursorPayText1.getString(0) + " : " + rep1 + " " + getString(R.string.reps) + "\n" + cursorPayText1.getString(1) + "\n---------------------------------------------------\n";
            cursorPayText1.close();
        }
        if (id2 != null) {
            selectionArgs = new String[]{id2, new LanguageReturn(this).getLanguage()};
            Cursor cursorPayText2 = sqLite2.query("exercise", columns, selection, selectionArgs, null, null, null);
            cursorPayText2.moveToFirst();
            text += cursorPayText2.getString(0) + " : " + rep2 + " " + getString(R.string.reps) + "\n" + cursorPayText2.getString(1) + "\n---------------------------------------------------\n";
            cursorPayText2.close();
        }
        if (id3 != null) {
            selectionArgs = new String[]{id3, new LanguageReturn(this).getLanguage()};
            Cursor cursorPayText3 = sqLite2.query("exercise", columns, selection, selectionArgs, null, null, null);
            cursorPayText3.moveToFirst();
            text += cursorPayText3.getString(0) + " : " + rep3 + " " + getString(R.string.reps) + "\n" + cursorPayText3.getString(1) + "\n---------------------------------------------------\n";
            cursorPayText3.close();
        }
        sqLite2.close();
        // drop the trailing separator line
        if (text.length() > 53) {
            text = text.substring(0, text.length() - 53);
        }
        txtDesDay.setText(text);


    }

    /**
     * Runs on a tap of the start text.
     */
    public void startNewFragment() {
        // The creation date is written before the break screen is shown, so it is set on the first
        // start.
        ghiDuLieuVaoDatabase();

        Fragment frag_doing_break = new Doing_Break();
        FragmentTransaction fc = getSupportFragmentManager().beginTransaction();

        // transfer totalTime to doing break
        Bundle data = new Bundle();
        // The break screen starts with a total time of 0 and a stt value of 1.
        data.putInt("toTalTime", 0);
        data.putInt("stt", 1);
        data.putInt("idCha", idCha);             //idChallenge
        frag_doing_break.setArguments(data);


        // The first pair animates the forward move. The second pair animates the reverse when the
        // transaction is popped.
        fc.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
        fc.replace(R.id.frag_challenactivity, frag_doing_break);
        fc.commit();

    }

    /**
     * Writes the current MM/dd/yyyy date into datecreate only when it is null. Later starts keep
     * the first recorded date.
     */
    private void ghiDuLieuVaoDatabase() {
        SQLiteDatabase sqLite = openOrCreateDatabase("dat2", MODE_PRIVATE, null);
        String[] columns = {"datecreate"};
        String selection = "idchallenge LIKE ?";
        String[] selectionArgs = {idCha + ""};
        Cursor cursor = sqLite.query("Challenge", columns, selection, selectionArgs, null, null, null);
        cursor.moveToFirst();
        if (cursor.getString(0) == null) {
            String todaySystem = new SimpleDateFormat("MM/dd/yyyy").format(Calendar.getInstance().getTime());
            ContentValues contentValues = new ContentValues();
            contentValues.put("datecreate", todaySystem);
            String where = "idchallenge LIKE ?";
            String[] whereArgs = {idCha + ""};
            sqLite.update("Challenge", contentValues, where, whereArgs);

        }
        cursor.close();
        sqLite.close();
    }
}
