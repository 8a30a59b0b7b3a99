/*
 * Abstract binding for an author list row, holding three views: the author name text, the count
 * text and an arrow view. The static factories either inflate the item layout or wrap a view that
 * is already inflated. Each path goes through the data binding library, so it yields a concrete
 * subclass. The overloads without a component fill in the default component from DataBindingUtil.
 */
package com.raldarix.suave.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.raldarix.suave.R;

public abstract class ItemAuthorListBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final View vArrow;

  /**
   * Stores the three views in final fields, so subclasses and callers read them without further
   * lookups.
   */
  protected ItemAuthorListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvAuthor, TextView tvCount, View vArrow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvAuthor = tvAuthor;
    this.tvCount = tvCount;
    this.vArrow = vArrow;
  }

  /**
   * A row for a list adapter is usually made with the parent passed here and attachToRoot false,
   * so layout params come from the parent.
   */
  @NonNull
  public static ItemAuthorListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAuthorListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates item_author_list and returns the binding the library creates for
    // that layout.
    return ViewDataBinding.<ItemAuthorListBinding>inflateInternal(inflater, R.layout.item_author_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAuthorListBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is null and nothing is attached, so the row gets no parent-based
    // layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAuthorListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemAuthorListBinding>inflateInternal(inflater, R.layout.item_author_list, null, false, component);
  }

  /**
   * Wraps a view already inflated from item_author_list instead of inflating a new one.
   */
  public static ItemAuthorListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAuthorListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is required because the library's bind returns the base ViewDataBinding type.
    return (ItemAuthorListBinding)bind(component, view, R.layout.item_author_list);
  }
}
