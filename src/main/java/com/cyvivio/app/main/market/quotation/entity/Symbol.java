/*
 * Holds one instrument's quote snapshot, identified by market and code and filled by Gson through
 * the key names below. It carries basic details, day statistics, ten bid and ten ask levels with
 * volumes and broker ids, and reference prices. A missing number is Double.NaN and an empty broker
 * slot is -1, so merging, formatting and chart updates all test for those markers. Pushed data
 * comes in through copy(Symbol) or copyPush, which keep the old value when a pushed number is NaN
 * or 0. It goes out through copyPushTo into a Quotation, or through update and updateForAddition
 * into a candle bar; clean resets the market data and raises a flag that is read under the
 * object's lock.
 */
package com.cyvivio.app.main.market.quotation.entity;

import android.content.Context;
import android.text.TextUtils;

import com.cyvivio.R;
import com.cyvivio.app.base.ICopyPushState;
import com.cyvivio.app.entity.BaseStock;
import com.cyvivio.app.main.market.quotation.MarketUtils;
import com.cyvivio.app.main.market.quotation.SimpleStock;
import com.cyvivio.app.main.market.quotation.Stocks;
import com.cyvivio.common.BUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import net.valvarex.quote.chart.layer.CandleLine;
import net.valvarex.quote.sdk.entity.Quotation;
import net.valvarex.toolkit.QuoteUtils;
import net.valvarex.toolkit.listener.KeyMark;

/**
 * 行情- symbol(将charge,UDN, security怼一块儿)
 *
 */
public class Symbol implements Serializable, KeyMark, ICopyPushState {

    /**
     * 证券代码
     */
    @SerializedName("code")
    public String code;
    /**
     * 市场ID
     */
    @SerializedName("market")
    public int market;
    /**
     * 服务器时间
     */
    public String serverTime;
    /**
     * Number of price decimals. A value of 0 is read as 2 by getDec and getOtherDec, and the same
     * result is the default digit count for volume strings.
     */
    @SerializedName("dec")
    public int dec;
    /**
     * 用来排序
     */
    public int sortId = 0;

    public int reqId = 1;

    @SerializedName("name")
    public String name;

    @SerializedName("shortname")
    public String shortName;

    @SerializedName("tradecode")
    public String tradeCode;

    @SerializedName("enname")
    public String enName;        // 英文名

    @SerializedName("ensname")
    public String ensName;       // 英文简名

    @SerializedName("twname")
    public String twName;        // 繁体名

    @SerializedName("twsname")
    public String twsName;       // 繁体名简名

    /**
     * Filled from the "expiredate" key; clean sets it back to null.
     */
    @SerializedName("expiredate")
    public String endDate;
    /**
     * Stays NaN until a value arrives; copyPush and copyPushTo pass it on only when it is neither
     * NaN nor 0.
     */
    @SerializedName("strikeprice")
    public double strikePrice = Double.NaN;  // 行权价
    /**
     * 合约代码
     */
    @SerializedName("commoditycode")
    public String commodityCode;
    /**
     * 价差表代码
     */
    @SerializedName("spreadtablecode")
    public String spreadTableCode;

    /**
     * Copied as-is by copy(Symbol) and copySymbolDetail; clean sets it to 0 rather than to a
     * marker.
     */
    @SerializedName("lotsize")
    public long lotSize;     // 一手多少股

    /**
     * 交易阶段Id
     */
    public int tradeTimeId;

    @SerializedName("symflag")
    public long systemFlag;

    @SerializedName("incomeseason")
    public int incomeSeason;

    /**
     * 最新价
     */
    @SerializedName("now")
    public double price = Double.NaN;

    @SerializedName("time")
    public String time;

    @SerializedName("millisecond")
    public long millisecond;

    @SerializedName("open")
    public double open = Double.NaN;

    /**
     * Separate from lastClose: the change figures use lastClose or lastSettle, while this field is
     * only merged and forwarded to the Quotation.
     */
    @SerializedName("close")
    public double close = Double.NaN;  // 服务器定义的收盘价

    @SerializedName("high")
    public double high = Double.NaN;

    @SerializedName("low")
    public double low = Double.NaN;

    @SerializedName("avg")
    public double average = Double.NaN;

    /**
     * Base for getChange, getChangePct and getColor, except that the first two use lastSettle in
     * domestic futures markets. copyPush does not merge it; only copy(Symbol) overwrites it.
     */
    @SerializedName("lastclose")    // 昨收
    public double lastClose = Double.NaN;
    /**
     * Returned by getSettlePrice and used in place of lastClose when MarketUtils reports the
     * market as domestic futures.
     */
    @SerializedName("lastsettle")   // 昨结算价
    public double lastSettle = Double.NaN;
    @SerializedName("settle")
    public double settle = Double.NaN;       // 结算价

    /**
     * update and updateForAddition add this onto the candle's running volume, so each push must be
     * applied to a bar only once.
     */
    @SerializedName("curvolume")    // 现成交量:当前这一笔的数量
    public double currVolume = Double.NaN;
    @SerializedName("volume")       // 成交量
    public double volume = Double.NaN;
    @SerializedName("amount")       // 成交额
    public double amount = Double.NaN;

    @SerializedName("volumerate")   // 量比
    public double volumeRate = Double.NaN;
    /**
     * Forwarded by copyPushTo, while getBuyVolume computes its own figure from volume and
     * sellVolume instead of reading this field.
     */
    @SerializedName("buyvolume")    // 外盘
    public double buyVolume = Double.NaN;
    @SerializedName("sellvolume")   // 内盘
    public double sellVolume = Double.NaN;
    @SerializedName("pe")           // 市盈率
    public double pe = Double.NaN;
    @SerializedName("traderate")    // 换手率
    public double tradeRate = Double.NaN;
    @SerializedName("moneyin")      // 资金流入
    public double moneyIn = Double.NaN;
    /**
     * Stored on a scale 100 times that of the Quotation's rise rate; copyPushTo divides it before
     * forwarding.
     */
    @SerializedName("riserate")     // 涨速
    public double riseRate = Double.NaN;
    @SerializedName("sellamount")   // 卖出额
    public double sellAmount = Double.NaN;
    @SerializedName("lasthold")     // 昨持仓 (期货)
    public double lastHold = Double.NaN;
    @SerializedName("curhold")      // 日增仓(期货)
    public double curHold = Double.NaN;
    @SerializedName("hold")    // 持仓 (期货)
    public double hold = Double.NaN;

    @SerializedName("riselimit")    // 涨停价
    public double riseLimit = Double.NaN;
    @SerializedName("falllimit")    // 跌停价
    public double fallLimit = Double.NaN;

