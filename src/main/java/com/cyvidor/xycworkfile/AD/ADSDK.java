/*
 * Holds app-wide server settings and an ad entry point, shared through one eagerly created
 * singleton. HOST is read from the system property once, when the class loads, so setting the
 * property later has no effect. nowCheckVersion starts as the build's version name. showAD never
 * displays anything and reports its result synchronously, so callers continue on the same call
 * stack.
 */
package com.cyvidor.xycworkfile.AD;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cyvidor.xycworkfile.BuildConfig;

/**
 * 服务器地址、版本与广告入口。
 * 广告网络本身是一个简单的替身（stand-in）：不展示任何广告，showAD 立即回调 result(false)。
 */
public class ADSDK {

    /** 应用的网页服务器，可用系统属性 xy.host 指向其它地址 */
    public static String HOST = System.getProperty("xy.host", "https://www.file-share.example");
    public static String nowCheckVersion = BuildConfig.VERSION_NAME;
    public static boolean mIsGDT = false;

    private static final ADSDK ourInstance = new ADSDK();

    public static ADSDK getInstance() {
        return ourInstance;
    }

    private ADSDK() {
    }

    /**
     * 广告替身没有需要初始化的广告网络
     */
    public void init(Context context) {
    }

    /**
     * Returns true only when an active network exists and reports itself connected; when there is
     * no active network, the null info yields false.
     */
    public boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 广告替身：不展示广告，立即回调 result(false)
     */
    public void showAD(Context context, boolean isSplash, OnADFinishListener onADFinishListener) {
        // A null listener is tolerated, and then the call does nothing.
        if (onADFinishListener != null) {
            onADFinishListener.result(false);
        }
    }

    public interface OnADFinishListener {
        void result(boolean isSuccess);
    }
}
