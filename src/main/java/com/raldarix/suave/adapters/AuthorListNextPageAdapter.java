/*
 * RecyclerView adapter that shows author rows followed by quote rows, using one layout whose top
 * or bottom section is revealed by the row type. The constructor copies both lists into
 * genericData and also stores the quote list in the static QuoteModelSearch.tempArrayList. Tapping
 * an author row opens QuoteList for that author, and tapping a quote row opens
 * QuotesPager_Activity1 with the author and the quote's index within the quote list.
 */
package com.raldarix.suave.adapters;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.raldarix.suave.QuoteList;
import com.raldarix.suave.QuoteModelSearch;
import com.raldarix.suave.QuotesPager_Activity1;
import com.raldarix.suave.R;
import com.raldarix.suave.classes.Author;
import com.raldarix.suave.databinding.AuthorListNextPageAdapterItemBinding;
import com.raldarix.suave.helper.User;

import java.util.ArrayList;

public class AuthorListNextPageAdapter extends RecyclerView.Adapter<AuthorListNextPageAdapter.MyViewHolder> {

    AuthorListNextPageAdapterItemBinding binding;
    Context context;

    ArrayList genericData;
    private ArrayList<Author> autherList;
    int aListCount;
    private ArrayList<QuoteModelSearch> quoteList;
    private OnAuthorClickListner onAuthorClickListner;

    public AuthorListNextPageAdapter(Context context, ArrayList<Author> objAuthor, ArrayList<QuoteModelSearch> objQuote) {
        this.context = context;
        this.autherList = objAuthor;
        this.quoteList = objQuote;
        genericData = new ArrayList();
        genericData.addAll(autherList);
        genericData.addAll(quoteList);
        // Assigns the same list object, not a copy, so changes to quoteList are visible through
        // QuoteModelSearch.tempArrayList.
        QuoteModelSearch.tempArrayList=quoteList;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        AuthorListNextPageAdapterItemBinding binding;

        public MyViewHolder(AuthorListNextPageAdapterItemBinding itemBinding, int viewType) {
            super(itemBinding.getRoot());
            binding = itemBinding;
            // Both types share one layout; the type only decides which section becomes visible,
            // and the other stays at its layout default.
            if (viewType == 0) {
                binding.rlUp.setVisibility(View.VISIBLE);
                // onBindViewHolder later sets a new click listener on this same root for both
                // types, replacing this one.
                binding.getRoot().setOnClickListener(this);
            } else {
                binding.rlBottom.setVisibility(View.VISIBLE);
                binding.getRoot().setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View view) {
            if (onAuthorClickListner != null) {
                onAuthorClickListner.onAuthorClickListner(view, getAdapterPosition());
            }
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.author_list_next_page_adapter_item, parent, false);
        return new MyViewHolder(binding, viewType);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        switch (holder.getItemViewType()) {
            case (0):
                Author author = (Author) genericData.get(position);
                holder.binding.tvAuthor.setText(author.getName());
                holder.binding.tvCount.setText(author.getNoOfQuotes());
                // The listener captures the position from bind time rather than reading the
                // holder's current position when tapped.
                holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int id =0;
                        String name="";
                        // An author whose ID is 0 keeps the defaults, ID 0 and an empty name.
                        if (((Author) genericData.get(position)).getId()!=0) {
                            id = ((Author) genericData.get(position)).getId();
                             name = ((Author) genericData.get(position)).getName();
                        }

                        // The screen opens only when the quote-count string in
                        // Author.tempArrayList at this position is not "0", so an author with no
                        // quotes does nothing when tapped.
                        if (!Author.tempArrayList.get(position).getNoOfQuotes().equals("0")) {
                            Intent intent = new Intent(context, QuoteList.class);
                            intent.putExtra(User.AUTHOR_ID, id);
                            intent.putExtra(User.AUTHOR, name);
                            intent.putExtra(User.IS_FROM_AUTHOR_ACTIVITY, true);
                            context.startActivity(intent);
                        }
                    }
                });
                // The number of author rows; it is used to turn a row position into an index into
                // the quote list.
                aListCount = autherList.size();
                break;

            case (1):
                final QuoteModelSearch quote = (QuoteModelSearch) genericData.get(position);
                holder.binding.tvQuote.setText(quote.getQuote());
                holder.binding.tvAuthorName.setText(quote.getAuthername());
                holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int auId=((QuoteModelSearch) genericData.get(position)).getAuId();
                        String name=((QuoteModelSearch) genericData.get(position)).getAuthername();
                        String quoteText=((QuoteModelSearch) genericData.get(position)).getQuote();
                        // A quote row with null text does nothing when tapped.
                        if (quoteText != null) {
                            Intent intent = new Intent(context, QuotesPager_Activity1.class);
                            intent.putExtra(User.AUTHOR_ID, auId);
                            Log.i("autherId11", auId + "onClick: ");
                            intent.putExtra(User.AUTHOR, name);
                            intent.putExtra(User.IS_FROM_AUTHOR_ACTIVITY, true);
                            // Example: with 3 author rows, the quote at row 5 gives index 2.
                            intent.putExtra(User.AUTHER_CATEGORY_POSITION,position-aListCount);
                            context.startActivity(intent);
                        }
                    }
                });
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Counts the genericData copy, so later changes to the lists passed in do not change the
        // row count.
        return genericData.size();
    }

    public interface OnAuthorClickListner {
        void onAuthorClickListner(View view, int position);
    }

    @Override
    public int getItemViewType(int position) {
        // Same rule as the row bindings: Author elements are type 0 and every other element is
        // type 1.
        if (genericData.get(position) instanceof Author){
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * This listener is reached only through MyViewHolder.onClick.
     */
    public void setAuthorClickListner(OnAuthorClickListner onAuthorClickListner) {
        this.onAuthorClickListner = onAuthorClickListner;
    }
}
