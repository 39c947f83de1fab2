package com.Evtadex.jellycar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.Evtadex.jellycar.MainActivity.MainActivity;
import com.Evtadex.jellycar.MainActivity.SplashActivity;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

/** Runs the app the way a user does: from the splash, each screen built from the intent the last one sent. */
public final class AppRun {
    private AppRun() {}

    /** Launches SplashActivity, lets its 3 s pass and opens the MainActivity it starts. */
    public static MainActivity home() {
        forgetFileProviderRoots();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(3000);
        return next(splash, MainActivity.class);
    }

    /** Builds the activity that {@code from} started last, checking that it is of class {@code type}. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started by " + from.getClass().getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * FileProvider keeps the roots it resolved in a static map that outlives a test, while each
     * test gets a new data folder; a real process has one, so each run from the start clears it.
     */
    private static void forgetFileProviderRoots() {
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
