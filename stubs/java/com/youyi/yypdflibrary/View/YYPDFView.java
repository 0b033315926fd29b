// Stand-in for the maker's YYPDF SDK view (no PDF rendering; reports on the file), written for this project.
package com.youyi.yypdflibrary.View;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class YYPDFView extends LinearLayout {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![s\\w])");
    private TextView mText;

    public interface OnPdfListenreer {
        void result(boolean isSuccess, String msg, int total);

        void onPageChagne(int current, int total);
    }

    public YYPDFView(Context context) {
        this(context, null);
    }

    public YYPDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        mText = new TextView(context);
        mText.setGravity(Gravity.CENTER);
        mText.setPadding(pad, pad, pad, pad);
        addView(mText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void intiPdf(String path, boolean flag, OnPdfListenreer listener) {
        byte[] data;
        try {
            if (path == null) {
                throw new IOException("路径为空");
            }
            File file = new File(path);
            if (!file.isFile()) {
                throw new IOException("文件不存在");
            }
            data = Files.readAllBytes(file.toPath());
        } catch (IOException | RuntimeException e) {
            String reason = e.getMessage() == null ? e.toString() : e.getMessage();
            fail(reason, listener);
            return;
        }
        String content = new String(data, StandardCharsets.ISO_8859_1);
        if (!content.startsWith("%PDF-")) {
            fail("不是PDF文件", listener);
            return;
        }
        int pages = 0;
        Matcher m = PAGE.matcher(content);
        while (m.find()) {
            pages++;
        }
        pages = Math.max(pages, 1);
        mText.setText(new File(path).getName() + "\n共 " + pages + " 页");
        if (listener != null) {
            listener.result(true, path, pages);
            listener.onPageChagne(1, pages);
        }
    }

    private void fail(String reason, OnPdfListenreer listener) {
        mText.setText("无法打开：" + reason);
        if (listener != null) {
            listener.result(false, reason, 0);
        }
    }
}
