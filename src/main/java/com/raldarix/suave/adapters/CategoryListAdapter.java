/*
 * Feeds a list view with one row per entry of the static Category.tempListCategory, showing each
 * entry's name and quote count. The adapter keeps no copy of that shared list, so the rows show
 * whatever the list holds when the view is redrawn.
 */
package com.raldarix.suave.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldarix.suave.R;
import com.raldarix.suave.classes.Category;

public class CategoryListAdapter extends BaseAdapter {

    private final Context context;

    public CategoryListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return Category.tempListCategory.size();
    }

    @Override
    public Object getItem(int position) {
        return Category.tempListCategory.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an id belongs to a slot in the shared list, not to a
        // category.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // This fresh holder is filled only when a row is inflated. For a recycled view it is
        // discarded, and the holder stored in the view's tag is used instead.
        ViewHolder holder = new ViewHolder();
        if (view == null) {
            view = inflater.inflate(R.layout.item_category_list, parent, false);
            holder.tvCategory = view.findViewById(R.id.tvCategory);
            holder.tvCount = view.findViewById(R.id.tvCount);
            view.setTag(holder);
        }
        holder = (ViewHolder) view.getTag();
        holder.tvCategory.setText(Category.tempListCategory.get(position).getCatName());
        holder.tvCount.setText(Category.tempListCategory.get(position).getNoOfQuotes());

        return view;
    }

    private static class ViewHolder {
        TextView tvCategory, tvCount;

    }


}
