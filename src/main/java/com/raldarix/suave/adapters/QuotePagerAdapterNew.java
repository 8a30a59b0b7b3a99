/*
 * Supplies ViewPager pages, one per quote in the shared static list
 * QuoteModelSearch.tempArrayList, so the page count and contents follow whatever that list holds
 * when the pager asks. instantiateItem inflates a fresh page, sets the quote text in a typeface
 * loaded from the app assets, wraps it in quote marks and fills the author line, then adds the
 * page to the container. The page view itself is the key object: isViewFromObject matches it by
 * identity and destroyItem removes it.
 */
package com.raldarix.suave.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Parcelable;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.raldarix.suave.QuoteModelSearch;
import com.raldarix.suave.R;

public class QuotePagerAdapterNew extends PagerAdapter
{
	Context context;
	/**
	 * Overwritten on every instantiateItem call, so this and the text view fields below point only
	 * at the most recently built page.
	 */
	View layout;

	TextView pagenumber,tvAuthorName;
	boolean isTablet;

	LinearLayout lLike;

	Button click;

	Typeface face;


	int iD;

	public QuotePagerAdapterNew(Context ctx)
	{
		context = ctx;
	}

	@Override
	public int getCount()
	{
		return QuoteModelSearch.tempArrayList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		return view == ((View) object);
	}

	@Override
	public Object instantiateItem(final ViewGroup container, final int position)
	{
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layout = inflater.inflate(R.layout.item_pages, null);
		pagenumber = (TextView) layout.findViewById(R.id.pagenumber);

		isTablet = context.getResources().getBoolean(R.bool.isTablet);

		tvAuthorName = layout.findViewById(R.id.tvAuthorName);

		// The first character decides how the quote is wrapped; an empty quote string makes
		// charAt(0) throw StringIndexOutOfBoundsException.
		char ch = QuoteModelSearch.tempArrayList.get(position).getQuote().charAt(0);

		Log.i("tempArray Size", QuoteModelSearch.tempArrayList.size() + "  instantiateItem: ");
		face = Typeface.createFromAsset(context.getAssets(), "RaspoutineClassic_TB.otf");
		// A quote that already opens with a double quote keeps that mark and gets no closing one,
		// so "Hi becomes "Hi, while Hi becomes "Hi".
		if ( ch == '\"')
		{
			String string = (String) QuoteModelSearch.tempArrayList.get(position).getQuote().subSequence(1, QuoteModelSearch.tempArrayList.get(position).getQuote().length()) ;
			pagenumber.setTypeface(face);
			pagenumber.setText("\"" + string);
		}
		else
		{
			String string = (String) QuoteModelSearch.tempArrayList.get(position).getQuote().subSequence(0, QuoteModelSearch.tempArrayList.get(position).getQuote().length()) ;
			pagenumber.setTypeface(face);
			pagenumber.setText("\"" + string + "\"");
		}


		pagenumber.setMovementMethod(new ScrollingMovementMethod());


		tvAuthorName.setText("~ " + QuoteModelSearch.tempArrayList.get(position).getAuthername());

		// Inserted at index 0; the pager tells pages apart by the returned view, not by their
		// child order.
		container.addView(layout, 0);
		return layout;
	}

	@Override
	public void destroyItem(View collection, int position, Object view)
	{
		((ViewPager) collection).removeView((View) view);
	}

	@Override
	public Parcelable saveState()
	{
		// Returning null means the pager restores no adapter state after recreation.
		return null;
	}

}
