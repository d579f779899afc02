/*
 * Drives an expandable list of legal documents. Each group row shows a history's first version
 * together with that version's first response. The child rows come from a separate nested list
 * indexed by group position. Both row kinds show the response date, an accepted or not-accepted
 * status in its own colour, and a grey arrow. Both route taps on their response area to one shared
 * listener, which can read the clicked entry from the view tag.
 */
package com.valtevel.woworker.ui.settings.legal;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.beans.LegalHistory;
import com.valtevel.woworker.beans.LegalResponse;
import com.valtevel.woworker.beans.LegalVersion;
import com.valtevel.woworker.customviews.legal.LegalVersionAndResponse;
import com.valtevel.woworker.utils.DateUtils;
import com.valtevel.woworker.utils.LanguageManager;

import strings.obfuscation.runtime.StringDecryptor;

import java.util.ArrayList;

public class SettingsLegalAdapter extends BaseExpandableListAdapter {

    private Context context;
    private ArrayList<LegalHistory> histories;
    /**
     * Parallel to histories: children.get(i) holds the rows for histories.get(i). It must have at
     * least as many entries as histories, or getChildrenCount and getChild throw
     * IndexOutOfBoundsException.
     */
    private ArrayList<ArrayList<LegalVersionAndResponse>> children;
    /**
     * Shared by group and child rows; each click target's tag is a LegalVersionAndResponse.
     */
    private final View.OnClickListener listener;

    public SettingsLegalAdapter(Context context, ArrayList<LegalHistory> histories, ArrayList<ArrayList<LegalVersionAndResponse>> children, View.OnClickListener listener) {
        this.context = context;
        this.histories = histories;
        this.children = children;
        this.listener = listener;
    }

    @Override
    public int getGroupCount() {
        return histories.size();
    }

    @Override
    public int getChildrenCount(int i) {
        return children.get(i).size();
    }

    @Override
    public Object getGroup(int i) {
        return histories.get(i);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return children.get(groupPosition).get(childPosition);
    }

    /**
     * Ids are plain positions and hasStableIds is false, so ids change when the data order
     * changes.
     */
    @Override
    public long getGroupId(int i) {
        return i;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {

        final LegalHistory history = (LegalHistory) getGroup(groupPosition);
        final GroupViewHolder holder;

        // Recycled rows reuse the holder stored in their tag; only new rows are inflated and
        // bound.
        if (view == null) {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(StringDecryptor.decrypt(-6526452487873914454L));

            view = inflater.inflate(R.layout.adapter_legal_group, null);

            holder = new GroupViewHolder(view);

            view.setTag(holder);
        } else {

            holder = (GroupViewHolder) view.getTag();
        }

        // Assumes every history has at least one version and that its first version has at least
        // one response; an empty list throws here.
        holder.legalTitle.setText(history.getVersions().get(0).getTitle());

        LegalResponse response = history.getVersions().get(0).getResponses().get(0);

        holder.legalDate.setText(DateUtils.formatDate(response.getDate(), StringDecryptor.decrypt(-6526452556593391190L)));

        // Only the value 1 counts as accepted; any other value, such as 0, gets the second label
        // and the survey_finished colour.
        if (response.getAccepted() == 1) {

            holder.legalStatus.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526452642492737110L)));
            holder.legalStatus.setTextColor(context.getResources().getColor(R.color.info_survey));

        } else {

            holder.legalStatus.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526452681147442774L)));
            holder.legalStatus.setTextColor(context.getResources().getColor(R.color.survey_finished));
        }

        holder.legalArrow.setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_ATOP);

        if (isExpanded) {

            holder.ivExpand.setImageDrawable(context.getResources().getDrawable(R.drawable.profile_header_collapse));

        } else {

            holder.ivExpand.setImageDrawable(context.getResources().getDrawable(R.drawable.profile_header_expand));
        }

        // A group with no child rows hides its expand icon; it is shown again on recycled views
        // that have children.
        if (getChildrenCount(groupPosition) == 0) {

            holder.ivExpand.setVisibility(View.GONE);

        } else {

            holder.ivExpand.setVisibility(View.VISIBLE);
        }

        holder.layoutResponse.setOnClickListener(listener);

        // Built fresh on each bind so the listener receives the version and response currently
        // shown on this row, not data left over from a recycled view.
        LegalVersionAndResponse vr = new LegalVersionAndResponse(history.getVersions().get(0), response);

        holder.layoutResponse.setTag(vr);

        return view;
    }

    @Override
    public View getChildView(int i, int i1, boolean isLastChild, View view, ViewGroup viewGroup) {

        final LegalVersionAndResponse child = (LegalVersionAndResponse) getChild(i, i1);
        final ChildViewHolder holder;

        if (view == null) {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(StringDecryptor.decrypt(-6526452234470843990L));

            view = inflater.inflate(R.layout.adapter_legal_item, null);

        }

        // Unlike group rows, the holder is rebuilt and its views looked up with findViewById on
        // every call; ChildViewHolder has no constructor that binds it, and the recycled view's
        // tag is not read.
        holder = new ChildViewHolder();

        holder.layoutResponse = (RelativeLayout) view.findViewById(R.id.layout_response);
        holder.legalDate = (TextView) view.findViewById(R.id.legal_date);
        holder.legalStatus = (TextView) view.findViewById(R.id.legal_status);
        holder.legalArrow = (ImageView) view.findViewById(R.id.legal_arrow);

        LegalResponse response = child.getResponse();

        holder.legalDate.setText(DateUtils.formatDate(response.getDate(), StringDecryptor.decrypt(-6526452303190320726L)));

        if (response.getAccepted() == 1) {

            holder.legalStatus.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526452389089666646L)));
            holder.legalStatus.setTextColor(context.getResources().getColor(R.color.info_survey));

        } else {

            holder.legalStatus.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526452427744372310L)));
            holder.legalStatus.setTextColor(context.getResources().getColor(R.color.survey_finished));
        }

        holder.legalArrow.setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_ATOP);

        // The row's own LegalVersionAndResponse goes in the tag, so the shared listener handles
        // child and group taps the same way.
        holder.layoutResponse.setOnClickListener(listener);

        holder.layoutResponse.setTag(child);

        return view;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        // Every child row can be selected, whatever its response state.
        return true;
    }

    /**
     * Bound through ButterKnife in its constructor, and stored in the row's tag by getGroupView
     * for reuse.
     */
    public class GroupViewHolder {

        @BindView(R.id.legal_title)
        TextView legalTitle;
        @BindView(R.id.iv_expand)
        ImageView ivExpand;
        @BindView(R.id.layout_response)
        RelativeLayout layoutResponse;
        @BindView(R.id.legal_date)
        TextView legalDate;
        @BindView(R.id.legal_status)
        TextView legalStatus;
        @BindView(R.id.legal_arrow)
        ImageView legalArrow;

        public GroupViewHolder(View view) {

            ButterKnife.bind(this, view);
        }
    }

    /**
     * Filled by hand in getChildView, since it has no binding constructor; its fields mirror the
     * child row layout's ids.
     */
    public class ChildViewHolder {

        @BindView(R.id.layout_response)
        RelativeLayout layoutResponse;
        @BindView(R.id.legal_date)
        TextView legalDate;
        @BindView(R.id.legal_status)
        TextView legalStatus;
        @BindView(R.id.legal_arrow)
        ImageView legalArrow;
    }
}
