/*
 * Vibrates the device for 50 milliseconds when a vibrator service is available, and otherwise does
 * nothing.
 */
package com.cyvidor.xycworkfile.Util;

import android.content.Context;
import android.os.Vibrator;

public class ClickUtils {

    /** 轻微震动提示 */
    public static void onlyVibrate(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(50);
        }
    }
}
