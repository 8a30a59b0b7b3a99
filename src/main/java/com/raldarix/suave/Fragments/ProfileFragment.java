/*
 * Shows the user's profile header and their favourite quotes, fetched page by page into the static
 * list arrFav and shown in either a grid or a list. onCreateView checks the stored login flag to
 * choose the header text, the avatar and which panel (rl1 or rl2) is visible, and then either
 * starts the fetch under a loading dialog or offers the login dialog. getFavouriteData calls
 * itself from its own callback so pages load one after another. Only the final callback hands
 * arrFav to both adapters and closes the dialog. Tapping a row opens DetailActivity with that
 * quote's fields, and signing out clears the login flag and returns to Login.
 */
package com.raldarix.suave.Fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.raldarix.suave.API.APIHelper;
import com.raldarix.suave.DetailActivity;
import com.raldarix.suave.Info;
import com.raldarix.suave.Login;
import com.raldarix.suave.R;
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

public class ProfileFragment extends Fragment implements View.OnClickListener {

    private RelativeLayout rlInfobtn;
    private RelativeLayout rl1, rl2;
    private RelativeLayout rlBack;
    private TextView name;

    Context context;
    TextView tvEmail;

    ListView listMyQuotes;
    GridView gridMyQuotes;

    ImageView ivList, ivGrid, ivInfo, ivSignout;
    RelativeLayout rlList, rlGrid, rlInfo, rlSignout;
    /**
     * Static and public, so it outlives any one fragment and other classes can read it;
     * onCreateView replaces it with a new empty list, so a reference taken earlier keeps the old
     * contents.
     */
    public static ArrayList<Feeds> arrFav = new ArrayList<>();
    FavListAdapter listAdapter;
    FavGridAdapter gridAdapter;
    TextView tvLogin;
    /**
     * Index of the next page to request; it grows by one only after a page with status true, and
     * onCreateView resets it to 0.
     */
    int pageNo = 0;
    /**
     * The most recent request in the paging chain, kept so that onCreateView can cancel it when
     * the view is built again.
     */
    Call<FeedsResponse> feedsResponseCall;
    /**
     * Set to true by the list's scroll listener each time the list reaches a new end.
     */
    boolean fromListOnRefresh = false;
    ImageView ivProfile;
    TextView tvName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's returned view is attached by the fragment
        // manager, not by the inflater.
        View v = inflater.inflate(R.layout.fragment_profile, container, false);
        context = getContext();
        name = (TextView) v.findViewById(R.id.tvHeadingDailyQuotes);
        rl1 = v.findViewById(R.id.rl1);
        rl2 = v.findViewById(R.id.rl2);
        tvLogin = v.findViewById(R.id.tvLogin);
        tvLogin.setOnClickListener(this);
        rlInfobtn = v.findViewById(R.id.rlInfobtn);
        rlInfobtn.setOnClickListener(this);
        rlBack = (RelativeLayout) v.findViewById(R.id.rlBack);
        rlBack.setVisibility(View.GONE);
        ivProfile = v.findViewById(R.id.ivProfile);
        tvEmail = v.findViewById(R.id.tvEmail);
        gridMyQuotes = v.findViewById(R.id.gridMyQuotes);
        listMyQuotes = v.findViewById(R.id.listMyQuotes);
        // Grid mode is the starting layout; the rlGrid and rlList cases in onClick swap the two
        // views and their icons.
        gridMyQuotes.setVisibility(View.VISIBLE);
        listMyQuotes.setVisibility(View.GONE);
        // When logged out, the email line shows the app name and the name header keeps its layout
        // text.
        if (User.getBooleean(User.IS_USER_LOGIN, User.IS_USER_LOGIN_DEFAULT, context)) {
            tvEmail.setText(User.getString(User.EMAIL, "", context));
            name.setText(User.getString(User.NAME, "", context));
        } else {
            tvEmail.setText(getString(R.string.app_name));
        }
        if (User.getBooleean(User.IS_USER_LOGIN, User.IS_USER_LOGIN_DEFAULT, context)) {
            // The avatar comes from the stored image path through HelperMethods; logged-out users
            // get a fixed drawable instead.
            HelperMethods.mySetRoundedImage(context, ivProfile, User.getString(User.IMAGE_PATH, "", context));
        } else {
            ivProfile.setBackgroundResource(R.drawable.pic_1);
        }

        ivGrid = v.findViewById(R.id.ivGrid);
        ivList = v.findViewById(R.id.ivList);
        ivInfo = v.findViewById(R.id.ivInfo);
        ivSignout = v.findViewById(R.id.ivSignout);
        rlGrid = v.findViewById(R.id.rlGrid);
        rlList = v.findViewById(R.id.rlList);
        rlSignout = v.findViewById(R.id.rlSignout);
        rlGrid.setOnClickListener(this);
        rlList.setOnClickListener(this);
        rlSignout.setOnClickListener(this);
        // Both adapters read the same list, so one click listener serves either view.
        listAdapter = new FavListAdapter(context, arrFav);
        listMyQuotes.setAdapter(listAdapter);
        gridAdapter = new FavGridAdapter(context, arrFav);
        gridMyQuotes.setAdapter(gridAdapter);

