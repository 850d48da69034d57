package sdk.eula;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.fd.qmdryd.vivo.R;

public class WebViewActivity extends Activity {

    /**
     * Intent extra names written by the static helpers and by `MyWebClient`, and read in
     * `onCreate`.
     */
    private static final String KEY_CONTENT = "content";
    private static final String KEY_TITLE = "title";
    private static final String KEY_URL = "url";
    private final String mimeType = "text/html";
    private final String encoding = "utf-8";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        
        // Only one of these is normally set. When both are present, the URL wins.
        String content = getIntent().getStringExtra(KEY_CONTENT);
        String url = getIntent().getStringExtra(KEY_URL);
        
        initToolBar(getIntent().getStringExtra(KEY_TITLE));

        WebView webView = findViewById(R.id.web_view);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName(encoding);
        if (null == url) {
            // Loads the string as HTML with no base URL, so relative links inside it have nothing
            // to resolve against.
            webView.loadDataWithBaseURL(null, content, mimeType, encoding, null);
        } else {
            webView.loadUrl(url);
        }
        webView.setWebViewClient(new MyWebClient());
    }

    private void initToolBar(String title) {
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Sets only the content extra, so the new activity's URL is null and the HTML branch runs.
     */
    public static void showWebView(Context context, String title, String content) {
        Intent i = new Intent(context, WebViewActivity.class);
        i.putExtra(KEY_TITLE, title);
        i.putExtra(KEY_CONTENT, content);
        context.startActivity(i);
    }
    /**
     * Sets only the URL extra, so the page is fetched with `loadUrl`.
     */
    public static void showWebViewUrl(Context context, String title, String url) {
        Intent i = new Intent(context, WebViewActivity.class);
        i.putExtra(KEY_TITLE, title);
        i.putExtra(KEY_URL, url);
        context.startActivity(i);
    }

    /**
     * Returning true for every URL means the `WebView` never navigates by itself after the first
     * page; each link is handled here instead.
     */
    private class MyWebClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.e("EULA URL", url);
            // Matching ignores case. Each of the two special links starts a new instance of this
            // activity with a fixed title and string-resource content.
            if ("about://anti-cheat".equalsIgnoreCase(url)) {
                Intent i = new Intent(WebViewActivity.this, WebViewActivity.class);
                i.putExtra(KEY_TITLE, "用户协议禁止作弊条款");
                i.putExtra(KEY_CONTENT, getString(R.string.anti_cheat_content));
                WebViewActivity.this.startActivity(i);
            } else if ("about://sdk".equalsIgnoreCase(url)) {
                Intent i = new Intent(WebViewActivity.this, WebViewActivity.class);
                i.putExtra(KEY_TITLE, "第三方SDK目录");
                i.putExtra(KEY_CONTENT, getString(R.string.sdk_content));
                WebViewActivity.this.startActivity(i);
            } else {
                // Any other link is offered to an external app with `ACTION_VIEW`. If no app can
                // handle it, the failure is only logged and the page stays as it is.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(uri);
                try {
                    WebViewActivity.this.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Log.e("EULA URL", "no app for " + url);
                }
            }
            return true;
        }
    }
}
