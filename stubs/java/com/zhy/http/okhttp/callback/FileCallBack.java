// Stand-in for the okhttputils library's FileCallBack, written for this project on top of OkHttp 3.12.
package com.zhy.http.okhttp.callback;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class FileCallBack extends Callback<File> {
    private final String mDestFileDir;
    private final String mDestFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        mDestFileDir = destFileDir;
        mDestFileName = destFileName;
    }

    @Override
    public File parseNetworkResponse(Response response) throws Exception {
        Handler handler = new Handler(Looper.getMainLooper());
        File file = new File(mDestFileDir, mDestFileName);
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("无法创建目录：" + parent);
        }
        ResponseBody body = response.body();
        long total = body.contentLength();
        long sum = 0;
        int lastPercent = -1;
        byte[] buf = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                sum += n;
                // Progress is posted only when the whole percentage changes, only for a known
                // positive length, and once more at 1f on completion; okhttputils posts after
                // every read, even when the length is unknown.
                if (total > 0) {
                    int percent = (int) (sum * 100 / total);
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        postProgress(handler, sum * 1f / total, total);
                    }
                }
            }
        }
        if (lastPercent != 100) {
            postProgress(handler, 1f, total > 0 ? total : sum);
        }
        return file;
    }

    private void postProgress(Handler handler, final float progress, final long total) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                inProgress(progress, total);
            }
        });
    }
}
