/*
 * Room type converter that stores a TrendDataSet in a column as a JSON string and parses it back,
 * both through JsonUtil.
 */
package com.cyvivio.common.database.converter;

import androidx.room.TypeConverter;

import com.cyvivio.app.main.market.quotation.entity.TrendDataSet;

import net.valvarex.toolkit.JsonUtil;

public class TrendDataConverter {
    @TypeConverter
    public String objectToString(TrendDataSet trendDataSet) {
        return JsonUtil.beanToJson(trendDataSet);
    }

    @TypeConverter
    public TrendDataSet stringToObject(String value) {
        return JsonUtil.jsonToBean(value, TrendDataSet.class);
    }
}
