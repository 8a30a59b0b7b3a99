/*
 * Shows the authors for one category, loaded from the local database, and filters them by the text
 * typed in the search box. onCreate reads the category id from the launching intent and calls
 * authorList, which fills listOfAuthorObject and copies it into the static Author.tempArrayList.
 * The text watcher rebuilds that static list and notifies the adapter, and the item-click handler
 * indexes the same list by row position. Clicking an author that has quotes opens QuoteList. The
 * news-feed button and the back key both return to NewFeedsActivity and finish this screen.
 */
package com.raldarix.suave;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.raldarix.suave.adapters.AuthorListAdapter;
import com.raldarix.suave.classes.Author;
import com.raldarix.suave.database.DB_Queries;
import com.raldarix.suave.globals.Globals;
import com.raldarix.suave.helper.Debuger;
import com.raldarix.suave.helper.User;

import java.util.ArrayList;

public class AuthorList_Activity extends Base_Activity {

    public static final String IS_FROM_CATEGORY_LIST_ACTIVITY = "isFromCategoryListActivity";
    public static final String IS_FROM_AUTHOR_ACTIVITY = "isFromAuthorActivity";
    /**
     * Public and static, and overwritten from resources on every onCreate, so the last-created
     * instance sets it.
     */
    public static String apiKey;
    /**
     * Master list from the database; filtering never changes it and only rewrites
     * Author.tempArrayList.
     */
    ArrayList<Author> listOfAuthorObject = new ArrayList<Author>();
    AuthorListAdapter adapter;
    /**
     * Tag used for the ad-callback log in spaceDidReceiveAd.
     */
    private final String kLogTag = "FlurryAdServingAPI";
    EditText etSearchAuthor;
    private Context mContext;
    ListView lvAuthor;
    FrameLayout frameLayout;
    TextView tvHeadingQuotes, tvCancel, noResult;
    private String adSpace;
    private boolean isFromCategoryListActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setlayout(R.layout.activity_author_list);

        noResult = (TextView) findViewById(R.id.noResult);

        // The shared static tab id is set before setSelected, which needs the layout from
        // setlayout above to find the tab-bar views.
        CURRENT_SELECTED = AUTHOR;
        setSelected(CURRENT_SELECTED);

        currentActivityContext = this;

        lvAuthor = (ListView) findViewById(R.id.lvAuthor);

        tvCancel = (TextView) findViewById(R.id.tvCancel);

        Log.i("AuthorList_Activity", "onCreate ");

        mContext = this;

        apiKey = getResources().getString(R.string.flurry_api_key);
        adSpace = getResources().getString(R.string.adSpaceName);

        Button b1 = (Button) findViewById(R.id.btnNewsFeed);

