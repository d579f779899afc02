/*
 * Fills a RecyclerView with one row per Score, each showing a tinted count and a name, followed by
 * a single footer row with a label and the total score. The position decides the view type, the
 * type picks the layout and holder, and binding fills whichever holder it receives.
 */
package com.valtevel.woworker.ui.profile.detail_option.detail_score;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.beans.Score;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.utils.LanguageManager;

import app.strings.decoder.StringDecryptor;

import java.util.ArrayList;

public class ProfileScoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Shown in the footer; it is set at construction, and setData does not change it.
     */
    private int totalScore;
    private ArrayList<Score> scores;

    public static class FooterHolder extends RecyclerView.ViewHolder {

        @BindView(butterknife.R.id.text)
        TextViewCF text;

        public FooterHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class AppViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.numFollowsMe)
        TextViewCF numFollowsMe;
        @BindView(butterknife.R.id.text)
        TextViewCF text;

        public AppViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public ProfileScoreAdapter(Context context, ArrayList<Score> scores, int total) {
        this.context = context;
        this.scores = scores;
        this.totalScore = total;
    }

    /**
     * The footer comes right after the last score: with 3 scores, positions 0 to 2 are rows and
     * position 3 is the footer.
     */
    private boolean isFooterPosition(int pos) {
        return pos == scores.size();
    }

    @Override
    public int getItemCount() {
        // One extra slot holds the footer, so an empty list still shows it.
        return scores.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {

        if (isFooterPosition(position)) {
            // Type 2 is the footer and 1 is a score row; onCreateViewHolder uses the same numbers.
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof FooterHolder) {
            FooterHolder footerHolder = (FooterHolder) holder;
            footerHolder.text.setTextColor(context.getResources().getColor(android.R.color.black));
            footerHolder.text.setTypeface(footerHolder.text.getTypeface(), Typeface.BOLD);
            // A localized label plus a fixed separator, followed by the total.
            footerHolder.text.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526486997936137814L)) + StringDecryptor.decrypt(-6526487023705941590L) + totalScore);

        } else if (holder instanceof AppViewHolder) {
            AppViewHolder v = (AppViewHolder) holder;
            // Row positions are always below scores.size(), so this index is in range.
            Score score = scores.get(position);

            v.numFollowsMe.setText(score.getTotal());
            // SRC_ATOP tints the background's drawn pixels with the score colour and keeps its
            // shape.
            v.numFollowsMe.getBackground().setColorFilter(context.getResources().getColor(R.color.profile_score_1), PorterDuff.Mode.SRC_ATOP);
            v.text.setText(score.getName());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        if (type == 2) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.footer_recyclerview, parent, false);

            return new FooterHolder(v);
        } else if (type == 1) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.activity_view, parent, false);

            return new AppViewHolder(v);
        }

        return null;
    }

    /**
     * Replaces the list and redraws every row; the footer total stays as it was.
     */
    public void setData(ArrayList<Score> data) {
        this.scores = data;
        this.notifyDataSetChanged();
    }
}
