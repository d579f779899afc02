/*
 * Shows the options popup for one user and carries out the chosen action. showOptions goes through
 * OptionsViewAdapter, which builds the option list and calls back showPopup. A confirmed unblock,
 * silence or block goes back through the adapter to ActionPresenterImpl. Its progress message,
 * result and error come back here as showLoading, onResult and errorService, and finishLoading
 * closes the progress dialog. The report choice instead saves a screenshot and opens
 * AddTicketActivity. The Activity must be a BaseActivity, because most methods cast it.
 */
package com.valtevel.woworker.customviews.useroptions;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.beans.PopupOption;
import com.valtevel.woworker.model.CoworkersResponse;
import com.valtevel.woworker.ui.reports.add_ticket.AddTicketActivity;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.WorkerUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

public class OptionsDialog implements OptionsView {

    private final Activity activity;
    private final ActionView presenter;
    private final String targetId;
    private final String userName;
    private final View anchorView;
    private final OptionCallback callback;
    /**
     * One dialog is reused for every request, and showLoading does nothing while it is already
     * showing.
     */
    private final ProgressDialog progressDialog;

    public OptionsDialog(Activity activity, View anchorView, String targetId, String userName, OptionCallback callback) {
        this.activity = activity;
        this.anchorView = anchorView;
        this.targetId = targetId;
        this.userName = userName;
        // Must come after the activity is assigned, because the adapter's constructor calls
        // getContext, which returns activity, to build its presenter.
        this.presenter = new OptionsViewAdapter(this);
        this.callback = callback;
        this.progressDialog = new ProgressDialog(this.activity);
    }

    private void openAddTicket(Uri uri) {
        Intent addTicket = new Intent(activity, AddTicketActivity.class);
        // The screenshot location is passed as a string extra, alongside the fixed type 6.
        addTicket.putExtra("uri", uri.toString());
        addTicket.putExtra("type", 6);
        activity.startActivity(addTicket);
    }

    private void sendAction(String userId, int type) {
        presenter.sendRequest(userId, type);
    }

    public void showOptions(boolean showUnblock, boolean showSilence, boolean showBlock, boolean showReport) {
        presenter.showOptions(showUnblock, showSilence, showBlock, showReport);
    }

    @Override
    public void onResult(CoworkersResponse result) {
        // With a null callback, the result goes nowhere past this point.
        if (callback != null) callback.accept(result);
    }

    @Override
    public void showPopup(final ArrayList<Object> options) {
        // When no option flag was set, the list is empty and nothing is shown.
        if (!options.isEmpty()) {
            DialogHelper.showPopupList(
                    (BaseActivity) activity,
                    anchorView,
                    options,
                    "",
                    225,
                    false,
                    new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // position indexes the same list the adapter built, so it maps
                            // straight to the chosen PopupOption.
                            Object item = options.get(position);

                            if (item instanceof PopupOption) {
                                PopupOption option = (PopupOption) item;

                                // Types 0 to 3 match the ones OptionsViewAdapter assigns. The
                                // first three send a request with the same type, and the report
                                // type sends none.
                                switch (option.getType()) {
                                    case 0:
                                        // Only the listener given to showTwoButtonDialog sends the
                                        // request, so the action waits on that confirmation
                                        // dialog.
                                        DialogHelper.showTwoButtonDialog(
                                                (BaseActivity) activity,
                                                LanguageManager.getString("UNBLOCK"),
                                                WorkerUtils.replaceOrDefault(LanguageManager.getString("CONFIRM_MSG_UNBLOCK_USER"), userName),
                                                LanguageManager.getString("CONFIRM"),
                                                LanguageManager.getString("CANCEL"),
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        sendAction(targetId, 0);
                                                    }
                                                }
                                        );
                                        break;
                                    case 1:
                                        DialogHelper.showTwoButtonDialog(
                                                (BaseActivity) activity,
                                                LanguageManager.getString("OPTION_SILENCE_USER"),
                                                WorkerUtils.replaceOrDefault(LanguageManager.getString("CONFIRM_MSG_SILENCE_USER"), userName),
                                                LanguageManager.getString("CONFIRM"),
                                                LanguageManager.getString("CANCEL"),
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        sendAction(targetId, 1);
                                                    }
                                                }
                                        );
                                        break;
                                    case 2:
                                        DialogHelper.showTwoButtonDialog(
                                                (BaseActivity) activity,
                                                LanguageManager.getString("OPTION_BLOCK_USER"),
                                                WorkerUtils.replaceOrDefault(LanguageManager.getString("CONFIRM_MSG_BLOCK_USER"), userName),
                                                LanguageManager.getString("CONFIRM"),
                                                LanguageManager.getString("CANCEL"),
                                                (dialog, which) -> sendAction(targetId, 2));
                                        break;
                                    case 3:
                                        // If saving the screenshot returns null, no ticket screen
                                        // opens and the user is told nothing.
                                        Uri uri = AppUtils.saveScreenshot(activity, "report");
                                        if (uri != null) {
                                            openAddTicket(uri);
                                        }
                                        break;
                                }
                            }

                        }
                    }
            );
        }
    }

    @Override
    public void errorService(HappyException e) {
        // Exceptions are handed to BaseActivity.handleException.
        if (activity != null) {
            ((BaseActivity) activity).handleException(e);
        }
    }

    @Override
    public void finishLoading() {
        // Skips dismissing when nothing is showing or when the activity is no longer alive.
        if (progressDialog.isShowing() && ((BaseActivity) activity).isActivityAlive()) {
            progressDialog.dismiss();
        }
    }

    /**
     * OptionsViewAdapter uses this context to create ActionPresenterImpl.
     */
    @Override
    public Context getContext() {
        return activity;
    }

    @Override
    public void showLoading(String message) {
        // Not cancelable, so the dialog stays until finishLoading. The presenter calls
        // finishLoading after both success and failure.
        if (!progressDialog.isShowing() && ((BaseActivity) activity).isActivityAlive()) {
            progressDialog.setMessage(message);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    @Override
    public void showMessage(String title, String description) {
        DialogHelper.showMessageDialog((BaseActivity) activity, title, description);
    }

    @Override
    public Activity getActivity() {
        return activity;
    }
}
