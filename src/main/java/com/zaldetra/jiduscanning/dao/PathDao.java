/*
 * Adds PathEO queries ordered by the time column, newest first: one filtered by LitePal where
 * conditions, one over every row.
 */
package com.zaldetra.jiduscanning.dao;

import com.zaldetra.jiduscanning.entity.path.PathEO;

import java.util.List;

import org.litepal.LitePal;

public class PathDao extends BaseDao<PathEO> {

    public List<PathEO> findFolder(String ...conditions){
        return LitePal.where(conditions).order("time desc").find( PathEO.class);
    }
    public List<PathEO> findAllImage( ){
        return LitePal.order("time desc").find( PathEO.class);
    }
}
