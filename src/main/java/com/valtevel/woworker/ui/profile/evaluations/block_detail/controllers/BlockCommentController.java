/*
 * Shows the evaluator's comment for one block, reusing the period comment layout with its
 * separator and evaluated-person section hidden. The comment text and its formatted date are set
 * once, at construction. Tapping the evaluator area opens the comment dialog only when every edit
 * condition holds; otherwise no click listener is attached and the area is read-only.
 */
package com.valtevel.woworker.ui.profile.evaluations.block_detail.controllers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.beans.PeriodBlock;
import com.valtevel.woworker.beans.UserPeriodComplete;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.ui.profile.evaluations.block_detail.BlockDetailActions;
import com.valtevel.woworker.utils.DateUtils;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.LanguageManager;

import protection.strings.decoding.StringDecryptor;

public class BlockCommentController extends LinearLayout {

  @BindView(R.id.separator) FrameLayout separator;
  @BindView(R.id.title_block_comments) TextViewCF titleBlockComments;
  @BindView(R.id.layout_evaluator) LinearLayout layoutEvaluator;
  @BindView(R.id.layout_evaluated) LinearLayout layoutEvaluated;
  @BindView(R.id.comment_evaluator) TextView commentEvaluator;
  @BindView(R.id.comment_evaluated) TextView commentEvaluated;
  @BindView(R.id.user_evaluator) TextView userEvaluator;
  @BindView(R.id.user_evaluated) TextView userEvaluated;
  private Context context;
  private UserPeriodComplete userPeriod;
  private PeriodBlock periodBlock;
  private int evaluationType;
  private BlockDetailActions presenter;

  public BlockCommentController(Context context, UserPeriodComplete userPeriod,
      PeriodBlock periodBlock, int evaluationType, BlockDetailActions presenter) {
    super(context);
    this.context = context;
    this.userPeriod = userPeriod;
    this.periodBlock = periodBlock;
    this.evaluationType = evaluationType;
    this.presenter = presenter;
    setupView();
  }

  /**
   * As in the buttons controller, the layout must be inflated into this view and bound before any
   * field is accessed.
   */
  private void setupView() {
    View itemView = ((LayoutInflater) getContext().getSystemService(
        StringDecryptor.decrypt(-6526471729327400534L)))
        .inflate(R.layout.period_comments_item, this);
    ButterKnife.bind(itemView);
    separator.setVisibility(View.GONE);
    layoutEvaluated.setVisibility(View.GONE);
    titleBlockComments.setText(
        LanguageManager.getString(StringDecryptor.decrypt(-6526471798046877270L)));
    commentEvaluator.setText(periodBlock.getComment());
    // The date line goes into the userEvaluator view, formatted with a pattern passed to
    // DateUtils.
    userEvaluator.setText(DateUtils.formatDate(periodBlock.getCommentDate(),
        StringDecryptor.decrypt(-6526471862471386710L)));

    // All four conditions must hold: type 207, the block allows comments, the DateUtils day-range
    // check on the result start and finish dates passes, and the period state is 1 or 3. For
    // example, state 2 leaves the comment read-only even inside the dates.
    if (evaluationType == 207
        && periodBlock.getCanComment() == 1
        && DateUtils.isWithinDayRange(userPeriod.getDateStartResultDate(),
        userPeriod.getDateFinishResultDate())
        && (userPeriod.getState() == 1
        || userPeriod.getState() == 3)) {
      layoutEvaluator.setOnClickListener(new OnClickListener() {
        @Override public void onClick(View v) {
          // The dialog is seeded with the text currently shown, not with periodBlock's comment,
          // and gets the presenter plus the block id and questions; here the flag is true, while
          // the buttons controller passes false.
          DialogHelper.showBlockQuestionDialog((BaseActivity) context,
              true,
              commentEvaluator.getText().toString(),
              LanguageManager.getString(StringDecryptor.decrypt(-6526471587593479766L)),
              LanguageManager.getString(StringDecryptor.decrypt(-6526471609068316246L)),
              LanguageManager.getString(StringDecryptor.decrypt(-6526471707852564054L)),
              presenter,
              periodBlock.getId(),
              periodBlock.getBlockQuestions());
        }
      });
    }
  }
}
