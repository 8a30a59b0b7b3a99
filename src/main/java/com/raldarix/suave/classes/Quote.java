/*
 * A mutable holder that pairs an int id with quote text; both fields can be replaced through their
 * setters.
 */
package com.raldarix.suave.classes;

/**
 * A quote text with one id beside it.
 */
public class Quote
{

    private int id;
    private String quote;

    public Quote(int id, String quote) {
        this.id = id;
        this.quote = quote;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getQuote() {
        return quote;
    }

    public void setQuote(String quote) {
        this.quote = quote;
    }
}
