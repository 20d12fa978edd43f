package com.velrobex.watch.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.LocationManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bralelio.net.NineSDK;
import com.bralelio.net.model.sport.RecordValue;
import com.bralelio.net.model.sport.SportParams;
import com.alvivik.wear.api.CMD;
import com.alvivik.wear.model.WearPacket;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.velrobex.host.HostFunApplication;
import com.velrobex.host.watch.StandInWatch;
import com.velrobex.watch.common.router.FRouter;
import com.velrobex.watch.map.model.PLatLng;
import com.velrobex.watch.smart.R;
import com.velrobex.watch.smart.WearManager;
import com.velrobex.watch.smart.sport.PathRecordMapActivity;
import com.velrobex.watch.smart.sport.RecordPathActivity;
import com.velrobex.watch.smart.sport.api.OnWatchOrderCallBack;
import com.velrobex.watch.smart.sport.api.RecordManager;
import com.velrobex.watch.smart.sport.record.RecordModel;
import com.velrobex.watch.smart.sport.service.RecordService;
import com.velrobex.watch.smart.train.SharepTrainActivity;
import com.velrobex.watch.smart.train.StartTrainActivity;
import com.velrobex.watch.smart.train.TrainAllRecordActivity;
import com.velrobex.watch.smart.train.TrainConstant;
import com.velrobex.watch.smart.train.view.TrainControllView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/** The workout screens as the program opens them: the start screen, recording, a record's route map, and sharing it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostFunApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WorkoutScreensTest extends UiScreenTest {

    @Before
    public void setUp() throws Exception {
        UiTesting.login("13900002510");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_FINE_LOCATION",
                "android.permission.CAMERA", "android.permission.READ_MEDIA_IMAGES");
    }

    @Test
    public void theStartScreenShowsTheMapAndStartsRecording() throws Exception {
        UiTesting.pairWatch();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_BACKGROUND_LOCATION");
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        FRouter.build("/watch/InitSportActivity").withInt("type", 1).navigation();
        StartTrainActivity start = UiTesting.open(StartTrainActivity.class, UiTesting.nextStarted());
        // the map takes the screen under the goal and start button (it was 0 px high)
        UiTesting.idleUntil(() -> start.findViewById(R.id.uimapview).getHeight() > 0);
        UiTesting.touch(start.findViewById(R.id.start_button));
        UiTesting.open(RecordPathActivity.class, UiTesting.nextStarted());
        UiTesting.idleUntil(() -> RecordManager.record().isRecording());
    }

    @Test
    public void recordingStartsAfterTheCountdownAndItsValuesOpenInTheSheet() {
        RecordModel source = new RecordModel();
        source.setTrainType(1);
        RecordManager.record().setRecordSource(source);
        FRouter.build("/watch/TrainActivity").navigation();
        RecordPathActivity screen = UiTesting.open(RecordPathActivity.class, UiTesting.nextStarted());
        UiTesting.idleUntil(() -> RecordManager.record().isRecording());

        screen.findViewById(R.id.switchbutton).performClick();
        BottomSheetBehavior<View> sheet = BottomSheetBehavior.from(screen.findViewById(R.id.bottom_sheetview));
        UiTesting.idleUntil(() -> sheet.getState() == BottomSheetBehavior.STATE_EXPANDED);
        assertEquals(View.GONE, screen.findViewById(R.id.controlview).getVisibility());
    }

    @Test
    public void aRecordsMapShowsItAndSavesItAsAPicture() {
        RecordModel record = new RecordModel();
        record.setTrainType(1);
        record.setTotalTime(1800);
        record.setDistance(2500);
        record.setPlatRecords(new ArrayList<>(Arrays.asList(new PLatLng(22.54, 113.93), new PLatLng(22.55, 113.94))));
        FRouter.build("/watch/RecordMapActivity").withSerializable("record", record).navigation();
        PathRecordMapActivity map = UiTesting.open(PathRecordMapActivity.class, UiTesting.nextStarted());
        assertEquals("2.50", ((TextView) map.findViewById(R.id.total_km_view)).getText().toString());

        map.findViewById(R.id.record_toolbar).findViewById(R.id.menue_img).performClick();
        SharepTrainActivity share = UiTesting.open(SharepTrainActivity.class, UiTesting.nextStarted());
        ImageView picture = share.findViewById(R.id.screen_img);
        UiTesting.idleUntil(() -> picture.getDrawable() != null);
        // Save stores the picture in the album (decoding it threw in the test JVM)
        UiTesting.touch(share.findViewById(R.id.item1_view));
        UiTesting.idleUntil(() -> ShadowToast.getLatestToast() != null);
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.text_tos);
        assertEquals(share.getString(R.string.share_savve_success), toast.getText().toString());
    }

    @Test
    public void aWorkoutFromAllWorkoutsOpensItsRecordBelowTheToolbar() {
        RecordValue run = new RecordValue();
        run.setTraintype(1);
        run.setStarttimestamp(System.currentTimeMillis() / 1000 - 3600);
        run.setEndtimestamp(run.getStarttimestamp() + 1800);
        run.setTraindurartion(1800);
        run.setCalorie(150);
        SportParams params = new SportParams();
        params.setList(new ArrayList<>(Arrays.asList(run)));
        UiTesting.Got<String> posted = new UiTesting.Got<>();
        NineSDK.health().postSport(params, posted);
        posted.ok();
        FRouter.build("/watch/TrainAllRecordActivity").navigation();
        TrainAllRecordActivity all = UiTesting.open(TrainAllRecordActivity.class, UiTesting.nextStarted());
        RecyclerView list = all.findViewById(R.id.recordtotal);
        UiTesting.idleUntil(() -> list.getChildCount() > 1);
        UiTesting.touch(list.getChildAt(1).findViewById(R.id.record_item));
        PathRecordMapActivity map = UiTesting.open(PathRecordMapActivity.class, UiTesting.nextStarted());
        // the sheet's values sit in rows, so it starts below the toolbar (close, share) with map area between (it took the screen)
        View sheet = map.findViewById(R.id.record_view);
        assertTrue(sheet.getTop() > map.findViewById(R.id.record_toolbar).getBottom());
    }

    @Test
    public void aWorkoutEndedOnTheWatchWhileThePhoneRecordsNoneIsOnlyHeard() throws Exception {
        StandInWatch watch = watchOfThisApplication();
        boolean[] heard = {false};
        // after the workout recorder's, which hears the watch first
        WearManager.wz().addOnReceiveCallback(packet -> heard[0] |= Arrays.equals(CMD.TRAIN_STATE.getBytes(), ((WearPacket) packet).getId()));
        // the wearer ends a run started on the watch alone (train state 0): the app goes on (it threw NullPointerException)
        watch.push(5, 80, new byte[]{0});
        UiTesting.idleUntil(() -> heard[0]);
    }

    @Test
    public void aRunResumedOnTheWatchAfterTheRecorderIsDestroyedIsOnlyHeard() throws Exception {
        StandInWatch watch = watchOfThisApplication();
        Robolectric.buildService(RecordService.class).create().destroy();
        boolean[] heard = {false};
        WearManager.wz().addOnReceiveCallback(packet -> heard[0] |= Arrays.equals(CMD.TRAIN_STATE.getBytes(), ((WearPacket) packet).getId()));
        // the destroyed recorder no longer hears the watch (it resumed without its location and threw NullPointerException)
        watch.push(5, 80, new byte[]{3});
        UiTesting.idleUntil(() -> heard[0]);
    }

    @Test
    public void theControlBarPausedBeforeItIsOnAWindowStaysUsable() {
        TrainControllView bar = new TrainControllView(RuntimeEnvironment.getApplication());
        bar.onStartView();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        // no slide runs off a window, so nothing enabled the buttons it had disabled
        bar.onStopView();
        assertTrue(bar.findViewById(R.id.startbutton).isEnabled());
    }

    @Test
    public void aGoalSetOnTheWatchReportsItsOutcomeToTheScreen() throws Exception {
        watchOfThisApplication();
        boolean[] done = {false};
        // a callback outside the recorder's package hears the answer (the hooks were package-private: no override)
        RecordManager.record().setTarget(TrainConstant.TARGET_KM, 5, new OnWatchOrderCallBack() {
            public void onSuccess() {
                done[0] = true;
            }
        });
        UiTesting.idleUntil(() -> done[0]);
    }

    private static StandInWatch watchOfThisApplication() throws Exception {
        // WearManager's client is process-wide: it binds this application's WatchService, as in a new process
        ReflectionHelpers.setField(WearManager.wz(), "mClient", null);
        WearManager.init(RuntimeEnvironment.getApplication());
        ShadowLooper.idleMainLooper();
        // a watch an earlier test paired stays connected in this process
        return WearManager.wz().isConnected() ? StandInWatch.current() : UiTesting.pairWatch();
    }
}
