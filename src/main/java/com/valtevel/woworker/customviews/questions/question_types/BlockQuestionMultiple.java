/*
 * Shows one multiple-choice question as a row of tinted circles, one per block option, and records
 * the tapped circle's option id on the BlockQuestion. fill must run first: it stores the question
 * and listener, sets the title, description and optional label, and builds the circle views, whose
 * view ids are the option ids. selectOption, resetOptions and setValueResponse then walk those
 * same children and match them by id. For editable custom questions an options icon opens a popup
 * whose edit and delete entries are passed to the BlockDetailActions listener.
 */
package com.valtevel.woworker.customviews.questions.question_types;

import android.content.Context;
import android.graphics.Color;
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
import com.valtevel.woworker.beans.BlockOption;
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

import app.strings.decoder.StringDecryptor;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class BlockQuestionMultiple extends LinearLayout implements BlockQuestionView
{
    private Holder holder;
    private BlockQuestion question;
    private BlockDetailActions listener;
    private Context context;

    /**
     * ButterKnife.bind looks up the binding generated for this type and fills these fields from
     * the inflated layout.
     */
    public class Holder
    {
        @BindView(R.id.question_title) TextView questionTitle;
        @BindView(R.id.question_description) TextView questionDescription;
        @BindView(R.id.question_optional) TextView questionOptional;
        @BindView(R.id.question_options) ImageView questionOptions;
        @BindView(R.id.container_options) LinearLayout containerOptions;

        public Holder(View v)
        {
            ButterKnife.bind(this, v);
        }
    }

    public BlockQuestionMultiple(Context context)
    {
        super(context);

        View rootView = ((LayoutInflater) getContext().getSystemService(StringDecryptor.decode(-6526412647757276758L))).inflate(R.layout.block_question_multiple, this);

        this.context = context;
        holder = new Holder(rootView);
    }

    /**
     * Makes option the only lit circle, or clears the choice when it is tapped twice. Example with
     * circles 3, 5 and 7 and nothing selected: tapping 5 stores 5, draws 5 on at full alpha and
     * draws 3 and 7 off at 0.5. Tapping 5 again stores -1, and resetOptions then redraws all three
     * off at full alpha.
     */
    private void selectOption(ImageView option)
    {
        boolean reset = false;

        for(int i=0; i< holder.containerOptions.getChildCount(); i++)
        {
            // The cast assumes every child of the container is an ImageView, like the ones fill
            // adds.
            ImageView child = (ImageView) holder.containerOptions.getChildAt(i);

            if(child.getId() == option.getId())
            {
                // Tapping the already selected option clears the selection
                if(question.getSelectedOptionId() == option.getId())
                {
                    question.setSelectedOptionId(-1);
                    reset = true;
                }
                else
                {
                    question.setSelectedOptionId(option.getId());
                    child.setImageDrawable(context.getResources().getDrawable(R.drawable.evaluations_icon_circle_on));
                    child.setAlpha(1.0f);
                }
            }
            else
            {
                child.setImageDrawable(context.getResources().getDrawable(R.drawable.evaluations_icon_circle_off));
                child.setAlpha(0.5f);
            }
        }

        // The reset runs after the loop so it overrides the dimmed look the loop gave the other
        // circles.
        if(reset)
            resetOptions();
    }

    /**
     * The LinkedHashMap keeps insertion order, so the list, and the popup built from it, shows
     * edit first and delete second.
     */
    private ArrayList<Object> getQuestionOptions()
    {
        final int OPTION_EDIT = 1;
        final int OPTION_DELETE = 2;

        LinkedHashMap<Integer, PopupOption> options = new LinkedHashMap<Integer, PopupOption>();
        options.put(OPTION_EDIT, new PopupOption(OPTION_EDIT, LanguageManager.getString(StringDecryptor.decode(-6526412776606295638L)), R.drawable.edit_icon, WorkerUtils.primaryColor));
        options.put(OPTION_DELETE, new PopupOption(OPTION_DELETE, LanguageManager.getString(StringDecryptor.decode(-6526412798081132118L)), R.drawable.wow_icon_delete, R.color.survey_finished));

        ArrayList<Object> options_list = new ArrayList<>();
        for(int key : options.keySet())
        {
            options_list.add(options.get(key));
        }

        return options_list;
    }

    public void showOptionsPopup(View v, BlockQuestion question)
    {
        ArrayList<Object> options = new ArrayList<>();
        options.addAll(getQuestionOptions());

        // The click handler uses the question parameter, so the action targets the question passed
        // in here, not whatever the field holds later.
        DialogHelper.showPopupList((BaseActivity)context, v, options, StringDecryptor.decode(-6526412772311328342L), 150, false, new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                Object option = options.get(position);

                if(option instanceof PopupOption)
                {
                    PopupOption p = (PopupOption) option;
                    // Cases 1 and 2 equal OPTION_EDIT and OPTION_DELETE from getQuestionOptions;
                    // any other type is ignored.
                    switch(p.getType())
                    {
                        case 1:
                            // listener is set only by fill, so this popup must not be shown before
                            // fill has run.
                            listener.editQuestion(question);
                            break;
                        case 2:
                            listener.confirmDeleteQuestion(question);
                            break;
                    }
                }
            }
        });
    }

    /**
     * Draws every circle unselected and fully opaque; it is called only after a selection is
     * cleared.
     */
    private void resetOptions()
    {
        for(int i=0; i< holder.containerOptions.getChildCount(); i++)
        {
            ImageView child = (ImageView) holder.containerOptions.getChildAt(i);

            child.setImageDrawable(context.getResources().getDrawable(R.drawable.evaluations_icon_circle_off));
            child.setAlpha(1.0f);
        }
    }

    public BlockQuestion getQuestion()
    {
        return question;
    }

    @Override
    public void fill(UserPeriodComplete userPeriodComplete, final PeriodBlock block, final BlockQuestion question, final int action, BlockDetailActions listener)
    {
        this.question = question;
        this.listener = listener;

        holder.questionTitle.setText(question.getTitle());

        // An empty or null description hides its view instead of leaving a blank line.
        if(!TextUtils.isEmpty(question.getDescription()))
        {
            holder.questionDescription.setVisibility(VISIBLE);
            holder.questionDescription.setText(question.getDescription());
        }
        else
        {
            holder.questionDescription.setVisibility(GONE);
        }

        if(question.isOptional())
        {
            holder.questionOptional.setVisibility(VISIBLE);
            // The label is the localized word placed between fixed text before and after it.
            holder.questionOptional.setText(StringDecryptor.decode(-6526412716476753494L) + LanguageManager.getString(StringDecryptor.decode(-6526412725066688086L)) + StringDecryptor.decode(-6526412763721393750L));
        }
        else
        {
            holder.questionOptional.setVisibility(GONE);
        }

        // The options icon is made visible and wired only when action is 207, the block allows
        // editing and the question is custom; otherwise its visibility is left as the layout sets
        // it.
        if(action == 207 && block.getCanEdit() == 1 && question.isCustom())
        {
            holder.questionOptions.setVisibility(VISIBLE);
            holder.questionOptions.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    showOptionsPopup(holder.questionOptions, question);
                }
            });
        }

        for(BlockOption option : block.getBlockOptions())
        {
            final ImageView imgView = new ImageView(context);
            // Using the option id as the view id lets later calls match a circle to a stored
            // selection by comparing ids.
            imgView.setId(option.getId());
            imgView.setImageResource(R.drawable.evaluations_icon_circle_off);
            // Color.parseColor throws IllegalArgumentException on a colour string it cannot parse;
            // SRC_ATOP tints the drawn circle with the option colour.
            imgView.setColorFilter(Color.parseColor(option.getColor()), PorterDuff.Mode.SRC_ATOP);
            imgView.setAlpha(0.5f);
            imgView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

            // Circles start at full alpha and become tappable only when action is 207, the current
            // time lies between the period's result start and finish dates, and the period state
            // is 1 or 3. Otherwise they stay dimmed and read-only.
            if(action == 207 && DateUtils.isNowBetween(userPeriodComplete.getDateStartResultDate(), userPeriodComplete.getDateFinishResultDate()) && (userPeriodComplete.getState() == 1 || userPeriodComplete.getState() == 3))
            {
                highlightOption(imgView);

                imgView.setOnClickListener(new OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        selectOption(imgView);
                    }
                });
            }

            holder.containerOptions.addView(imgView);
        }
    }

    public void highlightOption(ImageView option)
    {
        option.setAlpha(1.0f);
    }

    @Override
    public void setValueResponse(int selectedOption)
    {
        for(int i=0; i< holder.containerOptions.getChildCount(); i++)
        {
            ImageView child = (ImageView) holder.containerOptions.getChildAt(i);

            if(child.getId() == selectedOption)
            {
                child.setImageDrawable(context.getResources().getDrawable(R.drawable.evaluations_icon_circle_on));
                child.setAlpha(1.0f);
            }
            else
            {
                child.setAlpha(0.5f);
            }
        }
    }

    @Override
    public View getView()
    {
        return this;
    }
}
