package com.valtevel.woworker.ui.profile.evaluations.search_period;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.beans.UserPeriod;
import com.valtevel.woworker.utils.GlideUtils;

import java.util.ArrayList;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The evaluatees of a period: photo, name and the state of their evaluation.
 */
public class SearchPeriodAdapter extends RecyclerView.Adapter<SearchPeriodAdapter.ItemHolder> {

    private final Activity activity;
    private final View.OnClickListener clickListener;
    private ArrayList<UserPeriod> periods;

    public SearchPeriodAdapter(Activity activity, ArrayList<UserPeriod> periods, View.OnClickListener clickListener) {
        this.activity = activity;
        this.periods = periods;
        this.clickListener = clickListener;
    }

    public void setData(ArrayList<UserPeriod> periods) {
        this.periods = periods;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return periods.size();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_period, parent, false);
        view.setOnClickListener(clickListener);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        UserPeriod period = periods.get(position);
        holder.itemView.setTag(period);
        GlideUtils.forActivity(activity).load(period.getEvaluatedImage()).into(holder.imageUser);
        holder.evaluated.setText(period.getEvaluatedName());
        holder.status.setText(period.getStateName());
        holder.status.setTextColor(activity.getResources().getColor(getStateColor(period.getState())));
        holder.next.setColorFilter(activity.getResources().getColor(R.color.black30), PorterDuff.Mode.SRC_ATOP);
    }

    // The colours the period screens give each state
    private int getStateColor(int state) {
        switch (state) {
            case 0:
                return R.color.blue;
            case 1:
                return R.color.turquoise;
            case 2:
                return R.color.orange;
            case 3:
                return R.color.my_evaluations_1;
            case 4:
                return R.color.green;
            case 5:
                return R.color.red;
            case 6:
                return R.color.pink;
            default:
                return R.color.text_normal;
        }
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final CircleImageView imageUser;
        final TextView evaluated;
        final TextView status;
        final ImageView next;

        ItemHolder(View view) {
            super(view);
            imageUser = view.findViewById(R.id.image_user);
            evaluated = view.findViewById(R.id.evaluated);
            status = view.findViewById(R.id.status);
            next = view.findViewById(R.id.next);
        }
    }
}
