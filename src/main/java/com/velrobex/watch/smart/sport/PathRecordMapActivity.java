/*
 * Shows the route of one recorded workout on a map beneath a bottom sheet that holds the record's
 * details, and turns the screen into a shareable image. setRecordSource picks where the points
 * come from: the record itself, the server through getLocations, or the watch over Bluetooth. The
 * server and watch callbacks both end in showUiMapView, which draws markers, a line and a zoom, or
 * shows the no-location view for an empty list. Points read from the watch are also uploaded to
 * the server. Sharing captures the map, asks for media permissions, composes and saves a PNG, then
 * opens the share screen.
 */
package com.velrobex.watch.smart.sport;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.velrobex.watch.common.basic.BasicActivity;
import com.velrobex.watch.common.permission.OnPermission;
import com.velrobex.watch.common.permission.PermissionContract;
import com.velrobex.watch.common.router.FRouter;
import com.velrobex.watch.common.util.DataUtil;
import com.velrobex.watch.map.client.PathSmoothTool;
import com.velrobex.watch.map.mapview.MapBoxView;
import com.velrobex.watch.map.model.PLatLng;
import com.velrobex.watch.smart.R;
import com.velrobex.watch.smart.WearManager;
import com.velrobex.watch.smart.callback.OnLeSendCallBack;
import com.velrobex.watch.smart.client.DataParams;
import com.velrobex.watch.smart.model.LeResponse;
import com.velrobex.watch.smart.sport.api.RecordFormat;
import com.velrobex.watch.smart.sport.map.PathRecord;
import com.velrobex.watch.smart.sport.record.RecordModel;
import com.velrobex.watch.smart.train.view.TrainRecordView;
import com.velrobex.watch.smart.train.view.TrainToolBarView;
import com.velrobex.watch.smart.utils.HistoryParse;
import com.velrobex.watch.widgets.toast.FToast;
import com.bralelio.net.NineSDK;
import com.bralelio.net.model.sport.LocationPlatParams;
import com.bralelio.net.model.sport.PLatlon;
import com.bralelio.net.request.OnRequestCallBack;
import com.alvivik.wear.api.CMD;
import com.yalantis.ucrop.util.BitmapCropUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@Route(path = "/watch/RecordMapActivity")
public class PathRecordMapActivity extends BasicActivity implements OnRequestCallBack<List<PLatlon>>, OnLeSendCallBack<byte[]> {
    private TrainToolBarView toolBarView;
    private MapBoxView uiMapView;
    private View notView;
    private TrainRecordView trainRecordView;
    /**
     * Filled with the display size in onCreate; half its height is passed as the bottom padding
     * for every route zoom.
     */
    private DisplayMetrics dm = new DisplayMetrics();
    private BottomSheetBehavior bottomSheetBehavior;
    private PathRecord pathRecord = new PathRecord();
    private RecordModel recordModel;
    private PathSmoothTool pathSmoothTool;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        setContentView(R.layout.activity_path_record_map);
        toolBarView = findViewById(R.id.record_toolbar);
        uiMapView = findViewById(R.id.uimapview);
        trainRecordView = findViewById(R.id.record_view);
        notView = findViewById(R.id.not_location);
        pathSmoothTool = new PathSmoothTool();
        pathSmoothTool.setIntensity(4);
        bottomSheetBehavior = BottomSheetBehavior.from(findViewById(R.id.record_view));
        toolBarView.setLeftImage(R.drawable.ic_circle_close);
        toolBarView.setRightImage(R.drawable.ic_train_sharep);
        toolBarView.setLeftImageListener((v) -> {
            finish();
        });

        // The record may be missing, in which case setRecordSource shows an empty map.
        recordModel = (RecordModel) getIntent().getSerializableExtra("record");
        uiMapView.onCreate(savedInstanceState);
        // The map view receives onCreate before pathRecord binds to it, and the overrides below
        // forward resume, pause, destroy and state saving to it.
        pathRecord.onCreate(this, uiMapView.getMapView());
        trainRecordView.setWatchName("");
        trainRecordView.setUserInfo(NineSDK.login().getUserInfo());
        trainRecordView.setRecordDatas(recordModel);
        bottomSheetBehavior.setPeekHeight(trainRecordView.getSheetBottomHeight());
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        ViewGroup containerView = (ViewGroup) findViewById(R.id.containerview);
        toolBarView.setRightImageListener((v) -> {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            // The sheet is expanded first and the capture waits 200 ms; the map screenshot then
            // arrives in a callback and is handed on with the container as the only view to
            // overlay.
            toolBarView.postDelayed(() -> {
                showLoading(getString(R.string.loading_text)).show();
                pathRecord.getMapScreenShot(bitmap -> checkPermission(containerView, bitmap, containerView));
            }, 200);

        });

