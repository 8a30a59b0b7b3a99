/*
 * Fills list rows for a list of feed items, each showing the quote text, category, a rounded
 * picture, the full image loaded with Glide, and a like count with like and share buttons. Row
 * views are inflated once and reused through a tagged holder. Click listeners are set again on
 * every bind so they act on the row's current position. A like tap updates the item and the row at
 * once, then calls the like or unlike web service. A share tap fetches the image as a bitmap and
 * hands it to Base_Activity.share.
 */
package com.raldarix.suave.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.raldarix.suave.Base_Activity;
import com.raldarix.suave.R;
import com.raldarix.suave.classes.Feeds;
import com.raldarix.suave.globals.Globals;
import com.raldarix.suave.helper.Debuger;
import com.raldarix.suave.helper.HelperMethods;
import com.raldarix.suave.helper.User;
import com.raldarix.suave.helper.Webservices;

import java.util.ArrayList;

public class FavListAdapter extends BaseAdapter {

    Context context;
    ArrayList<Feeds> arrFav;

    public FavListAdapter(Context context, ArrayList<Feeds> arrFav) {
        this.context = context;
        this.arrFav = arrFav;
    }

    @Override
    public int getCount() {
        return arrFav.size();
    }

    @Override
    public Object getItem(int i) {
        return arrFav.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the item's quote id, so it follows the item rather than its row position.
        return arrFav.get(i).getQuoteId();
    }

    public void setData(ArrayList<Feeds> arrFav) {
        // This is a shallow copy: the adapter keeps its own list object, but the Feeds items are
        // shared with the caller. Like changes made here are therefore visible to the caller too.
        this.arrFav = (ArrayList) arrFav.clone();
        notifyDataSetChanged();
    }

    private static class ViewHolder {
        ImageView ivFeed, ivRounded;
        ProgressBar pb;
        TextView tvQuote, tvCategory, tvLikes, tvTotalLikes;
        ImageView ivLike;
        LinearLayout linearLike, linearShare;
    }

