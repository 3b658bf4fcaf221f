/*
 * Defines the int column ids and the string sort-direction codes shared by quote lists, plus
 * DhSortUtil, which translates a DH_ column id into a quote SDK Field or a string key. ST_ ids
 * name quote columns and are the values the symbol adapter helper switches on; ST_HOT_ and
 * ST_PRICE_INVEST_ ids sit in separate ranges starting at 201 and 301. DH_ ids restart their own
 * numbering and reuse values already taken by ST_ ids, so an int only has meaning together with
 * the family it came from. DhSortUtil offers one mapping to Field values, a matching string
 * mapping and three independent string mappings, each with its own default for ids it does not
 * list.
 */
package com.cyvivio.app.widget.quote;

import java.util.ArrayList;
import java.util.List;

import net.valvarex.quote.sdk.Field;

/**
 * Classes such as the symbol adapter helper implement this interface so these constants can be
 * used unqualified in switch labels; every field here is implicitly public static final.
 */
public interface SortType {

    /**
     * Direction codes are one-letter Strings kept apart from the int column ids, so code comparing
     * them must use equals rather than ==.
     */
    String SORT_NONE = "N";
    String SORT_UP = "A";
    String SORT_DOWN = "D";
    /**最新价*/
    int ST_ZXJ = 1;
    /**涨跌幅*/
    int ST_ZDF = 2;
    /**涨跌额*/
    int ST_ZDE = 3;
    /**成交额*/
    int ST_CJE = 4;
    /**成交量*/
    int ST_CJL = 5;
    /**换手率*/
    int ST_HSLV = 6;
    /**市盈率*/
    int ST_SYLV = 7;
    /**振幅*/
    int ST_ZF = 8;
    /**市值*/
    int ST_SZ = 9;
    /**量比*/
    int ST_LB = 10;
    /**委比*/
    int ST_WB = 11;
    /**
     * The symbol adapter helper has no case for ST_LZG, so a column with this id keeps its
     * previous text there.
     */
    int ST_LZG = 12;
    /**上涨家数*/
    int ST_ZJS = 13;
    /**下跌家数*/
    int ST_DJS = 14;
    int ST_ZSZ = 15;
    int ST_CGS = 16;
    int ST_CGBL = 17;
    int ST_CCE = 18;
    /**到期日*/
    int ST_DQR = 19;
    int ST_XSJ = 20;
    int ST_JHB = 21;
    int ST_JHL = 22;
    /** 转股溢价率 */
    int ST_YJLV = 23;
    int ST_JN = 24;
    int ST_JW = 25;
    int ST_YSBF = 26;
    int ST_YXGG = 27;
    int ST_SHJ = 28;
    int ST_JSHJ = 29;
    int ST_GGBLV = 30;
    int ST_HGBLV = 31;
    /**Delta*/
    int ST_DCZ = 32;
    int ST_AHYJ = 33;
    int ST_AHDM = 34;
    int ST_AHJG = 35;
    int ST_AHZDF = 36;
    int ST_AHZDE = 37;
    /**今开价*/
    int ST_KPJ = 38;
    /**昨收价*/
    int ST_ZSJ = 39;
    int ST_52ZG = 40;
    int ST_52ZD = 41;
    /**持仓*/
    int ST_CCL = 42;
    int ST_RZC = 43;
    int ST_ZJ = 44;
    int ST_JS = 45;
    /**外盘*/
    int ST_WP = 46;
    /**内盘*/
    int ST_NP = 47;
    /**委买价1*/
    int ST_BUY = 48;
    /**委卖价1*/
    int ST_SELL = 49;
    int ST_RXSJ = 50;
    int ST_RXHZDZF = 51;
    int ST_ZJLX = 52;
    int ST_ZGB = 53;
    /**
     * The value 54 is skipped, and ST_DHD's 55 equals DH_BLOCK_NAME, so a switch listing both as
     * case labels would not compile.
     */
    int ST_DHD = 55;
    /**名称代码*/
    int ST_NAME = 0;
    /**
     * ST_NAME (0) and ST_NONE (-1) lie below the positive column ids, and neither has a case in
     * the symbol adapter helper.
     */
    int ST_NONE = -1;

