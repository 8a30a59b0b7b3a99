/*
 * Exposes typed, non-null references to the views of the author_list_next_page_adapter_item
 * layout, so callers reach them without findViewById. The static inflate methods build that layout
 * through ViewDataBinding.inflateInternal, while bind wraps a view that is already inflated. Each
 * overload without a component passes DataBindingUtil.getDefaultComponent() to the deprecated
 * overload that takes the component explicitly.
 */
package com.raldarix.suave.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.raldarix.suave.R;

public abstract class AuthorListNextPageAdapterItemBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rlBottom;

  @NonNull
  public final RelativeLayout rlUp;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView tvAuthorName;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvQuote;

  @NonNull
  public final View vArrow;

  /**
   * Called by AuthorListNextPageAdapterItemBindingImpl with the views it found in the inflated
   * layout and a local field count of 0, since that binding observes no fields.
   */
  protected AuthorListNextPageAdapterItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout rlBottom, RelativeLayout rlUp, TextView tvAuthor,
      TextView tvAuthorName, TextView tvCount, TextView tvQuote, View vArrow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rlBottom = rlBottom;
    this.rlUp = rlUp;
    this.tvAuthor = tvAuthor;
    this.tvAuthorName = tvAuthorName;
    this.tvCount = tvCount;
    this.tvQuote = tvQuote;
    this.vArrow = vArrow;
  }

  /**
   * With attachToRoot true the inflated layout is added to root; with false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static AuthorListNextPageAdapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AuthorListNextPageAdapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AuthorListNextPageAdapterItemBinding>inflateInternal(inflater, R.layout.author_list_next_page_adapter_item, root, attachToRoot, component);
  }

  @NonNull
  public static AuthorListNextPageAdapterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AuthorListNextPageAdapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and false, so the view is inflated unattached and gets no layout parameters
    // from a container.
    return ViewDataBinding.<AuthorListNextPageAdapterItemBinding>inflateInternal(inflater, R.layout.author_list_next_page_adapter_item, null, false, component);
  }

  public static AuthorListNextPageAdapterItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AuthorListNextPageAdapterItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the binding runtime which binding to build for view; the cast expects
    // this layout.
    return (AuthorListNextPageAdapterItemBinding)bind(component, view, R.layout.author_list_next_page_adapter_item);
  }
}
