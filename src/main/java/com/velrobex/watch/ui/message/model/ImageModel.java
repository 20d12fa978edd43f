/*
 * Describes one entry in a multi-type list. The type is fixed in the constructor and reported as
 * the item type, either the add slot (0) or an image (1); an image entry also carries a path
 * string.
 */
package com.velrobex.watch.ui.message.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ImageModel implements MultiItemEntity {
    public static final int ADD_ITEM = 0;
    public static final int IMG_ITEM = 1;
    private int type;
    private String pathurl;

    public ImageModel(int type) {
        this.type = type;
    }

    @Override
    public int getItemType() {
        return type;
    }

    public String getPathurl() {
        return pathurl;
    }

    public void setPathurl(String pathurl) {
        this.pathurl = pathurl;
    }


}
