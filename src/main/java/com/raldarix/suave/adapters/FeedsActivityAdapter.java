/*
 * Fills list rows from the shared feed list, reusing row views through a tagged ViewHolder, and
 * gives each row a click that opens the pager screen at that index.
 */
package com.raldarix.suave.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldarix.suave.FeedItemActivity;
import com.raldarix.suave.Feeds_Activity;
import com.raldarix.suave.R;
import com.raldarix.suave.classes.Feeds;
import com.raldarix.suave.helper.User;

/**
 * Rows of the older news feed over the static Feeds_Activity.templistOfFeeds: the quote and its
 * author. A tap opens FeedItemActivity on that quote.
 */
public class FeedsActivityAdapter extends BaseAdapter {

    Context context;

    public FeedsActivityAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // The size is read from the static list at call time, so the list must not change without
        // notifyDataSetChanged.
        return Feeds_Activity.templistOfFeeds.size();
    }

    @Override
    public Object getItem(int position) {
        return Feeds_Activity.templistOfFeeds.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row position, so it changes whenever the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A null view means no recycled row is available. Otherwise the holder stored in the tag
        // saves repeated findViewById calls.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.quote_row, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.tvQuote = (TextView) view.findViewById(R.id.tvQuote);
            viewHolder.tvName = (TextView) view.findViewById(R.id.tvAuthorName);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        Feeds feeds = Feeds_Activity.templistOfFeeds.get(position);
        viewHolder.tvQuote.setText(feeds.getQoutetext());
        viewHolder.tvName.setText("~ " + feeds.getAuthorName());

        // FeedItemActivity pages through Feeds.listOfFeeds, which holds the same rows in the
        // same order, so the row position is its page.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, FeedItemActivity.class);
                // position is final, so each listener keeps its own row's index. Rebinding a
                // recycled view replaces the old listener with one for the new row.
                intent.putExtra(User.PAGE_CURRENT_POSITION, position);
                context.startActivity(intent);
            }
        });
        return view;
    }

    /**
     * The holder is static, so it keeps no reference to the adapter.
     */
    static class ViewHolder {
        TextView tvQuote, tvName;
    }
}
