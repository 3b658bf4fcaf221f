/*
 * Sends JSON messages to a quote gateway over HTTP, behind the same DZNetWork interface as the
 * socket transport. connect stores the address, state callback and HTTP options, and builds the
 * gateway API on the first call only. send queues each message on a cached thread pool, where
 * sendRequest builds a Retrofit call and enqueues it with an HttpResponseCallback that passes the
 * result back to this object. The lifecycle methods do nothing and the status queries return fixed
 * values.
 */
package app.quote.connection.socket;

import android.text.TextUtils;

import dz.app.quote.network.DZHttpConnectionOptions;
import dz.app.quote.network.DZNetWork;
import dz.app.quote.network.DZNetWorkOptions;
import dz.app.quote.network.DZStateCallback;
import dz.app.quote.network.IDataReceiver;
import dz.app.quote.network.QuoteGatewayApi;

import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;

public class HttpNetwork implements DZNetWork {

    /**
     * Gets the JSON string of each successful response body; HttpResponseCallback reads it from
     * pool threads.
     */
    public IDataReceiver dataReceiver;
    public String address;
    // 保持操作回调
    public DZStateCallback stateCallback;
    public DZHttpConnectionOptions connectionOptions;
    public QuoteGatewayApi gatewayApi;

    /**
     * Both sending and response handling run here, so several requests can be in flight at once
     * and their results can arrive in any order.
     */
    public final Executor executor = Executors.newCachedThreadPool();

    @Override
    public void addObserver(IDataReceiver dataReceiver) {
        this.dataReceiver = dataReceiver;
    }

    @Override
    public void connect(String address, DZNetWorkOptions options, DZStateCallback stateCallback) {
        this.address = address;
        this.stateCallback = stateCallback;
        this.connectionOptions = options.getHttpConnectionOptions();
        // Later connect calls update address and options but keep the first API instance.
        if(gatewayApi == null){
            gatewayApi = QuoteGatewayApi.ApiHolder.getApi(address, options);
        }
    }

    @Override
    public void reset() {
    }

    @Override
    public void reconnect() {

    }

    @Override
    public void disconnect() {

    }

    @Override
    public void disconnectWithoutRetry() {
    }

    @Override
    public void execute(Runnable runnable) {
        if(executor != null){
            executor.execute(runnable);
        }
    }

    /**
     * These status answers are fixed: no connection state is tracked for HTTP.
     */
    @Override
    public boolean isDisconnectWithoutRetry() {

        return true;
    }

    @Override
    public boolean isConnecting() {
        return false;
    }

    @Override
    public boolean isConnected() {
        return true;
    }

    @Override
    public boolean send(String messageJson) {
        // Returns true once the request is queued, not once it succeeds. Failures arrive later
        // through onError, and before the first connect this returns false.
        if(gatewayApi != null){
            execute(() -> HttpNetwork.this.sendRequest(messageJson));
            return true;
        }
        return false;
    }

    private void sendRequest(String messageJson){
        Call<Object> objectCall;
        // There are three request shapes: options with headers, options without headers, and no
        // options, which posts to "/". With no token the endpoint stays empty.
        if(connectionOptions != null){
            String endPoint = "";
            if(! TextUtils.isEmpty(connectionOptions.getToken()))
                endPoint = "socket" + "?token=" + connectionOptions.getToken() + "/";

            Map<String, String> headers = connectionOptions.createHeaders();
            if(headers != null){
                objectCall = gatewayApi.request(endPoint, headers, createBody(messageJson));
            }else{
                objectCall = gatewayApi.request(endPoint, createBody(messageJson));
            }
        }else{
            objectCall = gatewayApi.request("/", createBody(messageJson));
        }
        // The call runs asynchronously, and the callback then moves its handling back onto this
        // object's executor.
        objectCall.enqueue(new HttpResponseCallback(HttpNetwork.this));
    }

    public final RequestBody createBody(String content){
        return RequestBody.create(content, MediaType.parse("application/json"));
    }

    @Override
    public void onError(Exception ex){
        // The address is null if connect was never called; the event is dropped when no state
        // callback is set.
        if(stateCallback != null) stateCallback.onError(address, ex);
    }

    @Override
    public void onClose(int code, String reason){
        if(stateCallback != null) stateCallback.onClose(address, code, reason);
    }

    @Override
    public void onOpen(){
        if(stateCallback != null) stateCallback.onOpen(address);
    }
}
