/*
 * Holds a parent's account, baby and notification settings, a hospital, a saved appointment choice
 * and a list of vaccination logs, serialized by Gson with the logs read from "vaccinate_logs".
 * Baby-related methods parse the birthday string on each call and use it to get an age in months,
 * a vaccination window per ZhenCi and an Appointment. The Appointment is built from ZhenCi objects
 * looked up through VaccineProvider. The methods that add, remove or clear logs share one lazily
 * created list and post a ZhenciLogChangeEvent on the default EventBus when the list changes.
 */
package com.obrodex.xym.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.obrodex.xym.event.ZhenciLogChangeEvent;
import com.obrodex.xym.provider.VaccineProvider;
import com.obrodex.xym.utils.DateUtils;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * 用户的信息
 */
public class User implements Serializable {
    private static final long serialVersionUID = -7301650896774080673L;

    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    private int id;
    /** 手机号码 */
    private String phone;
    /** 用户密码 */
    private String password;
    /** 用户昵称 */
    private String nick;
    /** 宝宝昵称 */
    private String babyNick;
    /** 宝宝姓名 */
    private String babyName;
    /** 宝宝性别 */
    private int babyGender;
    /** 宝宝生日 */
    private String babyBirthday;
    /** 是否接受推送(查看下一针) */
    private Boolean isNotifyVaccinateBefore;
    /** 是否接受推送(去打疫苗提醒) */
    private Boolean isNotifyVaccinateAfter;
    /** 提前提醒的时间 */
    private String notifyVaccinatePreTime;
    /** 当天提醒的时间 */
    private String notifyVaccinateCurrentTime;
    /** 行政区（省） */
    private int provinceId;
    /** 行政区（市） */
    private int cityId;
    /** 地址经度 */
    private float lng;
    /** 地址纬度 */
    private float lat;
    /** 家长头像地址 */
    private String avatarUrl;
    /** 是否被封禁登陆 */
    private boolean isBanLogin;
    /** 行政区（区） */
    private int areaId;
    /** 用户的token */
    private String accessToken;
    /** 用户预约的诊所 */
    private Hospital hospital;
    /** 预约的真次 */
    private int appointmentZhenci;
    /** 预约的时间 */
    private Date appointmentDate;
    /** 已打的疫苗 */
    @SerializedName("vaccinate_logs")
    private List<ZhenciLog> logs;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getBabyNick() {
        return babyNick;
    }

    public void setBabyNick(String babyNick) {
        this.babyNick = babyNick;
    }

    public String getBabyName() {
        return babyName;
    }

    public void setBabyName(String babyName) {
        this.babyName = babyName;
    }

    public int getBabyGender() {
        return babyGender;
    }

    public void setBabyGender(int babyGender) {
        this.babyGender = babyGender;
    }

    public String getBabyBirthday() {
        return babyBirthday;
    }

    public void setBabyBirthday(String babyBirthday) {
        this.babyBirthday = babyBirthday;
    }

    public Boolean getIsNotifyVaccinateBefore() {
        return isNotifyVaccinateBefore;
    }

    public void setIsNotifyVaccinateBefore(Boolean isNotifyVaccinateBefore) {
        this.isNotifyVaccinateBefore = isNotifyVaccinateBefore;
    }

    public Boolean getIsNotifyVaccinateAfter() {
        return isNotifyVaccinateAfter;
    }

    public void setIsNotifyVaccinateAfter(Boolean isNotifyVaccinateAfter) {
        this.isNotifyVaccinateAfter = isNotifyVaccinateAfter;
    }

    /**
     * An empty or null value is replaced by "10:00:00" and stored in the field, so later reads and
     * serialization see the default too.
     */
    public String getNotifyVaccinatePreTime() {
        if (TextUtils.isEmpty(notifyVaccinatePreTime)){
            notifyVaccinatePreTime = "10:00:00";
        }
        return notifyVaccinatePreTime;
    }

    public void setNotifyVaccinatePreTime(String notifyVaccinatePreTime) {
        this.notifyVaccinatePreTime = notifyVaccinatePreTime;
    }

    /**
     * Like the pre-time getter, this stores "08:00:00" into the field whenever it is empty or
     * null.
     */
    public String getNotifyVaccinateCurrentTime() {
        if (TextUtils.isEmpty(notifyVaccinateCurrentTime)){
            notifyVaccinateCurrentTime = "08:00:00";
        }
        return notifyVaccinateCurrentTime;
    }

    public void setNotifyVaccinateCurrentTime(String notifyVaccinateCurrentTime) {
        this.notifyVaccinateCurrentTime = notifyVaccinateCurrentTime;
    }

