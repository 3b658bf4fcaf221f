/*
 * Holds one cross-listing price result whose filled part depends on reqType: A shares only, A with
 * Hong Kong, or A, Hong Kong and US listings. HK extends A with ADR exchange fields and a USD to
 * HKD rate, and ADR reuses HK unchanged, so each wider part carries every narrower field.
 */
package dz.app.quote.bean;

import android.text.TextUtils;

import dz.app.quote.DZBaseBean;

public class DZQueryAhAdr extends DZBaseBean
{
    public static final String REQ_TYPE_A = "a";
    public static final String REQ_TYPE_HK = "hk";
    public static final String REQ_TYPE_ADR = "adr";

    public static class A
    {
        public int market_id;//: 1,
        public String code;//: "000001",
        public double now;//: 12.21,//最新价格
        public double prev_close;//: 12.21,//昨收价格
        public double haPremiumRate;//: 0, 在A股上无值
        public double cnyToHKD;//: 0,
        /**
         * dec is not printed by toString.
         */
        public int dec;

        @Override
        public String toString()
        {
            return "[" + market_id + "," + code + "," + now + "," + prev_close + "," + haPremiumRate + "," +
                    cnyToHKD + "]";
        }
    }

    public static class HK extends A
    {
        public double adrExchangeRate;//: 0,
        public double adrExchangePrice;//: 0, 无值
        public double usdToHKD;//: 7.8,

        @Override
        public String toString()
        {
            return super.toString() + "/[" + adrExchangeRate + "," + adrExchangePrice + "," + usdToHKD + "]";
        }
    }

    /**
     * Same fields as HK; the separate type only marks which request filled it.
     */
    public static class ADR extends HK
    {

    }

    /**
     * 不同请求类型，返回的数据不一样
     * REQ_TYPE_A -> a 【a股】
     * REQ_TYPE_HK -> hk 【a和港股】
     * REQ_TYPE_ADR -> adr 【a、港和美股】
     */
    public String reqType;

    public A a;
    public HK hk;
    public ADR adr;

    @Override
    public boolean hasData()
    {
        // Any non-empty reqType counts as data even when all three parts are null, e.g. reqType
        // "hk" with hk null still returns true.
        return !TextUtils.isEmpty(reqType) || a != null || hk != null || adr != null;
    }

    @Override
    public String toString()
    {
        return "reqType=" + reqType + ", a=" + a + ", hk=" + hk + ", adr=" + adr;
    }



}
