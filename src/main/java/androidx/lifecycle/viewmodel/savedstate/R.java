package androidx.lifecycle.viewmodel.savedstate;

public final class R {
  private R() {
  }

  public static final class id {
    /**
     * The view tree SavedStateRegistry owner tag id for associating the
     * {@link SavedStateRegistryOwner} of a view's
     * container (Activity, Fragment, etc) with a child view
     */
    public static final int view_tree_saved_state_registry_owner = 0x7f0907c9;
    /**
     * The view tree ViewModel owner tag id for associating the {@link ViewModelStoreOwner} of a
     * view's container (Activity, Fragment, etc) with a child view
     */
    public static final int view_tree_view_model_store_owner = 0x7f0907ca;

    private id() {
    }
  }
}
