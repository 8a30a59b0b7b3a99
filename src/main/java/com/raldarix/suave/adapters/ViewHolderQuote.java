/*
 * Holds the quote and author text views of one RecyclerView row, looked up once when the row is
 * created so later binds reuse them.
 */
package com.raldarix.suave.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raldarix.suave.R;

class ViewHolderQuote extends RecyclerView.ViewHolder {

    public TextView tvQuote;
    public TextView tvAutherName;
    public ViewHolderQuote(View itemView) {
        super(itemView);
        tvQuote = itemView.findViewById(R.id.tvQuote);
        tvAutherName = itemView.findViewById(R.id.tvAuthorName);

    }
}