    /**
     * Levels 0 to 9 run from the best bid to the tenth. Every getter below builds its ten-element
     * array in that order, so index i maps to level i+1.
     */
    @SerializedName("buyprice0")
    public double buyPrice0 = Double.NaN;  // 买价1
    @SerializedName("buyprice1")
    public double buyPrice1 = Double.NaN;
    @SerializedName("buyprice2")
    public double buyPrice2 = Double.NaN;
    @SerializedName("buyprice3")
    public double buyPrice3 = Double.NaN;
    @SerializedName("buyprice4")
    public double buyPrice4 = Double.NaN;
    @SerializedName("buyprice5")
    public double buyPrice5 = Double.NaN;
    @SerializedName("buyprice6")
    public double buyPrice6 = Double.NaN;
    @SerializedName("buyprice7")
    public double buyPrice7 = Double.NaN;
    @SerializedName("buyprice8")
    public double buyPrice8 = Double.NaN;
    @SerializedName("buyprice9")          // 买价10
    public double buyPrice9 = Double.NaN;

    @SerializedName("buyvol0")
    public double buyVolume0 = Double.NaN;  // 买量1
    @SerializedName("buyvol1")
    public double buyVolume1 = Double.NaN;
    @SerializedName("buyvol2")
    public double buyVolume2 = Double.NaN;
    @SerializedName("buyvol3")
    public double buyVolume3 = Double.NaN;
    @SerializedName("buyvol4")
    public double buyVolume4 = Double.NaN;
    @SerializedName("buyvol5")
    public double buyVolume5 = Double.NaN;
    @SerializedName("buyvol6")
    public double buyVolume6 = Double.NaN;
    @SerializedName("buyvol7")
    public double buyVolume7 = Double.NaN;
    @SerializedName("buyvol8")
    public double buyVolume8 = Double.NaN;
    @SerializedName("buyvol9")
    public double buyVolume9 = Double.NaN;   // 买量10

    /**
     * -1 marks an empty broker slot. The long overload of checkValue treats any negative push as
     * missing, so a pushed -1 keeps the previous broker id.
     */
    @SerializedName("buybroker0")
    public long buyBroker0 = -1;  // 买经纪1
    @SerializedName("buybroker1")
    public long buyBroker1 = -1;
    @SerializedName("buybroker2")
    public long buyBroker2 = -1;
    @SerializedName("buybroker3")
    public long buyBroker3 = -1;
    @SerializedName("buybroker4")
    public long buyBroker4 = -1;
    @SerializedName("buybroker5")
    public long buyBroker5 = -1;
    @SerializedName("buybroker6")
    public long buyBroker6 = -1;
    @SerializedName("buybroker7")
    public long buyBroker7 = -1;
    @SerializedName("buybroker8")
    public long buyBroker8 = -1;
    @SerializedName("buybroker9")
    public long buyBroker9 = -1;  // 买经纪10


    /**
     * The ask side mirrors the bid side: ten levels, NaN when empty, merged level by level in
     * copyPush.
     */
    @SerializedName("sellprice0")
    public double sellPrice0 = Double.NaN;  // 卖价1
    @SerializedName("sellprice1")
    public double sellPrice1 = Double.NaN;
    @SerializedName("sellprice2")
    public double sellPrice2 = Double.NaN;
    @SerializedName("sellprice3")
    public double sellPrice3 = Double.NaN;
    @SerializedName("sellprice4")
    public double sellPrice4 = Double.NaN;
    @SerializedName("sellprice5")
    public double sellPrice5 = Double.NaN;
    @SerializedName("sellprice6")
    public double sellPrice6 = Double.NaN;
    @SerializedName("sellprice7")
    public double sellPrice7 = Double.NaN;
    @SerializedName("sellprice8")
    public double sellPrice8 = Double.NaN;
    @SerializedName("sellprice9") //卖价10
    public double sellPrice9 = Double.NaN;

    @SerializedName("sellvol0")
    public double sellVolume0 = Double.NaN;  // 卖量1
    @SerializedName("sellvol1")
    public double sellVolume1 = Double.NaN;
    @SerializedName("sellvol2")
    public double sellVolume2 = Double.NaN;
    @SerializedName("sellvol3")
    public double sellVolume3 = Double.NaN;
    @SerializedName("sellvol4")
    public double sellVolume4 = Double.NaN;
    @SerializedName("sellvol5")
    public double sellVolume5 = Double.NaN;
    @SerializedName("sellvol6")
    public double sellVolume6 = Double.NaN;
    @SerializedName("sellvol7")
    public double sellVolume7 = Double.NaN;
    @SerializedName("sellvol8")
    public double sellVolume8 = Double.NaN;
    @SerializedName("sellvol9")
    public double sellVolume9 = Double.NaN;    // 卖量10

    @SerializedName("sellbroker0")
    public long sellBroker0 = -1;  // 卖经纪1
    @SerializedName("sellbroker1")
    public long sellBroker1 = -1;
    @SerializedName("sellbroker2")
    public long sellBroker2 = -1;
    @SerializedName("sellbroker3")
    public long sellBroker3 = -1;
    @SerializedName("sellbroker4")
    public long sellBroker4 = -1;
    @SerializedName("sellbroker5")
    public long sellBroker5 = -1;
    @SerializedName("sellbroker6")
    public long sellBroker6 = -1;
    @SerializedName("sellbroker7")
    public long sellBroker7 = -1;
    @SerializedName("sellbroker8")
    public long sellBroker8 = -1;
    @SerializedName("sellbroker9")
    public long sellBroker9 = -1;

    /**
     * Merged by copyPush and cleared by clean, but copyPushTo does not forward the three reference
     * prices.
     */
    @SerializedName("referenceprice")
    public double referencePrice = Double.NaN;
    @SerializedName("referencelowerprice")
    public double referenceLowerPrice = Double.NaN;
    @SerializedName("referenceupperprice")
    public double referenceUpperPrice = Double.NaN;

    /**
     * 指示方向
     */
    @SerializedName("orderimbdirection")
    public String orderImbDirection;
    /**
     * 指示未配对股份数量
     */
    @SerializedName("orderimbquantity")
    public double orderImbQuantity = Double.NaN;

    /**
     * Owned instance. copy(UpDownNum) writes into its fields instead of replacing it, so the
     * object handed out by getUpDownNum sees later updates.
     */
    private UpDownNum upDownNum = new UpDownNum();

    /**
     * Unlike upDownNum, copy(Finance) stores the caller's object itself, so the caller and this
     * symbol then share one Finance instance.
     */
    private Finance finance = new Finance();

    /**
     * 数据是否被清空
     */
    private boolean isClean = false;
    /**
     * Set by copyPush and cleared or set through the ICopyPushState methods. It records that
     * pushed data has been merged since the last clear.
     */
    private boolean isCopyPush = false;


    public Symbol() {
    }

