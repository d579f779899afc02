/*
 * Row widget showing a legal response status text and an arrow image, with both views assigned
 * through LegalResponseView_ViewBinding.
 */
package com.valtevel.woworker.customviews.legal;

import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.customviews.TextViewCF;

public class LegalResponseView
  extends LinearLayout
{
  @BindView(R.id.legal_arrow)
  ImageView legalArrow;
  
  @BindView(R.id.legal_status)
  TextViewCF legalStatus;
  
  protected LegalResponseView()
  {
    super(null);
  }
}
