package dz.app.quote.network;

import dz.app.quote.DZRequest;
import dz.app.quote.DZResponseListener;

/**
 * 行情库接口
 */
@SuppressWarnings({"unused", "BooleanMethodIsAlwaysInverted"})
public interface DZQuotationManager extends IDataReceiver {

    /**
     * 绑定全局监听者
     */
    void bindGlobalListener(DZResponseListener listener);

    /**
     * 绑定监听者
     */
    void bindListener(DZResponseListener listener);

    /**
     * 创建DZNetWorkFactory实例
     *
     * @return DZNetWorkFactory实例
     */
    DZNetWorkFactory createNetWorkFactory();

    /**
     * 创建带配置的DZNetWorkFactory实例
     *
     * @param options DZNetWorkOptions实例
     * @return DZNetWorkFactory实例
     */
    DZNetWorkFactory createNetWorkFactory(DZNetWorkOptions options);

    /**
     * 断开连接
     */
    void disconnect();

    /**
     * @return 是否已经连接成功(不包括正在连接)
     */
    boolean isConnected();

    /**
     * @return 服务连接中
     */
    boolean isConnecting();

    /**
     * 连接服务
     *
     * @param addr  服务地址
     * @param state 连接状态回调
     */
    void connect(String addr, DZStateCallback state);

    /**
     * 重新连接服务，前提：已配置{@link #connect(String, DZStateCallback)}
     */
    void reconnect();

    /**
     * 主动发起请求的发射器
     *
     * @param req      请求数据
     * @param receiver 请求监听
     * @return 是否发射成功
     */
    boolean send(DZRequest req, DZResponseListener receiver);

    /**
     * 取消绑定监听者
     */
    void unbindListener(DZResponseListener listener);

    /**
     * 解绑所有监听者
     */
    void unbindAllListeners();

    /**
     * 重置行情库
     */
    void reset();
}
