package com.velrobex.watch.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.graphics.Paint;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrobex.watch.common.basic.ToolBarActivity;
import com.velrobex.watch.common.router.FRouter;
import com.velrobex.watch.common.util.SystemUtil;
import com.velrobex.watch.mine.LoginProvider;
import com.velrobex.watch.widgets.view.OptionView;
import com.bralelio.net.api.HostApi;

import java.util.Calendar;
import java.util.Locale;

/**
 * Router path other screens use to open this activity.
 */
@Route(path = "/ui/AboutActivity")
public class AboutActivity extends ToolBarActivity {


    /**
     * The numbering does not follow screen order: item1 is the privacy row, item2 the user
     * agreement and item3 the disclaimer, as their view ids and click handlers show.
     */
    private OptionView optionItem1;
    private OptionView optionItem2;
    private OptionView optionItem3;
    private TextView copyrightTv;
    private TextView icpView;
    private ImageView appImageView;
    private TextView appNameView;
    private TextView versionNameView;
    /**
     * Read once in onCreate and used later by the click handlers, so a locale change while this
     * screen is open is not picked up until it is created again.
     */
    private Locale locale;

    @Override
    protected int bindView(Bundle savedInstanceState) {
        // onCreate looks up views right after super.onCreate, so the base class must have set this
        // layout by then.
        return R.layout.activity_about;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appImageView = findViewById(R.id.app_img);
        appNameView = findViewById(R.id.appname);
        versionNameView = findViewById(R.id.versionname);
        optionItem1 = findViewById(R.id.user_privac);
        optionItem2 = findViewById(R.id.user_agrem);
        optionItem3 = findViewById(R.id.service_privac);
        copyrightTv = findViewById(R.id.copyright);
        icpView = findViewById(R.id.icp_tv);
        setTitleText(getString(R.string.about_app_tx));
        showTextIconBack();
        setOnLeftClickListener(v -> onBackPressed());

        // The locale of the current configuration chooses the language variant passed to
        // formatPrivacyUrl.
        locale = getResources().getConfiguration().locale;
        String appName = SystemUtil.getAppName(this);
        int year = Calendar.getInstance().get(Calendar.YEAR);
        String copyright = String.format(getString(R.string.copyright_text),appName,String.valueOf(year));
        copyrightTv.setText(copyright);

        appImageView.setImageDrawable(SystemUtil.getAppIcon(this));

        appNameView.setText(appName);

        String versionName = SystemUtil.getVersionName(this);

        String format = getString(R.string.version_tx);
        // The version name gets a "V" prefix, so "1.2.0" becomes "V1.2.0" before going into the
        // version_tx pattern.
        String version = String.format(format,"V"+versionName);
        versionNameView.setText("" + version);

        // Draws the ICP text underlined.
        icpView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        //用户协议
        optionItem2.setOnClickListener(v -> {
            // The template has one %s in its path and ends with an empty customerno= parameter;
            // the locale and the app id are passed with it to formatPrivacyUrl.
            String formatStr =  HostApi.formatPrivacyUrl("http://www.legal-docs.example/html%s/user_service.html?customerno=",locale,LoginProvider.getAppId());
            FRouter.build("/login/provacypage")
                    .withString("url",formatStr)
                    .navigation(true);
        });
        //隐私协议
        optionItem1.setOnClickListener(v -> {
            String formatStr = HostApi.formatPrivacyUrl("http://www.legal-docs.example/html%s/privacy_policy.html?customerno=",locale,LoginProvider.getAppId());
            FRouter.build("/login/provacypage")
                    .withString("url",formatStr)
                    .navigation(true);
        });

        //免责声明
        optionItem3.setOnClickListener(v -> {
            String formatStr = HostApi.formatPrivacyUrl("http://www.legal-docs.example/html%s/disclaimer.html?customerno=",locale,LoginProvider.getAppId());
            FRouter.build("/login/provacypage")
                    .withString("url",formatStr)
                    .navigation(true);
        });


    }

    @Override
    public void onBackPressed() {
        // Back only closes this screen; nothing else is saved or undone.
        finish();
    }
}
