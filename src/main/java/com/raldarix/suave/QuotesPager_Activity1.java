/*
 * Shows one quote per page of a ViewPager, with a counter, back and next arrows, a like toggle and
 * a share dialog. onCreate picks the quote source from intent extras (a feeds entry, an author or
 * a category) and fills the shared static QuoteAuthorCategory list from the database. It then
 * takes the page count and the shown quote from QuoteModelSearch.tempArrayList and opens the pager
 * at the passed position. The page-change listener keeps curPosition, quoteId, curQuote and
 * curAuthor in step with the visible page, and the like button, checkLikedwithQuoteId and the
 * share paths all read those fields. An interstitial ad is loaded on open and shown when back is
 * pressed.
 */
package com.raldarix.suave;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ShareCompat;
import androidx.viewpager.widget.ViewPager;

import com.raldarix.suave.adapters.QuotePagerAdapterNew;
import com.raldarix.suave.classes.CategoryAndAuthor;
import com.raldarix.suave.classes.QuoteAuthorCategory;
import com.raldarix.suave.classes.QuoteModel;
import com.raldarix.suave.database.DB_Queries;
import com.raldarix.suave.globals.Globals;
import com.raldarix.suave.globals.MyLog;
import com.raldarix.suave.helper.User;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * onCreate builds every view and field that the listeners read, so it must finish before any of
 * them can fire.
 */
public class QuotesPager_Activity1 extends Base_Activity {

    QuotePagerAdapterNew adapter;

    private String adSpace;

    Button btnNext;
    /**
     * Becomes 1 in onCreate when quotes exist, then onPageSelected sets it to the zero-based page
     * index; the back and next guards compare against it.
     */
    int curPosition = 0;

    RelativeLayout RL_Screen;

    public static String apiKey;
    private Context mContext;

    private Bitmap shareBitmap;

    private CallbackManager mCallbackManager;
    private ShareDialog mShareDialog;
    RelativeLayout rlBtnShare;

    RelativeLayout reBtnNext, reBtnBack;
    RelativeLayout relBackQuotes;
    private RelativeLayout rlBack;

    TextView tvNumber;
    TextView tvSelectedAuthor;
    TextView tvHeadingDailyQuotes;
    RelativeLayout relShare;

    /**
     * Size of QuoteModelSearch.tempArrayList, taken in onCreate; it is the counter's denominator
     * and decides when the next arrow is hidden.
     */
    int noOfQuotes;
    String curQuote;
    String curAuthor;

    MyLog log;

    int auId;
    int catId;

    String curCategory;
    boolean isFromAuthor = false;
    boolean isFromCategory = false;

    private LinearLayout lLike;
    private ImageView ivLike;
    private ImageView redHeart;

    private List<QuoteModel> quoteModelList;

    /**
     * Id of the quote on the visible page, read by the like toggle and the favourite check.
     */
    private int quoteId;
    private boolean isFirstTime = true;
    /**
     * Background drawables; onCreate picks one at random, so each opening of the screen may show a
     * different template.
     */
    public static int[] templatesArray = {R.drawable.template1, R.drawable.template2,R.drawable.template3,
            R.drawable.template4,R.drawable.template5, R.drawable.template6, R.drawable.template7,
            R.drawable.template8,R.drawable.template9 };
    FrameLayout frameLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setlayout(R.layout.activity_quotes1);

        setSelected(CURRENT_SELECTED);

        context = this;
        currentActivityContext = this;

        DB_Queries dm = new DB_Queries(this);

        log = new MyLog(QuotesPager_Activity1.class);

        rlBack = (RelativeLayout) findViewById(R.id.rlBack);

        lLike = (LinearLayout) findViewById(R.id.lLike);
        ivLike = (ImageView) findViewById(R.id.ivLikeHeart);
        redHeart = (ImageView) findViewById(R.id.RedHeart);

        mContext = this;

        apiKey = getResources().getString(R.string.flurry_api_key);
        adSpace = getResources().getString(R.string.adSpaceName);

        rlBtnShare = (RelativeLayout) findViewById(R.id.rlBtnShare);
        rlBtnShare.setVisibility(View.VISIBLE);

        tvSelectedAuthor = (TextView) findViewById(R.id.tvSelectedAuthor);
        tvHeadingDailyQuotes = (TextView) findViewById(R.id.tvHeadingDailyQuotes);

