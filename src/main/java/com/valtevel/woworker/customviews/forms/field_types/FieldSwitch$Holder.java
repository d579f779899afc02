/*
 * Holds a single SwitchCF bound by Butter Knife from its id.
 */
package com.valtevel.woworker.customviews.forms.field_types;

import butterknife.BindView;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.customviews.SwitchCF;

public class FieldSwitch$Holder {
    @BindView(R.id.field_switch) SwitchCF fieldSwitch;
}
