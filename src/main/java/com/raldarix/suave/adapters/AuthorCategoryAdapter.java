/*
 * RecyclerView adapter that shows authors and quotes in one list, with authors first. The
 * constructor copies both lists into genericData, and each row's type comes from the class of its
 * element: 0 for Author and 1 for anything else. Each type has its own layout and view holder, and
 * onBindViewHolder casts the element to the matching class before filling its two text fields.
 */
package com.raldarix.suave.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.raldarix.suave.QuoteModelSearch;
import com.raldarix.suave.R;
import com.raldarix.suave.classes.Author;

import java.util.ArrayList;

public class AuthorCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    ArrayList genericData;
    private LayoutInflater mInflater;
    private LayoutInflater layoutInflater;
    private ArrayList<Author> autherList;
    private ArrayList<QuoteModelSearch> quoteList;

    public AuthorCategoryAdapter(Context context, ArrayList<Author> objAuthor, ArrayList<QuoteModelSearch> objQuote) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.autherList = objAuthor;
        this.quoteList = objQuote;
        // Authors come before quotes: with 2 authors and 3 quotes, positions 0–1 are author rows
        // and 2–4 are quote rows.
        genericData = new ArrayList();
        genericData.addAll(autherList);
        genericData.addAll(quoteList);
    }

    class ViewHolderAuthor extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvCount;

        ViewHolderAuthor(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvAuthor);
            tvCount = itemView.findViewById(R.id.tvCount);
        }
    }

    class ViewHolderQuote extends RecyclerView.ViewHolder {
        TextView tvQuote;
        TextView tvAutherName;

        public ViewHolderQuote(View itemView) {
            super(itemView);
            tvQuote = itemView.findViewById(R.id.tvQuoteText);
            tvAutherName = itemView.findViewById(R.id.tvAuthorName);
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Decided by instanceof, so any element that is not an Author becomes type 1 and is cast
        // to QuoteModelSearch when bound.
        if (genericData.get(position) instanceof Author) {
            return 0;
        } else {
            return 1;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view;
        switch (viewType) {
            case 0:
                // Inflates with the parent's context rather than the stored one, using a different
                // layout per type.
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_author_list, viewGroup, false);
                viewHolder = new ViewHolderAuthor(view);
                break;
            case 1:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.quote_row, viewGroup, false);
                viewHolder = new ViewHolderQuote(view);
                break;

        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Switches on the holder's own type, which matches the type getItemViewType gave this
        // position.
        switch (viewHolder.getItemViewType()) {
            case 0:

                ViewHolderAuthor authorView = (ViewHolderAuthor) viewHolder;
                Author author = (Author) genericData.get(position);
                authorView.tvName.setText(author.getName());
                authorView.tvCount.setText(author.getNoOfQuotes());
                break;
            case 1:
                ViewHolderQuote holderQuote = (ViewHolderQuote) viewHolder;
                QuoteModelSearch quote = (QuoteModelSearch) genericData.get(position);
                holderQuote.tvQuote.setText(quote.getQuote());
                holderQuote.tvAutherName.setText(quote.getAuthername());
                break;
            default:
        }
    }

    @Override
    public int getItemCount() {
        // Adds up the current sizes of the two lists passed in, while row contents come from the
        // genericData copy made in the constructor.
        return autherList.size()+quoteList.size();
    }



}
