/*
 * Holds one month's sign-in data over Entity_Common: a count and the selected month, both strings,
 * plus a list of Entity_SingLog entries.
 */
package com.dorlarex.entity;

import java.util.List;

/**
 * 签到记录
 */
public class Entity_MonthSignLog extends Entity_Common {
    /**
     * Kept as a string, so any numeric comparison needs parsing first.
     */
    private String count; //连续签到
    private String selectmonth; //当前月份
    private List<Entity_SingLog> signloglist;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getSelectmonth() {
        return selectmonth;
    }

    public void setSelectmonth(String selectmonth) {
        this.selectmonth = selectmonth;
    }

    public List<Entity_SingLog> getSignloglist() {
        return signloglist;
    }

    public void setSignloglist(List<Entity_SingLog> signloglist) {
        this.signloglist = signloglist;
    }
}
