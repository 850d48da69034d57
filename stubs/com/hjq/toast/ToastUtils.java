// Stand-in for the Toaster library (com.hjq.toast), which no registry we reach serves: shows the text as an
// android.widget.Toast over the application that init() was given.
package com.hjq.toast;

import android.app.Application;
import android.widget.Toast;

public class ToastUtils {

    private static Application sApplication;

    public static void init(Application application) {
        sApplication = application;
    }

    public static void show(CharSequence text) {
        Toast.makeText(sApplication, text, Toast.LENGTH_SHORT).show();
    }
}
