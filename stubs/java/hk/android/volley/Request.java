// Stand-in for the hk.android.volley fork's Request: a request of the served com.android.volley transport whose
// listeners are those of this package (errors arrive as hk.android.volley errors). cancel(), setTag(Object) and
// setRetryPolicy(RetryPolicy) are those of the served Request.
package hk.android.volley;

import java.util.Map;

public abstract class Request<T> extends com.android.volley.Request<T> {

    private final Response.Listener<T> listener;

    public Request(int method, String url, Response.Listener<T> listener, final Response.ErrorListener errorListener) {
        super(method, url, error -> {
            if (errorListener != null) {
                errorListener.onErrorResponse(VolleyError.from(error));
            }
        });
        this.listener = listener;
        // The app's queue keeps no cache (VolleyUtils): a request goes straight to the network, never waiting behind
        // another one to the same address as the served queue's cache step would have it do.
        setShouldCache(false);
    }

    /** The served request's headers; its AuthFailureError arrives as this package's AuthFailureError. */
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        try {
            return super.getHeaders();
        } catch (com.android.volley.AuthFailureError e) {
            AuthFailureError error = new AuthFailureError(e.getMessage());
            error.initCause(e);
            throw error;
        }
    }

    @Override
    protected void deliverResponse(T response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
