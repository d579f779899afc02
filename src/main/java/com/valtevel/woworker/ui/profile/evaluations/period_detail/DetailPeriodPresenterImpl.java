/*
 * Runs the period-detail screen. It reads the period id, read-only flag, evaluation type and
 * filter values from the launching intent, shows a cached copy of the period straight away, and
 * then asks the data source for a fresh copy. The data source answers through updatePeriod, which
 * stores the period and its id and rebinds the list; startLoading, finishLoading and errorService
 * pass through to the view. bindPeriod refreshes the help and action buttons, creates the adapter
 * only once, and afterwards just hands it each new period. Actions chosen in the adapter or
 * comment dialog arrive in onActionSelected and become requests for the current period id.
 */
package com.valtevel.woworker.ui.profile.evaluations.period_detail;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.beans.MultimediaFile;
import com.valtevel.woworker.beans.UserPeriodComplete;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.ui.image_viewer.FullScreenImageGalleryActivity;
import com.valtevel.woworker.ui.profile.evaluations.block_detail.DetailBlockActivity;
import com.valtevel.woworker.ui.profile.evaluations.evaluations_list.EvaluationsListActivity;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.ResponseParser;
import com.valtevel.woworker.utils.WorkerUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

class DetailPeriodPresenterImpl implements PeriodDetailPresenter, DetailPeriodListener {
  private final DetailPeriodView view;
  private final DetailPeriodDataSource dataSource;
  private final UserSession session;
  private DetailPeriodAdapter adapter;
  /**
   * Comes from the intent, or is 0 when the intent has no extras. updatePeriod overwrites it with
   * the id of the period the server returned, so a launch by filter values later has a real id for
   * its actions.
   */
  private int periodId;
  private int evaluationType;
  private boolean readOnly;
  private int filterType;
  private int filterValue;
  /**
   * Last period shown, taken from the cache or from a server response. It stays null until one
   * arrives, which is why the button updates check it first.
   */
  private UserPeriodComplete period;
  private String cachedValue = g.b.a.a_2.a(-6526477828180960854L);

  /**
   * attachPresenter runs first so that callbacks from closePeriod reach this presenter. readIntent
   * must run before the cache lookup, because the cache key is the period id.
   */
  public DetailPeriodPresenterImpl(DetailPeriodView view, Intent intent) {
    this.view = view;
    dataSource = new DetailPeriodRepository(view.getContext());
    dataSource.attachPresenter(this);
    readIntent(intent);
    session = dataSource.getUserData();

    if (periodId != -1) {
      String key = String.valueOf(periodId);
      cachedValue = dataSource.getStoredValue(key);
      // A cached copy is shown only if it parses and has status 1. A parse failure is only logged
      // and leaves period null, so nothing is bound until the server answers.
      if (!TextUtils.isEmpty(cachedValue)) {
        try {
          period = ResponseParser.parseUserPeriodComplete(cachedValue);
        } catch (HappyException exception) {
          exception.printStackTrace();
        }
        if (period != null && period.getStatus() == 1) {
          bindPeriod(period);
        }
      }
    }
    // Runs even after a cached copy was shown, so the screen is always refreshed from the server.
    // With periodId -1, the filter values choose the period.
    dataSource.closePeriod(session.getSessionId(), periodId, filterType, filterValue);
  }

