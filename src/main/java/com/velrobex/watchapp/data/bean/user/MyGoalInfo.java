/*
 * Serializable record of one user's daily activity goals: calories, distance, stanCount, steps and
 * a time target, tied to the user through mid. UserProvider fills in defaults, stores this record
 * as Gson JSON and reads it back. The JSON keys are the field names, so renaming a field leaves
 * already stored values unread.
 */
package com.velrobex.watchapp.data.bean.user;

import java.io.Serializable;

public class MyGoalInfo implements Serializable {
    /**
     * A fixed UID keeps Java serialization compatible when fields are added, provided their types
     * stay compatible.
     */
    private static final long serialVersionUID = -3729151399572528493L;

    private String mid;
    /**
     * 热量
     */
    private int calorie;
    /**
     * 距离
     */
    private float distance;
    private int stanCount;
    private int steps;
    /**
     * 时间
     */
    private int timeTarget;

    public int getCalorie() {
        return calorie;
    }

    public float getDistance() {
        return distance;
    }

    public String getMid() {
        return mid;
    }

    public int getStanCount() {
        return stanCount;
    }

    public int getSteps() {
        return steps;
    }

    public int getTimeTarget() {
        return timeTarget;
    }

    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setStanCount(int stanCount) {
        this.stanCount = stanCount;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public void setTimeTarget(int timeTarget) {
        this.timeTarget = timeTarget;
    }
}
