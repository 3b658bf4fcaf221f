// Stand-in for the hk.android.volley fork's NoConnectionError: no connection could be made.
package hk.android.volley;

public class NoConnectionError extends VolleyError {
    public NoConnectionError(Throwable cause) {
        super(cause);
    }
}
