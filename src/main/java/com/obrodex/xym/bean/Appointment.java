/*
 * Builds an appointment window and its display values from a start date and a ZhenCi. The
 * constructor moves the start forward by the ZhenCi's inoculation days and extends that by its
 * month range to get endDate. It then formats whichever date is shown, the selected one or the
 * computed begin, as dateStr, weekStr and a day count.
 */
package com.obrodex.xym.bean;

import com.obrodex.xym.utils.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 预约后的信息
 */
public class Appointment {
    /** 真次 */
    public ZhenCi zhenCi;
    /** 开始时间 */
    public Date startDate;
    /** 选中的预约日期 */
    public Date selectDate;
    /** 结束时间 */
    public Date endDate;
    /** 可预约的时间范围（月） */
    public int diffMonths;
    /** 预约日期 yyyy-MM-dd */
    public String dateStr;
    /** 星期 */
    public String weekStr;
    /** 距今天的天数 */
    public int fromNowDays;

    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Leaves every field at its default (null or 0) for callers that fill them in themselves.
     */
    public Appointment() {
    }

    public Appointment(Date initStartDate, Date selectDate, ZhenCi zhenCi) {
        this.zhenCi = zhenCi;
        this.selectDate = selectDate;
        this.startDate = initStartDate;
        Calendar beginCal = Calendar.getInstance();
        beginCal.setTime(initStartDate);
        DateUtils.changeCalendarToDate(beginCal);
        //初始化开始时间
        int inoculateDays = zhenCi.getInoculateDays();
        // A non-positive interval falls back to 15 days, so a start of Jan 1 with 0 days begins on
        // Jan 16.
        if (inoculateDays <= 0){
            inoculateDays = 15;
        }
        beginCal.add(Calendar.DATE, inoculateDays);
        Date beginDate = beginCal.getTime();
        //初始化结束时间
        diffMonths = (int) (zhenCi.getMaxMonth() - zhenCi.getMinMonth());
        // 最大最小区间一样都自动为1
        if (diffMonths == 0){
            diffMonths =1;
        }
        Calendar endCal = Calendar.getInstance();
        endCal.setTime(beginDate);
        // With min month 2 and max 4 the range is 2, so a Jan 16 begin ends Mar 16; equal bounds
        // still end one month later.
        endCal.add(Calendar.MONTH, diffMonths);
        DateUtils.changeCalendarToDate(endCal);
        this.endDate = endCal.getTime();
        //初始化当前预约时间
        initStartDate = this.selectDate == null ? beginDate : this.selectDate;
        // Re-pointing the calendar makes weekStr describe the shown date rather than the computed
        // begin.
        beginCal.setTime(initStartDate);
        this.dateStr = dateFormat.format(initStartDate);
        //距离今天的天数
        this.fromNowDays = DateUtils.daysBetween(initStartDate, new Date());
        // A negative difference is clamped to 0.
        if (this.fromNowDays < 0){
            this.fromNowDays = 0;
        }
        this.weekStr = DateUtils.getDayOfWeek(beginCal);
    }
}
