/*
 * Adds a list item type on top of a notice row, so a multi-type list can tell system entries (1)
 * from other entries (2). It also carries an optional notify model and app version, both set after
 * construction.
 */
package com.velrobex.watch.ui.message.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.bralelio.net.model.uptate.APPVersion;
import com.bralelio.net.model.user.message.NoticRows;

public class NoticItemModel extends NoticRows implements MultiItemEntity {
    public static final int SYS_ITEM = 1;
    public static final int OTHER_ITEM = 2;
    private int type;
    private NotifyModel msgModel;
    private APPVersion appVersion;
    public NoticItemModel(int type) {
        this.type = type;
    }
    /**
     * This constructor leaves the type at 0, which matches neither item constant.
     */
    public NoticItemModel() {
    }
    @Override
    public int getItemType() {
        return type;
    }
    public NotifyModel getMsgModel() {
        return msgModel;
    }

    public void setMsgModel(NotifyModel msgModel) {
        this.msgModel = msgModel;
    }

    public APPVersion getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(APPVersion appVersion) {
        this.appVersion = appVersion;
    }


}
