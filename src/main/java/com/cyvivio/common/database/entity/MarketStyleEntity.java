/*
 * Stores one style index record per publish date. It is constructed with just the date and
 * completed by copyBusinessIndexBean from a fetched BusinessIndexBean. The BusinessIndexProvider
 * interface lets common code fill this table and read its date like the other index tables.
 */
package com.cyvivio.common.database.entity;

import com.cyvivio.app.main.market.indexcapturedragon.entity.BusinessIndexBean;

/**
 * 市场风格（大盘擒龙） (table marketStyleIndex), one row per publish date.
 */
public class MarketStyleEntity implements BusinessIndexProvider {

    private String createTime;
    /**
     * Being an int, id is 0 until a bean is copied in or setId is called.
     */
    private int id;
    private int indexId;
    private String indexKey;
    private String indexType;
    private String indexValue;
    /** 发布日期（主键） */
    private String publishDate;
    private String updateTime;

    public MarketStyleEntity(String publishDate) {
        this.publishDate = publishDate;
    }

    @Override
    public void copyBusinessIndexBean(BusinessIndexBean bean) {
        createTime = bean.getCreateTime();
        // Null boxed ids map to 0 instead of throwing on unboxing; a bean with a null id and
        // indexId 5 yields id 0 and indexId 5.
        id = bean.getId() == null ? 0 : bean.getId();
        indexId = bean.getIndexId() == null ? 0 : bean.getIndexId();
        indexKey = bean.getIndexKey();
        indexType = bean.getIndexType();
        indexValue = bean.getIndexValue();
        updateTime = bean.getUpdateTime();
    }

    @Override
    public String getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIndexId() {
        return indexId;
    }

    public void setIndexId(int indexId) {
        this.indexId = indexId;
    }

    public String getIndexKey() {
        return indexKey;
    }

    public void setIndexKey(String indexKey) {
        this.indexKey = indexKey;
    }

    public String getIndexType() {
        return indexType;
    }

    public void setIndexType(String indexType) {
        this.indexType = indexType;
    }

    public String getIndexValue() {
        return indexValue;
    }

    public void setIndexValue(String indexValue) {
        this.indexValue = indexValue;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
