/*
 * Holds one shared set of vivo ads and moves each ad view through two maps. A load request builds
 * the SDK ad for a position ID with its own Listener, and onAdReady stores the ready view in
 * mLoaded under that ID. Showing takes the view out of mLoaded, records it in mShown under a slot
 * number and adds it over MainActivity.that's content. close, or the SDK's onAdClose, takes it off
 * again, and onAdClose also requests the same ID so it becomes ready once more. The native and
 * template methods pick an ID from the loaded ones of a kind and refill it after a successful
 * show, while the getters report which native IDs are waiting in mLoaded.
 */
package sdk;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONArray;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.nativeexpress.UnifiedVivoNativeExpressAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

import demo.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 广告：加载好的广告按广告位ID保存，展示时加到游戏窗口上，关闭时移走
 */
public class AdManager {

    /**
     * Used with sdk.Log, not android.util.Log, so the deeplink debug line prints only when
     * Log.debug is on.
     */
    private static final String TAG = "AdManager";

    // 广告位ID（占位，换成 vivo 广告后台的ID）
    private static final String BANNER_ID = "YOUR_BANNER_POSITION_ID";
    private static final String INTERSTITIAL_ID = "YOUR_INTERSTITIAL_POSITION_ID";
    private static final String FULLSCREEN_ID = "YOUR_FULLSCREEN_VIDEO_POSITION_ID";
    private static final String REWARD_ID = "YOUR_REWARD_VIDEO_POSITION_ID";

    // 原生广告位，按种类：0 icon, 1 banner, 2 interstitial, 3 模板
    private static final String[][] NATIVE_IDS = {
            {"YOUR_NATIVE_ICON_ID_1", "YOUR_NATIVE_ICON_ID_2"},
            {"YOUR_NATIVE_BANNER_ID"},
            {"YOUR_NATIVE_INTERSTITIAL_ID"},
            {"YOUR_TEMPLATE_ID_1", "YOUR_TEMPLATE_ID_2"},
    };
    /**
     * A style name's index here is its style number, so "icon" maps to 0 and any unknown name to
     * -1.
     */
    private static final List<String> STYLES = Arrays.asList("icon", "banner", "interstitial", "template");
    /**
     * Kind numbers serve as rows of NATIVE_IDS, as style numbers for layoutOf and as arguments to
     * loadedKeys.
     */
    private static final int ICON = 0;
    private static final int BANNER = 1;
    private static final int INTERSTITIAL = 2;
    private static final int TEMPLATE = 3;

    // 展示位：原生 icon 用调用方给的位置，其余各占一个
    private static final int SLOT_NATIVE_BANNER = -1;
    /**
     * The fixed slots are all negative, so they cannot collide with an icon position of zero or
     * above used as a slot key.
     */
    private static final int SLOT_NATIVE_INTERSTITIAL = -2;
    private static final int SLOT_TEMPLATE = -3;
    private static final int SLOT_BANNER = -4;
    /**
     * Interstitial, fullscreen and reward video share this slot, so showing one of them closes
     * whichever of them is up.
     */
    private static final int SLOT_VIDEO = -5;

    /**
     * Sizes are pixels passed to FrameLayout.LayoutParams; ICON_SIZE also spaces icons down the
     * screen, so position 2 sits 320 px from the top.
     */
    private static final int ICON_SIZE = 160;
    private static final int BANNER_HEIGHT = 160;
    private static final int POPUP_SIZE = 600;

    /**
     * Created on the first getInstance; Game.start sets it back to null through reflection so each
     * test starts with empty maps.
     */
    private static AdManager sInstance = null;

    /**
     * Ready views not yet shown, one per position ID; a second ready view for the same ID replaces
     * the first in the map.
     */
    private final Map<String, View> mLoaded = new HashMap<>();
    /**
     * Views on screen, one per slot; icon slots are the caller's positions and the rest are the
     * negative SLOT constants.
     */
    private final Map<Integer, View> mShown = new HashMap<>();
    /**
     * Set when showBanner finds no loaded banner, so the banner's onAdReady shows it as soon as it
     * arrives.
     */
    private boolean mBannerWanted = false;

    public static synchronized AdManager getInstance() {
        if (sInstance == null) {
            sInstance = new AdManager();
        }
        return sInstance;
    }

    ////////////////////////////////////////////////////////////////////////////////  加载

    public void loadAllAd() {
        // Only starts requests; views arrive later through Listener.onAdReady, so nothing can be
        // shown right after this returns.
        load(BANNER_ID);
        load(INTERSTITIAL_ID);
        load(FULLSCREEN_ID);
        load(REWARD_ID);
        loadNative();
        loadKind(TEMPLATE);
    }

