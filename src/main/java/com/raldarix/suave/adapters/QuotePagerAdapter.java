/*
 * Builds one ViewPager page per quote in the static QuoteList.arrData, showing the quote in double
 * quotes with a font from assets and its category below. instantiateItem inflates and adds the
 * page and returns the view itself as the page key, which is why isViewFromObject compares by
 * identity and destroyItem removes that same view.
 */
package com.raldarix.suave.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Parcelable;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.raldarix.suave.QuoteList;
import com.raldarix.suave.R;

public class QuotePagerAdapter extends PagerAdapter {
    /**
     * These fields are overwritten by every instantiateItem call, so they point at the most
     * recently built page, which may be a preloaded neighbour rather than the page on screen.
     */
    TextView tvAuthorName,pagenumber;
    Context context;
    LinearLayout lLike;
    Button click;
    int iD;
    boolean isTablet;
    Typeface face;

    View layout;

    public QuotePagerAdapter(Context mActivity) {


        context = mActivity;

    }


    @Override
    public int getCount() {
        return QuoteList.arrData.size();

    }


    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        LayoutInflater infalter = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layout = infalter.inflate(R.layout.item_pages, null);

        pagenumber = layout.findViewById(R.id.pagenumber);

        isTablet = context.getResources().getBoolean(R.bool.isTablet);

        tvAuthorName = (TextView) layout.findViewById(R.id.tvAuthorName);
        // Reading the first character requires a non-empty quote; an empty string throws
        // StringIndexOutOfBoundsException here.
        char temp = QuoteList.arrData.get(position).getQuote().charAt(0);
        iD = QuoteList.arrData.get(position).getQuoteId();

        // The font is loaded from the assets again for every page built.
        face = Typeface.createFromAsset(context.getAssets(),"RaspoutineClassic_TB.otf");

        // quotes that already start with a double quote only get the opening one kept
        if (temp == 34) {
            // The leading quote mark is dropped and put back, with no closing mark added, so "\"Be
            // kind\"" shows unchanged, while plain "Be kind" gets both marks and becomes "\"Be
            // kind\"".
            String me = (String) QuoteList.arrData.get(position).getQuote().subSequence(1,QuoteList.arrData.get(position).getQuote().length());
            pagenumber.setTypeface(face);
            pagenumber.setText("\"" + me);
        } else {
            String me = (String) QuoteList.arrData.get(position).getQuote().subSequence(0,QuoteList.arrData.get(position).getQuote().length());
            pagenumber.setTypeface(face);
            pagenumber.setText("\"" + me + "\"");
        }

        // Lets a quote longer than the text view scroll inside it.
        pagenumber.setMovementMethod(new ScrollingMovementMethod());
        tvAuthorName.setText("~ " + QuoteList.arrData.get(position).getCategory());
        // Index 0 adds the page at the front of the container's children.
        container.addView(layout, 0);
        return layout;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public Parcelable saveState() {
        // Returning null means the pager keeps no adapter state across configuration changes.
        return null;
    }
}