    /**
     * Values from 201 upward, with gaps, keep these ids clear of the 0 to 55 ST_ range.
     */
    int ST_HOT_JZF = 201;
    int ST_HOT_QZF = 202;
    int ST_HOT_HSLV = 203;
    int ST_HOT_SYLV = 204;
    int ST_HOT_ZL_LTSZ = 207;
    int ST_HOT_BLOCK_RISE = 208;
    int ST_HOT_WEEK_RISE = 209;
    int ST_HOT_MONTH_RISE = 210;
    int ST_HOT_ANNUAL_RISE = 211;
    int ST_HOT_BLOCK_NAME = 216;
    int ST_HOT_RISE_AND_FALL = 217;
    int ST_HOT_LZG = 218;
    int ST_HOT_STOCK_RISE = 219;
    int ST_HOT_ZJLX = 220;
    int ST_HOT_ZLJE = 221;
    int ST_HOT_ZL_BUY = 230;
    int ST_HOT_ZL_SELL = 231;

    /**
     * A third block from 301 to 323, again with gaps, separate from both ranges above.
     */
    int ST_PRICE_INVEST_SYLTTM = 301;
    int ST_PRICE_INVEST_SJL = 303;
    int ST_PRICE_INVEST_JZCSYL = 305;
    int ST_PRICE_INVEST_GDRSZJFD = 306;
    int ST_PRICE_INVEST_ZYYWSR = 308;
    int ST_PRICE_INVEST_MGXJL = 311;
    int ST_PRICE_INVEST_ZDF = 323;

    /* 公共 */
    int DH_INDEX_ZTSJ = 1; //涨停时间
    /**
     * DH_INDEX_ values restart at 1, so DH_INDEX_ZTSJ and ST_ZXJ share the value 1; which meaning
     * applies depends on whether the id reaches a DhSortUtil method or an ST_ switch.
     */
    int DH_INDEX_ZTYY = 2; //涨停原因
    int DH_INDEX_FD = 3; //封单额
    int DH_INDEX_ZDFD = 4;
    int DH_INDEX_ZTLX = 5; //涨停类型
    int DH_INDEX_BK = 6; //板块
    int DH_INDEX_ZLJE = 7; //主力净额
    int DH_INDEX_ZLM = 8;
    int DH_INDEX_ZLM2 = 9;
    int DH_INDEX_XS = 10;
    int DH_INDEX_JE = 11;
    int DH_INDEX_LTSZ = 12; //流通市值
    int DH_INDEX_HSL = 13; //换手率
    int DH_INDEX_ZXJ = 20; //最新价
    int DH_INDEX_ZDF = 21; //涨跌幅
    int DH_INDEX_ZTWME = 22;
    int DH_INDEX_JJZF = 23; //竞价涨幅
    int DH_INDEX_ZRCJE = 24;
    int DH_INDEX_ZRJJZTWME = 25;
    int DH_INDEX_JJJE = 26; //竞价净额
    int DH_INDEX_JJCJE = 27; //竞价成交额
    int DH_INDEX_JJHS = 28; //竞价换手
    int DH_INDEX_ZTZT = 29; //涨停状态
    int DH_INDEX_ZHZTSJ = 30;
    int DH_INDEX_ZTKBSJ = 31; //涨停开板时间
    int DH_INDEX_DTSJ = 32; //跌停时间
    int DH_INDEX_FSZT = 33; //封死涨停
    int DH_INDEX_FSDT = 34; //封死跌停
    int DH_INDEX_ZQXY = 35; //赚亏效应
    int DH_INDEX_ZB = 36;
    int DH_INDEX_QB = 37;
    int DH_INDEX_DC5 = 38;
    int DH_INDEX_ZGLB = 39;
    int DH_INDEX_CGLB = 40;
    int DH_INDEX_M3ZT = 41;
    int DH_INDEX_M3PLFD = 42;
    int DH_INDEX_ZS = 43;
    int DH_INDEX_ZSZ = 44;
    int DH_INDEX_BK3RZDF = 45;
    int DH_INDEX_LTG = 46;
    int DH_INDEX_LTG3RZDF = 47;
    int DH_INDEX_TJRQ = 48;
    int DH_INDEX_DTKBSJ = 49; //跌停开板时间
    int DH_INDEX_JJZTWME = 50;
    int DH_INDEX_ZGZF = 51; //最高最低涨幅
    int DH_INDEX_RXJG = 52; //榜单价格
    int DH_INDEX_RXSJ = 54; //上榜时间

