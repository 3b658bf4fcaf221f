package com.cyvivio.app.main.user.bean;

import java.util.List;

import net.valvarex.toolkit.listener.KeyMark;

/**
 * The rights of the customer (auth/right_list): one {@link FunBean} per right. Kept in
 * AccountUtil.SubscribeCache, which holds one such bean per customer, so all share one key.
 */
public class SubscribeConfigBean implements KeyMark {

    /**
     * Null when the reply has no fun array; readers must treat null as no rights at all.
     */
    private List<FunBean> fun;

    public List<FunBean> getFun() {
        return fun;
    }

    public void setFun(List<FunBean> fun) {
        this.fun = fun;
    }

    /**
     * The same for every instance, so storing a newer bean replaces the older one under this key.
     */
    @Override
    public String getKey() {
        return "subscribe_config";
    }

    /**
     * A right; {@code productCode} is the permission code checked by SubscribeUtils.
     */
    public static class FunBean {
        private String productCode;

        public String getProductCode() {
            return productCode;
        }

        public void setProductCode(String productCode) {
            this.productCode = productCode;
        }
    }
}
