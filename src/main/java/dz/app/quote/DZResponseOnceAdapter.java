package dz.app.quote;

/**
 * A response adapter that is removed after its first handled response.
 */
public abstract class DZResponseOnceAdapter<T extends DZResponse> extends DZResponseAdapter<T> {

    public DZResponseOnceAdapter() {
        super();
    }

    public DZResponseOnceAdapter(String reqId) {
        super(reqId);
    }

    @Override
    public boolean isUsingOnce() {
        // Always true, so the adapter is removed after the first response it handles.
        return true;
    }
}
