/*
 * Story tile that inflates its layout in the constructor and creates an AQuery loader. bind then
 * sets the title in WorkerUtils.primaryColor, shows or hides a lock icon based on the status, and
 * loads the rewritten image URL into the circular icon.
 */
package com.valtevel.woworker.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidquery.AQuery;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.utils.UrlUtils;
import com.valtevel.woworker.utils.WorkerUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class GroupStory extends LinearLayout {

    private AppViewHolder holder;
    private AQuery imageLoader;

    public GroupStory(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * The holder must be created after inflation so its ids resolve, and the loader must exist
     * before bind uses it.
     */
    public void initViews(){
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(g.b.a.a_2.a(-6526399457912710742L));
        inflater.inflate(R.layout.group_story, this);
        holder = new AppViewHolder(this);

        imageLoader = new AQuery(getContext());
    }

    public void bind(String title, String imageUrl, int status){
        holder.name.setText(title);
        holder.name.setTextColor(WorkerUtils.primaryColor);

        // Only status 1 hides the lock, using INVISIBLE so it still takes space; any other value,
        // e.g. 0 or 2, shows it.
        if (status == 1){
            holder.lock.setVisibility(INVISIBLE);
        }else {
            holder.lock.setVisibility(VISIBLE);
        }

        // id() selects the target view for the following image() call, so these two calls must
        // stay in this order.
        imageLoader.id(holder.icon);
        imageLoader.image(UrlUtils.rewriteImageUrl(imageUrl, g.b.a.a_2.a(-6526399526632187478L)));

    }

    public class AppViewHolder{

        @BindView(R.id.icon)
        CircleImageView icon;

        @BindView(R.id.name)
        TextViewCF name;

        @BindView(R.id.lock)
        ImageView lock;

        public AppViewHolder(View v){
            ButterKnife.bind(this, v);
        }
    }
}
