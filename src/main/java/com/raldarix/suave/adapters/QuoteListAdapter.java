/*
 * Fills a ListView from the static QuoteList.arrData, one quote_row per entry showing the quote
 * and its category, with each row's id being the quote id.
 */
package com.raldarix.suave.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldarix.suave.QuoteList;
import com.raldarix.suave.R;
import com.raldarix.suave.classes.QuoteAuthorCategory;

import java.util.ArrayList;

public class QuoteListAdapter extends BaseAdapter {
    Context context;

    private static class ViewHolder {
        TextView tvName, tvQuote;
    }

    /**
     * The list passed in is not stored; count, item, id and row text all come from
     * QuoteList.arrData.
     */
    public QuoteListAdapter(Context mCo, ArrayList<QuoteAuthorCategory> arrData){
        this.context=mCo;
    }


    @Override
    public int getCount() {
        return QuoteList.arrData.size();
    }

    @Override
    public Object getItem(int i) {
        return QuoteList.arrData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return QuoteList.arrData.get(i).getQuoteId();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row inflates the layout and stores its views as the tag; a recycled row takes its
        // holder from the tag instead.
        ViewHolder viewHolder = new ViewHolder();
        if (view == null) {
            view = inflater.inflate(R.layout.quote_row, viewGroup, false);
            viewHolder.tvName=(TextView) view.findViewById(R.id.tvAuthorName);
            viewHolder.tvQuote=(TextView) view.findViewById(R.id.tvQuote);
            view.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder)view.getTag();
        }

        viewHolder.tvQuote.setText(QuoteList.arrData.get(i).getQuote());
        // The name field shows the category, not an author, prefixed with "~".
        viewHolder.tvName.setText("~"+QuoteList.arrData.get(i).getCategory());
        return view;
    }



}