    @Override
    public View getView(final int pos, View v, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final ViewHolder holder;

        if (v == null) {
            // All ten holder views are looked up once per inflated row; recycled rows take them
            // back from the tag.
            v = inflater.inflate(R.layout.fav_list_item, null);
            holder = new ViewHolder();
            holder.tvLikes =  v.findViewById(R.id.tvLikes);
            holder.tvTotalLikes =  v.findViewById(R.id.tvTotalLikes);
            holder.linearLike =  v.findViewById(R.id.linearLike);
            holder.linearShare =  v.findViewById(R.id.linearShare);
            holder.ivFeed =  v.findViewById(R.id.ivMain);
            holder.ivLike =  v.findViewById(R.id.ivLike);
            holder.pb =  v.findViewById(R.id.pb);
            holder.ivRounded =  v.findViewById(R.id.ivProImg);
            holder.tvCategory = v.findViewById(R.id.tvCategory);
            holder.tvQuote =  v.findViewById(R.id.tvQuote);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        holder.tvQuote.setText(arrFav.get(pos).getQoutetext());
        holder.tvCategory.setText(arrFav.get(pos).getCategory());
        // The same image address feeds both the rounded picture and the main image below.
        HelperMethods.mySetRoundedImage(context, holder.ivRounded, arrFav.get(pos).getQuoteImage());


        Debuger.i("","img:"+arrFav.get(pos).getQuoteImage());
        Glide.with(context).load(arrFav.get(pos).getQuoteImage())
                .placeholder(R.drawable.place_holder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false keeps Glide's default handling, so the target still gets
                        // the result. In both cases the progress bar is hidden.
                        holder.pb.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        holder.ivFeed.setImageDrawable(resource);
                        holder.pb.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(holder.ivFeed);





        // The filled icon needs both the item's flag set to 1 and the in-memory User.isLogin flag.
        // Otherwise the empty icon is set, which also resets recycled rows.
        if (arrFav.get(pos).getIs_liked() == 1 && User.isLogin) {
            holder.ivLike.setBackgroundResource(R.drawable.liked);
        } else {
            holder.ivLike.setBackgroundResource(R.drawable.like);
        }

        // The R.string.likes resource is used as a format string, with the total as its argument.
        String likes = String.format(context.getString(R.string.likes), arrFav.get(pos).getTotal_likes());

        holder.tvTotalLikes.setText(likes);

        // This second final name for the holder is what the click listeners below use.
        final ViewHolder viewHolder = holder;


        // pos is captured here, so each bind replaces a reused row's listener with one for its new
        // position.
        holder.linearShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Globals.isNetAvailable(context)) {
                    // The bitmap is requested at the image view's current on-screen size. Sharing
                    // happens only when a non-null bitmap comes back; a failed fetch shows "Cannot
                    // Share", and nothing happens while offline.
                    HelperMethods.getBitmap(context, arrFav.get(pos).getQuoteImage(), viewHolder.ivFeed.getWidth(), viewHolder.ivFeed.getHeight(), new HelperMethods.BitmapResponse() {
                        @Override
                        public void bitmapReceived(Bitmap mBitmap) {
                            if (mBitmap != null) {
                                Base_Activity.share(mBitmap);
                            } else {
                                Debuger.i("btnShare", "bit is null");
                            }
                        }

                        @Override
                        public void failed(Exception ex) {
                            Toast.makeText(context, "Cannot Share", Toast.LENGTH_SHORT).show();
                        }
                    });

                }
            }
        });

        holder.linearLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Globals.isNetAvailable(context)) {
                    // This check reads the stored login preference rather than the User.isLogin
                    // flag used for the icon above.
                    boolean isUserLogin = User.getBooleean(User.IS_USER_LOGIN, User.IS_USER_LOGIN_DEFAULT, context);
                    if (isUserLogin) {
                        // Any flag other than 1 counts as not liked, and tapping then sets it to 1
                        // and adds one, so 5 likes become 6. A tap on a liked item sets 0 and
                        // subtracts one, taking 6 back to 5.
                        if (arrFav.get(pos).getIs_liked() != 1) {
                            Toast.makeText(context, "Added to Favourite", Toast.LENGTH_SHORT).show();

                            arrFav.get(pos).setIs_liked(1);
                            arrFav.get(pos).setTotal_likes(arrFav.get(pos).getTotal_likes() + 1);

                            viewHolder.ivLike.setBackgroundResource(R.drawable.liked);

                            String likes = String.format(context.getString(R.string.likes), arrFav.get(pos).getTotal_likes());

                            viewHolder.tvTotalLikes.setText(likes);


                            // The model and row are updated before the request is sent, so the
                            // change shows without waiting for the server.
                            Webservices.quoteLike(context, arrFav.get(pos).getQuoteId());

                        } else {
                            Toast.makeText(context, "Removed from Favourite", Toast.LENGTH_SHORT).show();
                            arrFav.get(pos).setIs_liked(0);
                            arrFav.get(pos).setTotal_likes(arrFav.get(pos).getTotal_likes() - 1);

                            viewHolder.ivLike.setBackgroundResource(R.drawable.like);

                            String likes = String.format(context.getString(R.string.likes), arrFav.get(pos).getTotal_likes());

                            viewHolder.tvTotalLikes.setText(likes);


                            Webservices.quoteUnLike(context, arrFav.get(pos).getQuoteId());
                        }
                    } else {
                        // Without a stored login, the tap changes nothing and starts the login
                        // flow instead.
                        Base_Activity.doLogin();
                    }

                } else {
                    // Offline taps only show a long toast centred on screen; no state changes.
                    Toast toast = Toast.makeText(context, "Please check your internet connection", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);

                    toast.show();
                }

            }
        });

        return v;
    }
}
