/*
 * Covers the home tab's list of saved files, which FileMainActivity fills from the SaveBeanSqlUtil
 * store when it is built. Each test first seeds the store with save and, where needed, writes a
 * real file into the app's files directory with savedFile. Only then does it open the activity, so
 * the list reflects the seeded rows. Rows are read by asking the adapter for fresh views. Open,
 * share and delete actions are checked through the intents, toasts and dialogs they produce.
 */
package com.cyvidor.xycworkfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvidor.xycworkfile.AD.MyApp;
import com.cyvidor.xycworkfile.Activity.FileMainActivity;
import com.cyvidor.xycworkfile.Bean.SQL.SaveBean;
import com.cyvidor.xycworkfile.Bean.SQL.SaveBeanSqlUtil;
import com.cyvidor.xycworkfile.ShareAuto.FileReaderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/** Job 5: the saved-files tab lists, opens, shares and deletes saved files. */
@RunWith(RobolectricTestRunner.class)
public class SavedFilesTest {

    private FileMainActivity mMain;

    @Before
    public void setUp() {
        MyApp.getInstance().init();
    }

    private void save(String id, String name, String path) {
        // Only id, path and name vary; the fixed size 1.00KB and the time text reappear in the row
        // detail joined by two spaces.
        SaveBeanSqlUtil.getInstance().add(new SaveBean(null, id, path, name, "1", "", "简介", "1.00KB", "2026-12-12 10:00:00"));
    }

    private String savedFile(String name) throws Exception {
        File file = new File(MyApp.getContext().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A minimal PDF header with one Page object, which the reader reports as a one-page
            // document.
            out.write("%PDF-1.4\n1 0 obj << /Type /Page >> endobj\n".getBytes());
        }
        return file.getAbsolutePath();
    }

    private ListView open() {
        mMain = Robolectric.buildActivity(FileMainActivity.class).setup().get();
        return mMain.findViewById(R.id.id_listview);
    }

    private View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void emptyStoreShowsPlaceholder() {
        ListView list = open();
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, mMain.findViewById(R.id.id_empty).getVisibility());
    }

    @Test
    public void listsAndOpensSavedFile() throws Exception {
        save("a_share1", "a.pdf", savedFile("a.pdf"));
        File text = new File(MyApp.getContext().getFilesDir(), "b.txt");
        Files.write(text.toPath(), "正文".getBytes());
        save("b_share2", "b.txt", text.getAbsolutePath());
        // A file written under this name without a store entry; the list still has two rows, so a
        // file on disk alone makes no row.
        savedFile("b_share2b.txt");
        ListView list = open();
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(2, list.getAdapter().getCount());
        // Row 0 is b.txt, the second entry saved, so later saves come first.
        View row = row(list, 0);
        assertEquals("b.txt", ((TextView) row.findViewById(R.id.id_name)).getText().toString());
        assertEquals("1.00KB  2026-12-12 10:00:00", ((TextView) row.findViewById(R.id.id_detail)).getText().toString());

        row.performClick();
        Intent intent = shadowOf(mMain).getNextStartedActivity();
        assertEquals(FileReaderActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("b_share2", intent.getStringExtra("file_id"));
        // The reader is built from the captured intent and must show the name and a one-page
        // preview, with the download button hidden.
        FileReaderActivity reader = Robolectric.buildActivity(FileReaderActivity.class, intent).setup().get();
        assertEquals("b.txt", ((TextView) reader.findViewById(R.id.id_name)).getText().toString());
        ViewGroup pdf = reader.findViewById(R.id.pdfView);
        assertTrue(((TextView) pdf.getChildAt(0)).getText().toString().contains("共 1 页"));
        assertEquals(View.GONE, reader.findViewById(R.id.bt_down).getVisibility());
    }

    @Test
    public void sharesThroughFileProvider() throws Exception {
        save("a_share1", "a.pdf", savedFile("a.pdf"));
        row(open(), 0).findViewById(R.id.bt_share).performClick();
        Intent chooser = shadowOf(mMain).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The stream is a content URI under the app's fileprovider authority and files path, not a
        // file URI.
        assertEquals(Uri.parse("content://com.cyvidor.xycworkfile.fileprovider/files/a.pdf"),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void emptyPathCannotBeShared() {
        // An empty stored path makes the share button toast a failure instead of sharing.
        save("a_share1", "a.pdf", "");
        row(open(), 0).findViewById(R.id.bt_share).performClick();
        assertEquals("分享失败！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteAsksFirstAndLastDeletionShowsPlaceholder() throws Exception {
        save("a_share1", "a.pdf", savedFile("a.pdf"));
        ListView list = open();
        row(list, 0).findViewById(R.id.bt_more).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Cancel leaves the record in place; the second attempt confirms, and after idling the
        // empty store hides the list and shows the placeholder.
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertEquals(1, SaveBeanSqlUtil.getInstance().searchAll().size());

        row(list, 0).findViewById(R.id.bt_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SaveBeanSqlUtil.getInstance().searchAll().isEmpty());
        assertEquals(View.VISIBLE, mMain.findViewById(R.id.id_empty).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
    }
}
