/*
 * Exercises the market tab's list against a local StubServer process serving stubs/sample, with
 * ANDROID_ID set to devA. setUp points ADSDK.HOST at the server, reinitialises the app, opens the
 * market tab and waits until the adapter holds three items, so every test starts from the same
 * three rows. Rows are checked by creating and binding view holders straight from the adapter
 * instead of reading laid-out children. This lets any position be inspected regardless of what is
 * on screen. Delete and favourite checks then follow the adapter's item count and the local
 * FileBean store.
 */
package com.cyvidor.xycworkfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cyvidor.xycworkfile.AD.ADSDK;
import com.cyvidor.xycworkfile.AD.MyApp;
import com.cyvidor.xycworkfile.Activity.FileMainActivity;
import com.cyvidor.xycworkfile.Bean.SQL.FileBean;
import com.cyvidor.xycworkfile.Bean.SQL.FileBeanSqlUtil;
import com.cyvidor.xycworkfile.ShareAuto.Adapter.ShareAdapter;
import com.cyvidor.xycworkfile.ShareAuto.DataDetailActivity;
import com.cyvidor.xycworkfile.Util.DataUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** Job 6: the market tab against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MarketTest {

    /**
     * Started for each test and stopped in tearDown, so no server process outlives its test.
     */
    private StubServer mServer;
    private FileMainActivity mMain;
    private RecyclerView mList;

    @Before
    public void setUp() throws Exception {
        mServer = new StubServer("stubs/sample");
        // Set before the activity is built so the market fragment's requests reach this test's
        // server port.
        ADSDK.HOST = mServer.url;
        // Written before the activity exists; the delete test later rewrites it, so the owner
        // check must read the current value at click time.
        Settings.Secure.putString(MyApp.getContext().getContentResolver(), Settings.Secure.ANDROID_ID, "devA");
        MyApp.getInstance().init();
        mMain = Robolectric.buildActivity(FileMainActivity.class).setup().get();
        mMain.findViewById(R.id.id_tab_market).performClick();
        // The list arrives asynchronously; waiting for exactly three items ties setUp to the three
        // shares in stubs/sample, and waitFor fails with a timeout after ten seconds otherwise.
        StubServer.waitFor(() -> mMain.findViewById(R.id.id_recyclerview) != null
                && ((RecyclerView) mMain.findViewById(R.id.id_recyclerview)).getAdapter().getItemCount() == 3);
        mList = mMain.findViewById(R.id.id_recyclerview);
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    private View row(int position) {
        // Every row is built with view type 0, and each call makes a fresh holder, so a row
        // returned earlier is never rebound by a later call.
        RecyclerView.ViewHolder holder = mList.getAdapter().createViewHolder(mList, 0);
        mList.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private void waitForToast(String text) throws InterruptedException {
        // The toast follows a server reply, so the latest toast text is polled while the main
        // looper is pumped.
        StubServer.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void listsServerFilesAndSearchPaintsMatchRed() {
        assertEquals("项目说明.txt", text(row(0), R.id.id_name));
        ((EditText) mMain.findViewById(R.id.id_search)).setText("notes");
        // Filtering takes effect synchronously on text change: the count is checked right after
        // setText with no looper idling.
        assertEquals(1, mList.getAdapter().getItemCount());
        Spanned name = (Spanned) ((TextView) row(0).findViewById(R.id.id_name)).getText();
        assertEquals("notes.txt", name.toString());
        // The first ForegroundColorSpan must be opaque red over offsets 0 to 5, the five
        // characters of the query notes at the start of notes.txt.
        ForegroundColorSpan red = name.getSpans(0, name.length(), ForegroundColorSpan.class)[0];
        assertEquals(0xFFFF0000, red.getForegroundColor());
        assertEquals(0, name.getSpanStart(red));
        assertEquals(5, name.getSpanEnd(red));
    }

    @Test
    public void favouriteKeepsLocalCopyUnderIdAfterShare() {
        View row = row(0);
        // Favouriting stores the row under 1001, the part after share in its file id; a freshly
        // bound row(0) also reads 已收藏, so the state survives rebinding.
        row.findViewById(R.id.id_love_layout).performClick();
        assertEquals("已收藏", text(row, R.id.id_love_text));
        assertNotNull(FileBeanSqlUtil.getInstance().searchByID("1001"));
        assertEquals("已收藏", text(row(0), R.id.id_love_text));

        // Clicking the same, now stale, holder again toggles back and removes the stored record.
        row.findViewById(R.id.id_love_layout).performClick();
        assertEquals("未收藏", text(row, R.id.id_love_text));
        assertNull(FileBeanSqlUtil.getInstance().searchByID("1001"));
    }

    @Test
    public void idWithoutShareCannotBeFavourite() {
        FileBean plain = new FileBean();
        plain.setFile_id("plain");
        plain.setFile_name("plain.txt");
        plain.setDev_id("devZ");
        ((ShareAdapter) mList.getAdapter()).setData(Collections.singletonList(plain), "");
        View row = row(0);
        row.findViewById(R.id.id_love_layout).performClick();
        assertEquals("文件ID有误，收藏失败！", ShadowToast.getTextOfLatestToast());
        assertEquals("未收藏", text(row, R.id.id_love_text));
    }

    @Test
    public void commentsListAndSendWithStars() throws Exception {
        row(0).findViewById(R.id.id_msg_layout).performClick();
        // Waits because the comment dialog is not shown synchronously on click.
        StubServer.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.id_send).performClick();
        // Sending with an empty edit box must toast and leave the dialog open.
        assertEquals("内容不能为空！", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.id_edit)).setText("很有用");
        ((RatingBar) dialog.findViewById(R.id.id_ratingbar)).setRating(4);
        dialog.findViewById(R.id.id_send).performClick();
        waitForToast("评价成功！");

        // Reopening builds a new dialog; comparing identity with the first one ensures the
        // refreshed list, whose first entry is the new comment, is the one read.
        row(0).findViewById(R.id.id_msg_layout).performClick();
        StubServer.waitFor(() -> ShadowDialog.getLatestDialog() != dialog);
        ListView comments = ShadowDialog.getLatestDialog().findViewById(R.id.id_listivew);
        View comment = comments.getAdapter().getView(0, null, comments);
        assertEquals("很有用", text(comment, R.id.id_content));
        // A rating of 4 is rendered as four star characters.
        assertEquals("★★★★", text(comment, R.id.id_star));
    }

    @Test
    public void ownFileDeletesAfterSureAndRefusalToasts() throws Exception {
        // Row 1 belongs to another device, so its delete button is hidden, while row 0 matches
        // devA and shows it.
        assertEquals(View.GONE, row(1).findViewById(R.id.id_del).getVisibility());
        View own = row(0);
        assertEquals(View.VISIBLE, own.findViewById(R.id.id_del).getVisibility());

        // With the ID switched to devX after binding, confirming the delete brings an asynchronous
        // refusal toast and the list keeps three items.
        Settings.Secure.putString(MyApp.getContext().getContentResolver(), Settings.Secure.ANDROID_ID, "devX");
        own.findViewById(R.id.id_del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        waitForToast("无权删除该文件");
        assertEquals(3, mList.getAdapter().getItemCount());

        // Restoring devA and confirming on the same holder deletes, dropping the count from 3 to
        // 2.
        Settings.Secure.putString(MyApp.getContext().getContentResolver(), Settings.Secure.ANDROID_ID, "devA");
        own.findViewById(R.id.id_del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        waitForToast("删除成功！");
        assertEquals(2, mList.getAdapter().getItemCount());
    }

    @Test
    public void longPressDeletesOnlyInDebugBuilds() throws Exception {
        // A long press on another device's row does nothing until the app's ApplicationInfo
        // carries FLAG_DEBUGGABLE.
        row(1).findViewById(R.id.auto_icon).performLongClick();
        assertEquals(3, mList.getAdapter().getItemCount());

        // The flag is set in place on the shared ApplicationInfo, so it stays on for the rest of
        // this test.
        MyApp.getContext().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        row(1).findViewById(R.id.auto_icon).performLongClick();
        waitForToast("删除成功！");
        assertEquals(2, mList.getAdapter().getItemCount());
    }

    @Test
    public void tapOpensDetailOnlyOnline() {
        ConnectivityManager manager = (ConnectivityManager) MyApp.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = manager.getActiveNetworkInfo();
        // A null active network counts as offline: the tap toasts and starts no activity.
        shadowOf(manager).setActiveNetworkInfo(null);
        row(2).performClick();
        assertEquals("请先打开网络", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(mMain).getNextStartedActivity());

        // With the saved NetworkInfo restored, the tap starts DataDetailActivity and leaves the
        // row's bean in the static DataUtil.mFileBean, which the detail screen reads.
        shadowOf(manager).setActiveNetworkInfo(online);
        row(2).performClick();
        Intent detail = shadowOf(mMain).getNextStartedActivity();
        assertEquals(DataDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("devC_share1003", DataUtil.mFileBean.getFile_id());
    }
}
