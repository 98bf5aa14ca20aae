/*
 * Plain holder for one administrative region, with a getter and a setter for every field. Besides
 * its own id, name and level, it carries the names and ids of the province and city above it, so a
 * single object holds the whole chain up to the province.
 */
package com.obrodex.xym.bean;

/**
 * 行政区（省、市、区）
 */
public class Place {
    private int id;
    private String name;
    /** 0/1 省，2 市，3 区 */
    private int level;
    private String province;
    private int provinceId;
    private String city;
    private int cityId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }
}
