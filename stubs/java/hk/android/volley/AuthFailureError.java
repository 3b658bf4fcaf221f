// Stand-in for the hk.android.volley fork's AuthFailureError (thrown by getHeaders() overrides); extends the served
// com.android.volley.AuthFailureError so such overrides of the served Request.getHeaders() stay valid.
package hk.android.volley;

public class AuthFailureError extends com.android.volley.AuthFailureError {
    public AuthFailureError(String message) {
        super(message);
    }
}
