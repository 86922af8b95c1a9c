/*
 * Returns the app name string resource, resolved through the given context.
 */
package com.hd.utils;

import android.content.Context;

import com.hd.singnpray.R;

public class TitleUtils {

    public static String getTitle(Context context) {
        return context.getString(R.string.app_name);
    }
}
