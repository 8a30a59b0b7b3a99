/*
 * Shows the quote and author passed in the launching intent over a randomly chosen background, and
 * lets the user share them. The share button and the share area both open the same full-screen
 * dialog, which offers three routes. The first checks the network and then builds a post
 * description. The second saves a PNG snapshot of the quote view to external storage and hands it
 * to one fixed app. The third sends plain text to any ACTION_SEND handler. saveImageToSD and
 * shareViaTwitter must agree on the folder and the ".png" suffix, because the second rebuilds the
 * path from the image name alone.
 */
package com.raldarix.suave;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raldarix.suave.globals.Globals;
import com.raldarix.suave.globals.MyLog;
import com.raldarix.suave.helper.Debuger;

import java.io.File;
import java.io.FileOutputStream;

public class TodayQuoteSharing extends Base_Activity {
    TextView tvQuoteAuther, tvTodayQuote;
    String todayQuote="", todayAuther="";
    Context context;
    RelativeLayout relShare, RL_main;
    MyLog log;
    Button btnShareToday;
    boolean isTablet;
    TextView tvHeadingQuotes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_today_quote);
        log = new MyLog(TodayQuoteSharing.class);
        context = this;
        currentActivityContext = context;

        tvHeadingQuotes = (TextView)findViewById(R.id.tvHeadingQuotes);
        tvQuoteAuther = (TextView)findViewById(R.id.tvQuoteAuther);
        tvTodayQuote = (TextView)findViewById(R.id.tvTodayQuote);
        btnShareToday = (Button)findViewById(R.id.btnShareToday);
        relShare = (RelativeLayout)findViewById(R.id.relShare);

        todayQuote = getIntent().getStringExtra(Globals.TODAY_QUOTE);
        todayAuther = getIntent().getStringExtra(Globals.TODAY_AUTHER);
        tvQuoteAuther.setText(todayAuther);
        RL_main = (RelativeLayout) findViewById(R.id.RL_main);

        // The bounds passed are 0 and length-1, so templatesArray must hold at least one resource.
        // Each launch may pick a different background.
        int getSetBg = QuotesPager_Activity.randomInt(0, QuotesPager_Activity.templatesArray.length-1);
        RL_main.setBackgroundResource(QuotesPager_Activity.templatesArray[getSetBg]);


        isTablet = getResources().getBoolean(R.bool.isTablet);
        // Tablets get room for eight lines of quote and phones six; lines beyond that count are
        // not shown.
        if(isTablet)
        {
            tvTodayQuote.setMaxLines(8);

        }else
        {
            tvTodayQuote.setMaxLines(6);
        }

        tvTodayQuote.setText(todayQuote);

        Globals.typeFace(context, tvQuoteAuther);
        Globals.typeFace(context, tvTodayQuote);
        Globals.typeFace(context, tvHeadingQuotes);


        btnShareToday.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showDialog();
            }
        });


        relShare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showDialog();
            }
        });


        Globals.setNotification(context, false);
        createAdView();
    }

    public void showDialog(){
        // The translucent full-screen theme leaves the activity visible behind the share buttons.
        // Every button handler below dismisses the dialog after acting.
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_share);

        Button btnShareFacebook = (Button)dialog.findViewById(R.id.btnShareFacebook);
        Button btnShareTwitter = (Button)dialog.findViewById(R.id.btnShareTwitter);
        Button btnShareOther = (Button)dialog.findViewById(R.id.btnShareOther);

        Button btnClose = (Button)dialog.findViewById(R.id.btnClose);

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });



        btnShareFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareViaFacebook();

                dialog.dismiss();
            }
        });

        btnShareTwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Capture the quote view as a bitmap
                View v2 = (RelativeLayout) findViewById(R.id.rlCaptureQuote);
                // getDrawingCache builds a bitmap of the view only while caching is enabled. The
                // bitmap can be null if the view has no size, and saveImageToSD then returns
                // false, so nothing is shared.
                v2.setDrawingCacheEnabled(true);
                Bitmap bmp = v2.getDrawingCache();
                // The image is shared only when it was saved.
                if(saveImageToSD(bmp, "shareImage"))
                {
                    Debuger.d("Image Saved", "Saved");
                    shareViaTwitter("shareImage");
                }else
                {
                    Debuger.d("Image not Saved", "not saved");
                }

                dialog.dismiss();
            }
        });



        btnShareOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent();
                i.setAction(Intent.ACTION_SEND);
                // The text is the quote, a space, the author in parentheses and then the app note,
                // e.g. "Be kind (Anon)\n shared via ...".
                i.putExtra(Intent.EXTRA_TEXT, todayQuote+" ("+todayAuther+")\n shared via Daily Quotes App. Available on Google play store; http://tinyurl.com/DailyQuotesApp");
                i.setType("text/plain");
                startActivity(i);

                dialog.dismiss();
            }
        });


        dialog.show();

    }

    public boolean saveImageToSD(Bitmap bitmap, String imgName)
    {
        // shareViaTwitter rebuilds this same folder, so changing one without the other leaves the
        // shared URI pointing at a missing file.
        String filepath =Environment.getExternalStorageDirectory().getAbsolutePath()+"/Deera/cache/";
        try
        {
            File dir = new File(filepath);
            if(!dir.exists())
                dir.mkdirs();
            File file = new File(dir, imgName+".png");
            // createNewFile returns false when the file already exists, and that result is
            // ignored. FileOutputStream then truncates the file, so each share overwrites the
            // previous shareImage.png.
            file.createNewFile();
            try (FileOutputStream fOut = new FileOutputStream(file)) {
                // PNG is lossless, so the quality value 100 does not change the output.
                // try-with-resources closes the stream even if compress throws. Any exception,
                // including one from a null bitmap, makes the method return false.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                fOut.flush();
            }
            return true;
        }catch(Exception e)
        {
            Debuger.e("saveImageToSD " + e.getMessage(), "");
            return false;
        }
    }

    private void shareViaTwitter(String ShareImage) {
        // Default VM policy so the file:// URI can be handed to other apps
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/png");

        String imagePath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/Deera/cache/"+ShareImage+".png";

        File file=new File(imagePath);
        Uri uriPath = Uri.fromFile(file) ;
        share.putExtra(Intent.EXTRA_STREAM, uriPath);

        share.putExtra(Intent.EXTRA_TEXT, "shared via Daily Quotes App. Available on Google play store; http://tinyurl.com/DailyQuotesApp");
        // Pinning the package skips the chooser. When that app is missing, startActivityForResult
        // throws ActivityNotFoundException and the user sees a toast instead.
        share.setPackage("com.twitter.android");

        try {
            startActivityForResult(share, 5555);
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
            Toast.makeText(TodayQuoteSharing.this, "App not found.", Toast.LENGTH_LONG).show();

        }
    }

    private void shareViaFacebook() {
        // The availability check runs before shareOnFB, so without a connection only a short toast
        // appears.
        if(Globals.isNetAvailable(context)){
            Debuger.d("1: LevelClear btnShare","Login fn Called");
            shareOnFB();
        }else{
            Toast.makeText(TodayQuoteSharing.this, "No connection available!", Toast.LENGTH_SHORT).show();
        }
    }

    private void shareOnFB() {
        // Both the message and the description join quote and author with no space between them,
        // e.g. "Be kind(Anon)".
        String questionText = todayQuote+"("+todayAuther+")";
        String message = new StringBuilder(questionText).append('\n').append(" shared via Daily Quotes App. Available on Google play store; http://tinyurl.com/DailyQuotesApp").toString();
        final Bundle params = new Bundle();
        params.putString("name", "Daily Quotes");
        params.putString("description",
                todayQuote+"("+todayAuther+") shared via Daily Quotes App. Available on Google play store; http://tinyurl.com/DailyQuotesApp");
        params.putString("link", "https://play.google.com/store/apps/details?id=com.raldarix.suave");

    }
}
