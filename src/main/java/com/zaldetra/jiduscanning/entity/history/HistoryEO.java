/*
 * Describes one saved history record as a LitePal model: each field is stored as a column of its
 * table, and saving, updating and querying go through the methods inherited from LitePalSupport.
 * The getters and setters only read and write the fields; nothing is checked or converted on the
 * way.
 */
package com.zaldetra.jiduscanning.entity.history;

import org.litepal.crud.LitePalSupport;

/**
 * 历史记录. Image records have a null original; filePath then holds the image paths, each
 * followed by '*'.
 */
public class HistoryEO extends LitePalSupport {

    /**
     * LitePal uses a field named id as the row's key, so setId changes which row a later update or
     * delete refers to.
     */
    private long id;

    /**
     * Kept apart from id; nothing in this class links the two values.
     */
    private int local_id;

    private String title;

    private String data;

    /**
     * Left null for image records, which the readers use to tell them from text records.
     */
    private String original;

    private String translate;

    private String filePath;

    private long time;

    /**
     * Stored like the other fields; false until setMark(true) is saved.
     */
    private boolean mark;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getLocal_id() {
        return local_id;
    }

    public void setLocal_id(int local_id) {
        this.local_id = local_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getOriginal() {
        return original;
    }

    public void setOriginal(String original) {
        this.original = original;
    }

    public String getTranslate() {
        return translate;
    }

    public void setTranslate(String translate) {
        this.translate = translate;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean isMark() {
        return mark;
    }

    public void setMark(boolean mark) {
        this.mark = mark;
    }
}
