/*
 * Shows the user's favourite quotes under two tabs. "Daily Quotes" lists server feed items,
 * fetched page by page, in a grid or a list. "Quotations" lists the locally stored quotes whose
 * fav flag is 1. onCreateView wires the views, shows the signed-in panel or the sign-in prompt,
 * loads the local list, then either starts the paged fetch or opens the login dialog.
 * getFavouriteData fills the static arrFav and hands it to both feed adapters when its chain ends,
 * and a row tap in either view opens the detail screen.
 */
package com.raldarix.suave.Fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raldarix.suave.API.APIHelper;
import com.raldarix.suave.DetailActivity;
import com.raldarix.suave.Login;
import com.raldarix.suave.R;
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

public class FavouriteFragment extends Fragment implements View.OnClickListener {


    public static String tag = "favActivity";
    Context context;
    private RelativeLayout btnQuotations;
    private RelativeLayout btnQuotes;
    private RelativeLayout rlBack;
    private RelativeLayout rl1, rl2, rl3;
    TextView tvHeadingDailyQuotes, tvLogin;
    ListView listMyQuotes;
    GridView gridMyQuotes;
    ToggleButton btnGrid;
    FavListAdapter listAdapter;
    FavGridAdapter gridAdapter;
    public RecyclerView recyclerView;
    QuotationsAdapter adapter;
    /**
     * Next server page to request; starts at 0 and rises by one after each page whose status is
     * true.
     */
    int pageNo = 0;
    /**
     * Static, so it outlives any one view of this fragment; onCreateView replaces it with a fresh
     * list before each fetch.
     */
    public static ArrayList<Feeds> arrFav = new ArrayList<>();
    /**
     * The request in flight, kept so onCreateView can cancel it; each new page overwrites it, so a
     * cancel reaches only the latest request of the chain.
     */
    Call<FeedsResponse> feedsResponseCall;
    boolean fromListOnRefresh = false;

