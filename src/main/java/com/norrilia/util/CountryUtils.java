package com.norrilia.util;

import android.content.Context;

/**
 * Looks up the flag icons of the language list.
 */
public class CountryUtils {

    /**
     * Id of the mipmap with the given name, e.g. "in_flag"; 0 when there is none.
     */
    public static int getMipmapResId(Context context, String drawableName) {
        return context.getResources().getIdentifier(drawableName, "mipmap", context.getPackageName());
    }
}
