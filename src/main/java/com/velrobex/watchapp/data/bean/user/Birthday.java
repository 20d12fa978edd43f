/*
 * Serializable pair of a birthday string and an age. The two values are stored separately, so
 * nothing keeps the age in step with the date.
 */
package com.velrobex.watchapp.data.bean.user;

import java.io.Serializable;

public class Birthday implements Serializable {
    private String birthday;
    private int age;

    public Birthday(String birthday) {
        this.birthday = birthday;
    }

    public Birthday(String birthday, int age) {
        this.birthday = birthday;
        this.age = age;
    }

    public Birthday() {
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
}
