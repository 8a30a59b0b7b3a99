/*
 * Shows the user's profile header and their favourite quotes, with a grid view, a list view,
 * sign-out, login and info actions. onCreate binds the views, picks the header block (rl1 when the
 * stored login flag is set, rl2 otherwise) and creates both adapters once over the static arrFav.
 * Each onResume starts paging from page 0 into a fresh arrFav and then calls getFavouriteData, or
 * calls doLogin when no one is logged in. The grid and the list share one click listener, which
 * opens DetailActivity with the tapped quote's fields as extras.
 */
package com.raldarix.suave;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldarix.suave.API.APIHelper;
import com.raldarix.suave.adapters.FavGridAdapter;
import com.raldarix.suave.adapters.FavListAdapter;
import com.raldarix.suave.classes.Feeds;
import com.raldarix.suave.classes.FeedsResponse;
import com.raldarix.suave.globals.Globals;
import com.raldarix.suave.helper.HelperMethods;
import com.raldarix.suave.helper.LoadingDialog;
import com.raldarix.suave.helper.User;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileActivity extends Base_Activity {


    /**
     * Assigned in onCreate and again in onResume. The listeners and the network callback use it
     * for intents and preference reads.
     */
    Context context;
    TextView tvName, tvEmail, tvLogin;
    ImageView ivProfile, ivGrid, ivList, ivInfo, ivSignout;
    RelativeLayout rlGrid, rlList, rlInfo, rlSignout;
    GridView gridMyQuotes;
    ListView listMyQuotes;
    private TextView name;

    /**
     * Static and shared by both adapters. onResume swaps in a new list, and the adapters get it
     * only through setData once paging ends.
     */
    public static ArrayList<Feeds> arrFav = new ArrayList<>();
    FavListAdapter listAdapter;
    FavGridAdapter gridAdapter;
    /**
     * Zero-based page index sent with each favourites request. It is reset to 0 in onResume and
     * incremented after each page that returns status true.
     */
    int pageNo = 0;
    /**
     * Set to true by the list's scroll listener when the last row comes into view.
     */
    boolean fromListOnRefresh = false;
    private RelativeLayout rl1;
    private RelativeLayout rl2;
    private RelativeLayout rlBack;
    private RelativeLayout rlInfobtn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        setSelected(PROFILE);
        context = this;
        name = findViewById(R.id.tvHeadingDailyQuotes);
        currentActivityContext = this;
        CURRENT_SELECTED = PROFILE;
        rl1 = findViewById(R.id.rl1);
        rl2 = findViewById(R.id.rl2);
        tvLogin = findViewById(R.id.tvLogin);
        tvLogin.setOnClickListener(this);
        rlInfobtn = findViewById(R.id.rlInfobtn);
        rlInfobtn.setOnClickListener(this);
        rlBack = findViewById(R.id.rlBack);
        rlBack.setVisibility(View.GONE);
        ivProfile = (ImageView) findViewById(R.id.ivProfile);
        tvEmail = (TextView) findViewById(R.id.tvEmail);
        gridMyQuotes = (GridView) findViewById(R.id.gridMyQuotes);
        listMyQuotes = (ListView) findViewById(R.id.listMyQuotes);
        //set Default view as grid
        gridMyQuotes.setVisibility(View.VISIBLE);
        listMyQuotes.setVisibility(View.GONE);
        // The login flag is read with User.IS_USER_LOGIN_DEFAULT as its fallback. A logged-out
        // user sees the app name where the email would be, and the heading keeps its layout text.
        if (!User.getBooleean(User.IS_USER_LOGIN, User.IS_USER_LOGIN_DEFAULT, context)) {
            tvEmail.setText(getString(R.string.app_name));
        } else {
            tvEmail.setText(User.getString(User.EMAIL, "", context));
            name.setText(User.getString(User.NAME, "", context));
        }
        if (!User.getBooleean(User.IS_USER_LOGIN, User.IS_USER_LOGIN_DEFAULT, context)) {
            ivProfile.setBackgroundResource(R.drawable.pic_1);
        } else {
            // The stored image path, or an empty string when none is stored, is passed to
            // HelperMethods for ivProfile.
            HelperMethods.mySetRoundedImage(
                    context, ivProfile, User.getString(User.IMAGE_PATH,
                            "", context));
        }
        ivGrid = (ImageView) findViewById(R.id.ivGrid);
        ivList = (ImageView) findViewById(R.id.ivList);
        ivInfo = (ImageView) findViewById(R.id.ivInfo);
        ivSignout = (ImageView) findViewById(R.id.ivSignout);
        rlGrid = (RelativeLayout) findViewById(R.id.rlGrid);
        rlList = (RelativeLayout) findViewById(R.id.rlList);
        rlSignout = (RelativeLayout) findViewById(R.id.rlSignout);
        rlGrid.setOnClickListener(this);
        rlList.setOnClickListener(this);
        rlSignout.setOnClickListener(this);
        // Both adapters start on the arrFav list that exists at creation time.
        listAdapter = new FavListAdapter(context, arrFav);
        listMyQuotes.setAdapter(listAdapter);
        gridAdapter = new FavGridAdapter(context, arrFav);
        gridMyQuotes.setAdapter(gridAdapter);


        // Only the logged-in branch makes rlSignout visible. Otherwise its visibility is whatever
        // the layout sets.
        if (User.getBooleean(User.IS_USER_LOGIN, User.IS_USER_LOGIN_DEFAULT, context)) {
            rl1.setVisibility(View.VISIBLE);
            rl2.setVisibility(View.GONE);
            rlInfobtn.setVisibility(View.VISIBLE);
            rlSignout.setVisibility(View.VISIBLE);
        } else {
            rlInfobtn.setVisibility(View.VISIBLE);
            rl1.setVisibility(View.GONE);
            rl2.setVisibility(View.VISIBLE);
        }

        listMyQuotes.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                //postion of last visible item :
                final int lastItem = firstVisibleItem + visibleItemCount;
                // Returns while the first row is still on screen. For example, with 5 rows all
                // visible, firstVisibleItem is 0, so nothing happens.
                if (firstVisibleItem < 1) {
                    return;
                }
                //condition to start fetching from server
                if (lastItem == totalItemCount) {
                    // mPreLast keeps the count already handled, so repeated onScroll calls at the
                    // same bottom set the flag only once. The flag fires again only when lastItem
                    // changes.
                    if (mPreLast != lastItem) { //to avoid multiple calls for last item
                        mPreLast = lastItem;
                        fromListOnRefresh = true;
                    }
                }
            }
        });
        listMyQuotes.setOnItemClickListener(itemClick);
        gridMyQuotes.setOnItemClickListener(itemClick);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Signing out clears both the stored login flag and User.isLogin. It then opens Login
            // with FROM_LOG_IN_OUT set and finishes this activity.
            case R.id.rlSignout:
                User.setBooleean(User.IS_USER_LOGIN, false, context);
                User.isLogin = false;
                User.getInt(User.LOG_IN_TYPE, 0, context);
                Intent intent = new Intent(context, Login.class);
                intent.putExtra(User.FROM_LOG_IN_OUT, true);
                // With CLEAR_TOP, if Login is already in the task, the activities above it are
                // removed rather than a second Login being stacked.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                ((Activity) context).finish();
                break;
            case R.id.tvLogin:
                doLogin();
                break;
            // The grid_t and list_t drawables go on the chosen view's icon, and the plain
            // drawables go on the other one.
            case R.id.rlGrid:
                ivList.setBackgroundResource(R.drawable.list);
                gridMyQuotes.setVisibility(View.VISIBLE);
                listMyQuotes.setVisibility(View.GONE);
                ivGrid.setBackgroundResource(R.drawable.grid_t);
                break;
            case R.id.rlList:
                gridMyQuotes.setVisibility(View.GONE);
                listMyQuotes.setVisibility(View.VISIBLE);
                ivList.setBackgroundResource(R.drawable.list_t);
                ivGrid.setBackgroundResource(R.drawable.grid);
                break;
            case R.id.rlInfobtn:
                intentCall(context, Info.class);
                break;
        }
    }

    /**
     * Starts cls with no extras, using the passed context rather than the field.
     */
    public void intentCall(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        context = this;
        currentActivityContext = this;
        // Without these resets, each resume would request pages after the last one loaded and
        // append them to the previous results.
        pageNo = 0;
        arrFav = new ArrayList<>();
        if (User.getBooleean(User.IS_USER_LOGIN, User.IS_USER_LOGIN_DEFAULT, context)) {
            // The dialog opened here is closed only in getFavouriteData's final branches.
            LoadingDialog.showLoadingDialog(context, getString(R.string.loading));
            getFavouriteData();
        } else doLogin();
    }

    /**
     * Requests pages one after another: each page with status true is appended and the next page
     * is requested. The dialog closes and the adapters get the pages so far only when a page returns
     * status false, an error status or an empty reply, or the request fails. For example, if pages
     * 0 and 1 return true and page 2 returns false, that is three requests, and pageNo ends at 2.
     */
    public void getFavouriteData() {
        // Sends the stored user ID, or 0 if none is stored, together with the current pageNo. Each
        // further request is enqueued from the callback, so the chain does not deepen the call
        // stack.
        APIHelper.getInstance().getFavouriteData(User.getInt(User.ID, 0, context), pageNo).enqueue(new Callback<FeedsResponse>() {
            @Override
            public void onResponse(Call<FeedsResponse> call, Response<FeedsResponse> response) {
                if (response != null) {
                    // A non-2xx reply is treated like a missing body, which ends the paging.
                    FeedsResponse feedsResponse = response.isSuccessful() ? response.body() : null;
                    if (feedsResponse != null && feedsResponse.isStatus()) {
                        pageNo++;
                        arrFav.addAll(feedsResponse.getResults());
                        // The next request uses the pageNo that was just incremented.
                        getFavouriteData();
                    } else {
                        LoadingDialog.cancelLoadingDialog();
                        // Both adapters get the same list instance, so the grid and the list
                        // always show the same data.
                        listAdapter.setData(arrFav);
                        gridAdapter.setData(arrFav);
                    }
                }
            }

            @Override
            public void onFailure(Call<FeedsResponse> call, Throwable t) {
                LoadingDialog.cancelLoadingDialog();
                listAdapter.setData(arrFav);
                gridAdapter.setData(arrFav);
            }
        });
    }


    /**
     * Shared by the grid and the list. The row is read from the adapter that shows it, as arrFav
     * may already hold a newer, partial load.
     */
    AdapterView.OnItemClickListener itemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The item comes from the adapter bound to the clicked view and is cast to Feeds.
            Feeds feed = (Feeds) parent.getItemAtPosition(position);
            Intent detailActivity = new Intent(context, DetailActivity.class);
            detailActivity.putExtra(Globals.CATEGORY, feed.getCategory());
            detailActivity.putExtra(Globals.TEXT, feed.getQoutetext());
            detailActivity.putExtra(Globals.IS_LIKED, feed.getIs_liked());
            detailActivity.putExtra(Globals.LIKES, feed.getTotal_likes());
            detailActivity.putExtra(Globals.IMAGE_URL, feed.getQuoteImage());
            detailActivity.putExtra(Globals.QUOTE_ID, feed.getQuoteId());
            detailActivity.putExtra(Globals.KEY_WORDS, feed.getKeywords());
            detailActivity.putExtra(Globals.AUTHOR_NAME, feed.getAuthorName());
            startActivity(detailActivity);
        }
    };

    /**
     * Starts at 0 for each activity instance, and onResume does not reset it.
     */
    private int mPreLast = 0;
}