        setRecordSource(recordModel);

    }

    protected float getScreenHeight() {
        return this.dm.heightPixels;
    }

    protected float getScreenWidth() {
        return this.dm.widthPixels;
    }

    /**
     * Example: a record with no stored points and haslocations 1 is fetched from the server. With
     * haslocations other than 1 it is read from the watch, unless the watch is a W3 or the source
     * is not 0; in that case the no-location view appears and the sheet is locked.
     */
    private void setRecordSource(RecordModel recordModel) {
        if (recordModel == null) {
            showUiMapView(new ArrayList<>(), (int) getScreenHeight() / 2);
            return;
        }
        List<PLatLng> platRecords = new ArrayList<>();
        platRecords.addAll(recordModel.getPlatRecords());
        if (platRecords.size() > 0) {
            showUiMapView(platRecords, (int) getScreenHeight() / 2);
            return;
        } else if (recordModel.getHaslocations() == 1) {
            getServiceRecordPath(recordModel.getStartTime());
        } else {
            if (WearManager.isW3Watch() || recordModel.getSource() != 0) {
                notView.setVisibility(View.VISIBLE);
                bottomSheetBehavior.setDraggable(false);
            } else {
                getWatchRecordPath(recordModel.getStartTime());
            }

        }

    }

    private void getServiceRecordPath(long startTime) {
        showLoading(getString(com.velrobex.watch.widgets.R.string.loading_text)).show();
        NineSDK.health().getLocations(String.valueOf(startTime), this);
    }

    private void getWatchRecordPath(long startTime) {
        // startTime is cast to int and packed into four bytes by DataUtil.intTo4ByteLittle as the
        // GET_GPS body; the reply comes to onLeResponse or onLeFailure.
        byte[] body = DataUtil.intTo4ByteLittle((int) startTime);
        DataParams params = DataParams.build2AE4(CMD.GET_GPS, body);
        showLoading(getString(com.velrobex.watch.widgets.R.string.loading_text)).show();
        WearManager.wz().sendData(params, this);
    }

    private void showUiMapView(List<PLatLng> twoGps, int bottomPadding) {

        // A null or empty list shows the no-location view and stops the sheet from being dragged.
        // Otherwise the first and last points get the start and end markers, so a one-point route
        // puts both markers on the same spot.
        if (twoGps == null || twoGps.size() == 0) {
            notView.setVisibility(View.VISIBLE);
            bottomSheetBehavior.setDraggable(false);
        } else if (twoGps != null && twoGps.size() > 0) {
            PLatLng start = twoGps.get(0);
            PLatLng end = twoGps.get(twoGps.size() - 1);
            pathRecord.drawStartMarker(start.getLatitude(), start.getLongitude());
            pathRecord.drawEndMarker(end.getLatitude(), end.getLongitude());
            pathRecord.drawPolyline(twoGps);
            pathRecord.setCalMapZoom(twoGps, bottomPadding);
        }
    }


    private void checkPermission(ViewGroup containerView, Bitmap mapScshot, View... views) {
        dismissLoading();
        // From Android 13 the request is camera plus READ_MEDIA_IMAGES; older versions use the
        // STORAGE_CAMERA group.
        String permission[] = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? new String[]{"android.permission.CAMERA",
                "android.permission.READ_MEDIA_IMAGES"
        }
                : PermissionContract.Group.STORAGE_CAMERA;

        // If the permissions are already held, the image is built and shared at once. Otherwise a
        // dialog explains the need before the request, and only a full grant continues; a denial
        // leaves the screen as it is.
        if (hasPermission(permission)) {
            Bitmap bitmap = getMapAndViewScreenShot(containerView, mapScshot, views);
            String path = saveRenderingImg(bitmap);
            FRouter.build("/watch/SharepTrainActivity").withString("img", path).navigation();
            return;
        }
        showPermissionDialog(getString(R.string.sharep_permission_title), getString(R.string.share_permission_storage), (dialog, which) -> {
            dialog.dismiss();
            requestPermission(permission, new OnPermission() {
                @Override
                public void hasPermission(List<String> permissions, boolean all) {
                    if (all) {
                        Bitmap bitmap = getMapAndViewScreenShot(containerView, mapScshot, views);
                        String path = saveRenderingImg(bitmap);
                        FRouter.build("/watch/SharepTrainActivity").withString("img", path).navigation();
                    }
                }

                @Override
                public void noPermission(List<String> permissions, boolean never) {
                }
            });
        });

    }


    /**
     * The canvas is the container's size plus a footer twice the QR image's height. The map shot
     * is drawn at the top-left, and each visible view is copied from its drawing cache at its own
     * left and top. The footer gets a solid fill, with the logo 32dp from the left edge and the QR
     * image 32dp from the right, both centred vertically. For a 1080 by 2000 container and a
     * 200-pixel QR image, the canvas is 1080 by 2400 and the footer centre sits at y 2200.
     */
    public Bitmap getMapAndViewScreenShot(ViewGroup containerView, Bitmap mapScshot, View... views) {
        Bitmap logobg = BitmapFactory.decodeResource(getResources(), R.mipmap.logo_text_img);
        Bitmap qrcode = BitmapFactory.decodeResource(getResources(), R.mipmap.qrcode_img);
        int bottomHeight = qrcode.getHeight() * 2;
        int width = containerView.getWidth();
        int height = containerView.getHeight() + bottomHeight;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.TRANSPARENT);
        if (mapScshot != null) {
            canvas.drawBitmap(mapScshot, 0, 0, null);
        }
        for (View view : views) {
            if (view.getVisibility() != View.VISIBLE) {
                continue;
            }
            view.setDrawingCacheEnabled(true);
            Bitmap bitmap1 = Bitmap.createBitmap(view.getDrawingCache());
            view.setDrawingCacheEnabled(false);
            canvas.drawBitmap(bitmap1, view.getLeft(), view.getTop(), null);
        }

        RectF rectF = new RectF(0, containerView.getHeight(), width, height);
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#F6F6F6"));
        canvas.drawRect(rectF, paint);
        canvas.drawBitmap(logobg, dpTopx(32), rectF.centerY() - (float) logobg.getHeight() / 2, null);
        canvas.drawBitmap(qrcode, width - qrcode.getWidth() - dpTopx(32), rectF.centerY() - (float) qrcode.getHeight() / 2, null);

        return bitmap;
    }


    public String saveRenderingImg(Bitmap bitmap) {
        String folder = this.getFilesDir().getPath();
        // The timestamp in the name keeps each share image in the app's files directory separate
        // from earlier ones.
        String fileName = "shareImg_" + System.currentTimeMillis() + ".png";
        File file = new File(folder, fileName);
        String path = file.getPath();
        BitmapCropUtil.saveBitmap(bitmap, path);

        return path;
    }


    @Override
    protected void onResume() {
        super.onResume();
        uiMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        uiMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        uiMapView.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        uiMapView.onSaveInstanceState(outState);
    }


    public int dpTopx(float dp) {
        float density = getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating so the result rounds to the nearest pixel; 32dp at density 3
        // gives 96.
        int callength = (int) (dp * density + 0.5f);
        return callength;
    }

    @Override
    public void onSuccess(List<PLatlon> result) {
        dismissLoading();
        // recordModel is non-null here, since this request is only made from setRecordSource after
        // its null check. Only records with source 0 are smoothed, and only when formatting
        // returned a list.
        List<PLatLng> twoGps = RecordFormat.formatGps(this, result, recordModel.getSource() == 0);
        if (recordModel.getSource() == 0 && twoGps != null) {
            twoGps = pathSmoothTool.pathOptimizeP(twoGps);
        }
        showUiMapView(twoGps, (int) getScreenHeight() / 2);
    }

    @Override
    public void onFailed(int code, Throwable t) {
        // A failed server request shows an error toast and then the no-location view, the same way
        // a Bluetooth failure does below.
        dismissLoading();
        FToast.showWrong(this, getString(com.velrobex.watch.widgets.R.string.load_failed_text));
        showUiMapView(new ArrayList<>(), (int) getScreenHeight() / 2);
    }

    @Override
    public void onLeProgress(long length, long total, long flag) {

    }

    @Override
    public void onLeResponse(LeResponse<byte[]> response) {
        dismissLoading();
        List<PLatlon> gps = new ArrayList<>();
        // An empty or missing body leaves gps empty and skips the upload. A non-empty body is
        // parsed, converted to the server's point type and uploaded with no callback, so the
        // upload's outcome does not affect what is shown.
        if (response.getBody() != null && response.getBody().length > 0) {
            gps = RecordFormat.formatToServiceGps(HistoryParse.formatGpsNew(response.getBody()));
            LocationPlatParams params = new LocationPlatParams();
            params.setStarttimestamp(recordModel.getStartTime());
            params.setLocaltions(gps);
            NineSDK.health().upLoactions(params, null);
        }

        List<PLatLng> platLatLngs = RecordFormat.formatGps(this, gps, true);
        // Watch points are always smoothed, unlike the server path, which smooths only for source
        // 0.
        platLatLngs = pathSmoothTool.pathOptimizeP(platLatLngs);
        showUiMapView(platLatLngs, (int) getScreenHeight() / 2);
    }

    @Override
    public void onLeFailure(int code, String message) {
        dismissLoading();
        FToast.showWrong(this, getString(com.velrobex.watch.widgets.R.string.load_failed_text));
        showUiMapView(new ArrayList<>(), (int) getScreenHeight() / 2);
    }

    @Override
    public void onChanged(int bluetoothState) {

    }
}
