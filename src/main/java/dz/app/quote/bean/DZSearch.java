/*
 * One search hit: market, block and code, plus simplified, traditional and English names, a prefix
 * short name and a delisting mark.
 */
package dz.app.quote.bean;

import dz.app.quote.DZBaseBean;

/**
 * 搜索
 */
public class DZSearch extends DZBaseBean {
    public int market;// （满足）市场
    public int block;// （满足）板块
    public String code;// 代码

    public String sc_name;// 简体名字
    public String tc_name;// 繁体名字
    public String en_name;// 英文名字
    public String shortname;// 缩写（前缀）
    public int is_delisting;// 退市标记
    /**
     * Starts at -1, unlike the other int fields, so an unset value differs from a flag value of 0.
     */
    public int sym_flag=-1;//标记
    @Override
    public String toString() {
        return "[" + market + ", " + block + ", " + code + ", " + sc_name + ", " + tc_name + ", " + ", " + en_name + ", " + shortname + ", " + is_delisting + "]";
    }
}
