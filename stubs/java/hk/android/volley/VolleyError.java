// Stand-in for the hk.android.volley fork's VolleyError (no served artifact has this package): extends the served
// com.android.volley.VolleyError, and turns an error from the served transport into the matching error of this package.
package hk.android.volley;

import com.android.volley.NetworkResponse;

public class VolleyError extends com.android.volley.VolleyError {

    private long networkTimeMs;

    public VolleyError() {
        super();
    }

    public VolleyError(String exceptionMessage) {
        super(exceptionMessage);
    }

    public VolleyError(Throwable cause) {
        super(cause);
    }

    public VolleyError(NetworkResponse response) {
        super(response);
    }

    public VolleyError(String exceptionMessage, Throwable cause) {
        super(exceptionMessage, cause);
    }

    @Override
    public long getNetworkTimeMs() {
        return networkTimeMs != 0 ? networkTimeMs : super.getNetworkTimeMs();
    }

    /**
     * The error of this package for an error of the served transport: timeouts, missing connections, server (5xx)
     * responses and malformed addresses keep their kind; anything else becomes a plain VolleyError with the same
     * network response and cause.
     */
    public static VolleyError from(com.android.volley.VolleyError error) {
        if (error instanceof VolleyError) {
            return (VolleyError) error;
        }
        VolleyError result;
        NetworkResponse response = error == null ? null : error.networkResponse;
        Throwable cause = error == null ? null : error.getCause();
        if (error instanceof com.android.volley.TimeoutError) {
            result = new TimeoutError();
        } else if (error instanceof com.android.volley.NoConnectionError) {
            result = new NoConnectionError(cause);
        } else if (error instanceof com.android.volley.ServerError) {
            result = new ServerError(response);
        } else if (cause instanceof RuntimeException && cause.getMessage() != null
                && cause.getMessage().startsWith("Bad URL")) {
            result = new BadURLError(cause);
        } else if (response != null) {
            result = new VolleyError(response);
        } else if (cause != null) {
            result = new VolleyError(cause);
        } else {
            result = new VolleyError(error == null ? null : error.getMessage());
        }
        if (error != null) {
            result.networkTimeMs = error.getNetworkTimeMs();
            result.setStackTrace(error.getStackTrace());
        }
        return result;
    }
}
