/*
 * Supplies a two-level expandable list of profile details: each group is a UserInfoParent, and its
 * rows are the UserInfo list stored under that group in a map. The list asks for counts and items
 * by position, and these go from position to group object and then to that group's list. Row views
 * are inflated once and reused through a holder kept in the view's tag. Each row shows a styled
 * title-and-value text and an arrow, and readOnly and the row's type decide whether the arrow
 * shows. updateData swaps both collections together and refreshes the list.
 */
package com.valtevel.woworker.ui.profile.detail_option.detail_information;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.beans.UserInfo;
import com.valtevel.woworker.beans.UserInfoParent;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.utils.Constants;
import com.valtevel.woworker.utils.GlideUtils;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.UrlUtils;

import protection.strings.decoder.StringDecryptor;

import java.util.ArrayList;
import java.util.HashMap;

public class ProfileInfoAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * When true, no row shows the forward arrow, whatever its type.
     */
    private boolean readOnly;
    private ArrayList<UserInfoParent> groups;
    /**
     * Every group in groups must be a key here; a group with no entry makes get return null and
     * the child lookups fail.
     */
    private HashMap<UserInfoParent, java.util.ArrayList<UserInfo>> childrenByGroup;

    public ProfileInfoAdapter(Context context,
                              boolean readOnly,
                              ArrayList<UserInfoParent> groups,
                              HashMap<UserInfoParent, java.util.ArrayList<UserInfo>> childrenByGroup) {
        this.context = context;
        this.readOnly = readOnly;
        this.groups = groups;
        this.childrenByGroup = childrenByGroup;
    }

    /**
     * Builds one string: the title, a decrypted separator, then the value. The title spans tint it
     * with the validation color and shrink it to 0.7 size, and the value spans start one character
     * after the title ends. For the title "Email" (length 5), the title spans cover 0 to 5 and the
     * value spans run from 6 to the end.
     */
    private SpannableString buildValueSpan(UserInfo userInfo) {
        String value = userInfo.getValueInfo();
        String title = userInfo.getTitle();
        int contentColor;
        // A hidden item gets extra localized text appended to its value, and the value takes the
        // title's color instead of the normal text color.
        if (userInfo.isHidden()) {
            value += StringDecryptor.decrypt(-6526491125399709270L) + LanguageManager.getString(StringDecryptor.decrypt(-6526491138284611158L)) + StringDecryptor.decrypt(-6526491168349382230L);
            contentColor = context.getResources().getColor(R.color.text_color_skill_validations);
        } else {
            contentColor = context.getResources().getColor(R.color.text_normal);
        }

        SpannableString spannableString = new SpannableString(title + StringDecryptor.decrypt(-6526491176939316822L) + value);
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.text_color_skill_validations)), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(contentColor), title.length() + 1, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(0.7f), 0, title.length(), 0); // set size
        spannableString.setSpan(new RelativeSizeSpan(1f), title.length() + 1, spannableString.length(), 0); // set size
        return spannableString;
    }

    public void updateData(ArrayList<UserInfoParent> groups,
                           HashMap<UserInfoParent, java.util.ArrayList<UserInfo>> childrenByGroup) {
        // Groups and map are replaced as a pair before the redraw, so position-to-group and
        // group-to-children lookups stay consistent.
        this.groups = groups;
        this.childrenByGroup = childrenByGroup;
        this.notifyDataSetChanged();
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        return this.childrenByGroup.get(this.groups.get(groupPosition)).get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions; hasStableIds returns false, so the list does not rely on them
        // across data changes.
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        final UserInfo info = (UserInfo) getChild(groupPosition, childPosition);
        ChildViewHolder holder;

        // A null convertView means no recycled row is available, so a new one is inflated. Its
        // holder is stored in the tag, which lets later calls skip the id lookups.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(StringDecryptor.decrypt(-6526491030910428758L));
            convertView = inflater.inflate(R.layout.profile_info_item, null);
            holder = new ChildViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }


        GlideUtils
                .forContext(context)
                .load(UrlUtils.rewriteImageUrl(info.getIcon(), StringDecryptor.decrypt(-6526491099629905494L)))
                .into(holder.icon);

        // The icon and the arrow get the same tint, whatever colors the loaded image has.
        holder.icon.setColorFilter(context.getResources().getColor(R.color.profile_personal_data_1), PorterDuff.Mode.SRC_ATOP);

        holder.next.setColorFilter(context.getResources().getColor(R.color.profile_personal_data_1), PorterDuff.Mode.SRC_ATOP);

        SpannableString valueSpanned = buildValueSpan(info);

        // The arrow shows only when editing is allowed, the item is visible to the user, and its
        // type is one of the eight listed values. Every other case sets it to gone, which also
        // resets a recycled row that had it visible.
        if (!readOnly && info.isVisibleToUser()) {
            if (info.getType() != Constants.VALUE_1 &&
                    info.getType() != Constants.VALUE_2 &&
                    info.getType() != Constants.VALUE_3 &&
                    info.getType() != Constants.VALUE_4 &&
                    info.getType() != Constants.VALUE_7 &&
                    info.getType() != Constants.VALUE_8 &&
                    info.getType() != 10 &&
                    info.getType() != 11) {
                holder.next.setVisibility(View.GONE);
            } else {
                holder.next.setVisibility(View.VISIBLE);
            }
        } else {
            holder.next.setVisibility(View.GONE);
        }

        holder.text.setText(valueSpanned);

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return this.childrenByGroup.get(this.groups.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this.groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        String title = ((UserInfoParent) getGroup(groupPosition)).getParentName();

        GroupViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.group_search, null);
            holder = new GroupViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        // Only the first letter is capitalized and the rest lowercased, so "PERSONAL DATA" becomes
        // "Personal data". A null or empty title is passed through unchanged.
        String newTitle = title;
        if (!TextUtils.isEmpty(title)) {
            newTitle = title.substring(0, 1).toUpperCase() + title.substring(1).toLowerCase();
        }

        holder.title.setText(newTitle);
        holder.title.setTextSize(17);

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every row is selectable, including rows with no arrow; the activity's child click
        // listener decides what a tap does.
        return true;
    }

    public static class ChildViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.action_type)
        ImageView icon;
        @BindView(butterknife.R.id.action_text)
        TextViewCF text;
        @BindView(R.id.action_next)
        ImageView next;


        public ChildViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Holds the header's title view. Unlike the child holder, it is an inner class rather than a
     * RecyclerView.ViewHolder subclass.
     */
    public class GroupViewHolder {

        @BindView(butterknife.R.id.title)
        TextViewCF title;

        public GroupViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
