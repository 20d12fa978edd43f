/*
 * Lets the user pick a training type and an optional distance, calorie or time target on a map
 * screen. When start is tapped, it checks the watch connection and location permissions, hands a
 * RecordModel to RecordManager and opens the training screen. The chosen target lives in the start
 * view's tag: the two target dialogs write it and startTrianSport reads it. The type comes from
 * the launch intent and can be changed on the check-train screen, whose result comes back under
 * REQ_CODE. The map view follows the activity's lifecycle callbacks, and location updates feed the
 * GPS signal indicator.
 */
package com.velrobex.watch.smart.train;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.velrobex.watch.common.basic.ToolBarActivity;
import com.velrobex.watch.common.permission.OnPermission;
import com.velrobex.watch.common.permission.PermissionContract;
import com.velrobex.watch.common.permission.PermissionUtil;
import com.velrobex.watch.common.router.FRouter;
import com.velrobex.watch.map.mapview.MapBoxView;
import com.velrobex.watch.smart.R;
import com.velrobex.watch.smart.WearManager;
import com.velrobex.watch.smart.dialog.TargetCusDialog;
import com.velrobex.watch.smart.dialog.TargetDialog;
import com.velrobex.watch.smart.model.train.TargetItem;
import com.velrobex.watch.smart.sport.api.RecordManager;
import com.velrobex.watch.smart.sport.map.TrianOption;
import com.velrobex.watch.smart.sport.record.RecordModel;
import com.velrobex.watch.smart.train.view.StartSportView;
import com.velrobex.watch.widgets.toast.FToast;

import java.util.List;

@Route(path = "/watch/InitSportActivity")
public class StartTrainActivity extends ToolBarActivity implements AMapLocationListener {

    private StartSportView sportView;
    private TrianOption trianOption;
    private MapBoxView mapView;
    /**
     * Set once the background-location prompt has been answered either way, so later start taps in
     * this activity skip that prompt.
     */
    private boolean enableBack;
    /**
     * Request code for the check-train screen; onActivityResult reads a new type only when this
     * code comes back with RESULT_OK.
     */
    private final int REQ_CODE = 289;
    /**
     * Code from TrainConstant.TRAIN_TYPE, used for the title, the check-train screen and the
     * record model.
     */
    private int trainType;

    @Override
    protected int bindView(Bundle savedInstanceState) {
        return R.layout.activity_splash_sport;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sportView = findViewById(R.id.start_view);
        mapView = findViewById(R.id.uimapview);
        setOnLeftClickListener(v -> finish());
        setLeftIcon(com.velrobex.watch.widgets.R.drawable.back_close);
        setCenterIcon(R.drawable.ic_angle_d);

        // Shows the lowest signal level until the first location update arrives through
        // onLocationChanged.
        sportView.setGpsRssi(0);

        // Labels must be set before indexOf(...).getLable() below, so the title shows the
        // localized strings rather than the enum's built-in English ones.
        TrainConstant.TRAIN_TYPE.setLables(getString(R.string.train_type_walk), getString(R.string.train_type_run),
                getString(R.string.train_type_cycl));
        // A missing extra falls back to walking, and an unknown code also maps to WALK in indexOf.
        trainType = getIntent().getIntExtra("type", TrainConstant.TRAIN_TYPE.WALK.getCode());
        setTitleText(TrainConstant.TRAIN_TYPE.indexOf(trainType).getLable());
        mapView.onCreate(savedInstanceState);
        // The TrianOption needs the map from the view created above, and it reports locations back
        // to this activity.
        trianOption = new TrianOption();
        trianOption.onCreate(this, mapView.getMapView().getMap());
        trianOption.setMapLocationListener(this);
        setOnCenterClickListener(v -> FRouter.build("/watch/CheckTrainActivity")
                .withInt("type", trainType)
                .navigation(this, REQ_CODE));
        sportView.setOnTargetListener(v -> {
            showTargetDialog((TargetItem) sportView.getTag());
        });
        sportView.setOnStartListener(v -> {
            // A connection still in progress counts as not connected, so start is refused until
            // the watch has finished connecting.
            if (!WearManager.wz().isConnected() || WearManager.wz().isConnecting()) {
                FToast.showSquare(this, getString(R.string.device_unconnect));
                return;
            }
            // A false result means a dialog was shown; any start then happens from that dialog's
            // callbacks, not here.
            if (!checkLocationPermission()) {
                return;
            }
            startTrianSport();
        });
    }

