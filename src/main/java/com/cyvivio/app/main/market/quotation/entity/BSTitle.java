/*
 * Plain holder for one strategy title. The constructor stores both indicator lists as given, so
 * they are shared with the caller, not copied.
 */
package com.cyvivio.app.main.market.quotation.entity;

import java.util.List;

/**
 * 策略(买卖点方法)标题：名称、方法类型，以及打开时图上选中的主图/副图指标。
 */
public class BSTitle {

    public String name;
    public long methodType;
    public List<String> mainSkillList;
    public List<String> skillList;

    public BSTitle(String name, long methodType, List<String> mainSkillList, List<String> skillList) {
        this.name = name;
        this.methodType = methodType;
        this.mainSkillList = mainSkillList;
        this.skillList = skillList;
    }
}
