package com.velrobex.watch.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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
    public void chineseThenEnglishRelabelsHome() throws Exception {
        UiTesting.pairWatch();
        HomeActivity home = pickLanguage("简体中文");
        assertEquals(Arrays.asList("健康", "手表", "发现", "我的"), texts(home.findViewById(R.id.bottom_bar), new ArrayList<>()));
        assertEquals("解绑", unbindText(home));
        FRouter.build("/ui/SystemSettingActivity").navigation(true);
        settings = UiTesting.open(SystemSettingActivity.class, UiTesting.nextStarted());
        home = pickLanguage("English");
        assertEquals(Arrays.asList("Health", "Watch", "Discover", "Me"), texts(home.findViewById(R.id.bottom_bar), new ArrayList<>()));
        assertEquals("Unbind", unbindText(home));
    }

    /** The Watch tab's unbind button, scrolled to under the bound watch's settings. */
    private static String unbindText(HomeActivity home) {
        UiTesting.idleUntil(() -> home.findViewById(R.id.infoView) != null);
        RecyclerView options = home.findViewById(R.id.infoView);
        UiTesting.idleUntil(() -> {
            options.scrollToPosition(options.getAdapter().getItemCount() - 1);
            return home.findViewById(R.id.unbond_button) != null;
        });
        return ((TextView) home.findViewById(R.id.unbond_button)).getText().toString();
    }

    /** Language, the named row, Save: the home screen that restarts. */
    private HomeActivity pickLanguage(String name) {
        settings.findViewById(R.id.lan_set).performClick();
        LangListActivity languages = UiTesting.open(LangListActivity.class, UiTesting.nextStarted());
        RecyclerView list = languages.findViewById(R.id.langlistview);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i), new ArrayList<>()).contains(name)) {
                list.getChildAt(i).performClick();
            }
        }
        languages.findViewById(R.id.rightGroup).performClick();
        return UiTesting.open(HomeActivity.class, UiTesting.nextStarted());
    }

    private static List<String> texts(View view, List<String> into) {
        if (view instanceof TextView) {
            into.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }
}
