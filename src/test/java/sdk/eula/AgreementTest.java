package sdk.eula;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.fd.qmdryd.vivo.R;

import demo.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import sdk.Game;
import sdk.SDKMgr;
import sdk.SplashActivity;

@RunWith(RobolectricTestRunner.class)
public class AgreementTest {

    @Test
    public void dialogLinkShowsUserAgreementWithItsLinksAndBack() {
        SplashActivity splash = Game.launch();
        // The latest dialog is the one that Game.launch() left on screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yonghuxieyi).performClick();
        Intent intent = shadowOf(splash).getNextStartedActivity();
        // Robolectric only records started intents, so the page is built by hand from the recorded
        // one.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();

        assertEquals("用户协议", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        WebView web = page.findViewById(R.id.web_view);
        // The page loads its HTML with loadDataWithBaseURL, and this line reads back what it was
        // given.
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertEquals(page.getString(R.string.eula_content), html);
        assertTrue(html.contains("<a href=\"about://anti-cheat\">"));

        assertEquals(page.getString(R.string.anti_cheat_content), follow(page, web, "about://anti-cheat").getStringExtra("content"));
        assertEquals(page.getString(R.string.sdk_content), follow(page, web, "about://sdk").getStringExtra("content"));
        Intent other = follow(page, web, "https://www.vivo.com.cn/");
        assertEquals(Intent.ACTION_VIEW, other.getAction());
        assertEquals("https://www.vivo.com.cn/", other.getDataString());
        // 没有应用能打开的链接：留在协议页
        shadowOf(page.getApplication()).checkActivities(true);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "mailto:kefu@example.com"));

        page.findViewById(R.id.iv_back).performClick();
        assertTrue(page.isFinishing());
    }

    /**
     * Asserts that the client consumed the URL and returns the intent it started.
     * getNextStartedActivity removes that intent from the queue, so successive calls each see
     * their own intent.
     */
    private static Intent follow(WebViewActivity page, WebView web, String url) {
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url));
        return shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void gameOpensPrivacyPolicy() {
        MainActivity game = Game.start();
        SDKMgr.showPrivacyPolicy();
        Intent intent = shadowOf(game).getNextStartedActivity();
        // The privacy policy uses the same WebViewActivity as the user agreement; only the title
        // and content extras differ.
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("隐私政策", intent.getStringExtra("title"));
        assertEquals(game.getString(R.string.privacy_content), intent.getStringExtra("content"));
    }
}
