package com.valtevel.woworker;

import android.app.ProgressDialog;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.androidquery.AQuery;
import com.valtevel.woworker.cache.DatabaseHelper;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.utils.LanguageManager;

/**
 * Base of the app's fragments: the logged-in user, the local database, the image loader,
 * one loading dialog, whether the fragment is resumed, and the paging state of its list.
 */
public class BaseFragment extends Fragment {

    // The logged-in user (null while nobody is logged in)
    public UserSession session;
    // The app's key/value database (cache.DatabaseHelper)
    public DatabaseHelper preferences;
    // Image loader bound to this fragment's context
    protected AQuery localCache;
    // The fragment's loading dialog (showProgress / setProgressMessage / dismissProgress)
    public ProgressDialog progressDialog;

    // True between onResume and onPause
    protected boolean resumed;

    // Paging state of the fragment's list: a load in progress, items loaded, last page size asked for
    protected boolean loading;
    protected int pageCount;
    protected int currentPage;
    // Cached content of the list and the last content received
    protected String emptyMessage;
    protected String errorMessage;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        preferences = DatabaseHelper.getInstance(context);
        session = UserSession.loadUser(preferences, context);
        localCache = new AQuery(context);
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(LanguageManager.getString("LOADING"));
        progressDialog.setCancelable(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onDestroy() {
        dismissProgress();
        super.onDestroy();
    }

    public void setProgressMessage(String message) {
        if (progressDialog != null) {
            progressDialog.setMessage(message);
        }
    }

    public void showProgress() {
        if (progressDialog != null && !progressDialog.isShowing() && isAdded()
                && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            progressDialog.show();
        }
    }

    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()
                && getActivity() != null && !getActivity().isDestroyed()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Back was pressed in the screen that holds this fragment.
     * @return true when the screen may go back, false when the fragment used the press
     */
    public boolean onBackPressed() {
        return true;
    }

    // The fragment is about to be replaced by new content: it lets go of what it shows
    public void onReloadRequested() {
        dismissProgress();
    }
}
