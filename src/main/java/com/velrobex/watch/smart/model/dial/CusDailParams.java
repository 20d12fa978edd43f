package com.velrobex.watch.smart.model.dial;

import com.velrobex.watch.smart.ui.dial.custom.DialStyle;

import java.io.Serializable;

/**
 * A custom dial ready to install: its style (background picture, colour, layout) and the
 * thumbnail and rendering images saved from the editor's preview.
 */
public class CusDailParams implements Serializable {
    private final DialStyle dialStyle;
    private final String thumPath;
    private final String renderpath;

    public CusDailParams(DialStyle dialStyle, String thumPath, String renderpath) {
        this.dialStyle = dialStyle;
        this.thumPath = thumPath;
        this.renderpath = renderpath;
    }

    public DialStyle getDialStyle() {
        return dialStyle;
    }

    public String getThumPath() {
        return thumPath;
    }

    public String getRenderpath() {
        return renderpath;
    }
}