    public void loadNative() {
        loadNativeIcon();
        loadNativeBanner();
        loadNativeInterstitial();
    }

    public void loadNativeIcon() {
        loadKind(ICON);
    }

    public void loadNativeBanner() {
        loadKind(BANNER);
    }

    public void loadNativeInterstitial() {
        loadKind(INTERSTITIAL);
    }

    /**
     * Requests every ID in the row for kind, which must be 0 to 3 or the array access throws.
     */
    private void loadKind(int kind) {
        for (String id : NATIVE_IDS[kind]) {
            load(id);
        }
    }

    /**
     * Picks the SDK class by ID: exact matches for banner and reward, the interstitial class for
     * both the interstitial and fullscreen IDs, and native express for everything else, logged as
     * Template or Native. Each request gets a new Listener bound to this ID.
     */
    private void load(String id) {
        Activity activity = MainActivity.that;
        AdParams params = new AdParams.Builder(id).build();
        if (BANNER_ID.equals(id)) {
            new UnifiedVivoBannerAd(activity, params, new Listener(id, "Banner")).loadAd();
        } else if (REWARD_ID.equals(id)) {
            new UnifiedVivoRewardVideoAd(activity, params, new Listener(id, "Reward")).loadAd();
        } else if (INTERSTITIAL_ID.equals(id) || FULLSCREEN_ID.equals(id)) {
            String name = INTERSTITIAL_ID.equals(id) ? "Interstitial" : "Fullscreen";
            new UnifiedVivoInterstitialAd(activity, params, new Listener(id, name)).loadAd();
        } else {
            String name = kindOf(id) == TEMPLATE ? "Template" : "Native";
            new UnifiedVivoNativeExpressAd(activity, params, new Listener(id, name)).loadAd();
        }
    }

    ////////////////////////////////////////////////////////////////////////////////  展示、关闭、点击

    /**
     * 展示已加载的广告 id；没有加载的就去加载，这次不展示
     */
    private boolean show(String id, int slot, FrameLayout.LayoutParams params, int x, int y) {
        // Removing the view means each loaded view is handed out once; a second show of the same
        // ID finds nothing until a reload finishes.
        View view = mLoaded.remove(id);
        if (view == null) {
            // Not ready: requests the ad and reports false so callers such as showBanner can try
            // again when it arrives.
            load(id);
            return false;
        }
        // Empties the slot first, so the previous view leaves the window and mShown never holds
        // two views for one slot.
        close(slot);
        view.setTranslationX(x);
        view.setTranslationY(y);
        mShown.put(slot, view);
        // The view is laid out by params in the activity's content frame, then shifted by the
        // translations set above.
        MainActivity.that.addContentView(view, params);
        return true;
    }

