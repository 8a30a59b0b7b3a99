/*
 * Base screen for the app's activities. It drives the five-tab bottom bar, highlighting a tab in
 * setSelected and switching screens in onClick, and it places a banner ad in the layout's
 * LL_AdView container. It also offers a static login dialog and static image sharing. Both static
 * helpers use the static context, which holds whichever activity ran onCreate most recently.
 * Subclasses must call setlayout before setSelected or createAdView, because both look views up in
 * the current content. share writes share.jpg to external storage, and onDestroy deletes it.
 */
package com.raldarix.suave;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.raldarix.suave.globals.Globals;
import com.raldarix.suave.helper.User;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Base_Activity extends FragmentActivity implements View.OnClickListener {

    public static final int CATEGORY = 1;
    public static final int AUTHOR = 2;
    public static final int HOME = 3;
    public static final int FAV = 4;
    public static final int PROFILE = 5;
    /**
     * Static, so the selected tab id is shared by every screen.
     */
    public static int CURRENT_SELECTED = HOME;
    ImageView ivHome, ivCategory, ivAuthor, ivFav, ivProfile;
    /**
     * Set to the most recently created activity; doLogin and share start their dialog and intents
     * from it.
     */
    static Context context;
    Button btnMenu;
    TextView tvHome, tvCategory, tvAuthor, tvFav, tvProfile;
    /**
     * The screen that onClick finishes before switching tabs; subclasses reassign it in their own
     * lifecycle methods.
     */
    public Context currentActivityContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Empty here; it is public so a subclass can override it, and it runs before the context
        // fields are set.
        initFacebook();
        context = this;
        currentActivityContext = this;

        // Called on every activity creation, so the ads SDK is initialized before any createAdView
        // call.
        MobileAds.initialize(this);

    }

    public void setlayout(int file) {
        setContentView(file);
    }

    /**
     * Removes the image written by share(); a missing file is skipped, and any exception is only
     * printed.
     */
    private void deleteFile() {
        try {
            File file = new File(Environment.getExternalStorageDirectory() + File.separator + "share.jpg");
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Each tab finishes the current screen unless it is NewFeedsActivity, then starts the
        // target with SINGLE_TOP|CLEAR_TOP so an existing instance is reused and the screens above
        // it are cleared.
        switch (v.getId()) {
        case R.id.rlAuthor:
            if (currentActivityContext.getClass() != NewFeedsActivity.class)
                ((Activity) currentActivityContext).finish();
            Intent i = new Intent(getApplicationContext(), AuthorList_Activity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The authors screen reads this flag in onResume; tab navigation always sends false.
            i.putExtra(AuthorList_Activity.IS_FROM_CATEGORY_LIST_ACTIVITY, false);
            startActivity(i);
            // Zero animations make tab switches happen without a transition.
            overridePendingTransition(0, 0);

            break;
        case R.id.rlCategory:
            if (currentActivityContext.getClass() != NewFeedsActivity.class)
                ((Activity) currentActivityContext).finish();
            Intent ii = new Intent(getApplicationContext(), CategoryList_Activity.class);
            // The category screen is told it was not opened from the authors screen.
            ii.putExtra(AuthorList_Activity.IS_FROM_AUTHOR_ACTIVITY, false);

            ii.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(ii);
            overridePendingTransition(0, 0);

            break;
        case R.id.rlFav:
            if (currentActivityContext.getClass() != NewFeedsActivity.class)
                ((Activity) currentActivityContext).finish();
            ii = new Intent(getApplicationContext(), FavActivity.class);
            ii.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(ii);
            overridePendingTransition(0, 0);
            break;
        case R.id.rlHome:
            if (currentActivityContext.getClass() != NewFeedsActivity.class)
                ((Activity) currentActivityContext).finish();
            ii = new Intent(getApplicationContext(), NewFeedsActivity.class);
            ii.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(ii);
            overridePendingTransition(0, 0);

            break;
        case R.id.rlProfile:
            if (currentActivityContext.getClass() != NewFeedsActivity.class)
                ((Activity) currentActivityContext).finish();
            ii = new Intent(getApplicationContext(), ProfileActivity.class);
            ii.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(ii);
            overridePendingTransition(0, 0);
            break;

        default:
            break;
        }
    }

    /**
     * Looks the tab views up on every call, resets all five to their plain icon and color, then
     * highlights one. For example, AUTHOR (2) gives iv2 the authors_t background and tvAuthor
     * white text. Any value outside 1 to 5 highlights Home, and the current layout must contain
     * all ten view ids or the color calls throw.
     */
    void setSelected(int item) {

        ivHome = (ImageView) findViewById(R.id.iv3);
        ivCategory = (ImageView) findViewById(R.id.iv1);
        ivAuthor = (ImageView) findViewById(R.id.iv2);
        ivFav = (ImageView) findViewById(R.id.iv4);
        ivProfile = (ImageView) findViewById(R.id.iv5);

        tvHome = (TextView) findViewById(R.id.tvHome);
        tvCategory = (TextView) findViewById(R.id.tvCat);
        tvAuthor = (TextView) findViewById(R.id.tvAuthor);
        tvFav = (TextView) findViewById(R.id.tvFav);
        tvProfile = (TextView) findViewById(R.id.tvProfile);

        tvCategory.setTextColor(getResources().getColor(R.color.whiteNot));
        tvAuthor.setTextColor(getResources().getColor(R.color.whiteNot));
        tvHome.setTextColor(getResources().getColor(R.color.whiteNot));
        tvFav.setTextColor(getResources().getColor(R.color.whiteNot));
        tvProfile.setTextColor(getResources().getColor(R.color.whiteNot));

        ivHome.setBackgroundResource(R.drawable.home);
        ivCategory.setBackgroundResource(R.drawable.categories);
        ivAuthor.setBackgroundResource(R.drawable.authors);
        ivFav.setBackgroundResource(R.drawable.favorite);
        ivProfile.setBackgroundResource(R.drawable.profile);

        switch (item) {
        case CATEGORY:

            ivCategory.setBackgroundResource(R.drawable.categories_t);
            tvCategory.setTextColor(getResources().getColor(R.color.white));

            break;
        case AUTHOR:
            ivAuthor.setBackgroundResource(R.drawable.authors_t);
            tvAuthor.setTextColor(getResources().getColor(R.color.white));
            break;
        case HOME:
            ivHome.setBackgroundResource(R.drawable.home_t);
            tvHome.setTextColor(getResources().getColor(R.color.white));
            break;

        case FAV:
            ivFav.setBackgroundResource(R.drawable.favorite_t);
            tvFav.setTextColor(getResources().getColor(R.color.white));
            break;

        case PROFILE:
            ivProfile.setBackgroundResource(R.drawable.profile_t);
            tvProfile.setTextColor(getResources().getColor(R.color.white));
            break;

        default:

            tvHome.setTextColor(getResources().getColor(R.color.white));
            ivHome.setBackgroundResource(R.drawable.home_t);

            break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Paired with activityPaused in onPause, so the app class is told about each resume and
        // pause of every subclass.
        RaldaRixApp.activityResumed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        RaldaRixApp.activityPaused();
    }

    /**
     * Builds a standard banner using the admob_key unit id, adds it to LL_AdView, and requests an
     * ad. The listener then shows or hides the container.
     */
    public void createAdView() {

        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(getString(R.string.admob_key));
        LinearLayout layout = (LinearLayout) findViewById(R.id.LL_AdView);
        layout.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());

        adView.setAdListener(new AdListener() {

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // INVISIBLE still keeps the container's space in the layout after a failed load.
                layout.setVisibility(View.INVISIBLE);

            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                layout.setVisibility(View.VISIBLE);

            }

        });
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

        // Every destroyed screen deletes the shared image, including one that never shared.
        deleteFile();
    }

    public void onActivityStart_FB() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the hook below, which is empty here so that subclasses can
        // override it.
        onActivityResultReceived_FB(requestCode, resultCode, data);
    }

    public void onActivityResultReceived_FB(int requestCode, int resultCode, Intent data) {

    }

    public void initFacebook() {

    };

    public void launchOnClick(View v) {
        // Sends a view through the same tab switch as a direct click.
        onClick(v);
    }

    /**
     * Depends on the static context, so an activity must have been created first. It shows a
     * full-screen, translucent, cancelable dialog: OK opens Login with FOR_LOGIN set to false, and
     * cancel only dismisses.
     */
    public static void doLogin() {
        final Dialog d = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(R.layout.dialog_login);
        d.setCancelable(true);
        TextView ok = (TextView) d.findViewById(R.id.tvOk);
        TextView cancel = (TextView) d.findViewById(R.id.tvCancel);

        RelativeLayout rlMain = (RelativeLayout) d.findViewById(R.id.relMain);
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                d.dismiss();
                Intent i = new Intent(context, Login.class);
                i.putExtra(User.FOR_LOGIN, false);
                context.startActivity(i);

            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });

        // Swallows clicks on the dialog body so they do not fall through
        rlMain.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
        d.show();
    }

    public static void share(Bitmap b) {
        // Default VM policy so the file:// URI can be handed to other apps
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        // Compresses the bitmap to JPEG at quality 100 in memory, writes it to share.jpg in
        // external storage, and sends it through a chooser with the Globals subject and message
        // text.
        Intent share = new Intent(Intent.ACTION_SEND).setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        share.setType("image/jpeg");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        File f = new File(Environment.getExternalStorageDirectory() + File.separator + "share.jpg");
        FileOutputStream fo = null;
        try {
            // If the file already exists, the stream opened next overwrites it.
            f.createNewFile();
            fo = new FileOutputStream(f);
            fo.write(bytes.toByteArray());
        } catch (IOException e) {
            // A write failure is only logged, and nothing is shared.
            e.printStackTrace();
            return;
        } finally {
            // Runs on both paths, including the early return in the catch block, so the stream is
            // always closed once it was opened.
            if (fo != null) {
                try {
                    fo.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///sdcard/share.jpg"));
        share.putExtra(Intent.EXTRA_SUBJECT, Globals.SHARING_SUBJECT);
        share.putExtra(
                Intent.EXTRA_TEXT,
                Globals.MESSAGE + " " + Globals.APP_TINY_URL);
        // Started from the static context instead of the calling instance.
        context.startActivity(Intent.createChooser(share, "share Image"));

    }

    public static void shareFb(Bitmap b) {
    }
}
