/*
 * Runs a live training session screen: a map with the recorded path, a toolbar with GPS signal and
 * elapsed time, a bottom sheet of values, and a control panel for pause, resume and finish.
 * onCreate wires the views and registers this activity both as the countdown view's guide listener
 * and as the record listener on RecordManager.record(). It then starts the countdown and calls
 * prepare(). When the countdown ends, onEnd starts recording, and the record callbacks (time,
 * location, recording, watch status, finish) drive the UI. The control panel and the value sheet
 * alternate, so showing one hides the other.
 */
package com.velrobex.watch.smart.sport;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.velrobex.watch.common.basic.BasicActivity;
import com.velrobex.watch.common.router.FRouter;
import com.velrobex.watch.map.mapview.MapBoxView;
import com.velrobex.watch.map.model.MapLocation;
import com.velrobex.watch.map.model.PLatLng;
import com.velrobex.watch.smart.R;
import com.velrobex.watch.smart.sport.api.OnTrainRecordListener;
import com.velrobex.watch.smart.sport.api.RecordManager;
import com.velrobex.watch.smart.sport.map.RecordPathMap;
import com.velrobex.watch.smart.sport.record.RecordModel;
import com.velrobex.watch.smart.sport.view.GuideRecordView;
import com.velrobex.watch.smart.train.view.TrainControllView;
import com.velrobex.watch.smart.train.view.TrainToolBarView;
import com.velrobex.watch.smart.train.view.TrainingBottomView;
import com.velrobex.watch.widgets.dialog.MessageDialog;
import com.velrobex.watch.widgets.toast.FToast;

import java.util.List;

@Route(path = "/watch/TrainActivity")
public class RecordPathActivity extends BasicActivity implements GuideRecordView.OnGuideListener, OnTrainRecordListener {