    /**
     * One past the last visible row the last time the list view reached its end; the scroll
     * listener compares against it so the same end is not flagged twice.
     */
    private int mPreLast = 0;
    /**
     * Local favourites for the Quotations tab; the recycler adapter holds this same object, which
     * is cleared and refilled in onCreateView.
     */
    private List<QuoteModel> list = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The pager makes this page beside the one shown, so it is built again each time it comes into
     * view: likes and a sign-in made on other pages then show.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            getParentFragmentManager().beginTransaction().detach(this).attach(this).commit();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favourites, container, false);


        context = getContext();
        btnQuotes = view.findViewById(R.id.btnQuotes);
        tvHeadingDailyQuotes = view.findViewById(R.id.tvHeadingDailyQuotes);
        btnQuotes.setOnClickListener(this);
        btnQuotations = view.findViewById(R.id.btnQuotations);
        btnQuotations.setOnClickListener(this);
        rlBack = view.findViewById(R.id.rlBack);
        rlBack.setVisibility(View.GONE);
        tvLogin = view.findViewById(R.id.tvLogin);
        tvLogin.setOnClickListener(this);
        rl1 = (RelativeLayout) view.findViewById(R.id.rl);
        rl2 = (RelativeLayout) view.findViewById(R.id.rl2);
        rl3 = (RelativeLayout) view.findViewById(R.id.rl3);


        gridMyQuotes = (GridView) view.findViewById(R.id.gridMyQuotes);
        listMyQuotes = (ListView) view.findViewById(R.id.listMyQuotes);

        recyclerView = view.findViewById(R.id.recycler);

        // The grid shows first and the Quotations recycler is hidden, matching btnGrid's unchecked
        // state.
        gridMyQuotes.setVisibility(View.VISIBLE);
        listMyQuotes.setVisibility(View.GONE);

        recyclerView.setVisibility(View.GONE);

        // Both adapters start on the current arrFav; arrFav is replaced further down, so they show
        // the earlier contents until the fetch ends and setData hands them the new list.
        listAdapter = new FavListAdapter(context, arrFav);
        listMyQuotes.setAdapter(listAdapter);

        gridAdapter = new FavGridAdapter(context, arrFav);
        gridMyQuotes.setAdapter(gridAdapter);

        listMyQuotes.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // lastItem is one past the last visible row: with rows 5 to 9 visible out of 10, 5
                // + 5 = 10 equals totalItemCount, so the end has been reached.
                final int lastItem = firstVisibleItem + visibleItemCount;

                // While the first row is still on screen the event is ignored, so a list short
                // enough to fit entirely is never flagged as scrolled to its end.
                if (firstVisibleItem < 1) {
                    return;
                }
                if (lastItem == totalItemCount) {
                    // mPreLast keeps repeated scroll events at the same end from setting the flag
                    // again; it only changes once the list length changes.
                    if (mPreLast != lastItem) {

                        mPreLast = lastItem;
                        fromListOnRefresh = true;
                    }
                }
            }
        });
        btnGrid = (ToggleButton) view.findViewById(R.id.btnGrid);

        btnGrid.setOnClickListener(this);
        btnGrid.setVisibility(View.VISIBLE);
        btnGrid.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                // Checked shows the list, unchecked the grid; both views get the same data through
                // setData, so switching keeps what was loaded.
                if (isChecked) {
                    listMyQuotes.setVisibility(View.VISIBLE);
                    gridMyQuotes.setVisibility(View.GONE);
                } else {
                    listMyQuotes.setVisibility(View.GONE);
                    gridMyQuotes.setVisibility(View.VISIBLE);
                }

            }
        });

        // One listener serves both views and reads the row from whichever view was tapped.
        listMyQuotes.setOnItemClickListener(itemClick);
        gridMyQuotes.setOnItemClickListener(itemClick);

        // The stored login flag picks the panel: rl1 for a signed-in user, rl2 for the sign-in
        // prompt, while rl3 belongs to the Quotations tab and stays hidden here.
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

        DB_Queries queries = new DB_Queries(context);

        // Every quote row is read and only those with fav equal to 1 kept; list outlives the view,
        // so clearing it first stops rows being added twice when the view is built again.
        List<QuoteModel> list2 = queries.getAllFromQuoteTables();
        list.clear();
        for (int i = 0; i < list2.size(); i++) {
            if (list2.get(i).getFav() == 1) {
                list.add(list2.get(i));
            }

        }
        Log.i("testing", "QuoteText" + list.size());
        adapter = new QuotationsAdapter(context, list);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);


        //API Call
        // A chain still running for the earlier view is cancelled so it does not add to the new
        // list.
        if (feedsResponseCall != null) feedsResponseCall.cancel();
        // The chain restarts from the first page into an empty list, as getFavouriteData requires.
        pageNo = 0;
        arrFav = new ArrayList<>();
        Log.d(tag, "  is_user_its_time_login");
        // check if it's time to login user
        if (User.getBooleean(User.IS_USER_LOGIN, User.IS_USER_LOGIN_DEFAULT, context)) {
            // This dialog is closed only when the chain ends, in onResponse or in an onFailure
            // that was not caused by a cancel.
            LoadingDialog.showLoadingDialog(context, getString(R.string.loading));
            getFavouriteData();
        } else {
            // A signed-out user gets the login dialog each time the view is built, and with the
            // rebuild in setUserVisibleHint that is each time the page comes into view.
            doLogin();
        }

        return view;
    }

    public void doLogin() {
        // A full-screen translucent dialog: OK closes it and opens the Login activity, while
        // Cancel or the back key only close it.
        Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_login);
        dialog.setCancelable(true);

        final TextView tvOk = (TextView) dialog.findViewById(R.id.tvOk);
        final TextView tvCancel = (TextView) dialog.findViewById(R.id.tvCancel);
        RelativeLayout relMain = dialog.findViewById(R.id.relMain);

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                Intent intent = new Intent(context, Login.class);
                // FOR_LOGIN is passed as false to the Login activity.
                intent.putExtra(User.FOR_LOGIN, false);
                context.startActivity(intent);

            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The empty listener makes the main panel take its own clicks, so a tap on it does
        // nothing.
        relMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        dialog.show();

    }

    @Override
    public void onClick(View v) {
        // btnGrid also sends its clicks here but matches no case; its switching is done by its
        // checked-change listener.
        switch (v.getId()) {
            case R.id.btnQuotations:
                Quotations();
                break;

            case R.id.btnQuotes:
                DailyQuotes();
                break;

            case R.id.tvLogin:
                doLogin();
                break;

        }
    }

    public void DailyQuotes() {

        // Returns to the feed tab; the grid or list under rl1 keeps whatever it already holds,
        // since nothing is fetched here.
        recyclerView.setVisibility(View.GONE);
        // The same content or login prompt as onCreateView shows.
        boolean signedIn = User.getBooleean(User.IS_USER_LOGIN, User.IS_USER_LOGIN_DEFAULT, context);
        rl1.setVisibility(signedIn ? View.VISIBLE : View.GONE);
        rl2.setVisibility(signedIn ? View.GONE : View.VISIBLE);
        rl3.setVisibility(View.GONE);
        btnGrid.setVisibility(View.VISIBLE);

        // The header text and the tab backgrounds mark the active tab; Quotations sets them the
        // other way round.
        tvHeadingDailyQuotes.setText("Daily Quotes");
        btnQuotes.setBackgroundResource(R.color.light_gray2);
        btnQuotations.setBackgroundColor(Color.TRANSPARENT);
    }

    public void Quotations() {

        // Shows the local favourites and rl3 whether or not the user is signed in, and hides the
        // grid toggle, which only applies to the feed.
        recyclerView.setVisibility(View.VISIBLE);
        rl1.setVisibility(View.GONE);
        rl2.setVisibility(View.GONE);
        rl3.setVisibility(View.VISIBLE);
        btnGrid.setVisibility(View.GONE);
        tvHeadingDailyQuotes.setText("Quotations");
        btnQuotations.setBackgroundResource(R.color.light_gray2);
        btnQuotes.setBackgroundColor(Color.TRANSPARENT);
    }


    /**
     * Fetches page pageNo and calls itself for the next page as long as the server reports status
     * true. Pages accumulate in arrFav. The first status false, error status, empty reply or failure
     * ends the chain, hides the loading dialog and hands the pages so far to both adapters. The
     * caller must reset pageNo to 0 first.
     */
    public void getFavouriteData() {
        Log.d(tag, User.getInt(User.ID, 0, context) + "  " + pageNo);
        // The user id falls back to 0 when none is stored.
        feedsResponseCall = APIHelper.getInstance().getFavouriteData(User.getInt(User.ID, 0, context), pageNo);
        feedsResponseCall.enqueue(new Callback<FeedsResponse>() {
            @Override
            public void onResponse(Call<FeedsResponse> call, Response<FeedsResponse> response) {
                if (response != null) {
                    // An HTTP error status yields a null body here, so it ends the chain just like
                    // a status of false.
                    FeedsResponse feedsResponse = response.isSuccessful() ? response.body() : null;
                    if (feedsResponse != null && feedsResponse.isStatus()) {
                        // Example: pages 0 and 1 return status true and page 2 returns false;
                        // arrFav then holds two pages of results, page 3 is never requested, and
                        // pageNo is left at 2.
                        pageNo++;
                        arrFav.addAll(feedsResponse.getResults());
                        getFavouriteData();
                    } else {
                        LoadingDialog.cancelLoadingDialog();
                        listAdapter.setData(arrFav);
                        gridAdapter.setData(arrFav);

                    }
                }

            }

            @Override
            public void onFailure(Call<FeedsResponse> call, Throwable t) {
                // A cancel comes from onCreateView building a new view; returning here leaves the
                // dialog it opened to the new chain and keeps stale pages out of the new adapters.
                if (call.isCanceled()) return;
                LoadingDialog.cancelLoadingDialog();
                listAdapter.setData(arrFav);
                gridAdapter.setData(arrFav);
            }
        });
    }

    AdapterView.OnItemClickListener itemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            Intent intent = new Intent(context, DetailActivity.class);
            // The row comes from the adapter that shows it, which may still hold the list from
            // before the view was made again while arrFav is being fetched anew.
            Feeds fav = (Feeds) parent.getItemAtPosition(position);
            // Each field the detail screen needs travels as an extra under its Globals key.
            intent.putExtra(Globals.CATEGORY, fav.getCategory());
            intent.putExtra(Globals.TEXT, fav.getQoutetext());
            intent.putExtra(Globals.IS_LIKED, fav.getIs_liked());
            intent.putExtra(Globals.LIKES, fav.getTotal_likes());
            intent.putExtra(Globals.IMAGE_URL, fav.getQuoteImage());
            intent.putExtra(Globals.QUOTE_ID, fav.getQuoteId());
            intent.putExtra(Globals.KEY_WORDS, fav.getKeywords());
            intent.putExtra(Globals.AUTHOR_NAME, fav.getAuthorName());
            startActivity(intent);

        }
    };
}
