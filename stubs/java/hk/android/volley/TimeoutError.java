// Stand-in for the hk.android.volley fork's TimeoutError: the connection or the response timed out.
package hk.android.volley;

public class TimeoutError extends VolleyError {
    public TimeoutError() {
        super();
    }
}
