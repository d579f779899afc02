/*
 * Coordinates one evaluation block screen. The constructor reads the period and block from the
 * launching Intent and builds the list adapter; after that the presenter serves the screen
 * controllers as BlockDetailActions and the interactor callbacks as BlockDetailView. Question
 * edits, deletions and comments change periodBlock in place and then push it into the adapter
 * again. A Gson JSON snapshot of userPeriod is taken at start and after each non-final server
 * update, and the current state is compared against it to decide whether there is anything to
 * send.
 */
package com.valtevel.woworker.ui.profile.evaluations.block_detail;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.google.gson.Gson;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.beans.BlockQuestion;
import com.valtevel.woworker.beans.PeriodBlock;
import com.valtevel.woworker.beans.UserPeriodComplete;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.ui.profile.evaluations.add_question.AddQuestionActivity;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

import protection.strings.decoding.StringDecryptor;

class BlockDetailPresenter implements BlockDetailView,
    BlockDetailActions {

  private final BlockDetailScreen view;
  private final BlockDetailInteractor model;
  private final UserSession userData;
  private DetailBlockAdapter adapter;
  private int evaluationType;
  /**
   * Position of the shown block inside userPeriod's block list; after each server update it is
   * used again to pick the refreshed block.
   */
  private int blockIndex;
  private UserPeriodComplete userPeriod;
  private PeriodBlock periodBlock;
  private String userPeriodJson;

  /**
   * refreshAdapter must come after readIntent, because it creates nothing while periodBlock is
   * still null; with no Intent extras the screen never gets an adapter.
   */
  public BlockDetailPresenter(BlockDetailScreen view, Intent intent) {
    this.view = view;
    this.model = new DetailBlockInteractorImpl(view.getContext());
    this.model.attachView(this);
    readIntent(intent);
    userData = this.model.getUserData();
    refreshAdapter();
  }

  // Snapshot used to detect unsaved changes
  private void serializeUserPeriod(UserPeriodComplete userPeriod) {
    userPeriodJson = new Gson().toJson(userPeriod);
  }

  /**
   * Creates the adapter once and installs it on the screen; later calls only hand the current
   * block to the existing adapter.
   */
  private void refreshAdapter() {
    if (periodBlock != null) {
      if (adapter == null) {
        adapter = new DetailBlockAdapter(view.getActivity(),
            userPeriod, periodBlock, evaluationType, this);
        view.setAdapter(adapter);
      } else {
        adapter.setPeriodBlock(periodBlock);
      }
    }
  }

  /**
   * Without extras every field keeps its default and periodBlock stays null. Otherwise the block
   * at blockIndex (0 when the extra is absent) is taken from the period and shown, and the
   * snapshot is taken only after the period is fully read.
   */
  private void readIntent(Intent intent) {
    if (intent.getExtras() != null) {
      evaluationType = intent.getIntExtra(StringDecryptor.decrypt(-6526473361414973014L), 0);
      blockIndex = intent.getIntExtra(StringDecryptor.decrypt(-6526473412954580566L), 0);
      userPeriod =
          (UserPeriodComplete) intent.getSerializableExtra(StringDecryptor.decrypt(-6526473507443861078L));
      periodBlock = userPeriod.getPeriodBlocks().get(blockIndex);
      view.setToolbarTitle(evaluationType, periodBlock.getTitle());
      view.showBlockDetails(userPeriod, periodBlock, evaluationType);
      serializeUserPeriod(userPeriod);
    }
  }

  @Override public int getEvaluationType() {
    return evaluationType;
  }

  @Override public UserPeriodComplete getUserPeriod() {
    return userPeriod;
  }

  /**
   * The block is editable only when its type is 1; any other type locks the screen.
   */
  @Override public void updateEditState() {
    if (periodBlock.getType() == 1) {
      view.setEditable(true);
    } else {
      view.setEditable(false);
    }
  }

  /**
   * When end is set, only the saved screen is shown and the snapshot is left unchanged. Otherwise
   * the new period becomes the baseline, the block is read again at the same index and pushed into
   * the adapter, and a short toast follows.
   */
  @Override public void onUserPeriodUpdated(UserPeriodComplete userPeriod, boolean end) {
    this.userPeriod = userPeriod;
    if (end) {
      view.showAnswersSaved();
    } else {
      serializeUserPeriod(userPeriod);
      periodBlock = userPeriod.getPeriodBlocks().get(blockIndex);
      adapter.setPeriodBlock(periodBlock);
      Toast.makeText(view.getContext(),
          LanguageManager.getString(StringDecryptor.decrypt(-6526473597638174294L)), Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Puts the edited question at the position of the first question with the same id, so list order
   * is kept; if no id matches, the list stays unchanged but the adapter is still refreshed.
   */
  @Override public void replaceQuestion(BlockQuestion blockQuestion) {
    BlockQuestion item;
    for (int i = 0; i < periodBlock.getBlockQuestions().size(); i++) {
      item = periodBlock.getBlockQuestions().get(i);
      if (item.getId() == blockQuestion.getId()) {
        periodBlock.getBlockQuestions().set(i, blockQuestion);
        break;
      }
    }
    adapter.setPeriodBlock(periodBlock);
  }

  @Override public void errorService(HappyException ex) {
    view.errorService(ex);
  }

  /**
   * Removal runs only from the dialog's confirm listener; the scan looks for a matching id and
   * then removes the passed object from the list.
   */
  @Override public void confirmDeleteQuestion(BlockQuestion blockQuestion) {
    DialogHelper.showTwoButtonDialog((BaseActivity) view.getActivity(),
        LanguageManager.getString(StringDecryptor.decrypt(-6526473743667062358L)),
        LanguageManager.getString(StringDecryptor.decrypt(-6526473773731833430L)),
        LanguageManager.getString(StringDecryptor.decrypt(-6526473842451310166L)),
        LanguageManager.getString(StringDecryptor.decrypt(-6526473872516081238L)), new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            for (BlockQuestion question : periodBlock.getBlockQuestions()) {
              if (question.getId() == blockQuestion.getId()) {
                periodBlock.getBlockQuestions().remove(blockQuestion);
                break;
              }
            }
            adapter.setPeriodBlock(periodBlock);
          }
        });
  }

  @Override public void startLoading(String key, boolean cancelable) {
    view.showLoading(key);
  }

  @Override public void finishLoading() {
    view.finishLoading();
  }

  /**
   * Counts the custom questions and compares the count with the block maximum. For example, a
   * maximum of 3 with 2 custom questions gives false and with 3 gives true; a maximum of 0 always
   * reports the limit reached.
   */
  @Override public boolean isCustomQuestionLimitReached() {
    int custom = 0;
    for (BlockQuestion blockQuestion : periodBlock.getBlockQuestions()) {
      if (blockQuestion.isCustom()) {
        custom++;
      }
    }
    return periodBlock.getMaxQuestion() <= custom;
  }

  /**
   * Stores the comment and date on the local block only; the send-answers button later passes
   * periodBlock.getComment() to submitAnswers.
   */
  @Override public void saveComment(String commentEvaluator, String commentDate) {
    periodBlock.setComment(commentEvaluator);
    periodBlock.setCommentDate(commentDate);
    adapter.setPeriodBlock(periodBlock);
  }

  @Override public BlockDetailActions getActions() {
    return this;
  }

  /**
   * Uses the period id from the current userPeriod and the session id read at construction.
   */
  @Override public void submitChanges(int blockId, ArrayList<BlockQuestion> blockQuestions) {
    model.sendChanges(userData.getSessionId(), userPeriod.getId(), blockId, blockQuestions, false);
  }

  @Override public void editQuestion(BlockQuestion blockQuestion) {
    Intent intent = new Intent(view.getActivity(), AddQuestionActivity.class);
    intent.putExtra(StringDecryptor.decrypt(-6526473679242552918L), blockQuestion);
    // Opens the question editor with the question as an extra; the result comes back through the
    // activity's result callback with request code 422.
    view.getActivity().startActivityForResult(intent, 422);
  }

  @Override public void submitAnswers(String commentEvaluator, int blockId,
      ArrayList<BlockQuestion> blockQuestions) {
    model.sendAnswers(userData.getSessionId(), userPeriod.getId(), blockId, blockQuestions,
        commentEvaluator, true);
  }

  /**
   * Serializes the current period again and compares it with the snapshot; edits made through
   * periodBlock are seen because periodBlock is read from userPeriod's own block list.
   */
  @Override public boolean hasUnsavedChanges() {
    String json = new Gson().toJson(userPeriod);
    return !json.equals(userPeriodJson);
  }

  /**
   * Appends the question to the end of the block's question list and redraws.
   */
  @Override public void addQuestion(BlockQuestion blockQuestion) {
    periodBlock.getBlockQuestions().add(blockQuestion);
    adapter.setPeriodBlock(periodBlock);
  }

  @Override public PeriodBlock getPeriodBlock() {
    return periodBlock;
  }

  /**
   * Sends the same request as submitAnswers, including the true flag.
   */
  @Override public void resubmitAnswers(String commentEvaluator, int blockId,
      ArrayList<BlockQuestion> blockQuestions) {
    model.sendAnswers(userData.getSessionId(), userPeriod.getId(), blockId, blockQuestions,
        commentEvaluator, true);
  }
}
