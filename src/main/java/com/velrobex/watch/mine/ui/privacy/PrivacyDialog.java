/*
 * Shows a consent dialog with two checkboxes, each next to a text whose clickable span opens a
 * policy page through the router. The agree button is enabled only while both boxes are checked. A
 * tap on it passes this dialog and BUTTON_POSITIVE to the listener given to
 * setOnAgreenClickListener, and the exit button just dismisses. onCreate fills the display metrics
 * and binds the views, then onStart stretches the window to the screen width from those metrics.
 * showBottom can pin the dialog to the bottom edge with its own animation.
 */
package com.velrobex.watch.mine.ui.privacy;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.velrobex.watch.common.router.FRouter;
import com.velrobex.watch.common.util.SystemUtil;
import com.velrobex.watch.mine.LoginProvider;
import com.velrobex.watch.mine.R;
import com.velrobex.watch.mine.util.PrivacyFormat;
import com.bralelio.net.api.HostApi;

import java.util.Locale;

public class PrivacyDialog extends Dialog {

    private CheckBox agreenCb1;
    private CheckBox agreenCb2;
    private TextView agreenTv1;
    private TextView agreenTv2;
    private CheckBox allAreen;
    private Button areenButton;
    private Button exitButton;

    /**
     * Receives the agree tap. When it is null the agree button does nothing, and the dialog stays
     * open either way unless the listener dismisses it.
     */
    private OnClickListener onAgreenClickListener;
    /**
     * Filled in onCreate, so width and height read as zero until then.
     */
    private DisplayMetrics dm = new DisplayMetrics();

    public PrivacyDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public PrivacyDialog(Context context) {
        this(context, R.style.privacy_style);
    }

    /**
     * Taken once in onCreate and reused by both link spans when they build the page address.
     */
    private Locale locale;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before onStart, which sizes the window from these metrics.
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        setContentView(R.layout.privacy_dialog_layout);

        locale = getContext().getResources().getConfiguration().locale;
        TextView titleAreen = findViewById(R.id.title_agreen);
        agreenCb1 = findViewById(R.id.agreen_cb1);
        agreenCb2 = findViewById(R.id.agreen_cb2);
        agreenTv1 = findViewById(R.id.agreen_tv1);
        agreenTv2 = findViewById(R.id.agreen_tv2);
        allAreen = findViewById(R.id.all_areen);
        areenButton = findViewById(R.id.agreen_button);
        exitButton = findViewById(R.id.exit_button);
        String t1 = getContext().getString(R.string.privacy_item_txt);
        String t2 = getContext().getString(R.string.user_priva_item_txt);
        titleAreen.setText(String.format(getContext().getString(R.string.privacy_service_agreen), SystemUtil.getAppName(getContext())));
        agreenCb1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each box works out the button state from both boxes. For example, checking box
                // one while box two is unchecked gives true && false, so the button stays
                // disabled.
                areenButton.setEnabled(isChecked && agreenCb2.isChecked());
            }
        });
        agreenCb2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                areenButton.setEnabled(isChecked && agreenCb1.isChecked());
            }
        });
        PrivacyFormat.formatPrivacy(t1, agreenTv1, new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The address is built from this template, the locale captured in onCreate and the
                // app id. It is then handed to the page route under the key url; the second link
                // does the same with its own template.
                String url = HostApi.formatPrivacyUrl("http://www.vendor.example/html%s/privacy_policy.html?customerno=", locale, LoginProvider.getAppId());
                FRouter.build("/login/provacypage")
                        .withString("url", url)
                        .navigation();
            }
        });

        PrivacyFormat.formatPrivacy(t2, agreenTv2, new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                String url = HostApi.formatPrivacyUrl("http://www.vendor.example/html%s/user_service.html?customerno=", locale, LoginProvider.getAppId());
                FRouter.build("/login/provacypage")
                        .withString("url", url)
                        .navigation();
            }
        });

        exitButton.setOnClickListener(v -> dismiss());
        areenButton.setOnClickListener(v -> {
            // Checks both boxes again rather than relying on the button's enabled state.
            if (agreenCb1.isChecked() && agreenCb2.isChecked()) {
                if (onAgreenClickListener != null) {
                    onAgreenClickListener.onClick(PrivacyDialog.this, DialogInterface.BUTTON_POSITIVE);
                }
            }
        });
    }

    protected float getScreenWidth() {
        return dm.widthPixels;
    }

    protected float getScreenHeight() {
        return dm.heightPixels;
    }

    /**
     * Returns this so the call can be chained, for example before showBottom.
     */
    public PrivacyDialog setOnAgreenClickListener(OnClickListener onAgreenClickListener) {
        this.onAgreenClickListener = onAgreenClickListener;
        return this;
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = 1f;
        // Sets the width to the full screen width in pixels from the metrics captured in onCreate;
        // alpha 1 keeps the window fully opaque.
        params.width = (int) getScreenWidth();
        window.setAttributes(params);
    }

    public void showBottom() {
        // Gravity and animation are set before the window is shown, so the first appearance
        // already uses them.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(com.velrobex.watch.widgets.R.style.BottomDialog_Anim);
        super.show();
    }
}
