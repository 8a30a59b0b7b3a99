/*
 * Shows a scrolling list of feed items fetched page by page through APIHelper, and switches to
 * search results whenever the search box holds text. Text changes and pull-to-refresh reset the
 * page counter and replace the list. Scrolling to the end while no request is running fetches the
 * next page and appends it, and the isRefreshed flag tells the callbacks whether to replace or
 * append. Feed and search share one list, one in-flight call field and the isLoading guard, but
 * each keeps its own page counters. On each view creation a stored countdown decides whether a
 * rate dialog appears, and a button starts a plain-text share intent.
 */
package com.raldarix.suave.Fragments;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.raldarix.suave.API.APIHelper;
import com.raldarix.suave.R;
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

public class HomeFragment extends Fragment {

    /**
     * Holds only the most recent feed or search request; both fetch methods cancel it before
     * replacing it.
     */
    Call<FeedsResponse> feedsResponseCall;
    Context context;
    TextView tvNetworkError;
    RecyclerView rvFeeds;
    FeedsRecyclerViewAdapter adapter;
    ProgressBar pb;
    private SwipeRefreshLayout swipeContainer;
    private EditText etSearch;
    ImageView tvCancel;
    Button btnShare;
    /**
     * Page counters: pageNo and totalPages belong to the plain feed, spageNo and stotalPages to
     * search. Each callback stores the server's page number and total, then adds one while below
     * the total, so the stored value is the next page to ask for.
     */
    int pageNo = 0, totalPages = 0, spageNo = 0, stotalPages = 0;

    public static String TAG = "newfeedactivity=";
    /**
     * The one list handed to the adapter; both fetch callbacks clear it or append to it, then call
     * notifyDataSetChanged.
     */
    ArrayList<Feeds> arrFeeds = new ArrayList<>();

    RecyclerView.OnScrollListener onScrollListener;

    /**
     * False makes the next successful reply replace the list; the scroll listener sets it true so
     * that reply appends a further page instead.
     */
    boolean isRefreshed = false;
    /**
     * True while a request is running, so the scroll listener starts no second page load; each
     * callback clears it, except on a cancelled call, since the call that replaced it is still
     * running.
     */
    boolean isLoading = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        Log.d(TAG, "enter");
        context = getContext();
        tvCancel = rootView.findViewById(R.id.tvCancel);
        tvNetworkError = rootView.findViewById(R.id.tvNetworkError);

