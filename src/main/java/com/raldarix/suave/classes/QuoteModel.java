/*
 * Quote row holding its id, category id, text, author id and favourite value. The static
 * quotesAuthorCategoryList is app-wide and holds QuoteAuthorCategory entries, not QuoteModel
 * instances.
 */
package com.raldarix.suave.classes;

import java.util.ArrayList;

public class QuoteModel
{
   public static ArrayList<QuoteAuthorCategory> quotesAuthorCategoryList = new ArrayList<QuoteAuthorCategory>();
	
	int Quoteid ;
	
	int CatId ;
		
	String text ;
		
	int AuthorID ;
	
	int Fav ;	

	/**
	 * Leaves every int field at 0 and text null.
	 */
	public QuoteModel() {

 	} 
	
	
	 
	
	 /**
	  * Omits the quote id, so Quoteid stays at its default 0 until setQuoteid is called.
	  */
	 public QuoteModel(int catId, String text, int authorID, int fav) {
 		CatId = catId;
		this.text = text;
		AuthorID = authorID;
		Fav = fav;
	}




	public QuoteModel(int quoteid, int catId, String text, int authorID, int fav) {
		Quoteid = quoteid;
		CatId = catId;
		this.text = text;
		AuthorID = authorID;
		Fav = fav;
	}



	public int getQuoteid() {
		return Quoteid;
	}



	public void setQuoteid(int quoteid) {
		Quoteid = quoteid;
	}



	public int getCatId() {
		return CatId;
	}



	public void setCatId(int catId) {
		CatId = catId;
	}



	public String getText() {
		return text;
	}



	public void setText(String text) {
		this.text = text;
	}



	public int getAuthorID() {
		return AuthorID;
	}



	public void setAuthorID(int authorID) {
		AuthorID = authorID;
	}



	public int getFav() {
		return Fav;
	}



	public void setFav(int fav) {
		Fav = fav;
	}

	

	
}
