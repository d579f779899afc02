/*
 * Holds the views of an IBAN layout: title, error text, a MaskedEditText and an ImageView with id
 * show_iban, all bound by Butter Knife.
 */
package com.valtevel.woworker.customviews.forms.field_types;

import android.widget.ImageView;
import android.widget.TextView;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import butterknife.BindView;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.customviews.TextViewCF;

public class FieldIBAN$Holder {

    @BindView(R.id.field_title)
    TextView fieldTitle;
    @BindView(R.id.field_error)
    TextViewCF fieldError;
    @BindView(R.id.field_edit_text)
    MaskedEditText fieldEditText;
    @BindView(R.id.show_iban)
    ImageView showIban;

}
