/*
 * Form field view that collects photos through an embedded AddPhotoView. setField stores the field
 * and sets up the picker for images only, with the field's maximum count. getFieldAnswers then
 * turns the chosen paths into one answer per image. isValid is always true, and hasAnswer only
 * checks that at least one image has been chosen.
 */
package com.valtevel.woworker.customviews.forms.generic_form.generic_fields;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.beans.GenericField;
import com.valtevel.woworker.beans.GenericFieldAnswer;
import com.valtevel.woworker.customviews.forms.generic_form.GenericFieldView;
import com.valtevel.woworker.customviews.forms.generic_form.GenericSectionListener;
import com.valtevel.woworker.customviews.forms.generic_form.GenericSectionView;
import com.valtevel.woworker.customviews.story.AddPhotoView;

import java.util.ArrayList;

import strings.obfuscation.decoder.StringDecryptor;

public class GenericFieldImage extends LinearLayout implements GenericFieldView {

    private final Holder holder;
    private GenericField genericField;

    public GenericFieldImage(Context context, GenericSectionListener host, GenericSectionView section) {
        super(context);
        LayoutInflater inflater =
                (LayoutInflater) getContext().getSystemService(StringDecryptor.decrypt(-6526405290478298710L));
        // Inflates generic_field_image into this view and binds the AddPhotoView from it.
        View view = inflater.inflate(R.layout.generic_field_image, this);
        holder = new Holder(view);
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public boolean hasAnswer() {
        return holder.addPhotoView.getImages().size() > 0;
    }

    @Override
    public void setRemovable(boolean isRemovable) {

    }

    @Override
    public void setField(GenericField field) {
        this.genericField = field;
        holder.addPhotoView.setAlwaysVisible(true);
        holder.addPhotoView.setMaxImages(field.getMax());
        holder.addPhotoView.refreshImages();
        // Images are turned on and videos off, so the view accepts photos only, up to the limit
        // from field.getMax().
        holder.addPhotoView.setActiveImages(true);
        holder.addPhotoView.setActiveVideos(false);
        holder.addPhotoView.setDeliveryType(1);
    }

    @Override
    public void clearAnswer() {

    }

    @Override
    public ArrayList<GenericFieldAnswer> getFieldAnswers() {
        // Each path yields one answer holding the field id and the path as filename, with no value
        // set. No images gives an empty list, never null. With images present, setField must have
        // run, because genericField is read for each one.
        ArrayList<String> images = holder.addPhotoView.getImages();

        ArrayList<GenericFieldAnswer> answers = new ArrayList<>();
        for (String imagePath : images) {
            GenericFieldAnswer answer = new GenericFieldAnswer();
            answer.setFieldId(genericField.getId());
            answer.setFilename(imagePath);

            answers.add(answer);
        }

        return answers;
    }

    @Override
    public GenericField getField() {
        return genericField;
    }

    @Override
    public GenericFieldAnswer getFieldAnswer() {
        // Returns null; this field reports answers only as a list through getFieldAnswers.
        return null;
    }

    @Override
    public String getError() {
        return null;
    }

    @Override
    public void setAnswer(GenericFieldAnswer answer) {

    }

    @Override
    public View getView() {
        return this;
    }

    public class Holder {
        @BindView(R.id.addPhotoView)
        AddPhotoView addPhotoView;

        public Holder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
