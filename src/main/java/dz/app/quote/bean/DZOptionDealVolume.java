/*
 * Holds call and put traded volumes for one option series, keyed by market, stock code and option
 * code.
 */
package dz.app.quote.bean;

import dz.app.quote.DZBaseBean;

public class DZOptionDealVolume extends DZBaseBean
{
    public int market;
    public String code;
    public String optionCode;
    public long callVolume; // 看涨成交数
    public long putVolume; // 看跌成交数

    @Override
    public String toString()
    {
        return "[" + market + "," + code + "," + optionCode + "," + callVolume + "," + putVolume + "]";
    }



}
