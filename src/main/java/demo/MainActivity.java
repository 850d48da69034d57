/*
 * Keeps the running activity in a static field when it is created, so the static loginSDK call can
 * hand it to the vivo login.
 */
package demo;

import android.app.Activity;
import android.os.Bundle;

import com.vivo.unionsdk.open.VivoUnionSDK;

import sdk.Log;

/**
 * 游戏运行的窗口（游戏引擎不在本仓库，这里不显示游戏画面）
 */
public class MainActivity extends Activity {

    private static final String TAG = "MainActivity";

    /**
     * Null until onCreate runs, so loginSDK must only be called after that.
     */
    public static MainActivity that = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        that = this;
        Log.setActivity(this);
        Log.d(TAG, "onCreate");
    }

    /**
     * vivo 帐号登录，完成实名认证
     */
    public static void loginSDK() {
        Log.d(TAG, "loginSDK");
        VivoUnionSDK.login(that);
    }
}
