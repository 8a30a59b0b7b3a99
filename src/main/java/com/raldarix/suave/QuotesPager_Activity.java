/*
 * Shows a list of quotes one page at a time in a ViewPager, chosen by intent extras, with like,
 * share and ad features around it. onCreate fills the static QuoteList.arrData from DB_Queries
 * according to whether the caller passed a feed, author or category extra. It then reads the quote
 * at the pager's current index into the cur* fields and quoteId. Every page change refreshes those
 * fields, which the like toggle and the share methods then read. An interstitial ad is loaded up
 * front and shown when the user goes back.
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
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ShareCompat;
import androidx.viewpager.widget.ViewPager;

import com.raldarix.suave.adapters.QuotePagerAdapter;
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
 * Screen that pages through QuoteList.arrData; the pager index is the single source for which
 * quote every other handler acts on.
 */
public class QuotesPager_Activity extends Base_Activity {

    /**
     * Id of the quote on the current page, refreshed on every page change and used by both the
     * like toggle and checkLikedwithQuoteId.
     */
    private int quoteId;
    /**
     * Set to 1 in onCreate when the list is non-empty, then to the 0-based page index by
     * onPageSelected; the next and back buttons test it before moving the pager.
     */
    int curPosition = 0;
    RelativeLayout relBackQuotes, reBtnNext, reBtnBack;
    QuotePagerAdapter adapter;
    TextView tvNumber;
    Button btnNext;
    int noOfQuotes;
    private RelativeLayout rlBack;
    private Context mContext;
    private ShareDialog mShareDialog;
    public static CallbackManager callbackManager;
    RelativeLayout relShare;
    RelativeLayout rlBtnShare, RL_Screen;
    private List<QuoteModel> quoteModelList;
    private LinearLayout lLike;

    int auId;
    /**
     * Text of the current page handed to the share methods; curAuthor holds the category name
     * instead when the screen was opened from a category.
     */
    String curAuthor, curCategory, curQuote;
    TextView tvSelectedAuthor;
    TextView tvHeadingDailyQuotes;
    MyLog log;
    int catId;
    /**
     * At most one of the two flags is set by onCreate; the author key is checked first, so it wins
     * if both extras are present.
     */
    boolean isFromAuthor = false;
    boolean isFromCategory = false;
    private CallbackManager mCallbackManager;
    /**
     * Drawing-cache bitmap of RL_Screen taken by screenShot just before the share dialog opens.
     */
    private Bitmap shareBitmap;
    /**
     * Outline heart; exactly one of ivLike and redHeart is kept visible, and likeQuote reads which
     * one to decide between like and dislike.
     */
    private ImageView ivLike;
    private ImageView redHeart;
    private boolean isFirstTime = true;
    /**
     * Background images for the quote area; onCreate picks one at random, so a screen shows one of
     * nine templates.
     */
    public static int[] templatesArray = {R.drawable.template1, R.drawable.template2, R.drawable.template3, R.drawable.template4, R.drawable.template5, R.drawable.template6, R.drawable.template7, R.drawable.template8, R.drawable.template9};
    private String adSpace;
    public static String apiKey;
    FrameLayout frameLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setlayout(R.layout.activity_quotes);

        setSelected(CURRENT_SELECTED);

        context = this;
        currentActivityContext = this;
        DB_Queries dbQueries = new DB_Queries(this);

        log = new MyLog(QuotesPager_Activity.class);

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
        Bundle getBundle = this.getIntent().getExtras();
        // Feed mode is read directly from the intent, even when getExtras returned null.
        boolean fromFeeds = getIntent().getBooleanExtra(User.IS_FROM_FEEDS, false);
        if (getBundle != null) {
            if (getBundle.containsKey(User.IS_FROM_AUTHOR_ACTIVITY)) {
                isFromAuthor = true;
                isFromCategory = false;
            } else if (getBundle.containsKey(User.IS_FROM_CATEGORY_ACTIVITY)) {
                isFromCategory = true;
                isFromAuthor = false;
            }
        }


