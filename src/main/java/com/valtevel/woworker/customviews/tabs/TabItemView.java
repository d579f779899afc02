/*
 * Draws one tab as a 28dp icon centred above a 12sp label, and switches both between a neutral
 * look and the primary colour. select and deselect fetch the two children by their fixed ids and
 * read the icon resource from the TabItem. An unread change on the item therefore shows only after
 * the view is redrawn, which setUnread does.
 */
package com.valtevel.woworker.customviews.tabs;

import android.content.Context;
import android.graphics.PorterDuff;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.WorkerUtils;

public class TabItemView extends RelativeLayout {

    private final TabItem item;
    /**
     * Kept apart from View's own selected state. isSelected returns this flag, and
     * TabBar.getSelectedPosition reads it.
     */
    private boolean selected = false;

    public TabItemView(Context context, TabItem item) {
        super(context);
        this.item = item;
        init();
    }

    private void addIcon() {
        ImageView iconView = new ImageView(getContext());

        LayoutParams params = new LayoutParams(AppUtils.dpToPx(28), AppUtils.dpToPx(28));
        params.addRule(CENTER_HORIZONTAL);
        iconView.setLayoutParams(params);
        iconView.setId(59826566); // R.id.tab_item_icon
        iconView.setImageDrawable(getResources().getDrawable(item.getIcon()));
        // The first drawing tints the icon with tabs_text, while deselect later clears the filter
        // entirely.
        iconView.setColorFilter(getResources().getColor(R.color.tabs_text), PorterDuff.Mode.SRC_ATOP);

        addView(iconView);
    }

    private void init() {
        // The icon must be added first, because the label's BELOW rule refers to the icon's id.
        addIcon();
        addLabel();
    }

    private void addLabel() {
        TextView label = new TextView(getContext());

        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, AppUtils.dpToPx(18));
        params.addRule(BELOW, 59826566);
        params.addRule(CENTER_HORIZONTAL);
        label.setLayoutParams(params);
        label.setId(59826567); // R.id.tab_item_text
        label.setText(item.getTitle());
        label.setTextSize(12.0F);
        label.setTextColor(getResources().getColor(R.color.tabs_text));
        addView(label);
    }

    public void select() {
        selected = true;
        ImageView iconView = findViewById(59826566); // R.id.tab_item_icon
        TextView label = findViewById(59826567); // R.id.tab_item_text
        iconView.setImageDrawable(getResources().getDrawable(item.getSelectedIcon()));
        iconView.setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
        label.setTextColor(WorkerUtils.primaryColor);
    }

    public void deselect() {
        selected = false;
        ImageView iconView = findViewById(59826566); // R.id.tab_item_icon
        TextView label = findViewById(59826567); // R.id.tab_item_text
        iconView.setImageDrawable(getResources().getDrawable(item.getIcon()));
        iconView.setColorFilter(null);
        label.setTextColor(getResources().getColor(R.color.tabs_text));
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    public void setUnread(boolean unread) {
        // The unread flag lives on the TabItem, which TabBar keeps in its static cache, so any
        // other view built from the same item shares it.
        if (unread) item.setUnread(true);
        else item.setUnread(false);

        // Redraws in the current state, so the icon getters pick up the new unread flag.
        if (selected) select();
        else deselect();
    }
}
