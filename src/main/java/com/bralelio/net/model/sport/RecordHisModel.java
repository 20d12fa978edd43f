/*
 * Holds one entry of the sport history list: sport names in two languages, start and end times,
 * distance, calories, heart rate, steps and goal figures, plus four display fields for grouping
 * records by date. Each value has a plain getter and setter, and no method checks, converts or
 * links one field to another. No serialVersionUID is declared, so Java computes one from the class
 * shape, and adding or removing fields stops older serialized instances from being read back.
 */
package com.bralelio.net.model.sport;

import java.io.Serializable;

/**
 * 运动历史列表 模型对象
 *
 */
public class RecordHisModel implements Serializable {
    private int averageheart;//平均心率 单位 次/分钟
    private String bigname;//大运动名称
    private String bignameen;//大运动英文名称
    private float calorie;//卡路里 单位 千卡
    private float distance;//运动里程 单位 千米
    private long endtimestamp;//结束时间戳
    /**
     * Kept as given with no clamping, so a value above 100 stays above 100.
     */
    private int goalcompletion;//目标完成百分比
    private int haslocations;//是否有位置点信息: 0-否 1-是
    private String iconurl;//图标地址
    /**
     * Boxed, unlike the other numbers, so it can be null; unboxing a null from getLevel into an
     * int throws NullPointerException.
     */
    private Integer level;//运动强度
    private String smname;//小运动名称
    private String smnameen;//小运动英文名称
    private int source;//运动来源： 1-本应用 2-其他
    private long starttimestamp;//开始时间戳
    private int step;//运动步数
    private int subclass;//小运动分类
    /**
     * The unit follows targettype: with targettype 0 a target of 1800 means 1800 seconds, and with
     * targettype 1 a target of 5 means 5 km.
     */
    private float target;//目标值 单位 公里  秒  卡路里
    /**
     * Boxed like level, so it can be null and must be checked before any switch or unboxing.
     */
    private Integer targettype;//目标类型： 0-持续时间 1-里程 2-卡路里
    /**
     * Set on its own; no method keeps it equal to endtimestamp minus starttimestamp.
     */
    private long traindurartion;//持续时间 单位 秒
    private int traintype;//运动分类： 1-有氧运动   2-跑 3-走

    /**
     * Together with isEnd, index and isOnce, this holds list-display state rather than a figure
     * from the workout itself.
     */
    private String cdate;//当前运动项所在日期  例：08月09日
    private boolean isEnd;//是否是当前月的最后一条记录
    private int index;//记录索引
    private boolean isOnce;//最新一条记录

    public int getAverageheart() {
        return averageheart;
    }

    public void setAverageheart(int averageheart) {
        this.averageheart = averageheart;
    }

    public String getBigname() {
        return bigname;
    }

    public void setBigname(String bigname) {
        this.bigname = bigname;
    }

    public String getBignameen() {
        return bignameen;
    }

    public void setBignameen(String bignameen) {
        this.bignameen = bignameen;
    }

    public float getCalorie() {
        return calorie;
    }

    public void setCalorie(float calorie) {
        this.calorie = calorie;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public long getEndtimestamp() {
        return endtimestamp;
    }

    public void setEndtimestamp(long endtimestamp) {
        this.endtimestamp = endtimestamp;
    }

    public int getGoalcompletion() {
        return goalcompletion;
    }

    public void setGoalcompletion(int goalcompletion) {
        this.goalcompletion = goalcompletion;
    }

    public int getHaslocations() {
        return haslocations;
    }

    public void setHaslocations(int haslocations) {
        this.haslocations = haslocations;
    }

    public String getIconurl() {
        return iconurl;
    }

    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public String getSmname() {
        return smname;
    }

    public void setSmname(String smname) {
        this.smname = smname;
    }

    public String getSmnameen() {
        return smnameen;
    }

    public void setSmnameen(String smnameen) {
        this.smnameen = smnameen;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public long getStarttimestamp() {
        return starttimestamp;
    }

    public void setStarttimestamp(long starttimestamp) {
        this.starttimestamp = starttimestamp;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getSubclass() {
        return subclass;
    }

    public void setSubclass(int subclass) {
        this.subclass = subclass;
    }

    public float getTarget() {
        return target;
    }

    public void setTarget(float target) {
        this.target = target;
    }

    public Integer getTargettype() {
        return targettype;
    }

    public void setTargettype(Integer targettype) {
        this.targettype = targettype;
    }

    public long getTraindurartion() {
        return traindurartion;
    }

    public void setTraindurartion(long traindurartion) {
        this.traindurartion = traindurartion;
    }

    public int getTraintype() {
        return traintype;
    }

    public void setTraintype(int traintype) {
        this.traintype = traintype;
    }

    public String getCdate() {
        return cdate;
    }

    public void setCdate(String cdate) {
        this.cdate = cdate;
    }

    /**
     * The setter drops the "is" prefix, so bean-style tools see a property named "end", while
     * anything that reads fields sees "isEnd"; the same holds for isOnce and setOnce.
     */
    public boolean isEnd() {
        return isEnd;
    }

    public void setEnd(boolean end) {
        isEnd = end;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isOnce() {
        return isOnce;
    }

    public void setOnce(boolean once) {
        isOnce = once;
    }
}
