/*
 * Displays one square story-calendar cell: a day number over a tinted background and an optional
 * colored dot. showDay picks one look in priority order, highlighted (white text on
 * highlightColor), weekend (highlightColor text on white) or plain (colorNormal on white), while
 * showDimmedDay draws adjacent-month days at half alpha. setColor must come before either show
 * call, since the color is read when the cell is styled.
 */
package com.valtevel.woworker.customviews.event_view.calendar;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.utils.WorkerUtils;

import strings.codec.runtime.StringDecryptor;

public class CellView extends LinearLayout {
  private AppViewHolder viewHolder;
  /**
   * Background of the highlighted day and text color of weekends; starts as the app's primary
   * color.
   */
  private int highlightColor = WorkerUtils.primaryColor;

  public CellView(Context context) {
    super(context);

    initView();
  }

  private void initView() {
    View view = ((LayoutInflater) getContext()
      .getSystemService(StringDecryptor.decrypt(-6526445753365194326L))).inflate(R.layout.cell_view,
      this);

    viewHolder = new AppViewHolder(view);
  }

  public void showDay(int day, boolean ball, int color, boolean weekend, boolean highlight, int colorNormal) {
    viewHolder.text.setText(String.valueOf(day));

    if (highlight) {
      viewHolder.text.setTextColor(getContext().getResources().getColor(R.color.text_white));
      viewHolder.text.getBackground().setColorFilter(highlightColor, PorterDuff.Mode.SRC_ATOP);
    } else if (weekend) {
      viewHolder.text.setTextColor(highlightColor);
      viewHolder.text.getBackground().setColorFilter(getContext()
        .getResources()
        .getColor(R.color.text_white), PorterDuff.Mode.SRC_ATOP);
    } else {
      viewHolder.text.setTextColor(colorNormal);
      viewHolder.text.getBackground().setColorFilter(getContext()
        .getResources()
        .getColor(R.color.text_white), PorterDuff.Mode.SRC_ATOP);
    }

    // The color argument tints only the dot; without ball the dot is GONE and takes no space.
    if (ball) {
      viewHolder.ball.setVisibility(VISIBLE);
      viewHolder.ball.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    } else {
      viewHolder.ball.setVisibility(GONE);
    }
  }

  public void showDimmedDay(int day, boolean ball, int color, int colorNormal) {
    viewHolder.text.setText(String.valueOf(day));
    // Adjacent-month days ignore highlight and weekend and always use colorNormal at half alpha on
    // white.
    viewHolder.text.setTextColor(WorkerUtils.withAlpha(colorNormal, .5f));
    viewHolder.text.getBackground().setColorFilter(getContext()
      .getResources()
      .getColor(R.color.text_white), PorterDuff.Mode.SRC_ATOP);

    if (ball) {
      viewHolder.ball.setVisibility(VISIBLE);
      viewHolder.ball.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    } else {
      viewHolder.ball.setVisibility(GONE);
    }
  }

  public void setColor(int color) {
    this.highlightColor = color;
  }

  public class AppViewHolder {
    @BindView(R.id.number) TextView text;
    @BindView(R.id.ball) View ball;

    public AppViewHolder(View itemView) {
      ButterKnife.bind(this, itemView);
    }
  }
}
