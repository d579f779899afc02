/*
 * Shows a single-choice form field. setField stores the field and adds one radio button per option
 * to the inflated group, using each option's id as the button's view id. The answer is the checked
 * button's id as a string, read from the group on every call. setAnswer checks the button whose id
 * matches a stored value. The listener and section passed to the constructor are not kept.
 */
package com.valtevel.woworker.customviews.forms.generic_form.generic_fields;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.beans.GenericField;
import com.valtevel.woworker.beans.GenericFieldAnswer;
import com.valtevel.woworker.customviews.forms.generic_form.GenericSectionView;
import com.valtevel.woworker.customviews.forms.generic_form.GenericFieldView;
import com.valtevel.woworker.customviews.forms.generic_form.GenericSectionListener;
import com.valtevel.woworker.utils.WorkerUtils;
import com.valtevel.woworker.utils.AppUtils;

import java.util.ArrayList;

public class GenericFieldRadioButtons extends LinearLayout implements GenericFieldView {

    public class Holder {
        @BindView(R.id.radio_group)
        RadioGroup radioGroup;

        public Holder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private final Holder holder;

    /**
     * Stays null until setField runs; getFieldAnswer reads its id.
     */
    private GenericField field;

    public GenericFieldRadioButtons(Context context, GenericSectionListener formListener, GenericSectionView section) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.generic_field_radio_button, this);
        holder = new Holder(view);
    }

    /**
     * The option's id becomes the button's view id. That link is what lets getFieldAnswer and
     * setAnswer move between a checked button and an option. Nothing is removed first, so calling
     * setField again adds a second set of buttons.
     */
    private void addOptions(ArrayList<GenericField> options) {
        for (GenericField option : options) {
            final RadioButton radioButton = new RadioButton(getContext());
            radioButton.setText(option.getName());
            radioButton.setId(option.getId());
            // Sizes are converted from dp with AppUtils: each button is at least 40dp tall with
            // 4dp above and below, and the text is 15sp.
            radioButton.setMinHeight(AppUtils.dpToPx(40));
            radioButton.setTextColor(getResources().getColor(R.color.text_normal));
            radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
            // The params must be set before the cast on the next line, which then finds
            // LinearLayout params to put the margins on.
            radioButton.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            ((LayoutParams) radioButton.getLayoutParams()).setMargins(0, AppUtils.dpToPx(4), 0, AppUtils.dpToPx(4));
            WorkerUtils.tintRadioButton(radioButton);
            holder.radioGroup.addView(radioButton);
        }
    }

    @Override
    public boolean isValid() {
        // Valid and answered both mean that getFieldAnswer produced a non-empty value, which here
        // means a checked button with a positive id.
        return !TextUtils.isEmpty(getFieldAnswer().getValue());
    }

    @Override
    public boolean hasAnswer() {
        return !TextUtils.isEmpty(getFieldAnswer().getValue());
    }

    @Override
    public void setRemovable(boolean removable) {

    }

    @Override
    public void setField(GenericField field) {
        this.field = field;
        addOptions(field.getOptions());
    }

    @Override
    public void clearAnswer() {

    }

    @Override
    public ArrayList<GenericFieldAnswer> getFieldAnswers() {
        return null;
    }

    @Override
    public GenericField getField() {
        return field;
    }

    @Override
    public GenericFieldAnswer getFieldAnswer() {
        String answerValue = "";
        // getCheckedRadioButtonId returns -1 when nothing is checked, so only positive ids count,
        // and an option whose id is 0 or negative reads as no answer. Example: with button 17
        // checked the value is "17"; with none checked it is "".
        int selectedId = holder.radioGroup.getCheckedRadioButtonId();
        if (selectedId > 0) {
            answerValue = String.valueOf(selectedId);
        }
        GenericFieldAnswer answer = new GenericFieldAnswer();
        answer.setFieldId(field.getId());
        answer.setValue(answerValue);
        return answer;
    }

    @Override
    public void setAnswer(GenericFieldAnswer answer) {
        RadioButton rb = null;
        try {
            // The stored value is parsed as a view id and looked up inside the group. A
            // non-numeric or null value throws NumberFormatException, which is printed and
            // ignored. A number with no matching button leaves the current check unchanged.
            rb = holder.radioGroup.findViewById(Integer.parseInt(answer.getValue()));
            if (rb != null) {
                rb.setChecked(true);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getError() {
        return null;
    }

    @Override
    public View getView() {
        return this;
    }
}
