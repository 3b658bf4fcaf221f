/*
 * Base of the ranking requests: it fixes getSf to the sort service, leaves getBody to subclasses,
 * and defines DZSortParams to carry the sort field, paging window and order.
 */
package dz.app.quote.model;

import dz.app.quote.DZBaseReqResp;
import dz.app.quote.DZRequest;

/**
 * 排序（榜单）请求；其排序分页参数也用于排序服务与港股ETF筛选
 */
public abstract class DZQuoteDataSortReq extends DZRequest {

    @Override
    public int getSf() {
        return DZBaseReqResp.SF_QUOTE_SORTS;
    }

    /**
     * Sort field, first row, row count and order (1 descending, 0 ascending).
     */
    public static class DZSortParams extends DZParams {
        /**
         * All four values are final and set only in the constructor, so one instance can be handed
         * to several requests unchanged.
         */
        public final String sortField;
        public final int begin;
        public final int count;
        public final int desc;

        public DZSortParams(String sortField, int begin, int count, int desc) {
            this.sortField = sortField;
            this.begin = begin;
            this.count = count;
            this.desc = desc;
        }
    }
}
