/*
 * Feeds an expandable list in which each group is an evaluation header and each child is one of
 * its periods. Data arrives as a header list plus a map from each header to its period list, and
 * both are read by position on every count and view request. Rows are recycled by keeping a view
 * holder in each row's tag, so every bind call sets each field again. updateData swaps both
 * collections and asks the list to redraw.
 */
package com.valtevel.woworker.ui.profile.evaluations.evaluations_list;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.beans.EvaluationHeader;
import com.valtevel.woworker.beans.Period;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.utils.GlideUtils;
import com.valtevel.woworker.utils.LanguageManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;

import obfuscation.strings.runtime.StringDecryptor;

public class EvaluationsListAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * Fixed at construction and untouched by updateData; getChildView compares it with 206 to
     * decide whether the user image is shown.
     */
    private int mode;
    private ArrayList<EvaluationHeader> headers;
    /**
     * Must hold a list for every entry in headers, because getChild and getChildrenCount
     * dereference the lookup result without a check and throw NullPointerException on a missing
     * key.
     */
    private HashMap<EvaluationHeader, ArrayList<Period>> periodsByHeader;

    public class GroupViewHolder {

        @BindView(butterknife.R.id.title) TextViewCF title;
        @BindView(R.id.more_info) ImageView moreInfo;

        public GroupViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public class ChildViewHolder {

        @BindView(R.id.image_user) CircleImageView imageUser;
        @BindView(R.id.evaluator) TextView evaluator;
        @BindView(R.id.period) TextView period;
        @BindView(R.id.status) TextView status;
        @BindView(R.id.next) ImageView next;

        public ChildViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Keeps the caller's list and map references as given, without copying them.
     */
    public EvaluationsListAdapter(Context context, ArrayList<EvaluationHeader> headers, HashMap<EvaluationHeader, ArrayList<Period>> periodsByHeader, int mode) {
        this.context = context;
        this.headers = headers;
        this.periodsByHeader = periodsByHeader;
        this.mode=mode;
    }

    /**
     * Both collections are replaced together so the header positions and the map keys stay in step
     * before the redraw runs.
     */
    public void updateData(ArrayList<EvaluationHeader> headers, HashMap<EvaluationHeader, ArrayList<Period>> periodsByHeader) {
        this.headers = headers;
        this.periodsByHeader = periodsByHeader;
        notifyDataSetChanged();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Finds the header at the group position, takes its period list from the map, then takes
        // the period at the child position.
        return this.periodsByHeader.get(this.headers.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, which is why hasStableIds returns false: after updateData the
        // same id can point to a different period.
        return childPosition;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final Period child = (Period) getChild(groupPosition, childPosition);
        ChildViewHolder holder;

        // A new row is inflated only when there is no view to recycle; the holder is kept in the
        // tag so later binds skip the view lookups.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(StringDecryptor.decrypt(-6526468722850293334L));
            convertView = inflater.inflate(R.layout.item_evaluation_list, null);
            holder = new ChildViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        // Text, tint, image visibility and status are all set on each call, because a recycled row
        // still shows the previous period's values.
        holder.evaluator.setText(child.getEvaluatorName());
        holder.period.setText(child.getTitle());
        holder.next.setColorFilter(context.getResources().getColor(R.color.black30), PorterDuff.Mode.SRC_ATOP);

        // In mode 206 the image is hidden. In any other mode it is shown again, since a recycled
        // row may have been hidden, and Glide loads the evaluated person's image into it.
        if(mode==206) {
            holder.imageUser.setVisibility(View.GONE);
        } else {
            holder.imageUser.setVisibility(View.VISIBLE);
            GlideUtils.forContext(context).load(child.getEvaluatedImage()).into(holder.imageUser);
        }


        // Status label and colour for each period state
        switch (child.getState()) {

            // States 0 to 6 each get their own label text and colour; any other state matches the
            // default branch.
            case 0:
                holder.status.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526468791569770070L)));
                holder.status.setTextColor(context.getResources().getColor(R.color.blue));
                break;

            case 1:
                holder.status.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526468825929508438L)));
                holder.status.setTextColor(context.getResources().getColor(R.color.turquoise));
                break;

            case 2:
                holder.status.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526468898943952470L)));
                holder.status.setTextColor(context.getResources().getColor(R.color.orange));
                break;

            case 3:
                holder.status.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526468980548331094L)));
                holder.status.setTextColor(context.getResources().getColor(R.color.my_evaluations_1));
                break;

            case 4:
                holder.status.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526469062152709718L)));
                holder.status.setTextColor(context.getResources().getColor(R.color.green));
                break;

            case 5:
                holder.status.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526469100807415382L)));
                holder.status.setTextColor(context.getResources().getColor(R.color.red));
                break;

            case 6:
                holder.status.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526469143757088342L)));
                holder.status.setTextColor(context.getResources().getColor(R.color.pink));
                break;

            default:
                break;
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return this.periodsByHeader.get(this.headers.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return headers.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return headers.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The group id is the position, so it has the same limits as the child ids.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final EvaluationHeader header = (EvaluationHeader) getGroup(groupPosition);
        GroupViewHolder holder;

        if (convertView == null) {
            // Header rows are inflated from the parent's context, while child rows use the
            // adapter's context.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.group_evaluations, null);
            holder = new GroupViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        // The title must have at least one character, or substring(0, 1) throws. For example,
        // "ANNUAL REVIEW" becomes "Annual review".
        String tmp = header.getTitle();
        tmp = tmp.substring(0, 1).toUpperCase() + tmp.substring(1).toLowerCase();
        holder.title.setText(tmp);
        holder.title.setTextSize(17.0f);

        // The help icon appears only when the header has a non-empty document URL. The click
        // listener is attached again on each bind, so a recycled row opens the URL of the header
        // it now shows.
        if (TextUtils.isEmpty(header.getHelpDocumentUrl())) {
            holder.moreInfo.setVisibility(View.GONE);
        } else {
            holder.moreInfo.setColorFilter(this.context.getResources().getColor(R.color.Grey_500), PorterDuff.Mode.SRC_ATOP);
            holder.moreInfo.setVisibility(View.VISIBLE);

            holder.moreInfo.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Builds an Intent from the header's URL and starts it through the adapter's
                    // context.
                    Intent i = new Intent(StringDecryptor.decrypt(-6526469981275711062L), Uri.parse(header.getHelpDocumentUrl()));
                    EvaluationsListAdapter.this.context.startActivity(i);
                }
            });
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }
}
