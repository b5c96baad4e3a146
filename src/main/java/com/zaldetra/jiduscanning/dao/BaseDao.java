/*
 * Generic LitePal data-access base: a subclass names the entity type, and the constructor reads
 * that type argument into entityClass. Every id-, mark-, find- and page-based method passes
 * entityClass to LitePal, while the save, delete and update methods that take an object act on the
 * object itself. The type lookup only works when the instance is created through a subclass that
 * gives a concrete type argument, such as HistoryDao or PathDao.
 */
package com.zaldetra.jiduscanning.dao;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;

public class BaseDao<T> {


    private Class<T> entityClass;

    public BaseDao() {
        Type type = this.getClass().getGenericSuperclass();
        if (type != null) {
            this.entityClass = (Class) ((ParameterizedType) type)
                    .getActualTypeArguments()[0];
        }
    }

    // 增，保存类
    public boolean save(LitePalSupport obj) {
        return obj.save();
    }

    //保存一个类的集合
    public<A extends LitePalSupport> void save(List<A>list){
        LitePal.saveAll(list);
    }

    //删，删除本身
    public boolean delete(LitePalSupport obj) {
        // Returns true only when at least one row was removed.
        return obj.delete() != 0;
    }

    //根据ID删除
    public boolean delete(long id) {
        // False when no row has this id.
        return LitePal.deleteAll(entityClass, "id = ?", id + "") != 0;
    }
    //根据mark删除
    public boolean deleteAllByMark(boolean mark) {
        // Boolean columns hold 1 or 0, so the flag is converted to "1" or "0" for the placeholder.
        return LitePal.deleteAll(entityClass, "mark = ?", (mark?1:0) + "") != 0;
    }



    //删除所有
    public boolean deleteAll() {
        return LitePal.deleteAll(entityClass) != 0;
    }

    // 改，更新，根据base本身更新
    public boolean update(LitePalSupport obj,int id){
        // Writes the object's fields into the row with this id; true only if a row was changed.
        return obj.update(id) != 0;
    }

    // 查，通过id找到对应值
    public T findById(long id) {
        return LitePal.find(entityClass,id);
    }


    //查找第一个
    public T findFirst(){
        return LitePal.findFirst(entityClass);
    }

    /**
     * conditions follow LitePal's where format: the first element is the clause with ?
     * placeholders, and the remaining elements are their values in order.
     */
    public T findByWhereFirst(String ...conditions){
        return LitePal.where(conditions).findFirst(entityClass);
    }

    //查找最后一个
    public T findLast(){
        return LitePal.findLast(entityClass);
    }

    public T findByWhereLast(String ...conditions){
        return LitePal.where(conditions).findLast(entityClass);
    }


    //查找全部
    public List<T> findAll(){
        return LitePal.findAll(entityClass);
    }

    public List<T> findAllWhere(String ...conditions){
        return LitePal.where(conditions).find(entityClass);
    }

    //查找前N条的数据
    public List<T> limit(int limit){
        return LitePal.limit(limit).find(entityClass);
    }

    //查找第M页的N条数据
    public List<T> page(int page, int limit){
        // page is zero-based: page 2 with limit 10 gives offset 20, so rows 21 to 30 are returned.
        return LitePal.offset(page*limit).limit(limit).find(entityClass);
    }

    //查找第M页的N条数据
    public List<T> pageWhere( int page, int limit,String...conditions){
        return LitePal.where(conditions).offset(page*limit).limit(limit).find(entityClass);
    }



}
