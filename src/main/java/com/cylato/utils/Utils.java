/*
 * Shows a message as a short toast through any Context, as a static helper.
 */
package com.cylato.utils;

import android.content.Context;
import android.widget.Toast;

public class Utils {

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
