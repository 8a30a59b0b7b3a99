/*
 * Binds the author screen's layout to typed view references; the layout has no variables or
 * observable fields. The static table maps each view id to a slot in an 18-entry array that
 * mapBindings fills from the inflated tree. The private constructor casts each slot to the
 * superclass's fields. The dirty-flag methods then only schedule and clear a rebind, because there
 * are no expressions to evaluate.
 */
package com.raldarix.suave.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.raldarix.suave.R;

public class FragmentAuthorBindingImpl extends FragmentAuthorBinding {

    /**
     * Null because the layout pulls in no other binding layouts through include tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers are array indices into the result of mapBindings. Slot 0 is the root, so
        // these ids take 1 to 17, which is why 18 slots are requested.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rlHeader, 1);
        sViewsWithIds.put(R.id.relMenuCategory, 2);
        sViewsWithIds.put(R.id.btnMenu, 3);
        sViewsWithIds.put(R.id.tvHeadingQuotes, 4);
        sViewsWithIds.put(R.id.btnNewsFeed, 5);
        sViewsWithIds.put(R.id.LL_AdView, 6);
        sViewsWithIds.put(R.id.rlSearch, 7);
        sViewsWithIds.put(R.id.LinearLayout, 8);
        sViewsWithIds.put(R.id.etSearchAuthor, 9);
        sViewsWithIds.put(R.id.tvCancel, 10);
        sViewsWithIds.put(R.id.vline1, 11);
        sViewsWithIds.put(R.id.rlListView, 12);
        sViewsWithIds.put(R.id.rvAuthor, 13);
        sViewsWithIds.put(R.id.rvCategory, 14);
        sViewsWithIds.put(R.id.frameLayoutAuthor, 15);
        sViewsWithIds.put(R.id.vSemitransperent, 16);
        sViewsWithIds.put(R.id.noResult, 17);
    }

    public FragmentAuthorBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and places each tagged or id-listed view at
        // its slot before the private constructor reads them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentAuthorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields. The casts must follow the parameter order
        // of the superclass constructor; bindings[0], the root, becomes the container field.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[5]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.EditText) bindings[9]
            , (android.widget.FrameLayout) bindings[15]
            , (android.widget.TextView) bindings[17]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[16]
            , (android.view.View) bindings[11]
            );
        // Clears the tag the inflated root carries, so that setRootTag can then store this binding
        // on the root view.
        this.container.setTag(null);
        setRootTag(root);
        // Marks everything dirty right after construction so the first frame runs executeBindings
        // once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // mDirtyFlags is read and written only under this lock, so a rebind request and
        // hasPendingBindings see the same value.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true for any id without storing anything, since no variable in the layout receives
     * it.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the flags, so hasPendingBindings turns false after the first pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
