// Stand-in for the maker's YYViewSDK LoadingDialog, written for this project.
package com.youyi.yyviewsdklibrary;

import android.app.ProgressDialog;
import android.content.Context;

@SuppressWarnings("deprecation")
public class LoadingDialog {
    private static ProgressDialog mDialog;

    public enum DialogType {
        CENTER
    }

    private LoadingDialog() {
    }

    public static void show(Context context, DialogType type, boolean cancelable, String msg) {
        hidden();
        mDialog = new ProgressDialog(context);
        mDialog.setCancelable(cancelable);
        mDialog.setMessage(msg);
        mDialog.show();
    }

    public static void hidden() {
        ProgressDialog dialog = mDialog;
        mDialog = null;
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (RuntimeException ignored) {
                // window already gone
            }
        }
    }
}
