/*
 * Renders one coworker cell: a circular avatar loaded with Glide, a numeric badge and a
 * recommended icon. The constructor inflates the layout into this view and binds the three fields
 * through IndividalCoworkerView_ViewBinding. populate must run after construction, and both the
 * badge background and the icon are tinted with WorkerUtils.primaryColor.
 */
package com.valtevel.woworker.customviews.coworkers.coworker_suggestion;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.utils.GlideUtils;
import com.valtevel.woworker.utils.WorkerUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class IndividalCoworkerView extends ConstraintLayout {

    /**
     * These three fields are null until ButterKnife.bind in initView assigns them.
     */
    @BindView(R.id.image)
    CircleImageView circleImageView;

    @BindView(R.id.num)
    TextView tvNum;

    @BindView(R.id.recommended)
    ImageView ivRecommended;

    public IndividalCoworkerView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        View v = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.individal_coworker_view, this);
        // Inflating with this as root returns this view itself, so v is this and ButterKnife binds
        // this view's own fields from its own children.
        ButterKnife.bind(v);
    }

    public void populate(String imageUrl, String numText, boolean recommended) {
        GlideUtils.forContext(getContext())
                .load(imageUrl)
                .into(circleImageView);

        // SRC_ATOP keeps the drawable's shape and alpha but paints it in the primary color. This
        // runs on every call, even when the badge ends up hidden.
        tvNum.getBackground().setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);

        // TextUtils.isEmpty is true for both null and "", and GONE removes the badge from layout.
        if (TextUtils.isEmpty(numText)) {
            tvNum.setVisibility(GONE);
        } else {
            tvNum.setVisibility(VISIBLE);
            tvNum.setText(numText);
        }

        // The icon gets the same tint as the badge only when it is shown.
        if (recommended) {
            ivRecommended.setVisibility(VISIBLE);
            ivRecommended.setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
        } else {
            ivRecommended.setVisibility(GONE);
        }
    }

}
