/*
 * Serializable holder pairing birthday text with an age; the two are set independently, so nothing
 * keeps the age in step with the text.
 */
package com.velrobex.watchapp.data.user.model;

import java.io.Serializable;

public class Birthday implements Serializable {

    private String birthday;
    private int age;

    public Birthday(String birthday) {
        this.birthday = birthday;
    }

    public int getAge() {
        return age;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    /**
     * Leaves birthday null and age 0 until the setters run.
     */
    public Birthday() {
    }

    public Birthday(String birthday, int age) {
        this.birthday = birthday;
        this.age = age;
    }
}
