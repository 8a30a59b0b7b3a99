/*
 * Builds the main screen: a five-page pager tied to a bottom tab bar, a banner ad in a container,
 * and a storage permission check at startup. onCreate registers the pages in the order Author,
 * Category, Home, Favourite, Profile, links the tab bar to the pager, then gives each tab an
 * inflated icon-and-label view kept in a field. The tab listener passes positions to TabSelect and
 * TabUnselect, which restyle the matching view, so the switch cases there must follow the order in
 * which pages were added. The inner adapter reads and writes the activity's fragments and names
 * lists.
 */
package com.raldarix.suave;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.raldarix.suave.Fragments.AuthorFragment;
import com.raldarix.suave.Fragments.CategoryFragment;
import com.raldarix.suave.Fragments.FavouriteFragment;
import com.raldarix.suave.Fragments.HomeFragment;
import com.raldarix.suave.Fragments.ProfileFragment;
import com.raldarix.suave.classes.FeedsResponse;
import com.raldarix.suave.databinding.ActivityMainBinding;
import com.raldarix.suave.databinding.CustomtabBinding;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class MainActivity extends AppCompatActivity {
    ActivityMainBinding binding;
    /**
     * One custom tab view per page, kept as fields so TabSelect and TabUnselect can reach each
     * tab's icon and label after onCreate.
     */
    CustomtabBinding authorBinding, catBinding, homeBinding, favBinding, profileBinding;
    Call<FeedsResponse> feedsResponseCall;
    ViewPagerAdapter adapter;
    TextView tv;
    int pageNo = 0;

    String TAG = "MainActivity";

    /**
     * Parallel lists filled by ViewPagerAdapter.addFragment, which appends to both, so index i in
     * fragments always pairs with index i in names.
     */
    List<Fragment> fragments = new ArrayList<>();
    List<String> names = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // binding must be assigned before LoadAdmobBanner runs, since that method adds the ad view
        // to binding.llAdview.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        LoadAdmobBanner();
        // The returned flag is ignored here; the call matters only because it starts the
        // permission request when access is missing.
        isStoragePermissionGranted();
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new AuthorFragment(), "Author");
        adapter.addFragment(new CategoryFragment(), "Category");
        adapter.addFragment(new HomeFragment(), "Home");
        adapter.addFragment(new FavouriteFragment(), "Favourite");
        adapter.addFragment(new ProfileFragment(), "ProfileFragment");
        // setAdapter comes before setupWithViewPager, which creates one tab per page titled by
        // getPageTitle; the getTabAt calls below depend on those five tabs existing.
        binding.vpBottom.setAdapter(adapter);
        binding.tlLayout.setupWithViewPager(binding.vpBottom);

        // The tab layout's first child is the strip holding the tab views; index 2 in that strip
        // is the Home tab.
        LinearLayout tabStrip = ((LinearLayout) binding.tlLayout.getChildAt(0));
        LinearLayout tabLayout = (LinearLayout) tabStrip.getChildAt(2);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabLayout.getLayoutParams();
        tabLayout.setLayoutParams(lp);

        LayoutInflater inflater = (LayoutInflater) this.getSystemService(this.LAYOUT_INFLATER_SERVICE);
        authorBinding = DataBindingUtil.inflate(inflater, R.layout.customtab, null, false);
        authorBinding.tvText.setText("AUTHOR");
        authorBinding.ivIcon.setBackgroundResource(R.drawable.authors);
        // Position 0 is the Author page because it was added first; the same order maps positions
        // 1 to 4 below.
        binding.tlLayout.getTabAt(0).setCustomView(authorBinding.getRoot());
        catBinding = DataBindingUtil.inflate(inflater, R.layout.customtab, null, false);
        catBinding.tvText.setText("CATEGORY");
        catBinding.ivIcon.setBackgroundResource(R.drawable.categories);
        binding.tlLayout.getTabAt(1).setCustomView(catBinding.getRoot());
        // Home alone starts in the selected style (white text and the _t icon) because
        // setCurrentItem(2) below opens the pager on it.
        homeBinding = DataBindingUtil.inflate(inflater, R.layout.customtab, null, false);
        homeBinding.tvText.setText("HOME");
        homeBinding.tvText.setTextColor(getResources().getColor(R.color.white));
        homeBinding.ivIcon.setBackgroundResource(R.drawable.home_t);
        binding.tlLayout.getTabAt(2).setCustomView(homeBinding.getRoot());
        favBinding = DataBindingUtil.inflate(inflater, R.layout.customtab, null, false);
        favBinding.tvText.setText("FAVOURITES");
        favBinding.ivIcon.setBackgroundResource(R.drawable.favorite);
        binding.tlLayout.getTabAt(3).setCustomView(favBinding.getRoot());
        profileBinding = DataBindingUtil.inflate(inflater, R.layout.customtab, null, false);
        profileBinding.tvText.setText("PROFILE");
        profileBinding.ivIcon.setBackgroundResource(R.drawable.profile);
        binding.tlLayout.getTabAt(4).setCustomView(profileBinding.getRoot());
        // Opens on the Home page instead of the first page, matching the selected style already
        // given to the Home tab.
        binding.vpBottom.setCurrentItem(2);

        // The super calls of ViewPagerOnTabSelectedListener move the pager to the chosen tab; the
        // overrides add only the icon and color changes on top.
        binding.tlLayout.addOnTabSelectedListener(
                new TabLayout.ViewPagerOnTabSelectedListener(binding.vpBottom) {
                    public void onTabSelected(TabLayout.Tab tab) {
                        super.onTabSelected(tab);
                        Log.i("tab_test", "selected " + tab);
                        TabSelect(tab.getPosition());


                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {
                        super.onTabUnselected(tab);
                        TabUnselect(tab.getPosition());

                    }

                    public void onTabReselected(TabLayout.Tab tab) {
                        super.onTabReselected(tab);

                    }
                }
        );
    }

    /**
     * Puts the tab at pos in its selected style by swapping to its _t drawable and white text; for
     * example pos 3 sets favorite_t on the Favourites tab. A position outside 0 to 4 matches no
     * case and changes nothing.
     */
    public void TabSelect(int pos) {
        switch (pos) {
            case 0:
                authorBinding.ivIcon.setBackgroundResource(R.drawable.authors_t);
                authorBinding.tvText.setTextColor(getResources().getColor(R.color.white));

                break;
            case 1:
                catBinding.ivIcon.setBackgroundResource(R.drawable.categories_t);
                catBinding.tvText.setTextColor(getResources().getColor(R.color.white));

                break;
            case 2:
                homeBinding.ivIcon.setBackgroundResource(R.drawable.home_t);
                homeBinding.tvText.setTextColor(getResources().getColor(R.color.white));
                break;

            case 3:
                favBinding.ivIcon.setBackgroundResource(R.drawable.favorite_t);
                favBinding.tvText.setTextColor(getResources().getColor(R.color.white));

                break;

            case 4:
                profileBinding.ivIcon.setBackgroundResource(R.drawable.profile_t);
                profileBinding.tvText.setTextColor(getResources().getColor(R.color.white));
                break;
        }
    }

    /**
     * Restores the tab at pos to its plain drawable and the whiteNot color, undoing TabSelect; for
     * example pos 2 switches Home from home_t back to home.
     */
    public void TabUnselect(int pos) {
        switch (pos) {
            case 0:
                authorBinding.ivIcon.setBackgroundResource(R.drawable.authors);
                authorBinding.tvText.setTextColor(getResources().getColor(R.color.whiteNot));

                break;
            case 1:
                catBinding.ivIcon.setBackgroundResource(R.drawable.categories);
                catBinding.tvText.setTextColor(getResources().getColor(R.color.whiteNot));

                break;
            case 2:
                homeBinding.ivIcon.setBackgroundResource(R.drawable.home);
                homeBinding.tvText.setTextColor(getResources().getColor(R.color.whiteNot));
                break;

            case 3:
                favBinding.ivIcon.setBackgroundResource(R.drawable.favorite);
                favBinding.tvText.setTextColor(getResources().getColor(R.color.whiteNot));

                break;

            case 4:
                profileBinding.ivIcon.setBackgroundResource(R.drawable.profile);
                profileBinding.tvText.setTextColor(getResources().getColor(R.color.whiteNot));
                break;
        }
    }


    /**
     * Returns true when write access to external storage is already held or the device is below
     * API 23. Otherwise it asks for the permission with request code 1 and returns false, since
     * the user's answer arrives later and separately from this call.
     */
    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v(TAG, "Permission is granted");
                return true;
            } else {

                Log.v(TAG, "Permission is revoked");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v(TAG, "Permission is granted");
            return true;
        }
    }

    /**
     * Makes a new banner AdView whose unit id comes from the ad_banner_key string resource, then
     * starts loading it.
     */
    public void LoadAdmobBanner() {
        AdView mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(getString(R.string.ad_banner_key));
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // Clearing the container first means a repeat call replaces the old banner rather than
        // stacking a second one.
        binding.llAdview.removeAllViews();
        binding.llAdview.addView(mAdView);
    }

    /**
     * The pages of vpBottom, in the order they are added, with the titles setupWithViewPager gives
     * their tabs. It keeps them in this activity's fragments and names lists.
     */
    class ViewPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

        ViewPagerAdapter(androidx.fragment.app.FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the same fragment instance that was added, so position must be below
            // getCount.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        /**
         * In onCreate every call runs before setAdapter, so the pager and the tabs see the whole
         * list at once.
         */
        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            names.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Used by setupWithViewPager to name each tab; the custom views set in onCreate then
            // supply the labels users see.
            return names.get(position);
        }
    }
}
