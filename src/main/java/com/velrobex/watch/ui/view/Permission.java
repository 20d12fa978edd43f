package com.velrobex.watch.ui.view;

/**
 * One row of the permission list: its index, label, description, icon, the runtime permissions
 * it stands for (null for notification access) and whether they are granted.
 */
public class Permission {
    private final int index;
    private String lable;
    private String descrip;
    private int icon;
    private String[] permisss;
    private boolean hasPermission;

    public Permission(int index) {
        this.index = index;
    }

    public String getLable() {
        return lable;
    }

    public void setLable(String lable) {
        this.lable = lable;
    }

    public String getDescrip() {
        return descrip;
    }

    public void setDescrip(String descrip) {
        this.descrip = descrip;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String[] getPermisss() {
        return permisss;
    }

    public void setPermisss(String[] permisss) {
        this.permisss = permisss;
    }

    public boolean isHasPermission() {
        return hasPermission;
    }

    public void setHasPermission(boolean hasPermission) {
        this.hasPermission = hasPermission;
    }
}
