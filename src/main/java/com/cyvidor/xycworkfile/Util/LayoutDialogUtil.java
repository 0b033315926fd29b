/*
 * Builds and shows dialogs from layout resources: a window without a title bar, full screen width
 * and content height, placed at the centre or the bottom. Every creation path shows the dialog
 * before returning it, so callers configure a dialog that is already visible. showSureDialog adds
 * a two-button confirmation on top of the same builder, and its cancel button can be hidden.
 */
package com.cyvidor.xycworkfile.Util;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cyvidor.xycworkfile.R;

/**
 * 弹窗工具
 */
public class LayoutDialogUtil {

    /**
     * 居中显示指定布局的弹窗
     */
    public static Dialog createDialog(Context context, int layout) {
        return createDialog(context, layout, Gravity.CENTER, false);
    }

    /**
     * 底部显示指定布局的弹窗；isSystem 表示从 Application 中弹出，需要悬浮窗类型
     */
    public static Dialog createBottomDialog(Context context, int layout, boolean isSystem) {
        return createDialog(context, layout, Gravity.BOTTOM, isSystem);
    }

    /**
     * The width is MATCH_PARENT and the height WRAP_CONTENT, so a bottom dialog spans the screen
     * edge to edge.
     */
    private static Dialog createDialog(Context context, int layout, int gravity, boolean isSystem) {
        Dialog dialog = new Dialog(context);
        // requestWindowFeature must come before setContentView, otherwise Android throws an
        // exception.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        Window window = dialog.getWindow();
        window.setGravity(gravity);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // With isSystem set, the window becomes an overlay that can appear from a non-activity
        // context. From Android 8.0, TYPE_APPLICATION_OVERLAY replaces TYPE_SYSTEM_ALERT for apps.
        // Both types need the draw-over-other-apps permission.
        if (isSystem) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            } else {
                window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
        }
        dialog.show();
        return dialog;
    }

    /**
     * 确认弹窗：确定回调 true，取消回调 false
     */
    public static void showSureDialog(Context context, boolean isSystem, String title, String msg, boolean cancelable,
                                      boolean showCancel, String cancelText, String sureText, final OnResultClickListener onResultClickListener) {
        final Dialog dialog = createDialog(context, R.layout.dialog_sure, Gravity.CENTER, isSystem);
        // With cancelable false, the back key and taps outside no longer close the dialog, so the
        // buttons are the only way out.
        dialog.setCancelable(cancelable);
        ((TextView) dialog.findViewById(R.id.tv_title)).setText(title);
        ((TextView) dialog.findViewById(R.id.tv_msg)).setText(msg);
        TextView cancel = dialog.findViewById(R.id.tv_cancel);
        TextView sure = dialog.findViewById(R.id.tv_sure);
        cancel.setText(cancelText);
        sure.setText(sureText);
        // GONE removes the cancel button from the layout, leaving the sure button as the only
        // action.
        cancel.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before notifying, so the dialog is already closed when the listener
                // runs. A null listener simply closes it.
                dialog.dismiss();
                if (onResultClickListener != null) {
                    onResultClickListener.result(false);
                }
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (onResultClickListener != null) {
                    onResultClickListener.result(true);
                }
            }
        });
    }

    public interface OnResultClickListener {
        void result(boolean b);
    }
}
