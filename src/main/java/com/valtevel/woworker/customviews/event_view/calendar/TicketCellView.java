/*
 * Displays one ticket-calendar cell from the same layout as CellView, with the same highlighted,
 * weekend and plain looks, plus an availability flag: unavailable days get their text at half
 * alpha in each look while the background is unchanged. showDimmedDay always uses half-alpha
 * colorNormal. setColor must come before the show calls, since the color is read when the cell is
 * styled.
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

public class TicketCellView extends LinearLayout {
  private AppViewHolder viewHolder;
  /**
   * Background of the highlighted day and text color of weekends; starts as the app's primary
   * color.
   */
  private int highlightColor = WorkerUtils.primaryColor;

  public TicketCellView(Context context) {
    super(context);

    initView();
  }

  private void initView() {
    View view = ((LayoutInflater) getContext()
      .getSystemService(StringDecryptor.decrypt(-6526444911551604310L))).inflate(R.layout.cell_view,
      this);

    viewHolder = new AppViewHolder(view);
  }

  /**
   * Halves the alpha of the given color for days that cannot be picked; available days keep it as
   * is.
   */
  private void applyTextColor(boolean available, int color) {
    if (!available) {
      viewHolder.text.setTextColor(WorkerUtils.withAlpha(color, 0.5f));
    } else {
      viewHolder.text.setTextColor(color);
    }
  }

  public void showDay(int day, boolean ball, int color, boolean weekend, boolean highlight, int colorNormal,
                      boolean available) {
    viewHolder.text.setText(String.valueOf(day));

    // A highlighted but unavailable day shows half-transparent white text on the highlightColor
    // background.
    if (highlight) {
      applyTextColor(available, getContext().getResources().getColor(R.color.text_white));
      viewHolder.text.getBackground().setColorFilter(highlightColor, PorterDuff.Mode.SRC_ATOP);
    } else if (weekend) {
      applyTextColor(available, highlightColor);
      viewHolder.text.getBackground().setColorFilter(getContext()
        .getResources()
        .getColor(R.color.text_white), PorterDuff.Mode.SRC_ATOP);
    } else {
      applyTextColor(available, colorNormal);
      viewHolder.text.getBackground().setColorFilter(getContext()
        .getResources()
        .getColor(R.color.text_white), PorterDuff.Mode.SRC_ATOP);
    }

    // CalendarEvents always passes false here, so ticket cells show no dot.
    if (ball) {
      viewHolder.ball.setVisibility(VISIBLE);
      viewHolder.ball.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    } else {
      viewHolder.ball.setVisibility(GONE);
    }
  }

  public void showDimmedDay(int day, boolean ball, int color, int colorNormal) {
    viewHolder.text.setText(String.valueOf(day));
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