    /**
     * Block ids continue at 55, right after DH_INDEX_RXSJ's 54; 53 and, further on, 73 are unused.
     */
    int DH_BLOCK_NAME = 55;
    int DH_BLOCK_RR = 56;
    int DH_BLOCK_RISE_COUNT = 57;
    int DH_BLOCK_RISE_COUNT_R = 58;
    int DH_BLOCK_LIM_UP_COUNT = 59;
    int DH_BLOCK_LIM_UP_TOP_DEPTH = 60;
    int DH_BLOCK_3_DAY_RR = 61;
    int DH_BLOCK_5_DAY_RR = 62;
    int DH_BLOCK_10_DAY_RR = 63;
    int DH_BLOCK_AMOUNT = 64;
    int DH_BLOCK_MAIN_NET_AMOUNT = 65;

    /**
     * The DH_CORE_ ids are mapped only by getCoreHotspotAiStockSelectSortType; getDhSortType
     * returns its empty default for them.
     */
    int DH_CORE_SWGZ =   66;
    int DH_CORE_HXFKS = 67;
    int DH_CORE_HXFK  = 68;
    int DH_DAY_RISE = 69;
    int DH_BLOCK_LIM_UP_CONDS_COUNT = 70;
    int DH_SEAL_VOL = 71;
    int DH_SEAL_VOL_RATE = 72;

    //极热
    int DH_OVERNIGHT_ODER_CLOSURE = 74; //隔夜封单 收盘封单
    //量能异动
    int DH_VOLUME_RATE = 75; //量比
    /**
     * DH_MAIN_BUY, DH_MAIN_BUY_RATE, DH_VOLUME_RATE and DH_N_DAY_LIM_UP appear in none of the
     * DhSortUtil mappings, so each method returns its default for them.
     */
    int DH_MAIN_BUY = 76;
    int DH_MAIN_BUY_RATE = 77;
    /**
     * No SDK Field is used for this id; only getDhFieldStringSortType maps it, to a literal key.
     */
    int DH_SHUANG_ZI = 78;
    /**满足条件N日涨停*/
    int DH_N_DAY_LIM_UP = 79;

    /**
     * Being declared inside an interface, this class is implicitly public and static, and all of
     * its methods are static, so no instance is ever needed.
     */
    class DhSortUtil {
        /**
         * Maps a DH_ index to the quote SDK Field for that column. The result starts as
         * Field.name2, so any unlisted index, for example DH_INDEX_ZTSJ (1), returns name2, while
         * DH_INDEX_ZLJE (7) returns Field.mainNetAmount. The parameter named SortType is only a
         * local variable; the case labels still resolve to the interface constants.
         */
        public static Field getDhFieldSortType(int SortType){
            Field sortType = Field.name2;
            switch (SortType) {
                // Only 17 DH_ ids are mapped here; ids such as DH_INDEX_FD or DH_INDEX_JJZF have
                // keys in getDhSortType but fall back to name2 in this method.
                case DH_INDEX_ZTYY:
                    sortType = Field.limitUpCause;
                    break;
                case DH_INDEX_ZRCJE:
                    sortType = Field.prevAmount;
                    break;
                case DH_INDEX_ZTZT:
                    sortType = Field.limitUpStateShow;
                    break;
                case DH_INDEX_ZS:
                    sortType = Field.riseRate;
                    break;
                case DH_INDEX_ZSZ:
                    sortType = Field.marketValue;
                    break;
                case DH_INDEX_ZTLX:
                    sortType = Field.limitUpShape;
                    break;
                case DH_INDEX_BK:
                    sortType = Field.blockNames;
                    break;
                case DH_INDEX_ZLJE:
                    sortType = Field.mainNetAmount;
                    break;
                case DH_INDEX_ZLM:
                    sortType = Field.mainBuyAmount;
                    break;
                case DH_INDEX_ZLM2:
                    sortType = Field.mainSellAmount;
                    break;
                case DH_INDEX_XS:
                    sortType = Field.currentVolume;
                    break;
                case DH_INDEX_JE:
                    sortType = Field.amount;
                    break;
                case DH_INDEX_LTSZ:
                    sortType = Field.circValue;
                    break;
                case DH_INDEX_HSL:
                    sortType = Field.tradeRate;
                    break;
                case DH_INDEX_ZXJ:
                    sortType = Field.price;
                    break;
                case DH_INDEX_ZDF:
                    sortType = Field.priceRiseRate;
                    break;
                case DH_INDEX_ZTWME:
                    sortType = Field.limitUpObAmount;
                    break;
                default:
                    break;

            }

            return sortType;

        }

