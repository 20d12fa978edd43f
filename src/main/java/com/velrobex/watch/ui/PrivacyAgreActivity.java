/*
 * Privacy agreement screen shown before login. The checkbox state is written to the app config on
 * every change; the agree button continues only when agreed, enabling the map client and routing
 * to login with home as the url. Exit or back ends the process.
 */
package com.velrobex.watch.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.os.Process;
import android.view.View;
import android.widget.CompoundButton;

import com.velrobex.watch.common.basic.BasicActivity;
import com.velrobex.watch.common.router.FRouter;
import com.velrobex.watch.map.weather.MapClient;
import com.velrobex.watch.ui.view.ProvacyView;

@Route(path = "/ui/PrivacyAgreActivity")
public class PrivacyAgreActivity extends BasicActivity {
    private ProvacyView provacyView;
    private boolean isExt = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_agre);
        provacyView = findViewById(R.id.provacyview);
        provacyView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
                // Written on each change, so unchecking also withdraws consent that was stored
                // earlier.
                FunApplication.getAppConfig().setAgreeProvacy(isCheck);
            }
        });
        provacyView.setOnAgreeListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Agree does nothing until the box is checked.
                if (provacyView.isAgreeProvacy()) {
                    MapClient.provacy(getApplicationContext(), true);
                    FunApplication.getAppConfig().setAgreeProvacy(true);
                    FRouter.router();
                    // Login is opened with home as its url extra.
                    FRouter.build("/login/loginactivity").withString("url", "/ui/homeactivity").navigation(true);
                    finish();
                }
            }
        });
        provacyView.setOnExitListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The exit button shares the back path, so both end the process.
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Marks the finish as an app exit, so onDestroy kills the process rather than just closing
        // this screen.
        isExt = true;
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isExt) {
            Process.killProcess(Process.myPid());
            System.exit(0);
        }
    }

    @Override
    public void onLogout(boolean isClearAccount) {

    }
}
