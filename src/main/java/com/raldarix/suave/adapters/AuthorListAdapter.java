/*
 * ListView adapter over the static Author.tempArrayList that shows each author's name and quote
 * count. A new row is inflated only when no row is given for reuse, and its text views are kept in
 * a ViewHolder stored as the view's tag. A reused row gets its holder back from that tag.
 */
package com.raldarix.suave.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldarix.suave.R;
import com.raldarix.suave.classes.Author;

public class AuthorListAdapter extends BaseAdapter {
    private final Context context;

    public AuthorListAdapter(Context context){
        this.context = context;
    }
    @Override
    public int getCount() {
        return Author.tempArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return Author.tempArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item ID.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // This new holder is stored only when a row is inflated; otherwise the holder is taken
        // from the reused row's tag.
        ViewHolder viewHolder = new ViewHolder();
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_author_list, parent, false);
            viewHolder.tvAuthor = (TextView)convertView.findViewById(R.id.tvAuthor);
            viewHolder.tvCount = (TextView)convertView.findViewById(R.id.tvCount);
            convertView.setTag(viewHolder);
        }
        viewHolder = (ViewHolder)convertView.getTag();
        viewHolder.tvAuthor.setText(Author.tempArrayList.get(position).getName());
        viewHolder.tvCount.setText(Author.tempArrayList.get(position).getNoOfQuotes());
        return convertView;
    }
    private static class ViewHolder {
        TextView tvAuthor, tvCount;
    }
}
