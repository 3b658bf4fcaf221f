/*
 * Wraps quote Symbols as rows of a ranking list, each tagged with a ranking type. transferSymbol
 * wraps a whole list in order, and getField turns a ranking type into the Field used to request
 * that ranking. getKey reuses the Symbol's key so a row matches its stock.
 */
package com.cyvivio.app.entity;

import com.cyvivio.app.main.market.entity.Field;
import com.cyvivio.app.main.market.quotation.entity.Symbol;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.valvarex.toolkit.listener.KeyMark;

public class RankingStock implements KeyMark, Serializable
{
    public static final int RT_HK_RISE = 0;
    public static final int RT_HK_FALL = 1;
    public static final int RT_HK_VOLUME = 2;
    public static final int RT_HK_AMOUNT = 3;
    public static final int RT_HK_MAIN_GEM_RISE = 12;
    public static final int RT_HK_MAIN_RISE = 13;
    public static final int RT_HK_GEM_RISE = 14;
    public static final int RT_US_CN_RISE = 4;
    public static final int RT_US_TEC_RISE = 5;
    public static final int RT_US_RISE = 6;

    public static final int RT_HS_RISE = 7;
    public static final int RT_HS_FALL = 8;
    public static final int RT_HS_HSRATE = 9;
    public static final int RT_HS_AMOUNT = 10;
    public static final int RT_HS_AMPLITUDE = 11;

    public Symbol rankingStock;
    public int type;

    /**
     * stocks must not be null. Each wrapper holds the same Symbol reference as the input, not a
     * copy, and the input order is kept.
     */
    public static List<RankingStock> transferSymbol(int type, List<Symbol> stocks)
    {
        List<RankingStock> list = new ArrayList<>(stocks.size());
        RankingStock rk;
        for (Symbol stock : stocks)
        {
            rk = new RankingStock();
            rk.rankingStock = stock;
            rk.type = type;

            list.add(rk);
        }
        return list;
    }

    /**
     * Paired rise and fall types differ only in the third argument, 1 versus 0. RT_HK_MAIN_RISE
     * shares RT_HK_RISE's field. RT_US_CN_RISE, RT_US_TEC_RISE and any unknown type fall through
     * to a default Field.
     */
    public static Field getField(int type)
    {
        switch (type)
        {
            case RankingStock.RT_HK_RISE:
            case RankingStock.RT_HK_MAIN_RISE:
                return new Field(0, 2, 1, new int[]{2002});
            case RankingStock.RT_HK_FALL:
                return new Field(0, 2, 0, new int[]{2002});
            case RankingStock.RT_HK_VOLUME:
                return new Field(0, 5, 1, new int[]{2002});
            case RankingStock.RT_HK_AMOUNT:
                return new Field(0, 4, 1, new int[]{2002});

            case RankingStock.RT_HK_MAIN_GEM_RISE: // 主板+创业板
                return new Field(0, 2, 1, new int[]{2002, 2031});
            case RankingStock.RT_HK_GEM_RISE: // 创业板
                return new Field(0, 2, 1, new int[]{2031});

            case RankingStock.RT_US_RISE:
                return new Field(0, 2, 1, new int[]{40000});
            case RankingStock.RT_HS_RISE:
                return new Field(0, 2, 1, getHSMarkets());
            case RankingStock.RT_HS_FALL:
                return new Field(0, 2, 0, getHSMarkets());

            case RankingStock.RT_HS_HSRATE:
                return new Field(0, 6, 1, getHSMarkets());
            case RankingStock.RT_HS_AMOUNT:
                return new Field(0, 4, 1, getHSMarkets());
            case RankingStock.RT_HS_AMPLITUDE:
                return new Field(0, 8, 1, getHSMarkets());
        }

        return new Field();
    }

    /**
     * A fresh array is returned on each call, so one Field cannot change another's market list.
     */
    private static int[] getHSMarkets()
    {
        return new int[]{1, 1001, 1004, 1008};
    }

    @Override
    public String getKey()
    {
        // Every row without a Symbol gets the same fixed key.
        return rankingStock != null ? rankingStock.getKey() : "ranking-stock";
    }
}
