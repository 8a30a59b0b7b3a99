/*
 * Shows a paged list of feed items that switches to a paged search while the search box holds
 * text, with one shared list, one adapter and one Retrofit call in progress at a time. Page 0 is
 * loaded through loadFirstPage from onResume, from a pull-to-refresh or from any edit of the
 * search box. The scroll listener asks for later pages once the last row comes into view. Both
 * request methods write into arrFeeds and keep their own page counters, and they clear the list
 * first unless isRefreshed marks the request as an appended page. On creation the screen also
 * counts down a stored number that decides when the rate dialog appears.
 */
package com.raldarix.suave;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.raldarix.suave.API.APIHelper;
import com.raldarix.suave.adapters.FeedsRecyclerViewAdapter;
import com.raldarix.suave.classes.Feeds;
import com.raldarix.suave.classes.FeedsResponse;
import com.raldarix.suave.globals.Globals;
import com.raldarix.suave.helper.LoadingDialog;
import com.raldarix.suave.helper.User;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewFeedsActivity extends Base_Activity {

    public static String TAG = "newfeedactivity=";
    /**
     * pageNo is the feed page the next request asks for. A successful response sets it from the
     * server and then moves it one ahead while it is below totalPages.
     */
    int pageNo = 0, totalPages = 0;
    /**
     * The same pair for search mode, kept apart from the feed counters so each mode pages on its
     * own.
     */
    int spageNo = 0, stotalPages = 0;
    Context context;
    /**
     * Holds the single request in progress for either mode. Each new request cancels it first, and
     * the cancelled call's onFailure returns early.
     */
    Call<FeedsResponse> feedsResponseCall;
    RecyclerView rvFeeds;
    ImageView tvCancel;
    /**
     * The list shared with every adapter built in onResume. It is changed in place and never
     * reassigned, so the current adapter sees the changes after notifyDataSetChanged.
     */
    ArrayList<Feeds> arrFeeds = new ArrayList<>();
    FeedsRecyclerViewAdapter adapter;
    Button btnShare;
    ProgressBar pb;
    /**
     * When false, the next response replaces the list. When true, the response is appended. Only
     * the scroll listener sets it to true, when it asks for a further page.
     */
    boolean isRefreshed = false;
    /**
     * True from the start of a request until its callback runs. The scroll listener checks it so a
     * second page request is not started meanwhile.
     */
    boolean isLoading = false;
    LinearLayoutManager mLayoutManager;
    /**
     * Scratch values recomputed by the scroll listener on each downward scroll.
     */
    int visibleItemCount;
    int totalItemCount;
    int pastVisiblesItems;
    private EditText etSearch;
    private SwipeRefreshLayout swipeContainer;
    private int mPreLast = 0;
    public TextView tvNetworkError;


    RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (dy > 0) {// check for scroll down
                if (!isLoading) {
                    visibleItemCount = mLayoutManager.getChildCount();
                    totalItemCount = mLayoutManager.getItemCount();
                    pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();
                    // True when the visible rows reach the end. For example, with 10 items, the
                    // first visible at 4 and 6 visible, 4 + 6 = 10, which equals the total.
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        // Pins the progress bar to the parent's bottom so it shows under the list
                        // while the next page loads.
                        RelativeLayout.LayoutParams lparams = (RelativeLayout.LayoutParams) pb.getLayoutParams();
                        lparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        pb.setLayoutParams(lparams);
                        // Marks the coming response as an appended page, so the callback adds to
                        // arrFeeds instead of clearing it.
                        isRefreshed = true;
                        if (Globals.isNetAvailable(context)) {/// for network
                            tvNetworkError.setVisibility(View.GONE);
                            swipeContainer.setRefreshing(false);
                            // An empty box, or one holding exactly one space, means feed mode.
                            // loadFirstPage uses the same test, so both paths pick the same mode.
                            if (etSearch.getText() == null || etSearch.getText().length() <= 0 || etSearch.getText().toString().equalsIgnoreCase(" ")) {
                                // Requests stop once the callback has moved pageNo up to
                                // totalPages.
                                if (pageNo < totalPages) {
                                    isLoading = true;
                                    pb.setVisibility(View.VISIBLE);
                                    getFeedsData();
                                }
                            } else {
                                if (spageNo < stotalPages) {
                                    isLoading = true;
                                    pb.setVisibility(View.VISIBLE);
                                    getSearchData(etSearch.getText().toString());
                                }
                            }
                        } else {
                            // When offline, only the error text is shown. isLoading stays false,
                            // so the next downward scroll tries again.
                            tvNetworkError.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Wires the views and listeners. The adapter and layout manager are attached later in
        // onResume, which also starts the first load.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_feeds);
        Log.d(TAG, "enter");
        // The returned boolean is not used here. On API 23 and above without the permission, the
        // call opens the system request.
        isStoragePermissionGranted();
        context = this;
        tvCancel = (ImageView) findViewById(R.id.tvCancel);
        tvNetworkError = (TextView) findViewById(R.id.tvNetworkError);
        btnShare = (Button) findViewById(R.id.btnShare);
        btnShare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openShareIntent();
            }
        });

        TextView tvHeadingDailyQuotes = (TextView) findViewById(R.id.tvHeadingDailyQuotes);
        Globals.typeFace(context, tvHeadingDailyQuotes);
        pb = (ProgressBar) findViewById(R.id.pd);
        etSearch = (EditText) findViewById(R.id.etSearchCategory);
        CURRENT_SELECTED = HOME;
        setSelected(CURRENT_SELECTED);
        etSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Each edit restarts from page 0 of whichever mode the new text selects. isLoading
                // holds off the scroll listener until the response arrives.
                isRefreshed = false;
                isLoading = true;
                loadFirstPage();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the box goes through the text watcher above, which reloads the feed's
                // first page.
                etSearch.setText("");
            }
        });
        // Setup refresh listener which triggers new data loading

        swipeContainer = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh replaces the list with page 0 of the active mode.
                isRefreshed = false;
                isLoading = true;
                loadFirstPage();
            }
        });
        rvFeeds = (RecyclerView) findViewById(R.id.rvFeeds);
        // Counts down once per creation, and the rate dialog shows when it equals 1. E.g. after
        // "Remind later" stores 3, it goes 3→2→1 and the dialog appears on the third creation.
        // RaldaRixApp stores that same first count of 3 on a new install.
        int dialogDisplayCount = User.getInt(User.DIALOG_DISPLAY_COUNT_KEY, 0, context);
        if (dialogDisplayCount == 1) {
            // While the dialog shows, the count is not lowered. It stays at 1, so the dialog
            // returns on each creation until one of its buttons stores a new value.
            showAlertDialog();
        } else {
            // A count of 0 or below only keeps falling, for example 0 becomes -1 and then -2. So
            // the dialog needs a stored count of 1 or more before it can ever appear.
            User.setInt(User.DIALOG_DISPLAY_COUNT_KEY, dialogDisplayCount - 1, context);
        }
        // The listener reads mLayoutManager, which is assigned in onResume. onResume runs before
        // the user can scroll.
        rvFeeds.addOnScrollListener(onScrollListener);
    }


    /**
     * Requests feed page pageNo for the stored user id. On success it replaces or extends
     * arrFeeds, depending on isRefreshed, and then moves pageNo to the next page.
     */
    void getFeedsData() {
        // The loading dialog is closed in both callbacks. A cancelled call skips closing it and
        // leaves that to the request that replaced it.
        LoadingDialog.showLoadingDialog(context, getString(R.string.loading));
        Log.d(TAG, User.getInt(User.ID, 0, context) + "  " + pageNo);
        // An earlier call still running is cancelled, so its late answer cannot replace the list.
        if (feedsResponseCall != null) feedsResponseCall.cancel();
        feedsResponseCall = APIHelper.getInstance().getFeedsData(User.getInt(User.ID, 0, context), pageNo);
        feedsResponseCall.enqueue(new Callback<FeedsResponse>() {
            @Override
            public void onResponse(Call<FeedsResponse> call, Response<FeedsResponse> response) {
                swipeContainer.setRefreshing(false);
                isLoading = false;
                // Unsuccessful replies, and bodies whose status flag is false, leave the list and
                // counters unchanged but still close the dialog below.
                if (response != null && response.isSuccessful()) {
                    FeedsResponse resp = response.body();
                    if (resp.isStatus()) {
                        pageNo = resp.getPageno();
                        totalPages = resp.getTotalPage();
                        ArrayList<Feeds> arrFeedsTemp = resp.getResults();
                        // A first-page load empties the list before adding, so a refresh or a mode
                        // switch does not mix old rows with new ones.
                        if (!isRefreshed) {
                            if (arrFeeds != null && arrFeeds.size() > 0) {
                                arrFeeds.clear();
                            }
                        }
                        arrFeeds.addAll(arrFeedsTemp);

                        Log.e("", "arrFeeds size : " + arrFeeds.size());

                        // The adapter wraps arrFeeds itself, so a full refresh is enough to show
                        // the added rows.
                        adapter.notifyDataSetChanged();
                        // Server page plus one is the next page to request, capped at totalPages.
                        // For example, page 2 of 5 gives 3, while page 5 of 5 stays 5.
                        if (pageNo < totalPages) {
                            pageNo++;
                        }
                    }
                }
                LoadingDialog.cancelLoadingDialog();
                // Hides the bottom spinner that the scroll listener showed, but only if it is on
                // screen.
                if (pb != null) {
                    if (pb.isShown()) {
                        pb.setVisibility(View.GONE);
                        tvNetworkError.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<FeedsResponse> call, Throwable t) {
                // A cancelled call was replaced by a newer request, which owns the dialog, the
                // spinner and isLoading, so nothing is reset here.
                if (call.isCanceled()) return;
                swipeContainer.setRefreshing(false);
                Toast.makeText(context, t.toString(), Toast.LENGTH_SHORT).show();
                LoadingDialog.cancelLoadingDialog();
                isLoading = false;
                if (pb != null) {
                    if (pb.isShown()) {
                        pb.setVisibility(View.GONE);
                    }
                }
            }
        });
    }


    /**
     * Same flow as getFeedsData, but for the search text, with spageNo and stotalPages in place of
     * the feed counters.
     */
    void getSearchData(String search) {
        LoadingDialog.showLoadingDialog(context, getString(R.string.loading));
        // Shares feedsResponseCall with the feed request, so a search cancels a pending feed page
        // and a feed request cancels a pending search.
        if (feedsResponseCall != null) feedsResponseCall.cancel();
        feedsResponseCall = APIHelper.getInstance().getSearchData(search, "simple", spageNo);
        feedsResponseCall.enqueue(new Callback<FeedsResponse>() {
            @Override
            public void onResponse(Call<FeedsResponse> call, Response<FeedsResponse> response) {
                // As in the feed call, the swipe spinner stops on every response, whatever its
                // status.
                swipeContainer.setRefreshing(false);
                isLoading = false;
                if (response != null && response.isSuccessful()) {
                    FeedsResponse resp = response.body();
                    if (resp.isStatus()) {
                        spageNo = resp.getPageno();
                        stotalPages = resp.getTotalPage();
                        ArrayList<Feeds> arrFeedsTemp = resp.getResults();
                        // As in the feed path, only a page requested by scrolling keeps the rows
                        // already shown.
                        if (!isRefreshed) {
                            if (arrFeeds != null && arrFeeds.size() > 0) {
                                arrFeeds.clear();
                            }
                        }
                        arrFeeds.addAll(arrFeedsTemp);
                        adapter.notifyDataSetChanged();
                        // For example, page 0 of 3 from the server makes the next search page 1.
                        if (spageNo < stotalPages) {
                            spageNo++;
                        }
                    }
                }
                LoadingDialog.cancelLoadingDialog();
                if (pb != null) {
                    if (pb.isShown()) {
                        pb.setVisibility(View.GONE);
                        tvNetworkError.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<FeedsResponse> call, Throwable t) {
                if (call.isCanceled()) return;
                Toast.makeText(context, t.toString(), Toast.LENGTH_SHORT).show();
                LoadingDialog.cancelLoadingDialog();
                swipeContainer.setRefreshing(false);
                isLoading = false;
                if (pb != null) {
                    if (pb.isShown()) {
                        pb.setVisibility(View.GONE);
                    }
                }
            }
        });
    }


    /**
     * Runs on every return to the screen. It rebinds a new adapter and layout manager to the same
     * arrFeeds list. isRefreshed is false, so the response replaces the list with the first page of
     * the active mode, as a pull-to-refresh does.
     */
    @Override
    protected void onResume() {
        super.onResume();
        currentActivityContext = NewFeedsActivity.this;
        isRefreshed = false;
        // Builds a new adapter over the same list each time. Later callbacks notify this one
        // because they read the adapter field.
        adapter = new FeedsRecyclerViewAdapter(context, arrFeeds);
        rvFeeds.setAdapter(adapter);
        mLayoutManager = new LinearLayoutManager(context);
        rvFeeds.setLayoutManager(mLayoutManager);
        if (Globals.isNetAvailable(context)) {
            isLoading = true;
            loadFirstPage();
            tvNetworkError.setVisibility(View.GONE);
        } else {
            // When offline, no request is made, so the list keeps whatever it last held.
            tvNetworkError.setVisibility(View.VISIBLE);
        }
    }

    /** Page 0 of the feed, or of the search when the box holds text. */
    private void loadFirstPage() {
        // Only an empty box or a single space counts as blank. Any other text, even two spaces,
        // runs a search.
        if (etSearch.getText() == null || etSearch.getText().length() <= 0 || etSearch.getText().toString().equalsIgnoreCase(" ")) {
            // Only the active mode's counter is reset. The other mode's counter keeps its last
            // value until its own mode reloads from here.
            pageNo = 0;
            getFeedsData();
        } else {
            spageNo = 0;
            getSearchData(etSearch.getText().toString());
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Shows a full-screen rate prompt that back does not close. The user must pick one of its four
     * buttons, and each stores the next countdown value and dismisses it.
     */
    public void showAlertDialog() {
        final Dialog dialog = new Dialog(NewFeedsActivity.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_rate);
        dialog.setCancelable(false);

        TextView tvFacebook = (TextView) dialog.findViewById(R.id.tvFacebook);
        TextView tvRateNow = (TextView) dialog.findViewById(R.id.tvRateNow);
        TextView tvNoThanks = (TextView) dialog.findViewById(R.id.tvNoThanks);
        TextView tvRemindLater = (TextView) dialog.findViewById(R.id.tvRemindLater);

        tvFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("https://social.example/apppage");
                Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(likeIng);
                User.setInt(User.DIALOG_DISPLAY_COUNT_KEY, 10, context);
                dialog.dismiss();
            }
        });

        tvRateNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent goToMarket = new Intent(Intent.ACTION_VIEW);
                // A market: link to this app's own package id.
                goToMarket.setData(Uri.parse("market://details?id=" + getPackageName()));
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    // No app handles market: links, so there is nothing to open.
                }
                User.setInt(User.DIALOG_DISPLAY_COUNT_KEY, 10, context);
                dialog.dismiss();
            }
        });

        // Stores 10, so the prompt returns after ten more countdown steps, as after "Facebook" and
        // "Rate now".
        tvNoThanks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Globals.setReminderID(getApplicationContext(), false);
                User.setInt(User.DIALOG_DISPLAY_COUNT_KEY, 10, context);
                dialog.dismiss();
            }
        });

        tvRemindLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                User.setInt(User.DIALOG_DISPLAY_COUNT_KEY, 3, context);
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Sends a fixed plain-text message with the shared subject to an app that handles ACTION_SEND.
     */
    private void openShareIntent() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, Globals.SHARING_SUBJECT);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Daily quotes is free to download Android App\nCheck this out! http://link.example/app");
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
    }

    /**
     * Returns true when WRITE_EXTERNAL_STORAGE is already held, and always below API 23, where it
     * is granted at install. Otherwise it starts the runtime request with code 1 and returns false
     * before the user answers.
     */
    public  boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v(TAG,"Permission is granted");
                return true;
            } else {

                Log.v(TAG,"Permission is revoked");
                // The user's answer arrives later through onRequestPermissionsResult, not through
                // this return value.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        }
        else { //permission is automatically granted on sdk<23 upon installation
            Log.v(TAG,"Permission is granted");
            return true;
        }
    }
}
