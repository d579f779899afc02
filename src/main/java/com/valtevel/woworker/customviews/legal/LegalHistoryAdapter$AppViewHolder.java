/*
 * Row holder for a legal history list, exposing a container and two text views that the matching
 * ViewBinding class assigns from the row layout.
 */
package com.valtevel.woworker.customviews.legal;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.customviews.TextViewCF;

public class LegalHistoryAdapter$AppViewHolder extends RecyclerView.ViewHolder
{
  @BindView(R.id.legal_container)
  LinearLayout legalContainer;
  
  @BindView(R.id.legal_title)
  TextViewCF legalTitle;
  
  @BindView(R.id.legal_view_more)
  TextViewCF legalViewMore;
  
  protected LegalHistoryAdapter$AppViewHolder()
  {
    super(null);
  }
}
