/*
 * Lists the logged-in user's favourites in two tabs. One tab holds server favourites shown as a
 * grid or a list, switched by a toggle; the other holds favourite quotations read from the local
 * database into a RecyclerView. onCreate wires the views, points both adapters at the static
 * arrFav and fills the recycler from database rows whose fav flag is 1. Each onResume resets
 * pageNo and arrFav, shows a loading dialog and starts getFavouriteData, which keeps requesting
 * the next page while the server reports status true, then hands the gathered list to both
 * adapters. Tapping a grid or list row opens DetailActivity with that feed's fields as extras.
 */
package com.raldarix.suave;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raldarix.suave.API.APIHelper;
import com.raldarix.suave.adapters.FavGridAdapter;
import com.raldarix.suave.adapters.FavListAdapter;
import com.raldarix.suave.adapters.QuotationsAdapter;
import com.raldarix.suave.classes.Feeds;
import com.raldarix.suave.classes.FeedsResponse;
import com.raldarix.suave.classes.QuoteModel;
import com.raldarix.suave.database.DB_Queries;
import com.raldarix.suave.globals.Globals;
import com.raldarix.suave.helper.LoadingDialog;
import com.raldarix.suave.helper.User;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FavActivity extends Base_Activity {

    public QuotationsAdapter adapter;
    private RelativeLayout btnQuotes, btnQuotations;
    ToggleButton btnGrid;
    TextView tvHeadingDailyQuotes;
    GridView gridMyQuotes;
    ListView listMyQuotes;
    /**
     * Static; both adapters are handed it through setData. onResume replaces it with a fresh list
     * before reloading.
     */
    public static ArrayList<Feeds> arrFav = new ArrayList<>();
    /**
     * Next page to request; getFavouriteData increments it after each page with status true, and
     * onResume resets it to 0.
     */
    int pageNo = 0;
    /**
     * Set by the list's scroll listener when a new end of the list is reached.
     */
    boolean fromListOnRefresh = false;
    FavGridAdapter gridAdapter;
    FavListAdapter listAdapter;
    public static String tag = "favActivity";
    public RecyclerView recyclerView;
    /**
     * Item count at which the end of the list was last recorded, so each new end position is
     * recorded only once.
     */
    private int mPreLast = 0;
    private RelativeLayout rl1, rl2, rl3;
    TextView tvLogin;
    private RelativeLayout rlBack;
    /**
     * Holds the latest page request; each page replaces it with the next call.
     */
    Call<FeedsResponse> feedsResponseCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fav);
        btnQuotes =findViewById(R.id.btnQuotes);
        tvHeadingDailyQuotes =findViewById(R.id.tvHeadingDailyQuotes);
        btnQuotes.setOnClickListener(this);

        btnQuotations =findViewById(R.id.btnQuotations);
        btnQuotations.setOnClickListener(this);

        currentActivityContext = this;
        // Marks the favourites entry as selected before updating the selection UI.
        CURRENT_SELECTED = FAV;
        setSelected(CURRENT_SELECTED);

        rlBack = findViewById(R.id.rlBack);
        rlBack.setVisibility(View.GONE);

        tvLogin = findViewById(R.id.tvLogin);
        tvLogin.setOnClickListener(this);

        rl1 = findViewById(R.id.rl);
        rl2 = findViewById(R.id.rl2);
        rl3 = findViewById(R.id.rl3);

        gridMyQuotes = findViewById(R.id.gridMyQuotes);
        listMyQuotes = findViewById(R.id.listMyQuotes);
        recyclerView = findViewById(R.id.recycler);

        // The grid is shown first, matching the toggle's unchecked state.
        gridMyQuotes.setVisibility(View.VISIBLE);
        listMyQuotes.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);

        // Both adapters start on the arrFav instance that exists now; after onResume replaces
        // arrFav, they show new data only when getFavouriteData calls setData.
        listAdapter = new FavListAdapter(context, arrFav);
        listMyQuotes.setAdapter(listAdapter);

        gridAdapter = new FavGridAdapter(context, arrFav);
        gridMyQuotes.setAdapter(gridAdapter);

        listMyQuotes.setOnScrollListener(new AbsListView.OnScrollListener() {

            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Records the end of the list once per new length. E.g. firstVisibleItem 3,
                // visibleItemCount 5 and totalItemCount 8 give lastItem 8, equal to the total, so
                // mPreLast becomes 8; later callbacks at 8 change nothing until the list grows.
                final int lastItem = firstVisibleItem + visibleItemCount;
                // While the first row is still visible the end is not recorded, so a list short
                // enough to fit on screen never sets the flag.
                if (firstVisibleItem < 1) {
                    return;
                }
                if (lastItem == totalItemCount) {
                    if (mPreLast != lastItem) {
                        mPreLast = lastItem;
                        fromListOnRefresh = true;
                    }
                }

            }
        });

        btnGrid = findViewById(R.id.btnGrid);
        btnGrid.setOnClickListener(this);
        btnGrid.setVisibility(View.VISIBLE);
        btnGrid.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checked shows the list and unchecked shows the grid.
                if (b) {
                    listMyQuotes.setVisibility(View.VISIBLE);
                    gridMyQuotes.setVisibility(View.GONE);
                } else {
                    listMyQuotes.setVisibility(View.GONE);
                    gridMyQuotes.setVisibility(View.VISIBLE);
                }
            }
        });

        listMyQuotes.setOnItemClickListener(itemClick);
        gridMyQuotes.setOnItemClickListener(itemClick);


        // rl1 is the content area for a logged-in user and rl2 is shown instead otherwise; rl3
        // stays hidden until the Quotations tab is chosen.
        if (User.getBooleean(User.IS_USER_LOGIN, User.IS_USER_LOGIN_DEFAULT, context)) {
            rl2.setVisibility(View.GONE);
            rl1.setVisibility(View.VISIBLE);
            rl3.setVisibility(View.GONE);
            Log.i("testingLoginPart", "If Part");
        } else {
            Log.i("testingLoginPart", "Else Part");
            rl2.setVisibility(View.VISIBLE);
            rl1.setVisibility(View.GONE);
            rl3.setVisibility(View.GONE);
        }

        DB_Queries db_queries = new DB_Queries(this);

        // The local variable list shadows the field of the same name, so the filtered rows go into
        // this.list; field initializers run before onCreate, so that field is not null here.
        List<QuoteModel> list = db_queries.getAllFromQuoteTables();

        for(int a=0; a<list.size(); a++){

            // Only rows whose fav flag is 1 are kept.
            if(list.get(a).getFav() == 1) {

                this.list.add(list.get(a));

            }
        }
        Log.i("testing", "QuoteText" + this.list.size());

        adapter =new QuotationsAdapter(this,this.list);

        // A LinearLayoutManager with its default vertical orientation, so the quotations stack as
        // rows.
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(getApplicationContext());

        recyclerView.setLayoutManager(gridLayoutManager);

        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerView.setAdapter(adapter);

    }

    private List<QuoteModel> list = new ArrayList<>();

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tvLogin:
                doLogin();
                break;
            case R.id.btnQuotes:
                DailyQuotes();
                break;
            case R.id.btnQuotations:
                Quotations();
                break;
        }
    }

    /**
     * Shared by the grid and the list; the extra keys match the ones DetailActivity reads.
     */
    AdapterView.OnItemClickListener itemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            // The row is read from the adapter that shows it, as arrFav may already hold a newer,
            // partial load.
            Feeds feed = (Feeds) adapterView.getItemAtPosition(position);
            Intent intent = new Intent(context, DetailActivity.class);
            intent.putExtra(Globals.CATEGORY, feed.getCategory());
            intent.putExtra(Globals.TEXT, feed.getQoutetext());
            intent.putExtra(Globals.IS_LIKED, feed.getIs_liked());
            intent.putExtra(Globals.LIKES, feed.getTotal_likes());
            intent.putExtra(Globals.IMAGE_URL, feed.getQuoteImage());
            intent.putExtra(Globals.QUOTE_ID, feed.getQuoteId());
            intent.putExtra(Globals.KEY_WORDS, feed.getKeywords());
            intent.putExtra(Globals.AUTHOR_NAME, feed.getAuthorName());

            startActivity(intent);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        context = this;
        currentActivityContext = this;
        pageNo = 0;
        // A fresh list replaces the old one, so refetched pages are not appended to earlier
        // results; the adapters keep the old list until the load finishes.
        arrFav = new ArrayList<>();

        Log.d(tag, "  is_user_its_time_login");

        // A logged-out user is sent to log in and no request is made.
        if (User.getBooleean(User.IS_USER_LOGIN, User.IS_USER_LOGIN_DEFAULT, context)) {
            LoadingDialog.showLoadingDialog(context, getString(R.string.loading));
            getFavouriteData();
        } else {
            doLogin();
        }
    }

    /**
     * Fetches one page and, on status true, appends its results and calls itself for the next
     * page. E.g. if pages 0 and 1 return status true and page 2 returns false, arrFav ends with
     * the results of pages 0 and 1 and pageNo is 2; only then do the adapters get the list and the
     * dialog close.
     */
    public void getFavouriteData() {
        Log.d(tag, User.getInt(User.ID, 0, context) + "  " + pageNo);
        feedsResponseCall = APIHelper.getInstance().getFavouriteData(User.getInt(User.ID, 0, context), pageNo);
        feedsResponseCall.enqueue(new Callback<FeedsResponse>() {
            @Override
            public void onResponse(Call<FeedsResponse> call, Response<FeedsResponse> response) {
                // An unsuccessful response ends the chain; the dialog closes but the adapters are
                // not updated, so pages gathered so far are not shown.
                if (response == null || !response.isSuccessful()) {
                    LoadingDialog.cancelLoadingDialog();
                    return;
                }
                FeedsResponse feedsResponse = response.body();
                if (feedsResponse.isStatus()) {
                    pageNo = pageNo + 1;
                    arrFav.addAll(feedsResponse.getResults());
                    getFavouriteData();
                } else {
                    LoadingDialog.cancelLoadingDialog();
                    listAdapter.setData(arrFav);
                    gridAdapter.setData(arrFav);
                }
            }

            // A network failure on any page likewise closes the dialog without updating the
            // adapters.
            @Override
            public void onFailure(Call<FeedsResponse> call, Throwable t) {
                LoadingDialog.cancelLoadingDialog();
            }
        });

    }

    /// button perform ////
    public void DailyQuotes() {
        // Shows the daily quotes area, or the login prompt, as the login check in onCreate does.
        recyclerView.setVisibility(View.GONE);
        boolean login = User.getBooleean(User.IS_USER_LOGIN, User.IS_USER_LOGIN_DEFAULT, context);
        rl1.setVisibility(login ? View.VISIBLE : View.GONE);
        rl2.setVisibility(login ? View.GONE : View.VISIBLE);
        rl3.setVisibility(View.GONE);
        btnGrid.setVisibility(View.VISIBLE);
        // Highlights the Daily Quotes button and clears the other one, the mirror of what
        // Quotations does.
        tvHeadingDailyQuotes.setText("Daily Quotes");
        btnQuotes.setBackgroundResource(R.color.light_gray2);
        btnQuotations.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Switches to the local favourite quotations: it shows the recycler and rl3, hides both
     * content panels and the grid toggle, and highlights the Quotations button.
     */
    public void Quotations() {


        recyclerView.setVisibility(View.VISIBLE);
        rl1.setVisibility(View.GONE);
        rl2.setVisibility(View.GONE);
        rl3.setVisibility(View.VISIBLE);
        btnGrid.setVisibility(View.GONE);
        tvHeadingDailyQuotes.setText("Quotations");
        btnQuotations.setBackgroundResource(R.color.light_gray2);
        btnQuotes.setBackgroundColor(Color.TRANSPARENT);
    }

}