    /**
     * Delegates to QuoteUtils.getChange with the latest price against the previous close, using
     * lastSettle instead for domestic futures. The Context is needed only for that market check.
     */
    public double getChange(Context context) {
        // Works on a local copy so the futures branch swaps the base without touching the stored
        // lastClose.
        double lastClose = this.lastClose;

        if (MarketUtils.isCNFutures(context, this.market)) { // 国内期货昨结算价
            lastClose = getSettlePrice();
        }

        return QuoteUtils.getChange(this.price, lastClose);
    }

    /**
     * Uses the same base selection as getChange(Context) but measures from a caller-supplied price
     * instead of this.price.
     */
    public double getChange(Context context, double newPrice) {
        double lastClose = this.lastClose;

        if (MarketUtils.isCNFutures(context, this.market)) { // 国内期货昨结算价
            lastClose = getSettlePrice();
        }

        return QuoteUtils.getChange(newPrice, lastClose);
    }

    /**
     * 获取涨跌幅
     *
     * @return 如果没有昨收, 返回Double.NaN
     */
    public double getChangePct(Context context) {
        // The base selection must stay in step with getChange and getRealLastClose, or change and
        // change percent would disagree for futures.
        double lastClose = this.lastClose;

        if (MarketUtils.isCNFutures(context, this.market)) { // 国内期货昨结算价
            lastClose = getSettlePrice();
        }

        return QuoteUtils.getChangePercent(this.price, lastClose);
    }

    /**
     * 自己计算涨跌幅时, 需要用昨收, 所以这里提供同样的计算昨收的机制
     */
    public double getRealLastClose(Context context) {
        // Returns NaN when the selected field was never filled; getAvgOptionNewPrice relies on
        // that as its last fallback test.
        double lastClose = this.lastClose;
        if (MarketUtils.isCNFutures(context, this.market)) {
            lastClose = getSettlePrice();
        }
        return lastClose;
    }

    public int getDec() {
        // A dec of 0 is taken as unset, so formatters receive 2 decimals in that case; any other
        // value is passed through unchanged.
        return dec == 0 ? 2 : dec;
    }

    /**
     * Applies the same rule as getDec, so callers of either get the same digit count.
     */
    public int getOtherDec() {
        return dec == 0 ? 2 : dec;
    }

    /**
     * Accepts the Finance only when its market and code match this symbol, and an empty own code
     * rejects every input. The reference itself is stored, not a copy.
     */
    public void copy(Finance finance) {
        if (finance != null && finance.marketId == this.market
                && !TextUtils.isEmpty(this.code) && this.code.equals(finance.code)) {
            this.finance = finance;
        }
    }

    /**
     * Matched on market alone through isSameAs(UpDownNum). The four fields are copied into the
     * owned instance rather than replacing it.
     */
    public void copy(UpDownNum updn) {
        if (isSameAs(updn)) {
            upDownNum.market = updn.market;
            upDownNum.block = updn.block;
            upDownNum.up = updn.up;
            upDownNum.down = updn.down;
        }
    }

    /**
     * Null until copy(SymbolWarrant) accepts a match; getSymbolWarrant hides that by returning a
     * fresh empty object.
     */
    private SymbolWarrant warrant;

    /**
     * Uses the same market-and-code gate as copy(Finance), except that here the incoming code is
     * tested for emptiness.
     */
    public void copy(SymbolWarrant w) {
        if (w != null && w.marketId == this.market && !TextUtils.isEmpty(w.code)
                && w.code.equals(this.code)) {
            this.warrant = w;
        }
    }

    /**
     * Overwrites identity, price, decimals and trade-time id from a BaseStock without any marker
     * check, so whatever price the source holds replaces the current one. Depth and day statistics
     * are left untouched.
     */
    public void copyOnly(BaseStock baseStock) {
        if (baseStock != null) {
            this.name = baseStock.name;
            this.commodityCode = baseStock.commodityCode;
            this.market = baseStock.marketId;
            this.code = baseStock.code;
            this.tradeCode = baseStock.tradeCode;
            this.price = baseStock.price;
            this.dec = baseStock.dec;
            this.tradeTimeId = baseStock.tradeTimeId;
        }
    }

    /**
     * Sets only market and code, which is enough for getKey and the isSameAs checks.
     */
    public void copy(SimpleStock stock) {
        if (stock != null) {
            this.market = stock.marketId;
            this.code = stock.code;
        }
    }

    /**
     * 由系统自己计算的
     */
    public double getBuyVolume() {
        // Gives NaN if either operand is NaN; for example, volume 5000 and sellVolume 1800 give
        // 3200.
        return volume - sellVolume;
    }

    public Finance getFinance() {
        // Returns a new empty Finance instead of null, so callers need no null check. Writes made
        // to that fallback are not kept on this symbol.
        return finance == null ? new Finance() : finance;
    }

    public UpDownNum getUpDownNum() {
        return upDownNum == null ? new UpDownNum() : upDownNum;
    }

    public SymbolWarrant getSymbolWarrant() {
        return warrant == null ? new SymbolWarrant() : warrant;
    }

    /**
     * Formats each bid level with getDec decimals. NaN levels are handed to QuoteUtils.getPrice as
     * they are, and it decides their text.
     */
    public String[] getBuyPrices() {
        int dec = getDec();

        return new String[]{
                QuoteUtils.getPrice(buyPrice0, dec),
                QuoteUtils.getPrice(buyPrice1, dec),
                QuoteUtils.getPrice(buyPrice2, dec),
                QuoteUtils.getPrice(buyPrice3, dec),
                QuoteUtils.getPrice(buyPrice4, dec),
                QuoteUtils.getPrice(buyPrice5, dec),
                QuoteUtils.getPrice(buyPrice6, dec),
                QuoteUtils.getPrice(buyPrice7, dec),
                QuoteUtils.getPrice(buyPrice8, dec),
                QuoteUtils.getPrice(buyPrice9, dec),
        };
    }

    /**
     * Uses the same decimals as the bid side, so both sides of the book format alike.
     */
    public String[] getSellPrices() {
        int dec = getDec();

        return new String[]{
                QuoteUtils.getPrice(sellPrice0, dec),
                QuoteUtils.getPrice(sellPrice1, dec),
                QuoteUtils.getPrice(sellPrice2, dec),
                QuoteUtils.getPrice(sellPrice3, dec),
                QuoteUtils.getPrice(sellPrice4, dec),
                QuoteUtils.getPrice(sellPrice5, dec),
                QuoteUtils.getPrice(sellPrice6, dec),
                QuoteUtils.getPrice(sellPrice7, dec),
                QuoteUtils.getPrice(sellPrice8, dec),
                QuoteUtils.getPrice(sellPrice9, dec),
        };
    }

