/*
 * Holds constants shared by the custom dial screens: where the time sits, two string keys, and two
 * enums for font color and battery style. Each enum maps an integer code to a hex color string and
 * offers a lookup from a code back to its constant.
 */
package com.velrobex.watch.smart.ui.dial.custom;

/**
 * Description: 自制表盘参数
 */


public class DIAL {

    /**
     * Time position values: 1 puts the time above, 0 below.
     */
    public static final int TIME_TOP = 1;//时间在上面显示
    public static final int TIME_BOTTOM = 0;//时间在下面显示

    public static final String EDIT_CUS = "editcus";//编辑自制表盘EDIT_CUS
    public static final String MODEL = "cumodel";


    public enum FONT_COLOR {
        WIHTE(0, "#FFFFFF"),
        BLACK(1, "#000000"),
        GRAY(2, "#CCCCCC"),
        GREEN(3, "#4FC34C"),
        RED(4, "#FF5A36"),
        BLUE(5, "#3549FF");

        private int code;
        private String color;

        FONT_COLOR(int code, String color) {
            this.code = code;
            this.color = color;
        }

        public int getCode() {
            return code;
        }

        /**
         * Enum constants are single shared instances, so this setter changes the code seen by
         * every user of the constant, including getColor(int) lookups.
         */
        public void setCode(int code) {
            this.code = code;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }


        /**
         * Linear scan over the constants; an unmatched code such as 9 falls back to WIHTE, so the
         * result is never null.
         */
        public static FONT_COLOR getColor(int code) {
            FONT_COLOR color = null;
            FONT_COLOR[] replyCodes = FONT_COLOR.values();
            for (int i = 0; i < replyCodes.length; i++) {
                if (replyCodes[i].getCode() == code) {
                    color = replyCodes[i];
                    break;
                }
            }
            if (color == null) {
                color = FONT_COLOR.WIHTE;
            }
            return color;
        }
    }

    public enum BATTY_STYLE {
        /**
         * Empty color string: NONE carries no color.
         */
        NONE(0, ""),
        BLACK(1, "#000000"),
        WHITE(2, "#FFFFFF");

        private int code;
        private String color;

        BATTY_STYLE(int code, String color) {
            this.code = code;
            this.color = color;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }


        /**
         * Unlike FONT_COLOR.getColor, an unknown code returns null; DialBattyDIalog treats that as
         * no match.
         */
        public static BATTY_STYLE getStyle(int code) {
            BATTY_STYLE style = null;
            BATTY_STYLE[] replyCodes = BATTY_STYLE.values();
            for (int i = 0; i < replyCodes.length; i++) {
                if (replyCodes[i].getCode() == code) {
                    style = replyCodes[i];
                    break;
                }
            }
            return style;
        }
    }
}
