/*
 * Reads quotes, authors and categories from a bundled SQLite database (tables Auther, Cat and
 * Quote) and turns the rows into model objects, and it sets or clears the Fav flag on single
 * quotes. Nearly every public method runs the same cycle: createDatabase, then open (which stores
 * a readable handle in mDb), then one raw query walked row by row, then close. Errors raised
 * inside a query are logged and caught, so the caller gets back whatever list had been built up to
 * that point. An empty list is possible. Failures in createDatabase or open happen before the try
 * block and reach the caller. mDb is the only state the methods share, and it is only usable
 * between a method's own open and close.
 */
package com.raldarix.suave.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.raldarix.suave.QuoteModelSearch;
import com.raldarix.suave.classes.Author;
import com.raldarix.suave.classes.Category;
import com.raldarix.suave.classes.Quote;
import com.raldarix.suave.classes.QuoteAuthorCategory;
import com.raldarix.suave.classes.QuoteModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DB_Queries {
    /**
     * Log tag for every error that the query methods log in their catch and null-cursor branches.
     */
    protected static final String TAG = "DataAdapter";
    protected static final String TAGDB = "Data from DB";
    private final Context mContext;
    /**
     * Set by open() and read by every query. Each method ends by closing the helper, so this
     * handle must not be used again until the next open().
     */
    private SQLiteDatabase mDb;
    /**
     * Created once in the constructor. Every create, open and close step for this instance goes
     * through this one helper.
     */
    private DataBaseHelper mDbHelper;

    public DB_Queries(Context context) {
        this.mContext = context;
        mDbHelper = new DataBaseHelper(context);
    }

    /**
     * Asks the helper to prepare the database. An IOException is logged and rethrown as an Error,
     * which the query methods' catch (Exception) blocks would not catch. The method returns this,
     * so calls can be chained, for example new DB_Queries(ctx).createDatabase().open().
     */
    public DB_Queries createDatabase() throws SQLException {
        try {
            mDbHelper.createDataBase();
        } catch (IOException mIOException) {
            Log.e(TAG, mIOException.toString() + "  UnableToCreateDatabase");
            throw new Error("UnableToCreateDatabase");
        }
        return this;
    }

    /**
     * The helper's own open is followed at once by close, and only then is getReadableDatabase
     * taken into mDb. The handle the queries use is therefore the one from getReadableDatabase. A
     * SQLException is logged and rethrown, and mDb keeps its earlier value.
     */
    public DB_Queries open() throws SQLException {
        try {
            mDbHelper.openDataBase();
            mDbHelper.close();
            mDb = mDbHelper.getReadableDatabase();
        } catch (SQLException mSQLException) {
            Log.e(TAG, "open >>" + mSQLException.toString());
            throw mSQLException;
        }
        return this;
    }

    /**
     * Closes through the helper. Every query method calls this last, after its catch block, so it
     * runs whether or not the query failed.
     */
    public void close() {
        mDbHelper.close();
    }

    /**
     * Returns one Author per Auther row, built from id and Name. It passes an empty string as the
     * third argument because this query counts no quotes. The list is empty if the table is empty
     * or the query fails.
     */
    public ArrayList<Author> getAllAuthors() {
        createDatabase();
        open();

        ArrayList<Author> authorData = new ArrayList<>();

        try {
            String q = "select * from Auther";
            Cursor cur = mDb.rawQuery(q, null);

            if (cur != null) {
                // Column positions are looked up once before the loop because they are the same
                // for every row of the cursor.
                int authorIdx = cur.getColumnIndex("id");
                int authorNameIdx = cur.getColumnIndex("Name");
                // Moves to each index from 0 to getCount() - 1 in turn. An empty result skips the
                // loop and returns an empty list.
                for (int i = 0; i < cur.getCount(); i++) {
                    cur.moveToPosition(i);

                    int authId = cur.getInt(authorIdx);
                    String authName = cur.getString(authorNameIdx);

                    Author authorModel = new Author(authId, authName, "");
                    authorData.add(authorModel);


                }
            } else {
                Log.e(TAG, "getAuthorDataCursor is null");
            }

        } catch (Exception e) {
            // The error is only logged. Rows added before the failure stay in the list that gets
            // returned.
            Log.e(TAG, " getEventFromDB" + e.toString());
        }

        // Sits after the try/catch, so it runs on both paths. It is not reached if createDatabase
        // or open throws.
        close();

        return authorData;
    }


    /**
     * Builds one Category per Cat row from Catid and Name. It passes 0 and an empty string for the
     * two fields this query does not fill.
     */
    public ArrayList<Category> getAllCategories() {
        createDatabase();
        open();

        ArrayList<Category> categoryData = new ArrayList<>();
        try {
            String q = "SELECT * FROM Cat";

            Cursor cur = mDb.rawQuery(q, null);

            if (cur != null) {
                int catidIdx = cur.getColumnIndex("Catid");
                int CatNameIdx = cur.getColumnIndex("Name");
                cur.moveToNext();
                for (int i = 0; i < cur.getCount(); i++) {
                    cur.moveToPosition(i);

                    int categoryId = cur.getInt(catidIdx);
                    String cateName = cur.getString(CatNameIdx);

                    Category categoryModel = new Category(categoryId, 0, cateName, "");
                    categoryData.add(categoryModel);

                }
            } else {
                Log.e(TAG, "getAuthorDataCursor is null");
            }

        } catch (Exception e) {
            Log.e(TAG, " getEventFromDB" + e.toString());
        }

        close();

        return categoryData;
    }


    /**
     * Searches quote text for a substring, with the text bound as a parameter. Example: "peace"
     * becomes "%peace%" here and "%%peace%%" when bound below. Two percent signs in a row match
     * the same as one, so any Text containing "peace" matches. SQLite's LIKE ignores ASCII case by
     * default. A % or _ inside the search text still acts as a wildcard.
     */
    public ArrayList<QuoteAuthorCategory> getHadithSearch(String hadith) {
        String newtxt = ("%" + hadith + "%");
        createDatabase();
        open();

        ArrayList<QuoteAuthorCategory> hadithSearch = new ArrayList<>();

        try {
            Cursor cur = mDb.rawQuery("Select * from Quote where Quote.Text like ?", new String[]{"%" + newtxt + "%"});

            if (cur != null) {
                // Reads the Quoteid, Catid, Text and AuthorID columns. The category id is read as
                // a String and the author id as an int.
                int hadithidInd = cur.getColumnIndex("Quoteid");
                int hadithcatid = cur.getColumnIndex("Catid");
                int hadithtxtind = cur.getColumnIndex("Text");
                int hadithauthorid = cur.getColumnIndex("AuthorID");

                Log.i("cursor_count", "" + cur.getCount());
                for (int i = 0; i < cur.getCount(); i++) {
                    cur.moveToPosition(i);

                    int hadithId = cur.getInt(hadithidInd);
                    String hadcatId = cur.getString(hadithcatid);
                    String hadithtxt = cur.getString(hadithtxtind);
                    int autherhId = cur.getInt(hadithauthorid);

                    QuoteAuthorCategory ResultModel;

                    // The author id is passed as text in the slot where other methods pass an
                    // author name. The last argument is always 0.
                    ResultModel = new QuoteAuthorCategory(hadithId, hadithtxt, String.valueOf(autherhId), hadcatId, 0);
                    hadithSearch.add(ResultModel);
                    Log.i("hadithdata" + i, "" + hadithtxt);
                    Log.i("hadithdata" + i, "" + autherhId);

                }
            } else {
                Log.e(TAG, "getEventFromDBCursor is null");
            }

        } catch (Exception e) {
            Log.e(TAG, " getEventFromDB,," + e.toString());
        }

        close();

        return hadithSearch;
    }

    /**
     * Returns every author together with the number of quotes they have. The LEFT JOIN keeps
     * authors with no quotes, and count(Quote.Quoteid) skips the NULL that such a row gets. An
     * author with 3 quotes gets "3", and one with none gets "0". The catId argument is only
     * logged.
     */
    public ArrayList<Author> getAuthorDataFromDB(int catId) {
        createDatabase();
        open();

        ArrayList<Author> authorData = new ArrayList<>();

        try {
            Log.i("getAuthorDataFromDB", "catId = " + catId);
            String auther = "SELECT Auther.*, count(Quote.Quoteid) as noOfQuotes   from Auther left join Quote  on (Auther.id = Quote.autherID)  group by Auther.id";

            Cursor cur = mDb.rawQuery(auther, null);

            if (cur != null) {
                int authorIdx = cur.getColumnIndex("id");
                int authorNameIdx = cur.getColumnIndex("Name");
                int totalNoQuotesIndx = cur.getColumnIndex("noOfQuotes");

                for (int i = 0; i < cur.getCount(); i++) {
                    cur.moveToPosition(i);

                    int authId = cur.getInt(authorIdx);
                    String authName = cur.getString(authorNameIdx);
                    // The count is read as a String because the Author constructor takes it as
                    // text.
                    String totalNoOfQuotes = cur.getString(totalNoQuotesIndx);

                    Author authorModel = new Author(authId, authName, totalNoOfQuotes);
                    authorData.add(authorModel);


                }
            } else {
                Log.e(TAG, "getAuthorDataCursor is null");
            }

        } catch (Exception e) {
            Log.e(TAG, " getEventFromDB" + e.toString());
        }

        close();

        return authorData;

    }


    /**
     * Returns each category with its quote count, using the same LEFT JOIN and count pattern as
     * getAuthorDataFromDB but joined on Catid. A category with no quotes gets "0". auId is only
     * logged.
     */
    public ArrayList<Category> getSeletedCategoryDataFromDB(int auId) {
        createDatabase();
        open();

        Log.i("in getseletedCateogory", "category" + auId);

        ArrayList<Category> authorData = new ArrayList<>();

        try {
            String q = "SELECT Cat.*, count(Quote.Quoteid) as noOfQuotes   from Cat left join Quote  on (Cat.Catid = Quote.Catid)  group by Cat.Catid";
            Cursor cur = mDb.rawQuery(q, null);

            if (cur != null) {
                int categoryIdx = cur.getColumnIndex("Catid");
                int categoryNameIdx = cur.getColumnIndex("Name");
                int totalNoQuotesIndx = cur.getColumnIndex("noOfQuotes");

                cur.moveToNext();
                for (int i = 0; i < cur.getCount(); i++) {
                    cur.moveToPosition(i);

                    int catgoryId = cur.getInt(categoryIdx);
                    String categoryName = cur.getString(categoryNameIdx);
                    String totalNoOfQuotes = cur.getString(totalNoQuotesIndx);

                    Log.i("category name is  ", "name is  " + categoryName);
                    Log.i("category id is  ", "id is  " + categoryName);

                    // The count string is the fourth Category argument, and the second argument is
                    // 0 as in getAllCategories.
                    Category categoryModel = new Category(catgoryId, 0, categoryName, totalNoOfQuotes);

                    authorData.add(categoryModel);


                }
            } else {
                Log.i("null", "cursor is null");
                Log.e(TAG, "getAuthorDataCursor is null");
            }

        } catch (Exception e) {
            Log.e(TAG, " getEventFromDB" + e.toString());
        }

        close();

        return authorData;
    }

    /**
     * Builds one search model per row from the Auther table, passing the quote count as the second
     * constructor argument.
     */
    public ArrayList<QuoteModelSearch> getSeletedAuthorDataFromDB(int auId) {
        createDatabase();
        open();

        Log.i("in getseletedCateogory", "category" + auId);

        ArrayList<QuoteModelSearch> authorData = new ArrayList<>();

        try {
            // This is the same query as in getAuthorDataFromDB, so both methods report the same
            // per-author counts.
            String q = "SELECT Auther.*, count(Quote.Quoteid) as noOfQuotes   from Auther left join Quote  on (Auther.id = Quote.autherID)  group by Auther.id";
            Cursor cur = mDb.rawQuery(q, null);

            if (cur != null) {
                int authIdx = cur.getColumnIndex("id");
                int authNameIdx = cur.getColumnIndex("Name");
                int totalNoQuotesIndx = cur.getColumnIndex("noOfQuotes");

                cur.moveToNext();
                for (int i = 0; i < cur.getCount(); i++) {
                    cur.moveToPosition(i);

                    int autherId = cur.getInt(authIdx);
                    String autherName = cur.getString(authNameIdx);
                    String totalNoOfQuotes = cur.getString(totalNoQuotesIndx);

                    Log.i("category name is  ", "name is  " + autherName);
                    Log.i("category id is  ", "id is  " + autherName);

                    // The count string goes in the slot where getAllQuotesByAuthor(String) puts
                    // the quote text.
                    QuoteModelSearch categoryModel = new QuoteModelSearch(autherName, totalNoOfQuotes, autherId);


                    authorData.add(categoryModel);


                }
            } else {
                Log.i("null", "cursor is null");
                Log.e(TAG, "getAuthorDataCursor is null");
            }

        } catch (Exception e) {
            Log.e(TAG, " getEventFromDB" + e.toString());
        }

        close();

        return authorData;
    }


    /**
     * Selects quotes that match both the author id and the category id. The ids are written into
     * the SQL as quoted literals. For example, auId 3 and catId 7 give "where autherID='3'and
     * Catid = '7'". The category and author strings come from the caller and are copied unchanged
     * into every model.
     */
    public ArrayList<QuoteAuthorCategory> getQuotesFromDB(int auId, int catId, String category, String author) {
        createDatabase();
        open();
        Log.d("getQuotesFromDB", " AuId & catId: " + auId + " " + catId);
        ArrayList<QuoteAuthorCategory> authorData = new ArrayList<>();

        try {
            String q = "select Text, Quoteid " +
                    " from Quote where autherID='" + auId + "'and Catid = '" + catId + "'";
            Cursor cur = mDb.rawQuery(q, null);

            if (cur != null) {
                int tId = cur.getColumnIndex("Text");
                int qId = cur.getColumnIndex("Quoteid");

                cur.moveToNext();
                for (int i = 0; i < cur.getCount(); i++) {
                    cur.moveToPosition(i);
                    String getQuote = cur.getString(tId);
                    int getQuoteId = cur.getInt(qId);

                    // The four-argument constructor receives the quote id, the text, and then the
                    // caller's author and category strings, in that order.
                    QuoteAuthorCategory quoteModel = new QuoteAuthorCategory(getQuoteId, getQuote, author, category);

                    authorData.add(quoteModel);

                }
            } else {
                Log.e(TAG, "getAuthorDataCursor is null");
            }

        } catch (Exception e) {
            Log.e(TAG, " getEventFromDB" + e.toString());
        }
        close();
        return authorData;
    }

    /**
     * Returns every quote by one author, with author and category names joined in. Because both
     * joins are LEFT JOINs, a quote whose Catid or autherID has no matching row is still returned,
     * with a null name. The aliases quote, authorName and catName keep the two Name columns apart.
     */
    public ArrayList<QuoteAuthorCategory> getQuotesAgainstAuthor(int auId) {
        createDatabase();
        open();
        ArrayList<QuoteAuthorCategory> authorData = new ArrayList<>();

        try {

            String q = "select " +
                    "Quoteid, " +
                    "Auther.Name as authorName, " +
                    "Cat.Name as catName, " +
                    "Quote.Text as quote " +
                    "from Quote LEFT JOIN " +
                    "Cat on Cat.catId = Quote.catId " +
                    "LEFT JOIN Auther on Auther.id = Quote.autherID " +
                    " where Quote.autherID ='" + auId + "'";
            // auId is written into the SQL as a quoted literal. For example, 5 gives "where
            // Quote.autherID ='5'".
            Cursor cur = mDb.rawQuery(q, null);


            if (cur != null) {

                int authorQuoteIdx = cur.getColumnIndex("Quoteid");
                int quoteIdx = cur.getColumnIndex("quote");
                int authorNameIdx = cur.getColumnIndex("authorName");
                int catIdx = cur.getColumnIndex("catName");

                cur.moveToNext();
                for (int i = 0; i < cur.getCount(); i++) {
                    cur.moveToPosition(i);

                    int id = cur.getInt(authorQuoteIdx);
                    String quote = cur.getString(quoteIdx);
                    String authorName = cur.getString(authorNameIdx);
                    String catName = cur.getString(catIdx);

                    QuoteAuthorCategory QAC_Model = new QuoteAuthorCategory(id, quote, authorName, catName);
                    authorData.add(QAC_Model);


                }
            } else {
                Log.e(TAG, "getAuthorDataCursor is null");
            }

        } catch (Exception e) {
            Log.e(TAG, " getEventFromDB" + e.toString());
        }

        close();

        return authorData;
    }

    /**
     * Works like getQuotesAgainstAuthor, with the same LEFT JOINs and aliases, but filters on
     * Quote.Catid instead.
     */
    public ArrayList<QuoteAuthorCategory> getQuotesAgainstCategory(int catId) {
        createDatabase();
        open();
        ArrayList<QuoteAuthorCategory> catData = new ArrayList<>();

        try {

            String q = "select " +
                    "Quoteid, " +
                    "Auther.Name as authorName, " +
                    "Cat.Name as catName, " +
                    "Quote.Text as quote " +
                    "from Quote " +
                    "LEFT JOIN Cat on Cat.catId = Quote.catId " +
                    "LEFT JOIN Auther on Auther.id = Quote.autherID " +
                    "where Quote.Catid = '" + catId + "'";
            Cursor cur = mDb.rawQuery(q, null);

            if (cur != null) {

                int authorQuoteIdx = cur.getColumnIndex("Quoteid");
                int quoteIdx = cur.getColumnIndex("quote");
                int authorNameIdx = cur.getColumnIndex("authorName");
                int catIdx = cur.getColumnIndex("catName");

                cur.moveToNext();
                for (int i = 0; i < cur.getCount(); i++) {
                    cur.moveToPosition(i);

                    int id = cur.getInt(authorQuoteIdx);
                    String quote = cur.getString(quoteIdx);
                    String authorName = cur.getString(authorNameIdx);
                    String catName = cur.getString(catIdx);

                    // Arguments go in the order id, text, author name, category name, the same
                    // order getQuotesAgainstAuthor uses.
                    QuoteAuthorCategory QAC_Model = new QuoteAuthorCategory(id, quote, authorName, catName);
                    catData.add(QAC_Model);
                    Log.d("Tag kada ", "" + QAC_Model.toString());

                }
            } else {
                Log.e(TAG, "getAuthorDataCursor is null");
            }

        } catch (Exception e) {
            Log.e(TAG, " getEventFromDB" + e.toString());
        }

        close();

        return catData;
    }

    /**
     * Picks one quote at random with ORDER BY RANDOM() LIMIT 1, so the loop runs at most once. On
     * an empty table or a failed query it returns the Quote(0, null) built below, unchanged.
     */
    public Quote getRandomQuote(int quoteId) {
        createDatabase();
        open();
        Quote quoteData = new Quote(0, null);

        String q = "select *  from Quote where autherID=" + quoteId;
        Log.e("Quote Query", q);
        try {
            String q1 = "SELECT Text, autherID FROM Quote ORDER BY RANDOM() LIMIT 1";

            Cursor cur = mDb.rawQuery(q1, null);

            if (cur != null) {
                cur.moveToNext();
                int authorIdIdx = cur.getColumnIndex("autherID");
                int quoteIdx = cur.getColumnIndex("Text");

                for (int i = 0; i < cur.getCount(); i++) {
                    cur.moveToPosition(i);

                    int authorId = cur.getInt(authorIdIdx);
                    String quoteText = cur.getString(quoteIdx);

                    // The id set here is the autherID column, so the returned Quote carries the
                    // author's id, not the quote's. getRandomQuoteAuthor takes that kind of id.
                    quoteData.setId(authorId);
                    quoteData.setQuote(quoteText);


                }
            } else {
                Log.e(TAG, "getAuthorDataCursor is null");
            }

        } catch (Exception e) {
            Log.e(TAG, " getEventFromDB" + e.toString());
        }

        close();

        return quoteData;
    }


    /**
     * Returns the Name of the author with the given id. It returns null when no row matches or the
     * query fails. If several rows matched, the last one read would win.
     */
    public String getRandomQuoteAuthor(int authorId) {
        createDatabase();
        open();
        String authorName = null;

        try {
            String q1 = "select Name from Auther  where id=" + authorId;

            Cursor cur = mDb.rawQuery(q1, null);

            if (cur != null) {
                cur.moveToNext();
                int nameIdx = cur.getColumnIndex("Name");

                for (int i = 0; i < cur.getCount(); i++) {
                    cur.moveToPosition(i);

                    authorName = cur.getString(nameIdx);


                }
            } else {
                Log.e(TAG, "getAuthorDataCursor is null");
            }

        } catch (Exception e) {
            Log.e(TAG, " getEventFromDB" + e.toString());
        }

        close();

        return authorName;
    }

    /**
     * Returns the quotes of one author with names resolved. These are inner joins, so a quote
     * whose category or author row is missing is left out, unlike in getQuotesAgainstAuthor. Both
     * Cat and Auther have a Name column, so the aliases give each one its own column.
     */
    public ArrayList<QuoteAuthorCategory> getAllQuotesByAuthor(int authorId) {
        createDatabase();
        open();
        ArrayList<QuoteAuthorCategory> quoteData = new ArrayList<>();

        try {
            String q = "select *, c.Name as catName , a.Name as authorName" +
                    " from  " +
                    "Quote q join Cat c on q.Catid=c.Catid " +
                    "join Auther a on q.autherID=a.id " +
                    "where q.autherID" +
                    " =  '" + authorId + "'";
            Cursor cur = mDb.rawQuery(q, null);

            if (cur != null) {

                // Text and Quoteid come from the select * part. catName and authorName are the
                // aliased columns.
                int authorQuoteIdx = cur.getColumnIndex("Quoteid");
                int quoteIdx = cur.getColumnIndex("Text");
                int authorNameIdx = cur.getColumnIndex("authorName");
                int catIdx = cur.getColumnIndex("catName");

                cur.moveToNext();
                for (int i = 0; i < cur.getCount(); i++) {
                    cur.moveToPosition(i);

                    int id = cur.getInt(authorQuoteIdx);
                    String quote = cur.getString(quoteIdx);
                    String authorName = cur.getString(authorNameIdx);
                    String catName = cur.getString(catIdx);

                    QuoteAuthorCategory QAC_Model = new QuoteAuthorCategory(id, quote, authorName, catName);
                    quoteData.add(QAC_Model);


                }
            } else {
                Log.e(TAG, "getAuthorDataCursor is null");
            }

        } catch (Exception e) {
            Log.e(TAG, " getEventFromDB" + e.toString());
        }

        close();

        return quoteData;
    }
    /**
     * Returns every quote that has both a matching category and a matching author row, using the
     * same inner joins without the author filter.
     */
    public ArrayList<QuoteAuthorCategory> getAllQuotesByAuthor() {
        createDatabase();
        open();
        ArrayList<QuoteAuthorCategory> quoteData = new ArrayList<>();

        try {
            String q = "select *, c.Name as catName , a.Name as authorName" +
                    " from  " +
                    "Quote q join Cat c on q.Catid=c.Catid " +
                    "join Auther a on q.autherID=a.id ";
            Cursor cur = mDb.rawQuery(q, null);

            if (cur != null) {

                int authorQuoteIdx = cur.getColumnIndex("Quoteid");
                int quoteIdx = cur.getColumnIndex("Text");
                int authorNameIdx = cur.getColumnIndex("authorName");
                int catIdx = cur.getColumnIndex("catName");

                cur.moveToNext();
                for (int i = 0; i < cur.getCount(); i++) {
                    cur.moveToPosition(i);

                    int id = cur.getInt(authorQuoteIdx);
                    String quote = cur.getString(quoteIdx);
                    String authorName = cur.getString(authorNameIdx);
                    String catName = cur.getString(catIdx);

                    QuoteAuthorCategory QAC_Model = new QuoteAuthorCategory(id, quote, authorName, catName);
                    quoteData.add(QAC_Model);


                }
            } else {
                Log.e(TAG, "getAuthorDataCursor is null");
            }

        } catch (Exception e) {
            Log.e(TAG, " getEventFromDB" + e.toString());
        }

        close();

        return quoteData;
    }


    /**
     * Searches quote text with a bound LIKE parameter. Example: "hope" is bound as "%hope%". It
     * returns the author name, quote text and author id for each hit. a.id is aliased as authorID
     * so the author id can be read by a distinct name.
     */
    public ArrayList<QuoteModelSearch> getAllQuotesByAuthor(String searchText) {
        createDatabase();
        open();
        ArrayList<QuoteModelSearch> quoteData = new ArrayList<>();

        try {
            String q = "select *, c.Name as catName , a.Name as authorName, a.id as authorID" +
                    " from  " +
                    "Quote q join Cat c on q.Catid=c.Catid " +
                    "join Auther a on q.autherID=a.id " +
                    "where q.Text like " +
                    " ?";
            Cursor cur = mDb.rawQuery(q, new String[]{"%" + searchText + "%"});

            if (cur != null) {

                int authorQuoteIdx = cur.getColumnIndex("Quoteid");
                int quoteIdx = cur.getColumnIndex("Text");
                int authorNameIdx = cur.getColumnIndex("authorName");
                int authorIdx = cur.getColumnIndex("authorID");
                Log.i("AutherId", "" + authorIdx + "getAllQuotesByAuthor: ");
                int catIdx = cur.getColumnIndex("catName");

                cur.moveToNext();
                for (int i = 0; i < cur.getCount(); i++) {
                    cur.moveToPosition(i);

                    int id = cur.getInt(authorQuoteIdx);
                    String quote = cur.getString(quoteIdx);
                    String authorName = cur.getString(authorNameIdx);
                    int auId = cur.getInt(authorIdx);
                    Log.i("auId", "" + auId + "getAllQuotesByAuthor: ");
                    String catName = cur.getString(catIdx);

                    // The constructor takes author name, text and author id, and the quote id is
                    // added afterwards through setQuoteId.
                    QuoteModelSearch QAC_Model = new QuoteModelSearch(authorName, quote,auId);
                    QAC_Model.setQuoteId(id);
                    quoteData.add(QAC_Model);


                }
            } else {
                Log.e(TAG, "getAuthorDataCursor is null");
            }

        } catch (Exception e) {
            Log.e(TAG, " getEventFromDB" + e.toString());
        }

        close();

        return quoteData;
    }

    /**
     * Returns the quotes of one category, with inner joins to Auther and Cat. For example,
     * categoryId 4 gives "where q.Catid ='4'".
     */
    public ArrayList<QuoteAuthorCategory> getAllQuotesByCategory(int categoryId) {
        createDatabase();
        open();
        ArrayList<QuoteAuthorCategory> quoteData = new ArrayList<>();

        try {
            String q = "select q.*, a.name as authorName ,c.Name as catName" +
                    " from Quote q join Auther a on " +
                    "q.autherID=a.id join Cat c on q.Catid=c.Catid " +
                    "where q.Catid " +
                    "='" + categoryId + "'";
            Cursor cur = mDb.rawQuery(q, null);

            if (cur != null) {

                int authorQuoteIdx = cur.getColumnIndex("Quoteid");
                int quoteIdx = cur.getColumnIndex("Text");
                int authorNameIdx = cur.getColumnIndex("authorName");
                int catIdx = cur.getColumnIndex("catName");

                cur.moveToNext();
                for (int i = 0; i < cur.getCount(); i++) {
                    cur.moveToPosition(i);

                    int id = cur.getInt(authorQuoteIdx);
                    String quote = cur.getString(quoteIdx);
                    String authorName = cur.getString(authorNameIdx);
                    String catName = cur.getString(catIdx);

                    // Arguments go in the order id, text, category name, author name. Other
                    // methods use the order id, text, author name, category name.
                    QuoteAuthorCategory QAC_Model = new QuoteAuthorCategory(id, quote, catName, authorName);
                    quoteData.add(QAC_Model);


                }
            } else {
                Log.e(TAG, "getAuthorDataCursor is null");
            }

        } catch (Exception e) {
            Log.e(TAG, " getEventFromDB" + e.toString());
        }

        close();

        return quoteData;
    }


    /**
     * Sets Fav to "1" on the quote whose Quoteid matches. For example, qId 12 gives the where
     * clause " Quoteid = '12'". If no row matches, nothing changes and nothing is reported. An
     * exception is only logged.
     */
    public void UpdateLikeQuote(int qId){
        createDatabase();
        open();


        try {
            ContentValues newValues = new ContentValues();
            newValues.put("Fav", "1");
            // Runs through the mDb handle that open() just stored.
            mDb.update("Quote", newValues, " Quoteid = '"+qId+"'", null);

        } catch (Exception e) {

            Log.e("testingaddToFavorites", "Exception 2..." + e);
        }

        close();
    }
    /**
     * Loads every quote through getAllFromQuoteTables, which opens and closes the database itself,
     * and logs the first one whose Fav is 1. Nothing is returned. With no favourites, it logs the
     * values of a new QuoteModel().
     */
    public void getLikedQuotes(){

        List<QuoteModel> quoteModels;
        QuoteModel quo = new QuoteModel();

        quoteModels = getAllFromQuoteTables();

        // stop at the first favourite quote
        for(int i=0; i<quoteModels.size(); i++){
            if(quoteModels.get(i).getFav() == 1){
                quo = quoteModels.get(i);
                // Setting i to the list size ends the loop after this pass, so a later favourite
                // cannot replace the first one found.
                i = quoteModels.size();
            }
        }

        Log.i("testing", "QuoteModel -> QuoteID: " + quo.getQuoteid() + " | text: " + quo.getText() + " | FAV: " + quo.getFav());


    }



    /**
     * The mirror of UpdateLikeQuote: it writes "0" to Fav for the matching Quoteid. When like and
     * dislike run one after the other, whichever ran last decides the flag.
     */
    public void UpdateDislikeQuote(int qId){
        createDatabase();
        open();
        try {
            ContentValues newV = new ContentValues();
            newV.put("Fav", "0");
            mDb.update("Quote", newV, " Quoteid = '"+qId+"'", null);
        } catch (Exception e) {

            Log.e("testingaddToFavorites", "Exception 2..." + e);
        }

        close();
    }

    /**
     * Reads every Quote column, including Fav, into QuoteModel objects. getInt turns the "1" or
     * "0" written by the like and dislike methods into 1 or 0.
     */
    public List<QuoteModel> getAllFromQuoteTables() {
        createDatabase();
        open();
        mDb = mDbHelper.getReadableDatabase();
        List<QuoteModel> oprList = new ArrayList<>();
        try {
            String query = "SELECT * FROM Quote";
            Cursor cursor = mDb.rawQuery(query, null);

            if (cursor != null) {
                int quoteIdIdx = cursor.getColumnIndex("Quoteid");
                int catIdx = cursor.getColumnIndex("Catid");
                int quotesIdx = cursor.getColumnIndex("Text");
                int authorIdx = cursor.getColumnIndex("autherID");
                int favIdx = cursor.getColumnIndex("Fav");

                // Follows the index of the model just added, so the log line below can read it
                // back from the list.
                int idx =0;

                // moveToFirst returns false on an empty table, so the list stays empty. Otherwise
                // the loop advances with moveToNext until isAfterLast.
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {

                        int quoteId = cursor.getInt(quoteIdIdx);
                        int catId = cursor.getInt(catIdx);
                        String quote = cursor.getString(quotesIdx);
                        int author = cursor.getInt(authorIdx);
                        int fav = cursor.getInt(favIdx);

                        QuoteModel model = new QuoteModel(quoteId, catId, quote, author, fav);
                        oprList.add(model);

                        Log.i("dbTesting", "List["+idx+"]: QuoteID: "+oprList.get(idx).getQuoteid() +" | CatID: "+oprList.get(idx).getCatId()+" | Text: "+oprList.get(idx).getText()+" | autherID: "+oprList.get(idx).getAuthorID()+" | Fav: "+oprList.get(idx).getFav());
                        idx++;
                        cursor.moveToNext();
                    }
                }
            } else {
                Log.e(TAG, "getAuthorDataCursor is null");
            }

        } catch (Exception e) {
            Log.e(TAG, " getEventFromDB" + e.toString());
        }
        close();


        return oprList;
    }

    /**
     * Searches quote text, wrapping the search text in percent signs twice as getHadithSearch
     * does, and then looks up each hit's author name. Example: "light" is bound as "%%light%%",
     * which matches any Text containing "light".
     */
    public ArrayList<QuoteModelSearch> getSearch(String Searchtext) {
        String newtxt = ("%" + Searchtext +"%");
        createDatabase();
        open();

        ArrayList<QuoteModelSearch> prayerSearch = new ArrayList<>();

        try {
            Cursor cur = mDb.rawQuery("Select * from Quote where Quote.Text like ?", new String[]{"%" + newtxt + "%"});

            if (cur != null) {
                int autheridInt = cur.getColumnIndex("autherID");
                int textid = cur.getColumnIndex("Text");
                Log.i("cursor_count", "" + cur.getCount());
                for (int i = 0; i < cur.getCount(); i++) {
                    cur.moveToPosition(i);

                    int Auid = cur.getInt(autheridInt);
                    String autext = cur.getString(textid);
                    // look up the name of this quote's author
                    Cursor cur1 = mDb.rawQuery("Select * from Auther where Auther.id = "+Auid,null);
                    cur1.moveToFirst();
                    int athorid = cur1.getColumnIndex("Name");
                    String aunam = cur1.getString(athorid);
                    // The inner cursor is closed inside the loop, so a search with many hits does
                    // not leave one open cursor per row.
                    cur1.close();

                    QuoteModelSearch SearchModel = new QuoteModelSearch(aunam,autext,Auid);
                    prayerSearch.add(SearchModel);
                    Log.i("Textdata"+i,""+autext);
                    Log.i("AutherNameData"+i,""+aunam);

                }
            } else {
                Log.e(TAG, "getEventFromDBCursor is null");
            }

        } catch (Exception e) {
            Log.e(TAG, " getEventFromDB,," + e.toString());
        }

        close();

        return prayerSearch;
    }
}
