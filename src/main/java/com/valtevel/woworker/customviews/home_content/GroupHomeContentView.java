/*
 * Row for one home-content group, with an icon and a switch; each toggle is reported to a click
 * listener supplied by the caller. The constructor stores the group and the listener, then builds
 * the row in initView. initView inflates the layout, fills the label and icon, sets the switch
 * from the group's enabled count and tints it to match. Callers read the current choice with
 * isGroupVisible and find the row's group with getGroup.
 */
package com.valtevel.woworker.customviews.home_content;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidquery.AQuery;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.beans.GroupContentHome;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.UrlUtils;
import com.valtevel.woworker.utils.WorkerUtils;

import obfuscation.strings.runtime.StringDecryptor;

public class GroupHomeContentView extends LinearLayout {

    /**
     * Assigned in initView, which the constructor calls, so it is set for every method that runs
     * after construction.
     */
    private AppViewHolder holder;
    private final GroupContentHome group;
    private final OnClickListener clickListener;

    public GroupHomeContentView(Context context, final GroupContentHome group, OnClickListener listener) {
        super(context);
        this.group = group;
        this.clickListener = listener;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(StringDecryptor.decrypt(-6526398324041344598L));
        View view = inflater.inflate(R.layout.group_home_content_view, this);

        // AQuery is pointed at the icon view with id(), then image() loads into that view.
        AQuery imageLoader = new AQuery(getContext());

        this.holder = new AppViewHolder(view);

        // String.valueOf(-2) gives "-2", so only a group whose id is exactly that string gets the
        // localized label and the bundled network icon, tinted with the primary color. Any other
        // group shows its own name and a remote icon.
        if (String.valueOf(-2).equals(this.group.getId())) {
            holder.groupVisible.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526398392760821334L)));
            imageLoader.id(holder.ivGroupIcon);

            imageLoader.image(this.getResources().getDrawable(R.drawable.grouppickercell_icon_network));
            holder.ivGroupIcon.setColorFilter(WorkerUtils.primaryColor, android.graphics.PorterDuff.Mode.SRC_ATOP);
        } else {
            holder.groupVisible.setText(this.group.getName());
            imageLoader.id(holder.ivGroupIcon);
            imageLoader.image(UrlUtils.rewriteImageUrl(this.group.getIcon(), StringDecryptor.decrypt(-6526398440005461590L)));
        }

        // The checked state and tint are set before the listener is attached, so this initial
        // setChecked does not call clickListener.
        if (WorkerUtils.isCountOne(group.getEnabled())) {
            holder.groupVisible.setChecked(true);
            WorkerUtils.tintSwitch(holder.groupVisible, WorkerUtils.primaryColor);
        } else {
            holder.groupVisible.setChecked(false);
            WorkerUtils.tintSwitch(holder.groupVisible, -7829368);
        }

        holder.groupVisible.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The switch is retinted on each change so its color follows its state. The row
                // itself is then passed to the listener, which can call isGroupVisible and
                // getGroup on it.
                if(isChecked){
                    WorkerUtils.tintSwitch(holder.groupVisible, WorkerUtils.primaryColor);
                }else{
                    WorkerUtils.tintSwitch(holder.groupVisible, -7829368);
                }
                clickListener.onClick(GroupHomeContentView.this);
            }
        });
    }

    public boolean isGroupVisible() {
        return this.holder.groupVisible.isChecked();
    }

    public GroupContentHome getGroup() {
        return this.group;
    }

    public class AppViewHolder {
        @BindView(butterknife.R.id.icon_group) ImageView ivGroupIcon;
        @BindView(R.id.group_visible) Switch groupVisible;

        public AppViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
