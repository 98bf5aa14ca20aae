/*
 * ORMLite entity for one received push message, stored in the push_notify table that
 * DatabaseHelper creates. The database generates the id on insert, and created and userId record
 * when and for whom the message arrived. userId has a setter but no getter here, so this class
 * writes it but does not read it back.
 */
package com.obrodex.xym.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * 收到的推送消息
 */
@DatabaseTable(tableName = "push_notify")
public class PushNotify {
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String title;
    @DatabaseField
    private String content;
    @DatabaseField(columnName = "created")
    private Date created;
    /** 接收消息的用户 */
    @DatabaseField(columnName = "userId")
    private int userId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Date getCreated() {
        return created;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
