// Replacement for the data binding runtime's DataBindingComponent: the component a binding is made
// with. This app's layouts use no binding adapters, so it declares nothing.
package androidx.databinding;

public interface DataBindingComponent {
}
