package com.Evtadex.jellycar;

import androidx.core.content.FileProvider;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * FileProvider keeps the paths it resolved in a static map, which outlives a Robolectric test
 * while each test gets a new data folder: a second test that shares a file would be told that the
 * new cache folder is not under any root. A real process has one data folder, so tests that share
 * a file clear the map first.
 */
public final class FreshFileProvider {
    private FreshFileProvider() {}

    public static void reset() throws ReflectiveOperationException {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }
}
