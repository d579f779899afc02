/*
 * Holds the views of one RecyclerView row: a plain image, a circular image, an icon layout, and
 * title, date and description texts. The constructor only passes the row view to
 * RecyclerView.ViewHolder; AdapterTT$ViewHolder_ViewBinding fills the fields.
 */
package com.valtevel.woworker.ui.wall;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.customviews.TextViewCF;

import de.hdodenhof.circleimageview.CircleImageView;

public class AdapterTT$ViewHolder extends RecyclerView.ViewHolder {
  @BindView(R.id.image)
  public ImageView image;

  @BindView(R.id.image_circle)
  public CircleImageView imageCircle;

  @BindView(R.id.layoutIcon)
  public LinearLayout layoutIcon;

  @BindView(R.id.title)
  public TextViewCF title;

  @BindView(R.id.date)
  public TextViewCF date;

  @BindView(R.id.description)
  public TextViewCF description;

  protected AdapterTT$ViewHolder(View itemView) {
    super(itemView);
  }
}
