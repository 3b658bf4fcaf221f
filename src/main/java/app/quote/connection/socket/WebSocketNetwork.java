/*
 * Keeps one WebSocket connection to a quote server and retries after it closes. openConnection
 * stores the target and callbacks, creates a single socket manager wired to SocketListener, and
 * starts connecting unless a connection is already open or opening. SocketListener forwards socket
 * events back here. Incoming frames go to the receiver one by one on a single thread. After a
 * close, unless noRetry is set, a retry is posted to the main-thread handler. The lock guards
 * noRetry and socketManager.
 */
package app.quote.connection.socket;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import dz.app.quote.network.DZBasicWebSocketSecureManager;
import dz.app.quote.network.DZNetWork;
import dz.app.quote.network.DZNetWorkOptions;
import dz.app.quote.network.DZStateCallback;
import dz.app.quote.network.DZWebSocketCallback;
import dz.app.quote.network.DZWebSocketManager;
import dz.app.quote.network.IDataReceiver;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class WebSocketNetwork implements DZNetWork {

    public IDataReceiver dataReceiver;
    public String address;
    // 保持操作回调
    public DZStateCallback stateCallback;
    public DZNetWorkOptions options;
    /**
     * Delayed retries are posted here, and disconnect cancels them with
     * removeCallbacksAndMessages(null).
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Runs callers' tasks through execute(). It is kept apart from messageExecutor so incoming
     * messages keep their order.
     */
    public final Executor executor = Executors.newCachedThreadPool();
    private final Executor messageExecutor = Executors.newSingleThreadExecutor();

    public final Object lock = new Object();
    /**
     * Set only by disconnectWithoutRetry and cleared by reset, reconnect and disconnect. While it
     * is true, neither onClose nor send reopens the socket.
     */
    public boolean noRetry = false; //不需要重连
    /**
     * Created once and never replaced, so the first address and SSL context stay in use even if
     * later calls pass other values.
     */
    public DZWebSocketManager socketManager = null;

    public final SocketListener listener = new SocketListener(this);

    @Override
    public void addObserver(IDataReceiver dataReceiver) {
        this.dataReceiver = dataReceiver;
    }

    @Override
    public void connect(String address, DZNetWorkOptions options, DZStateCallback stateCallback) {
        this.openConnection(address, options, stateCallback);
    }

    @Override
    public void reset() {
        Log.v("行情库", "reset() ");
        synchronized(lock){
            // Only clears the flag; it does not start a connection.
            noRetry = false;
        }
    }

    @Override
    public void reconnect() {
        Log.v("行情库", "[" + address + "] reconnect() ");
        synchronized(lock){
            noRetry = false;
        }
        // Does nothing if no connect call has stored an address yet.
        if(this.address != null){
            this.openConnection(address, options, stateCallback);
        }
    }

    /**
     * 主动断开，会根据配置信息择机重新连接；
     */
    @Override
    public void disconnect() {
        Log.v("行情库", "[" + address + "] disconnect() ");
        synchronized(lock){
            noRetry = false;
            // Pending retries are cleared first. noRetry stays false, so if the socket then
            // reports a close, onClose schedules a new retry.
            handler.removeCallbacksAndMessages(null);
            if(socketManager != null){
                socketManager.disconnect();
            }
        }
    }

    /**
     * 主动断开，不会重新连接，除非手动调用 reconnect 即可恢复
     */
    @Override
    public void disconnectWithoutRetry() {
        Log.v("行情库", "[" + address + "] disconnectWithoutRetry() ");
        synchronized(lock){
            noRetry = true;
            handler.removeCallbacksAndMessages(null);
            if(socketManager != null){
                socketManager.disconnect();
            }
        }
    }

    @Override
    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    @Override
    public boolean isDisconnectWithoutRetry() {
        synchronized(lock){
            return noRetry;
        }
    }

    @Override
    public boolean isConnecting() {
        synchronized(lock){
            if(socketManager != null){
                return socketManager.isConnecting();
            }else{
                return false;
            }
        }
    }

    @Override
    public boolean isConnected() {
        synchronized(lock){
            if(socketManager != null){
                return socketManager.isConnected();
            }else{
                return false;
            }
        }
    }

    @Override
    public boolean send(String messageJson) {
        boolean suc = false;
        synchronized(lock){
            if(socketManager != null){
                // On failure the message is not kept; the caller gets false and must send it again
                // after the reconnect.
                suc = socketManager.sendTextMessage(messageJson);
                if(!suc){
                    if(!noRetry){
                        // openConnection takes the same lock again; Java monitors are reentrant,
                        // so this does not deadlock.
                        this.openConnection(address, options, stateCallback);
                    }
                }
            }else{
                if(!noRetry){
                    this.openConnection(address, options, stateCallback);
                }
            }
        }
        return suc;
    }


    public final void openConnection(String address, DZNetWorkOptions options, DZStateCallback stateCallback) {
        this.address = address;
        this.options = options;
        this.stateCallback = stateCallback;

        Log.v("行情库", "[" + this.address + "] connect() ");

        // The fields are already overwritten before this check. A null or empty address is
        // reported to the callback and the socket manager is left untouched.
        if(TextUtils.isEmpty(address)){
            if(this.stateCallback != null){
                this.stateCallback.onError(this.address, new NullPointerException("address is null!"));
            }
            return;
        }

        synchronized(lock){
            if(socketManager == null){
                socketManager = new DZBasicWebSocketSecureManager(address,
                        (options != null) ? options.getSSLContext() : null, listener);
            }

            // Stops duplicate connect attempts when send, a retry and reconnect overlap.
            boolean connecting = socketManager.isConnected() || socketManager.isConnecting();
            if(!connecting){
                // Without options, the timeout and payload length come from the default options.
                final DZNetWorkOptions opt = (options != null) ? options : DZNetWorkOptions.DEFAULT_OPTIONS;
                socketManager.setConnectTimeout(opt.getConnectTimeout());

                socketManager.connect(opt.getPayloadLength());
            }
        }
    }

    private void retryConnect(){
        this.openConnection(address, options, stateCallback);
    }

    @Override
    public void onOpen() {
        Log.v("行情库", "[" + this.address + "] onOpen() ");
        if(this.stateCallback != null){
            this.stateCallback.onOpen(this.address);
        }
    }

    @Override
    public void onClose(int code, String reason) {
        Log.v("行情库", "[" + this.address + "] onClose(" + code + ", " + reason + ")");
        if(this.stateCallback != null){
            this.stateCallback.onClose(this.address, code, reason);
        }
        synchronized(lock){
            if(!noRetry){
                if((this.options == null) || this.options.isAutoReconnectEnable()){
                    // Null options mean auto-reconnect is on with a 3000 ms delay; for example, a
                    // close with no options reopens about 3 seconds later on the main thread.
                    handler.postDelayed(this::retryConnect, this.options != null ? this.options.getRetryConnectDelay() : 3000L);
                }
            }
        }
    }

    /**
     * A message that arrives while no receiver is registered is dropped.
     */
    public final void postMessage(String messageJson){
        if(this.dataReceiver != null) {
            // Messages are delivered one at a time on a single thread, in arrival order.
            messageExecutor.execute(()->this.deliverData(messageJson));
        }
    }

    private void deliverData(String messageJson) {
        // Runs on the messageExecutor thread, never on the main thread.
        this.dataReceiver.onDataReceived(messageJson);
    }

    @Override
    public void onError(Exception ex){
        Log.v("行情库", "[" + this.address + "] onError() " + ex.toString());
        if(this.stateCallback != null){
            this.stateCallback.onError(this.address, ex);
        }
    }

    public static class SocketListener implements DZWebSocketCallback{

        public final WebSocketNetwork network;

        public SocketListener(WebSocketNetwork network){
            this.network = network;
        }

        @Override
        public void onOpen(){
            if(this.network != null) this.network.onOpen();
        }

        @Override
        public void onMessage(String messageJson){
            if(this.network != null) this.network.postMessage(messageJson);
        }

        @Override
        public void onBinaryMessage(byte[] data) {
            // Binary and raw text frames are both decoded as UTF-8 and handled like text messages.
            if(this.network != null) this.network.postMessage(new String(data, StandardCharsets.UTF_8));
        }

        @Override
        public void onRawTextMessage(byte[] data) {
            if(this.network != null) this.network.postMessage(new String(data, StandardCharsets.UTF_8));
        }

        @Override
        public void onClose(int code, String reason, boolean remote){
            // The remote flag is dropped, so closes started locally and by the server trigger the
            // same retry logic.
            if(this.network != null) this.network.onClose(code, reason);
        }

        @Override
        public void onError(Exception e){
            if(this.network != null) this.network.onError(e);
        }
    }

}
