/*
 * Lists the quotes of one author or one category from the local database, with a search box that
 * filters by quote text and a banner ad. onCreate reads the intent extras to pick the source,
 * loads the full result into tempArrData through DB_Queries, and shows a copy in the static
 * arrData. searching() rebuilds arrData from tempArrData on each text change, so tempArrData
 * always stays the full set. Tapping a row opens QuotesPager_Activity with the source id and the
 * row's index within the full list.
 */
package com.raldarix.suave;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldarix.suave.adapters.QuoteListAdapter;
import com.raldarix.suave.classes.QuoteAuthorCategory;
import com.raldarix.suave.database.DB_Queries;
import com.raldarix.suave.helper.User;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class QuoteList extends Base_Activity{
    Context context;
    public static String TAG="quoteList=";
    ListView listQuotes;
    QuoteListAdapter adapter;
    EditText etSearch;
    TextView noResult;
    DB_Queries db;
    TextView tvHeadingDailyQuotes;
    private String category;
    ImageView tvCancel;
    /**
     * At most one of these flags ends up true. If the extras carry neither key, both stay false
     * and tempArrData stays empty.
     */
    boolean isFromAuthor=false;
    boolean isFromCategory=false;
    RelativeLayout rlBack;
    String curAuthor,curCategory,curQuote;
    /**
     * When the id extra is missing, both ids fall back to 1.
     */
    int auId,catId;
    /**
     * The list the adapter displays. It is filtered in place, so the adapter keeps seeing the same
     * instance.
     */
    public static ArrayList<QuoteAuthorCategory> arrData = new ArrayList<>();
    /**
     * The full database result. Searching only reads it and never changes it.
     */
    ArrayList<QuoteAuthorCategory> tempArrData = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quote_list);

        // Must run after setContentView, because it looks up ll_adview in the layout.
        LoadAdmobBanner(); // Admob banner...
        noResult=(TextView)findViewById(R.id.noResult);
        currentActivityContext = this;
        context = this;
        setSelected(CURRENT_SELECTED);
        tvHeadingDailyQuotes=(TextView)findViewById(R.id.tvHeadingDailyQuotes);

        db = new DB_Queries(context);
        listQuotes=(ListView)findViewById(R.id.listQuotes);
        tvCancel=(ImageView)findViewById(R.id.tvCancel);
        tvCancel.setOnClickListener(this);

        rlBack=(RelativeLayout)findViewById(R.id.rlBack);
        rlBack.setOnClickListener(this);
        rlBack.setVisibility(View.VISIBLE);
        etSearch=(EditText)findViewById(R.id.etSearch);
        Bundle isFromActivity=getIntent().getExtras();
        if (isFromActivity!=null){
            // The author key is checked first, so when both keys are present the category key is
            // ignored.
            if (isFromActivity.containsKey(User.IS_FROM_AUTHOR_ACTIVITY)){
                isFromAuthor=isFromActivity.getBoolean(User.IS_FROM_AUTHOR_ACTIVITY);
                isFromCategory=false;
            }else if(isFromActivity.containsKey(User.IS_FROM_CATEGORY_ACTIVITY)){
                isFromCategory=isFromActivity.getBoolean(User.IS_FROM_CATEGORY_ACTIVITY);
                isFromAuthor=false;
            }
        }
        // Empties the static list left by an earlier instance before it is replaced below.
        if(arrData!=null&&arrData.size()>0){
            arrData.clear();
        }
        // isFromActivity cannot be null here, because either flag is set only when extras exist.
        if (isFromAuthor){
            auId = isFromActivity.getInt(User.AUTHOR_ID,1);
            curAuthor=isFromActivity.getString(User.AUTHOR);
            Log.i("","auId: "+auId);
            tempArrData=db.getAllQuotesByAuthor(auId);
        }else if(isFromCategory){
            catId = isFromActivity.getInt(User.CATEGORY_ID,1);
            curCategory=isFromActivity.getString(User.CATEGORY);
            Log.i("","catId: "+catId);
            tempArrData=db.getAllQuotesByCategory(catId);
        }
        // The clone is a shallow copy. Filtering arrData leaves tempArrData intact while both
        // lists hold the same element objects, which the indexOf lookup in the click handler
        // relies on.
        arrData= (ArrayList<QuoteAuthorCategory>) tempArrData.clone();
        // The heading uses the first entry's author even when the list came from a category. An
        // empty result leaves the heading as it is.
        if (!tempArrData.isEmpty())
            tvHeadingDailyQuotes.setText(tempArrData.get(0).getAuthor());
        Log.i("","arrData size:"+arrData.size());
        adapter=new QuoteListAdapter(context,arrData);
        listQuotes.setAdapter(adapter);
        listQuotes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent=new Intent(context,QuotesPager_Activity.class);
                if (isFromCategory){
                    // Every entry shares one category or author, so the first entry stands for all
                    // of them. i is the position in the list as currently shown, filtered or not;
                    // the pager reloads the full list, so the quote's place in tempArrData is sent.
                    category=arrData.get(0).getCategory();
                    intent.putExtra(User.CATEGORY_ID,catId);
                    intent.putExtra(User.CATEGORY,category);
                    intent.putExtra(User.IS_FROM_CATEGORY_ACTIVITY,true);
                }else if(isFromAuthor){
                    curAuthor=arrData.get(0).getAuthor();
                    intent.putExtra(User.AUTHOR_ID,auId);
                    intent.putExtra(User.AUTHOR,curAuthor);
                    intent.putExtra(User.IS_FROM_AUTHOR_ACTIVITY,true);
                }
                // Example: tempArrData is [A, B, C] and a search leaves arrData as [C]. Tapping i
                // = 0 sends indexOf(C) = 2.
                intent.putExtra(User.AUTHER_CATEGORY_POSITION,tempArrData.indexOf(arrData.get(i)));
                startActivity(intent);
            }
        });
        searching();
    }

    void searching(){

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // The match is a case-insensitive substring test. Quotes shorter than the query
                // are skipped because they cannot contain it. For example, "Lov" matches "love
                // all".
                int textlength = s.length();
                if (textlength > 0) {
                    arrData.clear();
                    for (QuoteAuthorCategory quoteModel : tempArrData) {
                        if (textlength <= quoteModel.getQuote().length()) {
                            if (quoteModel.getQuote().toLowerCase().contains(s.toString().toLowerCase())) {
                                arrData.add(quoteModel);
                            }
                        }
                    }
                } else {
                    arrData.clear();
                    // refill the list the adapter holds instead of replacing it
                    arrData.addAll(tempArrData);

                }
                // The adapter's list was changed in place, so a notify is all it needs to redraw.
                adapter.notifyDataSetChanged();
            }
            @Override
            public void afterTextChanged(Editable editable) {
                // The size check below decides the final state, so if the source list is empty the
                // message shows even with an empty query.
                if(editable.length()==0){
                    noResult.setVisibility(View.GONE);
                }
                if(arrData.size()==0){
                    noResult.setVisibility(View.VISIBLE);
                    Log.d(TAG,"empty");
                }else {
                    noResult.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.rlBack:
                finish();
                // Passing 0, 0 right after finish turns off the exit animation.
                overridePendingTransition(0, 0);
                break;
            case R.id.tvCancel:
                // Clearing the text fires the watcher, which restores the full list.
                etSearch.setText("");
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        currentActivityContext = this;
    }
    /**
     * Builds a new banner AdView with the unit id from resources and loads a default request. It
     * then replaces whatever ll_adview held, so calling it again does not stack banners.
     */
    public void LoadAdmobBanner() {
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(getString(R.string.ad_banner_key));
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        LinearLayout wrapper_adview = (LinearLayout) findViewById(R.id.ll_adview);
        wrapper_adview.removeAllViews();
        wrapper_adview.addView(adView);

    }
}
