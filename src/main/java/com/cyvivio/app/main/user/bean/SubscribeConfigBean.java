package com.cyvivio.app.main.user.bean;

import java.util.List;

/**
 * The rights of the customer (auth/right_list): one {@link FunBean} per right.
 */
public class SubscribeConfigBean {

    private List<FunBean> fun;

    public List<FunBean> getFun() {
        return fun;
    }

    public void setFun(List<FunBean> fun) {
        this.fun = fun;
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