    /**
     * Uses the price decimal count as the digit count for the volume text.
     */
    public String[] getBuyVolumes(Context context) {
        return getBuyVolumes(context, getDec());
    }

    /**
     * Each level goes through two QuoteUtils steps. It is first scaled to the market's display
     * unit from MarketUtils, then turned into text using digitCount, the HK-unit flag and the
     * localized unit labels from R.array.number_unit. The resource array is read once per call.
     */
    public String[] getBuyVolumes(Context context, int digitCount) { // 买量
        boolean isHK = Stocks.isUsingHKUnit(market);
        long targetUnit = MarketUtils.getShowVolumeUnit(context, market);
        String[] numberUnit = context.getResources().getStringArray(R.array.number_unit);

        return new String[]{
                QuoteUtils.getVolume(
                        QuoteUtils.getVolume(buyVolume0, targetUnit),
                        digitCount, isHK, numberUnit),
                QuoteUtils.getVolume(
                        QuoteUtils.getVolume(buyVolume1, targetUnit),
                        digitCount, isHK, numberUnit),
                QuoteUtils.getVolume(
                        QuoteUtils.getVolume(buyVolume2, targetUnit),
                        digitCount, isHK, numberUnit),
                QuoteUtils.getVolume(
                        QuoteUtils.getVolume(buyVolume3, targetUnit),
                        digitCount, isHK, numberUnit),
                QuoteUtils.getVolume(
                        QuoteUtils.getVolume(buyVolume4, targetUnit),
                        digitCount, isHK, numberUnit),
                QuoteUtils.getVolume(
                        QuoteUtils.getVolume(buyVolume5, targetUnit),
                        digitCount, isHK, numberUnit),
                QuoteUtils.getVolume(
                        QuoteUtils.getVolume(buyVolume6, targetUnit),
                        digitCount, isHK, numberUnit),
                QuoteUtils.getVolume(
                        QuoteUtils.getVolume(buyVolume7, targetUnit),
                        digitCount, isHK, numberUnit),
                QuoteUtils.getVolume(
                        QuoteUtils.getVolume(buyVolume8, targetUnit),
                        digitCount, isHK, numberUnit),
                QuoteUtils.getVolume(
                        QuoteUtils.getVolume(buyVolume9, targetUnit),
                        digitCount, isHK, numberUnit)
        };
    }


    /**
     * Returns one level scaled to the display unit but not formatted. The index must be 0 to 9 or
     * the array access throws, and type must be non-null. All ten levels are scaled even though
     * only one is returned.
     */
    public double getVolume(Context context, String type, int index) { // "B" 为买量, 其余为卖量
        long targetUnit = MarketUtils.getShowVolumeUnit(context, market);
        double[] volume = null;

        if (type.equals("B")) {
            volume = new double[]{
                    QuoteUtils.getVolume(buyVolume0, targetUnit),
                    QuoteUtils.getVolume(buyVolume1, targetUnit),
                    QuoteUtils.getVolume(buyVolume2, targetUnit),
                    QuoteUtils.getVolume(buyVolume3, targetUnit),
                    QuoteUtils.getVolume(buyVolume4, targetUnit),
                    QuoteUtils.getVolume(buyVolume5, targetUnit),
                    QuoteUtils.getVolume(buyVolume6, targetUnit),
                    QuoteUtils.getVolume(buyVolume7, targetUnit),
                    QuoteUtils.getVolume(buyVolume8, targetUnit),
                    QuoteUtils.getVolume(buyVolume9, targetUnit)
            };
        }else {
        volume = new double[]{
                QuoteUtils.getVolume(sellVolume0, targetUnit),
                QuoteUtils.getVolume(sellVolume1, targetUnit),
                QuoteUtils.getVolume(sellVolume2, targetUnit),
                QuoteUtils.getVolume(sellVolume3, targetUnit),
                QuoteUtils.getVolume(sellVolume4, targetUnit),
                QuoteUtils.getVolume(sellVolume5, targetUnit),
                QuoteUtils.getVolume(sellVolume6, targetUnit),
                QuoteUtils.getVolume(sellVolume7, targetUnit),
                QuoteUtils.getVolume(sellVolume8, targetUnit),
                QuoteUtils.getVolume(sellVolume9, targetUnit)
        };
        }



        return volume[index];
    }

    public String[] getSellVolumes(Context context) {
        return getSellVolumes(context, getDec());
    }

    /**
     * Ask-side twin of getBuyVolumes, with the same two-step scaling and formatting; keep the two
     * in step when changing either.
     */
    public String[] getSellVolumes(Context context, int digitCount) { // 卖量
        boolean isHK = Stocks.isUsingHKUnit(market);
        long targetUnit = MarketUtils.getShowVolumeUnit(context, market);
        String[] numberUnit = context.getResources().getStringArray(R.array.number_unit);

        return new String[]{
                QuoteUtils.getVolume(
                        QuoteUtils.getVolume(sellVolume0, targetUnit),
                        digitCount, isHK, numberUnit),
                QuoteUtils.getVolume(
                        QuoteUtils.getVolume(sellVolume1, targetUnit),
                        digitCount, isHK, numberUnit),
                QuoteUtils.getVolume(
                        QuoteUtils.getVolume(sellVolume2, targetUnit),
                        digitCount, isHK, numberUnit),
                QuoteUtils.getVolume(
                        QuoteUtils.getVolume(sellVolume3, targetUnit),
                        digitCount, isHK, numberUnit),
                QuoteUtils.getVolume(
                        QuoteUtils.getVolume(sellVolume4, targetUnit),
                        digitCount, isHK, numberUnit),
                QuoteUtils.getVolume(
                        QuoteUtils.getVolume(sellVolume5, targetUnit),
                        digitCount, isHK, numberUnit),
                QuoteUtils.getVolume(
                        QuoteUtils.getVolume(sellVolume6, targetUnit),
                        digitCount, isHK, numberUnit),
                QuoteUtils.getVolume(
                        QuoteUtils.getVolume(sellVolume7, targetUnit),
                        digitCount, isHK, numberUnit),
                QuoteUtils.getVolume(
                        QuoteUtils.getVolume(sellVolume8, targetUnit),
                        digitCount, isHK, numberUnit),
                QuoteUtils.getVolume(
                        QuoteUtils.getVolume(sellVolume9, targetUnit),
                        digitCount, isHK, numberUnit)
        };
    }

    /**
     * Returns the raw ids, with -1 in empty slots; no formatting or lookup happens here.
     */
    public long[] getBuyBrokers() {
        return new long[]{
                buyBroker0,
                buyBroker1,
                buyBroker2,
                buyBroker3,
                buyBroker4,
                buyBroker5,
                buyBroker6,
                buyBroker7,
                buyBroker8,
                buyBroker9
        };
    }

