/*
 * Lazily creates one shared wrapper over the private preferences file setting_sp and reads string
 * values through it; the first getInstance call needs App.context to be set.
 */
package sdk;

import sdk.eula.SharedPreferencesHelper;

/**
 * 应用的设置（SharedPreferences）
 */
public class SettingSp {

    private static final String FILE_NAME = "setting_sp";

    private static SettingSp sInstance = null;

    private final SharedPreferencesHelper mSp;

    private SettingSp() {
        mSp = new SharedPreferencesHelper(App.context, FILE_NAME);
    }

    /**
     * Synchronized so concurrent first calls create only one instance.
     */
    public static synchronized SettingSp getInstance() {
        if (sInstance == null) {
            sInstance = new SettingSp();
        }
        return sInstance;
    }

    public String getStringValue(String key, String defValue) {
        return (String) mSp.getSharedPreference(key, defValue);
    }
}