        /**
         * String counterpart of getDhFieldSortType: each shared case returns getField() of the
         * same Field, so the two switches must be edited together. It adds one extra case,
         * DH_SHUANG_ZI, whose key is a literal. For example, DH_INDEX_HSL (13) yields
         * Field.tradeRate.getField().
         */
        public static String getDhFieldStringSortType(int SortType){
            // The default is name2's string, matching the Field default of the method above.
            String sortType = Field.name2.getField();
            switch (SortType) {
                case DH_INDEX_ZTYY:
                    sortType = Field.limitUpCause.getField();
                    break;
                case DH_INDEX_ZRCJE:
                    sortType = Field.prevAmount.getField();
                    break;
                case DH_INDEX_ZTZT:
                    sortType = Field.limitUpStateShow.getField();
                    break;
                case DH_SHUANG_ZI:
                    sortType = "shuang_zi";
                    break;
                case DH_INDEX_ZS:
                    sortType = Field.riseRate.getField();
                    break;
                case DH_INDEX_ZSZ:
                    sortType = Field.marketValue.getField();
                    break;
                case DH_INDEX_ZTLX:
                    sortType = Field.limitUpShape.getField();
                    break;
                case DH_INDEX_BK:
                    sortType = Field.blockNames.getField();
                    break;
                case DH_INDEX_ZLJE:
                    sortType = Field.mainNetAmount.getField();
                    break;
                case DH_INDEX_ZLM:
                    sortType = Field.mainBuyAmount.getField();
                    break;
                case DH_INDEX_ZLM2:
                    sortType = Field.mainSellAmount.getField();
                    break;
                case DH_INDEX_XS:
                    sortType = Field.currentVolume.getField();
                    break;
                case DH_INDEX_JE:
                    sortType = Field.amount.getField();
                    break;
                case DH_INDEX_LTSZ:
                    sortType = Field.circValue.getField();
                    break;
                case DH_INDEX_HSL:
                    sortType = Field.tradeRate.getField();
                    break;
                case DH_INDEX_ZXJ:
                    sortType = Field.price.getField();
                    break;
                case DH_INDEX_ZDF:
                    sortType = Field.priceRiseRate.getField();
                    break;
                case DH_INDEX_ZTWME:
                    sortType = Field.limitUpObAmount.getField();
                    break;
                default:
                    break;

            }

           return sortType;

        }

        /**
         * Builds a new ArrayList of 21 Fields on every call, in insertion order starting with
         * marketId, code and name2. Because the list is fresh each time, a caller may add to or
         * reorder it without affecting other callers.
         */
        public static List<Field> getDhAllField(){
            List<Field> field = new ArrayList<>();
            field.add(Field.marketId);
            field.add(Field.code);
            field.add(Field.name2);
            field.add(Field.price);
            field.add(Field.prevClose);
            field.add(Field.priceRiseRate);
            field.add(Field.riseRate);
            field.add(Field.circValue);
            field.add(Field.limitUpShape);
            field.add(Field.limitUpCause);
            field.add(Field.mainNetAmount);
            field.add(Field.mainBuyAmount);
            field.add(Field.mainSellAmount);
            field.add(Field.currentVolume);
            field.add(Field.amount);
            field.add(Field.tradeRate);
            field.add(Field.marketValue);
            field.add(Field.blockNames);
            field.add(Field.limitUpStateShow);
            field.add(Field.cmTag);
            field.add(Field.limitUpObAmount);
            return field;
        }

