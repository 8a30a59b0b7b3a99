/*
 * Shows a feed of quotes in a RecyclerView, one item_feed_list row per Feeds object, with an
 * image, tags, a like counter, a like button and a share button. onBindViewHolder fills each row
 * and attaches three click handlers: the image opens DetailActivity with the feed's fields as
 * extras, the like area toggles the like locally and then calls Webservices, and the share area
 * fetches the image as a Bitmap and passes it to Base_Activity.share. A like from a logged-out
 * user opens the doLogin dialog instead. The adapter holds the caller's list, so like toggles
 * change those Feeds objects in place.
 */
package com.raldarix.suave.adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.raldarix.suave.Base_Activity;
import com.raldarix.suave.DetailActivity;
import com.raldarix.suave.Login;
import com.raldarix.suave.R;
import com.raldarix.suave.classes.Feeds;
import com.raldarix.suave.globals.Globals;
import com.raldarix.suave.helper.Debuger;
import com.raldarix.suave.helper.HelperMethods;
import com.raldarix.suave.helper.LoadingDialog;
import com.raldarix.suave.helper.User;
import com.raldarix.suave.helper.Webservices;

import java.util.ArrayList;

public class FeedsRecyclerViewAdapter extends RecyclerView.Adapter<FeedsRecyclerViewAdapter.ViewHolder> {
    Context context;
    private ArrayList<Feeds> arrData = new ArrayList<>();
    public static String tag = "FeedsRecyclerViewAdapte";

    int mCount = 0;

    public FeedsRecyclerViewAdapter(Context context, ArrayList<Feeds> arrJobData) {
        this.context = context;
        // The caller's list is kept by reference, so later edits to it by either side are seen by
        // both.
        this.arrData = arrJobData;

    }

