package com.valtevel.woworker.menu.text;

import android.app.ProgressDialog;
import android.content.Context;

import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.beans.UserInfo;
import com.valtevel.woworker.model.UserProfile;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.links.LinkCallback;
import com.valtevel.woworker.utils.pdf.UrlTemplateResolver;

import strings.crypto.runtime.StringDecryptor;

import java.util.ArrayList;

/**
 * Replaces placeholders in a URL template with user data. Each key is matched in a main format and
 * an alternate format.
 */
public class PlaceholderProcessor {

    static {
        // Runs once at class load; the results are discarded.
        StringDecryptor.decrypt(-6526643145767151190L);
        StringDecryptor.decrypt(-6526643154357085782L);
        StringDecryptor.decrypt(-6526643162947020374L);
        StringDecryptor.decrypt(-6526643180126889558L);
        StringDecryptor.decrypt(-6526643197306758742L);
        StringDecryptor.decrypt(-6526643218781595222L);
        StringDecryptor.decrypt(-6526643257436300886L);
        StringDecryptor.decrypt(-6526643291796039254L);
        StringDecryptor.decrypt(-6526643326155777622L);
    }


    /**
     * Sesión del usuario
     */
    private final UserSession user;
    /**
     * Nombre del usuario
     */
    private final String firstName;
    /**
     * Apellidos del usuario
     */
    private final String lastName;
    /**
     * Contexto de la actividad actual para mostrar mensajes
     */
    protected final Context context;
    private final AvatarUploader loader;
    /**
     * Indicador de progreso mientras se cargan los datos
     */
    private ProgressDialog progressDialog;


    /**
     * Crea un nuevo procesador de comodines
     * @param context contexto de la actividad actual
     */
    public PlaceholderProcessor(Context context, String name, String lastname, UserSession user) {
        firstName = name;
        lastName = lastname;
        this.user = user;
        this.context = context;
        loader = new AvatarUploader(context);
        // All fields are set before this object is handed to the uploader, so its callbacks see
        // them assigned.
        loader.setCallback(this);
    }

    /**
     * Delega la excepción en la actividad actual
     * @param e clase de excepción lanzada
     */
    public void showError(HappyException e) {
        ((BaseActivity)context).handleException(e);
    }

    /**
     * Oculta el mensaje de progreso
     */
    public void dismissProgress() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Metodo para emparejar los comodines de la plantilla con los datos del usuario
     * @param lookup contenedor de variables usadas en la plantilla
     * @param callback clase que recibe la URL procesada
     */
    public void loadTemplate(final UrlTemplateResolver.ResolutionState lookup, final LinkCallback callback) {
        loader.uploadAvatar(user, lookup, callback);
    }



    /**
     * Metodo para emparejar los comodines con la información de la sesión
     * @param matches información del proceso de identificación del token en la URL
     */
    public UrlTemplateResolver.ResolutionState replaceVariables(final UrlTemplateResolver.ResolutionState matches) {
        //Reemplaza los placeholders
        String url = matches.getText();
        // Pending list: placeholders resolved here are removed, so the returned state holds only
        // those left for a later step. For example, two placeholders where only the first-name one
        // matches leave the other one pending.
        ArrayList<String> temp = new ArrayList<>();
        for (String placeholder : matches.getPlaceholders()) {
            temp.add(placeholder);
            //Variables del usuario
            if (toPlaceholder(StringDecryptor.decrypt(-6526642750630159958L)).equals(placeholder) || toAlternatePlaceholder(StringDecryptor.decrypt(-6526642772104996438L)).equals(placeholder)) {
                url = replaceToken(url, placeholder, firstName);
                // The placeholder leaves the pending list even if replaceToken returned the URL
                // unchanged.
                temp.remove(placeholder);
            }
            if (toPlaceholder(StringDecryptor.decrypt(-6526642793579832918L)).equals(placeholder) || toAlternatePlaceholder(StringDecryptor.decrypt(-6526642832234538582L)).equals(placeholder)) {
                url = replaceToken(url, placeholder, lastName);
                temp.remove(placeholder);
            }
            if (toPlaceholder(StringDecryptor.decrypt(-6526642870889244246L)).equals(placeholder) || toAlternatePlaceholder(StringDecryptor.decrypt(-6526642905248982614L)).equals(placeholder)) {
                url = replaceToken(url, placeholder, user.getId());
                temp.remove(placeholder);
            }
            if (toPlaceholder(StringDecryptor.decrypt(-6526642939608720982L)).equals(placeholder) || toAlternatePlaceholder(StringDecryptor.decrypt(-6526642973968459350L)).equals(placeholder)) {
                url = replaceToken(url, placeholder, user.getSessionId());
                temp.remove(placeholder);
            }
            if (toPlaceholder(StringDecryptor.decrypt(-6526643008328197718L)).equals(placeholder) || toAlternatePlaceholder(StringDecryptor.decrypt(-6526643029803034198L)).equals(placeholder)) {
                url = replaceToken(url, placeholder, user.getFullName());
                temp.remove(placeholder);
            }
        }
        matches.setText(url);
        matches.setPlaceholders(temp);
        return matches;
    }

    /**
     * Genera el comodín en su formato alternativo
     * @param key clave a poner dentro del comodín
     * @return comodín a buscar en la URL
     */
    protected String toAlternatePlaceholder(String key) {
        String pattern = StringDecryptor.decrypt(-6526643068457739862L) + key + StringDecryptor.decrypt(-6526643085637609046L);
        return pattern;
    }

    /**
     * Genera el comodín en su formato principal
     * @param key clave a poner dentro del comodín
     * @return comodín a buscar en la URL
     */
    protected String toPlaceholder(String key) {
        // The key is wrapped in a fixed prefix and suffix; toAlternatePlaceholder uses a different
        // pair.
        String pattern = StringDecryptor.decrypt(-6526643051277870678L) + key + StringDecryptor.decrypt(-6526643059867805270L);
        return pattern;
    }

    protected String replaceToken(String url, String token, String value) {
        // Replaces every literal occurrence, not a regular expression. A null value makes
        // String.replace throw; the error is logged and the URL comes back unchanged.
        try {
            url = url.replace(token, value);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return url;
    }

    public void showProgress() {
        // One dialog is reused. The user cannot cancel it, so dismissProgress has to close it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.setMessage(LanguageManager.getString(StringDecryptor.decrypt(-6526643102817478230L)));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }


    /**
     * Fills the remaining placeholders from the profile's custom key and value pairs. Unmatched
     * placeholders stay literally in the URL, and the state object is not updated.
     */
    public void replaceWithUserInfo(final UserProfile profile, final UrlTemplateResolver.ResolutionState state, final LinkCallback callback) {
        ArrayList<UserInfo> xs = profile.getUserInfo();
        String template = state.getText();

        for (String placeholder : state.getPlaceholders()) {
            for (UserInfo customInfo : xs) {
                if (toPlaceholder(customInfo.getKey()).equals(placeholder) || toAlternatePlaceholder(customInfo.getKey()).equals(placeholder)) {
                    // If two entries share a key, the first replaces every occurrence and the
                    // second finds nothing.
                    template = replaceToken(template, placeholder, customInfo.getValue());
                }
            }
        }

        // The callback is always called, even when nothing was replaced.
        callback.onUrl(template);
    }
}
