/*
 * Holds the settings for one chart load: counts, the kline and time types, a begin and end time,
 * main and sub indicator names, and an intercept callback. copy fills this object from another
 * instance. Numbers and strings are assigned directly. The two lists become new ArrayLists, so
 * later changes to the source lists do not show up here. drawCandleIndex and screenCount are not
 * copied and keep their own values.
 */
package com.cyvivio.app.main.market.chart.entity;

import com.cyvivio.app.main.market.chart.presenter.KlineInterceptCallback;

import java.util.ArrayList;
import java.util.List;

import net.valvarex.toolkit.log.LogUtils;

public class KParameter {
    public int count;
    public int weight;
    //Kline类型
    public int klineType;
    public String skill;

    public String mainSkill;

    //时间段
    public int timeType;
    //开始时间
    public String beginTime;

    //结束时间
    public String endTime;

    public boolean isFirst;

    public List<String> subSkillList;
    public List<String> mainSkillList;

    public int drawCandleIndex = -1;

    public KlineInterceptCallback callback;

    public void copy(KParameter copyParam) {
        if (copyParam == null) return;
        this.count = copyParam.count;
        this.weight = copyParam.weight;
        this.klineType = copyParam.klineType;
        this.skill = copyParam.skill;
        this.mainSkill = copyParam.mainSkill;
        this.timeType = copyParam.timeType;
        this.beginTime = copyParam.beginTime;
        this.endTime = copyParam.endTime;
        this.isFirst = copyParam.isFirst;
        try {
            // A null source list leaves this object's current list unchanged rather than setting
            // it to null.
            if (copyParam.subSkillList != null) {
                this.subSkillList = new ArrayList<>(copyParam.subSkillList.size());
                this.subSkillList.addAll(copyParam.subSkillList);
            }
            if (copyParam.mainSkillList != null) {
                this.mainSkillList = new ArrayList<>(copyParam.mainSkillList.size());
                this.mainSkillList.addAll(copyParam.mainSkillList);
            }
        } catch (Exception e) {
            LogUtils.ERROR.e("KParameter", "复制主图副图类型操作异常", e);
        }
        // The callback object is shared with the source, not duplicated.
        this.callback = copyParam.callback;
    }

    public int screenCount = -1;
}
