package com.velrobex.watch.smart.model.user;

import java.io.Serializable;

/**
 * User data sent to the watch (USER_DATA): body, daily targets and clock format.
 */
public class UserData implements Serializable {
    private int age;
    private int gender;
    private int height;
    private int weight;
    private int steps;
    private int fatBurTime;
    private int stand;
    private int hourType;

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getSteps() {
        return steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public int getFatBurTime() {
        return fatBurTime;
    }

    public void setFatBurTime(int fatBurTime) {
        this.fatBurTime = fatBurTime;
    }

    public int getStand() {
        return stand;
    }

    public void setStand(int stand) {
        this.stand = stand;
    }

    public int getHourType() {
        return hourType;
    }

    public void setHourType(int hourType) {
        this.hourType = hourType;
    }

}
