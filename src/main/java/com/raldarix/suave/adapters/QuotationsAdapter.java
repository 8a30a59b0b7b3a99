/*
 * Lists favourite quotes, each row showing the quote text and its author's name, with a share
 * button and a heart that removes the quote from favourites. On each bind the author is found by
 * id in the database, and the found author is held in the shared field author. Tapping share first
 * writes that row's author back into the field, and only then opens the share dialog, because
 * showDialog and shareFaceBook both read the field. The share dialog offers a plain-text share
 * through ACTION_SEND or a Facebook link share with the quote attached.
 */
package com.raldarix.suave.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raldarix.suave.Fragments.FavouriteFragment;
import com.raldarix.suave.R;
import com.raldarix.suave.classes.Author;
import com.raldarix.suave.classes.QuoteModel;
import com.raldarix.suave.database.DB_Queries;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import java.util.ArrayList;
import java.util.List;

public class QuotationsAdapter extends RecyclerView.Adapter<QuotationsAdapter.MyViewHolder> {

    Context context;
    List<QuoteModel> list;
    private List<QuoteModel> myList = new ArrayList<>();
    DB_Queries queries;
    Author author;
    List<Author> authorList;
    List<QuoteModel> quoteModels;
    private CallbackManager mCallbackManager;
    private ShareDialog mShareDialog;
    /**
     * A static manager created anew in each constructor call, so it always belongs to the most
     * recently built adapter.
     */
    public static CallbackManager callbackManager;

    public QuotationsAdapter(Context context, List<QuoteModel> list) {
        this.context = context;
        this.list = list;
        // The Facebook SDK is initialised whenever an adapter is built, before any share dialog
        // can be used.
        FacebookSdk.sdkInitialize(FacebookSdk.getApplicationContext());
        callbackManager = CallbackManager.Factory.create();

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.quotation_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Every bind reads all authors from the database and scans them in order for the quote's
        // author id; if none matches, the row uses a new empty Author.
        author = new Author();
        queries = new DB_Queries(context);
        authorList = queries.getAllAuthors();
        for (int i = 0; i < authorList.size(); i++) {
            if (authorList.get(i).getId() == list.get(position).getAuthorID()) {
                author = authorList.get(i);
                break;
            }
        }
        // author is shared by all rows and is overwritten by every bind, so the row's own author
        // is captured here for the share click to restore.
        final Author rowAuthor = author;
        holder.tvQuoteNew.setText(list.get(position).getText());
        holder.tvAuthorNameNew.setText(author.getName());
        holder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                author = rowAuthor;
                showDialog(position);


            }
        });
        //dlt from favourite
        holder.lLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Marks the quote disliked in the database, then drops it from the shared list and
                // refreshes this adapter.
                queries.UpdateDislikeQuote(list.get(position).getQuoteid());
                quoteModels=queries.getAllFromQuoteTables();

                // Removing shifts later quotes up by one, and notifyDataSetChanged rebinds every
                // row so the click handlers pick up the new positions.
                list.remove(position);
                notifyDataSetChanged();

            }
        });
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The position is fixed when the dialog opens, and both share paths read the author name from
     * the author field set by the share click.
     */
    public void showDialog(final int pos) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialoge_share_quotations);
        Button btnShareOther, btnShareFacebook, btnClose;
        btnShareFacebook = (Button) dialog.findViewById(R.id.btnShareFacebook);
        btnShareOther = (Button) dialog.findViewById(R.id.btnShareOther);
        btnClose = (Button) dialog.findViewById(R.id.btnClose);

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnShareFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareFaceBook(pos);
                dialog.dismiss();

            }
        });
        btnShareOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // The shared text is the quote, the author's name in brackets, then a fixed promo
                // line with the store link.
                sendIntent.putExtra(Intent.EXTRA_TEXT,
                        list.get(pos).getText() + " (" + author.getName() + ")\n shared via Daily Quotes App. Available on Google play store;https://share.example/app");
                sendIntent.setType("text/plain");
                context.startActivity(sendIntent);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Each call makes a new CallbackManager and ShareDialog; the callbacks are empty, so the
     * result of a Facebook share is never acted on.
     */
    private void initializeFacebookComponents() {
        mCallbackManager = CallbackManager.Factory.create();

        FacebookCallback<Sharer.Result> shareCallback = new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {
            }
        };

        // context must be an Activity here, otherwise this cast throws ClassCastException.
        mShareDialog = new ShareDialog((Activity) context);
        mShareDialog.registerCallback(mCallbackManager, shareCallback);
    }

    private void shareFaceBook(int pos) {
        String quoteText;
        initializeFacebookComponents();



        quoteText =list.get(pos).getText() + " (" + author.getName() + ")" ;
        // If the Facebook share dialog cannot show link content, nothing is shown and the tap does
        // nothing.
        if (ShareDialog.canShow(ShareLinkContent.class)) {

            // The shared link is the Play Store page built from this app's package name, with the
            // quote attached as the post's quote text.
            String link = "https://play.google.com/store/apps/details?id=" + context.getPackageName();

            ShareLinkContent content = new ShareLinkContent.Builder()
                    .setQuote(quoteText)
                    .setContentUrl(Uri.parse(link))
                    .build();

            mShareDialog.show(content);
        }

    }
    /**
     * Holds one quotation_item row's views; lLike is the heart area that removes the quote from
     * favourites.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvQuoteNew, tvAuthorNameNew;
        private ImageView share, ivRedHeart;
        private RelativeLayout lLike;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvQuoteNew = (TextView) itemView.findViewById(R.id.tvQuoteNew);
            tvAuthorNameNew = (TextView) itemView.findViewById(R.id.tvAuthorNameNew);
            share = (ImageView) itemView.findViewById(R.id.btnShare);
            ivRedHeart = (ImageView) itemView.findViewById(R.id.ivRedHeart);
            lLike = (RelativeLayout) itemView.findViewById(R.id.lLike);
        }
    }
}
