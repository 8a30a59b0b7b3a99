/*
 * Describes one feed quote with its id, image, text, keywords, like flag, like total, category and
 * author, and keeps a shared static list of such quotes in listOfFeeds. Gson maps JSON keys onto
 * fields by field name, except where @SerializedName gives the key: "author" fills authorName, and
 * "Total likes", a key containing a space, fills Total_likes.
 */
package com.raldarix.suave.classes;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Feeds
{

    public static ArrayList<Feeds> listOfFeeds = new ArrayList<>();

     private int quoteId ;

     String category;
     @SerializedName("author")
     String authorName;

     private String quoteImage ;
    private String qoutetext ;
    private String keywords ;
    /**
     * Kept as an int rather than a boolean; this class sets no range on it.
     */
    private int is_liked ;
    @SerializedName("Total likes")
    private int Total_likes ;


    /**
     * Parameter order differs from field order, with category and authorName last; since several
     * parameters are Strings, mixing up their order still compiles.
     */
    public Feeds(int quoteId, String quoteimg, String qtext, String keywrds, int isliked, int totalLk, String category, String authorName) {
        this.quoteId = quoteId;
        this.quoteImage = quoteimg ;
        this.qoutetext = qtext ;
        this.keywords = keywrds ;
        this.is_liked = isliked ;
        this.Total_likes = totalLk ;
        this.category = category ;
        this.authorName = authorName;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public int getQuoteId() {
        return quoteId;
    }

    public void setQuoteId(int quoteId) {
        this.quoteId = quoteId;
    }


    public String getQuoteImage() {
        return quoteImage;
    }

    public void setQuoteImage(String quoteImage) {
        this.quoteImage = quoteImage;
    }

    public String getQoutetext() {
        return qoutetext;
    }

    public void setQoutetext(String qoutetext) {
        this.qoutetext = qoutetext;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public int getIs_liked() {
        return is_liked;
    }

    public void setIs_liked(int is_liked) {
        this.is_liked = is_liked;
    }

    public int getTotal_likes() {
        return Total_likes;
    }

    public void setTotal_likes(int total_likes) {
        Total_likes = total_likes;
    }





    public String getCategory() {

        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
