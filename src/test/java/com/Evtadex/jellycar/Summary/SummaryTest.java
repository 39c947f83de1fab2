/*
 * Seeds Sheet2 of myplan5.sqlite with five sessions on two days, opens SumActivity from the home
 * card and checks what it renders: the chosen day's session list and total, a seven-day column and
 * the 30-day counters. Tapping the calendar on the earlier day then reloads the list and total for
 * it. The test finally shares the screen and opens the PNG the FileProvider uri points to,
 * checking its size against the scroll content. Rows are inserted before the screen opens, and the
 * helpers read views of the activity stored in screen.
 */
package com.Evtadex.jellycar.Summary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.Evtadex.jellycar.AppRun;
import com.Evtadex.jellycar.CalendarTap;
import com.Evtadex.jellycar.MainActivity.MainActivity;
import com.Evtadex.jellycar.R;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/** The summary, and sharing it as an image. */
@RunWith(RobolectricTestRunner.class)
public class SummaryTest {
    /**
     * Set only in the test once the rows exist; the view helpers need it.
     */
    private SumActivity screen;

    /** Adds a Sheet2 row as the workout screens write it: idcheck = row count, numbers as text. */
    private static void session(SQLiteDatabase db, int idPlan, Calendar day, String start, String end, int ms, int percent, int feel) {
        ContentValues v = new ContentValues();
        // Counting rows before each insert numbers them 0, 1, 2… in insertion order.
        v.put("idcheck", DatabaseUtils.queryNumEntries(db, "Sheet2"));
        v.put("timestart", start);
        v.put("timeend", end);
        v.put("nameplan", "plan");
        // MM/dd/yyyy, the date format the workout screens store and the summary matches on.
        v.put("date", new SimpleDateFormat("MM/dd/yyyy").format(day.getTime()));
        v.put("duration", "" + ms);
        v.put("percentage", "" + percent);
        v.put("feel", feel);
        v.put("idplan", "" + idPlan);
        db.insert("Sheet2", null, v);
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The window's decor view, so lookups search the whole window.
     */
    private View root() {
        return screen.getWindow().getDecorView();
    }

    /** Each listed session as "plan|start|end|round|stars". */
    private String sessions() {
        // Reads the list's child views directly, so only rows added as children count, in display
        // order; each row gives its plan name, start and end time, round text and star rating.
        ViewGroup list = screen.findViewById(R.id.listPlanofDay);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            s.append(text(row, R.id.planName)).append('|').append(text(row, R.id.startTime)).append('|')
                    .append(text(row, R.id.endTime)).append('|').append(text(row, R.id.round)).append('|')
                    .append(text(row, R.id.feelingLevel)).append('\n');
        }
        return s.toString();
    }

    @Test
    public void sessionsOfTwoDaysShowPerDayInTheWeekAndInTheMonthAndShareAsImage() throws Exception {
        MainActivity home = AppRun.home();
        Calendar today = Calendar.getInstance();
        Calendar before = Calendar.getInstance();
        // Two days back, so in the seven-day column it sits at index 2 and index 1 stays empty.
        before.add(Calendar.DAY_OF_YEAR, -2);
        SQLiteDatabase db = home.openOrCreateDatabase("myplan5.sqlite", 0, null);
        session(db, 10001, today, "18:00", "18:05", 300000, 100, 5);
        session(db, 1001, today, "08:00", "08:10", 600000, 100, 4);
        session(db, 10001, today, "19:00", "19:02", 125000, 50, 0);
        session(db, 10008, before, "07:30", "07:31", 65000, 100, 3);
        session(db, 3, before, "07:00", "07:01", 0, 20, 1); // a plan of yours, deleted since
        db.close();

        home.findViewById(R.id.l_main_6).performClick();
        screen = AppRun.next(home, SumActivity.class);

        // Today first, ordered by plan; a plan done twice counts rounds.
        assertEquals("Morning Wake-Up|08:00|08:10|Round 1: 100%|✭✭✭✭✩\n"
                + "Full body - Easy 1|18:00|18:05|Round 1: 100%|✭✭✭✭✭\n"
                + "Full body - Easy 1|19:00|19:02|Round 2: 50%|✩✩✩✩✩\n", sessions());
        // Today's total: 300000 + 600000 + 125000 ms = 1025000 ms, 17 min 5 s.
        assertEquals("17:05", text(root(), R.id.timeduration));
        // Last 7 days, today on top.
        assertEquals("17:05", text(root(), R.id.time0));
        assertEquals("---", text(root(), R.id.time1));
        assertEquals(new SimpleDateFormat("MM/dd").format(before.getTime()), text(root(), R.id.day2));
        assertEquals("01:05", text(root(), R.id.time2));
        assertEquals("---", text(root(), R.id.time6));
        // 30 days: two active.
        assertEquals("2", text(root(), R.id.txtDD));
        assertEquals("28", text(root(), R.id.txtDRRR));
        assertEquals(2, ((ProgressBar) screen.findViewById(R.id.progressbar_done)).getProgress());
        assertEquals(28, ((ProgressBar) screen.findViewById(R.id.progressbar_day_off)).getProgress());

        CalendarTap.tap((CompactCalendarView) screen.findViewById(R.id.compactcalendar_view), before);
        // Plans are listed in ascending id, 3 before 10008 as 1001 before 10001 today; plan 3 has
        // no known name and shows its stored name "plan".
        assertEquals("plan|07:00|07:01|Round 1: 20%|✭✩✩✩✩\nAbs - Easy 2|07:30|07:31|Round 1: 100%|✭✭✭✩✩\n", sessions());
        assertEquals("01:05", text(root(), R.id.timeduration));

        // Sharing: the whole scroll content goes out as a PNG through a chooser.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        shadowOf(screen).clickMenuItem(R.id.menu_item_share);
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream uri comes from the app's FileProvider under this authority.
        assertEquals("com.Evtadex.jellycar.fileprovider", uri.getAuthority());
        ScrollView scroll = screen.findViewById(R.id.scrollView);
        View content = scroll.getChildAt(0);
        // The content is taller than the visible scroll area, so the image checks below prove the
        // full content was drawn, not just the visible part.
        assertTrue(content.getHeight() > scroll.getHeight());
        // The provider's shared_images path is cache/images (res/xml/file_paths.xml).
        assertEquals("shared_images", uri.getPathSegments().get(0));
        // The shared file sits in cache/images under the uri's last segment.
        File file = new File(screen.getCacheDir(), "images/" + uri.getLastPathSegment());
        try (InputStream in = new FileInputStream(file)) {
            DataInputStream png = new DataInputStream(in);
            assertEquals(0x89504E47, png.readInt()); // PNG signature, then IHDR width and height
            // After the first 4 signature bytes come the other 4, then IHDR's 4-byte length and
            // 4-byte type, 12 bytes in all, before width and height.
            png.skipBytes(12);
            assertEquals(scroll.getWidth(), png.readInt());
            assertEquals(content.getHeight(), png.readInt());
        }
    }
}
