package com.velrobex.watch.smart.ui.dial.custom;

import com.bralelio.net.model.watch.cusdial.CustomDialModel;

/**
 * Style of a custom dial as the editor shows it: the server's dial parameters, and whether it is
 * a small preview, an edit of a dial the server holds, an update, or the installed one.
 */
public class DialStyle extends CustomDialModel {
    private boolean small;
    private boolean edit;
    private boolean update;
    private boolean install;

    public boolean isSmall() {
        return small;
    }

    public void setSmall(boolean small) {
        this.small = small;
    }

    public boolean isEdit() {
        return edit;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }

    public boolean isUpdate() {
        return update;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }

    public boolean isInstall() {
        return install;
    }

    public void setInstall(boolean install) {
        this.install = install;
    }
}
