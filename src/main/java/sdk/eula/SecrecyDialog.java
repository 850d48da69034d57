/*
 * Shows a non-cancelable consent dialog for the user agreement and privacy policy, and remembers
 * acceptance in a shared-preferences flag. `checkAndShow` reads the flag and either shows the
 * dialog or calls the listener's positive callback straight away. Inside the dialog, the two text
 * links open `WebViewActivity` with either a configured URL or bundled text. The accept button
 * saves the flag before notifying the listener, so later checks skip the dialog.
 */
package sdk.eula;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.fd.qmdryd.vivo.R;

/**
 * 用户隐私协议
 */
public class SecrecyDialog extends Dialog {

    /**
     * Preferences file and key shared by `isEulaRead`, `checkAndShow` and the accept handler; all
     * three must use the same names to see the same flag.
     */
    private static final String SP_FILE_NAME = "sp_secrecy";
    private static final String KEY_IS_READ = "isRead";

    private TextView privacyPolicy;
    private TextView userAgreement;
    private Button negtiveBn;
    private Button positiveBn;

    /**
     * Created in `onCreate`, so it is null until the dialog has been shown once.
     */
    private SharedPreferencesHelper sp;
    /**
     * Read from string resources. When empty, the link falls back to bundled text instead of a
     * URL.
     */
    private String eulaUrl = null;
    private String privacyUrl = null;

    private OnClickBottomListener onClickBottomListener;

    /**
     * Back press and outside taps are disabled, so the dialog closes only through the buttons'
     * handlers.
     */
    public SecrecyDialog(Context context, OnClickBottomListener onClickBottomListener, String negtive, String positive) {
        super(context, R.style.native_insert_dialog);
        
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);

        this.onClickBottomListener = onClickBottomListener;
        this.eulaUrl = context.getString(R.string.eula_url);
        this.privacyUrl = context.getString(R.string.privacy_url);
    }

    /**
     * Returns false until the accept button has been pressed at least once.
     */
    public static boolean isEulaRead(Context context) {
        SharedPreferencesHelper sp = new SharedPreferencesHelper(context, SP_FILE_NAME);
        return (boolean) sp.getSharedPreference(KEY_IS_READ, false);
    }

    /**
     * When the flag is already set, `onClickPositive` runs synchronously here and no dialog
     * appears. Otherwise the callback is deferred until a button is pressed.
     */
    public static void checkAndShow(Activity context, OnClickBottomListener callback) {
        SharedPreferencesHelper sp = new SharedPreferencesHelper(context, SP_FILE_NAME);
        boolean isRead = (boolean) sp.getSharedPreference(KEY_IS_READ, false);
        if (!isRead) {
            SecrecyDialog dialog = new SecrecyDialog(context, callback,null, null);
            dialog.show();
        } else {
            callback.onClickPositive();
        }
    }

    /**
     * Window attributes are adjusted after `super.show()`, which builds the dialog content on
     * first show. Full width with 24 px side padding leaves a margin, and the transparent window
     * background lets the layout's own background show.
     */
    public void show() {
        super.show();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.gravity = Gravity.CENTER;
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(24, 0, 24, 0);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setAttributes(p);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_secrecy);

        sp = new SharedPreferencesHelper(this.getContext(), SP_FILE_NAME);


        // Repeats the constructor's cancel settings.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        // Views are looked up before listeners are attached, since `initEvent` dereferences them.
        initView();
        initEvent();
    }

    private void initEvent() {
        userAgreement.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A null or empty URL selects the bundled HTML string; otherwise the remote page
                // is loaded.
                if (null == eulaUrl || eulaUrl.isEmpty()) {
                    showInfoDialog("用户协议", getContext().getString(R.string.eula_content));
                } else {
                    showInfoDialogUrl("用户协议", eulaUrl);
                }
            }
        });
        privacyPolicy.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (null == privacyUrl || privacyUrl.isEmpty()) {
                    showInfoDialog("隐私政策", getContext().getString(R.string.privacy_content));
                } else {
                    showInfoDialogUrl("隐私政策", privacyUrl);
                }
            }
        });
        // Neither dismisses the dialog nor changes the flag; what happens next is left to the
        // listener.
        negtiveBn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onClickBottomListener.onclickNegtive();
            }
        });
        positiveBn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Order: close, persist acceptance, then notify. A later `checkAndShow` or
                // `isEulaRead` therefore sees true.
                dismiss();
                sp.put(KEY_IS_READ, true);
                onClickBottomListener.onClickPositive();
            }
        });
    }

    private void initView() {
        negtiveBn = findViewById(R.id.negtive);
        positiveBn = findViewById(R.id.positive);
        userAgreement = findViewById(R.id.tv_yonghuxieyi);
        privacyPolicy = findViewById(R.id.tv_yinsi);
    }

    private void showInfoDialog(String title, String content) {
        WebViewActivity.showWebView(getContext(), title, content);
    }
    private void showInfoDialogUrl(String title, String url) {
        WebViewActivity.showWebViewUrl(getContext(), title, url);
    }

    public interface OnClickBottomListener {
        void onClickPositive();
        void onclickNegtive();
    }
}