    /**
     * Builds the record from the current type and, when a target was picked, from the target's
     * kind and value; a null tag leaves the record without a target. Distance targets are stored
     * in metres, so a 5 km target becomes 5000. The same target goes to RecordManager before the
     * record source is set and the training screen is opened.
     */
    private void startTrianSport() {
        Object obj = sportView.getTag();
        RecordModel recordModel = new RecordModel();
        recordModel.setTrainType(trainType);
        if (obj != null) {
            TargetItem targetItem = (TargetItem) obj;
            int target = targetItem.getType();
            float targetValue = targetItem.getValue();
            if (target == TrainConstant.TARGET_KM) {
                targetValue = targetValue * 1000;
            }
            recordModel.setTargetType(target);
            recordModel.setTargetValue(targetValue);
            RecordManager.record().setTarget(target, targetValue, null);
        }
        RecordManager.record().setRecordSource(recordModel);
        FRouter.build("/watch/TrainActivity").navigation();
    }

    /**
     * Checks three things in order: the location service is on, the location permission is
     * granted, and on Android 10 (Q) or later the background location permission is granted, which
     * is asked only while enableBack is false. Each failing step shows one dialog and returns
     * false.
     */
    private boolean checkLocationPermission() {
        if (!PermissionUtil.isLocationEnabled(this)) {
            showPermissionDialog(getString(R.string.location_service_title),
                    getString(R.string.train_location_service_text), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            PermissionUtil.gotoLcationStting(StartTrainActivity.this);
                        }
                    });
            return false;
        }
        if (!hasPermission(PermissionContract.Group.LOCATION)) {
            showPermissionDialog(getString(R.string.train_location_title),
                    getString(R.string.train_location__text),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // No callback is passed, so nothing here starts the sport after the
                            // grant; a new start tap reruns these checks.
                            requestPermission(PermissionContract.Group.LOCATION, null);
                        }
                    });
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !enableBack) {
            String[] perms = { "android.permission.ACCESS_BACKGROUND_LOCATION" };
            if (!hasPermission(perms)) {
                showPermissionDialog(getString(R.string.train_back_location_title),
                        getString(R.string.train_back_location_text)).setOnConfirmListener((dialog, which) -> {
                            dialog.dismiss();
                            enableBack = true;
                            // Both outcomes start the sport, so denying background location does
                            // not block training.
                            requestPermission(perms, new OnPermission() {
                                @Override
                                public void hasPermission(List<String> granted, boolean all) {
                                    startTrianSport();
                                }

                                @Override
                                public void noPermission(List<String> denied, boolean quick) {
                                    startTrianSport();
                                }
                            });
                        }).setOnCancelListener((dialog, which) -> {
                            dialog.dismiss();
                            // Declining also marks the prompt as answered and starts without
                            // background location.
                            enableBack = true;
                            startTrianSport();
                        }).showBottom();
                return false;
            }
        }
        return true;
    }

    /**
     * The chosen item is stored in the tag before the branch. A non-zero value is a ready target
     * and is shown as text; a zero value opens the custom dialog so the user can enter a number.
     */
    private void showTargetDialog(TargetItem item) {
        new TargetDialog(this).setTarget(item).setOnConFirmlListener((dialog, targ) -> {
            dialog.dismiss();
            sportView.setTag(targ);
            if (targ.getValue() != 0) {
                sportView.setTargetText(targ.getLable());
                return;
            }
            showEditTargetDialog(targ);
        }).show();
    }

    /**
     * The edited item replaces the tag, so startTrianSport reads the custom value.
     */
    private void showEditTargetDialog(TargetItem target) {
        new TargetCusDialog(this).setTargetItem(target).setOnTargeEditListener((dialog, targ) -> {
            dialog.dismiss();
            sportView.setTag(targ);
            sportView.setTargetText(targ.getLable());
        }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQ_CODE && resultCode == RESULT_OK) {
            // Keeps the current type if the result carries none.
            trainType = data.getIntExtra("type", trainType);
            setTitleText(TrainConstant.TRAIN_TYPE.indexOf(trainType).getLable());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // The accuracy status of each location fix drives the GPS signal indicator.
        sportView.setGpsRssi(location.getGpsAccuracyStatus());
    }
}
