/*
 * Serializable vaccination clinic record parsed from the API, with location, contact, rating and
 * service information behind read-only accessors. isInServiceTime checks whether a weekday number
 * appears as a digit in the serviceDays string.
 */
package com.obrodex.xym.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 接种门诊（医院）
 */
public class Hospital implements Serializable {
    private static final long serialVersionUID = 1L;

    private int id;
    private String name;
    private String address;
    private String phone;
    private double lat;
    private double lng;
    /** 平均评分 */
    private float rateAvg;
    /** 评价数 */
    private int rateCount;
    /** 服务时间说明 */
    private String serviceTime;
    /** 服务的星期（Calendar.DAY_OF_WEEK 数字，如 "23456" 为周一至周五） */
    private String serviceDays;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public float getRateAvg() {
        return rateAvg;
    }

    public int getRateCount() {
        return rateCount;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    /**
     * 是否处于服务日，未设置服务日则每天都服务
     */
    public boolean isInServiceTime(int dayOfWeek) {
        // Example: with serviceDays "23456", dayOfWeek 2 finds "2" and returns true, while 1
        // returns false; a null or empty string counts as serving on every day.
        return TextUtils.isEmpty(serviceDays) || serviceDays.contains(String.valueOf(dayOfWeek));
    }
}
