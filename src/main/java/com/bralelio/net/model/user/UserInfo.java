package com.bralelio.net.model.user;

import java.io.Serializable;

/**
 * Model of the vendor service's JSON; field names are the JSON keys.
 */
public class UserInfo implements Serializable {

    private String nickname;
    private String avatar;
    private int gender;
    private String birthday;
    private int age;
    private float height;
    private float weight;
    private double bmi;
    private String phone;
    private String email;
    private String region;
    private String token;
    private boolean isreg;
    private boolean newUser;
    private boolean passwordsetting;
    private int logoffstatus;
    private String logoffdate;
    private int newnotify;
    // Goals are null until the server's answer or a setter fills them: a profile edit, which
    // sets none, leaves them out of its JSON, so the server keeps them.
    private Integer steptarget;
    private Float distancetarget;
    private Float consumetarget;
    private Integer timetarget;
    private Integer standtimes;
    private Float watertarget;
    private Float defaultwatertarget;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public double getBmi() {
        return bmi;
    }

    public void setBmi(double bmi) {
        this.bmi = bmi;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isIsreg() {
        return isreg;
    }

    public void setIsreg(boolean isreg) {
        this.isreg = isreg;
    }

    public boolean isNewUser() {
        return newUser;
    }

    public void setNewUser(boolean newUser) {
        this.newUser = newUser;
    }

    public boolean isPasswordsetting() {
        return passwordsetting;
    }

    public void setPasswordsetting(boolean passwordsetting) {
        this.passwordsetting = passwordsetting;
    }

    public int getLogoffstatus() {
        return logoffstatus;
    }

    public void setLogoffstatus(int logoffstatus) {
        this.logoffstatus = logoffstatus;
    }

    public String getLogoffdate() {
        return logoffdate;
    }

    public void setLogoffdate(String logoffdate) {
        this.logoffdate = logoffdate;
    }

    public int getNewnotify() {
        return newnotify;
    }

    public void setNewnotify(int newnotify) {
        this.newnotify = newnotify;
    }

    public int getSteptarget() {
        return steptarget == null ? 0 : steptarget;
    }

    public void setSteptarget(int steptarget) {
        this.steptarget = steptarget;
    }

    public float getDistancetarget() {
        return distancetarget == null ? 0 : distancetarget;
    }

    public void setDistancetarget(float distancetarget) {
        this.distancetarget = distancetarget;
    }

    public float getConsumetarget() {
        return consumetarget == null ? 0 : consumetarget;
    }

    public void setConsumetarget(float consumetarget) {
        this.consumetarget = consumetarget;
    }

    public int getTimetarget() {
        return timetarget == null ? 0 : timetarget;
    }

    public void setTimetarget(int timetarget) {
        this.timetarget = timetarget;
    }

    public int getStandtimes() {
        return standtimes == null ? 0 : standtimes;
    }

    public void setStandtimes(int standtimes) {
        this.standtimes = standtimes;
    }

    public float getWatertarget() {
        return watertarget == null ? 0 : watertarget;
    }

    public void setWatertarget(float watertarget) {
        this.watertarget = watertarget;
    }

    public float getDefaultwatertarget() {
        return defaultwatertarget == null ? 0 : defaultwatertarget;
    }

    public void setDefaultwatertarget(float defaultwatertarget) {
        this.defaultwatertarget = defaultwatertarget;
    }
}
