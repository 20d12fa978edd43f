package com.velrobex.watch.smart.ui.scan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velrobex.host.Routes;
import com.velrobex.host.watch.StandInWatch;
import com.velrobex.watch.common.language.LocalLanguage;
import com.velrobex.watch.common.router.FRouter;
import com.velrobex.watch.smart.R;
import com.velrobex.watch.smart.WatchRig;
import com.velrobex.watch.smart.ui.bond.BondWearActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The scan screen (route /watch/ScanDeviceActivity): a watch it finds that no account owns goes on
 * to the bind screen and binds.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanDeviceTest extends WatchRig {

    private Intent started() throws InterruptedException {
        await("next screen", () -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void aFreeWatchTappedInTheListIsBound() throws Exception {
        LocalLanguage.init(app);
        Routes.init(app);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        FRouter.build("/watch/ScanDeviceActivity").navigation();
        ScanDeviceActivity scan = Robolectric.buildActivity(ScanDeviceActivity.class, started()).setup().get();
        RecyclerView list = scan.findViewById(R.id.dev_listview);
        BaseQuickAdapter<?, ?> found = (BaseQuickAdapter<?, ?>) list.getAdapter();
        int row = found.getHeaderLayoutCount();
        await("the watch listed", () -> found.getData().size() == 1 && list.findViewHolderForAdapterPosition(row) != null);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        Intent bind = started();
        assertEquals(BondWearActivity.class.getName(), bind.getComponent().getClassName());
        Robolectric.buildActivity(BondWearActivity.class, bind).setup();
        await("bound on the server", () -> stored("device").size() == 1);
        assertEquals(StandInWatch.ADDRESS, stored("device").get(0).getAsJsonObject().get("mac").getAsString());
    }
}
