/*
 * Holds a quote id and text with the author and category names, plus a fav value, and keeps one
 * list shared across the process.
 */
package com.raldarix.suave.classes;

import java.util.ArrayList;

/**
 * A quote with its author and category names. The static list is shared by every caller.
 */
public class QuoteAuthorCategory
{

    /**
     * Because it is static, the list lives as long as the process and every caller sees the same
     * contents; nothing in this class clears it.
     */
    public static ArrayList<QuoteAuthorCategory> quotesAuthorCategoryList = new ArrayList<>();

    private int quoteId;
    private String quote;
    private String author;
    private String category;
    /**
     * fav has no getter and only shows up in toString. It stays 0 when the four-argument
     * constructor is used.
     */
    private int fav;

    public QuoteAuthorCategory(int quoteId, String quote, String author, String category) {
        this.quoteId = quoteId;
        this.quote = quote;
        this.author = author;
        this.category = category;
    }

    public QuoteAuthorCategory(int quoteId, String quote, String author, String category, int fav) {
        // Calls the four-argument constructor so the shared fields are set in one place.
        this(quoteId, quote, author, category);
        this.fav = fav;
    }

    public int getQuoteId() {
        return quoteId;
    }

    public String getQuote() {
        return quote;
    }

    public String getAuthor() {
        return author;
    }

    public String getCategory() {
        return category;
    }

    @Override
    public String toString() {
        return "QuoteAuthorCategory [quoteId=" + quoteId + ", quote=" + quote + ", author=" + author
                + ", category=" + category + ", fav=" + fav + "]";
    }
}
