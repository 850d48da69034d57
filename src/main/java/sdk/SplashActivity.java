/*
 * Runs the splash screen. It shows a full-screen layout and waits on a privacy dialog, then starts
 * the vivo ad SDK and shows an opening ad before moving on to MainActivity. Control passes through
 * onCreate, SecrecyDialog, the permission check (API 23+), initSDK, the ad manager's init
 * callback, fetchSplashAd and then the ad listener callbacks. Each failure, skip or time-over
 * along that chain calls goToMainActivity. adView and mContainerView are shared between onCreate
 * and the listener: onAdReady places the ad and skip or time-over removes it. Declining the
 * privacy dialog leads to an exit confirmation instead.
 */
package sdk;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;

import com.fd.qmdryd.vivo.R;
import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.model.VCustomController;
import com.vivo.mobilead.model.VLocation;
import com.vivo.mobilead.splash.SplashAdParams;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;
import com.vivo.unionsdk.open.VivoUnionSDK;

import demo.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import sdk.eula.SecrecyDialog;

public class SplashActivity extends Activity{
    /**
     * 日志标示TAG
     */
    private static final String TAG = "SDKMgr";

    private SplashAdParams adParams;

    private UnifiedVivoSplashAd mSplashAd;

    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult; results
     * arriving with any other code are ignored there.
     */
    private static final int REQUEST_PERMISSIONS_CODE = 100;

    /**
     * 开屏广告的容器
     */
    private ViewGroup mContainerView;

    // 请求超时时长
    private static final int FETCH_TIME_OUT = 3 * 1000;

    /**
     * 广告的view
     */
    private View adView;

