/*
 * Stores where one gallery image lives as a LitePal row: each field becomes a column, so saved
 * paths can be queried by folderName, path or time through LitePalSupport's methods.
 */
package com.zaldetra.jiduscanning.entity.path;

import org.litepal.crud.LitePalSupport;

/**
 * 相册图片路径: the image's path, its folder and its last-modified time.
 */
public class PathEO extends LitePalSupport {

    private String folderName;

    private String path;

    private long time;

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
