package com.velrobex.watch.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.velrobex.watch.common.language.LocalLanguage;
import com.velrobex.watch.common.router.FRouter;
import com.velrobex.watch.common.unit.UnitSetting;
import com.velrobex.watch.ui.language.LangListActivity;

import com.velrobex.host.HostFunApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/**
 * System settings from the profile: the unit system and the app language.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostFunApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SystemSettingActivityTest extends UiScreenTest {

    private SystemSettingActivity settings;

    @Before
    public void setUp() throws Exception {
        UiTesting.login("13900000040");
        FRouter.build("/ui/SystemSettingActivity").navigation(true);
        settings = UiTesting.open(SystemSettingActivity.class, UiTesting.nextStarted());
    }

    @Test
    public void switchesToImperialUnits() {
        UnitSetting.setSwitchUnit(UnitSetting.METRIC);
        settings.findViewById(R.id.unit_set).performClick();
        UnitsActivity units = UiTesting.open(UnitsActivity.class, UiTesting.nextStarted());
        LinearLayout rows = units.findViewById(R.id.gouplayout1).findViewById(R.id.item_layout);
        rows.getChildAt(UnitSetting.IMPERIAL).performClick();
        assertEquals(UnitSetting.IMPERIAL, UnitSetting.getUnit());
        assertEquals(true, UnitSetting.isUnitEdit());
    }

    @Test
    public void changesTheLanguageAndRestartsHome() {
        String before = LocalLanguage.getLocalLang();
        settings.findViewById(R.id.lan_set).performClick();
        LangListActivity languages = UiTesting.open(LangListActivity.class, UiTesting.nextStarted());
        RecyclerView list = languages.findViewById(R.id.langlistview);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        int other = -1;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.check_ic).getVisibility() != View.VISIBLE) {
                other = i;
                break;
            }
        }
        list.getChildAt(other).performClick();
        languages.findViewById(R.id.rightGroup).performClick();
        Intent home = UiTesting.nextStarted();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertNotEquals(before, LocalLanguage.getLocalLang());
    }
}
