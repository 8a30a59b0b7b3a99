/*
 * Builds the binding object for a freshly inflated view by matching the layout's resource id, and
 * the androidx mapper of the same name hands each request here.
 */
package com.raldarix.suave;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.raldarix.suave.databinding.ActivityMainBindingImpl;
import com.raldarix.suave.databinding.AuthorListNextPageAdapterItemBindingImpl;
import com.raldarix.suave.databinding.CustomtabBindingImpl;
import com.raldarix.suave.databinding.FragmentAuthorBindingImpl;
import com.raldarix.suave.databinding.ItemAuthorListBindingImpl;

/**
 * Maps each of the app's binding layouts to its binding class. Any other layout has no binding,
 * so the answer for it is null.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Layout resource ids are distinct, so at most one branch can match and the order of the
        // checks does not change the result.
        if (layoutId == R.layout.activity_main) {
            // The binding constructor walks the view tree itself and casts what it finds, so the
            // view passed in must be the root inflated from that same layout.
            return new ActivityMainBindingImpl(bindingComponent, view);
        } else if (layoutId == R.layout.customtab) {
            return new CustomtabBindingImpl(bindingComponent, view);
        } else if (layoutId == R.layout.item_author_list) {
            return new ItemAuthorListBindingImpl(bindingComponent, view);
        } else if (layoutId == R.layout.fragment_author) {
            return new FragmentAuthorBindingImpl(bindingComponent, view);
        } else if (layoutId == R.layout.author_list_next_page_adapter_item) {
            return new AuthorListNextPageAdapterItemBindingImpl(bindingComponent, view);
        }
        return null;
    }
}
