/*
 * RecyclerView adapter that lists authors from the static Author.tempArrayList, binding each row's
 * name and quote count through the item_author_list data binding. The item count and each row's
 * contents read that static list at the moment of the call, not a copy. A tap on a row is
 * forwarded with its adapter position to the listener set by setAuthorListAdapter1ClickListener,
 * and taps do nothing while no listener is set.
 */
package com.raldarix.suave.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.raldarix.suave.R;
import com.raldarix.suave.classes.Author;
import com.raldarix.suave.databinding.ItemAuthorListBinding;

import java.util.ArrayList;

public class AutherListAdapterNew extends RecyclerView.Adapter<AutherListAdapterNew.MyViewHolder> {

    /**
     * Holds only the most recently inflated binding; each holder keeps its own binding for binding
     * data.
     */
    ItemAuthorListBinding binding;
    Context context;
    ArrayList<Author> items;
    OnAuthorListAdapter1ItemClickListener onAuthorListAdapter1ItemClickListener;

    public AutherListAdapterNew(Context context) {
        this.context = context;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ItemAuthorListBinding binding;

        public MyViewHolder(ItemAuthorListBinding itemBinding) {
            super(itemBinding.getRoot());
            binding = itemBinding;
            binding.getRoot().setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (onAuthorListAdapter1ItemClickListener != null) {
                // getAdapterPosition can return RecyclerView.NO_POSITION (-1) for a row that is
                // being removed, and that value is passed on unchanged.
                onAuthorListAdapter1ItemClickListener.onAuthorListAdapter1ItemClickListener(view, getAdapterPosition());
            }
        }

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_author_list, parent, false);
        return new MyViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Author item = Author.tempArrayList.get(position);
        holder.binding.tvAuthor.setText(item.getName());
        holder.binding.tvCount.setText(item.getNoOfQuotes());
    }

    @Override
    public int getItemCount() {
        return Author.tempArrayList.size();
    }

    public interface OnAuthorListAdapter1ItemClickListener {
        void onAuthorListAdapter1ItemClickListener(View view, int position);
    }

    public void setAuthorListAdapter1ClickListener(OnAuthorListAdapter1ItemClickListener onAuthorListAdapter1ItemClickListener) {
        this.onAuthorListAdapter1ItemClickListener = onAuthorListAdapter1ItemClickListener;
    }
}