    public long[] getSellBrokers() {
        return new long[]{
                sellBroker0,
                sellBroker1,
                sellBroker2,
                sellBroker3,
                sellBroker4,
                sellBroker5,
                sellBroker6,
                sellBroker7,
                sellBroker8,
                sellBroker9
        };
    }

    /**
     * Gives one color per bid level by comparing that level's price with lastClose through
     * getColor.
     */
    public int[] getBuyColors(Context context) {
        return new int[]{
                getColor(context, buyPrice0),
                getColor(context, buyPrice1),
                getColor(context, buyPrice2),
                getColor(context, buyPrice3),
                getColor(context, buyPrice4),
                getColor(context, buyPrice5),
                getColor(context, buyPrice6),
                getColor(context, buyPrice7),
                getColor(context, buyPrice8),
                getColor(context, buyPrice9)
        };
    }

    /**
     * Colors the ask levels against lastClose in the same way as the bids.
     */
    public int[] getSellColors(Context context) {
        return new int[]{
                getColor(context, sellPrice0),
                getColor(context, sellPrice1),
                getColor(context, sellPrice2),
                getColor(context, sellPrice3),
                getColor(context, sellPrice4),
                getColor(context, sellPrice5),
                getColor(context, sellPrice6),
                getColor(context, sellPrice7),
                getColor(context, sellPrice8),
                getColor(context, sellPrice9)
        };
    }

    /**
     * Takes the change against the lastClose field directly, without the futures settle
     * substitution that getChange applies. BUtils then maps that change to a color.
     */
    public int getColor(Context context, double price) {
        return BUtils.getColor(context, QuoteUtils.getChange(price, lastClose));
    }

    @Override
    public String getKey() {
        return Stocks.getKey(market, code);
    }

    /**
     * Sums the top five bid volumes with NaN levels counted as 0, so an empty book gives 0 rather
     * than NaN. For example, 100, 200, NaN, 50, NaN gives 350.
     */
    public double getFiveBuyVolume() {
        return formatVolume(buyVolume0) + formatVolume(buyVolume1)
                + formatVolume(buyVolume2) + formatVolume(buyVolume3)
                + formatVolume(buyVolume4);
    }

    public double getFiveSellVolume() {
        return formatVolume(sellVolume0) + formatVolume(sellVolume1)
                + formatVolume(sellVolume2) + formatVolume(sellVolume3)
                + formatVolume(sellVolume4);
    }

    /**
     * Converts the NaN marker to 0 for summing; it does no unit scaling or text formatting.
     */
    private double formatVolume(double val) {
        return Double.isNaN(val) ? 0d : val;
    }

    /**
     * 复制推送的数据
     */
    public void copy(Symbol symbol) {
        if (symbol == null) return;

        // Identity, names, decimals, times, price, last close, settle prices, lot size and
        // imbalance fields are copied as they are, so NaN or empty source values overwrite current
        // ones. copyPush then merges the rest with the keep-old rule. Because price is already
        // copied here, that later checked merge cannot restore the old price.
        this.market = symbol.market;
        this.code = symbol.code;
        this.tradeCode = symbol.tradeCode;
        this.name = symbol.name;
        this.shortName = symbol.shortName;
        this.enName = symbol.enName;
        this.ensName = symbol.ensName;
        this.twName = symbol.twName;
        this.twsName = symbol.twsName;
        this.dec = symbol.dec;
        this.time = symbol.time;
        this.serverTime = symbol.serverTime;
        this.price = symbol.price;              // 最新价
        this.lastSettle = symbol.lastSettle;    // 昨结算价
        this.settle = symbol.settle;            // 结算价
        this.lastClose = symbol.lastClose;      // 昨收
        this.lotSize = symbol.lotSize;
        this.tradeTimeId = symbol.tradeTimeId;
        this.orderImbDirection = symbol.orderImbDirection;
        this.orderImbQuantity = symbol.orderImbQuantity;

        // copy tickpush, 会有 NaN 判断
        copyPush(symbol);
    }

    /**
     * 将已复制得到的数据,在行情推送前, copy给Quotation
     */
    public void copyPushTo(Quotation q) {
        if (q == null) return;

        // The rise rate is recomputed from the Quotation's own previous close, not from lastClose
        // here. A NaN or zero previous close skips it, which avoids division by zero. For example,
        // price 10.5 over a previous close of 10 sets 0.05.
        if (!Double.isNaN(price)) {
            q.setPrice(this.price);

            if (!Double.isNaN(q.getPrevClose()) && q.getPrevClose() != 0D) {
                q.setPriceRiseRate((price - q.getPrevClose()) / q.getPrevClose());
            }
        }

        // An empty time string leaves the Quotation's time in place.
        if (!TextUtils.isEmpty(this.time)) {
            q.setTime(this.time);
        }

        // checkValue returns the Quotation's current value whenever this symbol's field is NaN or
        // 0, so a zero volume or amount is never written.
        q.setVolume(checkValue(this.volume, q.getVolume()));
        q.setAmount(checkValue(this.amount, q.getAmount()));
        q.setPeStatic(checkValue(this.pe, q.getPeStatic()));
        // Trade rate and volume rate are floats in Quotation. The current value is widened to
        // double for checkValue and the result is narrowed back, which can lose precision.
        q.setTradeRate((float) checkValue(this.tradeRate, (double) q.getTradeRate()));
        q.setVolumeRate((float) checkValue(this.volumeRate, (double) q.getVolumeRate()));
        q.setHigh(checkValue(this.high, q.getHigh()));
        q.setLow(checkValue(this.low, q.getLow()));
        q.setClose(checkValue(this.close, q.getClose()));
        q.setOpen(checkValue(this.open, q.getOpen()));

        q.setSettle(checkValue(this.settle, q.getSettle()));
        q.setAvg(checkValue(this.average, q.getAvg()));
        q.setBuyVolume(checkValue(this.buyVolume, q.getBuyVolume()));
        q.setSellVolume(checkValue(this.sellVolume, q.getSellVolume()));
        q.setSellAmount(checkValue(this.sellAmount, q.getSellAmount()));
        q.setHold(checkValue(this.hold, q.getHold()));
        q.setCurrentVolume(checkValue(this.currVolume, q.getCurrentVolume()));

        // A NaN rise rate stays NaN after the division and keeps the Quotation's value. A value of
        // 2.5 is written as 0.025.
        q.setRiseRate((float) checkValue(this.riseRate / 100, (double) q.getRiseRate()));
        q.setStrikePrice(checkValue(this.strikePrice, q.getStrikePrice()));
    }

