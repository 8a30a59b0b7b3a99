/*
 * Home screen that lists quotes in a pull-to-refresh list with a swing-in animation, loaded page
 * by page through Webservices. Two paging tracks share templistOfFeeds: pageNo/totalPages for the
 * plain feed, filled by getQuotesResponce, and sPageNo/sTotalPages for search, filled by
 * onSuccessWebservice. After a load the list is copied into Feeds.listOfFeeds, which the detail
 * screen reads, and the adapters are notified. Reaching the bottom asks for the next page of
 * whichever track the search box selects, and init also counts down to a rate dialog.
 */
package com.raldarix.suave;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldarix.suave.adapters.FeedsActivityAdapter;
import com.raldarix.suave.classes.Feeds;
import com.raldarix.suave.globals.Globals;
import com.raldarix.suave.helper.Debuger;
import com.raldarix.suave.helper.LoadingDialog;
import com.raldarix.suave.helper.PullToRefreshListView;
import com.raldarix.suave.helper.User;
import com.raldarix.suave.helper.Webservices;
import com.google.android.gms.common.api.GoogleApiClient;
import com.nhaarman.listviewanimations.appearance.simple.SwingBottomInAnimationAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Feeds_Activity extends Base_Activity  implements OnTaskCompleted
{
	Button btnMenu;
	Button btnShare;
	Context context;
	/**
	 * Static, so it refers to the view of the most recently created instance; onResume hides it
	 * before a first load.
	 */
	public static TextView tvNetworkError;
	/**
	 * Static, so loaded quotes outlive this activity instance; onResume skips the first load while
	 * it still holds items.
	 */
	public static ArrayList<Feeds> templistOfFeeds = new ArrayList<Feeds>();
	private FeedsActivityAdapter adapter;
	PullToRefreshListView lvQoutes;
	/**
	 * Last plain-feed page requested or received; -1 means none yet, so the first getData raises
	 * it to 0 and asks for page 0.
	 */
	public static int pageNo = -1;
	public static int totalPages = 0;
	ProgressBar pb;
	private String TAG = "Feeds_Activity ";
	/**
	 * Item count at which the last load-more started; the scroll listener fires again only once
	 * the count differs.
	 */
	private int mPreLast = 0;
	/**
	 * Next search page to request; onSuccessWebservice sets it from the response and advances it
	 * while pages remain.
	 */
	int sPageNo = 0;
	int sTotalPages = 0;
	private EditText etSearch;
	private GoogleApiClient mClient;
	private static final int ANIMATION_DURATION_MILLIS = 500;
	SwingBottomInAnimationAdapter swingBottomInAnimationAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		context = this;
		currentActivityContext = this;
		init();
		CURRENT_SELECTED = HOME;
		setSelected(CURRENT_SELECTED);
		
	}

	private void init()
	{
		setlayout(R.layout.activity_news_feeds);
		pb = (ProgressBar) findViewById(R.id.pd);
		tvNetworkError = (TextView) findViewById(R.id.tvNetworkError);

		btnShare = (Button) findViewById(R.id.btnShare);
		btnShare.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				openShareIntent();
				
			}
		});
		TextView tvHeading = (TextView) findViewById(R.id.tvHeadingDailyQuotes);
		Globals.typeFace(context, tvHeading);
		lvQoutes = (PullToRefreshListView) findViewById(R.id.lvQuotes);
		adapter = new FeedsActivityAdapter(context);
		// The animation adapter wraps the list adapter and is what the list shows, so both are
		// notified after data changes.
		swingBottomInAnimationAdapter = new SwingBottomInAnimationAdapter(adapter);
		swingBottomInAnimationAdapter.setAbsListView(lvQoutes);
		swingBottomInAnimationAdapter.getViewAnimator().setAnimationDurationMillis(ANIMATION_DURATION_MILLIS);

		lvQoutes.setAdapter(swingBottomInAnimationAdapter);

		lvQoutes.setOnRefreshListener(new com.raldarix.suave.helper.PullToRefreshListView.OnRefreshListener() 
		{

			@Override
			public void onRefresh() 
			{
				// Reloads page 0 with the false flag, so getQuotesResponce clears the list first.
				if(Globals.isNetworkAvailable(context, true))
				{
					// Resetting mPreLast lets the bottom-of-list trigger fire again for the
					// reloaded list.
					pageNo = mPreLast = 0;
					Webservices.getQuotes(context, 0, false);
				}
				
			}
		});
		
		
		lvQoutes.setOnScrollListener(new AbsListView.OnScrollListener() 
		{
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) 
			{
				
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) 
			{
				// E.g. rows 10 to 19 visible out of 20 give lastItem 20, equal to totalItemCount,
				// so one load-more starts and mPreLast becomes 20; later scroll events at 20 are
				// ignored until more rows arrive.
				final int lastItem = firstVisibleItem + visibleItemCount;

				// Nothing loads while the first row is still on screen, which also covers a list
				// shorter than the screen.
				if (firstVisibleItem < 1)
					return;

				if (lastItem == totalItemCount) {
					if (mPreLast != lastItem) { // to avoid multiple calls for
												// last item

						if (Globals.isNetworkAvailable(context, false)) {
							
							mPreLast = lastItem;
							// The spinner is pinned to the bottom of its parent while more rows
							// load; the response handlers hide it.
							RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) pb
									.getLayoutParams();
							layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
							pb.setLayoutParams(layoutParams);
							pb.setVisibility(View.VISIBLE);

							// A non-empty search box continues search paging; otherwise the next
							// plain-feed page is requested with getMoreData true, so its response
							// appends.
							if(etSearch.getText() != null && etSearch.getText().length() > 0)
								searchData(etSearch.getText().toString());
							else
								getData(true);
							}
						}
					
				}
			}
		});
		// The rate prompt shows when the stored count is exactly 1. Otherwise the count drops by
		// one on each init. E.g. "remind later" stores 3, which becomes 2, then 1, and the third
		// init after that shows it. RaldaRixApp stores a first count of 3 on a new install.
		int displaycount = User.getInt(User.DIALOG_DISPLAY_COUNT_KEY, 0, context);
		// A stored count of 0 or less only keeps falling, so the prompt never shows for it.
		if (displaycount==1)
		{
			showAlertDialog();
		}
		else
		{
			User.setInt(User.DIALOG_DISPLAY_COUNT_KEY, (displaycount-1), context);
		}
		etSearch = (EditText)findViewById(R.id.etSearch);
		etSearch.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) 
			{
				// Every text change sends a request for the new text's first page. Clearing the text
				// resets paging and reloads the plain feed.
				sPageNo = 0;
				searchData(s.toString());
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
	}

	private void getData(boolean getMoreData)
	{
		// pageNo runs up to totalPages inclusive: with totalPages 3 and pageNo 2, page 3 is
		// requested; at pageNo 3 the else branch hides the spinner, ends the refresh and shows the
		// no-more-records toast. With the starting values -1 and 0, page 0 is requested.
		if (pageNo < totalPages)
		{
			++pageNo;
			Webservices.getQuotes(context, pageNo, getMoreData);

		}
		else
		{
			// No more pages to load
			if (pb != null && pb.isShown()) 
			{
				pb.setVisibility(View.GONE);
			}
			if(lvQoutes != null)
			{
				lvQoutes.onRefreshComplete();
			}
			Globals.showToast(context, getString(R.string.no_more_records_available));
		}
	}
	
	void searchData(String completeSearchString)
	{
		if (Globals.isNetworkAvailable(context, true)) {
			
			// A non-empty string asks for page sPageNo of the search, with the text appended to
			// the address as given.
			if(completeSearchString != null && completeSearchString.length() > 0)
				Webservices.getData(this, Webservices.webUrl + "getQuotes&searchText=", completeSearchString + "&searchFlag=simple&pageno="+sPageNo);
			else
			{
				// An empty string resets both counters and reloads the plain feed from page 0 with
				// getMoreData false, so its response clears the list first.
				pageNo = -1;
				sPageNo = 0;
				getData(false);
			}
		}
		
	}

	protected void onResume() 
	{
		super.onResume();
		// Set again so currentActivityContext points to this screen when it returns to the front.
		currentActivityContext = this;

		// condition to call service for first time only when msglist is
		// empty.
		if (Globals.isNetworkAvailable(context, true) && templistOfFeeds.size() <= 0) 
		{
			tvNetworkError.setVisibility(View.GONE);
			LoadingDialog.showLoadingDialog(context, getString(R.string.loading));
			getData(false);
		} 
		else
		{
			LoadingDialog.cancelLoadingDialog();
		}
	}
	
	public void showAlertDialog() 
	{
		// Not cancelable, so one of the four choices must close it. Facebook, rate and no-thanks
		// store 10, so with one step per init the prompt comes back on the tenth init after;
		// remind-later stores 3.
		final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_rate);
		dialog.setCancelable(false);
		TextView tvFacebook    = (TextView) dialog.findViewById(R.id.tvFacebook);
		TextView tvRateNow      = (TextView) dialog.findViewById(R.id.tvRateNow);
		TextView tvNoThanks    = (TextView) dialog.findViewById(R.id.tvNoThanks);
		TextView tvRemindLater = (TextView) dialog.findViewById(R.id.tvRemindLater);
		
		
		
		tvFacebook.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				Uri uri = Uri.parse("https://www.facebook.com/SamplePage");
				Intent intent =new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
				User.setInt(User.DIALOG_DISPLAY_COUNT_KEY, 10, context);
				dialog.dismiss();
			}
		});
		tvRateNow.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{	
				Intent myIntent = new Intent(Intent.ACTION_VIEW);
				// market: link to this app's own package.
				myIntent.setData(Uri.parse("market://details?id=" + getPackageName()));
				try
				{
					startActivity(myIntent);
				}
				catch (ActivityNotFoundException e)
				{
					// No app handles market: links, so there is nothing to open.
				}
				User.setInt(User.DIALOG_DISPLAY_COUNT_KEY, 10, context);
				dialog.dismiss();
			}
		});
		tvNoThanks.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{	
				Globals.setReminderID(getApplicationContext(), false);
				User.setInt(User.DIALOG_DISPLAY_COUNT_KEY, 10, context);
				dialog.dismiss();
			}
		});
		tvRemindLater.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				User.setInt(User.DIALOG_DISPLAY_COUNT_KEY, 3, context);
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	/**
	 * Handles search results. Page 0 clears the list. Each entry of the response's results array
	 * becomes one Feeds.
	 */
	@Override
	public void onSuccessWebservice(JSONObject jsonOject, String fromClass) 
	{
		try
		{
			boolean status = jsonOject.getBoolean("status");
			if (status)
			{
				// The response's page number decides clearing: page 0 starts a new result list and
				// any later page appends. Items are built from the same keys as getQuotesResponce,
				// with empty-string defaults for keywords and category.
				sPageNo = jsonOject.getInt("pageno");
				sTotalPages = jsonOject.getInt("Total page");
				
				if (sPageNo == 0) 
				{
					// Clear Data
					if (templistOfFeeds != null && templistOfFeeds.size() > 0)
					{
						templistOfFeeds.clear();
					}
                 
				}
				
					JSONArray results = jsonOject.getJSONArray("results");
					for (int i = 0; i < results.length(); i++) {
					JSONObject obj = results.getJSONObject(i);
					templistOfFeeds.add(new Feeds(obj.optInt("quoteId"), obj.optString("quoteImage"),
								obj.optString("qoutetext"),
								obj.optString("keywords",""),
								obj.optInt("is_liked"),
								obj.optInt("Total likes"),
								obj.optString("category",""),
								obj.optString("author")));
					}
					
					// ArrayList.clone gives the detail screen a shallow copy, so later adds here
					// change its size only at the next copy; its adapter is notified only while
					// one exists.
					Feeds.listOfFeeds = (ArrayList<Feeds>) templistOfFeeds.clone();
					if(FeedItemActivity.adapter != null)
					FeedItemActivity.adapter.notifyDataSetChanged();
					adapter.notifyDataSetChanged();
					swingBottomInAnimationAdapter.notifyDataSetChanged();

				// Leaves sPageNo at the next page to ask for, e.g. response page 0 of 2 sets it to
				// 1.
				if (sPageNo < sTotalPages)
				{
					++sPageNo;
				}
			}
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
		// The spinner is hidden whether or not status was true or parsing succeeded.
		if (pb != null && pb.isShown())
		{
			pb.setVisibility(View.GONE);
		}
		
	}

	@Override
	public void onFailureWebservice(boolean success)
	{
		
	}
	
	@Override
	public void onClick(View v) 
	{
		super.onClick(v);
		switch (v.getId()) {

		// The share button's listener set in init replaces this activity as its click handler, so
		// this case has nothing to do.
		case R.id.btnShare:
		break;
		}
	}
	
	public void getQuotesResponce(JSONObject jsonObject, boolean fromListOnRefresh)
	{
		Debuger.i(TAG + "getQuotesResponce ", "fromListOnRefresh = "+fromListOnRefresh);
		try
		{
		    boolean status = jsonObject.getBoolean("status");
			if (status)
			{
				JSONArray jsonArray = jsonObject.getJSONArray("results");
				// Load-more responses append without clearing and without updating pageNo or
				// totalPages.
				if (fromListOnRefresh) // onRefresh
				{
                  
                  
					for (int i = 0; i < (jsonArray.length()); i++) 
					{
						JSONObject obj = jsonArray.getJSONObject(i);
						try
						{
							templistOfFeeds.add(new Feeds(obj.optInt("quoteId"), obj
									.optString("quoteImage"), obj
									.optString("qoutetext"), obj
									.optString("keywords"), obj
									.optInt("is_liked"), obj
									.optInt("Total likes"), obj
									.optString("category"), obj
									.optString("author")));
							
							Debuger.i("ImageShareInFeed","Feed"+ obj.optString("quoteImage"));
							// Copying inside the loop updates Feeds.listOfFeeds after each item,
							// so the detail screen sees the list grow item by item.
							Feeds.listOfFeeds = (ArrayList<Feeds>) templistOfFeeds.clone();
							if(FeedItemActivity.adapter != null)
								FeedItemActivity.adapter.notifyDataSetChanged();
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
					}

				} else 
				{
					// Clear Data
					if (pageNo == 0) 
					{
						if (templistOfFeeds != null && templistOfFeeds.size() > 0)
						{
							templistOfFeeds.clear();
						}
					}

					pageNo = jsonObject.getInt("pageno");
					totalPages = jsonObject.getInt("Total page");

					for (int i = 0; i < (jsonArray.length()); i++) {
						JSONObject obj = jsonArray.getJSONObject(i);
						templistOfFeeds.add(new Feeds(obj.optInt("quoteId"), obj
								.optString("quoteImage"), obj
								.optString("qoutetext"), obj
								.optString("keywords"), obj
								.optInt("is_liked"), obj
								.optInt("Total likes"), obj
								.optString("category"), obj
								.optString("author")));
						
						Feeds.listOfFeeds = (ArrayList<Feeds>) templistOfFeeds.clone();
						if(FeedItemActivity.adapter != null)
							FeedItemActivity.adapter.notifyDataSetChanged();
					}
				}
			}

		}
		catch (JSONException e) {
			e.printStackTrace();
		}
		Debuger.i(TAG + "getQuotesResponce ", "list size = "+ Feeds.listOfFeeds.size());
		// These steps run after either branch and after a JSON error, so the refresh indicator,
		// loading dialog and spinner are closed whether or not parsing succeeded.
		lvQoutes.onRefreshComplete();
		adapter.notifyDataSetChanged();
		swingBottomInAnimationAdapter.notifyDataSetChanged();
		LoadingDialog.cancelLoadingDialog();

		if (pb != null && pb.isShown()) {
			pb.setVisibility(View.GONE);

		}
	}
	
	private void openShareIntent()
	{
		// Shares a fixed text and link as text/plain through ACTION_SEND, with the app name as
		// subject.
		Intent i = new Intent();
		i.setAction(Intent.ACTION_SEND);
		final String appUrl = "http://tinyurl.com/SampleLink";
		final String appName = "Daily Quotes";
		String shareString = "Daily quotes is free to download Android App";
		i.putExtra(Intent.EXTRA_SUBJECT, appName);
		i.putExtra(Intent.EXTRA_TEXT, shareString + "\n" + "Check this out! " + appUrl);
		i.setType("text/plain");
		startActivity(i);
	}

	public void onBackPressed()
	{
		super.onBackPressed();
		finish();
	}
}
