package com.raldarix.suave;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** Lays views out as a screen would, so lists bind their rows, and reads what the rows show. */
final class TestViews {

    static <T extends View> T layout(T view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        return view;
    }

    static void layout(Activity activity) {
        layout(activity.getWindow().getDecorView(), 1080, 900);
    }

    static String text(RecyclerView view, int position, int id) {
        return ((TextView) view.findViewHolderForAdapterPosition(position).itemView.findViewById(id))
                .getText().toString();
    }
}
