/*
 * Holds typed, non-null references to the views of the fragment_author layout: a header with menu
 * and news-feed buttons, a search field with a cancel image, author and category RecyclerViews, a
 * no-result text and several layout containers. The inflate overloads create the layout through
 * ViewDataBinding.inflateInternal, optionally under a parent, and bind wraps an existing view.
 * Overloads without a component supply DataBindingUtil.getDefaultComponent() to the deprecated
 * variants. Callers use these fields in place of findViewById, so the field set has to match the
 * view ids in the layout.
 */
package com.raldarix.suave.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.raldarix.suave.R;

public abstract class FragmentAuthorBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout LLAdView;

  /**
   * The field is named LinearLayout, like its type; where an expression is expected the bare name
   * means this field, and where a type is expected it means the class, so both uses compile.
   */
  @NonNull
  public final LinearLayout LinearLayout;

  @NonNull
  public final Button btnMenu;

  @NonNull
  public final Button btnNewsFeed;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final EditText etSearchAuthor;

  @NonNull
  public final FrameLayout frameLayoutAuthor;

  @NonNull
  public final TextView noResult;

  @NonNull
  public final RelativeLayout relMenuCategory;

  @NonNull
  public final RelativeLayout rlHeader;

  @NonNull
  public final LinearLayout rlListView;

  @NonNull
  public final RelativeLayout rlSearch;

  @NonNull
  public final RecyclerView rvAuthor;

  @NonNull
  public final RecyclerView rvCategory;

  /**
   * Typed ImageView, so callers set drawables on it rather than text.
   */
  @NonNull
  public final ImageView tvCancel;

  @NonNull
  public final TextView tvHeadingQuotes;

  @NonNull
  public final View vSemitransperent;

  @NonNull
  public final View vline1;

  /**
   * Views arrive in the same order as the fields, sorted by name with uppercase before lowercase;
   * a subclass must pass them in exactly this order, because several share a type and a swapped
   * pair would still compile.
   */
  protected FragmentAuthorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout LLAdView, LinearLayout LinearLayout, Button btnMenu, Button btnNewsFeed,
      RelativeLayout container, EditText etSearchAuthor, FrameLayout frameLayoutAuthor,
      TextView noResult, RelativeLayout relMenuCategory, RelativeLayout rlHeader,
      LinearLayout rlListView, RelativeLayout rlSearch, RecyclerView rvAuthor,
      RecyclerView rvCategory, ImageView tvCancel, TextView tvHeadingQuotes, View vSemitransperent,
      View vline1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.LLAdView = LLAdView;
    this.LinearLayout = LinearLayout;
    this.btnMenu = btnMenu;
    this.btnNewsFeed = btnNewsFeed;
    this.container = container;
    this.etSearchAuthor = etSearchAuthor;
    this.frameLayoutAuthor = frameLayoutAuthor;
    this.noResult = noResult;
    this.relMenuCategory = relMenuCategory;
    this.rlHeader = rlHeader;
    this.rlListView = rlListView;
    this.rlSearch = rlSearch;
    this.rvAuthor = rvAuthor;
    this.rvCategory = rvCategory;
    this.tvCancel = tvCancel;
    this.tvHeadingQuotes = tvHeadingQuotes;
    this.vSemitransperent = vSemitransperent;
    this.vline1 = vline1;
  }

  @NonNull
  public static FragmentAuthorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; attachToRoot decides whether the inflated
    // fragment_author view is added to root or only takes its layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAuthorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAuthorBinding>inflateInternal(inflater, R.layout.fragment_author, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAuthorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAuthorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the returned root gets no layout parameters from a container.
    return ViewDataBinding.<FragmentAuthorBinding>inflateInternal(inflater, R.layout.fragment_author, null, false, component);
  }

  public static FragmentAuthorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAuthorBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the binding runtime building a FragmentAuthorBinding for the
    // fragment_author layout id.
    return (FragmentAuthorBinding)bind(component, view, R.layout.fragment_author);
  }
}