        DB_Queries db_queries = new DB_Queries(QuotesPager_Activity.this);
        // The same position extra serves as the index into tempCatAuthorList in feed mode and as
        // the first page the pager opens on.
        int position = getIntent().getIntExtra(User.AUTHER_CATEGORY_POSITION, 0);
        // In feed mode the query result goes into QuoteAuthorCategory.quotesAuthorCategoryList,
        // while the rest of onCreate reads QuoteList.arrData.
        if (fromFeeds) {
            if (CategoryAndAuthor.tempCatAuthorList.get(position).isCat()) {

                int catId = CategoryAndAuthor.tempCatAuthorList.get(position).getId();
                QuoteAuthorCategory.quotesAuthorCategoryList.clear();
                QuoteAuthorCategory.quotesAuthorCategoryList = db_queries.getQuotesAgainstCategory(catId);
            } else if (CategoryAndAuthor.tempCatAuthorList.get(position).isAuthor()) {
                int authorId = CategoryAndAuthor.tempCatAuthorList.get(position).getId();
                QuoteAuthorCategory.quotesAuthorCategoryList.clear();
                QuoteAuthorCategory.quotesAuthorCategoryList = db_queries.getQuotesAgainstAuthor(authorId);
            }
        } else {
            if (isFromAuthor) {

                // The old list object is emptied before the field is pointed at the new query
                // result, so any holder of the previous reference sees it cleared.
                QuoteList.arrData.clear();
                // Falls back to id 1 when the caller passed no author id; the category branch does
                // the same for its id.
                auId = getIntent().getIntExtra(User.AUTHOR_ID, 1);
                curAuthor = getIntent().getStringExtra(User.AUTHOR);
                QuoteList.arrData = db_queries.getAllQuotesByAuthor(auId);

            } else if (isFromCategory) {

                QuoteList.arrData.clear();
                catId = getIntent().getIntExtra(User.CATEGORY_ID, 1);
                curCategory = getIntent().getStringExtra(User.CATEGORY);
                QuoteList.arrData = db_queries.getAllQuotesByCategory(catId);

            }
        }
        final ViewPager myPager = (ViewPager) findViewById(R.id.reviewpager);

        tvHeadingDailyQuotes.setText("" + QuoteList.arrData.get(0).getAuthor());

        // Before the adapter is set the pager reports item 0, so these four reads take the first
        // quote; they are overwritten after setCurrentItem below.
        curAuthor = QuoteList.arrData.get(myPager.getCurrentItem()).getAuthor();
        curCategory = QuoteList.arrData.get(myPager.getCurrentItem()).getCategory();
        curQuote = QuoteList.arrData.get(myPager.getCurrentItem()).getQuote();
        quoteId = QuoteList.arrData.get(myPager.getCurrentItem()).getQuoteId();
        checkLikedwithQuoteId(quoteId);


        noOfQuotes = QuoteList.arrData.size();

        if (noOfQuotes > 0)
            curQuote = QuoteList.arrData.get(0).getQuote();

        tvNumber = (TextView) findViewById(R.id.tvNumber);
        // Starts curPosition at 1 rather than 0, so the first tap on next passes its guard only
        // when noOfQuotes is at least 2.
        if (noOfQuotes > 0)
            curPosition++;

        adapter = new QuotePagerAdapter(context);

        Globals.typeFace(mContext, tvHeadingDailyQuotes);
        myPager.setAdapter(adapter);
        // The page-change listener is attached further down, so this jump fires no callback; the
        // lines that follow repeat its refresh by hand for the opening page.
        myPager.setCurrentItem(position);
        // Opened from a category, the share texts credit the category name, while the heading on
        // the next lines always shows the author.
        curAuthor = isFromCategory ? QuoteList.arrData.get(myPager.getCurrentItem()).getCategory() : QuoteList.arrData.get(myPager.getCurrentItem()).getAuthor();
        curCategory = QuoteList.arrData.get(myPager.getCurrentItem()).getCategory();
        curQuote = QuoteList.arrData.get(myPager.getCurrentItem()).getQuote();
        quoteId = QuoteList.arrData.get(myPager.getCurrentItem()).getQuoteId();
        tvHeadingDailyQuotes.setText(QuoteList.arrData.get(myPager.getCurrentItem()).getAuthor());

        checkLikedwithQuoteId(quoteId);
        // Counter is 1-based, e.g. page index 2 of 10 quotes shows "3/10".
        tvNumber.setText((myPager.getCurrentItem() + 1) + "/" + noOfQuotes);
        RL_Screen = (RelativeLayout) findViewById(R.id.RL_Screen);

