/*
 * Assigns the holder's three annotated fields from views found by id inside a row, and clears them
 * again on unbind.
 */
package com.valtevel.woworker.customviews.legal;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.customviews.TextViewCF;

public class LegalHistoryAdapter$AppViewHolder_ViewBinding
  implements Unbinder
{
  private LegalHistoryAdapter$AppViewHolder target;
  
  public LegalHistoryAdapter$AppViewHolder_ViewBinding(LegalHistoryAdapter$AppViewHolder target, View view)
  {
    this.target = target;
    // Each lookup throws if the id is missing or the view has another type, so the row layout must
    // contain all three ids with these classes.
    target.legalTitle = Utils.findRequiredViewAsType(view, R.id.legal_title, "field 'legalTitle'", TextViewCF.class);
    target.legalContainer = Utils.findRequiredViewAsType(view, R.id.legal_container, "field 'legalContainer'", LinearLayout.class);
    target.legalViewMore = Utils.findRequiredViewAsType(view, R.id.legal_view_more, "field 'legalViewMore'", TextViewCF.class);
  }
  
  @Override
  public void unbind()
  {
    LegalHistoryAdapter$AppViewHolder target = this.target;
    // Unbind works once: target is set to null before the fields are cleared, so a second call
    // throws instead of clearing again.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    target.legalTitle = null;
    target.legalContainer = null;
    target.legalViewMore = null;
  }
}
