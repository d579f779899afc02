/*
 * RecyclerView holder for a post row: its constructor binds twenty-two view fields, from the user
 * and date views to the URL, document and confirm-read views, so an adapter can fill them. Most
 * fields are package-visible; the two container layouts are public, so code outside this package
 * can reach them.
 */
package com.valtevel.woworker.ui.wall.detail_post;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.customviews.GroupStory;
import com.valtevel.woworker.customviews.TextViewCF;

public class ViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.userImage)
    ImageView userImage;
    @BindView(R.id.statusImage)
    ImageView statusImage;
    @BindView(R.id.userName)
    TextViewCF userName;
    @BindView(R.id.date)
    TextViewCF date;
    /**
     * Bound through the butterknife library's R id for title, not the app's R; the generated
     * binding uses the same id.
     */
    @BindView(butterknife.R.id.title)
    TextViewCF title;
    @BindView(R.id.body)
    TextViewCF body;
    @BindView(R.id.editDate)
    TextViewCF editDate;
    @BindView(R.id.imagesLayout)
    RelativeLayout imagesLayout;
    @BindView(R.id.itemLayout)
    LinearLayout itemLayout;
    @BindView(R.id.reactionsLayout)
    RelativeLayout reactionsLayout;
    @BindView(R.id.group_story)
    GroupStory groupStory;
    @BindView(R.id.container_below_body)
    public LinearLayout containerBelowBody;
    @BindView(R.id.container_additional_info)
    public LinearLayout containerAdditionalInfo;
    @BindView(R.id.event_date_location)
    LinearLayout llEventDateLocation;
    @BindView(R.id.status_event)
    TextViewCF statusEvent;
    @BindView(R.id.additional_info)
    LinearLayout additionalInfo;
    @BindView(R.id.layout_url)
    LinearLayout layoutUrl;
    @BindView(R.id.url)
    ImageView url;
    @BindView(R.id.layout_document)
    LinearLayout layoutDocument;
    @BindView(R.id.document)
    ImageView document;
    @BindView(R.id.confirm_read)
    TextView confirmRead;
    @BindView(R.id.user_availability)
    ImageView userAvailability;

    public ViewHolder(View itemView) {
        super(itemView);
        // Every one of the twenty-two ids must exist in the row layout, or binding throws here.
        ButterKnife.bind(this,itemView);
    }

}
