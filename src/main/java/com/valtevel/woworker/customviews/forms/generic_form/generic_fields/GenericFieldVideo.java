/*
 * Form field that collects a video through an AddPhotoView, inflated from the image-field layout.
 * The constructor inflates the layout and binds the holder. setField must be called before the
 * answer methods: it stores the field definition and sets the picker to take videos only, up to
 * the field's maximum. The answer is read directly from the picker. hasAnswer checks that a video
 * path is present, and getFieldAnswer pairs that path with the field id.
 */
package com.valtevel.woworker.customviews.forms.generic_form.generic_fields;

import android.content.Context;
import android.text.TextUtils;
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

import obfuscation.strings.runtime.StringDecryptor;

import java.util.ArrayList;

public class GenericFieldVideo extends LinearLayout implements GenericFieldView {

    private GenericField genericField;
    /**
     * The holder is built once in the constructor, so the picker view is ready for every later
     * call.
     */
    private final Holder holder;

    public GenericFieldVideo(Context context, GenericSectionListener genericSectionListener, GenericSectionView parent) {
        super(context);
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(StringDecryptor.decrypt(-6526406076457313878L));
        // Because this view is passed as the root, the layout's views become its children, and the
        // holder binds against them.
        View view = layoutInflater.inflate(R.layout.generic_field_image, this);
        this.holder = new Holder(view);
    }

    @Override
    public boolean hasAnswer() {
        return !TextUtils.isEmpty(holder.addPhotoView.getVideo());
    }

    @Override
    public void clearAnswer() {

    }

    @Override
    public void setField(GenericField genericField) {
        this.genericField = genericField;

        // Sets up the picker for this field: the limit comes from the field definition, images are
        // turned off and videos on. Delivery type 1 is passed as it stands.
        holder.addPhotoView.setAlwaysVisible(true);
        holder.addPhotoView.setMaxImages(genericField.getMax());
        holder.addPhotoView.refreshImages();
        holder.addPhotoView.setActiveImages(false);
        holder.addPhotoView.setActiveVideos(true);
        holder.addPhotoView.setDeliveryType(1);
    }

    @Override
    public void setAnswer(GenericFieldAnswer genericFieldAnswer) {

    }

    @Override
    public GenericField getField() {
        return genericField;
    }

    @Override
    public GenericFieldAnswer getFieldAnswer() {

        // A new answer is built on each call. If setField has not run, genericField is still null
        // and this line throws NullPointerException.
        GenericFieldAnswer genericFieldAnswer = new GenericFieldAnswer();
        genericFieldAnswer.setFieldId(this.genericField.getId());
        genericFieldAnswer.setFilename(holder.addPhotoView.getVideo());

        return genericFieldAnswer;
    }

    @Override
    public ArrayList<GenericFieldAnswer> getFieldAnswers() {
        return null;
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public String getError() {
        return null;
    }

    @Override
    public void setRemovable(boolean removable) {
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * ButterKnife fills addPhotoView through GenericFieldVideo$Holder_ViewBinding when the holder
     * is constructed.
     */
    public class Holder {

        @BindView(R.id.addPhotoView) AddPhotoView addPhotoView;

        public Holder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
