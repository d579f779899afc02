package com.valtevel.woworker.customviews.survey.question_view;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.clubdecampo.k7.R;
import com.valtevel.woworker.beans.QuestionOption;
import com.valtevel.woworker.utils.WorkerUtils;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Opciones de una pregunta de ordenar (QuestionRanking), numeradas por su puesto. Se reordenan
 * arrastrandolas (QuestionRankingDragCallback); cada movimiento se avisa al OrderListener.
 */
public class QuestionRankingAdapter extends RecyclerView.Adapter<QuestionRankingAdapter.ItemQuestionHolder>
        implements QuestionRankingDragCallback.ItemDragListener {

    public interface OrderListener {
        void onOrderChanged();
    }

    private final ArrayList<QuestionOption> options;
    private final OrderListener listener;

    public QuestionRankingAdapter(ArrayList<QuestionOption> options, OrderListener listener) {
        this.options = options;
        this.listener = listener;
    }

    public ArrayList<QuestionOption> getOptions() {
        return options;
    }

    @NonNull
    @Override
    public ItemQuestionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.question_ranking_item, parent, false);
        return new ItemQuestionHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemQuestionHolder holder, int position) {
        QuestionOption option = options.get(position);

        holder.position.setText(String.valueOf(position + 1));
        holder.position.setTextColor(WorkerUtils.primaryColor);
        holder.text.setText(option.getText());

        if (TextUtils.isEmpty(option.getImage())) {
            holder.image.setVisibility(View.GONE);
        } else {
            holder.image.setVisibility(View.VISIBLE);
            Glide.with(holder.image.getContext()).load(option.getImage()).into(holder.image);
        }
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    @Override
    public void onItemSelected(ItemQuestionHolder itemViewHolder) {
        itemViewHolder.itemView.setAlpha(0.6f);
    }

    @Override
    public void onItemMoved(ItemQuestionHolder itemViewHolder, int fromPosition, int toPosition) {
        if (fromPosition < 0 || toPosition < 0) {
            return;
        }

        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(options, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(options, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);

        if (listener != null) {
            listener.onOrderChanged();
        }
    }

    @Override
    public void onItemCleared(ItemQuestionHolder itemViewHolder) {
        itemViewHolder.itemView.setAlpha(1f);
        // Renumera los puestos tras soltar
        notifyItemRangeChanged(0, options.size());
    }

    public static class ItemQuestionHolder extends RecyclerView.ViewHolder {
        final TextView position;
        final TextView text;
        final ImageView image;

        public ItemQuestionHolder(View itemView) {
            super(itemView);
            position = itemView.findViewById(R.id.ranking_position);
            text = itemView.findViewById(R.id.ranking_text);
            image = itemView.findViewById(R.id.ranking_image);
        }
    }
}