        /**
         * Maps a DH_ index, including the DH_BLOCK_ ids, to a snake_case string key; unlisted ids
         * such as DH_INDEX_ZGZF or the DH_CORE_ ids return the empty initial value. Keys are not
         * unique per id: DH_INDEX_FSZT and DH_BLOCK_LIM_UP_COUNT both give "lim_up_count",
         * DH_INDEX_ZGLB and DH_BLOCK_LIM_UP_TOP_DEPTH both give "lim_up_top_depth", and
         * DH_INDEX_BK3RZDF and DH_BLOCK_3_DAY_RR both give "block_3_day_rr".
         */
        public static String getDhSortType(int index){
            String sortType = "";
            switch (index){
                case DH_OVERNIGHT_ODER_CLOSURE:
                    sortType = "geye_fengdan";
                    break;
                case DH_INDEX_ZTSJ:
                    sortType = "lim_up_time";
                    break;
                case DH_INDEX_ZTYY:
                    sortType = "lim_up_cause";
                    break;
                case DH_INDEX_FD:
                    sortType = "lim_seal_a";
                    break;
                case DH_INDEX_ZDFD:
                    sortType = "lim_seal_a_max";
                    break;
                case DH_INDEX_ZTLX:
                    sortType = "lim_up_shape";
                    break;
                case DH_INDEX_BK:
                    sortType = "block_names";
                    break;
                case DH_INDEX_ZLJE:
                    sortType = "main_net_amount";
                    break;
                case DH_INDEX_ZLM:
                    sortType = "main_buy_amount";
                    break;
                case DH_INDEX_ZLM2:
                    sortType = "main_sell_amount";
                    break;
                case DH_INDEX_XS:
                    sortType = "cur_vol";
                    break;
                case DH_INDEX_JE:
                    sortType = "amount";
                    break;
                case DH_INDEX_LTSZ:
                    sortType = "circ_value";
                    break;
                case DH_INDEX_HSL:
                    sortType = "trade_rate";
                    break;
                case DH_INDEX_ZXJ:
                    // This key is a literal, not taken from Field, so it does not change if
                    // getDhFieldStringSortType's result for the same id changes.
                    sortType = "now";
                    break;
                case DH_INDEX_ZDF:
                    sortType = "price_rise_rate";
                    break;
                case DH_INDEX_ZTWME:
                    sortType = "lim_up_ob_amount";
                    break;
                case DH_INDEX_JJZF:
                    sortType = "auction_price_rr";
                    break;
                case DH_INDEX_ZRCJE:
                    sortType = "prev_amount";
                    break;
                case DH_INDEX_ZRJJZTWME:
                    sortType = "prev_lim_up_ob_amount";
                    break;
                case DH_INDEX_JJJE:
                    sortType = "auction_net_amount";
                    break;
                case DH_INDEX_JJCJE:
                    sortType = "auction_trade_amount";
                    break;
                case DH_INDEX_JJHS:
                    sortType = "auction_trade_rate";
                    break;
                case DH_INDEX_ZTZT:
                    sortType = "lim_up_state_show";
                    break;
                case DH_INDEX_ZHZTSJ:
                    sortType = "lim_up_time_last";
                    break;
                case DH_INDEX_ZTKBSJ:
                    sortType = "lim_up_broken_time";
                    break;
                case DH_INDEX_DTSJ:
                    sortType = "lim_down_time";
                    break;
                case DH_INDEX_FSZT:
                    sortType = "lim_up_count";
                    break;
                case DH_INDEX_FSDT:
                    sortType = "lim_down_count";
                    break;
                case DH_INDEX_ZQXY:
                    sortType = "profit_effect_1";
                    break;
                case DH_INDEX_ZB:
                    sortType = "lim_up_broken_c";
                    break;
                case DH_INDEX_QB:
                    sortType = "lim_down_broken_c";
                    break;
                case DH_INDEX_DC5:
                    sortType = "fall_r_over_5p_c";
                    break;
                case DH_INDEX_ZGLB:
                    sortType = "lim_up_top_depth";
                    break;
                case DH_INDEX_CGLB:
                    sortType = "lim_up_top_sec_depth";
                    break;
                case DH_INDEX_M3ZT:
                    sortType = "lim_up_count_ma3";
                    break;
                case DH_INDEX_M3PLFD:
                    sortType = "lim_up_count_ma3_dev";
                    break;
                case DH_INDEX_ZS:
                    sortType = "rise_rate";
                    break;
                case DH_INDEX_ZSZ:
                    sortType = "market_value";
                    break;
                case DH_INDEX_BK3RZDF:
                    sortType = "block_3_day_rr";
                    break;
                case DH_INDEX_LTG:
                    sortType = "stock_name";
                    break;
                case DH_INDEX_LTG3RZDF:
                    sortType = "stock_3_day_rr";
                    break;
                case DH_INDEX_TJRQ:
                    sortType = "in_time";
                    break;
                case DH_INDEX_DTKBSJ:
                    sortType = "lim_down_broken_time";
                    break;
                case DH_INDEX_JJZTWME:
                    sortType = "auction_lim_up_ob_amount";
                    break;
                case DH_BLOCK_NAME:
                    sortType ="block_name";
                    break;
                case DH_BLOCK_RR:
                    sortType ="block_rr";
                    break;
                case DH_BLOCK_RISE_COUNT:
                    sortType ="rise_count";
                    break;
                case DH_BLOCK_RISE_COUNT_R:
                    sortType ="rise_count_r";
                    break;
                case DH_BLOCK_LIM_UP_COUNT:
                    sortType ="lim_up_count";
                    break;
                case DH_BLOCK_LIM_UP_TOP_DEPTH:
                    sortType ="lim_up_top_depth";
                    break;
                case DH_BLOCK_3_DAY_RR:
                    sortType ="block_3_day_rr";
                    break;
                case DH_BLOCK_5_DAY_RR:
                    sortType ="block_5_day_rr";
                    break;
                case DH_BLOCK_10_DAY_RR:
                    sortType ="block_10_day_rr";
                    break;
                case DH_BLOCK_AMOUNT:
                    sortType ="block_amount";
                    break;
                case DH_BLOCK_MAIN_NET_AMOUNT:
                    sortType ="block_main_net_amount";
                    break;
                case DH_BLOCK_LIM_UP_CONDS_COUNT:
                    sortType ="lim_up_conds_count";
                    break;
                case DH_SEAL_VOL:
                    sortType ="lim_seal_vol";
                    break;
                case DH_SEAL_VOL_RATE:
                    sortType ="lim_seal_vol_rate";
                    break;
                default:
                    break;

            }

            return sortType;
        }

