/*
 * Checks the market file detail screen end to end against a StubServer: downloading the chosen
 * file, converting it, showing it and saving a local copy. The open helper points ADSDK.HOST and
 * the pdf.host system property at the server and reinitialises the app. It also seeds the static
 * DataUtil.mFileBean, which DataDetailActivity reads when it is created. Each failure case expects
 * a toast and the activity finishing itself.
 */
package com.cyvidor.xycworkfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvidor.xycworkfile.AD.ADSDK;
import com.cyvidor.xycworkfile.AD.MyApp;
import com.cyvidor.xycworkfile.Bean.SQL.FileBean;
import com.cyvidor.xycworkfile.Bean.SQL.SaveBean;
import com.cyvidor.xycworkfile.Bean.SQL.SaveBeanSqlUtil;
import com.cyvidor.xycworkfile.ShareAuto.DataDetailActivity;
import com.cyvidor.xycworkfile.Util.DataUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** Job 7: a market file is downloaded, converted by /topdf, shown, and saved. */
@RunWith(RobolectricTestRunner.class)
public class OpenFileTest {

    private StubServer mServer;

    @After
    public void tearDown() {
        if (mServer != null) {
            mServer.stop();
        }
        // pdf.host is global JVM state, so it is cleared even when a test never started a server.
        System.clearProperty("pdf.host");
    }

    private DataDetailActivity open(String dataDir, String fileId, String fileName) throws Exception {
        mServer = new StubServer(dataDir);
        ADSDK.HOST = mServer.url;
        System.setProperty("pdf.host", mServer.url);
        MyApp.getInstance().init();
        // The bean has to be in place before the activity is built, because the screen takes its
        // id and name from it.
        DataUtil.mFileBean = new FileBean();
        DataUtil.mFileBean.setFile_id(fileId);
        DataUtil.mFileBean.setFile_name(fileName);
        DataUtil.mFileBean.setFile_img_url("");
        return Robolectric.buildActivity(DataDetailActivity.class).setup().get();
    }

    private static String shown(DataDetailActivity detail) {
        ViewGroup pdf = detail.findViewById(R.id.pdfView);
        // The pdf view's first child is read as a TextView that carries page information, such as
        // the page count checked below.
        return ((TextView) pdf.getChildAt(0)).getText().toString();
    }

    @Test
    public void convertsTextToPdfShowsItAndSaves() throws Exception {
        DataDetailActivity detail = open("stubs/sample", "devA_share1001", "项目说明.txt");
        // Waiting for the page count text means both the download and the conversion have
        // finished.
        StubServer.waitFor(() -> shown(detail).contains("共 1 页"));
        assertEquals("项目说明.txt", ((TextView) detail.findViewById(R.id.id_name)).getText().toString());

        detail.findViewById(R.id.bt_down).performClick();
        assertEquals("下载成功,请到首页查看", ShadowToast.getTextOfLatestToast());
        // Saving finishes the activity and records one SaveBean. Its path is the file name under
        // the app's files directory, and its size text equals formatFileSize of the copy's length.
        assertTrue(detail.isFinishing());
        List<SaveBean> saved = SaveBeanSqlUtil.getInstance().searchAll();
        assertEquals(1, saved.size());
        assertEquals("项目说明.txt", saved.get(0).getFile_name());
        File copy = new File(saved.get(0).getFile_path());
        assertEquals(new File(MyApp.getContext().getFilesDir(), "项目说明.txt"), copy);
        assertEquals(DataDetailActivity.formatFileSize(copy.length()), saved.get(0).getFile_size());
    }

    @Test
    public void downloadErrorToastsAndCloses() throws Exception {
        // An id that stubs/sample is not expected to serve, so the toast must start with the
        // download-failure prefix.
        DataDetailActivity detail = open("stubs/sample", "gone_share9", "gone.txt");
        StubServer.waitFor(detail::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("下载失败："));
    }

    @Test
    public void refusedConversionToastsAndCloses() throws Exception {
        // A temporary data directory lists e_share1 in shares.json with a zero-byte
        // files/e_share1, so the download has content to fetch but the conversion refuses it.
        File data = Files.createTempDirectory("shares").toFile();
        new File(data, "files").mkdir();
        new File(data, "files/e_share1").createNewFile();
        Files.write(new File(data, "shares.json").toPath(),
                "[{\"file_id\":\"e_share1\",\"file_name\":\"empty.txt\",\"dev_id\":\"x\"}]".getBytes());
        DataDetailActivity detail = open(data.getPath(), "e_share1", "empty.txt");
        StubServer.waitFor(detail::isFinishing);
        assertEquals("文档解析失败！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fileSizeUnits() {
        // Units step by 1024 with two decimals: 1536 bytes is 1.50KB and 3*1024*1024 bytes is
        // 3.00MB.
        assertEquals("512.00B", DataDetailActivity.formatFileSize(512));
        assertEquals("1.50KB", DataDetailActivity.formatFileSize(1536));
        assertEquals("3.00MB", DataDetailActivity.formatFileSize(3 * 1024 * 1024));
    }
}
