/*
 * A static bridge for the game's script layer to ads, login, device info, analytics and web pages.
 * Calls with side effects are posted to the UI thread of the activity held in MainActivity.that,
 * so they return at once. Most are then done by the AdManager singleton. Queries instead run on
 * the caller's thread and return strings or booleans from AdManager or DevUtils. Numbers arrive as
 * doubles and are cast to int before use. MainActivity.that must be set before any method that
 * posts work or reads resources is called.
 */
package sdk;

import com.alibaba.fastjson.JSONObject;
import com.fd.qmdryd.vivo.R;
import com.hjq.toast.ToastUtils;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoUnionSDK;

import demo.MainActivity;

import sdk.eula.WebViewActivity;

public class SDKMgr {

    ////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////// 实名认证
    public static void certification() {
        // The log line runs on the caller's thread before the login work is queued.
        Log.e("实名认证", "===========================>其实就是实名认证");
        // certification returns before login has run. MainActivity.loginSDK only starts once the
        // UI thread takes the queued Runnable.
        MainActivity.that.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MainActivity.loginSDK();
            }
        });
    }

    ////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////  原生广告

    public static void showNative(String ads, String stype){
        // The two-argument form passes 0 for position, x and y alike.
        MainActivity.that.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().showNative(ads, stype,0, 0,0);
            }
        });
    }

    public static void showNative(String ads, String stype, double position ,double x, double y){
        MainActivity.that.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The (int) casts truncate toward zero, so a position of 2.9 becomes 2 and an x of
                // -0.5 becomes 0.
                AdManager.getInstance().showNative(ads, stype,(int)position, (int)x,(int)y);
            }
        });
    }

    public static void closeNative(String ads) {
        MainActivity.that.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().closeNative(ads);
            }
        });
    }

    public static void closeNative(String ads , double position) {
        MainActivity.that.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the slot at this position is closed, unlike the one-argument overload,
                // which passes just the ad key.
                AdManager.getInstance().closeNative(ads, (int)position);
            }
        });
    }

    /**
     * Reports a click on the native ad with this id at the given position. The position is
     * truncated like the others.
     */
    public static void dN(String adId , double position) {
        MainActivity.that.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().clickNative(adId, (int)position);
            }
        });
    }

    public static void showToast(String msg) {
        MainActivity.that.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // ToastUtils is called on the UI thread, so a toast can be asked for from any
                // thread.
                ToastUtils.show(msg);
            }
        });
    }

    public static void loadAllAd() {
        MainActivity.that.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Loading is only started here. Callers learn what is ready through
                // getAvailableNative or the *Loaded queries.
                AdManager.getInstance().loadAllAd();
            }
        });
    }

    public static void loadNative() {
        MainActivity.that.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().loadNative();
            }
        });
    }

    public static void loadNativeIcon() {
        MainActivity.that.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().loadNativeIcon();
            }
        });
    }

    public static void loadNativeBanner() {
        MainActivity.that.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().loadNativeBanner();
            }
        });
    }

    public static void loadNativeInterstitial() {
        MainActivity.that.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().loadNativeInterstitial();
            }
        });
    }

    // type: -1 all, 0 icon, 1 banner, 2 interstitial
    public static void loadAvailableNative(double type) {

        // The cast decides the case: 1.7 becomes 1 and loads banners, -1.4 becomes -1 and loads
        // all. A value such as 3 matches no case and loads nothing.
        switch ((int)type) {
            case -1:
                SDKMgr.loadNative();
                break;
            case 0:
                SDKMgr.loadNativeIcon();
                break;
            case 1:
                SDKMgr.loadNativeBanner();
                break;
            case 2:
                SDKMgr.loadNativeInterstitial();
                break;
        }
    }

    public static String getAvailableNative(double type) {
        // "[]" is what a type outside -1..2 gets back, e.g. 5.0, since no case assigns ret.
        String ret = "[]";

        switch ((int)type) {
            case -1:
                // Type -1 asks for every loaded native key, not one category.
                ret = SDKMgr.availableNative();
                break;
            case 0:
                ret = SDKMgr.iconNativeLoaded();
                break;
            case 1:
                ret = SDKMgr.bannerNativeLoaded();
                break;
            case 2:
                ret = SDKMgr.interstitialNativeLoaded();
                break;
        }

        return ret;
    }

    public static String availableNative() {
        // This runs on the caller's thread, not the UI thread, unlike the show and load calls.
        return AdManager.getInstance().getAllNativeAdKey();
    }

    public static String iconNativeLoaded() {
        return AdManager.getInstance().iconNativeLoaded();
    }

    public static void showIconNative() {
        // Passes a null ad id to the one-argument overload, which forwards it to
        // AdManager.openNativeIcon.
        showIconNative(null);
    }

    public static void showIconNative(String adId) {
        MainActivity.that.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 4 is the same default position used by hideIconNative() and clickIconNative(),
                // so the no-argument show, hide and click act on one slot.
                AdManager.getInstance().openNativeIcon(adId, 4);
            }
        });
    }

    public static void showIconNative(String adId, double position) {
        MainActivity.that.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A double position such as 4.0 reaches AdManager as 4, so it hits the same slot
                // as the one-argument overload.
                AdManager.getInstance().openNativeIcon(adId, (int)position);
            }
        });
    }

    public static void hideIconNative() {
        // This overload takes an int, while the show and click overloads take a double.
        hideIconNative(4);
    }

    public static void hideIconNative(int position) {
        MainActivity.that.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().closeNativeIcon(position);
            }
        });
    }

    public static void clickIconNative() {
        // The literal 4.0 selects the double overload, which calls itself otherwise.
        clickIconNative(4.0);
    }

    public static void clickIconNative(double position) {
        MainActivity.that.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The click is queued like the show and hide calls, so it runs after any of them
                // queued earlier.
                AdManager.getInstance().clickNativeIcon((int)position);
            }
        });
    }

    public static void showFullscreen() {
        MainActivity.that.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Fullscreen is posted like the other show calls, so this method returns before
                // the ad appears.
                AdManager.getInstance().showFullscreen();
            }
        });
    }

    public static String bannerNativeLoaded() {
        // Answered at once on the caller's thread, while the matching show and close calls are
        // queued.
        return AdManager.getInstance().bannerNativeLoaded();
    }

    public static void showNativeBanner() {
        // Passes null as the ad id to the overload below.
        showNativeBanner(null);
    }

    public static void showNativeBanner(String adId) {
        MainActivity.that.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The id goes straight to AdManager.openNativeBanner, so a null id from the
                // overload above reaches it unchanged.
                AdManager.getInstance().openNativeBanner(adId);
            }
        });
    }

    public static void closeNativeBanner() {
        MainActivity.that.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().closeNativeBanner();
            }
        });
    }

    public static void clickNativeBanner() {
        MainActivity.that.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().clickNativeBanner();
            }
        });
    }

    public static String interstitialNativeLoaded() {
        return AdManager.getInstance().interstitialNativeLoaded();
    }

    public static void showNativeInterstitial() {
        // Same pattern as showNativeBanner(): a null ad id goes to the one-argument form.
        showNativeInterstitial(null);
    }

    public static void showNativeInterstitial(String adId) {
        MainActivity.that.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().openNativeInterstitial(adId);
            }
        });
    }

    public static void closeNativeInterstitial() {
        MainActivity.that.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().closeNativeInterstitial();
            }
        });
    }

    public static void clickNativeInterstitial() {
        MainActivity.that.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().clickNativeInterstitial();
            }
        });
    }

    public static void showInterstitial() {
        MainActivity.that.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().showInterstitial();
            }
        });
    }

    public static void showBanner() {
        MainActivity.that.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().showBanner();
            }
        });
    }

    public static void closeBanner() {
        MainActivity.that.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().closeBanner();
            }
        });
    }

    public static boolean isRewardReady() {
        // This is read at once on the caller's thread, while showRewardedVideo runs later on the
        // UI thread. A true result here is not checked again when the show runs.
        return AdManager.getInstance().isRewardReady();
    }

    public static void showRewardedVideo() {
        MainActivity.that.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().showRewardedVideo();
            }
        });
    }

    public static void jumpLeisureSubject() {
        MainActivity.that.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d("MainActivity", "jumpLeisureSubject");
                // Opens the forum page through the union SDK's jumpTo with the FORUM jump type.
                VivoUnionSDK.jumpTo(VivoConstants.JumpType.FORUM);
            }
        });
    }

    public static void exitGame() {
        MainActivity.that.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Finishes the main activity on the UI thread, which ends the game's screen.
                MainActivity.that.finish();
            }
        });
    }


    public static String getSystemInfoSync() {
        // A null result from DevUtils becomes "{}", so callers always get a JSON object string.
        JSONObject info = DevUtils.getSystemInfoSync();
        if (info != null) {
            return info.toJSONString();
        }

        return "{}";
    }

    public static String getDevId() {
        return DevUtils.getDevId();
    }

    public static String getIMEI() {
        return DevUtils.getIMEI();
    }

    public static String getOAID() {
        return DevUtils.getOaid();
    }

    public static void onEvent(String eventId) {
        MainActivity.that.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Events are queued on the UI thread in call order, so two onEvent calls reach Log
                // in the order made.
                Log.onEvent(eventId);
            }
        });
    }

    public static void onEvent(String eventId, String eventJsonString) {
        MainActivity.that.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The JSON string is passed on as text and is not parsed here.
                Log.onEvent(eventId, eventJsonString);
            }
        });
    }

    public static void showUserAgreement() {
        MainActivity.that.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An empty eula_url resource makes the page show the bundled eula_content text.
                // Otherwise the URL is loaded in the web view.
                String s = MainActivity.that.getString(R.string.eula_url);
                if (s == null || s.isEmpty()) {
                    // "用户协议" is the page title shown for the user agreement.
                    WebViewActivity.showWebView(MainActivity.that, "用户协议", MainActivity.that.getString(R.string.eula_content));
                }
                else {
                    WebViewActivity.showWebViewUrl(MainActivity.that, "用户协议", s);
                }
            }
        });
    }

    public static void showPrivacyPolicy() {
        MainActivity.that.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Same rule as the user agreement: an empty privacy_url shows privacy_content
                // inline, any other value is loaded as a URL.
                String s = MainActivity.that.getString(R.string.privacy_url);
                if (s == null || s.isEmpty()) {
                    WebViewActivity.showWebView(MainActivity.that, "隐私政策", MainActivity.that.getString(R.string.privacy_content));
                }
                else {
                    WebViewActivity.showWebViewUrl(MainActivity.that, "隐私政策", s);
                }
            }
        });
    }

    public static String getScreenHeight() {
        // The int from DevUtils is turned into its decimal string, e.g. 1920 becomes "1920".
        return String.valueOf(DevUtils.screenHeight());
    }

    public static String getScreenWidth() {
        return String.valueOf(DevUtils.screenWidth());
    }

    public static String getValidTemplateAdList() {
        // Each id is followed by a comma, trailing one included: {"a","b"} gives "a,b," and an
        // empty array gives "".
        String []valid_list = AdManager.getInstance().getValidTemplateAdList();
        StringBuffer sb = new StringBuffer();
        for (String tid : valid_list) {
            sb.append(tid);
            sb.append(",");
        }

        // The joined list is logged with a null tag before it is returned.
        Log.e(null, "获取有效的模板列表=====> " + sb.toString());
        return sb.toString();
    }

    public static void showTemplate(double idIndex) {

        MainActivity.that.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // idIndex is truncated to an int index, so 1.9 selects template 1.
                AdManager.getInstance().showTemplate((int)idIndex);
            }
        });

    }

    public static void closeTemplate() {
        MainActivity.that.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Closes the template ad without an index, unlike showTemplate.
                AdManager.getInstance().closeTemplate();
            }
        });
    }

    public static void clickTemplate() {
        MainActivity.that.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Reports a click on the template ad with no index argument.
                AdManager.getInstance().clickTemplate();
            }
        });
    }

    public static void showSplashAd() {
        MainActivity.that.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // The splash ad is started through AdManager from the UI thread.
                AdManager.getInstance().goToSplashActivity2();
            }
        });
    }

    public static void deeplinkToApp(String pkgName) {
        MainActivity.that.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The package name is passed on unchanged.
                AdManager.getInstance().deeplinkToApp(pkgName);
            }
        });
    }

    public static boolean isBannerLoad() {
        // Read at once on the caller's thread, unlike showBanner and closeBanner, which are
        // queued.
        return AdManager.getInstance().isBannerLoad();
    }

    public static String getNetworkType() {
        // Always returns "wifi", whatever the real connection is.
        return "wifi";
    }

}
