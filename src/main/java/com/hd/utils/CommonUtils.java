/*
 * Offers small static helpers that format the current time with a given pattern and show a short
 * toast.
 */
package com.hd.utils;

import android.content.Context;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CommonUtils {

    public static String formatDate(String pattern) {
        // An invalid pattern makes this constructor throw IllegalArgumentException.
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        return formatter.format(new Date());
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

}
