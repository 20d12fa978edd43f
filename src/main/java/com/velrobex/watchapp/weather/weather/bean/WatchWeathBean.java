/*
 * Serializable data holder for weather shown on a watch: a response code, an address, a list of
 * daily forecasts and a current-conditions record, each kept in a nested static class with plain
 * getters and setters. The nested beans also implement Serializable, which Java serialization
 * needs for the address, daily and now fields, and the list given to setDaily must itself be
 * serializable. No field is validated or defaulted, so unset objects read as null and unset
 * numbers as 0.
 */
package com.velrobex.watchapp.weather.weather.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 手表天气数据信息
 */
public class WatchWeathBean implements Serializable {
    //AddressBean对象，地址信息：城市，地区，详细
    private AddressBean address;
    //数据返回code
    private int code;
    //List<DailyBean>对象，每日天气详细
    private List<DailyBean> daily;
    //NowBean对象，今日天气
    private NowBean now;

    public AddressBean getAddress() {
        return address;
    }

    public int getCode() {
        return code;
    }

    /**
     * Returns the stored list itself, or null if setDaily was never called.
     */
    public List<DailyBean> getDaily() {
        return daily;
    }

    public NowBean getNow() {
        return now;
    }

    public void setAddress(AddressBean address) {
        this.address = address;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setDaily(List<DailyBean> daily) {
        this.daily = daily;
    }

    public void setNow(NowBean now) {
        this.now = now;
    }

    /**
     * 地址信息：城市，地区，详细地址
     */
    public static class AddressBean implements Serializable {
        //城市
        private String city;
        //详细
        private String detail;
        //地区
        private String subLocality;

        /**
         * Leaves all three strings null, for filling through the setters.
         */
        public AddressBean() {
        }

        /**
         * Argument order is city, subLocality, detail, which differs from the field order, so
         * callers must pass the district second and the detailed address last.
         */
        public AddressBean(String city, String subLocality, String detail) {
            this.city = city;
            this.subLocality = subLocality;
            this.detail = detail;
        }

        public String getCity() {
            return city;
        }

        public String getDetail() {
            return detail;
        }

        public String getSubLocality() {
            return subLocality;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public void setSubLocality(String subLocality) {
            this.subLocality = subLocality;
        }
    }

    /**
     * 每日天气
     */
    public static class DailyBean implements Serializable {
        //日期时间
        private String fxDate;
        //图标日
        private int iconDay;
        //最高温
        private int tempMax;
        //最低温
        private int tempMin;
        //描述天气
        private String textDay;

        public String getFxDate() {
            return fxDate;
        }

        /**
         * Plain integer copied as given; nothing in this class maps it to a category or label.
         */
        public int getIconDay() {
            return iconDay;
        }

        public int getTempMax() {
            return tempMax;
        }

        public int getTempMin() {
            return tempMin;
        }

        public String getTextDay() {
            return textDay;
        }

        /**
         * Kept as an unparsed string; no date format is checked here.
         */
        public void setFxDate(String fxDate) {
            this.fxDate = fxDate;
        }

        public void setIconDay(int iconDay) {
            this.iconDay = iconDay;
        }

        public void setTempMax(int tempMax) {
            this.tempMax = tempMax;
        }

        public void setTempMin(int tempMin) {
            this.tempMin = tempMin;
        }

        public void setTextDay(String textDay) {
            this.textDay = textDay;
        }
    }

    /**
     * 今日天气
     */
    public static class NowBean implements Serializable {
        //humidity湿度
        private int humidity;
        //图标夜
        private int iconNight;
        //当前温度
        private int temp;
        //描述天气
        private String textNight;
        //风力等级
        private String windScale;
        //紫外线等级
        private int uvIndex;

        /**
         * All numbers start at 0 and both strings at null until the setters run.
         */
        public NowBean() {
        }

        /**
         * Leaves iconNight at 0; use the six-argument constructor when the icon is known.
         */
        public NowBean(int temp, String textNight, String windScale, int humidity, int uvIndex) {
            this.temp = temp;
            this.textNight = textNight;
            this.windScale = windScale;
            this.humidity = humidity;
            this.uvIndex = uvIndex;
        }

        /**
         * Same as the five-argument constructor but also sets iconNight, which comes second in the
         * argument list.
         */
        public NowBean(int temp, int iconNight, String textNight, String windScale, int humidity, int uvIndex) {
            this.temp = temp;
            this.iconNight = iconNight;
            this.textNight = textNight;
            this.windScale = windScale;
            this.humidity = humidity;
            this.uvIndex = uvIndex;
        }

        public int getHumidity() {
            return humidity;
        }

        public int getIconNight() {
            return iconNight;
        }

        public int getTemp() {
            return temp;
        }

        public String getTextNight() {
            return textNight;
        }

        public int getUvIndex() {
            return uvIndex;
        }

        /**
         * Wind scale is stored as text rather than a number, so any range or format comes from the
         * caller.
         */
        public String getWindScale() {
            return windScale;
        }

        public void setHumidity(int humidity) {
            this.humidity = humidity;
        }

        public void setIconNight(int iconNight) {
            this.iconNight = iconNight;
        }

        public void setTemp(int temp) {
            this.temp = temp;
        }

        public void setTextNight(String textNight) {
            this.textNight = textNight;
        }

        public void setUvIndex(int uvIndex) {
            this.uvIndex = uvIndex;
        }

        public void setWindScale(String windScale) {
            this.windScale = windScale;
        }
    }
}