        b1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // CLEAR_TOP together with finish() keeps this screen from staying in the back
                // stack under the feed.
                Intent i = new Intent(AuthorList_Activity.this, NewFeedsActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
            }
        });

        Intent i = getIntent();
        // Falls back to 0 when the intent carries no category id, and that 0 is passed straight to
        // the database query.
        int catId = i.getIntExtra(User.CATEGORY_ID, 0);

        // Must run after lvAuthor is looked up above, and before any typing, because the text
        // watcher calls adapter.notifyDataSetChanged.
        authorList(catId);
        tvHeadingQuotes = (TextView) findViewById(R.id.tvHeadingQuotes);
        Globals.typeFace(mContext, tvHeadingQuotes);

        createAdView();

        // Looks up the frame layout after a short delay
        Thread time = new Thread() {
            @Override
            public void run() {
                try {
                    // Runs on a background thread after a 2000 ms pause, and the finally block
                    // does the lookup even if the sleep is interrupted.
                    sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    frameLayout = (FrameLayout) findViewById(R.id.frameLayoutAuthor);
                }
            }
        };
        time.start();

        etSearchAuthor = (EditText) findViewById(R.id.etSearchAuthor);
        etSearchAuthor.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Case-insensitive substring match: typing "an" keeps "Jane" and "ANNA" but drops
                // "Bo".
                String text = s.toString();
                int textLength = text.length();

                if (textLength > 0) {
                    Author.tempArrayList.clear();
                    for (Author name : listOfAuthorObject) {
                        // Names shorter than the query cannot contain it, so they are skipped
                        // before the lowercase comparison.
                        if (textLength <= name.getName().length())
                            if (name.getName().toLowerCase().contains(s.toString().toLowerCase())) {
                                Author.tempArrayList.add(name);
                            }
                    }
                } else {
                    Author.tempArrayList.clear();
                    // An empty query restores a fresh shallow copy of the full list, the same way
                    // authorList first fills it.
                    Author.tempArrayList = (ArrayList<Author>) listOfAuthorObject.clone();
                }
                // The adapter is only notified; it is not rebuilt, so the click handler's indexes
                // follow the filtered list.
                adapter.notifyDataSetChanged();

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // afterTextChanged runs after onTextChanged, so the list size checked below is
                // already filtered; with empty text and no authors at all, the label still ends up
                // visible.
                if (s.length() == 0) {
                    noResult.setVisibility(TextView.GONE);
                }
                if (Author.tempArrayList.size() == 0) {
                    noResult.setVisibility(TextView.VISIBLE);
                    Log.d(TAG, "empty");
                } else
                    noResult.setVisibility(TextView.GONE);

            }

        });

        tvCancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing the text fires the watcher with length 0, which brings back the full
                // list.
                etSearchAuthor.setText("");
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();

        currentActivityContext = this;
        // Reads the flag from the intent on each resume, defaulting to false when the extra is
        // missing.
        isFromCategoryListActivity = getIntent().getBooleanExtra(IS_FROM_CATEGORY_LIST_ACTIVITY, false);
        Log.i("AuthorListActivity", "isFromCategoryListActivity = " + isFromCategoryListActivity);

    }

    @Override
    public void onStart() {
        super.onStart();

    }

    public void spaceDidReceiveAd(String adSpace) {
        Debuger.d(kLogTag, "spaceDidReceiveAd( " + adSpace + " )");

    }

    /**
     * Prefix for the "empty" debug log in the search watcher.
     */
    private String TAG = "authorlist" + "=";

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onBackPressed() {
        // Back always goes to the news feed instead of the previous screen, and CLEAR_TOP drops
        // anything stacked above an existing feed.
        Intent i = new Intent(AuthorList_Activity.this, NewFeedsActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();

    }

    /**
     * Queries the authors for catId, sets up the shared filtered copy, and attaches a new adapter
     * and click handler to the list view.
     */
    public void authorList(int catId) {
        DB_Queries db = new DB_Queries(this);
        listOfAuthorObject.clear();
        listOfAuthorObject = db.getAuthorDataFromDB(catId);

        // The clone lets the filter clear and refill Author.tempArrayList without touching the
        // master list; the clone is shallow, so both lists share the same Author objects.
        Author.tempArrayList = (ArrayList<Author>) listOfAuthorObject.clone();
        adapter = new AuthorListAdapter(this);

        lvAuthor.setAdapter(adapter);
        lvAuthor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position is looked up in the filtered static list, which is the list the
                // search keeps in step with the rows.
                Author author = Author.tempArrayList.get(position);
                // The quote count is a string compared with "0"; a count of "0" shows a toast
                // instead of opening the quote list.
                if (!author.getNoOfQuotes().equals("0")) {
                    Intent j = new Intent(AuthorList_Activity.this, QuoteList.class);
                    j.putExtra(User.AUTHOR_ID, author.getId());
                    j.putExtra(User.AUTHOR, author.getName());
                    j.putExtra(IS_FROM_AUTHOR_ACTIVITY, true);
                    startActivity(j);
                } else {
                    Toast.makeText(mContext, "No Quote available for " + author.getName(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