    /**
     * Sets up an immersive full-screen window and reads the log switches from the launching
     * intent. It then hands control to the privacy dialog; no ad work starts here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // On API 28+ the window is allowed to extend into the short-edge display cutout, and this
        // is applied before the content view is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(layoutParams);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_new);
        View decorView = getWindow().getDecorView();
        // Hides the status and navigation bars and lays content out behind them; with the sticky
        // immersive flag, bars swiped in are shown only transiently.
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(uiOptions);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().getAttributes().layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        // Container that onAdReady fills with the ad view and that onAdSkip and onAdTimeOver empty
        // and hide again.
        mContainerView = this.findViewById(R.id.container_splash_ad_view);

        // Intent extras override the Log switches. When an extra is absent, the current value is
        // passed as the default, so launching without extras leaves logging unchanged.
        Log.debug = getIntent().getBooleanExtra("debugMode", Log.debug);
        Log.toast = getIntent().getBooleanExtra("toastMode", Log.toast);


        // On API 29+ the content view opts out of force-dark, so the system does not recolour the
        // splash layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            getWindow().getDecorView().findViewById(android.R.id.content).setForceDarkAllowed(false);
        }

        Log.setActivity(this);

    // Startup continues only through this listener's callbacks. If neither fires, the activity
    // stays on the splash layout.
    SecrecyDialog.checkAndShow(this, new SecrecyDialog.OnClickBottomListener() {
        /**
         * 点击确定按钮
         */
        @Override
        public void onClickPositive() {

            // Consent is reported to the union SDK before either branch below can reach ad SDK
            // initialisation.
            VivoUnionSDK.onPrivacyAgreed(SplashActivity.this);   //vivo SDK adapt oaid 隐私弹窗处理

            // LOLLIPOP_MR1 is API 22, so API 23+ devices go through the runtime-permission path,
            // and older ones initialise directly.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                checkAndRequestPermissions();
            } else {
                initSDK();
            }

        }

        /**
         * 点击取消按钮
         */
        @Override
        public void onclickNegtive() {

            //如果不同意就关闭
            AlertDialog.Builder build = new AlertDialog.Builder(SplashActivity.this);
            build.setMessage("确认退出游戏吗?");
            // Not cancelable, so tapping outside or pressing back won't dismiss it; the user must
            // choose a button.
            build.setCancelable(false);
            build.setPositiveButton("确认", new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {
                    // Exit sequence: finish every activity in this task, move the task to the
                    // background, then end the process.
                    SplashActivity.this.finishAffinity();
                    SplashActivity.this.moveTaskToBack(true);
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);

                }
            });
            // Cancel only closes this confirmation; nothing else happens, and startup does not
            // continue from here.
            build.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            build.show();
        }
    });


        Log.d("onCreate() 结束");

    }

    /**
     * Builds the ad parameters and starts an asynchronous splash load. The outcome arrives only
     * through the listener, which either shows the ad in mContainerView or moves on to
     * MainActivity. An exception while building or starting the load also moves on.
     */
    private void fetchSplashAd() {

        try {

            Log.onEvent("Splash_fetchSplashAd");

            AdParams.Builder builder = new AdParams.Builder("YOUR_POSITION_ID");
            // 3 * 1000 gives a 3000 ms limit for fetching the ad.
            builder.setFetchTimeout(FETCH_TIME_OUT);
            // 设置返回链接
            builder.setBackUrlInfo(new BackUrlInfo("vivobrowser://browser.vivo.com?i=12", "test"));
            // 请谨慎使用开屏方向，可根据当前开发的产品而定"横"or"竖"
            builder.setSplashOrientation(1);

            // This local AdParams, not the adParams field, is the one the load below uses.
            AdParams adParams = builder.build();

            // onAdFailed, onAdSkip and onAdTimeOver end the splash. onAdShow and onAdClick only
            // record events, and onAdReady only attaches the view.
            UnifiedVivoSplashAdListener splashAdListener = new UnifiedVivoSplashAdListener() {
                /**
                 * 展示广告成功 (广告在底层已经曝光)
                 */

                @Override
                public void onAdShow() {
                    Log.d(TAG, "onAdShow");
                    Log.onEvent("Splash_onAdShow");
                }

                /**
                 *  广告加载失败
                 *  @param vivoAdError 错误信息
                 */
                @Override
                public void onAdFailed(final VivoAdError vivoAdError) {
                    Log.d(TAG, "onAdFailed: " + vivoAdError.toString());
                    // Double-brace map: an anonymous HashMap subclass whose initializer adds err
                    // and code. The int code is stored as text, so 402 becomes "402".
                    Log.onEvent("Splash_onAdFailed", new HashMap<String, String>() {
                        {
                            put("err", vivoAdError.getMsg());
                            put("code", "" + vivoAdError.getCode());
                        }
                    });

                    goToMainActivity();

                }

                /**
                 * 广告加载完成，放入容器展示
                 * @param view 广告view
                 */
                @Override
                public void onAdReady(View view) {
                    Log.d(TAG, "onAdReady");
                    Log.onEvent("Splash_onAdReady");

                    // Kept in the field so onAdSkip and onAdTimeOver can detach it later.
                    adView = view;

                    // A null view is stored, but nothing is added and the container is left as it
                    // was.
                    if (adView != null) {
                        mContainerView.setVisibility(View.VISIBLE);
                        // Clearing first keeps at most one ad view in the container, even if
                        // onAdReady fires more than once.
                        mContainerView.removeAllViews();
                        mContainerView.addView(adView);
                    }
                }

                /**
                 * 展示广告被点击
                 */
                @Override
                public void onAdClick() {
                    Log.d(TAG, "onAdClick");
                    Log.onEvent("Splash_onAdClick");
                }

                /**
                 * 展示广告被跳过
                 */
                @Override
                public void onAdSkip() {
                    Log.d(TAG, "onAdSkip");
                    Log.onEvent("Splash_onAdSkip");

                    // Cleanup runs only when onAdReady supplied a non-null view. Nulling adView
                    // means a later callback finds nothing left to remove.
                    if (adView != null) {
                        adView.setVisibility(View.GONE);
                        mContainerView.removeView(adView);
                        mContainerView.setVisibility(View.GONE);
                        adView = null;
                    }

                    // Reached whether or not an ad view was ever attached.
                    goToMainActivity();

                }

                /**
                 * 展示广告展示完毕
                 */
                @Override
                public void onAdTimeOver() {

                    Log.d(TAG, "onAdTimeOver");
                    Log.onEvent("Splash_onAdTimeOver");

                    // Same detach-and-hide steps as onAdSkip, so the container is empty before the
                    // activity changes.
                    if (adView != null) {
                        adView.setVisibility(View.GONE);
                        mContainerView.removeView(adView);
                        mContainerView.setVisibility(View.GONE);
                        adView = null;
                    }

                    goToMainActivity();

                }


            };

            // 创建UnifiedVivoSplashAd实例并加载广告
            new UnifiedVivoSplashAd(this, splashAdListener, adParams).loadAd();

        } catch (Exception e) {
            // getMessage() can be null for some exceptions; either way the splash moves on to
            // MainActivity.
            Log.w(TAG, e.getMessage());
            goToMainActivity();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Returning true consumes back and home key-downs, so the back key can't leave the splash
     * mid-flow. All other keys get default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_HOME:
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }



    /**
     * Configures the ad SDK and starts its initialisation. The splash ad is fetched only from the
     * success callback, and failure goes straight to MainActivity. The start and end timestamps
     * bracket only the code in this method.
     */
    private void initSDK() {

        long start = System.currentTimeMillis();
        Log.d("SDKInit", "start:" + start);

        // 初始化广告SDK
        VAdConfig vadCfg = new VAdConfig.Builder()
                .setMediaId("YOUR_MEDIA_ID")
                .setDebug(Log.debug)
                .setCustomController(new VCustomController() {
                    // Every isCanUse method here returns true, so the SDK is permitted WiFi state,
                    // location, phone state and external writes.
                    @Override
                    public boolean isCanUseWifiState() {
                        return true;
                    }

                    @Override
                    public boolean isCanUseLocation() {
                        return true;
                    }

                    @Override
                    public VLocation getLocation() {
                        // Longitude and latitude are read as strings from SettingSp, with fallback
                        // values if the keys are absent. If either fails to parse as a double (for
                        // example "abc"), the exception is swallowed and null is returned.
                        VLocation location = null;
                        try {

                            String lng = SettingSp.getInstance().getStringValue("get_location_lng", "568.35");
                            String lat = SettingSp.getInstance().getStringValue("get_location_lat", "198.35");

                            location = new VLocation(Double.parseDouble(lng), Double.parseDouble(lat));

                        } catch (Exception e) {
                        }
                        return location;

                    }

                    @Override
                    public boolean isCanUsePhoneState() {

                        return true;
                    }

                    @Override
                    public String getImei() {

                        // Whatever DevUtils returns, including null, is passed on to the SDK
                        // unchanged.
                        return DevUtils.getIMEI();
                    }

                    @Override
                    public boolean isCanUseWriteExternal() {
                        return true;
                    }
                })
                .build();


        // Initialises with the Application rather than this activity. Whichever callback fires
        // decides between fetching the splash ad and leaving for MainActivity.
        VivoAdManager.getInstance().init(this.getApplication(), vadCfg, new VInitCallback() {

            @Override
            public void suceess() {
                Log.d("SDKInit", "suceess11");

                fetchSplashAd();

            }

            @Override
            public void failed(VivoAdError adError) {
                Log.e("SDKInit", "failed: " + adError.toString());

                SplashActivity.this.goToMainActivity();
            }
        });

        long end = System.currentTimeMillis();
        Log.d("SDKInit", "end:" + end + ", total=" + (end - start));


    }

    /**
     * 申请必须的权限
     */

    private List<String> mNeedRequestPMSList = new ArrayList<>();

    /**
     * With an empty mNeedRequestPMSList the SDK starts at once. Otherwise the listed permissions
     * are requested and startup resumes in onRequestPermissionsResult. The two debug logs before
     * the branch only report the API level and READ_PHONE_STATE status; they don't choose the
     * branch.
     */
    private void checkAndRequestPermissions() {
        android.util.Log.d(TAG, "checkAndRequestPermissions enter");
        // Q = 29

        android.util.Log.d(TAG, "Build.VERSION.SDK_INT < Build.VERSION_CODES.Q == " + (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q));

        android.util.Log.d(TAG, "PackageManager.PERMISSION_GRANTED != ActivityCompat.checkSelfPermission == " + (PackageManager.PERMISSION_GRANTED != ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)));

        if (mNeedRequestPMSList.size() == 0) {  // 已经有了所需要的权限
            android.util.Log.d(TAG, "initSDK1");
            initSDK();
            Log.onEvent("Permission_Granted_Launch");
        } else {
            // The list is copied into an array of exactly its size, because requestPermissions
            // takes a String[].
            String[] permissions = new String[this.mNeedRequestPMSList.size()];
            this.mNeedRequestPMSList.toArray(permissions);
            android.util.Log.d(TAG, "ActivityCompat.requestPermissions: " + permissions.length);
            ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSIONS_CODE);
            android.util.Log.d(TAG, "After ActivityCompat.requestPermissions");

            Log.onEvent("Permission_Request");
        }

        android.util.Log.d(TAG, "checkAndRequestPermissions exit");

    }

    /**
     * The decision uses hasNecessaryPMSGranted rather than grantResults, so it reflects the API
     * level and the current READ_PHONE_STATE status whatever was requested. Either way the flow
     * continues.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 权限申请的返回值
        if (requestCode == REQUEST_PERMISSIONS_CODE) {
            if (hasNecessaryPMSGranted()) {

                initSDK();

                Log.onEvent("Permission_Granted");

            } else {

                this.goToMainActivity();

                Log.onEvent("Permission_Not_Granted");
            }
        }
    }

    /**
     * 跳转主窗口
     */
    public void goToMainActivity() {

        // finish() after startActivity removes the splash from the back stack, so back from
        // MainActivity does not return here.
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();

    }

    /**
     * True on API 29+ without any check; below that, true only when READ_PHONE_STATE is currently
     * granted.
     */
    private boolean hasNecessaryPMSGranted() {
        // 或是非Android 10及以上系统版本，需要动态请求权限
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                || (PackageManager.PERMISSION_GRANTED == ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE));
    }

}
