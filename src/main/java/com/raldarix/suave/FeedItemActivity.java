/*
 * Shows one quote at a time from the shared Feeds.listOfFeeds in a swipeable pager. It opens at
 * the position passed in the launching intent and offers previous/next buttons, a like toggle and
 * image sharing. curPosition is the single index that the buttons, the pager callback, likeQuote
 * and setStatus all read, and onPageSelected keeps it in step with swipes. The adapter sits in a
 * static field so the list screen can refresh it when new quotes arrive. Liking and sharing need
 * User.isLogin, and otherwise call doLogin.
 */
package com.raldarix.suave;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.raldarix.suave.adapters.FeedItemAdapter;
import com.raldarix.suave.classes.Feeds;
import com.raldarix.suave.globals.Globals;
import com.raldarix.suave.helper.Debuger;
import com.raldarix.suave.helper.HelperMethods;
import com.raldarix.suave.helper.User;
import com.raldarix.suave.helper.Webservices;

public class FeedItemActivity  extends Base_Activity   implements ViewPager.OnPageChangeListener
{
	ViewPager vpQuotes;
	Button btnNewsFeed;
    Button btnPrevious;
    Button btnNext;
    int curPosition;
    TextView tvShare;
    TextView tvLike;
    TextView tvTotalLikes;
    View viewLike;
    View viewShare;
    LinearLayout LLLike;
    LinearLayout LLShare;
    /**
     * Static so Feeds_Activity can call notifyDataSetChanged on it after replacing
     * Feeds.listOfFeeds; it holds whichever instance the latest init created.
     */
    static FeedItemAdapter adapter;
    /**
     * Image address of the quote at curPosition, set in init and onPageSelected and read by
     * shareQuoteImage.
     */
    String imageUrl;
    /**
     * Size of Feeds.listOfFeeds read once in init and not refreshed afterwards; the next-button
     * checks compare against it.
     */
    private int noOfQuotes;
    
 
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setlayout(R.layout.activity_feed_item);
		context = this;
		init();
	}
	
	private void init()
	{
		btnNewsFeed = (Button) findViewById(R.id.btnNewsFeed);
		btnPrevious = (Button) findViewById(R.id.btnPrevious);
		btnNext = (Button) findViewById(R.id.btnNext);
		vpQuotes = (ViewPager) findViewById(R.id.vpQuotes);
		tvShare = (TextView) findViewById(R.id.tvShare);
		tvLike= (TextView) findViewById(R.id.tvLike);
		tvTotalLikes= (TextView) findViewById(R.id.tvTotalLikes);
        viewShare= findViewById(R.id.viewShare);
        viewLike= findViewById(R.id.viewLike);
        LLLike= (LinearLayout) findViewById(R.id.LLLike);
        LLShare= (LinearLayout) findViewById(R.id.LLShare);
		
		btnPrevious.setOnClickListener(this);
		btnNext.setOnClickListener(this);
		btnNewsFeed.setOnClickListener(this);
        LLLike.setOnClickListener(this);
        LLShare.setOnClickListener(this);
        
        // Precondition: Feeds.listOfFeeds must hold an item at the position in the intent extra,
        // since init calls get with it directly.
        noOfQuotes = Feeds.listOfFeeds.size();
        adapter = new FeedItemAdapter(context);
        vpQuotes.setAdapter(adapter);
        curPosition = getIntent().getIntExtra(User.PAGE_CURRENT_POSITION, 0);
        // The adapter is set before setCurrentItem so the pager has pages to move to. The listener
        // is attached afterwards, so this first jump does not reach onPageSelected, which is why
        // the buttons and like status are set by hand below.
        vpQuotes.setCurrentItem(curPosition);
        vpQuotes.setOnPageChangeListener(this);
        // With 5 quotes, position 0 hides previous and shows next; position 4 gives 4 >= 5-1 and
        // hides next. With one quote both are hidden.
        if(curPosition == 0)
        {
        	btnPrevious.setVisibility(View.INVISIBLE);
		}
        else
        	btnPrevious.setVisibility(View.VISIBLE);
        if(curPosition >= (noOfQuotes-1))
        {
        	btnNext.setVisibility(View.INVISIBLE);
		}
        else
        	btnNext.setVisibility(View.VISIBLE);
        
        setStatus(curPosition);
        imageUrl= Feeds.listOfFeeds.get(curPosition).getQuoteImage();
	}

	public void onClick(View v) 
	{
		// Base_Activity's handler runs first, then the cases below handle this screen's views.
		super.onClick(v);
		switch (v.getId())
		{
			case R.id.btnNewsFeed:
				finish();
				break;
				
			case R.id.btnPrevious:
				if(curPosition > 0)
					vpQuotes.setCurrentItem(--curPosition);
				break;
				
			case R.id.btnNext:
				if(curPosition <= (noOfQuotes-1))
					vpQuotes.setCurrentItem(++curPosition);
				break;
				
			case R.id.LLLike:
			    // Both like and share fall back to doLogin when no user is logged in.
			    if(User.isLogin)
			    	likeQuote();
			    else
			    	doLogin();
				break;
			case R.id.LLShare:
				if(User.isLogin)
					shareQuoteImage();
				else
					doLogin();
				break;
		}
	}
	
	@Override
	public void onPageScrollStateChanged(int state) 
	{
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) 
	{
	}
	
	@Override
	public void onPageSelected(int position) 
	{
		// Swipes and button presses both end here, so this is where curPosition, button
		// visibility, imageUrl and the like status are brought in line with the page shown.
		curPosition = position;
		if(position == 0)
	    	btnPrevious.setVisibility(View.INVISIBLE);
		else
			btnPrevious.setVisibility(View.VISIBLE);
		if(curPosition >= (noOfQuotes-1))
			btnNext.setVisibility(View.INVISIBLE);
		else
			btnNext.setVisibility(View.VISIBLE);
		imageUrl= Feeds.listOfFeeds.get(position).getQuoteImage();
	       Log.d("imageUrl is as: ", imageUrl);
		setStatus(curPosition);
	}
	
	private void shareQuoteImage()
	{
		// Does nothing without a connection. The image is fetched at the dp400 dimension for both
		// width and height and passed to share when it arrives; a failure is ignored and a null
		// bitmap is only logged.
		if(Globals.isNetAvailable(context))
		{
			HelperMethods.getBitmap(context, imageUrl, (int)getResources().getDimension(R.dimen.dp400), (int)getResources().getDimension(R.dimen.dp400), new HelperMethods.BitmapResponse()
			{
			
				@Override
				public void failed(Exception e) {
						}
			
				@Override
				public void bitmapReceived(Bitmap bitmap) {

					if(bitmap != null)
					{
					
						share(bitmap);
					}
					else
					{
						Debuger.i("btnShare", "bit is null");
					}
				}
			});
		}
	}
	
	/**
	 * The model and UI are updated before the server call, e.g. 4 total likes shows as 5 straight
	 * away; a tap on a liked quote unlikes it.
	 */
	private void likeQuote()
	{
		Feeds feeds = Feeds.listOfFeeds.get(curPosition);
		// Unliking reverts the model first and lets setStatus redraw from it before the server
		// call.
		if(feeds.getIs_liked() == 1)
		{
			feeds.setIs_liked(0);
			feeds.setTotal_likes(feeds.getTotal_likes()-1);
			setStatus(curPosition);
			Webservices.quoteUnLike(context, feeds.getQuoteId());
			return;
		}
		Feeds.listOfFeeds.get(curPosition).setIs_liked(1);
		Feeds.listOfFeeds.get(curPosition).setTotal_likes(Feeds.listOfFeeds.get(curPosition).getTotal_likes()+1);
		// The like path sets the views directly to the same look setStatus gives a liked quote for
		// a logged-in user.
		viewLike.setBackgroundResource(R.drawable.like_2);
		tvLike.setTextColor(context.getResources().getColor(
				R.color.blue_text));
		tvLike.setText(context.getResources().getString(
				R.string.liked));
		String strLike = String.format(context.getString(R.string.likes), Feeds.listOfFeeds.get(curPosition).getTotal_likes());
		tvTotalLikes.setText(strLike);
		Webservices.quoteLike(context, Feeds.listOfFeeds.get(curPosition).getQuoteId());
	}
	
	protected void onResume() 
	{
		super.onResume();
        // Redraws the pages in case the shared list or like states changed while another screen
        // was in front.
        adapter.notifyDataSetChanged();
	}
    
	private void setStatus(int i)
	{
		Feeds feeds = Feeds.listOfFeeds.get(i);
        // The liked look needs both a liked quote and a logged-in user, so a logged-out user sees
        // the plain look even on liked quotes; the count below is shown either way.
        if(feeds.getIs_liked() == 1 && User.isLogin)
        {
        	viewLike.setBackgroundResource(R.drawable.like_2);
        	tvLike.setTextColor(context.getResources().getColor(
    				R.color.blue_text));
    		tvLike.setText(context.getResources().getString(
    				R.string.liked));
        }
        else
        {
        	viewLike.setBackgroundResource(R.drawable.like_1);
        	tvLike.setTextColor(context.getResources().getColor(
    				R.color.gray_text));
    		tvLike.setText(context.getResources().getString(
    				R.string.like));
        }
		String strLike = String.format(context.getString(R.string.likes), feeds.getTotal_likes());
		tvTotalLikes.setText(strLike);
	}
	
	public void onBackPressed()
	{
		super.onBackPressed();
		finish();
	}
}
