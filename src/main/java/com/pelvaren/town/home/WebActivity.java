package com.pelvaren.town.home;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvaren.town.R;
import com.pelvaren.town.util.HttpUtil;
import com.pelvaren.town.util.SetStatusBar;

/**
 * Web page of the home grid's last cell. Nothing is passed in, so it always opens HttpUtil.URL;
 * back steps through the page history before closing the screen.
 */
public class WebActivity extends AppCompatActivity {

    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.web_view)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);
        SetStatusBar.setStatusBar(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this WebView, so its history is what back steps through.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(HttpUtil.URL);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }
}
