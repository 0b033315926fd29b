/*
 * Shows a web page whose title and address come from the launching intent's extras, with a back
 * control that closes the screen.
 */
package com.cyvidor.xycworkfile.Activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.cyvidor.xycworkfile.R;

/**
 * 网页：标题取 extra "title"，加载 extra "url"
 */
public class KyWebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        TextView title = findViewById(R.id.id_title);
        WebView webView = findViewById(R.id.id_webview);
        title.setText(getIntent().getStringExtra("title"));
        findViewById(R.id.id_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing URLs
        // to an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