    /**
     * Copies identity and static details only, with no prices, depth or push flag. The argument
     * must be non-null because it is dereferenced without a check.
     */
    public void copySymbolDetail(Symbol symbol) {
        this.market = symbol.market;
        this.code = symbol.code;
        this.tradeCode = symbol.tradeCode;
        this.name = symbol.name;
        this.shortName = symbol.shortName;
        this.enName = symbol.enName;
        this.ensName = symbol.ensName;
        this.twName = symbol.twName;
        this.twsName = symbol.twsName;
        this.dec = symbol.dec;
        this.time = symbol.time;
        this.serverTime = symbol.serverTime;
        this.lotSize = symbol.lotSize;
        this.tradeTimeId = symbol.tradeTimeId;
    }

    /**
     * Merges a pushed Symbol into this one field by field and marks the object as holding push
     * data. Doubles keep the old value when the push is NaN or 0, and longs keep it when the push
     * is negative. For example, an old bid of 9.8 with a pushed NaN stays 9.8, while a pushed 9.9
     * replaces it.
     */
    public void copyPush(Symbol newSymbol) {
        if (newSymbol == null) return;
        isCopyPush = true;

        // Server time and time are taken unconditionally, so a push without them clears them.
        this.serverTime = newSymbol.serverTime;
        this.time = newSymbol.time;
        this.price = checkValue(newSymbol.price, this.price);
        this.volume = checkValue(newSymbol.volume, this.volume);
        this.amount = checkValue(newSymbol.amount, this.amount);
        this.pe = checkValue(newSymbol.pe, this.pe);
        this.tradeRate = checkValue(newSymbol.tradeRate, this.tradeRate);
        this.volumeRate = checkValue(newSymbol.volumeRate, this.volumeRate);
        this.high = checkValue(newSymbol.high, this.high);
        this.low = checkValue(newSymbol.low, this.low);
        this.close = checkValue(newSymbol.close, this.close);
        this.open = checkValue(newSymbol.open, this.open);

        this.settle = checkValue(newSymbol.settle, this.settle);
        this.average = checkValue(newSymbol.average, this.average);
        this.buyVolume = checkValue(newSymbol.buyVolume, this.buyVolume);
        this.sellVolume = checkValue(newSymbol.sellVolume, this.sellVolume);
        this.sellAmount = checkValue(newSymbol.sellAmount, this.sellAmount);
        this.hold = checkValue(newSymbol.hold, this.hold);
        this.curHold = checkValue(newSymbol.curHold, this.curHold);
        this.currVolume = checkValue(newSymbol.currVolume, this.currVolume);

        this.riseRate = checkValue(newSymbol.riseRate, this.riseRate);
        this.strikePrice = checkValue(newSymbol.strikePrice, this.strikePrice);

        // 取近20档,掉档直接保留原来oldsymbol的值
        this.buyPrice0 = checkValue(newSymbol.buyPrice0, this.buyPrice0);
        this.buyPrice1 = checkValue(newSymbol.buyPrice1, this.buyPrice1);
        this.buyPrice2 = checkValue(newSymbol.buyPrice2, this.buyPrice2);
        this.buyPrice3 = checkValue(newSymbol.buyPrice3, this.buyPrice3);
        this.buyPrice4 = checkValue(newSymbol.buyPrice4, this.buyPrice4);
        this.buyPrice5 = checkValue(newSymbol.buyPrice5, this.buyPrice5);
        this.buyPrice6 = checkValue(newSymbol.buyPrice6, this.buyPrice6);
        this.buyPrice7 = checkValue(newSymbol.buyPrice7, this.buyPrice7);
        this.buyPrice8 = checkValue(newSymbol.buyPrice8, this.buyPrice8);
        this.buyPrice9 = checkValue(newSymbol.buyPrice9, this.buyPrice9);

        this.buyVolume0 = checkValue(newSymbol.buyVolume0, this.buyVolume0);
        this.buyVolume1 = checkValue(newSymbol.buyVolume1, this.buyVolume1);
        this.buyVolume2 = checkValue(newSymbol.buyVolume2, this.buyVolume2);
        this.buyVolume3 = checkValue(newSymbol.buyVolume3, this.buyVolume3);
        this.buyVolume4 = checkValue(newSymbol.buyVolume4, this.buyVolume4);
        this.buyVolume5 = checkValue(newSymbol.buyVolume5, this.buyVolume5);
        this.buyVolume6 = checkValue(newSymbol.buyVolume6, this.buyVolume6);
        this.buyVolume7 = checkValue(newSymbol.buyVolume7, this.buyVolume7);
        this.buyVolume8 = checkValue(newSymbol.buyVolume8, this.buyVolume8);
        this.buyVolume9 = checkValue(newSymbol.buyVolume9, this.buyVolume9);

        // Broker ids go through the long overload, so 0 is accepted as an id here, while -1 or any
        // other negative keeps the old id.
        this.buyBroker0 = checkValue(newSymbol.buyBroker0, this.buyBroker0);
        this.buyBroker1 = checkValue(newSymbol.buyBroker1, this.buyBroker1);
        this.buyBroker2 = checkValue(newSymbol.buyBroker2, this.buyBroker2);
        this.buyBroker3 = checkValue(newSymbol.buyBroker3, this.buyBroker3);
        this.buyBroker4 = checkValue(newSymbol.buyBroker4, this.buyBroker4);
        this.buyBroker5 = checkValue(newSymbol.buyBroker5, this.buyBroker5);
        this.buyBroker6 = checkValue(newSymbol.buyBroker6, this.buyBroker6);
        this.buyBroker7 = checkValue(newSymbol.buyBroker7, this.buyBroker7);
        this.buyBroker8 = checkValue(newSymbol.buyBroker8, this.buyBroker8);
        this.buyBroker9 = checkValue(newSymbol.buyBroker9, this.buyBroker9);

        this.sellPrice0 = checkValue(newSymbol.sellPrice0, this.sellPrice0);
        this.sellPrice1 = checkValue(newSymbol.sellPrice1, this.sellPrice1);
        this.sellPrice2 = checkValue(newSymbol.sellPrice2, this.sellPrice2);
        this.sellPrice3 = checkValue(newSymbol.sellPrice3, this.sellPrice3);
        this.sellPrice4 = checkValue(newSymbol.sellPrice4, this.sellPrice4);
        this.sellPrice5 = checkValue(newSymbol.sellPrice5, this.sellPrice5);
        this.sellPrice6 = checkValue(newSymbol.sellPrice6, this.sellPrice6);
        this.sellPrice7 = checkValue(newSymbol.sellPrice7, this.sellPrice7);
        this.sellPrice8 = checkValue(newSymbol.sellPrice8, this.sellPrice8);
        this.sellPrice9 = checkValue(newSymbol.sellPrice9, this.sellPrice9);

        this.sellVolume0 = checkValue(newSymbol.sellVolume0, this.sellVolume0);
        this.sellVolume1 = checkValue(newSymbol.sellVolume1, this.sellVolume1);
        this.sellVolume2 = checkValue(newSymbol.sellVolume2, this.sellVolume2);
        this.sellVolume3 = checkValue(newSymbol.sellVolume3, this.sellVolume3);
        this.sellVolume4 = checkValue(newSymbol.sellVolume4, this.sellVolume4);
        this.sellVolume5 = checkValue(newSymbol.sellVolume5, this.sellVolume5);
        this.sellVolume6 = checkValue(newSymbol.sellVolume6, this.sellVolume6);
        this.sellVolume7 = checkValue(newSymbol.sellVolume7, this.sellVolume7);
        this.sellVolume8 = checkValue(newSymbol.sellVolume8, this.sellVolume8);
        this.sellVolume9 = checkValue(newSymbol.sellVolume9, this.sellVolume9);

        this.sellBroker0 = checkValue(newSymbol.sellBroker0, this.sellBroker0);
        this.sellBroker1 = checkValue(newSymbol.sellBroker1, this.sellBroker1);
        this.sellBroker2 = checkValue(newSymbol.sellBroker2, this.sellBroker2);
        this.sellBroker3 = checkValue(newSymbol.sellBroker3, this.sellBroker3);
        this.sellBroker4 = checkValue(newSymbol.sellBroker4, this.sellBroker4);
        this.sellBroker5 = checkValue(newSymbol.sellBroker5, this.sellBroker5);
        this.sellBroker6 = checkValue(newSymbol.sellBroker6, this.sellBroker6);
        this.sellBroker7 = checkValue(newSymbol.sellBroker7, this.sellBroker7);
        this.sellBroker8 = checkValue(newSymbol.sellBroker8, this.sellBroker8);
        this.sellBroker9 = checkValue(newSymbol.sellBroker9, this.sellBroker9);

        this.referencePrice = checkValue(newSymbol.referencePrice, this.referencePrice);
        this.referenceLowerPrice = checkValue(newSymbol.referenceLowerPrice, this.referenceLowerPrice);
        this.referenceUpperPrice = checkValue(newSymbol.referenceUpperPrice, this.referenceUpperPrice);

        this.orderImbQuantity = checkValue(newSymbol.orderImbQuantity, this.orderImbQuantity);
        // Direction is a string, so emptiness rather than NaN decides whether the old value is
        // kept.
        this.orderImbDirection = TextUtils.isEmpty(newSymbol.orderImbDirection)
                ? this.orderImbDirection : newSymbol.orderImbDirection;
    }

