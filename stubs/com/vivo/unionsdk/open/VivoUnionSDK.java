// Stand-in for vivo's union (account) SDK, which no registry we reach serves: it logs what it is asked, and makes the device's anonymous id (OAID) once privacy is agreed.
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.UUID;

public class VivoUnionSDK {

    private static final String TAG = "VivoUnionSDK";

    private static String sOaid = "";

    public static void onPrivacyAgreed(Context context) {
        if (sOaid.isEmpty()) {
            sOaid = UUID.randomUUID().toString();
        }
        Log.i(TAG, "onPrivacyAgreed: " + context.getPackageName());
    }

    public static String getOaid() {
        return sOaid;
    }

    public static void login(Activity activity) {
        Log.i(TAG, "login: " + activity.getClass().getName());
    }

    public static void jumpTo(VivoConstants.JumpType jumpType) {
        Log.i(TAG, "jumpTo: " + jumpType);
    }
}