    private MapBoxView mapBoxView;
    private RecordPathMap recordPathMap;
    private TrainControllView controllView;
    private TrainToolBarView mToolBar;
    private GuideRecordView mStartView;
    private TrainingBottomView infoBottomView;
    /**
     * Drives the value sheet; whenever it reaches STATE_HIDDEN, the callback below brings the
     * control panel back.
     */
    private BottomSheetBehavior bottomSheetBehavior;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_path);
        mToolBar = findViewById(R.id.sport_toolbar);
        mStartView = findViewById(R.id.start_view);
        mapBoxView = findViewById(R.id.mapboxview);
        // Screen-on follows the record setting, read once when the screen is created.
        mapBoxView.setKeepScreenOn(RecordManager.record().isScreenOn());
        infoBottomView = findViewById(R.id.recordInfoview);
        controllView = findViewById(R.id.controlview);
        // The GPS indicator starts at 0 and changes only when onLocation delivers a fix.
        mToolBar.setGpsRssi(0);

        bottomSheetBehavior = BottomSheetBehavior.from(findViewById(R.id.bottom_sheetview));
        recordPathMap = new RecordPathMap();
        // The map view gets its create call before RecordPathMap receives its MapView; its resume,
        // pause, save and destroy calls mirror the activity's lifecycle below.
        mapBoxView.onCreate(savedInstanceState);
        recordPathMap.onCreate(RecordPathActivity.this, mapBoxView.getMapView());
        mStartView.setOnGuideListener(this);
        // From here on, the record callbacks implemented below (onRecordTime, onLocation,
        // onRecording, onWatchRecord, onFinish) arrive at this activity.
        RecordManager.record().setOnTrainRecordListener(this);
        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // Any hide of the sheet, including a user swipe, brings the controls back, so the
                // screen never ends up with neither panel showing.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    showControllView();
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
            }
        });
        mToolBar.setRightImageListener(v -> {
            // The right image's tag must hold a Boolean; true opens the training settings screen,
            // false only restores the control panel.
            boolean offline = (boolean) v.getTag();
            if (offline) {
                FRouter.build("/watch/TrainSettingActivity").navigation();
            } else {
                showControllView();
            }
        });
        controllView.setOnSwitchListener(v -> showValueBottomView());
        // A long press asks for confirmation before finishing; confirming calls onFinishRecord,
        // and the rest of the finish flow happens in onFinish.
        controllView.setOnLongClickListener(() ->
            showMessageDialog(getString(R.string.dialog_msg_finish1), getString(R.string.dialog_msg_finish))
                    .setOnBackOutside(false)
                    .setCancelText(getString(R.string.dialog_run_cancel))
                    .setConfirmText(getString(R.string.dialog_run_ok))
                    .setOnCancelListener((dialog, which) -> {
                        dialog.dismiss();
                        // Cancelling does more than close the dialog: it resumes recording and
                        // switches the controls to the started state.
                        onReStartRecord();
                    }).setOnConfirmListener((dialog, which) -> {
                        dialog.dismiss();
                        onFinishRecord();
                    })
                    .show());
        controllView.setOnLocationListener(v -> recordPathMap.moveLocation());
        controllView.setOnStartListener(v -> onReStartRecord());
        controllView.setOnStopListener(v -> onPuaseRecord());
        // The countdown is scheduled 800 ms out, and prepare() runs immediately, so preparation
        // overlaps the countdown.
        mStartView.onStartDelayed(800);
        RecordManager.record().prepare();
    }

    /**
     * Updates the controls first, then tells the record manager to resume; the pause path below
     * mirrors this order.
     */
    private void onReStartRecord() {
        controllView.onStartView();
        RecordManager.record().onResumeRecord();
    }

    private void onPuaseRecord() {
        controllView.onStopView();
        RecordManager.record().onPuaseRecord();
    }

    /**
     * Only signals the manager; the UI reacts once the onFinish callback delivers the finished
     * record.
     */
    private void onFinishRecord() {
        RecordManager.record().onFinishRecord();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapBoxView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapBoxView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapBoxView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapBoxView.onDestroy();
    }

    @Override
    public void onTick(GuideRecordView guideRecordView, long timeLong) {
        // Milliseconds become whole seconds by truncation, e.g. 2999 gives 2, and that value is
        // passed to onSpeak on every tick.
        int time = (int) (timeLong / 1000);
        RecordManager.record().onSpeak(time);
    }

    @Override
    public void onEnd(GuideRecordView guideRecordView) {
        // Once the countdown ends, the guide view is removed and recording starts; this is the
        // only onStartRecord call in this screen.
        guideRecordView.setVisibility(View.GONE);
        controllView.onStartView();
        RecordManager.record().onStartRecord();
    }

    @Override
    public void onRecordTime(String time, long timeMillis) {
        // The same formatted time string is shown in both the toolbar and the bottom sheet.
        mToolBar.setTrainingText(false, time);
        infoBottomView.setTotalTime(time);
    }

    @Override
    public void onWatchRecord(int status) {
        // Start and restart are handled the same way. Pause switches to the stopped view and pulls
        // the controls up over the sheet. Other statuses, such as finish or disconnect, change
        // nothing here.
        if (status == TRAIN_START) {
            controllView.dismissTips();
            controllView.onStartView();
        } else if (status == TRAIN_RESTART) {
            controllView.dismissTips();
            controllView.onStartView();
        } else if (status == TRAIN_PUASE) {
            controllView.onStopView();
            showControllView();
        }
    }

    @Override
    public void onLocation(MapLocation location) {
        // Only the fix's GPS accuracy status is used; the map position is drawn from onRecording
        // instead.
        mToolBar.setGpsRssi(location.getGpsAccuracyStatus());
    }

    @Override
    public void onRecording(MapLocation location, RecordModel model) {

        // With recorded points, the start marker goes on the first point and the passed location
        // is replaced by the last point, so the position marker sits at the path's end. With an
        // empty list, the passed location is drawn if it is not null.
        List<PLatLng> plist = model.getPlatRecords();
        if (plist.size() > 0) {
            PLatLng firstLatLng = plist.get(0);
            PLatLng lastLatlon = plist.get(plist.size() - 1);
            recordPathMap.drawStartMarker(firstLatLng.getLatitude(), firstLatLng.getLongitude());
            if (plist.size() > 0) {
                location = lastLatlon.getLocation();
            }
        }
        recordPathMap.drawPolyline(model.getPlatRecords());
        if (location != null) {
            recordPathMap.drawLocation(location);
        }
        infoBottomView.setCalValue(model.getCalorie());
        // Distance is divided by 1000 before display, e.g. 2500 becomes 2.5.
        infoBottomView.setDistance(model.getDistance() / 1000.0f);
        infoBottomView.setHeartValue(model.getHeartrate());
        infoBottomView.setTargetName(model.getTargetType(), model.getTargetValue());
        // A target type of -1 means no target (RecordFormat maps a missing type to -1), so the
        // target section shows only for types 0 and above.
        infoBottomView.showTarget(model.getTargetType() > -1);
        infoBottomView.setTargetProgress(model.getTargetProgress());
    }

    @Override
    public void onFinish(RecordModel recordModel) {
        controllView.dismissTips();
        controllView.onStopView();
        long totalTime = recordModel.getTotalTime();
        // A totalTime below 60 (e.g. 45) only shows a single-button dialog and closes the screen
        // without saving or navigating. At 60 or more, the record is passed as "record" to the map
        // screen and this screen closes.
        if (totalTime < 60) {
            showMessageDialog(getString(R.string.dialog_run_ok), getString(R.string.dialog_msg_error1))
                    .setOnBackOutside(false)
                    .setMode(MessageDialog.SINGLE)
                    .setConfirmText(getString(R.string.dialog_msg_finish1))
                    .setOnConfirmListener((dialog, which) -> {
                        dialog.dismiss();
                        this.finish();
                    })
                    .show();
            return;
        }
        FRouter.build("/watch/RecordMapActivity")
                .withSerializable("record", recordModel)
                .navigation();
        this.finish();
    }

    /**
     * Always hides the sheet, but animates only when the controls are GONE, so repeated calls
     * don't restart the slide-in; the toolbar's setting view is shown along with the controls.
     */
    private void showControllView() {
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        if (controllView.getVisibility() == View.GONE) {
            controllView.setVisibility(View.VISIBLE);
            animationTopToBottom(controllView, 100, null);
            mToolBar.showSettingView(true);
        }
    }

    /**
     * Inverse of showControllView: it expands the sheet and hides the controls and the toolbar
     * setting view only if they are visible.
     */
    private void showValueBottomView() {
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        if (controllView.getVisibility() == View.VISIBLE) {
            controllView.setVisibility(View.GONE);
            animationBottomToTop(controllView, 100, null);
            mToolBar.showSettingView(false);
        }
    }

    /**
     * Slides the view from one of its own heights below its place up into position over the given
     * milliseconds.
     */
    private void animationTopToBottom(View view, long duration, Animation.AnimationListener listener) {
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 0f);
        translateAnimation.setDuration(duration);
        translateAnimation.setAnimationListener(listener);
        view.startAnimation(translateAnimation);
    }

    /**
     * Sets a translation from the view's place to one of its own heights below; the caller has
     * already marked the view GONE.
     */
    private void animationBottomToTop(final View view, long duration, Animation.AnimationListener listener) {
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f);
        translateAnimation.setDuration(duration);
        translateAnimation.setAnimationListener(listener);
        view.setAnimation(translateAnimation);
    }

    @Override
    public void onBackPressed() {
        // super is never called, so Back never closes this screen; outside the countdown it only
        // shows a warning, and leaving goes through the finish flow.
        if (!mStartView.isPlaying()) {
            FToast.showWarn(this,getString(R.string.train_back_tick));
        }
    }

}
