/*
 * Follows the first-run agreement flow on AppFirstActivity, later launches, switching between main
 * tabs and the ID-reset restart. The first-tip flag kept by DataUtil decides the splash's path.
 * While the flag is true it shows the agreement dialog; once it is false it starts
 * FileMainActivity at once. Agreeing requires the checkbox to be ticked. Only then is the flag
 * cleared, the app initialised, the main screen started and the splash finished, while declining
 * finishes without touching the flag.
 */
package com.cyvidor.xycworkfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.webkit.WebView;

import com.cyvidor.xycworkfile.AD.ADSDK;
import com.cyvidor.xycworkfile.AD.AppFirstActivity;
import com.cyvidor.xycworkfile.AD.MyApp;
import com.cyvidor.xycworkfile.Activity.FileMainActivity;
import com.cyvidor.xycworkfile.Activity.KyWebViewActivity;
import com.cyvidor.xycworkfile.Bean.ResetBean;
import com.cyvidor.xycworkfile.Fragment.HomeFragment;
import com.cyvidor.xycworkfile.Fragment.MarketFragment;
import com.cyvidor.xycworkfile.Fragment.SysFragment;
import com.cyvidor.xycworkfile.Util.DataUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1-4 and 9: agreement splash, its links, later launches, main tabs, ID reset. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    /**
     * Builds the splash through create, start and resume, so its dialog is already showing.
     */
    private AppFirstActivity launch() {
        return Robolectric.buildActivity(AppFirstActivity.class).setup().get();
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
    }

    @Test
    public void agreeNeedsTheTickThenSavesFlagAndOpensMain() {
        AppFirstActivity splash = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // Confirming with the box unticked only toasts: the flag stays true and nothing is
        // started.
        click(dialog, R.id.tv_sure);
        assertEquals("请先勾选同意按钮才可继续！", ShadowToast.getTextOfLatestToast());
        assertTrue(DataUtil.getFirstTip(splash));
        assertNull(shadowOf(splash).getNextStartedActivity());

        ((CheckBox) dialog.findViewById(R.id.id_checkbox)).setChecked(true);
        click(dialog, R.id.tv_sure);
        assertFalse(DataUtil.getFirstTip(splash));
        assertTrue(MyApp.getInstance().mHasInit);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(FileMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void declineClosesAndAsksAgainNextLaunch() {
        AppFirstActivity splash = launch();
        // Declining finishes the splash but keeps the flag true, so the next launch asks again.
        click(ShadowDialog.getLatestDialog(), R.id.tv_cancel);
        assertTrue(splash.isFinishing());
        assertTrue(DataUtil.getFirstTip(splash));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void agreementLinksOpenTheServerPages() {
        AppFirstActivity splash = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog, R.id.tv_server);
        Intent page = shadowOf(splash).getNextStartedActivity();
        assertEquals(KyWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("《服务协议》", page.getStringExtra("title"));
        assertEquals(ADSDK.HOST + "/server.html", page.getStringExtra("url"));

        // nowCheckVersion is global; it is restored in finally so later tests see the old value.
        String version = ADSDK.nowCheckVersion;
        ADSDK.nowCheckVersion = "VV1.0.5";
        try {
            click(dialog, R.id.tv_private);
        } finally {
            ADSDK.nowCheckVersion = version;
        }
        // With nowCheckVersion VV1.0.5, the privacy link switches from private.html to
        // privatev.html.
        assertEquals(ADSDK.HOST + "/privatev.html", shadowOf(splash).getNextStartedActivity().getStringExtra("url"));

        // Building the web activity from the captured intent checks that the url extra is what the
        // WebView loads.
        KyWebViewActivity web = Robolectric.buildActivity(KyWebViewActivity.class, page).setup().get();
        WebView webView = web.findViewById(R.id.id_webview);
        assertEquals(ADSDK.HOST + "/server.html", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void laterLaunchGoesStraightToMainAndSwallowsBack() {
        // Clearing the flag first mimics a launch after acceptance: no dialog, and a direct start
        // of the main screen.
        DataUtil.setFirstTip(MyApp.getContext(), false);
        AppFirstActivity splash = launch();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(FileMainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // onKeyDown returning true means the back key is consumed while the splash is up.
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
    }

    @Test
    public void tabsSwitchBetweenSavedFilesMarketAndSettings() throws Exception {
        // The market tab talks to the server, so one is started and always stopped in finally.
        StubServer server = new StubServer("stubs/sample");
        ADSDK.HOST = server.url;
        try {
            MyApp.getInstance().init();
            FileMainActivity main = Robolectric.buildActivity(FileMainActivity.class).setup().get();
            assertTrue(shown(main) instanceof HomeFragment);
            main.findViewById(R.id.id_tab_market).performClick();
            // Idling lets the fragment transaction commit before the container is inspected.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(shown(main) instanceof MarketFragment);
            main.findViewById(R.id.id_tab_setting).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(shown(main) instanceof SysFragment);
        } finally {
            server.stop();
        }
    }

    private static Fragment shown(FileMainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.id_container);
    }

    @Test
    public void idResetDialogRestartExitsTrackedActivities() {
        MyApp.getInstance().init();
        ActivityController<FileMainActivity> main = Robolectric.buildActivity(FileMainActivity.class).setup();
        // Posting a ResetBean on the default EventBus makes the main activity show a dialog once
        // the looper is idled.
        EventBus.getDefault().post(new ResetBean());
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming runs under withoutExit so the JVM survives, and the tracked main activity
        // must end up finishing.
        StubServer.withoutExit(() -> click(dialog, R.id.tv_sure));
        assertTrue(main.get().isFinishing());
    }
}
