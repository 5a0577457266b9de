/*
 * The binding-adapter component that the data-binding compiler writes into each app. The app
 * declares no binding adapters of its own, so it has no members.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
