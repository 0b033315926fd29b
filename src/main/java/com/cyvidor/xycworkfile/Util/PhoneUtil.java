/*
 * Reads device facts: the secure-settings ANDROID_ID string through the context's content
 * resolver, plus brand, model and OS release string straight from android.os.Build.
 */
package com.cyvidor.xycworkfile.Util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * 设备信息
 */
public class PhoneUtil {

    /** 设备 ID（ANDROID_ID） */
    public static String getIMEI(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