        // randomInt is inclusive at both ends, so 0..8 covers every index of the nine templates.
        int currentTemplate = randomInt(0, templatesArray.length - 1);
        RL_Screen.setBackgroundResource(templatesArray[currentTemplate]);


        btnNext = (Button) findViewById(R.id.btnNext);

        btnNext.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {


                // The guard only blocks once curPosition has passed the last index; the pager's
                // own change callback then updates curPosition.
                if (curPosition <= noOfQuotes - 1) {
                    myPager.setCurrentItem(myPager.getCurrentItem() + 1);
                }

            }
        });

        rlBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        reBtnNext = (RelativeLayout) findViewById(R.id.reBtnNext);
        reBtnNext.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (curPosition <= noOfQuotes - 1) {
                    myPager.setCurrentItem(myPager.getCurrentItem() + 1);
                }

                // Re-reads the id after moving so the heart matches the new page, the same step
                // onPageSelected also performs.
                quoteId = QuoteList.arrData.get(myPager.getCurrentItem()).getQuoteId();
                checkLikedwithQuoteId(quoteId);
            }
        });


        reBtnBack = (RelativeLayout) findViewById(R.id.reBtnBack);
        reBtnBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (curPosition > 0) {
                    myPager.setCurrentItem(myPager.getCurrentItem() - 1);
                }


                quoteId = QuoteList.arrData.get(myPager.getCurrentItem()).getQuoteId();
                checkLikedwithQuoteId(quoteId);
            }
        });

        Log.d("count=", myPager.getCurrentItem() + "");
        // Sets the initial visibility of the arrows because the listener that normally manages
        // them is not attached yet.
        if (myPager.getCurrentItem() == 0) {
            Log.d("count=", "yes");
            reBtnBack.setVisibility(View.GONE);
        } else {
            Log.d("count=", "No");
            reBtnBack.setVisibility(View.VISIBLE);
        }

        if (myPager.getCurrentItem() == (noOfQuotes - 1)) {
            Log.d("count1=", "Yes");
            reBtnNext.setVisibility(View.GONE);
        } else {
            Log.d("count1=", "No");
            reBtnNext.setVisibility(View.VISIBLE);
        }

        rlBtnShare.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // The capture runs before the dialog is shown, so the dialog's views are not in
                // the bitmap.
                screenShot();
                showDialog();

            }
        });

        Button btnNewFeeds = (Button) findViewById(R.id.btnNewsFeed);
        btnNewFeeds.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent newsfeedIntent = new Intent(QuotesPager_Activity.this, NewFeedsActivity.class);
                // CLEAR_TOP together with finish() removes this screen and any activities above an
                // existing feed screen from the back stack.
                newsfeedIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(newsfeedIntent);
                finish();
            }
        });

        // Create an ad.

        createAdView();

        // Single place that keeps the arrows, the counter, the cur* fields and the heart in step
        // with the page the user lands on, by swipe or by button.
        myPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                Log.d("count=", position + "");
                // From here on curPosition holds the 0-based index, unlike the 1 set in onCreate.
                curPosition = position;

                if (curPosition == 0) {
                    Log.d("count=", "yes");
                    reBtnBack.setVisibility(View.GONE);
                } else {
                    Log.d("count=", "No");
                    reBtnBack.setVisibility(View.VISIBLE);
                }

                // Hides next on the last page, e.g. with 10 quotes at position 9.
                if (curPosition == (noOfQuotes - 1)) {
                    Log.d("count1=", "Yes");
                    reBtnNext.setVisibility(View.GONE);
                } else {
                    Log.d("count1=", "No");
                    reBtnNext.setVisibility(View.VISIBLE);
                }
                tvNumber.setText((curPosition + 1) + "/" + noOfQuotes);
                curAuthor = isFromCategory ? QuoteList.arrData.get(myPager.getCurrentItem()).getCategory() : QuoteList.arrData.get(myPager.getCurrentItem()).getAuthor();
                curCategory = QuoteList.arrData.get(myPager.getCurrentItem()).getCategory();
                curQuote = QuoteList.arrData.get(myPager.getCurrentItem()).getQuote();
                quoteId = QuoteList.arrData.get(myPager.getCurrentItem()).getQuoteId();
                checkLikedwithQuoteId(quoteId);
                tvHeadingDailyQuotes.setText(QuoteList.arrData.get(position).getAuthor());

            }

            @Override
            public void onPageScrolled(int i, float v, int i2) {


            }

            @Override
            public void onPageScrollStateChanged(int i) {


            }
        });


        // Wires the like button after the first checkLikedwithQuoteId call has already set the
        // heart icons.
        likeQuote();
        // Starts the asynchronous ad load now so an ad may be ready by the time the user presses
        // back.
        loadInterstitial();

    }

    InterstitialAd mInterstitialAd;

    /**
     * Returns a value in [min, max] inclusive: for (0, 8) it calls nextInt(9), giving 0..8. max
     * must not be below min, or nextInt receives a bound of zero or less and throws.
     */
    public static int randomInt(int min, int max) {
        return new Random().nextInt((max - min) + 1) + min;
    }

    /**
     * Registers the like click. A logged-in user toggles the heart and writes the like or dislike
     * for quoteId to the database. A user who is not logged in gets a toast and doLogin.
     */
    private void likeQuote() {

        final DB_Queries queries = new DB_Queries(this);
        lLike.setOnClickListener(new View.OnClickListener() {
                                     @Override
                                     public void onClick(View view) {
                                         boolean isLogin = User.getBooleean(User.IS_USER_LOGIN, User.IS_USER_LOGIN_DEFAULT, QuotesPager_Activity.this);
                                         if (isLogin) {
                                             // The visible icon stands in for the stored state, so
                                             // the database is updated in the opposite direction
                                             // of whatever is currently shown.
                                             if (ivLike.getVisibility() == View.VISIBLE) {
                                                 redHeart.setVisibility(View.VISIBLE);
                                                 ivLike.setVisibility(View.GONE);
                                                 queries.UpdateLikeQuote(quoteId);


                                             } else if (redHeart.getVisibility() == View.VISIBLE) {
                                                 redHeart.setVisibility(View.GONE);
                                                 ivLike.setVisibility(View.VISIBLE);
                                                 queries.UpdateDislikeQuote(quoteId);

                                             } else {
                                                 Toast.makeText(QuotesPager_Activity.this, "Not Matched", Toast.LENGTH_SHORT).show();
                                             }

                                         } else {
                                             Toast.makeText(QuotesPager_Activity.this, "Please Login First", Toast.LENGTH_SHORT).show();
                                             doLogin();
                                         }


                                     }
                                 }


        );
    }

    /**
     * Hides the share bar and the ad container, grabs RL_Screen's drawing cache into shareBitmap,
     * then restores both, so those views are left out of the captured image.
     */
    private void screenShot() {

        viewVisibilty(View.INVISIBLE);

        RL_Screen.setDrawingCacheEnabled(true);
        shareBitmap = RL_Screen.getDrawingCache();

        viewVisibilty(View.VISIBLE);
    }

    /**
     * Applies one visibility value to the share bar and the ad container together; screenShot
     * calls it in a hide-then-show pair.
     */
    private void viewVisibilty(int visibility) {

        RelativeLayout relShare = (RelativeLayout) findViewById(R.id.re);
        LinearLayout lLAdView = (LinearLayout) findViewById(R.id.LL_AdView);

        relShare.setVisibility(visibility);
        lLAdView.setVisibility(visibility);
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

    /**
     * The default back handling runs first. If an ad finished loading it is then shown, and both
     * the dismiss and the show-failure callbacks call finish(). With no loaded ad, only the
     * default handling happens.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (mInterstitialAd != null) {
            mInterstitialAd.show(this);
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

    /**
     * Loads an interstitial asynchronously and stores it in mInterstitialAd, or clears the field
     * on failure; onBackPressed only shows an ad when this field is non-null.
     */
    public void loadInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getString(R.string.ad_interstitial_key), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                mInterstitialAd = null;
            }
        });
    }

    /**
     * Builds a full-screen translucent share dialog with Facebook, Twitter, other and close
     * buttons; every button dismisses the dialog after its action.
     */
    public void showDialog() {

        final Dialog dialogAddQuestion = new Dialog(QuotesPager_Activity.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialogAddQuestion.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogAddQuestion.setContentView(R.layout.dialog_share);

        Button btnShareFacebook = (Button) dialogAddQuestion.findViewById(R.id.btnShareFacebook);
        Button btnShareTwitter = (Button) dialogAddQuestion.findViewById(R.id.btnShareTwitter);
        Button btnshareOther = (Button) dialogAddQuestion.findViewById(R.id.btnShareOther);

        Button btnClose = (Button) dialogAddQuestion.findViewById(R.id.btnClose);
        btnClose.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialogAddQuestion.dismiss();

            }
        });
        btnShareFacebook.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                shareFaceBook(curQuote, curAuthor);
                dialogAddQuestion.dismiss();
            }
        });
        btnShareTwitter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                RelativeLayout relatformat = (RelativeLayout) findViewById(R.id.rlCaptureQuote);
                // A white background is set only while the quote area is captured, so the saved
                // PNG is not transparent; it is reset to transparent after the tweet intent
                // starts.
                relatformat.setBackgroundColor(getResources().getColor(R.color.white));
                relatformat.setDrawingCacheEnabled(true);

                Bitmap bitmap = relatformat.getDrawingCache();

                // Writes shareImage.png into the cache folder that onActivityResult deletes once
                // the tweet request with code 5555 returns.
                if (saveImageToSD(bitmap, "shareImage")) {
                    log.d("Image Saved");
                } else {
                    log.d("Image not Saved");
                }
                shareViaTwitter(curQuote, curAuthor);
                relatformat.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                dialogAddQuestion.dismiss();
            }
        });
        btnshareOther.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                // Sends the quote with the author in parentheses and a promotional line through
                // any app that accepts plain text.
                intent.putExtra(Intent.EXTRA_TEXT, curQuote + " (" + curAuthor + ")\n shared via Daily Quotes App. Available on Google play store;http://tinyurl.com/DailyQuotesApp");
                intent.setType("text/plain");
                startActivity(intent);
                dialogAddQuestion.dismiss();
            }
        });


        dialogAddQuestion.show();
    }

    /**
     * Trims the quote's tail and builds a tweet intent URL, preferring an installed app whose
     * package starts with com.twitter. If the quote starts with a double quote, the first
     * character and last three are dropped; otherwise the last two go, e.g. "Carpe diem.\n"
     * becomes "Carpe diem". The quote needs at least two characters, or three with a leading
     * quote.
     */
    private void shareViaTwitter(String curQuote, String curAuthor) {
        String quoteFortwitter = "\"" + ((curQuote.charAt(0) == '"') ? (String) curQuote.subSequence(1, curQuote.length() - 3) : (String) curQuote.subSequence(0, curQuote.length() - 2)) + "\" (" + curAuthor.trim() + ") \n shared via Daily Quotes App. Available on Google play store; http://tinyurl.com/DailyQuotesApp";
        String spaces = "";
        for (int i = 0; i <= (55 - curAuthor.length()); i++) {
            spaces += " ";

        }

        String tweetUrl = null;
        try {
            // The text parameter carries the whole tweet, the url parameter an encoded empty
            // string.
            tweetUrl = String
                    .format("https://twitter.com/intent/tweet?text=%s&url=%s",
                            URLEncoder.encode(quoteFortwitter, "UTF-8"), URLEncoder.encode("", "UTF-8"));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        // Prefer the Twitter app when one is installed
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(tweetUrl));
        List<ResolveInfo> matches = getPackageManager().queryIntentActivities(
                intent, 0);
        // If several app packages match, the last one found is used; with none, the intent is left
        // open to any handler of the link, such as a browser.
        for (ResolveInfo info : matches) {
            if (info.activityInfo.packageName.toLowerCase()
                    .startsWith("com.twitter")) {
                intent.setPackage(info.activityInfo.packageName);

            }
        }
        // Request code 5555 is what onActivityResult checks before deleting the saved share image.
        startActivityForResult(intent, 5555);
    }

    /**
     * Applies the same trimming as shareViaTwitter and sends the text to one fixed app package
     * with request code 4444. If that app is missing, ActivityNotFoundException opens its store
     * page instead.
     */
    private void shareViaGoogle(String curQuote, String curAuthor) {

        try {

            String spaces = "";

            String finalQuote = (curQuote.charAt(0) == '"') ? (String) curQuote.subSequence(1, curQuote.length() - 3) : (String) curQuote.subSequence(0, curQuote.length() - 2);
            for (int i = 0; i <= (55 - curAuthor.length()); i++) {
                spaces += " ";

            }

            startActivityForResult(ShareCompat.IntentBuilder.from(this).setType("text/plain").
                    setText("\"" + finalQuote + "\" (" + curAuthor.trim() + ") \n shared via Daily Quotes App. Available on Google play store; http://tinyurl.com/DailyQuotesApp")
                    .getIntent().setPackage("com.google.android.apps.plus"), 4444);

        } catch (ActivityNotFoundException e) {
            Intent playIntent = new Intent(Intent.ACTION_VIEW);
            playIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.apps.plus&hl=en"));
            startActivity(playIntent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Cleans up after a tweet: the path must match the folder and the "shareImage" name that
        // saveImageToSD was given in the Twitter handler.
        if (requestCode == 5555) {

            final String ImageDirectory = "/Deera/cache";
            String fullPath = Environment.getExternalStorageDirectory().getAbsolutePath() + ImageDirectory + "/shareImage.png";

            if (new File(fullPath).exists()) {

                new File(fullPath).delete();
            }
        }

    }

    /**
     * Creates the cache folder if needed and writes the bitmap as PNG, replacing any earlier file
     * of the same name. It returns true on success and false if any exception occurs. The quality
     * argument has no effect for PNG, and try-with-resources closes the stream on both paths.
     */
    public boolean saveImageToSD(Bitmap bitmap, String fileName) {

        log.e("saveImageToSD Success!");

        final String ImageDirectory = "/Deera/cache/";
        String fullPath = Environment.getExternalStorageDirectory().getAbsolutePath() + ImageDirectory;
        try {
            File dir = new File(fullPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File imageFile = new File(fullPath, fileName + ".png");
            imageFile.createNewFile();
            try (OutputStream fout = new FileOutputStream(imageFile)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fout);
                fout.flush();
            }

            return true;

        } catch (Exception e) {
            log.e("saveImageToSD " + e.getMessage());
            return false;
        }
    }

    /**
     * Loads every quote row and scans for quoteid. A matching row with fav == 1 shows the red
     * heart and returns at once; any other matching row shows the outline heart. If no row
     * matches, the icons are left as they were. Each page change pays for a full table read.
     */
    public void checkLikedwithQuoteId(int quoteid) {
        DB_Queries queries = new DB_Queries(this);
        quoteModelList = new ArrayList<>();
        quoteModelList = queries.getAllFromQuoteTables();
        for (int i = 0; i < quoteModelList.size(); i++) {
            if (quoteModelList.get(i).getQuoteid() == quoteid) {
                int likebyhand = quoteModelList.get(i).getFav();
                if (likebyhand == 1) {
                    ivLike.setVisibility(View.GONE);
                    redHeart.setVisibility(View.VISIBLE);
                    return;
                }
                ivLike.setVisibility(View.VISIBLE);
                redHeart.setVisibility(View.GONE);
            } else {
                Log.i("testing", "Quote Id doesn't Matched");
            }
        }
    }


    /**
     * Creates a new callback manager and share dialog on every call; the success, cancel and error
     * callbacks do nothing. It relies on context having been set to this activity in onCreate for
     * the Activity cast.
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
            public void onError(FacebookException e) {

            }
        };
        mShareDialog = new ShareDialog((Activity) context);
        mShareDialog.registerCallback(mCallbackManager, shareCallback);
    }

    /**
     * Shares a link to this app's store page, built from its package name, with the quote and
     * author attached as the quote text. Nothing happens if the share dialog cannot show link
     * content.
     */
    private void shareFaceBook(String curQuote, String curAuthor) {
        initializeFacebookComponents();

        String shareText = curQuote + " (" + curAuthor + ")";

        if (ShareDialog.canShow(ShareLinkContent.class)) {
            String uri = "https://play.google.com/store/apps/details?id=" + context.getPackageName();

            ShareLinkContent shareLinkContent = new ShareLinkContent.Builder()
                    .setQuote(shareText)
                    .setContentUrl(Uri.parse(uri))
                    .build();
            mShareDialog.show(shareLinkContent);
        }
    }


}
