package com.velrobex.watch.common.util;

/**
 * The byte helpers of the device protocol; they stand in com.android.mt.watch.utils.DataUtil.
 */
public class DataUtil extends com.android.mt.watch.utils.DataUtil {
}
