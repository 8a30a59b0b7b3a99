package com.raldarix.suave;

import android.os.Bundle;

import com.raldarix.suave.Fragments.CategoryFragment;

/**
 * Category screen with the bottom bar. The list itself is CategoryFragment, which reads this
 * activity's intent extras.
 */
public class CategoryList_Activity extends Base_Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setlayout(R.layout.activity_category_list);

        CURRENT_SELECTED = CATEGORY;
        setSelected(CURRENT_SELECTED);

        currentActivityContext = this;

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frameCategoryList, new CategoryFragment())
                    .commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        currentActivityContext = this;
    }
}
