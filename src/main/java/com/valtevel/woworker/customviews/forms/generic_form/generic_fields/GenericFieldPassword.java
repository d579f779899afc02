/*
 * Single-line form field whose typed text is masked. It reuses the parent's setup in setField and
 * then gives the edit text a password transformation.
 */
package com.valtevel.woworker.customviews.forms.generic_form.generic_fields;

import android.content.Context;
import android.text.method.PasswordTransformationMethod;

import com.valtevel.woworker.beans.GenericField;
import com.valtevel.woworker.customviews.forms.generic_form.GenericSectionListener;
import com.valtevel.woworker.customviews.forms.generic_form.GenericSectionView;

public class GenericFieldPassword extends GenericFieldSingleLine {

    public GenericFieldPassword(Context context, GenericSectionListener genericSectionListener, GenericSectionView parent) {
        super(context, genericSectionListener, parent);
    }

    @Override
    public void setField(GenericField genericField) {

        // The mask is set after the parent's setup has finished, so the password transformation is
        // the last one applied to the edit text.
        super.setField(genericField);
        holder.fieldEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }
}
