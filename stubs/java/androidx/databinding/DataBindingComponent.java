/* Stand-in for the androidx.databinding runtime (databinding-runtime, AGP 4.x generation), written from the app's generated bindings. */
package androidx.databinding;

/** Supplies instance binding adapters to bindings; the app's adapters are all static, so it has none. */
public interface DataBindingComponent {
}
