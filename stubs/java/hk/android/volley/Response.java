// Stand-in for the hk.android.volley fork's Response listener interfaces.
package hk.android.volley;

public final class Response<T> {

    private Response() {
    }

    public interface Listener<T> {
        void onResponse(T response);
    }

    public interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }
}
