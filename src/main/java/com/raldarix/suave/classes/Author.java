/*
 * Plain author record with id, name and quote count, plus three static lists shared across the
 * app; being static, they outlive any one screen and keep their contents until code clears them.
 */
package com.raldarix.suave.classes;

import java.util.ArrayList;

public class Author
{
	public static ArrayList<Author> tempArrayList = new ArrayList<>();
	public static ArrayList<Author> allAuthorsList = new ArrayList<>();
	public static ArrayList<Author> tempArrayList2 = new ArrayList<>();

	int  id ;
	String name ;

	String noOfQuotes;

	@Override
	public String toString() {
		return "Author [id=" + id + ", name=" + name + ", noOfQuotes" + noOfQuotes + "]";
	}

	/**
	 * Leaves id at 0 and both strings null until the setters run.
	 */
	public Author( )
	{

	}


	public Author(int id, String name, String noOfQuotes) {
		super();
		this.id = id;
		this.name = name;
		this.noOfQuotes = noOfQuotes;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNoOfQuotes() {
		return noOfQuotes;
	}

	public void setNoOfQuotes(String noOfQuotes) {
		this.noOfQuotes = noOfQuotes;
	}

}
