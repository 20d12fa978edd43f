/*
 * Serializable set of activity goals tied to a user by mid: steps, stanCount, calorie, a float
 * distance and a time target. UserProvider saves it as JSON and creates defaults when none is
 * stored.
 */
package com.velrobex.watchapp.data.user.model;

import java.io.Serializable;

public class MyGoalInfo implements Serializable {

    private String mid;
    private int steps;
    private int stanCount;
    private int calorie;
    private float distance;
    private int timeTarget;

    /**
     * A fixed serialVersionUID keeps Java-serialized copies readable after compatible changes to
     * the class.
     */
    private static final long serialVersionUID = -3729151399572528493L;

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
