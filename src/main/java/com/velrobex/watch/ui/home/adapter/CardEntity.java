/*
 * Holds one card's state for the home adapters: its view type and grid span, its card type code,
 * its texts, and optional sleep or measurement data. getItemType chooses the layout in the
 * multi-type adapters, while getType identifies the card itself. Instances are mutable and are
 * compared by identity in lists, because equals is not overridden.
 */
package com.velrobex.watch.ui.home.adapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.bralelio.net.model.health.SleepItem;
import com.bralelio.net.model.home.MeasureData;

import java.io.Serializable;

public class CardEntity implements MultiItemEntity, Serializable {
    /**
     * View-type codes returned by getItemType. The text adapter uses GROUP_CARD for its divider
     * row and EMPTY_CARD for its placeholder rows.
     */
    public static final int SLEEP_CARD = 1;
    public static final int VALUE_CARD = 2;
    public static final int GROUP_CARD = 3;
    public static final int EMPTY_CARD = 4;
    /**
     * Card type code, separate from itemType. CardTextAdapter matches cards on this value.
     */
    private int type;

    /**
     * Codes 11..14 form a continuous range that CardAdapter.setMeasureData tests with >= and <=. A
     * measurement type given a code outside this range receives no data.
     */
    public static final int TYPE_BMP = 11;   //心率
    public static final int TYPE_SAO2 = 12; //血氧
    public static final int TYPE_MILI = 13;
    public static final int TYPE_WEI = 14;


    private int itemType;
    /**
     * Number of grid columns the card spans; the adapters return it from their span lookup.
     * GridLayoutManager rejects a span larger than its span count, and the no-argument constructor
     * leaves it at 0.
     */
    private int spanSize;
    private int icon;
    private String tickTime;
    private String unitText;
    private String cardText;
    private SleepItem sleepData;
    private MeasureData measureData;

    private boolean isShowSleep = true;

    @Override
    public int getItemType() {
        return itemType;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }


    public String getTickTime() {
        return tickTime;
    }

    public void setTickTime(String tickTime) {
        this.tickTime = tickTime;
    }

    public String getUnitText() {
        return unitText;
    }

    public void setUnitText(String unitText) {
        this.unitText = unitText;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public SleepItem getSleepData() {
        return sleepData;
    }

    public void setSleepData(SleepItem sleepData) {
        this.sleepData = sleepData;
    }

    public MeasureData getMeasureData() {
        return measureData;
    }

    public void setMeasureData(MeasureData measureData) {
        this.measureData = measureData;
    }

    public boolean isShowSleep() {
        return isShowSleep;
    }

    public void setShowSleep(boolean showSleep) {
        isShowSleep = showSleep;
    }

    public String getCardText() {
        return cardText;
    }

    public void setCardText(String cardText) {
        this.cardText = cardText;
    }

    @Override
    public String toString() {
        return "CardEntity{" +
                "type=" + type +
                ", itemType=" + itemType +
                ", tickTime='" + tickTime + '\'' +
                ", unitText='" + unitText + '\'' +
                ", cardText='" + cardText + '\'' +
                '}';
    }

    /**
     * Leaves itemType at 0, which matches none of the view-type constants.
     */
    public CardEntity() {
    }

    public CardEntity(int itemType, int spanSize) {
        this.itemType = itemType;
        this.spanSize = spanSize;
    }

    public CardEntity(int itemType, int spanSize, String cardText) {
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.cardText = cardText;
    }
}
