/*
 * Opens a PDF viewer for a file path taken from the intent, with the file's name as the title. The
 * download button is shown only when the showDown extra is true. Before rendering, it prefers a
 * copy in internal storage, falling back to the given path when that copy does not exist.
 */
package com.cyvidor.xycworkfile.ShareAuto;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.youyi.yypdflibrary.View.YYPDFView;
import com.cyvidor.xycworkfile.Activity.BaseActivity;
import com.cyvidor.xycworkfile.R;

import java.io.File;

/**
 * 查看已保存的文件
 */
public class FileReaderActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_detial);
        String filePath = getIntent().getStringExtra("filePath");
        ((TextView) findViewById(R.id.id_name)).setText(new File(filePath).getName());
        findViewById(R.id.bt_down).setVisibility(getIntent().getBooleanExtra("showDown", false) ? View.VISIBLE : View.GONE);
        findViewById(R.id.id_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The local copy's name is file_id joined directly to the file name. For example, file_id
        // "42" and path "/cache/a.pdf" look for "42a.pdf" in getFilesDir().
        File pdf = new File(getFilesDir(), getIntent().getStringExtra("file_id") + new File(filePath).getName());
        ((YYPDFView) findViewById(R.id.pdfView)).intiPdf(pdf.exists() ? pdf.getPath() : filePath, true, null);
    }
}
