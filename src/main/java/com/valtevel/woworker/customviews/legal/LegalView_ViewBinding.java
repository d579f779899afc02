/*
 * Assigns the six bound fields of a LegalView from views found by id and clears them on unbind;
 * ButterKnife.bind in LegalView reaches this class by its name.
 */
package com.valtevel.woworker.customviews.legal;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.customviews.TextViewCF;

public class LegalView_ViewBinding
  implements Unbinder
{
  private LegalView target;
  
  public LegalView_ViewBinding(LegalView view)
  {
    // With one argument the LegalView is both target and search root, matching how its layout is
    // inflated into itself.
    this(view, view);
  }
  
  public LegalView_ViewBinding(LegalView target, View view)
  {
    this.target = target;
    target.legalTitle = Utils.findRequiredViewAsType(view, R.id.legal_title, "field 'legalTitle'", TextView.class);
    target.legalText = Utils.findRequiredViewAsType(view, R.id.legal_text, "field 'legalText'", TextView.class);
    target.legalQuestion = Utils.findRequiredViewAsType(view, R.id.legal_question, "field 'legalQuestion'", CheckBox.class);
    target.layoutButton = Utils.findRequiredViewAsType(view, R.id.layout_button, "field 'layoutButton'", RelativeLayout.class);
    target.legalButton = Utils.findRequiredViewAsType(view, R.id.legal_button, "field 'legalButton'", TextViewCF.class);
    // The field buttonContainer is bound to the id gradient; this lookup throws if that id is
    // absent or is not a LinearLayout.
    target.buttonContainer = Utils.findRequiredViewAsType(view, R.id.gradient, "field 'buttonContainer'", LinearLayout.class);
  }
  
  @Override
  public void unbind()
  {
    LegalView target = this.target;
    // Unbinding twice throws, because the first call sets target to null before clearing the
    // fields.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    target.legalTitle = null;
    target.legalText = null;
    target.legalQuestion = null;
    target.layoutButton = null;
    target.legalButton = null;
    target.buttonContainer = null;
  }
}
