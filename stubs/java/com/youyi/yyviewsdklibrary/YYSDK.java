// Stand-in for the maker's YYViewSDK (com.youyi.yyviewsdklibrary), written for this project.
package com.youyi.yyviewsdklibrary;

import android.app.AlertDialog;
import android.content.Context;

public class YYSDK {
    private static final YYSDK sInstance = new YYSDK();
    private static Context mContext;

    private YYSDK() {
    }

    public static YYSDK getInstance() {
        return sInstance;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return mContext;
    }

    public void jumpShareList(Context context) {
        showInfo(context, "分享列表", "分享列表由厂商SDK提供，本构建未包含。");
    }

    public void jumpShareSDK(Context context) {
        showInfo(context, "第三方SDK列表", "第三方SDK列表由厂商SDK提供，本构建未包含。");
    }

    private static void showInfo(Context context, String title, String msg) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
