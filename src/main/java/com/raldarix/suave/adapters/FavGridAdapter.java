/*
 * Lays out image-only grid cells for a list of feed items, loading each item's quote image with
 * Glide into a square view sized from the screen width. The constructor measures the display once
 * and builds one layout-params object that every newly inflated cell shares. setData swaps in a
 * shallow copy of a new list and asks the grid to redraw.
 */
package com.raldarix.suave.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.raldarix.suave.R;
import com.raldarix.suave.classes.Feeds;
import com.raldarix.suave.helper.Debuger;

import java.util.ArrayList;

public class FavGridAdapter extends BaseAdapter {

    Context context;
    ArrayList<Feeds> arrFav;
    Display mDisplay;
    int Screenwidth;
    RelativeLayout.LayoutParams layoutParams;

    public FavGridAdapter(Context context, ArrayList<Feeds> arrFav) {
        this.context = context;
        this.arrFav = arrFav;

        // The context must be an Activity, otherwise this cast throws ClassCastException.
        mDisplay = ((Activity) context).getWindowManager().getDefaultDisplay();

        // Older releases only offer Display.getWidth, while later ones fill a Point through
        // getSize. Both give the width in pixels; for example, 1080 yields 270-pixel cells.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
            Screenwidth = mDisplay.getWidth();
        } else {
            Point point = new Point();
            mDisplay.getSize(point);
            Screenwidth = point.x;
        }

        // Each grid cell is a square a quarter of the screen wide
        layoutParams = new RelativeLayout.LayoutParams(Screenwidth / 4, Screenwidth / 4);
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
        // Ids come from the item's quote id, not from its position.
        return arrFav.get(i).getQuoteId();
    }

    public void setData(ArrayList<Feeds> arrFav) {
        // Because of the clone, later edits to the caller's list do not reach the grid until
        // setData is called again. The Feeds items themselves are still shared.
        this.arrFav = (ArrayList) arrFav.clone();
        notifyDataSetChanged();
    }

    private static class ViewHolder {
        ImageView ivFeed, ivRounded;
        ProgressBar pb;
    }

    @Override
    public View getView(int pos, View v, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final ViewHolder holder;

        if(v == null) {
            v = inflater.inflate(R.layout.grid_item, null);
            holder = new ViewHolder();
            holder.ivFeed = (ImageView) v.findViewById(R.id.ivMain);
            holder.pb =  v.findViewById(R.id.pb);
            // Sizing is applied only at inflation, so recycled cells keep the size they got then.
            holder.ivFeed.setLayoutParams(layoutParams);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        Debuger.i("","img:"+arrFav.get(pos).getQuoteImage());
        Glide.with(context).load(arrFav.get(pos).getQuoteImage())
                .placeholder(R.color.light_gray)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false in both callbacks leaves Glide's own handling in place,
                        // so the target still receives the image or the error state. The spinner
                        // is hidden either way.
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

        return v;
    }
}
