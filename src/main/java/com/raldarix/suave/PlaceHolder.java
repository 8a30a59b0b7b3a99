/*
 * Provides autocomplete suggestions: the names from the static CategoryAndAuthor.catAuthorList
 * that contain the typed text, ignoring case. The filter rebuilds the static resultList, which
 * getCount and getItem read. In the same pass it refills CategoryAndAuthor.tempCatAuthorList with
 * the matching objects in the same order, so a suggestion's position also indexes that list.
 */
package com.raldarix.suave;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.raldarix.suave.classes.CategoryAndAuthor;
import com.raldarix.suave.helper.Debuger;

import java.util.ArrayList;

public class PlaceHolder extends ArrayAdapter<String> implements Filterable {

    private static final String TAG = "DemoAddress";

    /**
     * Static, so all instances share one suggestion list. The filter replaces it rather than
     * filling the adapter's own items.
     */
    public static ArrayList<String> resultList = new ArrayList<String>();

    Context context;
    String countryName;

    public PlaceHolder(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
        this.context = context;
        Debuger.i(TAG, "PlaceHolder");
    }

    @Override
    public int getCount() {
        // Counts from resultList, not from the ArrayAdapter's own storage, which the constructor
        // leaves empty.
        return resultList.size();
    }

    @Override
    public String getItem(int position) {
        return resultList.get(position);
    }

    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                // A null constraint leaves resultList as it was and publishes a count of 0.
                if (constraint != null) {
                    // Retrieve the autocomplete results.
                    resultList = autocomplete(constraint.toString());

                    // Assign the data to the FilterResults
                    filterResults.values = resultList;
                    filterResults.count = resultList.size();
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {
                // No matches marks the data invalidated, while any match refreshes the rows.
                if (results != null && results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
        return filter;
    }

    private ArrayList<String> autocomplete(String input) {

        ArrayList<String> listsug = new ArrayList<String>();
        int length = input.length();
        // Empty input returns an empty list and leaves tempCatAuthorList as it was.
        if (length > 0) {
            listsug.clear();
            CategoryAndAuthor.tempCatAuthorList.clear();
            for (CategoryAndAuthor catAuthor : CategoryAndAuthor.catAuthorList) {
                // A name shorter than the input cannot contain it, so it is skipped before the
                // substring test. For example, input "love" skips a three-letter name.
                if (length <= catAuthor.getName().length()) {
                    if (catAuthor.getName().toLowerCase().contains(input.toLowerCase())) {
                        listsug.add(catAuthor.getName());
                        CategoryAndAuthor.tempCatAuthorList.add(catAuthor);
                        Log.e(TAG, catAuthor.toString());
                    }
                }
            }
        }
        return listsug;
    }
    /**
     * Reads the ISO country code of the current mobile network from TelephonyManager.
     */
    private String getCountryCode() {
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        Debuger.i(TAG, "getCountryCode ="
                + telephonyManager.getNetworkCountryIso());
        return telephonyManager.getNetworkCountryIso();

    }

}
