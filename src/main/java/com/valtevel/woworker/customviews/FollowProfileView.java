/*
 * Compound follow button that inflates its layout into itself in the constructor and binds three
 * child views through an AppViewHolder. setActive then switches the label, colors, opacity and
 * background drawable between an active look and an inactive look.
 */
package com.valtevel.woworker.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.WorkerUtils;

import g.b.a.a_2;

public class FollowProfileView extends LinearLayout {

    private AppViewHolder holder;

    public FollowProfileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews(){
        // Inflating with this as the root attaches the layout's views under this LinearLayout, and
        // the holder is created afterwards so ButterKnife can find their ids.
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(a_2.a(-6526440869987378774L));
        inflater.inflate(R.layout.follow_profile_view, this);
        holder = new AppViewHolder(this);
    }

    public void setActive(boolean active){
        // Active uses full opacity, WorkerUtils.primaryColor text and the white background;
        // inactive uses 30% opacity, the text_white color and the gray background. Both labels
        // come from LanguageManager and are upper-cased.
        if (active) {
            holder.layoutBackground.setAlpha(1f);
            holder.label.setText(LanguageManager.getString(a_2.a(-6526440938706855510L)).toUpperCase());
            holder.label.setTextColor(WorkerUtils.primaryColor);
            holder.layoutBackground.setBackground(getResources().getDrawable(R.drawable.background_follow_white));
        }
        else {
            holder.layoutBackground.setAlpha(0.3f);
            holder.label.setText(LanguageManager.getString(a_2.a(-6526441011721299542L)).toUpperCase());
            holder.label.setTextColor(getContext().getResources().getColor(R.color.text_white));
            holder.layoutBackground.setBackground(getResources().getDrawable(R.drawable.background_follow_gray));
        }
    }

    /**
     * Fields are package-private so the generated FollowProfileView$AppViewHolder_ViewBinding can
     * assign them.
     */
    public class AppViewHolder{

        @BindView(R.id.follow_me)
        RelativeLayout layoutBorder;

        @BindView(R.id.button_follow)
        RelativeLayout layoutBackground;

        @BindView(R.id.label_follow)
        TextViewCF label;

        public AppViewHolder(View v){
            ButterKnife.bind(this, v);
        }

    }
}
