/*
 * Gives typed, non-null access to the icon and text views of the customtab layout. The inflate
 * overloads build that layout through ViewDataBinding.inflateInternal, with or without a parent,
 * and bind wraps a view that is already inflated. Each short overload fills in
 * DataBindingUtil.getDefaultComponent() and calls the deprecated overload that takes the
 * component.
 */
package com.raldarix.suave.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.raldarix.suave.R;

public abstract class CustomtabBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvText;

  /**
   * Receives both views from a subclass that found them in the inflated layout; this class
   * performs no view lookup itself.
   */
  protected CustomtabBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivIcon, TextView tvText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.tvText = tvText;
  }

  @NonNull
  public static CustomtabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CustomtabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated layout to root; false uses root only for layout
    // parameters.
    return ViewDataBinding.<CustomtabBinding>inflateInternal(inflater, R.layout.customtab, root, attachToRoot, component);
  }

  @NonNull
  public static CustomtabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CustomtabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the root view has no container layout
    // parameters.
    return ViewDataBinding.<CustomtabBinding>inflateInternal(inflater, R.layout.customtab, null, false, component);
  }

  public static CustomtabBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CustomtabBinding bind(@NonNull View view, @Nullable Object component) {
    return (CustomtabBinding)bind(component, view, R.layout.customtab);
  }
}
