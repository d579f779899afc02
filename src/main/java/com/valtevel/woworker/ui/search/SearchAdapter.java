/*
 * Adapts titled result groups for an expandable list: groups is a list of title strings and
 * children maps each group position to an ArrayList of items. The group title also selects a
 * handler from ItemHandlerRegistry, which fills each child row and handles item clicks. This only
 * works while key i of the map holds the items for title i and each title has a matching handler.
 */
package com.valtevel.woworker.ui.search;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.ui.search.handlers.ItemHandlerRegistry;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import protect.strings.runtime.StringDecoder;

public class SearchAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<String> groups;
    /**
     * Keys must cover 0 to groups.size() - 1 and every value must be an ArrayList; a value of
     * another type fails the cast in getChild and getChildrenCount.
     */
    private HashMap<Integer, Object> children;

    /**
     * One loader is created per adapter and handed to the handler for every child row.
     */
    private final com.androidquery.AQuery imageLoader;
    private final ItemHandlerRegistry childHelper;

    public SearchAdapter(Activity activity, List<String> groups, HashMap<Integer, Object> items) {
        this.context = activity;
        this.groups = groups;
        this.children = items;

        imageLoader = new com.androidquery.AQuery(context);
        childHelper = new ItemHandlerRegistry(activity);
    }

    /**
     * Looks up the handler for the title at the given group position and passes the item to its
     * onItemClick.
     */
    public void addToGroup(int index, Object item) {
        String group = (String) getGroup(index);
        childHelper.getHandler(group).onItemClick(item);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return ((ArrayList<?>) children.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id is only the position inside its group, so ids repeat across groups; hasStableIds
        // reports false to match.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final Object child = getChild(groupPosition, childPosition);
        String groupName = (String) getGroup(groupPosition);

        // A new row is inflated on every call and convertView is never reused, so the handler
        // always receives a fresh holder.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(StringDecoder.decode(-6526514064820037206L));
        convertView = inflater.inflate(R.layout.search_general, null);

        ChildViewHolder holder = new ChildViewHolder(convertView);
        convertView.setTag(holder);

        // The handler is chosen by the group title, so rows are filled according to the group they
        // are in.
        childHelper.getHandler(groupName).bind(child, holder, imageLoader);

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return ((ArrayList<?>) children.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        String header = (String) getGroup(groupPosition);

        GroupViewHolder holder;

        // Header views are reused: a recycled view already carries its holder as its tag.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) context.getSystemService(StringDecoder.decode(-6526514133539513942L));
            convertView = infalInflater.inflate(R.layout.group_search, null);
            holder = new GroupViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        holder.title.setText(header);

        // A header equal to one fixed string has its title hidden; the else branch is needed
        // because a recycled view may have been hidden before.
        if (StringDecoder.decode(-6526514202258990678L).equals(header)) {
            holder.title.setVisibility(View.GONE);
        } else {
            holder.title.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    public class GroupViewHolder {
        @BindView(butterknife.R.id.title) TextViewCF title;

        public GroupViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Public fields let the item handlers fill the row from outside this class.
     */
    public class ChildViewHolder {

        @BindView(R.id.image) public ImageView image;
        @BindView(R.id.image_circle) public CircleImageView imageCircle;
        @BindView(R.id.layoutIcon) public LinearLayout layoutIcon;
        @BindView(butterknife.R.id.title) public TextViewCF title;
        @BindView(R.id.date) public TextViewCF date;
        @BindView(R.id.description) public TextViewCF description;

        public ChildViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }
}
