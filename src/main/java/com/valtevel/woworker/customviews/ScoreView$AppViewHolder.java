/*
 * Holds two TextViewCF references, which ScoreView$AppViewHolder_ViewBinding fills in by view id.
 */
package com.valtevel.woworker.customviews;

import butterknife.BindView;

import com.clubdecampo.k7.R;

public class ScoreView$AppViewHolder {
    @BindView(R.id.numFollowsMe)
    TextViewCF numFollowsMe;
    @BindView(butterknife.R.id.text)
    TextViewCF text;

}
