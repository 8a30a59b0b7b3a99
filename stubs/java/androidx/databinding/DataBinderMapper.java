// Replacement for the data binding runtime's DataBinderMapper: turns an inflated layout into the
// binding class made for it. The app supplies androidx.databinding.DataBinderMapperImpl.
package androidx.databinding;

import android.view.View;

public abstract class DataBinderMapper {

    /** The binding of layoutId over its inflated root view, or null for a layout without one. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
            int layoutId);
}