        Bundle extras = getIntent().getExtras();
        // Defaults to false when the extra is absent, so only an explicit true selects the feeds
        // branch below.
        boolean fromFeeds = getIntent().getBooleanExtra(User.IS_FROM_FEEDS,false);


        // When both keys are present the author key wins; when neither is, both flags stay false
        // and no author or category list is loaded.
        if(extras!=null) {
            if(extras.containsKey(User.IS_FROM_AUTHOR_ACTIVITY)){
                isFromAuthor=true;
                isFromCategory = false;
            }
            else if(extras.containsKey(User.IS_FROM_CATEGORY_ACTIVITY)){
                isFromCategory = true;
                isFromAuthor = false;
            }
        }

       DB_Queries dmQuries=new DB_Queries(this);
        //Getting the position on which we tap the layout to get the quotes against that position and updating the adapter
        int passedOnPosition=  getIntent().getIntExtra(User.AUTHER_CATEGORY_POSITION,0);


        // The feeds branch reads the entry at passedOnPosition in
        // CategoryAndAuthor.tempCatAuthorList, so that index must exist there; an entry that is
        // neither a category nor an author leaves the list untouched.
        if (fromFeeds) {
            if (CategoryAndAuthor.tempCatAuthorList.get(passedOnPosition).isCat()) {
                // Local variable: the catId field keeps its default in this branch, and the auId
                // field does likewise below.
                int catId = CategoryAndAuthor.tempCatAuthorList.get(passedOnPosition).getId();

                // clear empties the old list object, which every other reference to it also sees,
                // before the field is pointed at the newly queried list.
                QuoteAuthorCategory.quotesAuthorCategoryList.clear();
                QuoteAuthorCategory.quotesAuthorCategoryList = dmQuries.getQuotesAgainstCategory(catId);
            } else if (CategoryAndAuthor.tempCatAuthorList.get(passedOnPosition).isAuthor()) {
                int auId = CategoryAndAuthor.tempCatAuthorList.get(passedOnPosition).getId();

                QuoteAuthorCategory.quotesAuthorCategoryList.clear();
                QuoteAuthorCategory.quotesAuthorCategoryList = dmQuries.getQuotesAgainstAuthor(auId);

            }
            // The position picked an entry of the feeds list, not a quote, so paging starts at the
            // first quote.
            passedOnPosition = 0;
        }else if (isFromAuthor) {
            QuoteAuthorCategory.quotesAuthorCategoryList.clear();
            // Falls back to 1 when the intent carries no author id; the category branch does the
            // same with its own id.
            auId = getIntent().getIntExtra(User.AUTHOR_ID, 1);
            curAuthor = getIntent().getStringExtra(User.AUTHOR);
            QuoteAuthorCategory.quotesAuthorCategoryList = dm.getAllQuotesByAuthor(auId);
        }
        else if(isFromCategory){
            QuoteAuthorCategory.quotesAuthorCategoryList.clear();
            catId = getIntent().getIntExtra(User.CATEGORY_ID,1);
            curCategory = getIntent().getStringExtra(User.CATEGORY);
            QuoteAuthorCategory.quotesAuthorCategoryList = dm.getAllQuotesByCategory(catId);
        }

        final ViewPager myPager = (ViewPager) findViewById(R.id.reviewpager);
        // Index 0 must exist in whatever list the branches above left in place; when none of the
        // three sources is set, that is the list the static field already held.
        tvHeadingDailyQuotes.setText(""+QuoteAuthorCategory.quotesAuthorCategoryList.get(0).getAuthor());

        // quoteId has not been looked up yet here, so this checks the field's current value; the
        // repeat call after the pager is set up uses the id found below.
        checkLikedwithQuoteId(quoteId);

        // The page count and the shown quote come from QuoteModelSearch.tempArrayList, not from
        // the list loaded above, so the counter and arrows follow that list's size.
        noOfQuotes =(QuoteModelSearch.tempArrayList.size());
        // The shown quote is taken at passedOnPosition, which must be below noOfQuotes; with an
        // empty list these fields stay unset.
        if (noOfQuotes > 0) {
            curQuote=QuoteModelSearch.tempArrayList.get(passedOnPosition).getQuote();
            quoteId=QuoteModelSearch.tempArrayList.get(passedOnPosition).getQuoteId();
            curAuthor=QuoteModelSearch.tempArrayList.get(passedOnPosition).getAuthername();
        }
        tvNumber=(TextView)findViewById(R.id.tvNumber);

