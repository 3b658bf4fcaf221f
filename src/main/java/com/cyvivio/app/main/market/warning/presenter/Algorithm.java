/*
 * Compares alert thresholds entered as strings or doubles against a reference value. The price
 * checks return a plain boolean, and the percentage checks return a Result that carries an error
 * flag and a bracketed message to display. The methods share no state; only the MAX_PCT bound is
 * common to both percentage checks.
 */
package com.cyvivio.app.main.market.warning.presenter;

import net.valvarex.toolkit.NumberUtils;

public class Algorithm {
    /**
     * Bound on the size of the reference change: above +100 for checkPctUp, or a reference above
     * 100 for checkPctDown after negation.
     */
    private static final double MAX_PCT = 100;

    /**
     * Returns true for the placeholder "--", or when ref parses to at least warning; for example,
     * ref "10.5" with warning "10" gives true, and with warning "11" gives false.
     */
    public boolean checkPriceUp(String ref, String warning) {
        if (warning.equals("--")) {
            return true;
        }
        double refVal = NumberUtils.toDouble(ref);
        double warningVal = NumberUtils.toDouble(warning);
        if (refVal >= warningVal) {
            return true;
        }
        return false;
    }

    /**
     * Mirror of checkPriceUp: true for "--" or when ref is at most warning; for example, ref "9"
     * with warning "10" gives true.
     */
    public boolean checkPriceDown(String ref, String warning) {
        if (warning.equals("--")) {
            return true;
        }
        double refVal = NumberUtils.toDouble(ref);
        double warningVal = NumberUtils.toDouble(warning);
        if (refVal <= warningVal) {
            return true;
        }
        return false;
    }


    /**
     * The first matching branch wins; with limit 5, a ref of "3" is flagged as below, "120" is
     * flagged as too high, and "8" leaves isErr false with an empty message.
     */
    public Result checkPctUp(String perAsRef, double thisLimit) {
        double perAsRefDou = NumberUtils.toDouble(perAsRef);
        Result result = new Result();
        result.setResult(false, "");
        //基准涨跌幅 <= 设定涨跌幅
        if (perAsRefDou <= thisLimit) {
            //@notice 低于当前涨幅
            result.setResult(true, "(低于当前涨幅)");
        } else if(perAsRefDou > MAX_PCT) {
            //@notice 涨幅过高
            result.setResult(true, "(涨幅过高)");
        }
        return result;
    }

    public Result checkPctDown(String perAsRef, double thisLimit) {
        // Negating turns a fall into a positive magnitude, so with limit 5 a ref of "-6" becomes 6
        // and is flagged, "-2" becomes 2 and passes, and "120" becomes -120 and hits the second
        // branch.
        double perAsRefDou = -NumberUtils.toDouble(perAsRef);
        Result result = new Result();
        result.setResult(false, "");
        //基准涨跌幅取反后 >= 设定涨跌幅
        if (perAsRefDou >= thisLimit) {
            //@notice 高于当前跌幅
            result.setResult(true, "(高于当前跌幅)");
        } else if(perAsRefDou < -MAX_PCT) {
            //@notice 跌幅过低
            result.setResult(true, "(跌幅过低)");
        }
        return result;
    }

    /**
     * isErr starts false and message starts null, but both percentage checks call setResult(false,
     * "") first, so their message is never null.
     */
    public static class Result {
        public boolean isErr = false;
        public String  message;

        public void setResult(boolean isErr, String message) {
            this.isErr = isErr;
            this.message = message;
        }
    }
}
