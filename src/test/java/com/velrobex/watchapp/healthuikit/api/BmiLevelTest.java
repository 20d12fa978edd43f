package com.velrobex.watchapp.healthuikit.api;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BmiLevelTest {

    @Test
    public void levelsChangeAtTheCutOffs() {
        assertEquals(0, BmiLevel.getLevel(18.4f));
        assertEquals(1, BmiLevel.getLevel(18.5f));
        assertEquals(1, BmiLevel.getLevel(23.9f));
        assertEquals(2, BmiLevel.getLevel(24f));
        assertEquals(2, BmiLevel.getLevel(27.9f));
        assertEquals(3, BmiLevel.getLevel(28f));
        assertEquals(0, BmiLevel.getLevel(Float.NaN));
    }
}
