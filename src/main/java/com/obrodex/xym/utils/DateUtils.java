/*
 * Static date helpers for age text, calendar differences and formatting, all worked out in the
 * default Calendar time zone. getBabyAgeDiffersYearMonthDayStr truncates both dates to midnight,
 * has getNeturalAge split the gap into years, months and days using getMonthsOfAge and
 * isEndOfMonth, and joins the nonzero parts with fixed suffix strings. getDiffersYearMonthDay
 * combines monthsBetween and daysBetween. The formatting helpers share one static yyyy-MM-dd
 * formatter and the seven-entry weekday table.
 */
package com.obrodex.xym.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateUtils {
	
	/**
	 * Shared by isSameDay and getDateAndWeekDay; it gives a zero-padded year-month-day string with
	 * no time part.
	 */
	private  static SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Seven entries indexed by Calendar.DAY_OF_WEEK minus one, so SUNDAY (1) reads index 0 and
     * SATURDAY (7) reads index 6.
     */
    private static final String[] weekChineses = {
    	"\u93c4\u71b8\u6e61\u6fb6\ufffd","\u93c4\u71b8\u6e61\u6d93\ufffd","\u93c4\u71b8\u6e61\u6d5c\ufffd","\u93c4\u71b8\u6e61\u6d93\ufffd","\u93c4\u71b8\u6e61\u9365\ufffd","\u93c4\u71b8\u6e61\u6d5c\ufffd","\u93c4\u71b8\u6e61\u934f\ufffd"
    };
	
	/**
	 * 获取小孩年龄
	 * @return
	 */
	public static String getBabyAgeDiffersYearMonthDayStr(Date birthDate,Date otherDate){
		StringBuffer sb=new StringBuffer();
		Calendar birth =Calendar.getInstance();
		birth.setTime(birthDate);
		// Both calendars are zeroed to midnight in place, so the time of day affects neither the
		// equality test nor the day count.
		changeCalendarToDate(birth);
		Calendar other=Calendar.getInstance();
		other.setTime(otherDate);
		changeCalendarToDate(other);
		if(birth.getTimeInMillis()==other.getTimeInMillis()){
			return "\u9352\u6c2c\u56ad\u9422\ufffd";
		}else{
			int[] date=DateUtils.getNeturalAge(birth,other);
			int y =date[0];
			int m =date[1];
			int d =date[2];
			// getNeturalAge adds one day while no full month has passed, so day counts in the
			// first month are inclusive; zero years, zero months and one day get the same fixed
			// text as identical dates.
			if(y==0 && m==0 && d==1){
				return "\u9352\u6c2c\u56ad\u9422\ufffd";
			}
			// Zero parts are left out, so 1 year, 0 months and 3 days gives only the year and day
			// parts.
			if(y>0){
				sb.append(y+"\u5b80\ufffd");
			}
			if(m>0){
				sb.append(m+"\u6d93\ue045\u6e40");
			}
			if(d>0){
				sb.append(d+"\u6fb6\ufffd");
			}
			return sb.toString();
		}
	}
	

	/**
	 * Returns {years, months, days} from calendarBirth to calendarNow. calendarNow may be moved
	 * back one month in place, so callers must not rely on its value afterwards.
	 */
	public static int[] getNeturalAge(Calendar calendarBirth,Calendar calendarNow) {
		int monthOfAge = 0;
		int dayOfAge = 0;
	 
		int dayOfBirth = calendarBirth.get(Calendar.DAY_OF_MONTH);
		int dayOfNow = calendarNow.get(Calendar.DAY_OF_MONTH);
	 
		if (dayOfBirth <= dayOfNow) { // 当前几号不小于出生那天的日期，则直接相减得几天
			monthOfAge = getMonthsOfAge(calendarBirth, calendarNow);
			dayOfAge = dayOfNow - dayOfBirth;
			// Inclusive count within the first month: birth Mar 3 and now Mar 5 give 5 - 3 + 1 = 3
			// days.
			if(monthOfAge ==0){
				dayOfAge++;
			}
		} else {
			if (isEndOfMonth(calendarBirth)) { // 出生那天是当月的最后一天
				if (isEndOfMonth(calendarNow)) { // 比较天数若是当月的最后一天
					// Month-end to month-end counts as whole months: Jan 31 to Feb 28 gives {0, 1,
					// 0}.
					monthOfAge = getMonthsOfAge(calendarBirth, calendarNow);
					dayOfAge = 0;
				} else { // 当前的不是当月的最后一天的话，则日子要加1天
					// Borrowing a month: Jan 31 to Mar 15 moves now to Feb 15, giving 1 month and
					// 15 + 1 = 16 days.
					calendarNow.add(Calendar.MONTH, -1);
					monthOfAge = getMonthsOfAge(calendarBirth, calendarNow);
					dayOfAge = dayOfNow+1;
				}
			} else { // 出生那天的不是自己月的最后一天，则日子要跟上个月的最大天数来对比
				if (isEndOfMonth(calendarNow)) { // 比较天数若是当月的最后一天
					monthOfAge = getMonthsOfAge(calendarBirth, calendarNow);
					dayOfAge = 0;
				} else { // 出生日期大于当前日期时,要减去上个月天数
					calendarNow.add(Calendar.MONTH, -1);
					monthOfAge = getMonthsOfAge(calendarBirth, calendarNow);
					// Example: birth Jan 20 and now Mar 10 move now to Feb 10, giving 1 month and
					// 28 - 20 + 10 = 18 days in a non-leap year; birth Jan 30 and now Mar 1 hit
					// the else branch and give 1 month and 1 day.
					int maxDayOfLastMonth=calendarNow.getActualMaximum(Calendar.DAY_OF_MONTH);
					if(maxDayOfLastMonth>dayOfBirth){
						dayOfAge = maxDayOfLastMonth - dayOfBirth + dayOfNow;
					}else{
						dayOfAge = dayOfNow;
					}
				}
			}
		}
		// Total months are split into years here, so 14 months become 1 year and 2 months.
		int yearOfAge = monthOfAge / 12;
		monthOfAge = monthOfAge % 12;
		return new int[]{yearOfAge,monthOfAge,dayOfAge};
	}
	 
	/**
	 * 取得两个日期相隔月份数
	 * 
	 * @param calendarBirth
	 *            出生日期
	 * @param calendarNow
	 *            当前日期
	 * @return
	 */
	public static int getMonthsOfAge(Calendar calendarBirth,
			Calendar calendarNow) {
		// 当前月份加上相隔年数乘以12 减去 出生月份 得到相隔的月数
		// Calendar.MONTH is zero-based, so November of one year to February of the next gives 1 +
		// 12 - 10 = 3.
		return calendarNow.get(Calendar.MONTH)
				+ (calendarNow.get(Calendar.YEAR) - calendarBirth
						.get(Calendar.YEAR)) * 12
				- calendarBirth.get(Calendar.MONTH);
	}
	 
	/**
	 * 判断当前日期是否是当月的最后一天
	 * 
	 * @param calendar
	 * @return
	 */
	public static boolean isEndOfMonth(Calendar calendar) {
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		return day == calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
	}
	
	public static int[] getDiffersYearMonthDay(Date smallDate,Date largeDate){
		// Each element is a separate total, not a combined breakdown: y is the calendar-year
		// difference, m the month count from monthsBetween and d the day count from daysBetween. A
		// null date gives {0, 0, 0}.
		if(smallDate!=null && largeDate!=null){
			Calendar c=Calendar.getInstance();
			c.setTime(smallDate);
			int year1=c.get(Calendar.YEAR);
			int month1=c.get(Calendar.MONTH);
			int day1=c.get(Calendar.DAY_OF_MONTH);
			c=Calendar.getInstance();
			c.setTime(largeDate);
			int year2=c.get(Calendar.YEAR);
			int month2=c.get(Calendar.MONTH);
			int day2=c.get(Calendar.DAY_OF_MONTH);
			int y=year2-year1;
			// The later date goes first, so both counts are positive when largeDate is after
			// smallDate.
			int m=DateUtils.monthsBetween(largeDate,smallDate);
			int d=DateUtils.daysBetween(largeDate,smallDate);
			return new int[]{y,m,d};
		}
		return new int[3];
	}
	
    public static int monthsBetween (Date late, Date early)  {
        GregorianCalendar lateCalendar = new GregorianCalendar();
        lateCalendar.setTime(late);
        GregorianCalendar earlyCalendar = new GregorianCalendar();
        earlyCalendar.setTime(early);
        // Only month fields count, not days: Jan 31 to Feb 1 gives 1, and Nov 2020 to Feb 2021
        // gives 12 + 1 - 10 = 3.
        return (lateCalendar.get(Calendar.YEAR) - earlyCalendar.get(Calendar.YEAR)) * 12 + lateCalendar.get(Calendar.MONTH) -  earlyCalendar.get(Calendar.MONTH);
    }
    
    /**
     * 根据最小日期 和最大日期计算间隔月份，只比较月份，不计年份
     * @param date1
     * @param date2
     * @return
     * @throws ParseException
     */
    public static int getMonthSpace(String date1, String date2) throws ParseException {
        int result = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        // parse throws ParseException for text that does not match yyyy-MM-dd.
        c1.setTime(sdf.parse(date1));
        c2.setTime(sdf.parse(date2));
        // Years are ignored: 2020-01-10 and 2021-03-05 give 2, and December against January gives
        // 11.
        int monthDiff = c2.get(Calendar.MONTH) - c1.get(Calendar.MONTH);
        if(monthDiff == 0){//在同一个月份中
        	// A zero difference is reported as 1, so the result is always at least 1.
        	result = 1;
        }else{
        	result = Math.abs(monthDiff);
        }
        return result;
    }
	
    public static int daysBetween(Date date1,Date date2)
    {
        // A null argument gives 0 instead of throwing.
        if(date1==null || date2 ==null){
        	return 0;
        }
        GregorianCalendar cal1 = new GregorianCalendar();
        cal1.setTime(date1);
        GregorianCalendar cal2 = new GregorianCalendar();
        cal2.setTime(date2);
        //确保cal1总大于cal2
        int signal = cal1.compareTo(cal2);
        // signal keeps the sign of the original order; after the swap cal1 is the later date, so
        // the result is positive when date1 is later, negative when earlier, and 0 for equal
        // instants.
        if(signal<0){
            cal1.setTime(date2);
            cal2.setTime(date1);
        }
         
        // DAY_OF_YEAR ignores the time of day, so two times on the same calendar day give 0.
        int day1 = cal1.get(Calendar.DAY_OF_YEAR);
        int day2 = cal2.get(Calendar.DAY_OF_YEAR);
         
        int year1 = cal1.get(Calendar.YEAR);
        int year2 = cal2.get(Calendar.YEAR);
        if(year1 != year2)  //不同年
        {
            int timedistance = 0 ;
            // Adds the length of each year from year2 up to year1 - 1, counting 366 for leap
            // years, by moving cal2's year.
            for(int i = 0 ; i < year1 - year2 ; i ++)
            {
                cal2.set(Calendar.YEAR, year2+i);
                timedistance += cal2.getActualMaximum(Calendar.DAY_OF_YEAR);
            }
            // Example: 2021-01-10 (day 10) against 2020-12-31 (day 366) gives 10 - 366 + 366 = 10.
            return (day1-day2+timedistance)*signal;
        }
        else   //同年
        {
            return ((day1-day2)*signal);
        }
    }
    
	public static Date addMonth(Date date,int months){
		Calendar calendar =Calendar.getInstance();
		calendar.setTime(date);
		// Calendar.add clamps to shorter months, so Jan 31 plus one month becomes Feb 28 or 29.
		calendar.add(Calendar.MONTH, months);
		return calendar.getTime();
	}
	
	
    public static String getDayOfWeek(Calendar calendar) {
        int dw = calendar.get(Calendar.DAY_OF_WEEK);
        return weekChineses[dw - 1];
    }
	
	public static boolean isSameDay(Date time,Date select){
		if(time==null || select ==null)
		return false;
		// Matching yyyy-MM-dd strings compares calendar days in the default time zone and ignores
		// time; a null on either side gives false.
		return format.format(time).equals(format.format(select));
	}

	/**
	 * Returns a new Date at local midnight of the same day, while the Calendar overload below
	 * changes its argument instead.
	 */
	public static Date changeCalendarToDate(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND,0);
		return c.getTime();
	}

	public static void changeCalendarToDate(Calendar c) {
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND,0);
	}

	public static String[] getDateAndWeekDay(Date suggestVaccinateDate) {
		Calendar calendar =Calendar.getInstance();
		calendar.setTime(suggestVaccinateDate);
		// Element 0 is the yyyy-MM-dd text and element 1 the weekday table entry.
		return new String[]{format.format(suggestVaccinateDate),
				getDayOfWeek(calendar)};
	}

	public static Date addDays(Date startDate, int days) {
		Calendar c =Calendar.getInstance();
		c.setTime(startDate);
		c.add(Calendar.DAY_OF_MONTH, days);
		return c.getTime();
	}

	public static CharSequence getDateAndWeekDayString(Date date) {
		if(date==null)
			return "";
		String[] strs=DateUtils.getDateAndWeekDay(date);
		return strs[0]+" "+strs[1];
	}
}
