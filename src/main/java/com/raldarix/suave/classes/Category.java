/*
 * Category record linking a category id to a quote id, with its name and its quote count as text;
 * the two static lists are app-wide and keep their entries until code changes them.
 */
package com.raldarix.suave.classes;

import java.util.ArrayList;

public class Category
{
	public static ArrayList<Category> tempListCategory = new ArrayList<>();
	public static ArrayList<Category> allCategoriesList = new ArrayList<>();

	int  Catid ;
	int  Quoteid ;
	String catName ;

	String noOfQuotes;

	/**
	 * The only constructor, so every Category is built with all four values; the ids are stored as
	 * given, with no checks on range or duplicates.
	 */
	public Category(int catid, int quoteid, String catName, String noOfQuotes)
	{
		super();
		Catid = catid;
		Quoteid = quoteid;
		this.catName = catName;

		this.noOfQuotes = noOfQuotes;
	}

	public int getCatid() {
		return Catid;
	}

	public void setCatid(int catid) {
		Catid = catid;
	}

	public int getQuoteid() {
		return Quoteid;
	}

	public void setQuoteid(int quoteid) {
		Quoteid = quoteid;
	}

	public String getCatName() {
		return catName;
	}

	public void setCatName(String catName) {
		this.catName = catName;
	}

	@Override
	public String toString() {
		return "Category [Catid=" + Catid + ", Quoteid=" + Quoteid + ", catName=" + catName + ", noOfQuotes"
				+ noOfQuotes + "]";
	}

	public String getNoOfQuotes() {
		return noOfQuotes;
	}

	public void setNoOfQuotes(String noOfQuotes) {
		this.noOfQuotes = noOfQuotes;
	}

}
