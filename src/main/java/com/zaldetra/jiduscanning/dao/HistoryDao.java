package com.zaldetra.jiduscanning.dao;

import com.zaldetra.jiduscanning.entity.history.HistoryEO;

/**
 * 历史操作持久化类
 */
public class HistoryDao extends BaseDao<HistoryEO> {
}
