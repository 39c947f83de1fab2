package com.Evtadex.jellycar;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;

import java.util.Calendar;

/** Taps a day of a CompactCalendarView (weeks starting on Monday) the way a finger does. */
public final class CalendarTap {
    private CalendarTap() {}

    public static void tap(CompactCalendarView view, Calendar day) {
        // Scroll to the day's month through the calendar's public API.
        Calendar shown = Calendar.getInstance();
        shown.setTime(view.getFirstDayOfCurrentMonth());
        int months = (day.get(Calendar.YEAR) - shown.get(Calendar.YEAR)) * 12
                + day.get(Calendar.MONTH) - shown.get(Calendar.MONTH);
        for (; months < 0; months++) view.scrollLeft();
        for (; months > 0; months--) view.scrollRight();
        // The calendar sizes its cells when it draws, as on screen.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
        Calendar first = (Calendar) day.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        int cell = (first.get(Calendar.DAY_OF_WEEK) - Calendar.MONDAY + 7) % 7 + day.get(Calendar.DAY_OF_MONTH) - 1;
        float x = (cell % 7 + 0.5f) * (view.getWidth() / 7);
        float y = (cell / 7 + 1.5f) * (view.getHeight() / 7); // row 0 holds the day names
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppRun.idle(1000); // past the double-tap window, so the next tap is a new single tap
    }
}
