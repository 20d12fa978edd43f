/*
 * Shows one history workout record: a summary in a bottom sheet and, when a track exists, its
 * route drawn on a map. The track comes from the server when the record says it has locations.
 * Otherwise it comes from the connected watch, and is then parsed, uploaded and drawn. Both paths
 * end in showUiMapView, which draws the route or shows the no-location view. The share button
 * grabs a map screenshot and composes it with the container view and a logo/QR footer. After a
 * storage permission check, it saves the image as a PNG in app storage and opens the share screen
 * with its path. Lifecycle callbacks are passed on to the map view.
 */
package com.velrobex.watch.smart.train;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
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
import com.velrobex.watch.map.model.PLatLng;
import com.velrobex.watch.map.view.IMapEnge;
import com.velrobex.watch.map.view.UIMapOption;
import com.velrobex.watch.map.view.UIMapView;
import com.velrobex.watch.smart.R;
import com.velrobex.watch.smart.WearManager;
import com.velrobex.watch.smart.client.DataParams;
import com.velrobex.watch.smart.client.iml.OnSendCallBackIml;
import com.velrobex.watch.smart.model.LeResponse;
import com.velrobex.watch.smart.train.view.TrainRecordView;
import com.velrobex.watch.smart.train.view.TrainToolBarView;
import com.velrobex.watch.smart.utils.HistoryParse;
import com.velrobex.watch.widgets.dialog.LoadingView;
import com.velrobex.watch.widgets.dialog.PermissionDialog;
import com.velrobex.watch.widgets.toast.FToast;
import com.bralelio.net.NineSDK;
import com.bralelio.net.model.sport.LocationPlatParams;
import com.bralelio.net.model.sport.PLatlon;
import com.bralelio.net.model.sport.RecordHisModel;
import com.bralelio.net.request.OnRequestCallBack;
import com.alvivik.wear.api.CMD;
import com.yalantis.ucrop.util.BitmapCropUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RecordMapActivity extends BasicActivity {
    private TrainToolBarView toolBarView;
    private UIMapView uiMapView;
    private IMapEnge iMapEnge;
    private TrainRecordView trainRecordView;
    /**
     * Filled in onCreate before any use; getScreenHeight reads it to size the map's top padding.
     */
    private DisplayMetrics dm = new DisplayMetrics();
    private RecordHisModel record;
    private BottomSheetBehavior bottomSheetBehavior;
    private View notView;
    private PermissionDialog permissionDialog;
    /**
     * At most one loading view is kept; showLoading closes the previous one before making a new
     * one.
     */
    private LoadingView loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any showUiMapView call reads the screen height.
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        setContentView(R.layout.activity_record_map);
        toolBarView = findViewById(R.id.record_toolbar);
        uiMapView = findViewById(R.id.uimapview);
        trainRecordView = findViewById(R.id.record_view);
        notView = findViewById(R.id.not_location);
        // The intent must carry a RecordHisModel under "record"; it is dereferenced below without
        // a null check.
        record = (RecordHisModel) getIntent().getSerializableExtra("record");
        toolBarView.setLeftImage(R.drawable.ic_circle_close);
        toolBarView.setRightImage(R.drawable.ic_train_sharep);
        toolBarView.setLeftImageListener(v -> {
            finish();
        });
        // The map view gets its own onCreate before the engine is fetched and configured. The
        // remaining lifecycle calls are forwarded in the overrides further down.
        uiMapView.onCreate(savedInstanceState, 0);
        iMapEnge = uiMapView.getMapEnge();
        UIMapOption option = new UIMapOption();
        option.setLocationType(5);
        option.setStartMarkerIcon(com.velrobex.watch.map.R.mipmap.record_start_icon);
        option.setEndMarkerIcon(com.velrobex.watch.map.R.mipmap.record_end_icon);
        option.setShowLocation(false);
        option.setMyLocationEnabled(false);
        option.setScrollGesturesEnabled(true);
        option.setRotateGesturesEnabled(true);
        option.setZoomGesturesEnabled(true);
        iMapEnge.initMap(option);
        bottomSheetBehavior = BottomSheetBehavior.from(findViewById(R.id.record_view));
        trainRecordView.setWatchName("");
        trainRecordView.setUserInfo(NineSDK.login().getUserInfo());
        trainRecordView.setRecordTotal(record);
        // The collapsed height comes from the record view itself, and the sheet opens fully
        // expanded.
        bottomSheetBehavior.setPeekHeight(trainRecordView.getSheetBottomHeight());
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        ViewGroup viewById = findViewById(R.id.containerview);
        // Sharing first expands the sheet, waits 200 ms, then asks the engine for a map bitmap.
        // The container is passed both as the parent that sets the output size and as the one view
        // drawn over the map.
        toolBarView.setRightImageListener(v -> {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            toolBarView.postDelayed(() -> {
                showLoading("").show();
                iMapEnge.getMapScreenShot((bitmap) -> {
                    checkPermission(viewById, bitmap, viewById);
                });
            }, 200);

        });
        // Runs last, once the map and the sheet are set up, since both result paths draw on them.
        getLocations(record);
    }

    private void getLocations(RecordHisModel record) {
        // A value of 1 means the track is fetched from the server by the start timestamp, sent as
        // a string; any other value falls back to the watch.
        if (record.getHaslocations() == 1) {
            showLoading(getString(com.velrobex.watch.widgets.R.string.loading_text)).show();
            NineSDK.health().getLocations(record.getStarttimestamp() + "", new OnRequestCallBack<List<PLatlon>>() {
                @Override
                public void onSuccess(List<PLatlon> platlons) {
                    dismissLoading();
                    showUiMapView(platlons, (int) getScreenHeight() / 2);
                }

                @Override
                public void onFailed(int code, Throwable e) {
                    dismissLoading();
                    FToast.showWrong(RecordMapActivity.this, getString(com.velrobex.watch.widgets.R.string.load_failed_text));
                }
            });

        } else {
            // Only for non-W3 watches and records with source 0; in every other case showUiMapView
            // is not called at all.
            if (!WearManager.isW3Watch()) {
                // 来源为手表时，从手表读取GPS轨迹
                if (record.getSource() == 0) {
                    loadGPSLocations(record.getStarttimestamp());
                }
            }
        }

    }

    private void loadGPSLocations(long time) {
        if (!WearManager.wz().isConnected()) {
            // Without a connection, the no-location view is shown at once instead of sending a
            // request.
            showUiMapView(null, (int) getScreenHeight() / 2);
            return;
        }
        // The start timestamp is cut to int before packing into 4 bytes, so values above
        // Integer.MAX_VALUE wrap (0x100000005 becomes 5).
        byte[] data = DataUtil.intTo4ByteBig((int) time);
        DataParams params = DataParams.build2AE4(CMD.GET_GPS, data);
        showLoading(getString(com.velrobex.watch.widgets.R.string.loading_text)).show();
        WearManager.wz().sendData(params, new OnSendCallBackIml<byte[]>() {
            @Override
            public void onLeResponse(LeResponse<byte[]> response) {
                dismissLoading();
                byte[] data = response.getBody();
                // An empty or missing body is handled the same as no track.
                if (data != null && data.length > 0) {
                    List<PLatlon> platlons = HistoryParse.formatGps(RecordMapActivity.this, data);
                    LocationPlatParams params = new LocationPlatParams();
                    params.setStarttimestamp(time);
                    params.setLocaltions(platlons);
                    // The parsed points are uploaded with a null callback, so the upload result is
                    // ignored and drawing does not wait for it.
                    NineSDK.health().upLoactions(params, null);
                    showUiMapView(platlons, (int) getScreenHeight() / 2);
                } else {
                    showUiMapView(null, (int) getScreenHeight() / 2);
                }
            }

            @Override
            public void onLeFailure(int code, String msg) {
                dismissLoading();
                // On failure only a toast is shown, and the map is left without a route.
                FToast.showWrong(RecordMapActivity.this, getString(com.velrobex.watch.widgets.R.string.load_failed_text));
            }
        });
    }

    private void checkPermission(ViewGroup viewGroup, Bitmap mapbitmap, View... views) {
        // Closes the spinner opened by the share button before either branch, so it is not left up
        // behind the dialog.
        dismissLoading();
        if (hasPermission(PermissionContract.Group.STORAGE)) {
            Bitmap rendering = getMapAndViewScreenShot(viewGroup, mapbitmap, views);
            String path = saveRenderingImg(rendering);
            FRouter.build("/watch/SharepTrainActivity").withString("img", path).navigation();
        } else {
            showPermissionDialog(getString(R.string.sharep_permission_title), getString(R.string.share_permission_storage), (dialog, which) -> {
                dialog.dismiss();
                // Only a full grant goes on to render and share. A denial or partial grant ends
                // the share with no message.
                requestPermission(PermissionContract.Group.STORAGE, new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean all) {
                        if (all) {
                            Bitmap rendering = getMapAndViewScreenShot(viewGroup, mapbitmap, views);
                            String path = saveRenderingImg(rendering);
                            FRouter.build("/watch/SharepTrainActivity").withString("img", path).navigation();
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {

                    }
                });
            });
        }
    }

    /**
     * Each share writes a new file under the app's files directory, named with the current
     * millisecond time so earlier images are not overwritten. The full path is returned for the
     * share screen.
     */
    public String saveRenderingImg(Bitmap rendering) {
        String wwwPath = getFilesDir().getPath();
        String cPath = "shareImg_" + System.currentTimeMillis() + ".png";
        String fileName = new File(wwwPath, cPath).getPath();
        BitmapCropUtil.saveBitmap(rendering, fileName);
        return fileName;
    }

    public Bitmap getMapAndViewScreenShot(ViewGroup parentView, Bitmap mapbitmap, View... views) {
        Bitmap bottomLoge = BitmapFactory.decodeResource(getResources(), R.drawable.logo_text_img);
        Bitmap code = BitmapFactory.decodeResource(getResources(), R.drawable.qrcode_img);
        int width = parentView.getWidth();
        // The canvas adds a footer twice the QR height below the parent. For example, a 1080×1920
        // parent with a 200 px QR gives a 1080×2320 result whose footer spans y 1920–2320.
        int height = parentView.getHeight() + code.getHeight() * 2;
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.TRANSPARENT);
        // A null map bitmap leaves that area transparent under the views.
        if (mapbitmap != null) {
            canvas.drawBitmap(mapbitmap, 0, 0, null);
        }
        for (View view : views) {
            // Hidden or gone views are skipped.
            if (view.getVisibility() == View.VISIBLE) {
                view.setDrawingCacheEnabled(true);
                // The cache is copied before it is disabled, because turning the cache off
                // discards its bitmap.
                Bitmap subBitmap = Bitmap.createBitmap(view.getDrawingCache());
                view.setDrawingCacheEnabled(false);
                // Each view is drawn at its left/top offset within its own parent.
                canvas.drawBitmap(subBitmap, view.getLeft(), view.getTop(), null);
            }
        }

        RectF rectF = new RectF(0, parentView.getHeight(), width, height);
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#F6F6F6"));
        canvas.drawRect(rectF, paint);
        // The logo sits 32 dp in from the left and the QR 32 dp in from the right. Both are
        // centred on the footer's middle line, which is y 2120 in the example above.
        canvas.drawBitmap(bottomLoge, dpTopx(32), rectF.centerY() - bottomLoge.getHeight() / 2F, null);
        canvas.drawBitmap(code, width - code.getWidth() - dpTopx(32), rectF.centerY() - code.getHeight() / 2f, null);
        return result;
    }

    protected float getScreenWidth() {
        return dm.widthPixels;
    }

    protected float getScreenHeight() {
        return dm.heightPixels;
    }

    private void showUiMapView(List<PLatlon> data, int topPadding) {
        // With no points, the no-location view is shown and the sheet is locked so it cannot be
        // dragged.
        if (data == null || data.size() == 0) {
            notView.setVisibility(View.VISIBLE);
            bottomSheetBehavior.setDraggable(false);
        } else {
            List<PLatLng> platLngs = new ArrayList<>();
            for (PLatlon platlon : data) {
                // Each point keeps its production timestamp alongside latitude and longitude.
                PLatLng platLng = new PLatLng(platlon.getLat(), platlon.getLon(), platlon.getProducetimestamp());
                platLngs.add(platLng);
            }
            if (platLngs.size() > 0) {
                // The first and last points become the start and end markers; a single point puts
                // both on the same spot.
                PLatLng startPlat = platLngs.get(0);
                PLatLng endPlat = platLngs.get(platLngs.size() - 1);
                iMapEnge.drawStartMarker(startPlat.getLatitude(), startPlat.getLongitude());
                iMapEnge.drawEndMarker(endPlat.getLatitude(), endPlat.getLongitude());
                iMapEnge.drawPolyline(platLngs);
                // Callers pass half the screen height as padding, for example 960 px on a 1920 px
                // tall screen.
                iMapEnge.setCalMapZoom(platLngs, topPadding);
            }
        }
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

    @Override
    protected void showPermissionDialog(String title, String msg, DialogInterface.OnClickListener listener) {
        // Any open dialog is closed first, so only one permission dialog exists at a time.
        if (permissionDialog != null) {
            permissionDialog.dismiss();
            permissionDialog = null;
        }
        permissionDialog = new PermissionDialog(this);
        permissionDialog.setTitleText(title);
        permissionDialog.setCanceledOnTouchOutside(true);
        permissionDialog.setOnBackOutside(true);
        permissionDialog.setMessage(msg);
        // The listener passed in decides what confirm does; for sharing, it closes the dialog and
        // requests the permission.
        permissionDialog.setOnConfirmListener(listener);
        permissionDialog.showBottom();
    }
    @Override
    protected LoadingView showLoading(CharSequence text) {
        dismissLoading();
        loadingView = new LoadingView(this);
        loadingView.setMessages(text);

        // Returned without being shown; every caller calls show() on it.
        return loadingView;
    }

    @Override
    protected void dismissLoading() {
        // Does nothing when no loading view is open, so callers may call it more than once.
        if (loadingView != null) {
            loadingView.dismiss();
            loadingView = null;
        }
    }
    public int dpTopx(float dpvalue) {
        float scale = getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 32 dp at density 3 gives 96.5, which truncates to 96.
        return (int) (dpvalue * scale + 0.5f);
    }
}
