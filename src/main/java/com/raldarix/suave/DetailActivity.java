/*
 * Shows one quote in full from the launching intent's extras, lets the user like or unlike it and
 * share its image, and shows an interstitial ad on leaving. onCreate fills the views, starts the
 * large image load one second later and requests the ad. The Glide listener stores the loaded
 * bitmap in bit, which the share click needs. The ad callback stores the ad in mInterstitialAd,
 * which onBackPressed needs. The like click keeps isLike and qTotalLikes in step with the icon and
 * counter before it sends the change to the server.
 */
package com.raldarix.suave;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.raldarix.suave.globals.Globals;
import com.raldarix.suave.helper.Debuger;
import com.raldarix.suave.helper.HelperMethods;
import com.raldarix.suave.helper.User;
import com.raldarix.suave.helper.Webservices;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class DetailActivity extends Base_Activity {

    Context context;

    RelativeLayout rlBack;
    private ProgressBar pb;
    private ImageView ivFeed, ivLike, ivRounded;
    private LinearLayout linearLike, linearShare;
    private TextView tvAuhtorName, tvTotalLikes;
    private TextView tvCategory, tvQuote;
    String category, quoteText;
    String author;
    int isLike, qId, qTotalLikes;
    String imageURl;
    /**
     * Bitmap of the large image, set only once Glide delivers it; until then, or if the load
     * fails, the share click shows a toast instead.
     */
    Bitmap bit = null;
    /**
     * Holds the loaded ad, or null while none is loaded or after a failed load; onBackPressed
     * shows it only when it is non-null.
     */
    InterstitialAd mInterstitialAd;
    public static String Tag = "detailActivity=";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.raldarix.suave.R.layout.activity_detail);

        context = this;
        // Set again in onResume, so the base class field points back at this screen after another
        // activity has been in front.
        currentActivityContext = this;
        // Reuses the current selection as it stands, whereas FavActivity sets it to FAV before the
        // same call.
        setSelected(CURRENT_SELECTED);

        rlBack = findViewById(R.id.rlBack);
        rlBack.setOnClickListener(this);
        rlBack.setVisibility(View.VISIBLE);

        // A missing int extra reads as 0, so an absent IS_LIKED extra shows the quote as not liked.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            category = bundle.getString(Globals.CATEGORY);
            quoteText = bundle.getString(Globals.TEXT);
            isLike = bundle.getInt(Globals.IS_LIKED);
            qTotalLikes = bundle.getInt(Globals.LIKES);
            imageURl = bundle.getString(Globals.IMAGE_URL);
            qId = bundle.getInt(Globals.QUOTE_ID);
            author = bundle.getString(Globals.AUTHOR_NAME);
        }
        Log.d(Tag, "" + qTotalLikes);
        tvAuhtorName = findViewById(R.id.tvAuhtorName);
        tvTotalLikes = findViewById(R.id.tvTotalLikes);

        linearLike = findViewById(R.id.linearLike);
        linearShare = findViewById(R.id.linearShare);
        ivFeed = findViewById(com.raldarix.suave.R.id.ivMain);
        ivLike = findViewById(R.id.ivLike);
        pb =  findViewById(R.id.pb);
        ivRounded = findViewById(R.id.ivProImg);
        tvCategory = findViewById(R.id.tvCategory);
        tvQuote = findViewById(R.id.tvQuote);

        tvAuhtorName.setText(author);
        tvQuote.setText(quoteText);
        tvCategory.setText(category);

        // The liked icon needs both the liked extra and a logged-in user; a logged-out user always
        // sees the plain icon.
        if (isLike == 1 && User.isLogin) {
            ivLike.setBackgroundResource(R.drawable.liked);
        } else {
            ivLike.setBackgroundResource(R.drawable.like);
        }

        // The likes resource is a format pattern filled with the count from the extras; the like
        // click rebuilds the text the same way after changing the count.
        String likes = String.format(getString(R.string.likes), qTotalLikes);

        createAdView();
        tvTotalLikes.setText(likes);

        linearLike.setOnClickListener(this);
        linearShare.setOnClickListener(this);

        // The small round image and the large image both load from imageURl.
        HelperMethods.mySetRoundedImage(context, ivRounded, imageURl);
        // The large image load starts one second after onCreate, posted on this thread's Handler;
        // the progress bar stays visible until that load succeeds or fails.
        new Handler().postDelayed(new Runnable() {
            public void run() {

                // Glide is bound to the application context, so the request follows the
                // application's lifecycle rather than this activity's; DATA caching keeps the
                // fetched source bytes on disk.
                Glide.with(getApplicationContext())
                        .load(imageURl)
                        .placeholder(com.raldarix.suave.R.color.light_gray)
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                                // Returning false lets Glide go on with its default handling of
                                // the target; bit stays null, so sharing is refused.
                                pb.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                ivFeed.setImageDrawable(resource);
                                pb.setVisibility(View.GONE);
                                // Storing the bitmap is what enables sharing; returning false
                                // still lets Glide hand the same drawable to ivFeed.
                                bit = ((BitmapDrawable) resource).getBitmap();
                                return false;
                            }
                        })
                        .into(ivFeed);

            }


        }, 1000);

        // The ad is requested at once so it may be ready by the time the user goes back.
        loadInterstitial();

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rlBack:
                onBackPressed();
                break;
            case R.id.linearLike:
                // The like state changes only with a network connection and a stored login flag;
                // without the login flag the user is sent to log in and nothing changes.
                if (Globals.isNetAvailable(context)) {
                    if (User.getBooleean(User.IS_USER_LOGIN, User.IS_USER_LOGIN_DEFAULT, context)) {
                        // Toggles optimistically, changing the icon and count before the server
                        // call. E.g. with 5 likes and not liked, a tap gives isLike 1 and 6 likes
                        // and calls quoteLike; a second tap returns to 0 and 5 and calls
                        // quoteUnLike.
                        if (isLike != 1) {
                            isLike = 1;
                            qTotalLikes++;
                            ivLike.setBackgroundResource(R.drawable.liked);
                            String likes = String.format(context.getString(com.raldarix.suave.R.string.likes),
                                    qTotalLikes);
                            tvTotalLikes.setText(likes);
                            Webservices.quoteLike(context, qId);
                        } else {
                            isLike = 0;
                            qTotalLikes--;
                            ivLike.setBackgroundResource(R.drawable.like);
                            String likes = String.format(context.getString(com.raldarix.suave.R.string.likes),
                                    qTotalLikes);
                            tvTotalLikes.setText(likes);
                            Webservices.quoteUnLike(context, qId);
                        }
                    } else {
                        doLogin();
                    }
                } else {
                    Toast toast = Toast.makeText(context, "Please check your internet connection", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                break;
            case R.id.linearShare:
                Log.i("", "linear share click");
                // Without a connection the share click does nothing and shows no message.
                if (Globals.isNetAvailable(context)) {
                    Log.i("", " share click isNetAvailable");
                    if (bit!=null) {
                        Log.i("", " share bit is not null");
                        Base_Activity.share(bit);
                    } else {
                        HelperMethods.showToast(context,"Cannot Share this Image.");
                        Debuger.i("btnShare", "bit is null");
                    }
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The base back handling runs first; then, if an ad is loaded, it is shown, and finish is
        // called when it is dismissed or fails to show.
        super.onBackPressed();
        if (mInterstitialAd != null) {
            mInterstitialAd.show(DetailActivity.this);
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
        // Passing 0 for both animations turns off the transition animation.
        overridePendingTransition(0,0);
    }

    /**
     * Loads one interstitial for the ad unit named in the ad_interstitial_key resource; the result
     * arrives later through the callback.
     */
    public void loadInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(DetailActivity.this, getString(R.string.ad_interstitial_key), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                // The mInterstitialAd reference will be null until
                // an ad is loaded.
                mInterstitialAd = interstitialAd;
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Clearing the field makes onBackPressed skip the ad.
                mInterstitialAd = null;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        currentActivityContext = this;
    }
}
