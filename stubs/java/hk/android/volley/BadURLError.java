// Stand-in for the hk.android.volley fork's BadURLError: the request address could not be parsed.
package hk.android.volley;

public class BadURLError extends VolleyError {
    public BadURLError(Throwable cause) {
        super(cause);
    }
}
