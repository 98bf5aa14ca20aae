/*
 * Holds one vaccine's descriptive data and its ZhenCi list, mapped by Gson with the list read from
 * the key "zhencis" and serializable for passing between components. A static table keyed by level
 * number is filled once when the class loads and is shared by all instances. getLevelDesc reads
 * that table with the vaccine's level and appends a fixed suffix to build the level text.
 */
package com.obrodex.xym.bean;

import android.util.SparseArray;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 疫苗的信息
 */

public class Vaccine implements Serializable {
    private static final long serialVersionUID = -312098396520132757L;
    private int id;
    //疫苗名称
    private String name;
    //接种时间 （月）
    private int month;
    //疫苗级别
    private int level;
    //是否免费
    private boolean isFree;
    //接种部位
    private String part;
    //可否替代
    private String replaces;
    //排序
    private float sort;
    //注意事项
    private String attn;
    //不良反应
    private String react;
    //禁忌
    private String forbid;
    //效用
    private String effect;
    // 疫苗级别描述
    private static SparseArray<String> levelDescs = new SparseArray<>();
    /** 疫苗中的真次 */
    @SerializedName("zhencis")
    private List<ZhenCi> zhenCis;
    static {
        // Ten entries cover levels 0 through 9; for any other level, get returns null.
        levelDescs.put(0, "\u95c6\ufffd");
        levelDescs.put(1, "\u6d93\ufffd");
        levelDescs.put(2, "\u6d5c\ufffd");
        levelDescs.put(3, "\u6d93\ufffd");
        levelDescs.put(4, "\u9365\ufffd");
        levelDescs.put(5, "\u6d5c\ufffd");
        levelDescs.put(6, "\u934f\ufffd");
        levelDescs.put(7, "\u6d93\ufffd");
        levelDescs.put(8, "\u934f\ufffd");
        levelDescs.put(9, "\u6d94\ufffd");
    }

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

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isFree() {
        return isFree;
    }

    public void setFree(boolean isFree) {
        this.isFree = isFree;
    }

    public float getSort() {
        return sort;
    }

    public void setSort(float sort) {
        this.sort = sort;
    }

    public String getReplaces() {
        return replaces;
    }

    public void setReplaces(String replaces) {
        this.replaces = replaces;
    }

    public String getPart() {
        return part;
    }

    public void setPart(String part) {
        this.part = part;
    }

    public String getForbid() {
        return forbid;
    }

    public void setForbid(String forbid) {
        this.forbid = forbid;
    }

    public String getAttn() {
        return attn;
    }

    public void setAttn(String attn) {
        this.attn = attn;
    }

    public String getReact() {
        return react;
    }

    public void setReact(String react) {
        this.react = react;
    }

    public String getEffect() {
        return effect;
    }

    public void setEffect(String effect) {
        this.effect = effect;
    }

    public List<ZhenCi> getZhenCis() {
        // When the field is null a new empty list is returned without being stored, so additions
        // to it are kept only when a list was already set.
        return zhenCis == null ? new ArrayList<ZhenCi>() : zhenCis;
    }

    public void setZhenCis(List<ZhenCi> zhenCis) {
        this.zhenCis = zhenCis;
    }

    /**
     * 获取疫苗级别说明
     */
    public String getLevelDesc() {
        // A level with no table entry yields null, which string concatenation turns into the text
        // "null" before the suffix.
        return levelDescs.get(getLevel()) + "\u7eeb\u8364\u67c5\u947b\ufffd";
    }
}
