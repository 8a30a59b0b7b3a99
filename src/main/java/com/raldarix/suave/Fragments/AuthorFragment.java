/*
 * Shows the authors of one category, read from the database by a category id taken from the host
 * activity's intent, and lets the user search them. onCreateView sets up the binding and
 * DB_Queries, then calls authorList, which loads authors and quote search results and attaches one
 * adapter to each of the two lists. On each keystroke the text watcher rebuilds the static
 * Author.tempArrayList as a filtered copy of listOfAuthorObject, re-runs the quote search and
 * decides which list is visible. Both click callbacks read Author.tempArrayList by position and
 * open QuoteList for an author who has quotes.
 */
package com.raldarix.suave.Fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.raldarix.suave.NewFeedsActivity;
import com.raldarix.suave.QuoteList;
import com.raldarix.suave.QuoteModelSearch;
import com.raldarix.suave.QuotesPager_Activity;
import com.raldarix.suave.R;
import com.raldarix.suave.adapters.AutherListAdapterNew;
import com.raldarix.suave.adapters.AuthorListNextPageAdapter;
import com.raldarix.suave.classes.Author;
import com.raldarix.suave.classes.QuoteAuthorCategory;
import com.raldarix.suave.database.DB_Queries;
import com.raldarix.suave.databinding.FragmentAuthorBinding;
import com.raldarix.suave.helper.Debuger;
import com.raldarix.suave.helper.User;

import java.util.ArrayList;

public class AuthorFragment extends Fragment implements AutherListAdapterNew.OnAuthorListAdapter1ItemClickListener, AuthorListNextPageAdapter.OnAuthorClickListner
{

    /**
     * Full author list for the current category; filtering copies matches out of it and never
     * changes it.
     */
    ArrayList<Author> listOfAuthorObject = new ArrayList<>();
    /**
     * Quote search results for the current search text, replaced on every keystroke and handed to
     * the search adapter.
     */
    ArrayList<QuoteModelSearch> listOfCategoryObject = new ArrayList<>();
    ArrayList<Author> categoryTemp = new ArrayList<>();

    private boolean isFromCategoryListActivity;
    private Context mContext;
    private String adSpace;
    private final String kLogTag = "FlurryAdServingAPI";
    public static String apiKey;
    private String TAG = "authorlist=";
    public static final String IS_FROM_CATEGORY_LIST_ACTIVITY = "isFromCategoryListActivity";
    public static final String IS_FROM_AUTHOR_ACTIVITY = "isFromAuthorActivity";

    AuthorListNextPageAdapter.OnAuthorClickListner onSecondClickListner;
    AutherListAdapterNew adapter;

    AuthorListNextPageAdapter adapter1;
    FragmentAuthorBinding binding;

    public static ArrayList<QuoteAuthorCategory> arrData = new ArrayList<>();
    ArrayList<QuoteAuthorCategory> temparrData = new ArrayList<>();

    DB_Queries dbQueries;


