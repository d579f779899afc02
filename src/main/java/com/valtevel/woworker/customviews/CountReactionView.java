/*
 * Shows a row of reaction icons followed by a text with the reaction total. setComments and
 * setReactions each remove all children, rebuild the icons and total the count. They then append
 * the text only when the count is positive; otherwise the whole view is hidden. Comments give one
 * icon per distinct image URL, and each comment with an image adds one. Reactions are sorted by
 * descending count, only as many icons as fit the screen width are shown, and every reaction's
 * count is added.
 */
package com.valtevel.woworker.customviews;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtevel.woworker.beans.Comment;
import com.valtevel.woworker.beans.Reaction;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.GlideUtils;
import com.valtevel.woworker.utils.LanguageManager;

import g.b.a.StringDecryptor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class CountReactionView extends LinearLayout {

    /**
     * Created anew by each showSummary with a positive count. It stays null until then, so
     * setReactionsText works only after that point.
     */
    TextView reactionsText;
    int reactionCount = 0;


    public CountReactionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each icon is 38dp square with 5px margins on every side. The URL is recorded in icons so
     * callers can skip duplicates.
     */
    private void addReactionIcon(ArrayList<String> icons, String url) {
        ImageView imageView = new ImageView(getContext());

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AppUtils.dpToPx(38), AppUtils.dpToPx(38));
        params.setMargins(5, 5, 5, 5);

        imageView.setLayoutParams(params);

        addView(imageView);

        icons.add(url);

        GlideUtils.forContext(getContext()).load(url).into(imageView);
    }

    /**
     * Must run after the icons are added so the text view lands last in the row.
     */
    private void showSummary(boolean isList) {
        if (reactionCount > 0) {
            setVisibility(VISIBLE);

            reactionsText = new TextView(getContext());

            setReactionsText(isList);

            addView(reactionsText);
        } else
            setVisibility(GONE);
    }

    // Descending by count
    private void sortByCount(ArrayList<Reaction> cellDataArray) {
        // Sorts the caller's list in place, largest count first. For example, counts 3 and 7 order
        // 7 before 3.
        Collections.sort(cellDataArray, new Comparator<Reaction>() {
            @Override
            public int compare(Reaction a1, Reaction a2)
            {
                return a2.getCount() - a1.getCount();
            }
        });
    }

    private int getMaxReactions() {
        int screenWidth = AppUtils.getScreenWidth(getContext());

        // Uses 80% of the screen width. Each icon takes its 38dp width plus 10px for the two 5px
        // margins. Example: 1080px width leaves 864px; with 38dp as 114px, 864 / 124 gives 6
        // icons.
        int availableWidth = screenWidth - (screenWidth * 20 / 100);
        int width = AppUtils.dpToPx(38);

        return availableWidth / (width + 10);
    }

    public void setComments(ArrayList<Comment> reactions, boolean isList) {
        reactionCount = 0;
        setBackgroundColor(Color.TRANSPARENT);

        ArrayList<String> iconsPaths = new ArrayList<>();

        removeAllViews();

        for (Comment comment : reactions) {
            // Comments whose reaction image equals a fixed StringDecryptor string are skipped
            // entirely and are not counted.
            if (!comment.getReactionImage().equals(StringDecryptor.decrypt(-6526408112271812182L))) {
                // Filtrar repetidas
                if (!iconsPaths.contains(comment.getReactionImage()))
                    addReactionIcon(iconsPaths, comment.getReactionImage());

                // Counted even when the icon was a duplicate, so the total can exceed the number
                // of icons.
                reactionCount++;
            }
        }

        showSummary(isList);
    }

    public void setReactions(ArrayList<Reaction> reactions, boolean isList) {
        reactionCount = 0;
        setBackgroundColor(Color.TRANSPARENT);

        ArrayList<String> iconsPaths = new ArrayList<>();

        removeAllViews();

        sortByCount(reactions);

        for (int i = 0; i < reactions.size(); i++) {
            Reaction reaction = reactions.get(i);

            // Reactions past the width limit get no icon but still add to the total.
            if (i < getMaxReactions())
                addReactionIcon(iconsPaths, reaction.getImage());

            reactionCount += reaction.getCount();
        }

        showSummary(isList);
    }

    /**
     * Joins fixed StringDecryptor pieces, the count and two LanguageManager strings. showAllText
     * picks which set of keys is used.
     */
    public void setReactionsText(boolean showAllText) {
        if (showAllText)
            reactionsText.setText(StringDecryptor.decrypt(-6526408116566779478L) + reactionCount + StringDecryptor.decrypt(-6526408125156714070L) + LanguageManager.getString(StringDecryptor.decrypt(-6526408133746648662L)) + StringDecryptor.decrypt(-6526408176696321622L) + LanguageManager.getString(StringDecryptor.decrypt(-6526408185286256214L)));
        else
            reactionsText.setText(StringDecryptor.decrypt(-6526408266890634838L) + reactionCount + StringDecryptor.decrypt(-6526408275480569430L) + LanguageManager.getString(StringDecryptor.decrypt(-6526408284070504022L)) + StringDecryptor.decrypt(-6526408327020176982L) + LanguageManager.getString(StringDecryptor.decrypt(-6526408335610111574L)));
    }
}
