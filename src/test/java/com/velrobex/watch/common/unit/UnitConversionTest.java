package com.velrobex.watch.common.unit;

import static org.junit.Assert.assertEquals;

import com.velrobex.watch.widgets.utils.HeightUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class UnitConversionTest {

    @Test
    public void switchedUnitConvertsDistancesAndHeights() {
        UnitSetting.initUnit(RuntimeEnvironment.getApplication());
        UnitSetting.setSwitchUnit(UnitSetting.METRIC);
        assertEquals("5", UnitSetting.unitKm().formatKmIntValue(5.9f));
        UnitSetting.setSwitchUnit(UnitSetting.IMPERIAL);
        assertEquals(6.21f, UnitSetting.unitKm().formatKmFValue(10f), 0.001f);
        assertEquals("5ft 7in", new HeightUnit(Locale.US, UnitSetting.getUnit()).calcValue(170f));
        assertEquals(183, HeightUnit.ftInToCmInt(6, 0));
    }
}
