/*
 * Declares the typed view fields of the activity_main binding and the static factories that
 * produce one, either by inflating the layout or by binding a root view that is already inflated.
 * Every factory ends in ViewDataBinding's inflateInternal or bind with R.layout.activity_main, and
 * DataBindingUtil then asks the mapper for that layout, which builds ActivityMainBindingImpl.
 * Callers read the views straight from the three public fields.
 */
package com.raldarix.suave.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.raldarix.suave.R;

/**
 * Binding for activity_main: the banner container, the tab bar and the pager its tabs switch.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
  /**
   * The fields are final and set once in the constructor, so they always refer to views under the
   * root this binding was built from.
   */
  @NonNull
  public final LinearLayout llAdview;

  @NonNull
  public final TabLayout tlLayout;

  @NonNull
  public final ViewPager vpBottom;

  /**
   * Subclasses must pass the views in exactly this order.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llAdview, TabLayout tlLayout, ViewPager vpBottom) {
    // _localFieldCount is the number of observable fields the binding watches; the subclass passes
    // 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.llAdview = llAdview;
    this.tlLayout = tlLayout;
    this.vpBottom = vpBottom;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The overloads without a component fall back to DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated layout is added to root; when it is false, root only
    // supplies the layout params.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the layout is inflated detached and without parent layout params.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }

  public static ActivityMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of activity_main.
    return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
  }
}