        // Logged in shows rl1 and the sign-out control and hides rl2; logged out reverses the
        // panels and leaves rlSignout at its layout default. The info button is shown in both
        // cases.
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
                // lastItem is one past the last visible index. Example: first visible 17, 3
                // visible and 20 in total gives 20, which equals the total, so mPreLast becomes 20
                // and later scroll events at that same end are ignored until the total grows.
                // Returning when firstVisibleItem is 0 skips lists whose top is still on screen.
                final int lastItem = firstVisibleItem + visibleItemCount;
                if (firstVisibleItem < 1) return;
                if (lastItem == totalItemCount && mPreLast != lastItem) {
                    mPreLast = lastItem;
                    fromListOnRefresh = true;
                }
            }
        });
        listMyQuotes.setOnItemClickListener(itemClick);
        gridMyQuotes.setOnItemClickListener(itemClick);
        // Paging restarts from page 0 with an empty list each time the view is created; the
        // adapters get this new list through setData when paging ends. A chain still running for
        // the earlier view is cancelled so it does not add to the new list.
        if (feedsResponseCall != null) feedsResponseCall.cancel();
        pageNo = 0;
        arrFav = new ArrayList<>();
        if (User.getBooleean(User.IS_USER_LOGIN, User.IS_USER_LOGIN_DEFAULT, context)) {
            // The dialog opened here is closed by getFavouriteData's last onResponse or by its
            // onFailure.
            LoadingDialog.showLoadingDialog(context, getString(R.string.loading));
            getFavouriteData();
        } else {
            // Logged-out users get no fetch; the login prompt appears as soon as the view is
            // built.
            doLogin();
        }

        return v;
    }

    @Override
    public void onClick(View view) {
        // Each id handled here was given this fragment as its click listener in onCreateView.
        switch (view.getId()) {
            case R.id.rlInfobtn:
                intentCall(context, Info.class);
                break;
            case R.id.tvLogin:
                doLogin();
                break;
            case R.id.rlGrid:
                // Each mode sets both icons so that only the active one uses its "_t" drawable.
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
            case R.id.rlSignout:
                // Both the stored flag and the in-memory User.isLogin are cleared before Login
                // starts. The cast needs getContext to have returned the host Activity, which is
                // then finished.
                User.setBooleean(User.IS_USER_LOGIN, false, context);
                User.isLogin = false;
                Intent intent = new Intent(context, Login.class);
                intent.putExtra(User.FROM_LOG_IN_OUT, true);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                ((Activity) context).finish();
                break;
        }
    }

    /**
     * Builds the intent from the given context but starts it through the fragment.
     */
    public void intentCall(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        startActivity(intent);
    }

    /**
     * One listener for both the list and the grid; it copies each field the detail screen reads
     * into extras.
     */
    AdapterView.OnItemClickListener itemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
            Intent intent = new Intent(context, DetailActivity.class);
            // The row comes from the adapter that shows it, which may still hold the list from
            // before the view was made again while arrFav is being fetched anew.
            Feeds fav = (Feeds) adapterView.getItemAtPosition(pos);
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

    // Loads favourites page by page until the server reports no more results
    public void getFavouriteData() {
        // Requests the current pageNo for the stored user ID, which is 0 when no ID is stored.
        feedsResponseCall = APIHelper.getInstance().getFavouriteData(User.getInt(User.ID, 0, context), pageNo);
        feedsResponseCall.enqueue(new Callback<FeedsResponse>() {
            @Override
            public void onResponse(Call<FeedsResponse> call, Response<FeedsResponse> response) {
                if (response != null) {
                    FeedsResponse resps = response.isSuccessful() ? response.body() : null;
                    // Each page with status true is appended and the next page requested. Example:
                    // pages 0–2 return true and page 3 false, so four requests run and pageNo ends
                    // at 3. An error status or empty reply ends the chain as status false does.
                    if (resps != null && resps.isStatus()) {
                        pageNo++;
                        arrFav.addAll(resps.getResults());
                        getFavouriteData();
                    } else {
                        LoadingDialog.cancelLoadingDialog();
                        // The adapters are refreshed once, after the last page or an error.
                        listAdapter.setData(arrFav);
                        gridAdapter.setData(arrFav);
                    }
                }
            }

            @Override
            public void onFailure(Call<FeedsResponse> call, Throwable t) {
                // A call cancelled by onCreateView returns here without touching the dialog or the
                // adapters, because the newer chain now owns them.
                if (call.isCanceled()) return;
                LoadingDialog.cancelLoadingDialog();
                // On a network failure, the pages that already arrived are still shown.
                listAdapter.setData(arrFav);
                gridAdapter.setData(arrFav);
            }
        });
    }

    /**
     * Shows a full-screen translucent prompt. OK dismisses it and opens Login with FOR_LOGIN set
     * to false, while Cancel or the back key only dismiss it. The empty listener on relMain makes
     * that panel consume its own taps.
     */
    public void doLogin() {
        Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_login);
        dialog.setCancelable(true);
        TextView tvOk = (TextView) dialog.findViewById(R.id.tvOk);
        TextView tvCancel = dialog.findViewById(R.id.tvCancel);
        RelativeLayout relMain = dialog.findViewById(R.id.relMain);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent = new Intent(context, Login.class);
                intent.putExtra(User.FOR_LOGIN, false);
                context.startActivity(intent);
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        relMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        dialog.show();
    }

    /**
     * The total item count at the last recorded end of the list; it starts at 0, so the first time
     * the end is reached it always counts as new.
     */
    private int mPreLast = 0;
}
