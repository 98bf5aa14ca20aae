/*
 * Serializable description of one vaccine dose, parsed from the API, plus date rules that turn a
 * child's birthday into the window for that dose. getStartDate adds the minimum month age and then
 * a day interval to the birthday. getEndDate and getSuggestDate both build on it, so any change to
 * the start rule moves all three dates.
 */
package com.obrodex.xym.bean;

import com.obrodex.xym.utils.DateUtils;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

/**
 * 疫苗的一针（真次）
 */
public class ZhenCi implements Serializable {
    private static final long serialVersionUID = 1L;

    private int id;
    /** 所属疫苗 */
    private int vaccineId;
    /** 第几针 */
    private int time;
    /** 最早接种月龄 */
    private float minMonth;
    /** 最晚接种月龄 */
    private float maxMonth;
    /** 接种间隔天数 */
    private int inoculateDays;
    /** 已接种人数 */
    private int persons;
    /** 所属疫苗，保存后由VaccineProvider关联 */
    private Vaccine vaccine;

    public int getId() {
        return id;
    }

    public int getVaccineId() {
        return vaccineId;
    }

    public int getTime() {
        return time;
    }

    public float getMinMonth() {
        return minMonth;
    }

    public float getMaxMonth() {
        return maxMonth;
    }

    public int getInoculateDays() {
        return inoculateDays;
    }

    public int getPersons() {
        return persons;
    }

    public Vaccine getVaccine() {
        return vaccine;
    }

    public void setVaccine(Vaccine vaccine) {
        this.vaccine = vaccine;
    }

    /**
     * 可接种的开始日期：出生日期加最早月龄，再加接种间隔天数（不大于0时按15天），与Appointment一致
     */
    public Date getStartDate(Date birthday) {
        Calendar c = Calendar.getInstance();
        // The fractional month age is cut down to a whole number before it is added: minMonth 1.5
        // adds one month.
        c.setTime(DateUtils.addMonth(birthday, (int) minMonth));
        DateUtils.changeCalendarToDate(c);
        // An interval of 0 or less is replaced by 15 days; for example inoculateDays 30 adds 30
        // days, while 0 or -1 adds 15.
        c.add(Calendar.DATE, inoculateDays <= 0 ? 15 : inoculateDays);
        return c.getTime();
    }

    /**
     * 可接种的结束日期：开始日期加（最晚月龄-最早月龄）个月，至少1个月
     */
    public Date getEndDate(Date birthday) {
        // The month span is truncated: maxMonth 3.5 minus minMonth 2 gives 1. Equal ages give 0,
        // which is raised to 1 so the window still lasts one month.
        int months = (int) (maxMonth - minMonth);
        return DateUtils.addMonth(getStartDate(birthday), months == 0 ? 1 : months);
    }

    /**
     * 建议接种日期，即开始日期
     */
    public Date getSuggestDate(Date birthday) {
        return getStartDate(birthday);
    }
}
