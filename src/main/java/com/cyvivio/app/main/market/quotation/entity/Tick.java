/*
 * One time-and-sales tick whose type code and direction flag getFlagString turns into a one-letter
 * label.
 */
package com.cyvivio.app.main.market.quotation.entity;

import net.valvarex.toolkit.listener.KeyMark;

public class Tick implements KeyMark {
    private static final int ETTSpecialLotDir = 1;
    private static final int ETTOddLot = 2;
    private static final int ETTRejected = 3;
    private static final int ETTSpecialLotNonDir = 4;
    private static final int ETTAutomatchNonDir = 5;
    private static final int ETTAutomatchDir = 6;
    private static final int ETTPreOpening = 7;
    private static final int ETTAuction = 8;

    public String time;
    public String serverTime;
    public long millisecond;
    public double price;
    public double volume;
    public double amount;
    public int flag;

    public int type;

    public String getFlagString(){
        // Type wins over flag: types 1–4 and 6–8 return their letter, while type 5 has no case, so
        // it and any other type fall to the flag check; e.g. type 5 with flag 2 gives "A", with
        // flag 0 a blank.
        switch (type) {
            case ETTSpecialLotDir: return "X";
            case ETTOddLot: return "D";
            case ETTRejected: return "*";
            case ETTSpecialLotNonDir: return "M";
            case ETTAutomatchDir: return "Y";
            case ETTPreOpening: return "P";
            case ETTAuction: return "U";
        }
        if (flag == 1) {
            return "B"; // 主买
        }
        else if (flag == 2) {
            return "A"; // 主卖
        }
        return " ";
    }

    @Override
    public String getKey() {
        // Joins time and millisecond, e.g. "09:30:00" and 120 give "09:30:00_120".
        return time + "_" + millisecond;
    }
}
