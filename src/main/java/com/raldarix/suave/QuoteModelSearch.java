/*
 * A plain holder for an author name, quote text, author id and quote id, plus a static list for
 * sharing instances. The constructor sets everything except quoteId, which stays 0 until
 * setQuoteId is called.
 */
package com.raldarix.suave;

import java.util.ArrayList;

public class QuoteModelSearch {

    private String Authername;
    private String quote;
    private int auId;
    private int quoteId;

    /**
     * A static list shared across the whole process. Nothing in this class adds to or clears it.
     */
    public static ArrayList<QuoteModelSearch> tempArrayList = new ArrayList<>();

    public QuoteModelSearch(String AutherName, String quote,int auId) {
        this.Authername = AutherName;
        this.quote = quote;
        this.auId = auId;
    }

    public void setAuId(int auId) {
        this.auId = auId;
    }

    public int getAuId() {
        return auId;
    }

    public void setQuoteId(int quoteId) {
        this.quoteId = quoteId;
    }

    public int getQuoteId() {
        return quoteId;
    }

    public String getAuthername() {
        return Authername;
    }

    public String getQuote() {
        return quote;
    }

    public void setAuthername(String authername) {
        Authername = authername;
    }

    public void setQuote(String quote) {
        this.quote = quote;
    }
}
