/*
 * Tests the settings tab of FileMainActivity: version text, agreement pages, store link, feedback
 * mail, app sharing, SDK lists and exit. setUp reinitialises the app, opens the tab and idles the
 * main looper, so the fragment is attached before any click. The click helper taps a view by id
 * and returns the next activity the main screen started, or null if it started none. Every test
 * after setUp shares this same activity and attached fragment.
 */
package com.cyvidor.xycworkfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvidor.xycworkfile.AD.ADSDK;
import com.cyvidor.xycworkfile.AD.MyApp;
import com.cyvidor.xycworkfile.Activity.FileMainActivity;
import com.cyvidor.xycworkfile.Fragment.SysFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 8: the settings tab. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private FileMainActivity mMain;

    @Before
    public void setUp() {
        MyApp.getInstance().init();
        mMain = Robolectric.buildActivity(FileMainActivity.class).setup().get();
        mMain.findViewById(R.id.id_tab_setting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent click(int id) {
        mMain.findViewById(id).performClick();
        return shadowOf(mMain).getNextStartedActivity();
    }

    @Test
    public void showsVersionAndOpensAgreementPages() {
        ViewGroup update = mMain.findViewById(R.id.id_bt_update);
        // The version text is the second child of the update row.
        assertEquals("当前版本：V1.0.5", ((TextView) update.getChildAt(1)).getText().toString());
        // Agreement page URLs are ADSDK.HOST plus a fixed page name, passed in the url extra.
        assertEquals(ADSDK.HOST + "/server.html", click(R.id.id_server).getStringExtra("url"));
        assertEquals(ADSDK.HOST + "/private.html", click(R.id.id_private).getStringExtra("url"));
    }

    @Test
    public void fragmentRecreatedWithoutContextOpensPages() {
        // Swapping in a SysFragment made with the no-argument constructor checks that its click
        // handlers still start activities.
        mMain.getSupportFragmentManager().beginTransaction().replace(R.id.id_container, new SysFragment()).commitNow();
        assertEquals(ADSDK.HOST + "/private.html", click(R.id.id_private).getStringExtra("url"));
        assertTrue(click(R.id.id_bt_share).hasExtra(Intent.EXTRA_INTENT));
    }

    @Test
    public void updateOpensMarketOrToasts() {
        Intent market = click(R.id.id_bt_update);
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.cyvidor.xycworkfile", market.getDataString());

        // checkActivities(true) makes Robolectric reject intents no activity resolves, so the
        // store intent fails and the app must fall back to a toast.
        shadowOf(MyApp.getInstance()).checkActivities(true);
        click(R.id.id_bt_update);
        assertEquals("搜索失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackMailCarriesDeviceFactsOrWarns() {
        // The feedback mail is a mailto SENDTO intent whose subject carries the version and whose
        // body carries brand and release from android.os.Build.
        Intent mail = click(R.id.id_bt_quetion);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("意见反馈 V1.0.5", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body.contains("【手机品牌】: " + android.os.Build.BRAND));
        assertTrue(body.contains("【手机版本】: Android" + android.os.Build.VERSION.RELEASE));

        // Same unresolved-intent setup as the update test, here turning the mail intent into the
        // no-mail-app toast.
        shadowOf(MyApp.getInstance()).checkActivities(true);
        click(R.id.id_bt_quetion);
        assertEquals("未找到邮件应用，请先安装邮箱", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sharesAppAsTextAndShowsSdkLists() {
        Intent chooser = click(R.id.id_bt_share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("分享到", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent text = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text must end with the package name.
        assertTrue(text.getStringExtra(Intent.EXTRA_TEXT).endsWith("com.cyvidor.xycworkfile"));

        click(R.id.bt_share_list);
        AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("分享列表", shadowOf(list).getTitle().toString());
        click(R.id.bt_share_sdk);
        assertEquals("第三方SDK列表", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void exitFinishesTrackedActivities() {
        // Runs under withoutExit so a System.exit call cannot end the JVM, then expects the
        // activity to be finishing.
        StubServer.withoutExit(() -> mMain.findViewById(R.id.id_bt_exit).performClick());
        assertTrue(mMain.isFinishing());
    }
}