    /**
     * Uses a new formatter on each call and returns null when the birthday is empty or fails to
     * parse, after printing the stack trace.
     */
    public Date getBabyBirthdayDate(){
        if (!TextUtils.isEmpty(babyBirthday)){
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            try {
                return sdf.parse(babyBirthday);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public float getLng() {
        return lng;
    }

    public void setLng(float lng) {
        this.lng = lng;
    }

    public float getLat() {
        return lat;
    }

    public void setLat(float lat) {
        this.lat = lat;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public boolean isBanLogin() {
        return isBanLogin;
    }

    public void setBanLogin(boolean isBanLogin) {
        this.isBanLogin = isBanLogin;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public Hospital getHospital() {
        return hospital;
    }

    public void setHospital(Hospital hospital) {
        this.hospital = hospital;
    }

    public int getAppointmentZhenci() {
        return appointmentZhenci;
    }

    public void setAppointmentZhenci(int appointmentZhenci) {
        this.appointmentZhenci = appointmentZhenci;
    }

    public Date getAppointmentDate() {
        return appointmentDate;
    }

    public void setAppointmentDate(Date appointmentDate) {
        this.appointmentDate = appointmentDate;
    }

    /**
     * Creates the list on first access, so callers never receive null; after setLogs(null) the
     * next call installs a new empty list.
     */
    public List<ZhenciLog> getLogs() {
        if (logs == null){
            logs = new ArrayList<>();
        }
        return logs;
    }

    public void setLogs(List<ZhenciLog> logs) {
        this.logs = logs;
    }
    //===================宝宝信息==============
    /**
     * 宝宝的月龄
     */
    public int getBabyBirthMonth(){
        Date birthday = getBabyBirthdayDate();
        if (birthday == null){
            return 0;
        }else {
            return DateUtils.monthsBetween(new Date(), birthday);
        }
    }

    /**
     * 判断目前是否可以打疫苗
     */
    public Boolean canVaccinate(ZhenCi zhenCi){
        // The start and end of the window come from the ZhenCi relative to the birthday. All three
        // dates go through DateUtils.changeCalendarToDate before comparison, so the result depends
        // only on what that call leaves of each date. Because the comparisons are strict, both
        // boundary instants count as allowed.
        Date babyDate = getBabyBirthdayDate();
        Date startDate = zhenCi.getStartDate(babyDate);
        Date endDate = zhenCi.getEndDate(babyDate);
        Date nowDate = new Date();
        // 时间清零一下
        startDate = DateUtils.changeCalendarToDate(startDate);
        endDate = DateUtils.changeCalendarToDate(endDate);
        nowDate = DateUtils.changeCalendarToDate(nowDate);
        if (nowDate.getTime() < startDate.getTime()
                || nowDate.getTime() > endDate.getTime()){
            return false;
        }else {
            return true;
        }
    }

    /**
     * 返回接种时间的起止时间
     */
    public Appointment getAppointVaccineDays(){
        // The baby's age in months picks the earliest ZhenCi from VaccineProvider, and its min
        // month sets the base date: a minMonth of 2 and a birthday of Jan 1 give Mar 1. A result
        // is returned only when that ZhenCi and a birthday both exist; otherwise this returns
        // null.
        int month = getBabyBirthMonth();
        ZhenCi zhenCi = VaccineProvider.getInstance().getMostEarlyZhenCi(month);
        Appointment appointment = null;
        // Without a birthday there is no date to count from, so there is no appointment.
        if (zhenCi != null && getBabyBirthdayDate() != null) {
            // The base date always comes from the earliest ZhenCi, even when the saved selection
            // below supplies a different ZhenCi.
            Date initStartDate = DateUtils.addMonth(getBabyBirthdayDate(), (int) zhenCi.getMinMonth());
            ZhenCi selectionZhenCi = VaccineProvider.getInstance().getZhenCi(appointmentZhenci);
            Date selectionDate = appointmentDate;
            // The saved choice is used only when both the date and the ZhenCi looked up by the
            // stored id are present; otherwise the default window without a selected date is
            // built.
            if (selectionDate != null && selectionZhenCi != null){
                appointment = new Appointment(initStartDate, selectionDate, selectionZhenCi);
            }else {
                appointment = new Appointment(initStartDate, null, zhenCi);
            }
        }
        return appointment;
    }

    public String getBabyAgeDesc(){
        Date date = getBabyBirthdayDate();
        // Returns an empty string rather than null when the birthday is missing or unparsable.
        return date == null ? "" : DateUtils.getBabyAgeDiffersYearMonthDayStr(date, new Date());
    }

    /**
     * 是否处于服务时间内
     */
    public boolean isInServiceTime(int dayOfWeek){
        // With no hospital set, every day counts as in service.
        return hospital == null ? true : hospital.isInServiceTime(dayOfWeek);
    }

    /**
     * Returns the first log whose id matches, or null when none does.
     */
    public ZhenciLog getLog(int logId) {
        for (ZhenciLog log : getLogs()) {
            if (log.getId() == logId) {
                return log;
            }
        }
        return null;
    }

    /**
     * 添加疫苗打完的记录
     */
    public void addZhenciLog(ZhenciLog log){
        // Entries are matched by log id. A match only has its date copied from the argument, and
        // no event is posted for it. Only a new id is appended and announced.
        boolean isExist = false;
        for (ZhenciLog l : getLogs()) {
            if (l.getId() == log.getId()) {
                l.setDate(log.getDate());
                isExist = true;
                break;
            }
        }
        if (!isExist) {
            getLogs().add(log);
            EventBus.getDefault().post(new ZhenciLogChangeEvent());
        }
    }

    /**
     * 删除疫苗打完的记录
     */
    public void removeZhenciLog(int logId){
        // An event is posted only when a log with this id was found and removed.
        ZhenciLog log = this.getLog(logId);
        if (log != null){
            getLogs().remove(log);
            EventBus.getDefault().post(new ZhenciLogChangeEvent());
        }
    }

    public void clearLogs(){
        // Posts the change event even when the list was already empty.
        getLogs().clear();
        EventBus.getDefault().post(new ZhenciLogChangeEvent());
    }

    /**
     * 此真次是否已接种
     */
    public boolean isVaccinated(int zhenciId) {
        // Matches by ZhenCi id, not log id. The getLogs() call also creates the list, so the loop
        // can read the field directly.
        if (getLogs().size() == 0) {
            return false;
        }
        for (ZhenciLog log : logs) {
            if (log.getZhenciId() == zhenciId) {
                return true;
            }
        }
        return false;
    }
}
