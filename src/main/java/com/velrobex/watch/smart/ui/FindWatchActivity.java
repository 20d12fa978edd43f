/*
 * Lets the user make the watch signal its location, and stop that signal, through the WearManager
 * singleton. The screen shows stopView while no search runs and startView while one runs. Tapping
 * stopView sends a start request, and tapping startView sends a stop request. Each tapped view
 * disables itself until the findWatch or onFindFailed callback re-enables the views. The activity
 * is registered as a listener while it lives, and on destroy it unregisters and sends a stop.
 */
package com.velrobex.watch.smart.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.view.View;

import com.velrobex.watch.smart.R;
import com.velrobex.watch.smart.WearManager;
import com.velrobex.watch.smart.callback.OnFindWatchListener;
import com.velrobex.watch.smart.view.FindStartView;
import com.velrobex.watch.smart.view.FindStopView;
import com.velrobex.watch.widgets.toast.FToast;

@Route(path = "/watch/FindWatchActivity")
public class FindWatchActivity extends BasicSettingActivity implements OnFindWatchListener {

    private FindStopView stopView;
    private FindStartView startView;

    @Override
    protected int bindView(Bundle savedInstanceState) {
        return R.layout.activity_find_watch;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        stopView = findViewById(R.id.stopview);
        startView = findViewById(R.id.startview);
        WearManager.wz().addOnFindWatchListener(this);

        // The initial view choice comes from WearManager's current state, so reopening the screen
        // during a search shows the stop control.
        switchFindWatch(WearManager.wz().isFindWatching());

        stopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Disabled so repeated taps send no duplicate requests before the watch answers.
                stopView.setEnabled(false);
                WearManager.wz().findWatch(true);
            }
        });

        startView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startView.setEnabled(false);
                WearManager.wz().findWatch(false);

            }
        });

    }

    @Override
    public void findWatch(boolean start, int code) {
        switchFindWatch(start);
        // After the answer, the visible view is enabled again. If start is true, startView is both
        // visible and enabled.
        stopView.setEnabled(!start);
        startView.setEnabled(start);
        // The success toast appears only for WATCH_ACTIVE; other codes just update the views.
        if (code == WATCH_ACTIVE) {

            FToast.showSuccess(this, getString(R.string.find_watch_sufl));
        }
    }

    @Override
    public void onFindFailed(int type, String message) {
        // Failure re-enables both views and leaves the visibility as it was.
        stopView.setEnabled(true);
        startView.setEnabled(true);
    }

    private void switchFindWatch(boolean start) {
        stopView.setVisibility(start ? View.GONE : View.VISIBLE);
        startView.setVisibility(start ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WearManager.wz().removeOnFindWatchListener(this);
        // A stop is sent on every exit, even when no search is running.
        WearManager.wz().findWatch(false);
    }
}
