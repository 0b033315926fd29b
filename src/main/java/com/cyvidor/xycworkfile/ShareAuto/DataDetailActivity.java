/*
 * Shows a remote document as a PDF and lets the user keep a copy of it. The document comes from
 * the shared DataUtil.mFileBean, which must be set before this activity starts. showData downloads
 * the original to a temp file. fileToPdf uploads that file to a conversion service, and downFile
 * fetches the resulting PDF into the app files directory for showPDF to render. A loading dialog
 * stays up across this chain; the failure branches hide it, toast and finish, and the save button
 * later copies the downloaded original into the files directory and records it with
 * SaveBeanSqlUtil, sometimes after an ad.
 */
package com.cyvidor.xycworkfile.ShareAuto;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.youyi.yypdflibrary.View.YYPDFView;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.LoadingDialog;
import com.cyvidor.xycworkfile.AD.ADSDK;
import com.cyvidor.xycworkfile.AD.MyApp;
import com.cyvidor.xycworkfile.AD.OnBasicListener;
import com.cyvidor.xycworkfile.Activity.BaseActivity;
import com.cyvidor.xycworkfile.Bean.PdfResBean;
import com.cyvidor.xycworkfile.Bean.SQL.SaveBean;
import com.cyvidor.xycworkfile.Bean.SQL.SaveBeanSqlUtil;
import com.cyvidor.xycworkfile.R;
import com.cyvidor.xycworkfile.Util.DataUtil;
import com.cyvidor.xycworkfile.Util.FileUtils;
import com.cyvidor.xycworkfile.Util.HttpUtilXYPro;
import com.cyvidor.xycworkfile.Util.LogUtil;
import com.cyvidor.xycworkfile.Util.RandomUtil;
import com.cyvidor.xycworkfile.Util.TimeUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;

import okhttp3.Call;

/**
 * 资料详情
 */
