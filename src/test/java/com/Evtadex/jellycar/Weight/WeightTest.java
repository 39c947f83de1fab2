/*
 * Drives the weight screen opened from home card l_main_5. Each entry goes through a dialog of
 * four spinners for weight, weight unit, height and height unit, and is stored as a Sheet3 row in
 * myplan5.sqlite under the selected date. From those rows the screen shows the BMI value, its band
 * text and colour, current weight and height, a 366-point line chart, and highest, lowest and
 * current weights. Helpers act on the activity held in screen, set by open(), and on the latest
 * AlertDialog.
 */
package com.Evtadex.jellycar.Weight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.Evtadex.jellycar.AppRun;
import com.Evtadex.jellycar.CalendarTap;
import com.Evtadex.jellycar.MainActivity.MainActivity;
import com.Evtadex.jellycar.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** Weight, height, BMI, chart and summary figures of the weight screen. */
@RunWith(RobolectricTestRunner.class)
public class WeightTest {
    /**
     * Set by open(); every helper reads views from it.
     */
    private WeightActivivy screen;

    private void open() {
        MainActivity home = AppRun.home();
        home.findViewById(R.id.l_main_5).performClick();
        screen = AppRun.next(home, WeightActivivy.class);
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Clicks the button, then picks units and values in the dialog it opens and presses OK. */
    private void enter(int button, int weightUnit, String weight, int heightUnit, String height) {
        screen.findViewById(button).performClick();
        AppRun.idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        pick(dialog, R.id.spinner2, weightUnit);
        pick(dialog, R.id.spinner4, heightUnit);
        Spinner w = dialog.findViewById(R.id.spinner1), h = dialog.findViewById(R.id.spinner3);
        pick(dialog, R.id.spinner1, ((ArrayAdapter<String>) w.getAdapter()).getPosition(weight));
        pick(dialog, R.id.spinner3, ((ArrayAdapter<String>) h.getAdapter()).getPosition(height));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRun.idle();
    }

    private static void pick(AlertDialog dialog, int spinner, int position) {
        // ArrayAdapter.getPosition returns -1 for a value not in the list, which fails here
        // instead of selecting nothing.
        assertTrue(position >= 0);
        ((Spinner) dialog.findViewById(spinner)).setSelection(position);
        AppRun.idle(100);
    }

    /** weight (2 decimals), height, kglb, cmin of every Sheet3 row of the day. */
    private String row(Calendar day) {
        SQLiteDatabase db = screen.openOrCreateDatabase("myplan5.sqlite", 0, null);
        Cursor c = db.query("Sheet3", new String[]{"weight", "height", "kglb", "cmin"}, "date = ?",
                new String[]{new SimpleDateFormat("MM/dd/yyyy").format(day.getTime())}, null, null, null);
        StringBuilder s = new StringBuilder();
        while (c.moveToNext()) {
            s.append(String.format("%.2f %s %s %s;", Float.parseFloat(c.getString(0)), c.getString(1), c.getString(2), c.getString(3)));
        }
        c.close();
        db.close();
        return s.toString();
    }

    /**
     * Checks the BMI to 0.01, the band text, and that number and band share the band's colour.
     */
    private void assertBmi(double bmi, int band, int colour) {
        assertEquals(bmi, Float.parseFloat(text(R.id.numberBMI)), 0.01);
        assertEquals(screen.getString(band), text(R.id.bmiDescriptionText));
        int c = ContextCompat.getColor(screen, colour);
        assertEquals(c, ((TextView) screen.findViewById(R.id.numberBMI)).getCurrentTextColor());
        assertEquals(c, ((TextView) screen.findViewById(R.id.bmiDescriptionText)).getCurrentTextColor());
    }

    @Test
    public void weightsInKgAndLbOnTwoDaysGiveRowsBmiChartAndFigures() {
        open();
        Calendar today = Calendar.getInstance();
        Calendar other = Calendar.getInstance();
        // Another day in the same month: yesterday, or tomorrow when today is the 1st.
        other.add(Calendar.DAY_OF_MONTH, today.get(Calendar.DAY_OF_MONTH) > 1 ? -1 : 1);

        // 80 kg at 1.60 m gives 80 / 2.56 = 31.25, the bmi_3 band in red; the weight is stored as
        // 80.00 with units kg and cm.
        enter(R.id.txtUpdate, 1, " 80", 1, "1.60");
        assertEquals("80.00 1.60 kg cm;", row(today));
        assertBmi(80 / (1.6 * 1.6), R.string.bmi_3, R.color.colorRed);
        assertEquals("80 kg", text(R.id.currentWeight));
        assertEquals("1.60 m", text(R.id.currentHeight));

        CalendarTap.tap((CompactCalendarView) screen.findViewById(R.id.compactcalendar_view), other);
        // A day without a row shows the no-data text and "--".
        assertEquals(screen.getString(R.string.no_data_found), text(R.id.numberBMI));
        assertEquals("--", text(R.id.currentWeight));

        // 150 lb is about 68.04 kg and 5'09" is 1.7526 m, so BMI is about 68.04 / 3.0716 = 22.15,
        // the bmi_1 band in green; the row keeps the weight in kg but the height text as picked.
        enter(R.id.plus, 0, "150", 0, "5'09\"");
        double kg = 150 * 0.45359237, m = 5 * 0.3048 + 9 * 0.0254;
        assertEquals(String.format("%.2f 5'09\" lb in;", kg), row(other));
        assertBmi(kg / (m * m), R.string.bmi_1, R.color.colorGreen);
        assertEquals("150 lb", text(R.id.currentWeight));
        assertEquals("5ft 09in", text(R.id.currentHeight));

        // Chart: one point per day, today at index 363; the unit follows the radio buttons.
        screen.findViewById(R.id.feel_kg).performClick();
        // 366 entries, with today at 363 and the other day next to it; days without weight are 0,
        // so exactly two points are above zero.
        ILineDataSet set = ((LineChart) screen.findViewById(R.id.chart)).getData().getDataSets().get(0);
        int otherIndex = 363 + (other.after(today) ? 1 : -1);
        int points = 0;
        for (int i = 0; i < set.getEntryCount(); i++) {
            if (set.getEntryForIndex(i).getY() > 0) points++;
        }
        assertEquals(366, set.getEntryCount());
        assertEquals(2, points);
        assertEquals(80, set.getEntryForIndex(363).getY(), 0.01);
        assertEquals(kg, set.getEntryForIndex(otherIndex).getY(), 0.01);
        // Highest and lowest across both days, 80 and about 68 kg rounded; current is the weight
        // of the later of the two days.
        assertEquals("80 kg", text(R.id.heW));
        assertEquals("68 kg", text(R.id.liW));
        assertEquals(other.after(today) ? "68 kg" : "80 kg", text(R.id.crW));
        screen.findViewById(R.id.feel_lb).performClick();
        // In lb the same weights read 80 / 0.45359 ≈ 176 and 150.
        assertEquals("176 lb", text(R.id.heW));
        assertEquals("150 lb", text(R.id.liW));

        shadowOf(screen).clickMenuItem(R.id.menu_item_share);
        // Sharing from the menu must start a chooser.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertNotNull(chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    }

    @Test
    public void reenteringADayUpdatesItsRowAndBandAndLastYearIsCharted() {
        open();
        Calendar today = Calendar.getInstance();
        enter(R.id.txtUpdate, 1, " 70", 1, "1.60");
        // 70 kg at 1.60 m gives about 27.34, the bmi_2 band in purple.
        assertBmi(70 / (1.6 * 1.6), R.string.bmi_2, R.color.colorPurple);
        // The dialog reopens on the units and values saved last time.
        screen.findViewById(R.id.txtUpdate).performClick();
        AppRun.idle(100);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Collects the selected item of the weight, weight unit, height and height unit spinners,
        // in that order.
        String shown = "";
        for (int id : new int[]{R.id.spinner1, R.id.spinner2, R.id.spinner3, R.id.spinner4}) {
            shown += ((Spinner) dialog.findViewById(id)).getSelectedItem() + "|";
        }
        assertEquals(" 70|kg|1.60|m|", shown);
        dialog.dismiss();
        // A second entry on the same day replaces its row, so only the 40 kg entry remains: 40 /
        // 2.56 = 15.63, the bmi_5 band in red.
        enter(R.id.txtUpdate, 1, " 40", 1, "1.60");
        assertEquals("40.00 1.60 kg cm;", row(today));
        assertBmi(40 / (1.6 * 1.6), R.string.bmi_5, R.color.colorRed);

        // The first chart day, 363 days back (last year), is charted at index 0.
        Calendar back = Calendar.getInstance();
        // 363 days back is the chart's first day, index 0.
        back.add(Calendar.DAY_OF_YEAR, -363);
        CalendarTap.tap((CompactCalendarView) screen.findViewById(R.id.compactcalendar_view), back);
        enter(R.id.plus, 1, " 60", 1, "1.60");
        ILineDataSet set = ((LineChart) screen.findViewById(R.id.chart)).getData().getDataSets().get(0);
        assertEquals(60, set.getEntryForIndex(0).getY(), 0.01);
        // Highest is the 60 kg of the old day, while lowest and current are today's 40 kg.
        assertEquals("60 kg|40 kg|40 kg", text(R.id.heW) + "|" + text(R.id.liW) + "|" + text(R.id.crW));
    }
}