    /**
     * Sets the flag under the object lock first, so isClean reports true before the fields are
     * reset. Names, details and all market data then return to their NaN, -1, 0 or null markers.
     * Market, code, shortName, dec, lastClose, lastSettle, tradeTimeId, sortId, finance,
     * upDownNum, the warrant and the push flag are left as they are, so getKey and isSameAs still
     * match afterwards.
     */
    public void clean() {

        synchronized (this) {
            isClean = true;
        }

        this.name = null;
        this.twName = null;
        this.twsName = null;
        this.tradeCode = null;
        this.enName = null;
        this.ensName = null;
        this.endDate = null;
        this.strikePrice = Double.NaN;
        this.commodityCode = null;
        this.spreadTableCode = null;
        this.lotSize = 0;

        this.serverTime = null;
        this.time = null;
        this.price = Double.NaN;
        this.volume = Double.NaN;
        this.amount = Double.NaN;
        this.pe = Double.NaN;
        this.tradeRate = Double.NaN;
        this.volumeRate = Double.NaN;
        this.high = Double.NaN;
        this.low = Double.NaN;
        this.close = Double.NaN;
        this.open = Double.NaN;

        this.settle = Double.NaN;
        this.average = Double.NaN;
        this.buyVolume = Double.NaN;
        this.sellVolume = Double.NaN;
        this.sellAmount = Double.NaN;
        this.hold = Double.NaN;
        this.curHold = Double.NaN;
        this.currVolume = Double.NaN;
        this.riseRate = Double.NaN;

        this.buyPrice0 = Double.NaN;
        this.buyPrice1 = Double.NaN;
        this.buyPrice2 = Double.NaN;
        this.buyPrice3 = Double.NaN;
        this.buyPrice4 = Double.NaN;
        this.buyPrice5 = Double.NaN;
        this.buyPrice6 = Double.NaN;
        this.buyPrice7 = Double.NaN;
        this.buyPrice8 = Double.NaN;
        this.buyPrice9 = Double.NaN;

        this.buyVolume0 = Double.NaN;
        this.buyVolume1 = Double.NaN;
        this.buyVolume2 = Double.NaN;
        this.buyVolume3 = Double.NaN;
        this.buyVolume4 = Double.NaN;
        this.buyVolume5 = Double.NaN;
        this.buyVolume6 = Double.NaN;
        this.buyVolume7 = Double.NaN;
        this.buyVolume8 = Double.NaN;
        this.buyVolume9 = Double.NaN;

        this.buyBroker0 = -1;
        this.buyBroker1 = -1;
        this.buyBroker2 = -1;
        this.buyBroker3 = -1;
        this.buyBroker4 = -1;
        this.buyBroker5 = -1;
        this.buyBroker6 = -1;
        this.buyBroker7 = -1;
        this.buyBroker8 = -1;
        this.buyBroker9 = -1;

        this.sellPrice0 = Double.NaN;
        this.sellPrice1 = Double.NaN;
        this.sellPrice2 = Double.NaN;
        this.sellPrice3 = Double.NaN;
        this.sellPrice4 = Double.NaN;
        this.sellPrice5 = Double.NaN;
        this.sellPrice6 = Double.NaN;
        this.sellPrice7 = Double.NaN;
        this.sellPrice8 = Double.NaN;
        this.sellPrice9 = Double.NaN;

        this.sellVolume0 = Double.NaN;
        this.sellVolume1 = Double.NaN;
        this.sellVolume2 = Double.NaN;
        this.sellVolume3 = Double.NaN;
        this.sellVolume4 = Double.NaN;
        this.sellVolume5 = Double.NaN;
        this.sellVolume6 = Double.NaN;
        this.sellVolume7 = Double.NaN;
        this.sellVolume8 = Double.NaN;
        this.sellVolume9 = Double.NaN;

        this.sellBroker0 = -1;
        this.sellBroker1 = -1;
        this.sellBroker2 = -1;
        this.sellBroker3 = -1;
        this.sellBroker4 = -1;
        this.sellBroker5 = -1;
        this.sellBroker6 = -1;
        this.sellBroker7 = -1;
        this.sellBroker8 = -1;
        this.sellBroker9 = -1;

        this.referencePrice = Double.NaN;
        this.referenceLowerPrice = Double.NaN;
        this.referenceUpperPrice = Double.NaN;

        this.orderImbQuantity = Double.NaN;
        this.orderImbDirection = null;
    }

