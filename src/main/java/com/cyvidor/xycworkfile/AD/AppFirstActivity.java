/*
 * Acts as the launch screen. On the first run it shows an agreement dialog that blocks progress
 * until the checkbox is ticked, then initialises the app and shows the splash ad before opening
 * the main file screen. Acceptance is stored through DataUtil, so later launches skip the dialog
 * and go straight to MyApp.init and the splash ad. On both paths init runs before showSplashAD,
 * and the ad callback is the only path to FileMainActivity.
 */
package com.cyvidor.xycworkfile.AD;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvidor.xycworkfile.Activity.FileMainActivity;
import com.cyvidor.xycworkfile.Activity.KyWebViewActivity;
import com.cyvidor.xycworkfile.R;
import com.cyvidor.xycworkfile.Util.DataUtil;
import com.cyvidor.xycworkfile.Util.LayoutDialogUtil;

public class AppFirstActivity extends Activity {

    private static final String TAG = "AppFirstActivity";
    /**
     * Shared by both link handlers; each click replaces it with a new intent.
     */
    private Intent mIntent;
    /**
     * Kept so showTip can dismiss a dialog still on screen before building a new one, and so the
     * cancel and agree handlers can close it.
     */
    private Dialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_app_splash);
        showTip();
    }

    private void showTip() {
        // True until the agree button stores false, so the dialog appears on each launch until the
        // user accepts once.
        if (DataUtil.getFirstTip(this)) {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            mDialog = LayoutDialogUtil
                    .createDialog(this, R.layout.dialog_xy_agreement);
            // Not cancelable, so the back key or an outside tap cannot dismiss it; the user must
            // press cancel or agree.
            mDialog.setCancelable(false);
            TextView content = mDialog.findViewById(R.id.id_content);
            TextView server = mDialog.findViewById(R.id.tv_server);
            TextView pri = mDialog.findViewById(R.id.tv_private);
            TextView cancel = mDialog.findViewById(R.id.tv_cancel);
            TextView sure = mDialog.findViewById(R.id.tv_sure);
            final CheckBox checkBox = mDialog.findViewById(R.id.id_checkbox);

            content.setText("感谢您使用本软件，应国家工信部要求，同时为了更好地保护您的合法权益。请您务必在使用本软件前，认真阅读《服务协议》和《隐私政策》里面的全部条款，建议您在理解条款并接受的情况下才点击同意，一旦您点击了同意，即表示您已经阅读并接受条款的全部内容，该条款内容将构成对您具有法律约束力的法律文件。");

            server.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mIntent = new Intent(AppFirstActivity.this, KyWebViewActivity.class);
                    mIntent.putExtra("title", "《服务协议》");
                    // The page depends on the version tag: a tag beginning with VV loads HOST plus
                    // /serverv.html, and any other tag loads HOST plus /server.html.
                    if (ADSDK.nowCheckVersion.startsWith("VV")) {
                        mIntent.putExtra("url", ADSDK.HOST + "/serverv.html");
                    } else {
                        mIntent.putExtra("url", ADSDK.HOST + "/server.html");
                    }
                    startActivity(mIntent);
                }
            });
            pri.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mIntent = new Intent(AppFirstActivity.this, KyWebViewActivity.class);
                    mIntent.putExtra("title", "《隐私政策》");
                    // Uses the same version switch as the service link, choosing between
                    // /privatev.html and /private.html.
                    if (ADSDK.nowCheckVersion.startsWith("VV")) {
                        mIntent.putExtra("url", ADSDK.HOST + "/privatev.html");
                    } else {
                        mIntent.putExtra("url", ADSDK.HOST + "/private.html");
                    }
                    startActivity(mIntent);
                }
            });

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Declining closes the dialog and the activity without storing anything, so
                    // the dialog shows again on the next launch.
                    mDialog.dismiss();
                    finish();
                }
            });
            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Pressing agree without ticking the checkbox only shows a toast and leaves
                    // the dialog open.
                    if (!checkBox.isChecked()) {
                        Toast.makeText(AppFirstActivity.this, "请先勾选同意按钮才可继续！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The flag is stored first so later launches skip the dialog; init then sets
                    // up the SDKs and databases before the ad is shown.
                    DataUtil.setFirstTip(AppFirstActivity.this, false);
                    MyApp.getInstance().init();
                    mDialog.dismiss();
                    showSplashAD();
                }
            });

        } else {
            MyApp.getInstance().init();
            showSplashAD();
        }
    }

    private void showSplashAD() {
        // The callback ignores isSuccess, so an unsuccessful ad still leads to the main screen.
        ADSDK.getInstance().showAD(this, true, new ADSDK.OnADFinishListener() {
            @Override
            public void result(boolean isSuccess) {
                jumpMain();
            }
        });
    }

    private void jumpMain() {
        startActivity(new Intent(AppFirstActivity.this, FileMainActivity.class));
        // Finishing removes the launch screen from the back stack, so pressing back on the main
        // screen does not return here.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes these key events so the activity ignores them; any other key
        // falls through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
