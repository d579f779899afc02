// Stand-in for MSAL's com.microsoft.identity.client.PublicClientApplication (com.microsoft.identity.client:msal, no registry serves it).
package com.microsoft.identity.client;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.microsoft.identity.client.exception.MsalException;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's MSAL client. An interactive sign-in answers with the account that the device holds (Microsoft's sign-in
 * page or the Authenticator app: the host sets it with {@link #setDeviceAccount}), and an access token for this
 * client id: a JWT whose claims name the account (preferred_username) and the client (aud), unsigned.
 * The accounts signed in stay in the app's token cache (its preferences) until they are removed.
 */
public class PublicClientApplication {

    private static String deviceAccount;

    private final SharedPreferences cache;
    private final String clientId;

    public PublicClientApplication(Context context, String clientId) {
        this.cache = context.getSharedPreferences("com.microsoft.identity.client.account_credential_cache", Context.MODE_PRIVATE);
        this.clientId = clientId;
    }

    /** The host's part: the work account signed in on this device (null: none). */
    public static void setDeviceAccount(String username) {
        deviceAccount = username;
    }

    public List<IAccount> getAccounts() {
        List<IAccount> accounts = new ArrayList<>();
        for (String username : cache.getAll().keySet()) {
            accounts.add(new Account(username));
        }
        return accounts;
    }

    public boolean removeAccount(IAccount account) {
        boolean cached = cache.contains(account.getUsername());
        cache.edit().remove(account.getUsername()).apply();
        return cached;
    }

    public void acquireToken(Activity activity, String[] scopes, final AuthenticationCallback callback) {
        final String username = deviceAccount;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (username == null) {
                    callback.onError(new MsalException("no_account", "No work account is signed in on this device"));
                    return;
                }
                String token = token(username);
                cache.edit().putString(username, token).apply();
                callback.onSuccess(new AuthenticationResult(token, new Account(username)));
            }
        });
    }

    private String token(String username) {
        try {
            JSONObject claims = new JSONObject().put("aud", clientId).put("preferred_username", username);
            return encode("{\"alg\":\"none\",\"typ\":\"JWT\"}") + "." + encode(claims.toString()) + ".";
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    private static final class Account implements IAccount {

        private final String username;

        Account(String username) {
            this.username = username;
        }

        @Override
        public String getUsername() {
            return username;
        }
    }
}
