package com.norrilia;

import android.support.v4.content.FileProvider;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * FileProvider keeps, in a static cache, the storage roots of the first test that used it, while
 * Robolectric gives each test its own storage folder: tests that share files clear it first.
 */
public class FileProviderRoots {

    public static void clear() throws Exception {
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }
}
