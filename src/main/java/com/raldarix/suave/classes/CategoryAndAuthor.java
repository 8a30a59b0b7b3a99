package com.raldarix.suave.classes;

import java.util.ArrayList;

/**
 * One search suggestion: a category or an author, by id and name. catAuthorList holds every
 * suggestion; tempCatAuthorList holds the ones matching the current input, in the same order.
 */
public class CategoryAndAuthor
{

    public static ArrayList<CategoryAndAuthor> catAuthorList = new ArrayList<>();
    public static ArrayList<CategoryAndAuthor> tempCatAuthorList = new ArrayList<>();

    private int id;
    private String name;
    private boolean cat;

    public boolean isCat() {
        return cat;
    }

    public boolean isAuthor() {
        return !cat;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "CategoryAndAuthor [id=" + id + ", name=" + name + ", isCat=" + cat + "]";
    }
}
