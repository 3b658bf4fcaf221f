package dz.app.quote;

/**
 * Makes a fresh bean for each row that a list parser fills.
 */
public interface DZBeanFactory<T extends DZBaseBean> {
    /**
     * Must return a new instance on each call, or rows would share one bean.
     */
    T create();
}
