/*
 * Keeps the application instance as a static context for other sdk classes and initialises toasts
 * with it.
 */
package sdk;

import android.app.Application;
import android.content.Context;

import com.hjq.toast.ToastUtils;

/**
 * 应用入口：保存应用上下文，初始化 Toast
 */
public class App extends Application {

    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        ToastUtils.init(this);
    }
}
