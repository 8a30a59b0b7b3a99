/*
 * Lists the categories chosen by an "id" intent extra and filters them as the user types.
 * onCreateView finds the views and calls CatorgoryListSelected. That call needs lvCategory to be
 * found first, because it sets the adapter on it. onCreateView then wires the item click, news
 * feed, search and cancel handlers. Filtering rewrites the static Category.tempListCategory from
 * listOfCategoryObject, and item clicks read that same static list by position to open QuoteList
 * for the chosen category.
 */
package com.raldarix.suave.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.raldarix.suave.NewFeedsActivity;
import com.raldarix.suave.QuoteList;
import com.raldarix.suave.R;
import com.raldarix.suave.adapters.CategoryListAdapter;
import com.raldarix.suave.classes.Category;
import com.raldarix.suave.database.DB_Queries;
import com.raldarix.suave.globals.Globals;
import com.raldarix.suave.helper.Debuger;
import com.raldarix.suave.helper.User;

import java.util.ArrayList;

public class CategoryFragment extends Fragment
{
    private EditText etSearchCategory;
    private final String kLogTag = "FlurryAdServingAPI";
    private String TAG = "CategoryList_Activity ";
    private int auId;
    /**
     * Full category list for this screen; searches copy matches from it and never change it.
     */
    public ArrayList<Category> listOfCategoryObject = new ArrayList<>();
    public static String apiKey;
    ListView lvCategory;
    CategoryListAdapter adapter;
    RelativeLayout relMenuCategory;
    ImageView tvCancel;
    FrameLayout adLayout;
    TextView noResult;

    TextView tvHeadingQuotes;
    Button btnMenu;

    public CategoryFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category, container, false);

        noResult = view.findViewById(R.id.noResult);
        tvCancel = view.findViewById(R.id.tvCancel);


       // A missing extra reads as false.
       boolean isFromAuthorActivity = getActivity().getIntent().getBooleanExtra(AuthorFragment.IS_FROM_AUTHOR_ACTIVITY, false);
       Debuger.i(TAG,"isFromAuthorActivity = " + isFromAuthorActivity);

        lvCategory = view.findViewById(R.id.lvCategory);

        // A missing "id" extra gives 0, which is passed unchanged to the category query.
        auId = getActivity().getIntent().getIntExtra("id",0);
        // Runs only after lvCategory is assigned, since the method sets the adapter on it.
        CatorgoryListSelected(auId);

        tvHeadingQuotes = view.findViewById(R.id.tvHeadingQuotes);
        Globals.typeFace(getContext(),tvHeadingQuotes);

        lvCategory.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            public void onItemClick(AdapterView parent, View rootView, int pos, long lid)
            {
                // pos indexes Category.tempListCategory, the filtered list, so it must match the
                // rows the adapter displays.
                int catId = Category.tempListCategory.get(pos).getCatid();
                String category = Category.tempListCategory.get(pos).getCatName();

                Debuger.i("CategoryGetOnItemClick", "isFromAuthorActivity = " + isFromAuthorActivity);
                auId = getActivity().getIntent().getIntExtra(User.AUTHOR_ID,1);
                String authorName = getActivity().getIntent().getStringExtra(User.AUTHOR);

                Log.i("","catId: "+catId);

                    Intent j = new Intent(getActivity(), QuoteList.class);
                    j.putExtra(User.CATEGORY_ID, catId);
                    j.putExtra(User.CATEGORY, category);
                    // Tells QuoteList that it was opened from the category list.
                    j.putExtra(AuthorFragment.IS_FROM_CATEGORY_LIST_ACTIVITY, true);
                    startActivity(j);
            }
        });


        relMenuCategory = view.findViewById(R.id.relMenuCategory);

        Button btnNewsFeed = view.findViewById(R.id.btnNewsFeed);
        btnNewsFeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), NewFeedsActivity.class);;
                // FLAG_ACTIVITY_CLEAR_TOP reuses an existing news feed activity in the task;
                // finishing the host keeps Back from returning here.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                getActivity().finish();
            }
        });





            new Thread() {
                public void run() {
                    try {
                        sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } finally {
                        adLayout = view.findViewById(R.id.frameLayoutCategory);

                    }
                }
            }.start();


        etSearchCategory = view.findViewById(R.id.etSearch);
        etSearchCategory.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


                // Now user has started typing so do not display all category
                int textlength = s.length();

                if (textlength > 0) {
                    Category.tempListCategory.clear();

                    for (Category cat : listOfCategoryObject) {
                        // Names shorter than the typed text are skipped before the
                        // case-insensitive containment check; typing "art" keeps "Art" and
                        // "Heart".
                        if (textlength <= cat.getCatName().length()) {
                            if (cat.getCatName().toLowerCase().contains(s.toString().toLowerCase())) {
                                Category.tempListCategory.add(cat);
                            }
                        }
                    }
                } else {
                    // Now user has deleted all search string so display all category
                    Category.tempListCategory.clear();
                    // An empty field restores a fresh copy of the full list, so later filtering
                    // never changes listOfCategoryObject.
                    Category.tempListCategory = (ArrayList<Category>) listOfCategoryObject.clone();
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    noResult.setVisibility(View.GONE);
                }
                // This check overrides the one above, so the label shows whenever the filtered
                // list is empty, including an empty field when no categories were loaded.
                if (Category.tempListCategory.size() == 0) {
                   noResult.setVisibility(View.VISIBLE);
                    Log.d(TAG,"empty");
                } else {
                    noResult.setVisibility(View.GONE);
                }
            }
        });



        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
               // Clearing the text fires onTextChanged with length 0, which restores every
               // category.
               etSearchCategory.setText("");

            }
        });


        return view;
    }

    /**
     * Replaces listOfCategoryObject with the query result for id, copies it into the static list
     * and attaches a new adapter. The adapter receives only a context, so the list it shows is not
     * passed here.
     */
    public void CatorgoryListSelected(int id) {


        DB_Queries dbQueries = new DB_Queries(getContext());

        listOfCategoryObject.clear();


        listOfCategoryObject = dbQueries.getSeletedCategoryDataFromDB(id);
        Category.tempListCategory = (ArrayList<Category>) listOfCategoryObject.clone();

        adapter = new CategoryListAdapter(getContext());
        lvCategory.setAdapter(adapter);

    }

}
