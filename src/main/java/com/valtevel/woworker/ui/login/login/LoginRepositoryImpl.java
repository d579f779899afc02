/*
 * Sends login-related requests for the presenter and persists the outcome in DatabaseHelper and
 * SharedPrefs. Each request is sent through one of three loaders with this object as callback, and
 * every answer goes back through the presenter: configs to onClientConfigLoaded, sessions to
 * applyThemeConfig, failures to errorService. handleLoginSuccess stores the config notice under a
 * key per user, and getServerUrl reads it back for the presenter to parse on a later launch.
 * setPresenter must be called before any request, because every callback dereferences the
 * presenter.
 */
package com.valtevel.woworker.ui.login.login;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.valtevel.woworker.cache.DatabaseHelper;
import com.valtevel.woworker.cache.TextBuilder;
import com.valtevel.woworker.data.SharedPrefs;
import com.valtevel.woworker.model.LoginConfigResponse;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.login.form.LoginFormView;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.RequestBodyBuilder;
import com.valtevel.woworker.utils.WorkerUtils;
import com.valtevel.woworker.utils.api.requests2.DocumentLoader;
import com.valtevel.woworker.utils.api.requests2.DocumentRequest;
import com.valtevel.woworker.utils.api.requests2.ItemWithContextLoader;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

import decoder.strings.core.StringDecryptor;

public class LoginRepositoryImpl implements LoginModel, DocumentRequest.DocumentCallback, DocumentLoader.Callback, ItemWithContextLoader.Callback {

    private final Context context;
    private LoginPresenter view;
    private final DatabaseHelper dataBase;

    public LoginRepositoryImpl(Context context) {
        this.context = context;
        this.dataBase = DatabaseHelper.getInstance(context);
    }

    /**
     * Replaces every occurrence of the first prefix followed by oldValue with the second prefix
     * followed by newValue. For example, with old 2 and new 0, prefix+"2" becomes prefix2+"0"
     * throughout raw.
     */
    private String replaceParamValue(String raw, int oldValue, int newValue) {
        String oldParam = StringDecryptor.decrypt(-6526595767982909014L) + oldValue;
        String newParam = StringDecryptor.decrypt(-6526595823817483862L) + newValue;
        return raw.replace(oldParam, newParam);
    }

