package com.cyvivio.app.main.market.quotation;

import com.cyvivio.app.main.market.quotation.entity.BrokerSet;
import com.cyvivio.app.main.market.quotation.entity.Symbol;
import com.cyvivio.app.main.market.quotation.entity.TickPush;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 行情推送(legacy push socket, reqtype 200/201/202 → 250/251/252)的订阅参数与回调。
 */
public final class WebSocketContract {

    private WebSocketContract() {
    }

    /**
     * The manager's constructor is package-private; helpers outside this package get one here.
     */
    public static WebSocketQuotationManager createManager(String tag) {
        return new WebSocketQuotationManager(tag);
    }

    /**
     * 推送回调
     */
    public interface Push {
        void onTickListPush(List<TickPush> list, int requestCode);

        void onQuoteListPush(List<Symbol> list, int requestCode);

        void onBrokerSetPush(BrokerSet brokerSet);

        void onServerTimePush(String serverTime);
    }

    /**
     * 空实现，按需覆写
     */
    public static class SimplePushAdapter implements Push {
        @Override
        public void onTickListPush(List<TickPush> list, int requestCode) {
        }

        @Override
        public void onQuoteListPush(List<Symbol> list, int requestCode) {
        }

        @Override
        public void onBrokerSetPush(BrokerSet brokerSet) {
        }

        @Override
        public void onServerTimePush(String serverTime) {
        }
    }

    /**
     * 一组订阅：标的(市场、代码、推送类型 1 报价 / 2 分笔 / 4 席位，可相加、语言) + 回调。
     * Each parameter keeps its own request id, so its add, sync and delete requests stay the
     * same strings while it is registered.
     */
    public static class PushParameter {
        /**
         * This counter is shared by all parameters, so ids start at 1001 and no two instances in
         * the process get the same one.
         */
        private static final AtomicInteger ID = new AtomicInteger(1000);

        private final List<SymbolMark> stocks = new ArrayList<>();
        /**
         * The id is fixed per instance, so the delete request carries the same id as the add.
         */
        private final int requestId = ID.incrementAndGet();
        private Push callback;

        /**
         * Every stock is subscribed with the given push type.
         */
        public PushParameter(List<? extends SymbolMark> list, int pushType, Push callback) {
            this.callback = callback;
            if (list != null) {
                for (SymbolMark s : list) {
                    if (s != null) {
                        // Each entry is copied so the caller's objects keep their own pushType.
                        // Only marketId, code and language are copied, and null entries are
                        // dropped.
                        SymbolMark mark = new SymbolMark(s.marketId, s.code);
                        mark.pushType = pushType;
                        mark.language = s.language;
                        stocks.add(mark);
                    }
                }
            }
        }

        /**
         * Each stock keeps its own push type.
         */
        public PushParameter(List<? extends SymbolMark> list, Push callback) {
            this.callback = callback;
            if (list != null) {
                for (SymbolMark s : list) {
                    if (s != null) {
                        // The caller's objects are stored as they are, so later changes to them
                        // show up in the requests; null entries are dropped.
                        stocks.add(s);
                    }
                }
            }
        }

        public Push getCallback() {
            return callback;
        }

        /**
         * @param isAdd   true 订阅，false 取消订阅(201)
         * @param isTimer true 为定时重发的同步订阅(202，服务器以 202 回包)，false 为首次订阅(200)
         */
        public String getRequest(boolean isAdd, boolean isTimer) {
            if (isAdd) {
                return RequestUtils.getPushRequest(stocks, requestId, isTimer).toString();
            }
            // A delete request ignores isTimer.
            return RequestUtils.getDeletePushRequest(stocks, requestId).toString();
        }

        public void clear() {
            // Only the callback is dropped; stocks and requestId stay, so a delete request can
            // still be built afterwards.
            callback = null;
        }
    }
}
