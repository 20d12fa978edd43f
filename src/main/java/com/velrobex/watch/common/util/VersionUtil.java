package com.velrobex.watch.common.util;

/**
 * Version and MAC helpers; they stand in com.alvivik.wear.util.VersionUtil.
 */
public class VersionUtil extends com.alvivik.wear.util.VersionUtil {
}