  private void bindPeriod(UserPeriodComplete period) {
    if (period == null) {
      return;
    }

    updateHelpButton();
    updateActionButtons();
    // The adapter is built on the first non-null bind and installed in the view. Later binds pass
    // the new period to that same adapter instead of creating another one.
    if (adapter == null) {
      adapter = new DetailPeriodAdapter(view.getActivity(), period, evaluationType, readOnly,
          new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              // Precondition: each clickable row carries its block index as an int tag. Without
              // that tag, this cast fails.
              int blockIndex = (int) view.getTag();
              openBlockDetail(blockIndex);
            }
          }, this);
      view.setAdapter(adapter);
    } else {
      adapter.updatePeriod(period);
    }
  }

  private void readIntent(Intent intent) {
    // With no extras, nothing is read: periodId and evaluationType stay 0 and setEvaluationType is
    // never called.
    if (intent.getExtras() != null) {
      periodId = intent.getIntExtra(g.b.a.a_2.a(-6526477832475928150L), 0);
      readOnly = intent.getBooleanExtra(g.b.a.a_2.a(-6526477896900437590L), false);
      // Without a period id the period is looked up by the filter values
      if (periodId == -1) {
        filterType = intent.getIntExtra(g.b.a.a_2.a(-6526477987094750806L), 0);
        filterValue = intent.getIntExtra(g.b.a.a_2.a(-6526478030044423766L), 0);
      }
      evaluationType = intent.getIntExtra(g.b.a.a_2.a(-6526478085878998614L), 0);
      view.setEvaluationType(evaluationType);
    }
  }

  private void openBlockDetail(int blockIndex) {
    // Passes the evaluation type, the clicked block index and the whole current period. The
    // activity is started with request code 423 so that its result comes back to this activity.
    Intent intent = new Intent(view.getActivity(), DetailBlockActivity.class);
    intent.putExtra(g.b.a.a_2.a(-6526478137418606166L), evaluationType);
    intent.putExtra(g.b.a.a_2.a(-6526478188958213718L), blockIndex);
    intent.putExtra(g.b.a.a_2.a(-6526478283447494230L), period);
    view.getActivity().startActivityForResult(intent, 423);
  }

  @Override
  public void setPeriod(UserPeriodComplete period) {
    this.period = period;
    bindPeriod(period);
  }

  @Override
  public UserPeriodComplete getPeriod() {
    return period;
  }

  /**
   * Each action request uses the current periodId, which after a launch by filter values is the id
   * set by updatePeriod.
   */
  public void loadDetail(String comment) {
    dataSource.loadDetail(session.getSessionId(), periodId, comment);
  }

  public void loadSummary(String reason, int promotionCode) {
    dataSource.loadSummary(session.getSessionId(), periodId, reason, promotionCode);
  }

  public void rejectPeriod(String comment) {
    dataSource.rejectPeriod(session.getSessionId(), periodId, comment);
  }

  public void approvePeriod(String comment) {
    dataSource.approvePeriod(session.getSessionId(), periodId, comment);
  }

  @Override
  public void updateHelpButton() {
    if (period != null && !TextUtils.isEmpty(period.getHelpDocumentUrl())) {
      view.setHelpVisible(true);
    } else {
      view.setHelpVisible(false);
    }
  }

  @Override
  public void showMessage(String title) {
    view.showMessage(LanguageManager.getString(g.b.a.a_2.a(-6526478545440499286L)), title);
  }

  @Override
  public void updateActionButtons() {
    // Actions are enabled only when a period is loaded, the evaluation type is 207, and the state
    // is 0, 1 or 3. For example, state 2 or a null period disables them.
    if (period != null
        && evaluationType == 207
        && (period.getState() == 0 || period.getState() == 1
        || period.getState() == 3)) {
      view.setActionsEnabled(true);
    } else {
      view.setActionsEnabled(false);
    }
  }

  @Override
  public void errorService(HappyException exception) {
    view.errorService(exception);
  }

  @Override
  public void onActionSelected(int which, String comment, int promotionCode) {
    // 0 rejects, 1 approves, 2 loads the detail, and 3 loads the summary using the comment as the
    // reason together with the promotion code. Any other value does nothing.
    switch (which) {
      case 0:
        rejectPeriod(comment);
        break;

      case 1:
        approvePeriod(comment);
        break;

      case 2:
        loadDetail(comment);
        break;

      case 3:
        loadSummary(comment, promotionCode);
        break;
    }
  }

  @Override
  public void startLoading(String title, boolean cancelable) {
    view.showLoading(title);
  }

  @Override
  public void finishLoading() {
    view.finishLoading();
  }

  @Override
  public void openEvaluationsList(String title, String introduction, String value) {
    Intent intent = new Intent(view.getActivity(), EvaluationsListActivity.class);
    intent.putExtra(g.b.a.a_2.a(-6526478571210303062L), evaluationType);
    intent.putExtra(g.b.a.a_2.a(-6526478622749910614L), title);
    intent.putExtra(g.b.a.a_2.a(-6526478682879452758L), introduction);
    intent.putExtra(g.b.a.a_2.a(-6526478738714027606L), value);
    view.getActivity().startActivity(intent);
  }

  @Override
  public void openImage(ImageView view, String imageUrl) {
    // Builds a one-file gallery from the URL, naming the file with WorkerUtils.substringAfterLast.
    // The ImageView parameter hides the view field, so the activity is taken from this.view.
    ArrayList<MultimediaFile> files = new ArrayList<>();
    String name = WorkerUtils.substringAfterLast(imageUrl);
    MultimediaFile file = new MultimediaFile(imageUrl, name, true);
    files.add(file);
    FullScreenImageGalleryActivity.startWithFiles(this.view.getActivity(), files, view, false, 0, 0);
  }

  /**
   * The repository calls this with the value fetched for openHelpDocument, so the help document
   * opens as a link.
   */
  @Override
  public void showLink(String link) {
    openLink(link);
  }

  @Override
  public void openCommentDialog() {
    // Requires a loaded period, because it reads the evaluator comment. The dialog reports the
    // user's choice back through onActionSelected on this presenter.
    DialogHelper.showPeriodCommentDialog((BaseActivity) view.getActivity(), evaluationType,
        period.getEvaluatorComment(), 2, true,
        LanguageManager.getString(g.b.a.a_2.a(-6526478373641807446L)),
        LanguageManager.getString(g.b.a.a_2.a(-6526478468131087958L)), this);
  }

  /**
   * Unlike setPeriod, this also takes the period's id, so later actions and the help request
   * target the period the server resolved.
   */
  @Override
  public void updatePeriod(UserPeriodComplete period) {
    this.period = period;
    periodId = period.getId();
    bindPeriod(period);
  }

  /**
   * Opens nothing itself. It requests the value from the data source, whose callback reaches
   * showLink and then openLink.
   */
  @Override
  public void openHelpDocument() {
    dataSource.fetchStringValue(session.getSessionId(), periodId);
  }

  @Override
  public void openLink(String link) {
    // Builds an implicit intent from the action string given by g.b.a.a_2.a and the parsed URI.
    Intent intent = new Intent(g.b.a.a_2.a(-6526478803138537046L), Uri.parse(link));
    view.getActivity().startActivity(intent);
  }
}