    /**
     * Looks up the row's views once per inflated row; ivRounded is bound to the ivProImg view.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvLikes, tvTotalLikes,tvQuote,tvTags;
        LinearLayout linearLike, linearShare;
        Context context;
        ImageView ivFeed,ivLike,ivRounded;
        TextView tvCategory;
        ProgressBar pb;

        public ViewHolder(View v, final Context context) {
            super(v);
            this.context = context;
            tvLikes = (TextView) v.findViewById(R.id.tvLikes);
            tvTotalLikes = (TextView) v.findViewById(R.id.tvTotalLikes);
            linearLike = (LinearLayout) v.findViewById(R.id.linearLike);
            linearShare = (LinearLayout) v.findViewById(R.id.linearShare);
            ivFeed = (ImageView) v.findViewById(R.id.ivFeed);
            ivLike = (ImageView) v.findViewById(R.id.ivLike);
            pb = (ProgressBar) v.findViewById(R.id.pb);
            ivRounded = (ImageView) v.findViewById(R.id.ivProImg);

            tvCategory = (TextView) v.findViewById(R.id.tvCategory);
            tvQuote = (TextView) v.findViewById(R.id.tvQuote);
            tvTags = (TextView) v.findViewById(R.id.tvTags);
        }
    }


    @Override
    public FeedsRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_feed_list, parent, false);

        // The holder gets the adapter's context rather than the parent's, and that same context is
        // used for starting activities and showing dialogs.
        FeedsRecyclerViewAdapter.ViewHolder vh = new FeedsRecyclerViewAdapter.ViewHolder(v,context);
        return vh;
    }

    @Override
    public void onBindViewHolder(final FeedsRecyclerViewAdapter.ViewHolder holder, final int position) {
        final int type = getItemViewType(position);
        final Feeds feedObj = arrData.get(position);

        // The small rounded image uses the same URL as the large feed image below.
        HelperMethods.mySetRoundedImage(context,holder.ivRounded,feedObj.getQuoteImage());

        holder.tvQuote.setText(feedObj.getQoutetext());
        holder.tvCategory.setText(feedObj.getCategory());
        String temp ="";

        // Keywords are split on single spaces and each word gets a leading '#' and two trailing
        // spaces, so "love life" becomes "#love  #life  "; an empty keyword string splits to one
        // empty word and shows "#  ".
        String[] arr = feedObj.getKeywords().split(" ");

        for(int i =0 ;i<arr.length;i++){
            temp+= "#"+arr[i] + "  ";
        }

        Log.d(tag,temp);

        holder.tvTags.setText(temp);

        // Both callbacks hide the row's progress bar, so the spinner goes away whether the image
        // loads or fails, and returning false lets Glide still put the result or error drawable
        // into ivFeed. DiskCacheStrategy.DATA caches the fetched source data, not the resized
        // result.
        Glide.with(context).load(feedObj.getQuoteImage()).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                holder.pb.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                holder.pb.setVisibility(View.GONE);
                return false;
            }
        }).diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(holder.ivFeed);

        // Passes each field the detail screen needs as an extra under the Globals keys, so
        // DetailActivity does not need the Feeds object itself.
        holder.ivFeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, DetailActivity.class);
                intent.putExtra(Globals.CATEGORY,feedObj.getCategory());
                intent.putExtra(Globals.TEXT,feedObj.getQoutetext());
                intent.putExtra(Globals.IS_LIKED,feedObj.getIs_liked());
                intent.putExtra(Globals.LIKES,feedObj.getTotal_likes());
                intent.putExtra(Globals.IMAGE_URL,feedObj.getQuoteImage());
                intent.putExtra(Globals.QUOTE_ID,feedObj.getQuoteId());
                intent.putExtra(Globals.KEY_WORDS,feedObj.getKeywords());
                intent.putExtra(Globals.AUTHOR_NAME,feedObj.getAuthorName());
                context.startActivity(intent);
            }
        });


        // The filled heart needs both the feed's liked flag and a logged-in user, so a logged-out
        // user always sees the empty heart even for a feed flagged as liked.
        if (feedObj.getIs_liked() == 1 && User.getBooleean(User.IS_USER_LOGIN,User.IS_USER_LOGIN_DEFAULT,context)) {

            holder.ivLike.setBackgroundResource(R.drawable.liked);

        } else {

            holder.ivLike.setBackgroundResource(R.drawable.like);

        }

        // The likes string resource is a format string filled with the total count.
        String likesFaltu = String.format(context.getString(R.string.likes),feedObj.getTotal_likes()) ;
        Log.d(tag,feedObj.getTotal_likes() + "");
        holder.tvTotalLikes.setText(likesFaltu);

        holder.linearLike.setOnClickListener(new View.OnClickListener() {    // Like // Unlike
            @Override
            public void onClick(View v) {

                // The checks run in order: network first, then login, and only then the toggle;
                // with no network nothing changes and only the toast is shown.
                if (Globals.isNetAvailable(context)) {

                    if(User.getBooleean(User.IS_USER_LOGIN,User.IS_USER_LOGIN_DEFAULT,context)) {


                        // feedObj is the same object as arrData.get(position), so the new total is
                        // visible through both; for example 5 likes, not liked, becomes liked with
                        // 6 and the label shows 6, and a second tap goes back to 0 and 5.
                        if (feedObj.getIs_liked() != 1) {
                            arrData.get(position).setIs_liked(1);
                            arrData.get(position).setTotal_likes(feedObj.getTotal_likes() + 1);

                            holder.ivLike.setBackgroundResource(R.drawable.liked);
                            String temp = String.format(context.getString(R.string.likes),feedObj.getTotal_likes()) ;
                            holder.tvTotalLikes.setText(temp);
                            // The icon and count update before the request is sent, and the UI
                            // does not wait for or check the server's answer.
                            Webservices.quoteLike(context, feedObj.getQuoteId());

                        } else {
                            arrData.get(position).setIs_liked(0);
                            arrData.get(position).setTotal_likes(feedObj.getTotal_likes() - 1);

                            holder.ivLike.setBackgroundResource(R.drawable.like);
                            String temp = String.format(context.getString(R.string.likes),  arrData.get(position).getTotal_likes());
                            Log.d(tag,temp + "  "+arrData.get(position).getTotal_likes() );
                            holder.tvTotalLikes.setText(temp);
                            Webservices.quoteUnLike(context, feedObj.getQuoteId());
                        }
                    }else{
                        doLogin();
                    }

                } else {

                    Toast toast = Toast.makeText(context, "Please check your internet connection", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();

                }
            }
        });


        holder.linearShare.setOnClickListener(new View.OnClickListener() { //To Share

            @Override
            public void onClick(View v) {

                // The loading dialog opens before the network check, which is why the offline
                // branch below must cancel it straight away, with no message.
                LoadingDialog.showLoadingDialog(context,"Loading...");

                if (Globals.isNetAvailable(context)) {

                    // The bitmap is requested at the current on-screen size of ivFeed. Both
                    // callbacks cancel the loading dialog, and a null bitmap or a failed fetch
                    // shows "Cannot Share" instead of sharing.
                    HelperMethods.getBitmap(context, feedObj.getQuoteImage(), holder.ivFeed.getWidth(), holder.ivFeed.getHeight(), new HelperMethods.BitmapResponse() {
                        @Override
                        public void bitmapReceived(Bitmap mBitmap) {
                            LoadingDialog.cancelLoadingDialog();
                            if (mBitmap != null) {
                                Base_Activity.share(mBitmap);

                            } else {
                                Toast.makeText(context, "Cannot Share", Toast.LENGTH_SHORT).show();
                                Debuger.i("btnShare", "bit is null");
                            }

                        }

                        @Override
                        public void failed(Exception e) {
                            LoadingDialog.cancelLoadingDialog();
                            Toast.makeText(context, "Cannot Share", Toast.LENGTH_SHORT).show();
                        }

                    });


                } else {
                    LoadingDialog.cancelLoadingDialog();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrData.size();
    }


    /**
     * Opens a full-screen translucent prompt that asks the user to log in; the OK button dismisses
     * it and starts Login, while Cancel or a tap on the background only dismisses it.
     */
    private void doLogin() {

        final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_login);
        dialog.setCancelable(true);

        TextView tvOk = (TextView) dialog.findViewById(R.id.tvOk);
        TextView tvCancel = (TextView) dialog.findViewById(R.id.tvCancel);
        RelativeLayout relMain = (RelativeLayout) dialog.findViewById(R.id.relMain);

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
                Intent i    = new Intent(context, Login.class);
                // FOR_LOGIN is sent as false to the Login screen.
                i.putExtra(User.FOR_LOGIN,false);
                context.startActivity(i);


            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // relMain is the dialog's full-screen root, so a tap anywhere outside the buttons closes
        // the prompt.
        relMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * Every position gets its own view type, so RecyclerView only reuses a holder for the same
     * position it was first created for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }



}
