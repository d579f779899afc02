/*
 * Binds and releases the arrow and status child views of a LegalResponseView.
 */
package com.valtevel.woworker.customviews.legal;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.customviews.TextViewCF;

public class LegalResponseView_ViewBinding
  implements Unbinder
{
  private LegalResponseView target;
  
  public LegalResponseView_ViewBinding(LegalResponseView view)
  {
    // The one-argument form uses the view itself as the root in which the child ids are searched.
    this(view, view);
  }
  
  public LegalResponseView_ViewBinding(LegalResponseView target, View view)
  {
    this.target = target;
    // Both ids must exist under the root with matching types, or the lookup throws.
    target.legalArrow = Utils.findRequiredViewAsType(view, R.id.legal_arrow, "field 'legalArrow'", ImageView.class);
    target.legalStatus = Utils.findRequiredViewAsType(view, R.id.legal_status, "field 'legalStatus'", TextViewCF.class);
  }
  
  @Override
  public void unbind()
  {
    LegalResponseView target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    target.legalArrow = null;
    target.legalStatus = null;
  }
}
