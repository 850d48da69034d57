/*
 * Each test starts a fresh game, drives AdManager through SDKMgr and checks two things. The first
 * is which ad views sit in the activity's content frame, found by the position ID that Listener
 * puts in each view's tag. The second is how many lines each callback logged under SDKEvent. Ads
 * load as main-looper tasks, so Game.idle(0) lets requests complete and longer idles let shown ads
 * run until they close. The last tests cover the on-demand splash activity, its failure path and
 * deep links.
 */
package sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONArray;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.unified.base.UnifiedVivoAd;
import com.vivo.mobilead.unified.base.UnifiedVivoAdListener;

import demo.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    private static final String ICON_1 = "YOUR_NATIVE_ICON_ID_1";

    private MainActivity game;

    @Before
    public void startGame() {
        game = Game.start();
        // Cleared so event counts start at zero rather than including the events logged during
        // startup.
        ShadowLog.clear();
    }

    /** 游戏窗口上正在展示的广告（按广告位ID） */
    private List<View> shown(String id) {
        // addContentView puts ads directly under android.R.id.content, so only its direct children
        // need checking.
        ViewGroup content = game.findViewById(android.R.id.content);
        List<View> views = new ArrayList<>();
        for (int i = 0; i < content.getChildCount(); i++) {
            if (id.equals(content.getChildAt(i).getTag())) {
                views.add(content.getChildAt(i));
            }
        }
        return views;
    }

    private int events(String name) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SDKEvent")) {
            // Requires the space that Log writes before the JSON, so a longer event name sharing
            // this prefix is not counted.
            n += item.msg.startsWith(name + " ") ? 1 : 0;
        }
        return n;
    }

    @Test
    public void bannerLoadsFirstShowsAtBottomAndCloses() {
        // Nothing is loaded, so showBanner only requests the banner and marks it wanted; during
        // idle(0), onAdReady shows it.
        assertFalse(SDKMgr.isBannerLoad());
        SDKMgr.showBanner();
        Game.idle(0);
        View banner = shown("YOUR_BANNER_POSITION_ID").get(0);
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        // Still true with mLoaded empty, because the banner is on screen.
        assertTrue(SDKMgr.isBannerLoad());
        assertEquals(1, events("Banner_onAdShow"));

        SDKMgr.closeBanner();
        assertTrue(shown("YOUR_BANNER_POSITION_ID").isEmpty());
        assertFalse(SDKMgr.isBannerLoad());
    }

    @Test
    public void bannerClosedByTheUserLeavesTheInterstitial() throws Exception {
        // The first showInterstitial only loads; after the idle, the second call puts the
        // interstitial in SLOT_VIDEO while the banner sits in SLOT_BANNER.
        SDKMgr.showBanner();
        SDKMgr.showInterstitial();
        Game.idle(0);
        SDKMgr.showInterstitial();
        View banner = shown("YOUR_BANNER_POSITION_ID").get(0);
        // 用户点了广告上的关闭，SDK 回调 onAdClose（替身的广告没有关闭按钮）
        Object onClick = shadowOf(banner).getOnClickListener();
        // The click listener's enclosing instance is the banner ad, and that ad's listener field
        // holds AdManager's Listener for the banner.
        Field ad = onClick.getClass().getDeclaredField("this$0");
        ad.setAccessible(true);
        Field listener = UnifiedVivoAd.class.getDeclaredField("listener");
        listener.setAccessible(true);
        ((UnifiedVivoAdListener) listener.get(ad.get(onClick))).onAdClose();
        // onAdClose removed only the banner's own view; the interstitial in the other slot stays.
        assertTrue(shown("YOUR_BANNER_POSITION_ID").isEmpty());
        assertEquals(1, shown("YOUR_INTERSTITIAL_POSITION_ID").size());
    }

    @Test
    public void loadAllThenInterstitialAndFullscreenCloseAndReload() {
        SDKMgr.loadAllAd();
        Game.idle(0);
        assertTrue(SDKMgr.isBannerLoad());
        assertTrue(SDKMgr.isRewardReady());
        // Four non-template native IDs: two icons, one banner and one interstitial.
        assertEquals(4, JSONArray.parseArray(SDKMgr.getAvailableNative(-1)).size());
        // SDKMgr is expected to join the template IDs with a comma after each one.
        assertEquals("YOUR_TEMPLATE_ID_1,YOUR_TEMPLATE_ID_2,", SDKMgr.getValidTemplateAdList());

        SDKMgr.showInterstitial();
        assertEquals(1, shown("YOUR_INTERSTITIAL_POSITION_ID").size());
        // Five seconds let the shown interstitial close by itself; onAdClose then reloads it,
        // which gives a second onAdReady.
        Game.idle(5000);
        assertTrue(shown("YOUR_INTERSTITIAL_POSITION_ID").isEmpty());
        assertEquals(1, events("Interstitial_onAdClose"));
        assertEquals(2, events("Interstitial_onAdReady"));

        SDKMgr.showFullscreen();
        assertEquals(1, shown("YOUR_FULLSCREEN_VIDEO_POSITION_ID").size());
        Game.idle(5000);
        assertEquals(1, events("Fullscreen_onAdClose"));
        assertEquals(2, events("Fullscreen_onAdReady"));
    }

    @Test
    public void rewardedVideoIsReadyOnceLoadedVerifiedAndReloaded() {
        assertFalse(SDKMgr.isRewardReady());
        // Not ready yet, so the call only loads and nothing appears; after the idle the video is
        // ready.
        SDKMgr.showRewardedVideo();
        Game.idle(0);
        assertTrue(shown("YOUR_REWARD_VIDEO_POSITION_ID").isEmpty());
        assertTrue(SDKMgr.isRewardReady());

        SDKMgr.showRewardedVideo();
        // Showing took the view out of mLoaded, so it is not ready until the reload that onAdClose
        // starts.
        assertFalse(SDKMgr.isRewardReady());
        assertEquals(1, shown("YOUR_REWARD_VIDEO_POSITION_ID").size());
        Game.idle(15000);
        assertEquals(1, events("Reward_onRewardVerify"));
        assertTrue(shown("YOUR_REWARD_VIDEO_POSITION_ID").isEmpty());
        // Ready again because onAdClose requested a new video and it loaded within the same idle.
        assertTrue(SDKMgr.isRewardReady());
    }

    @Test
    public void nativeKeysListedOnceLoadedGoneOnceShownClickedAndClosed() {
        // Native key lists are JSON arrays, "[]" before anything loads.
        assertEquals("[]", SDKMgr.getAvailableNative(-1));
        SDKMgr.loadAvailableNative(0);
        Game.idle(0);
        assertEquals("[\"" + ICON_1 + "\",\"YOUR_NATIVE_ICON_ID_2\"]", SDKMgr.getAvailableNative(0));
        assertEquals("[]", SDKMgr.getAvailableNative(1));

        SDKMgr.showIconNative(ICON_1, 2);
        // Showing ICON_1 took it out of mLoaded, leaving only the second icon listed.
        assertEquals("[\"YOUR_NATIVE_ICON_ID_2\"]", SDKMgr.getAvailableNative(0));
        assertEquals(1, shown(ICON_1).size());
        // Icon slots are their positions, so click and hide address position 2.
        SDKMgr.clickIconNative(2);
        assertEquals(1, events("Native_onAdClick"));
        SDKMgr.hideIconNative(2);
        assertTrue(shown(ICON_1).isEmpty());
        // The reload that openNative started after the show completes here, so ICON_1 is listed
        // again.
        Game.idle(0);
        assertTrue(SDKMgr.getAvailableNative(0).contains(ICON_1));
    }

    @Test
    public void keyedNativeShowClickAndClose() {
        // 不认识的样式、没有 key、还没有加载：加载全部原生广告
        SDKMgr.showNative(null, "popup");
        Game.idle(0);
        // All four non-template native IDs are ready, because kind -1 covers icon, banner and
        // interstitial.
        assertEquals(4, JSONArray.parseArray(SDKMgr.getAvailableNative(-1)).size());
        SDKMgr.loadAvailableNative(-1);
        Game.idle(0);
        // Style "icon" lays the banner ID out as a 160 px square in slot 7, shifted by x 30 and y
        // 40.
        SDKMgr.showNative("YOUR_NATIVE_BANNER_ID", "icon", 7, 30, 40);
        View ad = shown("YOUR_NATIVE_BANNER_ID").get(0);
        assertEquals(30f, ad.getTranslationX(), 0);
        assertEquals(40f, ad.getTranslationY(), 0);
        SDKMgr.dN("YOUR_NATIVE_BANNER_ID", 7);
        assertEquals(1, events("Native_onAdClick"));
        // Closing by ID empties every slot whose view carries this tag.
        SDKMgr.closeNative("YOUR_NATIVE_BANNER_ID");
        assertTrue(shown("YOUR_NATIVE_BANNER_ID").isEmpty());

        // No ID is given, so the first loaded native interstitial is shown.
        SDKMgr.showNativeInterstitial();
        assertEquals(1, shown("YOUR_NATIVE_INTERSTITIAL_ID").size());
        SDKMgr.closeNativeInterstitial();
        assertTrue(shown("YOUR_NATIVE_INTERSTITIAL_ID").isEmpty());
    }

    @Test
    public void closeOrClickOfAnEmptySlotDoesNothing() {
        SDKMgr.clickNativeBanner();
        SDKMgr.closeNativeBanner();
        SDKMgr.clickTemplate();
        SDKMgr.closeTemplate();
        SDKMgr.dN("YOUR_NATIVE_BANNER_ID", 3);
        SDKMgr.closeNative("YOUR_NATIVE_BANNER_ID", 3);
        assertEquals(0, events("Native_onAdClick") + events("Template_onAdClick"));
    }

    @Test
    public void templateShownByIndexClickedAndClosed() {
        // No template is loaded, so index 0 is out of range and the call only starts loading both.
        SDKMgr.showTemplate(0);
        Game.idle(0);
        assertEquals("YOUR_TEMPLATE_ID_1,YOUR_TEMPLATE_ID_2,", SDKMgr.getValidTemplateAdList());
        // Index 5 is past the two loaded templates, so it only requests them again; index 1 then
        // shows the second template.
        SDKMgr.showTemplate(5);
        SDKMgr.showTemplate(1);
        assertEquals(1, shown("YOUR_TEMPLATE_ID_2").size());
        assertTrue(shown("YOUR_TEMPLATE_ID_1").isEmpty());
        SDKMgr.clickTemplate();
        assertEquals(1, events("Template_onAdClick"));
        SDKMgr.closeTemplate();
        assertTrue(shown("YOUR_TEMPLATE_ID_2").isEmpty());
    }

    @Test
    public void splashAdOnDemandReturnsToTheGame() {
        // SDKMgr is expected to start SplashActivity2 from the game; the test then builds that
        // activity from the intent.
        SDKMgr.showSplashAd();
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(SplashActivity2.class.getName(), intent.getComponent().getClassName());
        SplashActivity2 splash = Robolectric.buildActivity(SplashActivity2.class, intent).setup().get();
        Game.idle(0);
        assertEquals(1, events("Splash_onAdShow"));
        // After the ad's 3 s the splash finishes without starting anything, which returns the user
        // to the game below it.
        Game.idle(3000);
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void splashAdFailureReturnsToTheGameAtOnce() throws Exception {
        // 广告SDK没有初始化时，开屏广告加载失败
        Field inited = VivoAdManager.class.getDeclaredField("inited");
        inited.setAccessible(true);
        inited.set(VivoAdManager.getInstance(), false);
        SplashActivity2 splash = Robolectric.buildActivity(SplashActivity2.class).setup().get();
        Game.idle(0);
        assertTrue(splash.isFinishing());
        // The failure event carries the SDK's error code and message as a JSON object.
        assertTrue(Game.logged("SDKEvent", "Splash_onAdFailed {\"code\":\"40200\",\"err\":\"广告SDK未初始化\"}"));
    }

    @Test
    public void deeplinkStartsAnInstalledAppOrItsStorePage() {
        // The app's own package has a launcher activity, SplashActivity, so its launch intent is
        // used.
        SDKMgr.deeplinkToApp(game.getPackageName());
        Intent launch = shadowOf(game).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        // No such package is installed, so the store details URI is started instead.
        SDKMgr.deeplinkToApp("com.example.missing");
        Intent store = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.missing", store.getDataString());
        // 没有应用商店的设备：不崩溃
        shadowOf(game.getApplication()).checkActivities(true);
        SDKMgr.deeplinkToApp("com.example.missing");
    }
}