    public AuthorFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.fragment_author,container,false);
        // Must be created before authorList runs, because authorList queries through it.
        dbQueries = new DB_Queries(getContext());

        Log.i("AuthorList_Fragment", "onCreate ");
        // Starts with the author list shown and the search list hidden, which matches the empty
        // search field.
        binding.rvAuthor.setVisibility(View.VISIBLE);
        binding.rvCategory.setVisibility(View.GONE);

        apiKey = this.getResources().getString(R.string.flurry_api_key);
        adSpace =this.getResources().getString(R.string.adSpaceName);


        binding.btnNewsFeed.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent i = new Intent(getContext(), NewFeedsActivity.class);;
                // FLAG_ACTIVITY_CLEAR_TOP brings an existing news feed activity in the task to the
                // front and removes the activities above it; finishing the host afterwards keeps
                // Back from returning to it.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                getActivity().finish();
            }
        });

        // A missing extra gives 0, and that value goes straight to the author query.
        int catId = getActivity().getIntent().getIntExtra(User.CATEGORY_ID,0);
        authorList(catId);


            new Thread() {
                public void run() {
                    try {
                        sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }.start();








        binding.etSearchAuthor.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // With 0 to 2 characters the author list stays visible, though it is still
                // filtered; from 3 characters, for example "ann", the combined search list
                // replaces it.
                if(s.length()<=2){
                    binding.rvAuthor.setVisibility(View.VISIBLE);
                    binding.rvCategory.setVisibility(View.GONE);
                }
                else {
                    binding.rvAuthor.setVisibility(View.GONE);
                    binding.rvCategory.setVisibility(View.VISIBLE);

                }
                // Now user has started typing so do not display all authors
                int textlength = s.length();

                if (textlength > 0) {
                    Author.tempArrayList.clear();

                    for (Author auth : listOfAuthorObject) {
                        // A name shorter than the typed text cannot contain it, so it is skipped
                        // before the case-insensitive check; typing "jo" keeps both "John" and
                        // "Marjorie".
                        if (textlength <= auth.getName().length()) {
                            if (auth.getName().toLowerCase().contains(s.toString().toLowerCase())) {
                                Author.tempArrayList.add(auth);
                            }
                        }
                    }
                } else {
                    // Now user has deleted all search string so display all authors
                    Author.tempArrayList.clear();
                    // An empty field restores a fresh copy of the full list, so later filtering
                    // never changes listOfAuthorObject.
                    Author.tempArrayList = (ArrayList<Author>) listOfAuthorObject.clone();
                }
                Log.i("testing_data", listOfCategoryObject.size() + "");
                adapter.notifyDataSetChanged();

                listOfCategoryObject.clear();
                QuoteModelSearch.tempArrayList.clear();

                // Both lists come from separate calls with the same author text: one for this
                // field and one for the static QuoteModelSearch.tempArrayList.
                listOfCategoryObject = dbQueries.getAllQuotesByAuthor(binding.etSearchAuthor.getText().toString());
                QuoteModelSearch.tempArrayList = dbQueries.getAllQuotesByAuthor(binding.etSearchAuthor.getText().toString());


                // A new search adapter is built on each keystroke because the filtered author list
                // and the quote results are new list objects by now.
                adapter1= new AuthorListNextPageAdapter(getContext(),Author.tempArrayList,listOfCategoryObject);
                binding.rvCategory.setAdapter(adapter1);
                            adapter1.notifyDataSetChanged();



            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    binding.noResult.setVisibility(View.GONE);
                }
                // The "no result" label depends on both lists being empty, and this check
                // overrides the one above; an emptied field therefore still shows the label if the
                // category has no authors.
                if (Author.tempArrayList.size() == 0  && listOfCategoryObject.size() == 0) {
                   binding.noResult.setVisibility(View.VISIBLE);
                    Log.d(TAG,"empty");
                } else {
                    binding.noResult.setVisibility(View.GONE);
                }

            }
        });

        binding.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // Setting empty text fires onTextChanged with length 0, which restores the full
                // author list.
                binding.etSearchAuthor.setText("");


            }
        });


        return binding.getRoot();
    }





    /**
     * Loads authors for catId and attaches both adapters. It reads binding and dbQueries, so it
     * must run after both are set. Author.tempArrayList is the list the click callbacks index
     * into, and tempArrayList2 holds a second copy of the full list.
     */
    public void authorList(int catId)

    {

        // On the first call the search field is empty, so this runs the quote search with an empty
        // author string.
        listOfCategoryObject = dbQueries.getAllQuotesByAuthor(binding.etSearchAuthor.getText().toString());
        QuoteModelSearch.tempArrayList = dbQueries.getAllQuotesByAuthor(binding.etSearchAuthor.getText().toString());

        listOfAuthorObject.clear();

        listOfAuthorObject = dbQueries.getAuthorDataFromDB(catId);
        Author.tempArrayList = (ArrayList<Author>) listOfAuthorObject.clone();
        Author.tempArrayList2 = (ArrayList<Author>) listOfAuthorObject.clone();

        binding.rvAuthor.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rvCategory.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new AutherListAdapterNew(getContext());
        adapter.setAuthorListAdapter1ClickListener(this);
        binding.rvAuthor.setAdapter(adapter);

        adapter1= new AuthorListNextPageAdapter(getContext(),Author.tempArrayList,listOfCategoryObject);
        binding.rvCategory.setAdapter(adapter1);

        Log.i("AuthorList_Fragment", "" + listOfAuthorObject.size());


    }

    @Override
    public void onAuthorListAdapter1ItemClickListener(View rootView, int position)
    {
        // position refers to Author.tempArrayList, the filtered list, so it must line up with what
        // the author list displays.
        int authId = Author.tempArrayList.get(position).getId();
        String authorName = Author.tempArrayList.get(position).getName();

        // The quote count is compared as the string "0"; an author with no quotes gets a toast
        // instead of the QuoteList screen.
        if (!Author.tempArrayList.get(position).getNoOfQuotes().equals("0"))
        {
            Intent j = new Intent(getContext(), QuoteList.class);
            Debuger.i(TAG + "OnItemClick", "isFromCategoryListActivity = " + isFromCategoryListActivity);
            j.putExtra(User.AUTHOR_ID, authId);
            j.putExtra(User.AUTHOR, authorName);
            j.putExtra(IS_FROM_AUTHOR_ACTIVITY, true);
            startActivity(j);
        }
        else {
            Toast.makeText(getContext(), "No Quote available for " + authorName, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onAuthorClickListner(View rootView, int position)
    {
        // These defaults (0 and "") are the values sent when the tapped author's id is 0.
        int authorId = 0;
        String authorName = "";
        String pagerAuthorName = "";
        int orderIDOfQuotePager = 0;

        if (Author.tempArrayList.get(position).getId() != 0)
         {
            authorId = Author.tempArrayList.get(position).getId();
            authorName = Author.tempArrayList.get(position).getName();
        }

        // The pager name always comes from the first quote result, whatever was tapped; order id 2
        // is set only when results exist.
        if (!listOfCategoryObject.isEmpty())
        {
            pagerAuthorName = listOfCategoryObject.get(0).getAuthername();
            Log.i("quoteShow", "" + "onAuthorClickListner: ");
            orderIDOfQuotePager = 2;
        }

        if(!Author.tempArrayList.get(position).getNoOfQuotes().equals("0"))
        {
            Intent j = new Intent(getContext(), QuoteList.class);
            Debuger.i(TAG + "OnItemClick", "isFromCategoryListActivity = " + isFromCategoryListActivity);
            j.putExtra(User.AUTHOR_ID, authorId);
            j.putExtra(User.AUTHOR, authorName);
            j.putExtra(IS_FROM_AUTHOR_ACTIVITY, true);
            startActivity(j);
        }

        // position is checked against the quote results' size before that list is indexed, because
        // the same position also indexes Author.tempArrayList.
        if(position < listOfCategoryObject.size() && !listOfCategoryObject.get(position).getQuote().equals("0"))
        {
            // The pager intent is prepared but never started
            Intent j = new Intent(getContext(), QuotesPager_Activity.class);
            j.putExtra(User.AUTHOR_ID, orderIDOfQuotePager);
            j.putExtra(User.AUTHOR, pagerAuthorName);
            j.putExtra(IS_FROM_AUTHOR_ACTIVITY, true);
        }
    }

}
