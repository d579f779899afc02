/*
 * Builds one counter cell of the profile header by inflating its layout into itself, binding the
 * child views and filling them from a DashboardHeaderItem. The item's id becomes this view's id,
 * so a parent can find the cell again with findViewById. The click listener passed in is set on
 * the whole cell, and the public setters change the number, the title and the rounded background
 * after construction.
 */
package com.valtevel.woworker.customviews.profile.profile_dashboard_header;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.utils.WorkerUtils;

import security.strings.decoder.StringDecryptor;

public class DashboardHeaderItemView extends LinearLayout  {


    @BindView(R.id.background_box)
    LinearLayout backgroundBox;
    @BindView(R.id.number_box)
    TextViewCF numberBox;
    @BindView(R.id.text_box)
    TextViewCF textBox;
    @BindView(R.id.line_box)
    FrameLayout lineBox;
    private DashboardHeaderItem item;
    private View inflatedView;
    private View.OnClickListener clickListener;


    public DashboardHeaderItemView(Context context, DashboardHeaderItem item, View.OnClickListener onClickListener) {
        super(context);

        this.item = item;
        this.clickListener = onClickListener;

        // populate reads item and clickListener, so both fields must be assigned before this call
        // or it would hit null.
        populate();
    }

    private void populate() {
        LayoutInflater factory = (LayoutInflater) this.getContext().getSystemService(
                StringDecryptor.decrypt(-6526408683502462550L));
        inflatedView = factory.inflate(R.layout.dashboard_header_view_item, this);
        // With this view as root, the inflater attaches the layout and returns this view itself,
        // so this bind fills the @BindView fields of this cell.
        ButterKnife.bind(inflatedView);

        setId(item.getId());

        numberBox.setTextColor(WorkerUtils.primaryColor);
        numberBox.setText(item.getCount());

        // The title is always shown in lower case, both here and through setTextBox.
        textBox.setText(item.getTitle().toLowerCase());

        setOnClickListener(clickListener);
    }

    public void setBoxStyle(int leftTop, int rightTop, int rightBottom, int leftBottom, int color){

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(color);
        // GradientDrawable takes eight radii, an x and y pair per corner in the order top-left,
        // top-right, bottom-right, bottom-left. Both halves get the same value, so corners are
        // circular; setBoxStyle(16, 16, 0, 0, c) rounds only the top two.
        float[] drawables = new float[8];
        drawables[0] = drawables[1] = leftTop;
        drawables[2] = drawables[3] = rightTop;
        drawables[4] = drawables[5] = rightBottom;
        drawables[6] = drawables[7] = leftBottom;
        gradientDrawable.setCornerRadii(drawables);
        backgroundBox.setBackground(gradientDrawable);
    }

    public void setNumberBox(int count){
        numberBox.setText(String.valueOf(count));
    }

    public void setNumberBoxColor(int color){
        numberBox.setTextColor(color);
    }

    public void setTextBox(String count){
        textBox.setText(count.toLowerCase());
    }

    public void setTextBoxColor(String count){
        textBox.setText(count);
    }
}
