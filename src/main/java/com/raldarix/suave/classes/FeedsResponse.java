package com.raldarix.suave.classes;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One page of quotes as the server sends it: status, page number, page count and the quotes.
 * The page count arrives under the key "Total page".
 */
public class FeedsResponse
{

    private boolean status;

    private int pageno;

    @SerializedName("Total page")
    private int totalPage;

    private ArrayList<Feeds> results;

    public boolean isStatus() {
        return status;
    }

    public int getPageno() {
        return pageno;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public ArrayList<Feeds> getResults() {
        return results;
    }
}
