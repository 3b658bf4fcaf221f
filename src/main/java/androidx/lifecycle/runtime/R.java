package androidx.lifecycle.runtime;

public final class R {
  private R() {}

  public static final class id {
    /**
     * The view tree lifecycle owner tag id for associating the {@link LifecycleOwner} of a view's
     * container (Activity, Fragment, etc) with a child view
     */
    public static final int view_tree_lifecycle_owner = 0x7f0907c8;
    private id() {}
  }
}
