/*
 * Serializable article parsed from the API by Gson and passed whole between screens as an intent
 * extra; the class offers only read accessors, so callers can't change an instance after parsing.
 */
package com.obrodex.xym.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * 文章
 */
public class Article implements Serializable {
    private static final long serialVersionUID = 1L;

    private int id;
    private String title;
    /** 摘要 */
    private String summary;
    /** 封面图片地址 */
    private String coverUrl;
    /** 正文（HTML或文本） */
    private String content;
    private Date created;

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getContent() {
        return content;
    }

    public Date getCreated() {
        return created;
    }
}
