package com.velrobex.watch.smart.model.train;

import java.io.Serializable;
import java.util.List;

/**
 * A workout target: its type (0 distance, 1 calories, 2 time), value and label; a type entry of
 * the target picker also holds the values offered for it.
 */
public class TargetItem implements Serializable {
    private int type;
    private float value;
    private float editValue;
    private String lable;
    private List<TargetItem> items;

    public TargetItem(String lable, int type, List<TargetItem> items) {
        this.lable = lable;
        this.type = type;
        this.items = items;
    }

    public TargetItem(String lable, float value) {
        this.lable = lable;
        this.value = value;
    }

    public TargetItem(int type, float value) {
        this.type = type;
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public float getEditValue() {
        return editValue;
    }

    public void setEditValue(float editValue) {
        this.editValue = editValue;
    }

    public String getLable() {
        return lable;
    }

    public void setLable(String lable) {
        this.lable = lable;
    }

    public List<TargetItem> getItems() {
        return items;
    }
}
