/*
 * Shows one like/dislike question of an evaluation block and records the answer in the
 * BlockQuestion itself. The constructor inflates the layout and binds a Holder. fill then sets the
 * title, the optional description and the optional label, and tints and dims both icons. It adds
 * the options menu and the voting clicks only when the block and the period allow them. The answer
 * lives in the question's selectedOptionId, where the clicks use 1 for like, 0 for dislike and -1
 * for none; edit and delete choices from the popup go to the BlockDetailActions given to fill.
 */
package com.valtevel.woworker.customviews.questions.question_types;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.beans.BlockQuestion;
import com.valtevel.woworker.beans.PeriodBlock;
import com.valtevel.woworker.beans.PopupOption;
import com.valtevel.woworker.beans.UserPeriodComplete;
import com.valtevel.woworker.customviews.blockquestion.BlockQuestionView;
import com.valtevel.woworker.ui.profile.evaluations.block_detail.BlockDetailActions;
import com.valtevel.woworker.utils.DateUtils;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.WorkerUtils;

import security.strings.decoder.StringDecryptor;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class BlockQuestionLike extends LinearLayout implements BlockQuestionView {

    /**
     * Kept so fill and the popup can reach resources; the popup casts it to BaseActivity, so the
     * view needs an activity of that type as its context.
     */
    private Context context;

    private Holder holder;

    // Block question
    private BlockQuestion question;

    // Nav
    private BlockDetailActions listener;

    public BlockQuestionLike(Context context) {
        super(context);

        LayoutInflater factory = (LayoutInflater) this.getContext().getSystemService(
                StringDecryptor.decrypt(-6526412467368650326L));
        View rootView = factory.inflate(R.layout.block_question_like, this);
        this.context = context;

        // All child views are reached through this holder, which is bound to the inflated layout
        // once here.
        holder = new Holder(rootView);
    }

    @Override
    public void fill(
            UserPeriodComplete period,
            PeriodBlock block,
            BlockQuestion question,
            int blockState,
            BlockDetailActions listener
    ) {
        // Stored so getQuestion and the popup callbacks act on the question and listener last
        // given to fill.
        this.question = question;
        this.listener = listener;

        // Set title
        holder.questionTitle.setText(question.getTitle());

        // Check description
        if (!TextUtils.isEmpty(question.getDescription())) {
            holder.questionDescription.setVisibility(VISIBLE);
            holder.questionDescription.setText(question.getDescription());
        } else {
            holder.questionDescription.setVisibility(GONE);
        }

        // Set color filter
        holder.questionLike.setColorFilter(context.getResources().getColor(
                R.color.green), PorterDuff.Mode.SRC_ATOP);
        // SRC_ATOP paints green or red over the icon's own pixels only, keeping its shape.
        holder.questionDislike.setColorFilter(context.getResources().getColor(
                R.color.red), PorterDuff.Mode.SRC_ATOP);
        // set alpha
        holder.questionDislike.setAlpha(0.5f);
        // Both icons start at half alpha, and they keep that dimmed look when voting is not
        // allowed below.
        holder.questionLike.setAlpha(0.5f);

        if (question.isOptional()) {
            holder.questionOptional.setVisibility(VISIBLE);
            // The label is built from three pieces, and only the middle one is looked up through
            // LanguageManager.
            holder.questionOptional.setText(
                    StringDecryptor.decrypt(-6526412536088127062L)
                            + LanguageManager.getString(StringDecryptor.decrypt(-6526412544678061654L))
                            + StringDecryptor.decrypt(-6526412583332767318L));
        } else {
            holder.questionOptional.setVisibility(GONE);
        }

        // Check options
        if (blockState == 207
                && block.getCanEdit() == 1 && question.isCustom()) {

            // The options icon is made visible and clickable only when blockState is 207, the
            // block allows editing and the question is custom.
            holder.questionOptions.setVisibility(VISIBLE);
            holder.questionOptions.setOnClickListener(v -> {
                showOptionsPopup(holder.questionOptions, question);
            });
        }

        // Check dates
        if (blockState == 207 && DateUtils.isWithinDayRange(period.getDateStartResultDate(),
                period.getDateFinishResultDate())
        && (period.getState() == 1
                    || period.getState() == 3)) {

            // Voting needs blockState 207, the current day within the period's result date range,
            // and a period state of 1 or 3. resetAlpha then makes both icons fully opaque before
            // any choice.
            resetAlpha();

            // Add on click listeners
            holder.questionLike.setOnClickListener(view -> {
                // A tap on like when the answer is already 1 clears it to -1 and shows both icons
                // off at full alpha. From 0 or -1 it sets 1, turns like on and dims dislike to
                // 0.5.
                if (question.getSelectedOptionId() == 1) {
                    question.setSelectedOptionId(-1);
                    holder.questionLike.setImageResource(R.drawable.evaluations_icon_up_off);
                    holder.questionLike.setAlpha(1f);
                    holder.questionDislike.setImageResource(R.drawable.evaluations_icon_down_off);
                    holder.questionDislike.setAlpha(1f);
                } else {
                    question.setSelectedOptionId(1);
                    holder.questionLike.setImageResource(R.drawable.evaluations_icon_up_on);
                    holder.questionLike.setAlpha(1f);
                    holder.questionDislike.setImageResource(R.drawable.evaluations_icon_down_off);
                    holder.questionDislike.setAlpha(0.5f);
                }
            });

            holder.questionDislike.setOnClickListener(view -> {
                // Mirrors the like click: a second tap on dislike clears the answer to -1;
                // otherwise it sets 0, turns dislike on and dims like.
                if (question.getSelectedOptionId() == 0) {
                    question.setSelectedOptionId(-1);
                    holder.questionDislike.setImageResource(R.drawable.evaluations_icon_down_off);
                    holder.questionDislike.setAlpha(1f);
                    holder.questionLike.setImageResource(R.drawable.evaluations_icon_up_off);
                    holder.questionLike.setAlpha(1f);
                } else {
                    question.setSelectedOptionId(0);
                    holder.questionDislike.setImageResource(R.drawable.evaluations_icon_down_on);
                    holder.questionDislike.setAlpha(1f);
                    holder.questionLike.setImageResource(R.drawable.evaluations_icon_up_off);
                    holder.questionLike.setAlpha(0.5f);
                }
            });
        }
    }

    /**
     * Show popup options
     * @param v anchor view
     */
    public void showOptionsPopup(View v, BlockQuestion question) {
        // A new list is built on each call, and the click callback reads the chosen item from this
        // same list by position.
        ArrayList<Object> options = new ArrayList<>();
        options.addAll(getQuestionOptions());

        DialogHelper.showPopupList((BaseActivity) context,
                v,
                options,
                StringDecryptor.decrypt(-6526412591922701910L),
                150,
                false,
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                        // Only PopupOption items are acted on: type 1 asks the listener to edit
                        // and type 2 to confirm deleting this question, and any other type does
                        // nothing.
                        Object element = options.get(position);

                        if(element instanceof PopupOption){
                            // Cast option object
                            PopupOption popupOptionBean = (PopupOption) element;

                            switch (popupOptionBean.getType()) {
                                case 1:
                                    listener.editQuestion(question);
                                    break;
                                case 2:
                                    listener.confirmDeleteQuestion(question);
                                    break;
                                default:
                                    break;
                            }
                        }

                    }
                });
    }

    /**
     * The map's keys equal the option types, and a LinkedHashMap keeps insertion order, so the
     * list always holds edit (type 1) before delete (type 2).
     */
    private ArrayList<Object> getQuestionOptions(){

        // Create list options
        LinkedHashMap<Integer, PopupOption> optionsMap = new LinkedHashMap<>();

        // Create options
        optionsMap.put(1, new PopupOption(
                1,
                LanguageManager.getString(StringDecryptor.decrypt(-6526412596217669206L)),
                R.drawable.edit_icon,
                WorkerUtils.primaryColor
        ));

        optionsMap.put(2, new PopupOption(
                2,
                LanguageManager.getString(StringDecryptor.decrypt(-6526412617692505686L)),
                R.drawable.wow_icon_delete,
                R.color.survey_finished
        ));

        // Create options list
        ArrayList<Object> options = new ArrayList<>();

        // Create array list of options
        for (Integer optionType : optionsMap.keySet()) {
            // Add option
            options.add(optionsMap.get(optionType));
        }

        return options;
    }

    /**
     * Reset alpha values
     */
    public void resetAlpha() {
        // Used when voting is enabled, so that neither icon looks dimmed before a choice.
        holder.questionDislike.setAlpha(1);
        holder.questionLike.setAlpha(1);
    }

    public BlockQuestion getQuestion() {
        return question;
    }

    @Override
    public void setValueResponse(int value) {
        // Shows a stored answer: 1 turns the like icon on and dims dislike, and any other value
        // takes the dislike branch and dims like. Only the chosen icon's image is changed.
        if (value == 1) {
            holder.questionLike.setImageDrawable(context.getResources().getDrawable(
                    R.drawable.evaluations_icon_up_on));
            holder.questionLike.setAlpha(1f);
            holder.questionDislike.setAlpha(0.5f);
        } else {
            holder.questionDislike.setImageDrawable(context.getResources().getDrawable(
                    R.drawable.evaluations_icon_down_on));
            holder.questionDislike.setAlpha(1f);
            holder.questionLike.setAlpha(0.5f);
        }
    }

    @Override
    public View getView() {
        return this;
    }

    public class Holder {
        @BindView(R.id.question_title)
        TextView questionTitle;
        @BindView(R.id.question_description)
        TextView questionDescription;
        @BindView(R.id.question_optional)
        TextView questionOptional;
        @BindView(R.id.question_options)
        ImageView questionOptions;
        @BindView(R.id.question_like)
        ImageView questionLike;
        @BindView(R.id.question_dislike)
        ImageView questionDislike;


        public Holder(View view) {
            // Fills the six @BindView fields from the given view; each id must exist in the
            // inflated layout.
            ButterKnife.bind(this, view);
        }
    }
}
