package co.telnofen.bxsdkdemo.ui.start;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import co.telnofen.bxsdkdemo.R;
import co.telnofen.bxsdkdemo.base.BaseActivity;

/**
 * 打开广告的 jump_url；网页发起的下载交给系统处理
 */
public class WebViewDownActivity extends BaseActivity {

    @Override
    protected int layoutInit() {
        return R.layout.activity_web_view_down;
    }

    @Override
    protected void bindEvent() {
        WebView webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