        btnShare = rootView.findViewById(R.id.btnShare);
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openShareIntent();
            }
        });
        TextView tvHeadingDailyQuotes = rootView.findViewById(R.id.tvHeadingDailyQuotes);
        Globals.typeFace(context, tvHeadingDailyQuotes);
        pb = rootView.findViewById(R.id.pd);

        etSearch = rootView.findViewById(R.id.etSearch);
        // Each keystroke restarts loading from the first page: with text it searches, otherwise it
        // reloads the plain feed.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Replace rather than append, and keep the scroll listener from paging until this
                // reply arrives.
                isRefreshed = false;
                isLoading = true;
                // The search branch needs non-empty text other than exactly one space, so a lone
                // space reloads the plain feed, while two spaces are sent as a search.
                if (etSearch.getText() != null && etSearch.getText().length() > 0 && !etSearch.getText().toString().equalsIgnoreCase(" ")) {
                    spageNo = 0;
                    getSearchData(etSearch.getText().toString());
                } else {
                    pageNo = 0;
                    getFeedsData();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires onTextChanged, which reloads the plain feed from page 0.
                etSearch.setText("");
            }
        });

        swipeContainer = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeContainer);
        // Pull-to-refresh repeats the text watcher's choice between search and feed, starting
        // either one again from page 0.
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefreshed = false;
                isLoading = true;
                if (etSearch.getText() != null && etSearch.getText().length() > 0 && !etSearch.getText().toString().equalsIgnoreCase(" ")) {
                    spageNo = 0;
                    getSearchData(etSearch.getText().toString());
                } else {
                    pageNo = 0;
                    getFeedsData();
                }
            }
        });
        rvFeeds = (RecyclerView) rootView.findViewById(R.id.rvFeeds);

        // Countdown until the rate dialog: a stored 1 shows it, any other value is decremented and
        // saved. RaldaRixApp stores a first count of 3 on a new install, and the dialog's buttons
        // store the next one.
        int val = User.getInt(User.DIALOG_DISPLAY_COUNT_KEY,0,context);

        // The count is not changed while it reads 1; each answer in the dialog stores a new count.
        if (val == 1){
            showAlertDialog();
        }else {
            User.setInt(User.DIALOG_DISPLAY_COUNT_KEY,val-1,context);
        }

        onScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls can trigger a next-page load.
                if (dy > 0) {
                    if (!isLoading) {
                        visibleItemCount = mLayoutManager.getChildCount();
                        totalItemCount = mLayoutManager.getItemCount();
                        pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();
                        // Worked example: 5 visible rows starting at position 15 in a 20-item list
                        // give 5 + 15 >= 20, so the last row is on screen and the next page is
                        // requested.
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            // Moves the progress bar to the bottom of the parent so it shows below
                            // the list while the next page loads.
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) pb.getLayoutParams();
                            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                            pb.setLayoutParams(params);
                            pb.setVisibility(View.VISIBLE);
                            // Set before the request so that its reply appends instead of
                            // replacing.
                            isRefreshed = true;
                            if (Globals.isNetAvailable(context)) {
                                tvNetworkError.setVisibility(View.GONE);
                                swipeContainer.setRefreshing(false);
                                if (etSearch.getText() != null && etSearch.getText().length() > 0 && !etSearch.getText().toString().equalsIgnoreCase(" ")) {
                                    // Example: after a reply reporting page 2 of 3 the counter is
                                    // 3, and 3 < 3 fails, so no further request is sent and
                                    // isLoading stays false.
                                    if (spageNo < stotalPages) {
                                        isLoading = true;
                                        getSearchData(etSearch.getText().toString());
                                    }
                                } else {
                                    if (pageNo < totalPages) {
                                        isLoading = true;
                                        getFeedsData();
                                    }
                                }
                            }else {
                                tvNetworkError.setVisibility(View.VISIBLE);
                            }
                            // No request follows on the last page or offline, so nothing else
                            // would hide the bar.
                            if (!isLoading) {
                                pb.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        };
        rvFeeds.addOnScrollListener(onScrollListener);


        isRefreshed = false;
        adapter = new FeedsRecyclerViewAdapter(context, arrFeeds);
        rvFeeds.setAdapter(adapter);
        // mLayoutManager, which the scroll listener reads, is assigned here together with the
        // adapter.
        mLayoutManager = new LinearLayoutManager(context);
        rvFeeds.setLayoutManager(mLayoutManager);

        // The first page loads only when a network is available; otherwise the error text shows
        // and the list stays empty until a refresh or text change.
        if (Globals.isNetAvailable(context)) {
            isLoading = true;
            getFeedsData();
            tvNetworkError.setVisibility(View.GONE);
        }else {
            tvNetworkError.setVisibility(View.VISIBLE);
        }

        return rootView;
    }

    /**
     * Used only by the scroll listener to compare the visible range with the item count.
     */
    LinearLayoutManager mLayoutManager;
    int pastVisiblesItems, visibleItemCount, totalItemCount;

    /**
     * Requests page pageNo of the plain feed for the stored user id, showing the loading dialog
     * until a reply or a failure that was not a cancellation.
     */
    void getFeedsData() {

        LoadingDialog.showLoadingDialog(context, getString(R.string.loading));

        Log.d(TAG, User.getInt(User.ID, 0, context) + "  " + pageNo);
        // Only the latest call is kept in feedsResponseCall; an earlier one still running is
        // cancelled, so its late reply cannot replace or mix into the list.
        if (feedsResponseCall != null) feedsResponseCall.cancel();
        // 0 is passed as the default for the stored user id.
        feedsResponseCall = APIHelper.getInstance().getFeedsData(User.getInt(User.ID, 0, context), pageNo);
        feedsResponseCall.enqueue(new Callback<FeedsResponse>() {
            @Override
            public void onResponse(Call<FeedsResponse> call, Response<FeedsResponse> response) {
                // Any reply ends this request, so paging, the spinner and the dialog are released
                // on an unsuccessful one too.
                isLoading = false;
                swipeContainer.setRefreshing(false);
                if (response != null && response.isSuccessful()) {
                    FeedsResponse feedsResponse = response.body();

                    if (feedsResponse != null && feedsResponse.isStatus()) {
                        // The server's page number and total overwrite the local ones, so paging
                        // follows the reply rather than the request.
                        pageNo = feedsResponse.getPageno();
                        totalPages = feedsResponse.getTotalPage();
                        ArrayList<Feeds> arrFeedsTemp = feedsResponse.getResults();

                        // A reload or text change clears the old items first; a scroll load keeps
                        // them and appends.
                        if (!isRefreshed) {
                            if (null != arrFeeds){
                                if (arrFeeds.size() > 0) arrFeeds.clear();
                            }
                        }

                        arrFeeds.addAll(arrFeedsTemp);
                        Log.e("", "arrFeeds size : " + arrFeeds.size());
                        adapter.notifyDataSetChanged();

                        // Advances to the next page only while below the total, so this step never
                        // pushes pageNo past totalPages.
                        if (pageNo < totalPages) {
                            pageNo++;
                        }
                    }
                }
                LoadingDialog.cancelLoadingDialog();
                // The bottom bar is hidden only if it is showing, and the network error text is
                // hidden along with it.
                if (pb != null && pb.isShown()) {
                    pb.setVisibility(View.GONE);
                    tvNetworkError.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<FeedsResponse> call, Throwable t) {
                // A cancelled call was replaced by a newer one, which now owns the dialog, the
                // spinner and the isLoading flag, so nothing is reset here.
                if (call.isCanceled()) return;
                swipeContainer.setRefreshing(false);
                // The exception's text is shown to the user as a short toast.
                Toast.makeText(context, t.toString(), Toast.LENGTH_SHORT).show();
                LoadingDialog.cancelLoadingDialog();
                isLoading = false;
                if (pb != null && pb.isShown()) {
                    pb.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Same flow as getFeedsData, but for a search term with the "simple" type and the search
     * counter spageNo; it shares feedsResponseCall, so a search cancels a running feed load and
     * the reverse.
     */
    void getSearchData(String search) {

        LoadingDialog.showLoadingDialog(context, getString(R.string.loading));

        if (feedsResponseCall != null) feedsResponseCall.cancel();
        feedsResponseCall = APIHelper.getInstance().getSearchData(search, "simple", spageNo);
        feedsResponseCall.enqueue(new Callback<FeedsResponse>() {
            @Override
            public void onResponse(Call<FeedsResponse> call, Response<FeedsResponse> response) {
                // As in the feed callback, the spinner, paging and the dialog are released before
                // checking the response, so also on an unsuccessful reply.
                swipeContainer.setRefreshing(false);
                isLoading = false;
                if (response != null && response.isSuccessful()) {
                    FeedsResponse feedsResponse = response.body();

                    if (feedsResponse != null && feedsResponse.isStatus()) {
                        // Only the search counters change here; the feed's pageNo is left alone
                        // and is reset to 0 when the text is cleared.
                        spageNo = feedsResponse.getPageno();
                        stotalPages = feedsResponse.getTotalPage();
                        ArrayList<Feeds> arrFeedsTemp = feedsResponse.getResults();

                        if (!isRefreshed) {
                            if (null != arrFeeds){
                                if (arrFeeds.size() > 0) arrFeeds.clear();
                            }
                        }

                        arrFeeds.addAll(arrFeedsTemp);
                        adapter.notifyDataSetChanged();

                        if (spageNo < stotalPages) {
                            spageNo++;
                        }
                    }
                }
                LoadingDialog.cancelLoadingDialog();
                if (pb != null && pb.isShown()) {
                    pb.setVisibility(View.GONE);
                    tvNetworkError.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<FeedsResponse> call, Throwable t) {
                if (call.isCanceled()) return;
                Toast.makeText(context, t.toString(), Toast.LENGTH_SHORT).show();
                LoadingDialog.cancelLoadingDialog();
                swipeContainer.setRefreshing(false);
                isLoading = false;
                if (pb != null && pb.isShown()) {
                    pb.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * Full-screen, non-cancellable rate dialog that closes only through one of its four buttons,
     * each of which stores the next countdown value.
     */
    public void showAlertDialog(){

        final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.dialog_rate);
        dialog.setCancelable(false);

        TextView tvFacebook = dialog.findViewById(R.id.tvFacebook);
        TextView tvRateNow = dialog.findViewById(R.id.tvRateNow);
        TextView tvNoThanks = dialog.findViewById(R.id.tvNoThanks);
        TextView tvRemindLater = dialog.findViewById(R.id.tvRemindLater);

        tvFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri = Uri.parse("https://www.facebook.com/ExamplePage");
                Intent i = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(i);
                // 10 brings the dialog back on the tenth view creation after this: 10 is stored as
                // 9, and so on down to 2 stored as 1, and the next creation reads 1.
                User.setInt(User.DIALOG_DISPLAY_COUNT_KEY,10,context);
                dialog.dismiss();

            }
        });

        tvRateNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=" + context.getPackageName()));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No app handles market: links, so there is nothing to open.
                }
                // The countdown is reset even when no store app could be opened.
                User.setInt(User.DIALOG_DISPLAY_COUNT_KEY,10,context);
                dialog.dismiss();
            }
        });

        tvNoThanks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Globals.setReminderID(context,false);
                User.setInt(User.DIALOG_DISPLAY_COUNT_KEY,10,context);
                dialog.dismiss();
            }
        });

        tvRemindLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A count of 3 brings the dialog back sooner: 3 becomes 2, then 1, and the third
                // view creation after this shows it.
                User.setInt(User.DIALOG_DISPLAY_COUNT_KEY,3,context);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Sends the shared subject and a fixed promotional text with a link, as plain text, to an app
     * that accepts ACTION_SEND.
     */
    private void openShareIntent() {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(
                Intent.EXTRA_SUBJECT, Globals.SHARING_SUBJECT);
        shareIntent.putExtra(
                Intent.EXTRA_TEXT, "Daily quotes is free to download Android App\n" +
                        "Check this out! " + "http://tinyurl.com/ExampleApp");
        shareIntent.setType("text/plain");
        startActivity(shareIntent);
    }
}
