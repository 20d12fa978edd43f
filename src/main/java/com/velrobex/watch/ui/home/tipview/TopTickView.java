/*
 * Top banner that stacks the five tip panels in a ViewFlipper and shows one at a time for the
 * connection state. Setters fan data out to the panels that display it, and each show method picks
 * a child index and a slide direction, starting the sync icon rotation only for the sync panel and
 * stopping it otherwise. The indices used by the show methods depend on the order of the addView
 * calls in initView.
 */
package com.velrobex.watch.ui.home.tipview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.velrobex.watch.ui.R;

/**
 * 顶部提示
 */

public class TopTickView extends ViewFlipper {

    private TipsUnConnectView unConnectView;

    private TipsConnectedView connectView;

    private TipsConnectingView connectingView;

    private TipsConnectfailedView connectfailedView;

    private TipsSyncDataView syncDataView;

    public TopTickView(Context context) {
        super(context);
        initView(context);
    }

    public TopTickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    private void initView(Context context) {
        unConnectView = new TipsUnConnectView(context);
        connectView = new TipsConnectedView(context);
        connectingView = new TipsConnectingView(context);
        connectfailedView = new TipsConnectfailedView(context);
        syncDataView = new TipsSyncDataView(context);
        // Child order fixes the indices: 0 connecting, 1 not connected, 2 connected, 3 failed, 4
        // sync. Reordering these calls without changing the show methods shows the wrong panel;
        // connecting, at 0, is the one displayed first.
        addView(connectingView);
        addView(unConnectView);
        addView(connectView);
        addView(connectfailedView);
        addView(syncDataView);
    }

    public void setOnConnectListener(OnClickListener listener) {
        unConnectView.setOnConnectListener(listener);
    }

    public void setOnHelpListener(OnClickListener listener) {
        connectfailedView.setOnHelpListener(listener);
    }

    public void setOnReConnectListener(OnClickListener listener) {
        connectfailedView.setOnReConnectListener(listener);
    }

    /**
     * The not-connected panel has no name field, so it is the only panel skipped.
     */
    public void setDeviceName(String deviceName) {
        connectingView.setNameText(deviceName);
        connectView.setNameText(deviceName);
        connectfailedView.setNameText(deviceName);
        syncDataView.setNameText(deviceName);
    }

    public void setBatty(int batty) {
        connectView.setBattyView(batty);
    }

    public void setSyncProgress(int progress) {
        syncDataView.setProgress(progress);
    }

    public void showUnConnect() {
        syncDataView.stopRotateAnimation();
        showViewToTop(1);
    }

    public void showConnecting() {
        syncDataView.stopRotateAnimation();
        showViewToTop(0);
    }

    public void showConnected() {
        syncDataView.stopRotateAnimation();
        showViewToBottom(2);
    }

    public void showConnectFail() {
        syncDataView.stopRotateAnimation();
        showViewToTop(3);
    }

    public void showSyncData() {
        syncDataView.startRotateAnimation();
        showViewToBottom(4);
    }

    public void showViewToBottom(int postion) {
        if (getInAnimation() != null) {
            getInAnimation().cancel();
        }
        if (getOutAnimation() != null) {
            getOutAnimation().cancel();
        }
        // Checked after cancelling, so a repeat call for the panel already shown still stops any
        // running slide but neither reloads animations nor switches.
        if (postion == getDisplayedChild()) {
            return;
        }
        // Loaded fresh on every switch: the new panel enters with tips_top_in while the old one
        // leaves with tips_self_bottom_out.
        setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.tips_top_in));
        setOutAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.tips_self_bottom_out));
        setDisplayedChild(postion);
    }

    public void showViewToTop(int postion) {
        if (getInAnimation() != null) {
            getInAnimation().cancel();
        }
        if (getOutAnimation() != null) {
            getOutAnimation().cancel();
        }
        if (postion == getDisplayedChild()) {
            return;
        }
        // Same steps as showViewToBottom with the opposite pair of animations; used for not
        // connected, connecting and failed.
        setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.tips_bottom_in));
        setOutAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.tips_self_top_out));
        setDisplayedChild(postion);
    }


}
