/*
 * Builds one pager page per entry of the shared feed list and removes it again when the pager lets
 * it go.
 */
package com.raldarix.suave.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.raldarix.suave.R;
import com.raldarix.suave.classes.Feeds;

/**
 * ViewPager adapter over the static Feeds.listOfFeeds, one quote per page: its image when it has
 * one, else its text, with the author beneath.
 */
public class FeedItemAdapter extends PagerAdapter {

    Context context;

    public FeedItemAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // The count is read from the static list each time, so after that list changes,
        // notifyDataSetChanged must be called before the pager sees the new size.
        return Feeds.listOfFeeds.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so a plain identity check is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // attachToRoot is false because the page is added to the container by hand further down.
        View layout = LayoutInflater.from(context).inflate(R.layout.feed_item_page, container, false);
        ImageView ivQuoteImage = (ImageView) layout.findViewById(R.id.ivQuoteImage);
        TextView tvQuote = (TextView) layout.findViewById(R.id.tvQuote);
        TextView tvAuthor = (TextView) layout.findViewById(R.id.tvAuthor);

        Feeds feeds = Feeds.listOfFeeds.get(position);
        tvQuote.setText(feeds.getQoutetext());
        tvAuthor.setText("~ " + feeds.getAuthorName());

        String image = feeds.getQuoteImage();
        // A null image and an empty one both fall to the text branch.
        if (image != null && image.length() > 0) {
            tvQuote.setVisibility(View.GONE);
            ivQuoteImage.setVisibility(View.VISIBLE);
            // Glide loads in the background and shows the placeholder until the image arrives.
            Glide.with(context).load(image)
                    .placeholder(R.drawable.place_holder)
                    .into(ivQuoteImage);
        } else {
            ivQuoteImage.setVisibility(View.GONE);
            tvQuote.setVisibility(View.VISIBLE);
        }

        // The pager expects this method to add the view itself; destroyItem later removes the same
        // object it returns.
        container.addView(layout);
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