public class DataDetailActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "DataDetailActivity";

    ImageView mIdBack;
    TextView mIdName;
    YYPDFView mPdfView;
    TextView mBtDown;
    /**
     * Path of the downloaded original, set in showData's success callback; down() reads it, and
     * while it is still null down() ends in its catch block with a failure toast.
     */
    private String mFilePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_detial);
        // initView must come first, because showData writes to mIdName right away.
        initView();
        showData();
    }

    /**
     * 展示文件内容
     */
    private void showData() {
        // The dialog stays up across both downloads and the upload; each end of the chain, success
        // or failure, hides it.
        LoadingDialog.show(this, LoadingDialog.DialogType.CENTER, true, "请稍后……");
        Log.d(TAG, new Gson().toJson(DataUtil.mFileBean));
        mIdName.setText(DataUtil.mFileBean.getFile_name());
        // On success msg is the local path of the original, which is kept for down() and then
        // converted; otherwise msg is the error text shown before the activity closes.
        HttpUtilXYPro.getInstance().downFileToTemp(this, DataUtil.mFileBean.getFile_id(), DataUtil.mFileBean.getFile_name(), new OnBasicListener() {
            @Override
            public void result(boolean isSuccess, String msg) {
                if (isSuccess) {
                    mFilePath = msg;
                    LogUtil.d(TAG, "下载成功：" + msg);
                    fileToPdf(mFilePath);
                } else {
                    LoadingDialog.hidden();
                    ToastUtil.err("下载失败：" + msg);
                    finish();
                }
            }
        });

    }

    private void fileToPdf(String filepath) {
        File file = new File(filepath);

        // Multipart POST of the original under the form field "file" to the conversion endpoint;
        // the callback runs after the upload finishes.
        OkHttpUtils.post()
                .addFile("file", file.getName(), file)
                .url(pdfHost() + "/topdf")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        LogUtil.d(TAG, "请求11失败");
                        LoadingDialog.hidden();
                        ToastUtil.err("网络错误！");
                        finish();
                    }

                    @Override
                    public void onResponse(String response) {
                        LogUtil.d(TAG, "请求11成功：" + response);
                        // The response is parsed as PdfResBean; when it reports success, the
                        // result's file_path is a server path that is appended straight to the
                        // host.
                        PdfResBean res = new Gson().fromJson(response, PdfResBean.class);
                        if (res.isSuccess()) {
                            String url = pdfHost() + res.getResult().getFile_path();
                            // The local name is the file id followed by the file name, e.g. id 42
                            // and name report.doc give 42report.doc in the files directory.
                            downFile(url, DataUtil.mFileBean.getFile_id() + DataUtil.mFileBean.getFile_name(), new OnBasicListener() {
                                @Override
                                public void result(boolean isSuccess, String msg) {
                                    LoadingDialog.hidden();
                                    if (isSuccess) {
                                        Log.d(TAG, "文件路径：" + msg);
                                        showPDF(msg);
                                    } else {
                                        ToastUtil.err(msg);
                                        finish();
                                    }
                                }
                            });
                        } else {
                            LoadingDialog.hidden();
                            ToastUtil.err("文档解析失败！");
                            finish();
                        }
                    }


                });
    }

    /**
     * PDF 转换服务的地址，可用系统属性 pdf.host 指向其它地址
     */
    private static String pdfHost() {
        // Uses the system property pdf.host when set, else the built-in default; paths such as
        // /topdf are appended directly, so an override should end without a slash.
        return System.getProperty("pdf.host", "http://203.0.113.10:9201");
    }

    /**
     * Downloads downloadUrl into the app files directory as fileName and reports either the
     * absolute path or an error message to onBasicListener, which may be null.
     */
    public void downFile(String downloadUrl, String fileName, OnBasicListener onBasicListener) {

        try {
            File filesDir = MyApp.getContext().getFilesDir();
            File fileTemp = new File(filesDir, fileName);
            // Refuses names that resolve outside filesDir, e.g. one starting with ../, before any
            // directory or file is created.
            if (!isInsideDir(filesDir, fileTemp)) {
                if (onBasicListener != null)
                    onBasicListener.result(false, "下载失败！");
                return;
            }
            // A name containing separators gets its parent directories created first, so
            // createNewFile does not fail on a missing directory.
            if (!fileTemp.exists()) {
                //创建文件所在的目录
                File fileDir = new File(fileTemp.getParent());
                fileDir.mkdirs();
                //创建目标文件
                fileTemp.createNewFile();
            }
            OkHttpUtils.get()
                    .url(downloadUrl)
                    .build()
                    .execute(new FileCallBack(filesDir.getAbsolutePath(), fileName) {


                        @Override
                        public void inProgress(float progress, long total) {

                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            if (onBasicListener != null)
                                onBasicListener.result(false, e.getMessage());
                        }

                        @Override
                        public void onResponse(File response) {
                            if (response != null) {
                                if (onBasicListener != null)
                                    onBasicListener.result(true, response.getAbsolutePath());
                            } else {
                                if (onBasicListener != null)
                                    onBasicListener.result(false, "下载失败！");
                            }
                        }


                    });

        } catch (IOException e) {
            e.printStackTrace();
            if (onBasicListener != null)
                onBasicListener.result(false, e.getMessage());
        }


    }

    private static boolean isInsideDir(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath();
        // Adding the separator stops a sibling such as files2 from matching the base files; the
        // directory itself fails too, because its path lacks the trailing separator.
        return file.getCanonicalPath().startsWith(base + File.separator);
    }

    private void showPDF(String filePath) {
        // Renders the PDF at filePath; both the load result and the page changes are only logged.
        mPdfView.intiPdf(filePath, true, new YYPDFView.OnPdfListenreer() {
            @Override
            public void result(boolean isSuccess, String msg, int total) {
                Log.d("YYPDFKTest00", isSuccess + ":" + msg + ":" + total);
            }

            @Override
            public void onPageChagne(int current, int total) {
                Log.d("YYPDFKTest00", current + ":" + total);
            }
        });

    }

    /**
     * Picks the unit by size with two decimals: 500 gives 500.00B, 1536 gives 1.50KB and 3145728
     * gives 3.00MB; anything of at least 1024*1024 bytes, even very large files, stays in MB.
     */
    public static String formatFileSize(long length) {
        DecimalFormat df = new DecimalFormat("0.00");//格式化小数
        if (length < 1024) {
            return df.format((float) length) + "B";
        } else if (length < 1024 * 1024) {
            return df.format(length / 1024f) + "KB";
        } else {
            return df.format(length / 1024f / 1024f) + "MB";
        }
    }


    private void initView() {
        mIdBack = findViewById(R.id.id_back);
        mIdName = findViewById(R.id.id_name);
        mPdfView = findViewById(R.id.pdfView);
        mBtDown = findViewById(R.id.bt_down);
        mIdBack.setOnClickListener(this);
        mBtDown.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_back:
                finish();
                break;
            case R.id.bt_down:
                // Without a network the click ends here, before any ad or copy.
                if (!ADSDK.getInstance().isNetworkConnected(MyApp.getContext())) {
                    ToastUtil.warning("请先打开网络");
                    return;
                }
                // When mIsGDT is set no ad is shown and the copy starts at once.
                if (ADSDK.mIsGDT) {
                    down();
                } else {
                    // When the random draw equals 3, an ad is shown first and down runs after it
                    // finishes whatever its outcome; any other draw runs down at once.
                    if (RandomUtil.getRandomNum(1, 6) == 3)
                        ADSDK.getInstance().showAD(this, false, new ADSDK.OnADFinishListener() {
                            @Override
                            public void result(boolean isSuccess) {
                                down();
                            }
                        });
                    else
                        down();
                }
                break;

        }
    }

    private void down() {
        try {
            File old = new File(mFilePath);
            // The copy keeps the original's file name but lives in the app files directory.
            File fileTemp = new File(MyApp.getContext().getFilesDir(), old.getName());

            if (!fileTemp.exists()) {
                //创建文件所在的目录
                File fileDir = new File(fileTemp.getParent());
                fileDir.mkdirs();
                //创建目标文件
                fileTemp.createNewFile();
            }
            String url = DataUtil.mFileBean.getFile_img_url();
            String icon_url = "";
            // The icon URL is built only when the bean has an image name; otherwise an empty
            // string is stored.
            if (!TextUtils.isEmpty(url))
                icon_url = "https://www.files.example/images/" + MyApp.getContext().getPackageName() + "/" + url;
            // The record is added only after copyFile reports success; its size is the original's
            // length passed through formatFileSize.
            if (FileUtils.copyFile(old, fileTemp)) {
                SaveBeanSqlUtil.getInstance().add(new SaveBean(null, DataUtil.mFileBean.getFile_id(), fileTemp.getAbsolutePath(),
                        DataUtil.mFileBean.getFile_name(), DataUtil.mFileBean.getFile_share_type(), icon_url, DataUtil.mFileBean.getFile_detail(),
                        formatFileSize(old.length()), TimeUtils.getCurrentTime()));
                if (ADSDK.mIsGDT) {
                    ToastUtil.success("下载成功,请到首页查看");
                    finish();
                } else {
                    // Same pattern as the click handler: a draw of 2 shows an ad before the
                    // success toast and finish, any other draw skips it.
                    if (RandomUtil.getRandomNum(1, 3) == 2)
                        ADSDK.getInstance().showAD(this, false, new ADSDK.OnADFinishListener() {
                            @Override
                            public void result(boolean isSuccess) {
                                ToastUtil.success("下载成功,请到首页查看");
                                finish();
                            }
                        });
                    else {
                        ToastUtil.success("下载成功,请到首页查看");
                        finish();
                    }
                }
            } else {
                ToastUtil.err("下载失败！");
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.err("下载失败：" + e.getMessage());
            finish();

        }
    }


}