        /**
         * Maps a DH_ index to a camelCase key. Each case returns directly, so no break is needed,
         * and any other id reaches the "stockName" default. For example, DH_INDEX_ZGZF (51) gives
         * "maxRise", while DH_INDEX_ZTYY (2), not listed here, gives "stockName".
         */
        public static String getSmartInvestmentSelectionSortType(int index){
            switch (index){
                case DH_INDEX_RXJG:
                    return "choosePrice";
                case DH_INDEX_ZDF:
                    return "riseRate";
                case DH_INDEX_ZXJ:
                    return "newPrice";
                case DH_INDEX_RXSJ:
                    return "chooseTime";
                case DH_INDEX_ZGZF:
                    return "maxRise";
                case DH_INDEX_BK:
                    return "blockName";
            }
            return "stockName";
        }

        /**
         * Same pattern with its own keys and the default "name". Some ids share a key:
         * DH_INDEX_RXJG (52) and DH_INDEX_ZGLB (39) both return "price". The keys mix naming
         * styles, with "limUpCause" in camelCase among snake_case ones.
         */
        public static String getCoreHotspotAiStockSelectSortType(int index){
            switch (index){
                case DH_INDEX_RXJG:
                    return "price";
                // There is no return between these two labels, so DH_INDEX_ZDF (21) falls through
                // to DH_DAY_RISE's return, and both yield "rise_rate".
                case DH_INDEX_ZDF:
                case DH_DAY_RISE:
                    return "rise_rate";
                case DH_INDEX_ZXJ:
                    return "new_price";
                case DH_INDEX_BK:
                    return "block_list";
                case DH_INDEX_ZGLB:
                    return "price";
                case DH_INDEX_ZGZF:
                    return "max_rise";
                case DH_CORE_SWGZ:
                    return "resonate";
                case DH_CORE_HXFK:
                    return "tuyere";
                case DH_CORE_HXFKS:
                    return "tuyere_count";
                case DH_INDEX_RXSJ:
                    return "first_date";
                case DH_INDEX_ZTYY:
                    return "limUpCause";

            }
            return "name";
        }
    }
}