    /**
     * Matching is exact per element, so a substring does not count. Example: with stored parts "7"
     * and "12" and target "1", neither part equals "1" and the result is true. The separator goes
     * through String.split, so it is treated as a regular expression.
     */
    private boolean isIdMissing(String existingIds, String targetId) {
        String[] parts = existingIds.split(StringDecryptor.decrypt(-6526595475925132886L));
        for (String part : parts) {
            if (part.equals(targetId)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Only status 1 counts as success. The guest state is reset before the session goes to the
     * presenter. Anything else, including null, becomes a ConnectionServiceException with code
     * -1120.
     */
    @Override
    public void onLoaded(UserSession UserSession, String editEmail) {
        view.finishLoading();
        if (UserSession != null && UserSession.getStatus() == 1) {
            UserSession.resetGuest();
            view.applyThemeConfig(UserSession, editEmail);
        } else {
            HappyException exception = new ConnectionServiceException();
            exception.setErrorCode(-1120);
            view.errorService(exception);
        }
    }

    @Override
    public void setPresenter(LoginPresenter presenter) {
        this.view = presenter;
    }

    /**
     * Requires a stored current user, because getCurrentUser returns null when no current id is
     * saved. The value is the config notice written by handleLoginSuccess.
     */
    @Override
    public String getServerUrl() {
        return dataBase.queryValue(TextBuilder.prefixJob(getCurrentUser().getId()));
    }

    /**
     * Extras are attached only when both values are non-empty, and only then can onErrorWithBundle
     * retry the login.
     */
    @Override
    public void requestPasswordReset(String requestBody, String businessName, String promoCode) {
        view.onResume();
        Bundle extras = null;
        if (!TextUtils.isEmpty(businessName) && !TextUtils.isEmpty(promoCode)) {
            extras = new Bundle();
            extras.putString(StringDecryptor.decrypt(-6526595484515067478L), businessName);
            extras.putString(StringDecryptor.decrypt(-6526595510284871254L), promoCode);
        }

        DocumentRequest.fetchDocument(requestBody, extras, this);
    }

    /**
     * This removes the user-id list and the current-id entry that handleLoginSuccess writes,
     * clears the in-memory session, and deletes three more fixed keys.
     */
    @Override
    public void clearSession() {
        dataBase.deleteValue(TextBuilder.defaultTextThree());
        dataBase.deleteValue(TextBuilder.defaultTextEight());
        UserSession.clearCurrent();
        dataBase.deleteValue(StringDecryptor.decrypt(-6526595548939576918L));
        dataBase.deleteValue(StringDecryptor.decrypt(-6526595600479184470L));
        dataBase.deleteValue(StringDecryptor.decrypt(-6526595652018792022L));
    }

    @Override
    public void onFailure2(HappyException exception) {
        failureCall(exception);
    }

    @Override
    public void loadClientCode(String clientCode) {
        String requestBody = RequestBodyBuilder.buildDeviceInfoBody(clientCode, AppUtils.getVersionCode(context), AppUtils.getSavedUserId(context));
        view.onResume();
        DocumentLoader.load(requestBody, this);
    }

    /**
     * The presenter passes (email, password, editEmail), so editEmail here is the typed e-mail and
     * content is the e-mail passed to applyThemeConfig. For a type-4 registration the raw password
     * is kept and a marker is stored. Otherwise the hash is stored. Without a config, the saved
     * notice for this user is removed.
     */
    @Override
    public void handleLoginSuccess(UserSession user, String editEmail, String editPassword, String content, LoginConfigResponse LoginConfigResponse, boolean register) {
        String hashedPassphrase = WorkerUtils.hashToHex(editPassword);
        if (LoginConfigResponse != null) {
            dataBase.putValue(TextBuilder.prefixJob(user.getId()), LoginConfigResponse.getNotice());
            if (LoginConfigResponse.getTypeLogin() == 4 && register) {
                dataBase.putValue(TextBuilder.prefixItem(user.getId()), StringDecryptor.decrypt(-6526595334191212118L));
                hashedPassphrase = editPassword;
            }
        } else {
            dataBase.deleteValue(TextBuilder.prefixJob(user.getId()));
        }
        SharedPrefs.putStringValue(context, StringDecryptor.decrypt(-6526595355666048598L) + user.getId(), editEmail);
        SharedPrefs.putStringValue(context, StringDecryptor.decrypt(-6526595398615721558L) + user.getId(), hashedPassphrase);
        if (!TextUtils.isEmpty(editEmail) && !TextUtils.isEmpty(editPassword)) {
            dataBase.putValue(TextBuilder.prefixLink(user.getId()), WorkerUtils.hashToHex(editEmail.toLowerCase() + editPassword));
        }

        dataBase.putValue(TextBuilder.prefixJournal(user.getId()), content);
        dataBase.putValue(TextBuilder.defaultTextNine(), StringDecryptor.decrypt(-6526595441565394518L));
        dataBase.putValue(TextBuilder.defaultTextEight(), user.getId());
        // Append the user id to the stored list of ids if it is not there yet
        String users = dataBase.queryValue(TextBuilder.defaultTextThree());
        if (users == null || isIdMissing(users, user.getId())) {
            if (TextUtils.isEmpty(users)) {
                users = user.getId();
            } else {
                users += StringDecryptor.decrypt(-6526595467335198294L) + user.getId();
            }
        }
        dataBase.putValue(TextBuilder.defaultTextThree(), users);
    }

    @Override
    public void failureCall(HappyException exception) {
        view.finishLoading();

        if (view != null)
            view.errorService(exception);
    }

    /**
     * tab comes back unchanged as the requestCode of onLoaded, and styler is the object whose
     * visibility rewrites login types 2 and 5.
     */
    @Override
    public void fetchUserData(String jobCode, String userName, int tab, LoginFormView styler) {
        ItemWithContextLoader.load(
                TextUtils.isEmpty(userName) ? RequestBodyBuilder.buildThreeFieldNoTokenB(jobCode, AppUtils.getVersionCode(context), AppUtils.getSavedUserId(context)) : RequestBodyBuilder.buildThreeFieldNoToken(userName, AppUtils.getVersionCode(context), AppUtils.getSavedUserId(context)),
                tab,
                styler,
                this
        );
    }

    @Override
    public DatabaseHelper getDataBase() {
        return dataBase;
    }

    public UserSession getCurrentUser() {
        return !TextUtils.isEmpty(dataBase.queryValue(TextBuilder.defaultTextEight())) ? UserSession.loadUser(dataBase, context) : null;
    }

    /**
     * A missing config or a status other than 1 is dropped without notifying the presenter. On a
     * 101 load, types 2 and 5 are replaced by the styler's visibility in both the stored notice
     * text and the type field. That keeps them consistent when getServerUrl later reparses the
     * notice.
     */
    @Override
    public void onLoaded(LoginConfigResponse ClientConfig, int requestCode, LoginFormView styler, String content) {
        if (ClientConfig != null && ClientConfig.getStatus() == 1) {
            if (requestCode == 101 && ClientConfig.getTypeLogin() == 2) {
                ClientConfig.setNotice(replaceParamValue(content, 2, styler.getVisibility()));
                ClientConfig.setTypeLogin(styler.getVisibility());
            } else if (requestCode == 101 && ClientConfig.getTypeLogin() == 5) {
                ClientConfig.setNotice(replaceParamValue(content, 5, styler.getVisibility()));
                ClientConfig.setTypeLogin(styler.getVisibility());
            } else {
                ClientConfig.setNotice(content);
            }
            view.onClientConfigLoaded(ClientConfig, requestCode);
        }
    }

    /**
     * Extras exist only for requests that carried them (registration), and they are reused as a
     * plain login. Example: a failed registration with an e-mail and a password is retried as
     * showDialog(e-mail, hash(password), 0).
     */
    @Override
    public void onErrorWithBundle(HappyException exception, Bundle extras) {
        if (extras != null) {
            String docId = extras.getString(StringDecryptor.decrypt(-6526595703558399574L));
            String opPassword = extras.getString(StringDecryptor.decrypt(-6526595729328203350L));
            view.showDialog(docId, WorkerUtils.hashToHex(opPassword), 0);
        } else {
            failureCall(exception);
        }
    }

    /**
     * A null document only hides the loading indicator and reports no error.
     */
    @Override
    public void onDocumentLoaded(UserSession document, String oldEmail) {
        view.finishLoading();
        if (document != null) {
            view.applyThemeConfig(document, oldEmail);
        }
    }

    @Override
    public void onFailure(HappyException exception) {

    }
}