    /**
     * Empty slots are ignored; unlike onAdClose, no reload is requested here.
     */
    private void close(int slot) {
        View view = mShown.remove(slot);
        if (view != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * Passes a tap to the shown view's click handler; the tests expect this to log the ad's
     * onAdClick event.
     */
    private void click(int slot) {
        View view = mShown.get(slot);
        if (view != null) {
            view.performClick();
        }
    }

    /**
     * ICON gives a 160 px square at the top left and INTERSTITIAL a centred 600 px square; every
     * other style, including BANNER, TEMPLATE and -1, gives a full-width 160 px strip at the
     * bottom.
     */
    private static FrameLayout.LayoutParams layoutOf(int style) {
        switch (style) {
            case ICON:
                return new FrameLayout.LayoutParams(ICON_SIZE, ICON_SIZE, Gravity.TOP | Gravity.LEFT);
            case INTERSTITIAL:
                return new FrameLayout.LayoutParams(POPUP_SIZE, POPUP_SIZE, Gravity.CENTER);
            default:
                return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, BANNER_HEIGHT, Gravity.BOTTOM);
        }
    }

    private static FrameLayout.LayoutParams fullScreen() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void showBanner() {
        // Traced from empty: show returns false after starting a load, so wanted becomes true;
        // onAdReady then calls back here, show returns true and wanted goes back to false.
        mBannerWanted = !show(BANNER_ID, SLOT_BANNER, layoutOf(BANNER), 0, 0);
    }

    public void closeBanner() {
        mBannerWanted = false;
        close(SLOT_BANNER);
    }

    /**
     * Also true while the banner is on screen, after show has taken it out of mLoaded.
     */
    public boolean isBannerLoad() {
        return mLoaded.containsKey(BANNER_ID) || mShown.containsKey(SLOT_BANNER);
    }

    /**
     * With nothing loaded this only starts a load, and the result of show is dropped, so the
     * caller has to call again later.
     */
    public void showInterstitial() {
        show(INTERSTITIAL_ID, SLOT_VIDEO, layoutOf(INTERSTITIAL), 0, 0);
    }

    public void showFullscreen() {
        show(FULLSCREEN_ID, SLOT_VIDEO, fullScreen(), 0, 0);
    }

    /**
     * False while a video plays, because show took it out of mLoaded; it turns true again after
     * onAdClose's reload completes.
     */
    public boolean isRewardReady() {
        return mLoaded.containsKey(REWARD_ID);
    }

    public void showRewardedVideo() {
        show(REWARD_ID, SLOT_VIDEO, fullScreen(), 0, 0);
    }

    ////////////////////////////////////////////////////////////////////////////////  原生广告

    private static int kindOf(String id) {
        // Returns the first row that lists id, or -1 for any ID outside NATIVE_IDS, null included.
        for (int kind = 0; kind < NATIVE_IDS.length; kind++) {
            if (Arrays.asList(NATIVE_IDS[kind]).contains(id)) {
                return kind;
            }
        }
        return -1;
    }

    /**
     * 已加载的原生广告位ID；kind 为 -1 时是 icon、banner、interstitial 三种
     */
    private List<String> loadedKeys(int kind) {
        // Keys come out by row and then in each row's listed order, which is the order openNative
        // picks from; with everything loaded, kind -1 gives both icons, then the native banner,
        // then the native interstitial.
        List<String> keys = new ArrayList<>();
        for (int k = 0; k < NATIVE_IDS.length; k++) {
            if (kind == k || (kind < 0 && k != TEMPLATE)) {
                for (String id : NATIVE_IDS[k]) {
                    if (mLoaded.containsKey(id)) {
                        keys.add(id);
                    }
                }
            }
        }
        return keys;
    }

    public String getAllNativeAdKey() {
        // fastjson renders the list as a JSON array string, "[]" when nothing is loaded.
        return JSONArray.toJSONString(loadedKeys(-1));
    }

    public String iconNativeLoaded() {
        return JSONArray.toJSONString(loadedKeys(ICON));
    }

    public String bannerNativeLoaded() {
        return JSONArray.toJSONString(loadedKeys(BANNER));
    }

    public String interstitialNativeLoaded() {
        return JSONArray.toJSONString(loadedKeys(INTERSTITIAL));
    }

    /**
     * 以 style 的样式在 slot 展示原生广告 id（为 null 时取该样式已加载的任一个），展示后补加载一个
     */
    private void openNative(int style, String id, int slot, int x, int y) {
        // With no ID given, the first loaded key of the style is used; style -1 draws from icon,
        // banner and interstitial together.
        if (id == null) {
            List<String> keys = loadedKeys(style);
            // Nothing is ready, so it requests the whole style, or all three kinds for -1, and
            // shows nothing this time.
            if (keys.isEmpty()) {
                if (style < 0) {
                    loadNative();
                } else {
                    loadKind(style);
                }
                return;
            }
            id = keys.get(0);
        }
        // Requests the same ID again after a successful show; a failed show has already started
        // its own load.
        if (show(id, slot, layoutOf(style), x, y)) {
            load(id);
        }
    }

    public void openNativeIcon(String adId, int position) {
        // The position is the slot and sets the height: position 2 is drawn at y = 2 × 160 = 320.
        openNative(ICON, adId, position, 0, position * ICON_SIZE);
    }

    public void closeNativeIcon(int position) {
        close(position);
    }

    public void clickNativeIcon(int position) {
        click(position);
    }

    public void openNativeBanner(String adId) {
        openNative(BANNER, adId, SLOT_NATIVE_BANNER, 0, 0);
    }

    public void closeNativeBanner() {
        close(SLOT_NATIVE_BANNER);
    }

    public void clickNativeBanner() {
        click(SLOT_NATIVE_BANNER);
    }

    public void openNativeInterstitial(String adId) {
        openNative(INTERSTITIAL, adId, SLOT_NATIVE_INTERSTITIAL, 0, 0);
    }

    public void closeNativeInterstitial() {
        close(SLOT_NATIVE_INTERSTITIAL);
    }

    public void clickNativeInterstitial() {
        click(SLOT_NATIVE_INTERSTITIAL);
    }

    /**
     * A known style name sets only the layout, so a banner ID can be drawn as an icon. An unknown
     * name falls back to the ID's own kind, so (null, "popup") becomes -1 and loads all three
     * native kinds when none is ready. position is used directly as the slot.
     */
    public void showNative(String ads, String stype, int position, int x, int y) {
        int style = STYLES.indexOf(stype);
        openNative(style < 0 ? kindOf(ads) : style, ads, position, x, y);
    }

    /**
     * Loops over a copy because close removes from mShown; entries match on the position ID that
     * onAdReady put in each view's tag.
     */
    public void closeNative(String ads) {
        for (Map.Entry<Integer, View> shown : new ArrayList<>(mShown.entrySet())) {
            if (shown.getValue().getTag().equals(ads)) {
                close(shown.getKey());
            }
        }
    }

    public void closeNative(String ads, int position) {
        close(position);
    }

    public void clickNative(String adId, int position) {
        click(position);
    }

    ////////////////////////////////////////////////////////////////////////////////  模板广告

    public String[] getValidTemplateAdList() {
        // Loaded template IDs in NATIVE_IDS order; showTemplate's index refers to this array as it
        // stands at the time of the call.
        return loadedKeys(TEMPLATE).toArray(new String[0]);
    }

    public void showTemplate(int index) {
        String[] valid = getValidTemplateAdList();
        // An index outside the current list, including any index while none is loaded, requests
        // both templates instead. After index 0 is shown, the other template moves to index 0
        // until the first one reloads.
        if (index >= 0 && index < valid.length) {
            openNative(TEMPLATE, valid[index], SLOT_TEMPLATE, 0, 0);
        } else {
            loadKind(TEMPLATE);
        }
    }

    public void closeTemplate() {
        close(SLOT_TEMPLATE);
    }

    public void clickTemplate() {
        click(SLOT_TEMPLATE);
    }

    ////////////////////////////////////////////////////////////////////////////////  其他

    public void goToSplashActivity2() {
        // The splash tests expect this activity to finish back into the game rather than start
        // another.
        MainActivity.that.startActivity(new Intent(MainActivity.that, SplashActivity2.class));
    }

    /**
     * 打开已安装的应用，没有安装就去应用商店的详情页
     */
    public void deeplinkToApp(String pkgName) {
        Activity activity = MainActivity.that;
        // Null when the package is not installed or has no launcher activity, which switches to
        // the store's details page for it.
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(pkgName);
        if (intent == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkgName));
        }
        Log.d(TAG, "deeplinkToApp: " + intent);
        // If no app can handle the intent, startActivity throws ActivityNotFoundException;
        // catching it logs an error instead of ending the game.
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "deeplinkToApp: no app for " + intent);
        }
    }

    /**
     * 一个广告位的回调：打点，加载好的存起来，广告关掉后移走它再加载下一个
     */
    private class Listener implements UnifiedVivoRewardVideoAdListener {

        /**
         * mId is the position this listener was built for. mView is the latest ready view, kept so
         * onAdClose can find it among the shown views.
         */
        private final String mId;
        private final String mName;
        private View mView;

        Listener(String id, String name) {
            mId = id;
            mName = name;
        }

        /**
         * Tags the view with its position ID, which closeNative and the tests match on, then
         * stores it; a banner that showBanner is waiting for is shown straight away.
         */
        @Override
        public void onAdReady(View view) {
            Log.onEvent(mName + "_onAdReady");
            view.setTag(mId);
            mView = view;
            mLoaded.put(mId, view);
            if (BANNER_ID.equals(mId) && mBannerWanted) {
                showBanner();
            }
        }

        /**
         * The failure is only logged; the ID is requested again by the next show or load that
         * names it.
         */
        @Override
        public void onAdFailed(final VivoAdError vivoAdError) {
            Log.onEvent(mName + "_onAdFailed", new HashMap<String, String>() {
                {
                    put("err", vivoAdError.getMsg());
                    put("code", "" + vivoAdError.getCode());
                }
            });
        }

        @Override
        public void onAdShow() {
            Log.onEvent(mName + "_onAdShow");
        }

        @Override
        public void onAdClick() {
            Log.onEvent(mName + "_onAdClick");
        }

        /**
         * Removes the first mShown entry holding this view, whatever its slot, and detaches the
         * view, then reloads the position. If close() already took the view down, only the reload
         * runs.
         */
        @Override
        public void onAdClose() {
            Log.onEvent(mName + "_onAdClose");
            // 关掉的是这个广告自己的展示位
            if (mShown.values().remove(mView)) {
                ((ViewGroup) mView.getParent()).removeView(mView);
            }
            load(mId);
        }

        @Override
        public void onRewardVerify() {
            Log.onEvent(mName + "_onRewardVerify");
        }
    }
}