    /**
     * For example, (4.1, 3.2) gives 4.1, (0, 3.2) gives 3.2 and (NaN, NaN) gives NaN, so the
     * marker survives until a real value arrives.
     */
    private double checkValue(double newVal, double oldVal) {
        // 新值为 NaN 或 0 时保留旧值
        if (!Double.isNaN(newVal) && newVal != 0) {
            return newVal;
        }

        return oldVal;
    }

    /**
     * Negative values, including the -1 marker, keep the old id, while 0 and above replace it. For
     * example, (-1, 27) gives 27 and (0, 27) gives 0.
     */
    private long checkValue(long newVal, long oldVal) {
        if (newVal < 0) {
            return oldVal;
        }

        return newVal;
    }

    /**
     * Matches on market and code. A symbol with an empty code matches nothing, not even itself.
     */
    public boolean isSameAs(Symbol symbol) {
        return symbol != null && this.market == symbol.market &&
                !TextUtils.isEmpty(this.code) && this.code.equals(symbol.code);
    }

    /**
     * 市场和代码一致就返回true
     */
    public boolean isSameAs(Finance finance) {
        return finance != null
                && this.market == finance.marketId
                && !TextUtils.isEmpty(this.code) && this.code.equals(finance.code);
    }

    /**
     * Market alone decides, so any UpDownNum of this market matches whatever its block.
     */
    public boolean isSameAs(UpDownNum n) {
        return n != null
                && this.market == n.market;
    }

    /**
     * Returns the previous settle price, not settle, which is the base the futures branch of
     * getChange uses.
     */
    public double getSettlePrice() {
        return lastSettle;
    }
    /**
     * 是否推送数据是空的
     */
    public boolean isPushingNothing() {
        // True only when price, current volume, amount and average are all NaN; any one of them
        // present counts as content. A freshly cleaned symbol reports true.
        return Double.isNaN(price) && Double.isNaN(currVolume)
                && Double.isNaN(amount) && Double.isNaN(average);
    }

    /**
     * Reads the flag under the same lock that clean and resetCleanState use, so a flag set on one
     * thread is visible on another.
     */
    public boolean isClean() {
        synchronized (this) {
            return isClean;
        }
    }

    /**
     * Lowers the flag without restoring any data. Fields keep their cleared markers until new data
     * is copied in.
     */
    public void resetCleanState() {
        synchronized (this) {
            isClean = false;
        }
    }

    /**
     * Debug text of the identity plus the four fields isPushingNothing checks; NaN values print as
     * NaN.
     */
    public String getShowString() {
        return "[" + code + ", " + market + ", " + name + ", " + price + "," + average + ","
                + currVolume + "," + amount + ",]";
    }

    @Override
    public String toString() {
        return "[" + market + ", " + code + "/" + commodityCode + ", " + name + "]";
    }

    @Override
    public void clearCopyPushState() {
        // Clears only the flag; the merged values stay in place.
        isCopyPush = false;
    }

    @Override
    public boolean isCopyPush() {
        return isCopyPush;
    }

    @Override
    public void setCopyPushState(boolean isPush) {
        this.isCopyPush = isPush;
    }

    /**
     * Falls back from latest price to best bid, then best ask, then the futures-aware previous
     * close, and finally NaN. For example, with price NaN and bid 3.1 it returns 3.1 without
     * looking at the ask. A null Context returns NaN at once, even when a price is present.
     */
    public double getAvgOptionNewPrice(Context context) {
        if (context == null) return Double.NaN;

        if (!Double.isNaN(this.price)) {
            return this.price;
        }

        if (!Double.isNaN(this.buyPrice0)) {
            return this.buyPrice0;
        }

        if (!Double.isNaN(this.sellPrice0)) {
            return this.sellPrice0;
        }

        double lastClose = getRealLastClose(context);

        if (!Double.isNaN(lastClose)) {
            return lastClose;
        }

        return Double.NaN;
    }

    /**
     * Applies the latest push to an already open candle. The price widens high and low and becomes
     * the close, and currVolume adds to the bar volume. For example, a close of 10.5 with
     * currVolume 200 adds 2100 to a non-index amount. Applying the same push twice counts its
     * volume twice.
     */
    public void update(CandleLine.CandleLineBean bean) {
        if (!Double.isNaN(price)) {
            bean.setHeightPrice(Math.max(bean.getHeightPrice(), (float) price));
            bean.setLowPrice(Math.min(bean.getLowPrice(), (float) price));
            bean.setClosePrice((float) price);
        }

        // Index bars take the server's amount outright, since the volume-times-price estimate
        // below is skipped for indexes.
        if (!Double.isNaN(amount) && Stocks.isIndex(this.market)) {
            bean.setAmount((float) amount);
        }

        // Runs after the price step, so the amount below uses the updated close.
        if (!Double.isNaN(currVolume)) {
            bean.setVolume(bean.getVolume() + (float) currVolume);

            if (!Stocks.isIndex(this.market)) {
                bean.setAmount(bean.getAmount() + (float) currVolume * bean.getClosePrice());
            }
        }
    }

    /**
     * Starts a new candle from the push. Open, high, low and close all begin at the price, or at
     * the supplied open when price is NaN. The bar takes this symbol's time, the given
     * previous-day close and the type. Volume still adds onto whatever the bean already holds.
     */
    public void updateForAddition(CandleLine.CandleLineBean bean, float dayClose, float open, int type) {
        double vol = 0;

        if(!Double.isNaN(currVolume)) {
            bean.setVolume(bean.getVolume() + (float) currVolume);
            vol = currVolume;
        }

        // Index bars take the server's amount and skip both volume-times-price additions below.
        if (Stocks.isIndex(this.market)) { // 指数, 额以服务器为准
            if (!Double.isNaN(amount)) {
                bean.setAmount((float) amount);
            }
        }

        if (!Double.isNaN(price)) {
            bean.setHeightPrice((float) price);
            bean.setLowPrice((float) price);
            bean.setOpenPrice((float) price);
            bean.setClosePrice((float) price);

            if (!Stocks.isIndex(this.market)) {
                // vol stays 0 when currVolume is NaN, leaving the amount unchanged; for example,
                // vol 300 at price 2.0 adds 600.
                bean.setAmount(bean.getAmount() + (float) (vol * price));
            }
        } else {
            bean.setHeightPrice(open);
            bean.setLowPrice(open);
            bean.setOpenPrice(open);
            bean.setClosePrice(open);

            // The close was just set to the supplied open, so the added amount is vol times that
            // open.
            if (!Stocks.isIndex(this.market)) {
                bean.setAmount(bean.getAmount() + (float) vol * bean.getClosePrice());
            }
        }

        bean.setTime(time);
        bean.setYesterdayPrice(dayClose);
        bean.setType(type);
    }
}
