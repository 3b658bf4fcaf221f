/*
 * Builds a push subscription request whose body can carry up to three operation lists, under the
 * keys set, remove and add. Each list is a DZPushParams holding DZPushItemParams entries. Each
 * item appends its market id, code and push types to the array from DZParams.getArrayBody. Items
 * validate their arguments at construction and throw IllegalArgumentException for a market of -1,
 * an empty code or an unknown push type. The reply class is DZResultResp.
 */
package dz.app.quote.model;

import android.text.TextUtils;

import dz.app.quote.DZBaseReqResp;
import dz.app.quote.DZJSONParamsWrapper;
import dz.app.quote.DZRequest;

import java.util.Collections;
import java.util.List;

import org.json.JSONArray;

/**
 * 推送订阅/取消订阅.<br/>
 */
public class DZSubscribePushReq extends DZRequest {
    /**
     * These are the only push type strings checkPushType accepts; any other string makes item
     * construction fail.
     */
    public static final String PUSH_TYPE_QUOTE = "quote";
    public static final String PUSH_TYPE_BROKER = "bq";
    public static final String PUSH_TYPE_TICK = "tick";
    public static final String PUSH_TYPE_TICK_PREV = "tick_prev";
    public static final String PUSH_TYPE_TICK_POST = "tick_post";

    /**
     * These are the body keys for replacing, removing and adding subscriptions. They are also the
     * opType values that the four-argument constructor matches.
     */
    public static final String FIELD_KEY_SET = "set";
    public static final String FIELD_KEY_REMOVE = "remove";
    public static final String FIELD_KEY_ADD = "add";

    public final DZPushParams setParams;
    public final DZPushParams removeParams;
    public final DZPushParams addParams;
    
    public DZSubscribePushReq(String targetUrl, String reqid, DZPushParams params) {
        this(targetUrl, reqid, params, null, null);
    }

    /**
     * Places params under the one key that opType equals. An opType matching none of them,
     * including null, leaves all three null and produces an empty body. Example: opType "add"
     * sends params only under "add".
     */
    public DZSubscribePushReq(String targetUrl, String reqid, DZPushParams params, String opType) {
        this(targetUrl, reqid,
                FIELD_KEY_SET.equals(opType) ? params : null,
                FIELD_KEY_REMOVE.equals(opType) ? params : null,
                FIELD_KEY_ADD.equals(opType) ? params : null);
    }

    public DZSubscribePushReq(String targetUrl, String reqid, DZPushParams setParams, DZPushParams removeParams, DZPushParams addParams) {
        super(targetUrl, reqid);
        this.setParams = setParams;
        this.removeParams = removeParams;
        this.addParams = addParams;
    }
    
    @Override
    public int getSf() {
        return DZBaseReqResp.SF_PUSH_SUBSCRIBE;
    }

    @Override
    public String getRespClass() {
        return DZResultResp.class.getName();
    }

    @Override
    public DZJSONParamsWrapper getBody() {
        // Only non-null operations are written, so the three-argument constructor sends just
        // "set". The five-argument constructor can send several operations in one body.
        DZJSONParamsWrapper wrapper = new DZJSONParamsWrapper();
        if (setParams != null) {
            wrapper.put(FIELD_KEY_SET, setParams.getArrayBody());
        }
        if (removeParams != null) {
            wrapper.put(FIELD_KEY_REMOVE, removeParams.getArrayBody());
        }
        if (addParams != null) {
            wrapper.put(FIELD_KEY_ADD, addParams.getArrayBody());
        }
        return wrapper;
    }

    public static class DZPushItemParams extends DZParams {

        public final int marketId;
        public final String code;
        public final String[] pushTypes;

        public DZPushItemParams(int marketId, String code, String... pushTypes) {
            this.marketId = marketId;
            this.code = code;
            this.pushTypes = pushTypes;
            // The fields are assigned before the check, but the exception aborts construction, so
            // callers never receive a rejected item. A market of -1 is rejected, and so is a null
            // or empty code.
            if (marketId == -1 || TextUtils.isEmpty(code)) {
                throw new IllegalArgumentException("market is -1 or code is empty.");
            }
            if (pushTypes != null) {
                for (String pushType : pushTypes) {
                    checkPushType(pushType);
                }
            } else {
                // A null varargs array is rejected by checking "", which matches no push type. An
                // empty array, which is what a call with no push types passes, gets through and
                // yields an item with no types.
                checkPushType("");
            }
        }

        /**
         * Null also throws, because each equals is called on the constant rather than on pushType.
         */
        public final void checkPushType(String pushType) {
            if (!PUSH_TYPE_QUOTE.equals(pushType)
                    && !PUSH_TYPE_BROKER.equals(pushType)
                    && !PUSH_TYPE_TICK.equals(pushType)
                    && !PUSH_TYPE_TICK_PREV.equals(pushType)
                    && !PUSH_TYPE_TICK_POST.equals(pushType)) {
                throw new IllegalArgumentException("push type must be one of quote/tick/broker.");
            }
        }

        @Override
        public JSONArray getArrayBody() {
            JSONArray array = super.getArrayBody();
            array.put(marketId);
            array.put(code);
            // pushTypes cannot be null here, because the constructor rejects a null array.
            for (String pushType : pushTypes) {
                array.put(pushType);
            }
            return array;
        }
    }

    public static class DZPushParams extends DZParams {
        public final List<DZPushItemParams> items;

        public DZPushParams(List<DZPushItemParams> items) {
            // A null list becomes an immutable empty list, so getArrayBody returns [] instead of
            // throwing.
            this.items = items == null ? Collections.emptyList() : items;
        }

        @Override
        public JSONArray getArrayBody() {
            JSONArray array = new JSONArray();
            // Null items are skipped, and the remaining items keep their list order.
            for (DZPushItemParams itemParams : items) {
                if (itemParams != null) {
                    array.put(itemParams.getArrayBody());
                }
            }
            return array;
        }
    }
}
