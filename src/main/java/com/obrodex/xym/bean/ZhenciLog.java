/*
 * Serializable record of a dose already given, holding its date, clinic and a three-part rating.
 * The dose and the vaccine are not stored here but looked up on demand: getZhenci asks
 * VaccineProvider by zhenciId, and getVaccine goes through that dose, so both depend on what
 * VaccineProvider holds when they are called. Whether the record counts as rated depends on
 * rateTime, not on the scores.
 */
package com.obrodex.xym.bean;

import com.obrodex.xym.provider.VaccineProvider;

import java.io.Serializable;
import java.util.Date;
import java.util.Locale;

/**
 * 接种记录（已打的一针）
 */
public class ZhenciLog implements Serializable {
    private static final long serialVersionUID = 1L;

    private int id;
    private int userId;
    private int vaccineId;
    private int zhenciId;
    private int hospitalId;
    /** 接种日期 */
    private Date date;
    /** 三项评分（0为未评） */
    private int rate1;
    private int rate2;
    private int rate3;
    /** 评价时间，未评价为null */
    private Date rateTime;

    public int getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setVaccineId(int vaccineId) {
        this.vaccineId = vaccineId;
    }

    public int getZhenciId() {
        return zhenciId;
    }

    public void setZhenciId(int zhenciId) {
        this.zhenciId = zhenciId;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public int getRate1() {
        return rate1;
    }

    public void setRate1(int rate1) {
        this.rate1 = rate1;
    }

    public int getRate2() {
        return rate2;
    }

    public void setRate2(int rate2) {
        this.rate2 = rate2;
    }

    public int getRate3() {
        return rate3;
    }

    public void setRate3(int rate3) {
        this.rate3 = rate3;
    }

    public Date getRateTime() {
        return rateTime;
    }

    public void setRateTime(Date rateTime) {
        this.rateTime = rateTime;
    }

    public ZhenCi getZhenci() {
        return VaccineProvider.getInstance().getZhenCi(zhenciId);
    }

    public Vaccine getVaccine() {
        // A missing dose gives a null vaccine here instead of a dereference of null.
        ZhenCi zhenCi = getZhenci();
        return zhenCi == null ? null : zhenCi.getVaccine();
    }

    /**
     * 是否已评价
     */
    public boolean isRate() {
        return rateTime != null;
    }

    public float getAvgRate() {
        // Unrated scores count as 0 in the mean: ratings 5, 4 and 0 give 3.0.
        return (rate1 + rate2 + rate3) / 3f;
    }

    public String getAvgRateStr() {
        // Locale.US keeps a dot as the decimal separator, so a mean of 4.333 shows as "4.3"
        // whatever the device locale.
        return String.format(Locale.US, "%.1f", getAvgRate());
    }
}
