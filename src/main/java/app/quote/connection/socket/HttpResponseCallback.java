/*
 * Turns each HTTP outcome into either a JSON string for the network's data receiver or an
 * exception sent to the network's onError.
 */
package app.quote.connection.socket;

import net.valvarex.toolkit.JsonUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HttpResponseCallback implements Callback<Object> {

    public final HttpNetwork network;

    public HttpResponseCallback(HttpNetwork network) {
        this.network = network;
    }

    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {
        // Moves body conversion and delivery off the callback thread onto the network's executor.
        network.execute(()-> HttpResponseCallback.this.handleResponse(response));
    }

    private void handleResponse(Response<?> response){
        if(response.isSuccessful()){
            Object body = response.body();
            // This error branch also runs when a body exists but no receiver is registered, and
            // then it is reported as empty data.
            if(body != null && network.dataReceiver != null){
                network.dataReceiver.onDataReceived(JsonUtil.beanToJson(body));
            }else{
                network.onError(new Exception("请求返回数据为空"));
            }
        }else{
            network.onError(new Exception(response.message()));

        }
    }

    @Override
    public void onFailure(Call<Object> call, Throwable t) {
        // Only the throwable's message is kept; its type and cause are dropped.
        network.onError(new Exception(t.getMessage()));
    }
}
