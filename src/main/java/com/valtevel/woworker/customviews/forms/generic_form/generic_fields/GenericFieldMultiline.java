/*
 * Shows one free-text form field as a LinearLayout that inflates its own layout, colors its edit
 * box with the form's color and reports the typed text as an answer. The section listener supplies
 * the color. When the delete icon is tapped, the listener receives the owning section and this
 * view. setField must run before getFieldAnswer, isValid or hasAnswer, because each answer carries
 * the field's id. The answer is not stored; every call builds it again from the edit box.
 */
package com.valtevel.woworker.customviews.forms.generic_form.generic_fields;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.beans.GenericField;
import com.valtevel.woworker.beans.GenericFieldAnswer;
import com.valtevel.woworker.customviews.forms.generic_form.GenericSectionView;
import com.valtevel.woworker.customviews.forms.generic_form.GenericFieldView;
import com.valtevel.woworker.customviews.forms.generic_form.GenericSectionListener;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.WorkerUtils;
import stringcrypt.runtime.decoder.StringDecryptor;

import java.util.ArrayList;

public class GenericFieldMultiline extends LinearLayout implements GenericFieldView {

    /**
     * ButterKnife fills both views in this constructor through the generated binding class, by
     * matching the ids in the annotations against the inflated layout.
     */
    public class Holder {
        @BindView(R.id.icon_delete)
        ImageView  iconDelete;
        @BindView(R.id.field_edit_text)
        EditText   fieldEditText;

        public Holder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private final Holder holder;
    private final GenericSectionListener formListener;
    private final GenericSectionView section;

    /**
     * Stays null until setField runs; getFieldAnswer reads its id.
     */
    private GenericField field;

    public GenericFieldMultiline(Context context, GenericSectionListener formListener, GenericSectionView section) {
        super(context);
        this.formListener = formListener;
        this.section = section;

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(StringDecryptor.decrypt(-6526406145176790614L));
        // Because this layout is passed as the root, the inflated views are attached to it and the
        // returned view is this layout itself, so the holder binds against its children.
        View view = inflater.inflate(R.layout.generic_field_multiline, this);
        holder = new Holder(view);
    }

    @Override
    public boolean isValid() {
        return !TextUtils.isEmpty(getFieldAnswer().getValue());
    }

    @Override
    public boolean hasAnswer() {
        return !TextUtils.isEmpty(getFieldAnswer().getValue());
    }

    @Override
    public void setRemovable(boolean removable) {
        // When removable, the hint is replaced with a composed one and the delete icon is shown.
        // When not, only the icon is hidden, and the hint from setField stays.
        if (removable) {
            holder.fieldEditText.setHint(StringDecryptor.decrypt(-6526406329860384342L) + LanguageManager.getString(StringDecryptor.decrypt(-6526406338450318934L)) + StringDecryptor.decrypt(-6526406377105024598L));
            holder.iconDelete.setVisibility(View.VISIBLE);
        } else {
            holder.iconDelete.setVisibility(View.GONE);
        }
    }

    @Override
    public void setField(GenericField field) {
        this.field = field;
        // The highlight color comes from the listener each time setField runs. The hint is a
        // localized string placed between two fixed pieces.
        WorkerUtils.styleEditTextWithHighlight(holder.fieldEditText, formListener.getViewColor());
        holder.fieldEditText.setHint(StringDecryptor.decrypt(-6526406213896267350L) + LanguageManager.getString(StringDecryptor.decrypt(-6526406222486201942L)) + StringDecryptor.decrypt(-6526406265435874902L));
        holder.iconDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removal is left to the listener, which receives the section and this view.
                formListener.onRemoveField(section, GenericFieldMultiline.this);
            }
        });
    }

    @Override
    public void clearAnswer() {
        // Moves focus into the edit box and asks the input method to show the keyboard, with an
        // implicit request. The existing text is kept.
        holder.fieldEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(StringDecryptor.decrypt(-6526406274025809494L));
        imm.showSoftInput(holder.fieldEditText, InputMethodManager.SHOW_IMPLICIT);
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
        // A new answer is built on every call, so the caller gets a snapshot of the text. Later
        // edits to that object do not reach the view.
        GenericFieldAnswer answer = new GenericFieldAnswer();
        answer.setFieldId(field.getId());
        answer.setValue(holder.fieldEditText.getText().toString());
        return answer;
    }

    @Override
    public void setAnswer(GenericFieldAnswer answer) {
        // Only the value is copied into the edit box. The answer's field id is not compared with
        // this field.
        holder.fieldEditText.setText(answer.getValue());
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
