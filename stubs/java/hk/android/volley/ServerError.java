// Stand-in for the hk.android.volley fork's ServerError: the server answered with an error status.
package hk.android.volley;

import com.android.volley.NetworkResponse;

public class ServerError extends VolleyError {
    public ServerError(NetworkResponse response) {
        super(response);
    }
}
