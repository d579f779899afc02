/*
 * Builds the row of send buttons shown under an evaluation block and wires them to
 * BlockDetailActions. Setup runs in a fixed order: inflate and bind, tint, attach click listeners,
 * then choose visibility from the evaluation type, the block's edit flag and the period state.
 * Both buttons first ask hasUnsavedChanges and only show a toast when nothing changed; otherwise a
 * confirmation or comment dialog comes before the actual submit call.
 */
package com.valtevel.woworker.ui.profile.evaluations.block_detail.controllers;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.beans.PeriodBlock;
import com.valtevel.woworker.beans.UserPeriodComplete;
import com.valtevel.woworker.ui.profile.evaluations.block_detail.BlockDetailActions;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.LanguageManager;

import protection.strings.decoding.StringDecryptor;

public class BlockButtonsController extends LinearLayout {

  @BindView(R.id.send_changes) LinearLayout sendChanges;
  @BindView(R.id.send_answers) LinearLayout sendAnswers;
  private Context context;
  private UserPeriodComplete userPeriod;
  private PeriodBlock periodBlock;
  private int evaluationType;
  private BlockDetailActions presenter;

  /**
   * The block reference is stored, not read again later, so click handlers send whatever questions
   * and comment that same object holds at click time.
   */
  public BlockButtonsController(Context context, UserPeriodComplete userPeriod,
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
   * Inflating with this view as root attaches the layout and returns the controller itself, so
   * bind fills this controller's fields. The fields stay null until that call, which is why the
   * later steps follow it.
   */
  private void setupView() {
    View itemView = ((LayoutInflater) getContext().getSystemService(
        StringDecryptor.decrypt(-6526472553961121366L)))
        .inflate(R.layout.block_buttons_item, this);
    ButterKnife.bind(itemView);
    applyButtonColors();
    setupClickListeners();
    updateButtonVisibility();
  }

  private void setupClickListeners() {
    // Send changes button
    sendChanges.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        // Nothing is sent unless the state differs from the presenter's snapshot; the dialog's
        // confirm listener submits the block id and its current questions.
        if (presenter.hasUnsavedChanges()) {
          DialogHelper.showTwoButtonDialog((BaseActivity) context,
              LanguageManager.getString(StringDecryptor.decrypt(-6526471338485376598L)),
              LanguageManager.getString(StringDecryptor.decrypt(-6526471359960213078L)),
              LanguageManager.getString(StringDecryptor.decrypt(-6526471454449493590L)),
              LanguageManager.getString(StringDecryptor.decrypt(-6526471475924330070L)),
              new DialogInterface.OnClickListener() {
                @Override public void onClick(DialogInterface dialog, int which) {
                  presenter.submitChanges(
                      periodBlock.getId(), periodBlock.getBlockQuestions());
                }
              });
        } else {
          Toast.makeText(context,
              LanguageManager.getString(StringDecryptor.decrypt(-6526471505989101142L)), Toast.LENGTH_SHORT).show();
        }
      }
    });

    // Send answers button
    sendAnswers.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        // Once there are changes, there are three paths. If comments are allowed but the comment
        // is empty, the comment dialog opens and receives the presenter, block id and questions.
        // If a comment is present, or comments are not allowed, a plain confirmation is shown
        // instead.
        if (presenter.hasUnsavedChanges()) {
          if (periodBlock.getCanComment() == 1) {
            // TextUtils.isEmpty treats both null and an empty string as empty.
            if (TextUtils.isEmpty(periodBlock.getComment())) {
              DialogHelper.showBlockQuestionDialog((BaseActivity) context,
                  false,
                  periodBlock.getComment(),
                  LanguageManager.getString(StringDecryptor.decrypt(-6526471935485830742L)),
                  LanguageManager.getString(StringDecryptor.decrypt(-6526472025680143958L)),
                  LanguageManager.getString(StringDecryptor.decrypt(-6526472124464391766L)),
                  presenter,
                  periodBlock.getId(),
                  periodBlock.getBlockQuestions());
            } else {
              DialogHelper.showTwoButtonDialog((BaseActivity) context,
                  LanguageManager.getString(StringDecryptor.decrypt(-6526472145939228246L)),
                  LanguageManager.getString(StringDecryptor.decrypt(-6526472167414064726L)),
                  LanguageManager.getString(StringDecryptor.decrypt(-6526472257608377942L)),
                  LanguageManager.getString(StringDecryptor.decrypt(-6526472279083214422L)),
                  new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                      presenter.submitAnswers(periodBlock.getComment(),
                          periodBlock.getId(), periodBlock.getBlockQuestions());
                    }
                  });
            }
          } else {
            // Blocks that take no comment still pass whatever comment the block holds.
            DialogHelper.showTwoButtonDialog((BaseActivity) context,
                LanguageManager.getString(StringDecryptor.decrypt(-6526472309147985494L)),
                LanguageManager.getString(StringDecryptor.decrypt(-6526472330622821974L)),
                LanguageManager.getString(StringDecryptor.decrypt(-6526472420817135190L)),
                LanguageManager.getString(StringDecryptor.decrypt(-6526472442291971670L)),
                new DialogInterface.OnClickListener() {
                  @Override public void onClick(DialogInterface dialog, int which) {
                    presenter.submitAnswers(periodBlock.getComment(),
                        periodBlock.getId(), periodBlock.getBlockQuestions());
                  }
                });
          }
        } else {
          // Follows the same no-change toast pattern as the send-changes button, but with its own
          // message.
          Toast.makeText(context,
              LanguageManager.getString(StringDecryptor.decrypt(-6526472472356742742L)),
              Toast.LENGTH_SHORT)
              .show();
        }
      }
    });
  }

  /**
   * sendChanges needs type 207 plus canEdit 1; sendAnswers needs type 207 with period state 1 or
   * 3. For example, type 207 with canEdit 0 and state 3 shows only sendAnswers, and any other type
   * hides both.
   */
  private void updateButtonVisibility() {
    // Send changes button visibility
    if (evaluationType == 207 && periodBlock.getCanEdit() == 1) {
      sendChanges.setVisibility(View.VISIBLE);
    } else {
      sendChanges.setVisibility(View.GONE);
    }

    // Send answers button visibility
    if (evaluationType == 207
        && (userPeriod.getState() == 1
        || userPeriod.getState() == 3)) {
      sendAnswers.setVisibility(View.VISIBLE);
    } else {
      sendAnswers.setVisibility(View.GONE);
    }
  }

  /**
   * SRC_ATOP paints the color over the opaque pixels of each background drawable, keeping its
   * shape while replacing its color.
   */
  private void applyButtonColors() {
    int color = context.getResources().getColor(R.color.other_evaluations_1);
    sendChanges.getBackground()
        .setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    sendAnswers.getBackground()
        .setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
  }
}
