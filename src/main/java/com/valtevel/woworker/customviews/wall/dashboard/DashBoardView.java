package com.valtevel.woworker.customviews.wall.dashboard;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.customviews.profile.profile_dashboard_header.DashboardHeaderItem;
import com.valtevel.woworker.customviews.profile.profile_dashboard_header.DashboardHeaderItemView;

import java.util.ArrayList;

/**
 * Cabecera del buzon (categoria de tipo buzon): una fila de casillas con los contadores de
 * publicaciones enviadas, publicadas y revisadas, y una casilla de informacion (id 1) que
 * muestra u oculta a quien va dirigido el buzon y su procedimiento.
 */
public class DashBoardView extends LinearLayout {

    private static final int INFO_ITEM_ID = 1;

    private final Activity activity;
    private Category category;
    private LinearLayout itemsContainer;
    private TextViewCF infoText;

    public DashBoardView(Activity activity, Category category, ArrayList<DashboardHeaderItem> items) {
        super(activity);
        this.activity = activity;

        setOrientation(VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        View view = LayoutInflater.from(activity).inflate(R.layout.dashboard_view, this);
        itemsContainer = view.findViewById(R.id.layout_counter_box);
        infoText = view.findViewById(R.id.info_text);
        infoText.setVisibility(GONE);

        updateData(category, items);
    }

    public void updateData(Category category, ArrayList<DashboardHeaderItem> items) {
        this.category = category;
        itemsContainer.removeAllViews();

        if (items == null) {
            return;
        }

        for (final DashboardHeaderItem item : items) {
            OnClickListener clickListener = item.getId() == INFO_ITEM_ID ? v -> showItemInfo(item) : null;
            DashboardHeaderItemView itemView = new DashboardHeaderItemView(activity, item, clickListener);
            itemsContainer.addView(itemView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }

        infoText.setText(buildInfo());
        if (infoText.getVisibility() == VISIBLE && TextUtils.isEmpty(infoText.getText())) {
            infoText.setVisibility(GONE);
        }
    }

    /**
     * Muestra u oculta la informacion del buzon de la casilla.
     */
    public void showItemInfo(DashboardHeaderItem item) {
        item.setSelected(!item.isSelected());
        infoText.setText(buildInfo());
        infoText.setVisibility(item.isSelected() && !TextUtils.isEmpty(infoText.getText()) ? VISIBLE : GONE);
    }

    private String buildInfo() {
        if (category == null) {
            return "";
        }

        StringBuilder info = new StringBuilder();
        if (!TextUtils.isEmpty(category.getMailboxTarget())) {
            info.append(category.getMailboxTarget());
        }
        if (!TextUtils.isEmpty(category.getMailboxProcedure())) {
            if (info.length() > 0) {
                info.append("\n\n");
            }
            info.append(category.getMailboxProcedure());
        }
        return info.toString();
    }
}
