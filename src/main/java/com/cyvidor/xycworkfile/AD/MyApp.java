/*
 * Holds application-wide state: a static instance and context, the screen size, and a list of
 * registered activities that is used to close the app. onCreate only records the instance and
 * registers with EventBus. The heavier setup in init waits until AppFirstActivity calls it after
 * the agreement has been accepted. When a ResetBean event is posted, it shows a confirmation
 * dialog and, if the user confirms, finishes every tracked activity and ends the process.
 */
package com.cyvidor.xycworkfile.AD;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.StrictMode;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.youyi.yyhttplibrary.Core.YYHttpSDK;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.YYSDK;
import com.cyvidor.xycworkfile.Bean.ResetBean;
import com.cyvidor.xycworkfile.Bean.SQL.FileBeanSqlUtil;
import com.cyvidor.xycworkfile.Bean.SQL.SaveBeanSqlUtil;
import com.cyvidor.xycworkfile.Bean.SQL.SearchBeanSqlUtil;
import com.cyvidor.xycworkfile.Bean.SQL.ShareBeanSqlUtil;
import com.cyvidor.xycworkfile.Util.LayoutDialogUtil;
import com.cyvidor.xycworkfile.Util.PhoneUtil;

import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyApp extends Application {

    /**
     * Set to true by init once the one-time SDK setup has passed without an exception.
     */
    public boolean mHasInit;
    /**
     * Guards the SDK setup so that repeated init calls run it only once per process.
     */
    private boolean mHasSet;
    /**
     * Holds only the activities passed to addActivity; exit walks this list to finish them.
     */
    private List<Activity> activityList = new LinkedList<>();
    private static Context mContext;
    /**
     * Zero until init has run setWidthAndHeight.
     */
    public static int mWidth;
    public static int mHeight;
    /**
     * Assigned in onCreate, so getInstance returns null only before the Application has been
     * created.
     */
    private static MyApp instance;
    private static final String TAG = "MyApp";

    private ImageView mPauseColorBg;
    private TextView mPauseTip;
    private TextView mPauseStep;
    private ImageView mPausePause;
    private ImageView mPauseResume;
    private ImageView mPauseExit;
    private View mPauseInflate;
    private Dialog mBottomDialog;
    private int mTimeNum;
    private TimerTask mTimerTask;
    private Timer mTimer;
    private boolean mIsResumeFloat;
    public static boolean isRunAuto;
    private Intent mIntent;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mContext = getApplicationContext();
        // Registering here lets onMessageEvent receive posted ResetBean events for the lifetime of
        // the process.
        EventBus.getDefault().register(this);

    }

    /**
     * Called on every launch by AppFirstActivity. The SDK block runs once per process, while the
     * database helpers, screen size and HTTP SDK are set up on each call. An exception at any step
     * is printed and the remaining steps are skipped.
     */
    public void init() {
        try {
            if (!mHasSet) {
                mHasSet = true;
                YYSDK.getInstance().init(this);
                YYPerUtils.initContext(this);
            }
            mHasInit = true;
            FileBeanSqlUtil.getInstance().initDbHelp(getApplicationContext());
            SaveBeanSqlUtil.getInstance().initDbHelp(getApplicationContext());
            ShareBeanSqlUtil.getInstance().initDbHelp(getApplicationContext());
            SearchBeanSqlUtil.getInstance().initDbHelp(getApplicationContext());
            resolveProvideFile();
            setWidthAndHeight();
            resolveProvideFile();
            // Passes the version tag and the device identifier returned by PhoneUtil.
            YYHttpSDK.getInstance().init(getContext(), ADSDK.nowCheckVersion, PhoneUtil.getIMEI(getContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Kept separate from init, which never calls it; any failure in the ad SDK setup is only
     * printed.
     */
    public void initAD() {
        try {
            ADSDK.getInstance().init(getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null until onCreate has run.
     */
    public static Context getContext() {
        return mContext;
    }

    @SuppressWarnings("deprecation")
    private void setWidthAndHeight() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        mHeight = display.getHeight();
        mWidth = display.getWidth();
    }

    public static MyApp getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }


    public void removeActivity(Activity activity) {
        try {
            // Removing an activity that was never added just returns false and does not throw.
            activityList.remove(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each tracked activity is finished before System.exit(0) ends the process; activities never
     * passed to addActivity end only with the process.
     */
    public void exit() {
        try {
            for (Activity activity : activityList) {
                activity.finish();
            }
            for (Activity activity : activityList) {
                activity.finish();
            }
            System.exit(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void resolveProvideFile() {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.detectFileUriExposure();
        }
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, where the dialog must be built.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ResetBean b) {
        // Built with the application context rather than an activity; a true result from the
        // dialog callback calls exit, and any other result leaves the app running.
        LayoutDialogUtil.showSureDialog(getContext(), true, "温馨提示",
                "您的ID已经重置完成，请手动重启APP，谢谢～", true, true, "取消", "重启APP", new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean type) {
                        if (type) {
                            MyApp.getInstance().exit();
                        }
                    }
                });
    }
}