        if (noOfQuotes > 0) {
            // Moves curPosition to 1, so the back guard (curPosition > 0) passes before the first
            // page change, whatever page the pager opens on.
            curPosition++;
        }
        adapter= new QuotePagerAdapterNew(context);

        Globals.typeFace(mContext,tvHeadingDailyQuotes);
        myPager.setAdapter(adapter);
        // Opens on the tapped quote; the feeds branch has already reset the position to 0.
        myPager.setCurrentItem(passedOnPosition);
        checkLikedwithQuoteId(quoteId);

        // Shows a one-based counter: opening at index 2 of 10 quotes gives "3/10".
        tvNumber.setText(myPager.getCurrentItem()+1 +"/"+ noOfQuotes);
        Log.i("tvNumber", tvNumber + "onCreate: ");

        //Setting a random background template

        RL_Screen=findViewById(R.id.RL_Screen);
        // templatesArray.length-1 is 8, so randomInt returns 0 to 8 inclusive and any of the nine
        // templates can be picked.
        RL_Screen.setBackgroundResource(templatesArray[randomInt(0,templatesArray.length-1)]);

        btnNext=(Button)findViewById(R.id.btnNext);
        btnNext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                // Only requests the next page; the like state and counter for it are updated by
                // onPageSelected.
                if (curPosition <=noOfQuotes-1) {

                    myPager.setCurrentItem(myPager.getCurrentItem()+1);

                }

            }
        });

        rlBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        reBtnNext=(RelativeLayout)findViewById(R.id.reBtnNext);
        reBtnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The like state is refreshed here after the page request, besides the refresh in
                // onPageSelected.
                if (curPosition <=noOfQuotes-1) {

                    myPager.setCurrentItem(myPager.getCurrentItem()+1);

                    }

                // quoteId is looked up at the pager's current index in the list the pages show.
                quoteId = QuoteModelSearch.tempArrayList.get(myPager.getCurrentItem()).getQuoteId();
                checkLikedwithQuoteId(quoteId);
            }
        });


        reBtnBack=(RelativeLayout)findViewById(R.id.reBtnBack);
        reBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On page 0 the pager is not moved, and quoteId below is read again for page 0.
                if (curPosition >0){
                    myPager.setCurrentItem(myPager.getCurrentItem()-1);

                }

                quoteId = QuoteModelSearch.tempArrayList.get(myPager.getCurrentItem()).getQuoteId();
                checkLikedwithQuoteId(quoteId);
            }
        });
        Log.d("count=", myPager.getCurrentItem()+"");
        // Sets the arrows for the opening page, because the listener is added after setCurrentItem
        // and so does not report this page. On page 0 back is hidden, on the last page next is
        // hidden, and with a single quote both are hidden.
        if(myPager.getCurrentItem()==0)
        {
            Log.d("count=", "yes");
            reBtnBack.setVisibility(View.GONE);
        }else{
            Log.d("count=", "No");
            reBtnBack.setVisibility(View.VISIBLE);

        }

        if(myPager.getCurrentItem()==noOfQuotes-1)
        {

            Log.d("count1=", "Yes");
            reBtnNext.setVisibility(View.GONE);
        }else{
            Log.d("count1=", "No");
            reBtnNext.setVisibility(View.VISIBLE);

        }


        rlBtnShare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The screenshot is taken before the dialog opens, so the dialog is not in the
                // captured view.
                screenShot();
                showDialog();
            }
        });

        Button btnNewsFeed = (Button)findViewById(R.id.btnNewsFeed);
        btnNewsFeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(QuotesPager_Activity1.this,NewFeedsActivity.class);
                // finish removes this screen, and CLEAR_TOP drops any activities above an existing
                // feed instance, so back from the feed does not return here.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();

            }
        });

        createAdView(); /*loads banner ad*/

        myPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(final int position) {
                Log.d("count=", position+"");
                // From here on curPosition is zero-based and matches the pager index, unlike the
                // value of 1 set in onCreate.
                curPosition = position;
                if(curPosition==0)
                {
                    Log.d("count=", "yes");
                    reBtnBack.setVisibility(View.GONE);
                }else{
                    Log.d("count=", "No");
                    reBtnBack.setVisibility(View.VISIBLE);

                }

                // Example with 10 quotes: page 9 hides next, page 0 hides back, and any page
                // between them shows both arrows.
                if(curPosition==noOfQuotes-1)
                {
                    Log.d("count1=", "Yes");
                    reBtnNext.setVisibility(View.GONE);
                }else{
                    Log.d("count1=", "No");
                    reBtnNext.setVisibility(View.VISIBLE);
                }

                tvNumber.setText((curPosition + 1) + "/"
                        + noOfQuotes);

                // Each field is read at the selected index, so position must lie within
                // QuoteModelSearch.tempArrayList; the share dialog and the like toggle then use
                // these values.
                quoteId = QuoteModelSearch.tempArrayList.get(position).getQuoteId();
                curQuote = QuoteModelSearch.tempArrayList.get(position).getQuote();
                curAuthor = QuoteModelSearch.tempArrayList.get(position).getAuthername();
                checkLikedwithQuoteId(quoteId);

                tvHeadingDailyQuotes.setText(QuoteModelSearch.tempArrayList.get(position).getAuthername());
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Both run after the views above exist: likeQuote attaches to lLike, and the loaded ad is
        // later used by onBackPressed.
        likeQuote();
        loadInterstitial();
    }

    //Getting random integers..........
    public static int randomInt(int min, int max) {
        Random rand = new Random();
        // nextInt(n) gives 0 to n-1, so adding min yields min to max inclusive; min 0 and max 8
        // give nextInt(9), which returns 0 to 8.
        int randomNum = rand.nextInt((max - min) + 1) + min;

        return randomNum;
    }
    /**
     * Sets up the heart toggle; each click acts on the quoteId held at the moment of the tap.
     */
    private void likeQuote() {

       DB_Queries dbQueries = new DB_Queries(this);
         lLike.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {

                 // Only a logged-in user can change likes; anyone else gets a toast and
                 // Base_Activity.doLogin is called.
                 if(User.getBooleean(User.IS_USER_LOGIN, User.IS_USER_LOGIN_DEFAULT, QuotesPager_Activity1.this)){
                     // The visible heart decides the direction. The outline means not liked, so a
                     // tap marks the quote liked in the database and swaps to the red heart; the
                     // red heart does the reverse. If neither heart is visible, nothing is
                     // written.
                     if (ivLike.getVisibility() == View.VISIBLE) {

                         redHeart.setVisibility(View.VISIBLE);
                         ivLike.setVisibility(View.GONE);
                         dbQueries.UpdateLikeQuote(quoteId);

                     } else if (redHeart.getVisibility() == View.VISIBLE) {

                         redHeart.setVisibility(View.GONE);
                         ivLike.setVisibility(View.VISIBLE);
                         dbQueries.UpdateDislikeQuote(quoteId);

                     } else {
                         Toast.makeText(QuotesPager_Activity1.this, "Not Matched", Toast.LENGTH_SHORT).show();
                     }
                 }else {
                     Toast.makeText(QuotesPager_Activity1.this, "Please Login First", Toast.LENGTH_SHORT).show();
                    Base_Activity.doLogin();
                 }

             }
         });

    }

    /**
     * The overlay and the ad container are hidden while the drawing cache is built, so the bitmap
     * holds the quote screen without them; afterwards they are shown again.
     */
    private void screenShot() {
        viewVisibilty(View.INVISIBLE);
        RL_Screen.setDrawingCacheEnabled(true);
        shareBitmap = RL_Screen.getDrawingCache();
        viewVisibilty(View.VISIBLE);
    }
    private void viewVisibilty(int status) {
        // Both views must exist in activity_quotes1, because setVisibility is called on them
        // without a null check.
        RelativeLayout reView = (RelativeLayout) findViewById(R.id.re);
        LinearLayout reViewAd = (LinearLayout) findViewById(R.id.LL_AdView);

        reView.setVisibility(status);
        reViewAd.setVisibility(status);
    }
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        currentActivityContext = this;

    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (mInterstitialAd != null) {
            mInterstitialAd.show(QuotesPager_Activity1.this);
            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);
                    finish();
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();
                    finish();
                }
            });
        }
    }

    InterstitialAd mInterstitialAd;

    /**
     * Loading is asynchronous, so onCreate returns before the result arrives; a back press before
     * then finds mInterstitialAd null and shows no ad.
     */
    public void loadInterstitial() {
        AdRequest adRequest =
                new AdRequest.Builder().build();
        InterstitialAd.load(this, getString(R.string.ad_interstitial_key), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                // The mInterstitialAd reference will be null until
                // an ad is loaded.
                mInterstitialAd = interstitialAd;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // A failed load leaves no ad to show, so onBackPressed skips the interstitial.
                mInterstitialAd = null;
            }
        });
    }

    public void showDialog(){
        // Full-screen translucent dialog that holds the share choices; each choice dismisses it
        // after starting its share.
        final Dialog dialog = new Dialog(QuotesPager_Activity1.this,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_share);
        Button btnFaceBook = (Button) dialog.findViewById(R.id.btnShareFacebook);
        Button btnTwitter = (Button) dialog.findViewById(R.id.btnShareTwitter);
        Button btnOther = (Button) dialog.findViewById(R.id.btnShareOther);
        Button btnClose = (Button) dialog.findViewById(R.id.btnClose);

        btnClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btnFaceBook.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Shares the quote and author set by the last page change, or by onCreate if no
                // page change has happened yet.
                shareFaceBook(curQuote,curAuthor);
                dialog.dismiss();

            }
        });

        btnTwitter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // rlCaptureQuote gets a white background while its drawing cache is read, so the
                // saved PNG is not transparent; it is set back to transparent after the tweet
                // intent starts.
                RelativeLayout relativeLayout=(RelativeLayout)findViewById(R.id.rlCaptureQuote);
                relativeLayout.setBackgroundColor(getResources().getColor(R.color.white));
                relativeLayout.setDrawingCacheEnabled(true);
                Bitmap bitmap = relativeLayout.getDrawingCache();
                // The image is written as shareImage.png in the cache folder, and onActivityResult
                // for request 5555 deletes that same file.
                if (saveImageToSD(bitmap, "shareImage")){
                    log.d("Image Saved");
                }
                else
                    log.d("Image not Saved");
                shareViaTwitter(curQuote,curAuthor);

                relativeLayout.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                dialog.dismiss();
            }
        });

        btnOther.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                // The text is the quote, the author in parentheses, then the app note, sent to
                // whichever app takes a plain-text send.
                intent.putExtra(Intent.EXTRA_TEXT, curQuote +" ("+curAuthor+")"+"\n shared via Daily Quotes App. Available on Google play store;http://links.example/share");
                intent.setType("text/plain");
                startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void shareViaTwitter(String quote,String curAuthor){


        // Trims the quote's ends. A quote starting with a double quote loses its first character
        // and last three, otherwise it loses its last two; a 20-character quote starting with a
        // double quote keeps indices 1 to 16. An empty quote throws at charAt(0), and a quote
        // shorter than 2 characters, or shorter than 4 when it starts with a double quote, throws
        // in subSequence.
        String shareString=((quote.charAt(0))=='"')?(String) quote.subSequence(1,quote.length()-3):(String)quote.subSequence(0,quote.length()-2);
        // curAuthor must be non-null here because trim and length are called on it; it is the
        // shown quote's author, set on opening and on every page change.
        String quoteFortwitter="\""+shareString+"\" ("+curAuthor.trim()+") \n shared via Daily Quotes App. Available on Google play store; http://links.example/share";
        String spaces = "";
        for (int i=0;i<= 55-curAuthor.length();i++){
            spaces+=" ";
        }

        String tweetUrl = null;
        try {
            // Both pieces are URL-encoded so that spaces, quotes and line breaks survive in the
            // query string; UTF-8 is a charset every Java platform must support.
            tweetUrl = String.format("https://twitter.com/intent/tweet?text=%s&url=%s",
                    URLEncoder.encode(quoteFortwitter, "UTF-8"),
                    URLEncoder.encode("" , "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(tweetUrl));

        // Narrow down to official Twitter app, if available:
        List<ResolveInfo> matches = getPackageManager().queryIntentActivities(i, 0);
        // Every installed handler whose package starts with com.twitter is checked, and the last
        // such match is kept. With no match, the intent stays open to any app that handles the
        // link, such as a browser.
        for (ResolveInfo info : matches) {
            if (info.activityInfo.packageName.toLowerCase().startsWith("com.twitter")) {
                i.setPackage(info.activityInfo.packageName);
            }
        }

        // Request code 5555 is the one onActivityResult checks before deleting the saved image.
        startActivityForResult(i, 5555);
    }

    private void shareViaGoogle(String quote,String curAuthor){

        try{
            String spaces = "";
            // Uses the same trimming as shareViaTwitter, with the same length limits.
            String shareString=((quote.charAt(0))=='"')?(String) quote.subSequence(1,quote.length()-3):(String)quote.subSequence(0,quote.length()-2);

            for (int i=0;i<= 55-curAuthor.length();i++){
                spaces+=" ";
            }
            // The intent is tied to one package. If that app is not installed,
            // startActivityForResult throws ActivityNotFoundException and the catch opens the
            // app's store page instead.
            Intent shareIntent = ShareCompat.IntentBuilder.from(this)
                    .setType("text/plain")
                    .setText("\""+shareString+"\" ("+curAuthor.trim()+") \n shared via Daily Quotes App. Available on Google play store; http://links.example/share")
                    .getIntent()
                    .setPackage("com.google.android.apps.plus");
            startActivityForResult(shareIntent,4444);

        }catch(ActivityNotFoundException anfe){
            Intent intent= new Intent(Intent.ACTION_VIEW);
            intent.setData( Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.apps.plus&hl=en") );
            startActivity(intent);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 5555){
            // This path must match the folder used in saveImageToSD plus the name "shareImage"
            // that the Twitter button passes; otherwise the file is not found and stays on
            // storage.
            String path = Environment.getExternalStorageDirectory().getAbsolutePath()+"/Acme/cache/shareImage.png";
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    public boolean saveImageToSD(Bitmap image, String fileName){
        log.e("saveImageToSD Success!");
        String path = Environment.getExternalStorageDirectory().getAbsolutePath()+"/Acme/cache/";
        try {
            File dir = new File(path);
            // mkdirs creates any missing parent folders. Its result is not checked, so a failure
            // shows up when the file is created and ends in the catch.
            if (!dir.exists()){
                dir.mkdirs();
            }
            File file = new File(path,fileName+".png");
            // createNewFile returns false without an error when the file already exists, and the
            // stream below then overwrites its contents.
            file.createNewFile();
            try (OutputStream fOut = new FileOutputStream(file)) {
                // PNG is lossless, so the compressor ignores the quality value of 100;
                // try-with-resources closes the stream even when compress or flush throws.
                image.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                fOut.flush();
            }
            return true;
        } catch (Exception e) {
            log.e("saveImageToSD "+e.getMessage());
            return false;
        }
    }
    /**
     * Reads every row from the quote tables and scans them for quoteId. A matching row with fav 1
     * shows the red heart and stops the scan. A match with any other fav shows the outline heart
     * and the scan goes on, so a later liked duplicate still wins. With no match the hearts keep
     * their previous state.
     */
    public void checkLikedwithQuoteId(int quoteId){


        DB_Queries dm = new DB_Queries(this);

        // The new ArrayList is replaced at once by the query result, and the field keeps that
        // result after the call.
        quoteModelList = new ArrayList<>();
        quoteModelList= dm.getAllFromQuoteTables();

        for (int i = 0; i< quoteModelList.size();i++){

            if(quoteModelList.get(i).getQuoteid() == quoteId){

                if(quoteModelList.get(i).getFav() == 1){

                    ivLike.setVisibility(View.GONE);
                    redHeart.setVisibility(View.VISIBLE);
                    return;

                }else {
                    ivLike.setVisibility(View.VISIBLE);
                    redHeart.setVisibility(View.GONE);
                }

            }else {
                Log.i("testing","Quote Id doesn't Matched");
            }
        }

    }
    /**
     * Builds a fresh CallbackManager and ShareDialog on each share, bound to the Activity held in
     * context; the share callbacks do nothing with the result.
     */
    private void initializeFacebookComponents() {

        mCallbackManager = CallbackManager.Factory.create();
        FacebookCallback<Sharer.Result> shareCallback = new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException error) {

            }
        };
        mShareDialog = new ShareDialog((Activity) context);
        mShareDialog.registerCallback(mCallbackManager, shareCallback);
    }
    //Shares the quote through the Facebook share dialog
    private void shareFaceBook(String curQuote, String curAuthor) {
        initializeFacebookComponents();
        String curQuoAuth = curQuote+" ("+curAuthor+")";
        // When the dialog cannot show link content, nothing happens and no message appears.
        // Otherwise the link is this app's store page, built from its package name, and the quote
        // text is the quote followed by the author.
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            String appURl = "https://play.google.com/store/apps/details?id="
                    + context.getPackageName();
            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                    .setQuote(curQuoAuth)
                    .setContentUrl(
                            Uri.parse(appURl)).build();
            mShareDialog.show(linkContent);
        }
    }

}
