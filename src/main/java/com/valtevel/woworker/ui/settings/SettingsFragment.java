package com.valtevel.woworker.ui.settings;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.BaseFragment;
import com.valtevel.woworker.MainLeftActivity;
import com.valtevel.woworker.beans.Language;
import com.valtevel.woworker.cache.TextBuilder;
import com.valtevel.woworker.customviews.SwitchCF;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.data.SharedPrefs;
import com.valtevel.woworker.ui.settings.block_user.BlockUserActivity;
import com.valtevel.woworker.ui.settings.content_home.ContentHomeActivity;
import com.valtevel.woworker.ui.settings.legal.SettingsLegalActivity;
import com.valtevel.woworker.ui.settings_notifications.SettingsNotificationsActivity;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.RequestBodyBuilder;
import com.valtevel.woworker.utils.WorkerUtils;
import com.valtevel.woworker.utils.api.requests2.ActionConfirmRequest;
import com.valtevel.woworker.utils.api.requests2.BundleActionLoader;
import com.valtevel.woworker.utils.cache.CacheCleaner;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

/**
 * Ajustes: sesiones (cambiar o anadir cuenta), notificaciones, seguridad (contrasena, PIN de
 * seguridad, huella), chat, idioma, contenido de inicio, reproduccion de videos, usuarios
 * bloqueados, textos legales, cache, ayuda, aplicaciones protegidas y version.
 */
public class SettingsFragment extends BaseFragment implements ActionConfirmRequest.Callback, BundleActionLoader.Callback {

    @BindView(R.id.layout_sessions) LinearLayout llSessions;
    @BindView(R.id.layout_change_session) LinearLayout llChangeSessions;
    @BindView(R.id.layout_security) LinearLayout llSecurity;
    @BindView(R.id.layout_notification_push) LinearLayout llNotificationPush;
    @BindView(R.id.layout_legal) LinearLayout llLegal;
    @BindView(R.id.layout_chat) LinearLayout llChat;
    @BindView(R.id.layout_fingerprint) LinearLayout llFingerprint;
    @BindView(R.id.setupNotifications) TextViewCF setupNotifications;
    @BindView(R.id.changePassword) TextViewCF changePassword;
    @BindView(R.id.change_security_pin) TextViewCF changeSecurityPin;
    @BindView(R.id.title_noti) TextViewCF titleNoti;
    @BindView(R.id.title_private_data) TextViewCF titlePrivateData;
    @BindView(R.id.title_security) TextViewCF titleSecurity;
    @BindView(R.id.version) TextViewCF version;
    @BindView(R.id.changeLanguage) TextViewCF tvLanguage;
    @BindView(R.id.title_session) TextViewCF titleSession;
    @BindView(R.id.add_session) TextViewCF addSession;
    @BindView(R.id.title_legal) TextViewCF titleLegal;
    @BindView(R.id.review_legal) TextViewCF reviewLegal;
    @BindView(R.id.layout_others) LinearLayout llNotificationOther;
    @BindView(R.id.title_other) TextViewCF titleOther;
    @BindView(R.id.homeContent) TextViewCF homeContent;
    @BindView(R.id.multimediaContent) TextViewCF multimediaContent;
    @BindView(R.id.allow_chat) SwitchCF allowChat;
    @BindView(R.id.allow_fingerprint) SwitchCF allowFingerprint;
    @BindView(R.id.clean_cache) TextViewCF cleanCache;
    @BindView(R.id.help) TextViewCF help;
    @BindView(R.id.protected_apps) LinearLayout protectedApps;
    @BindView(R.id.protected_apps_icon) ImageView protectedAppsIcon;
    @BindView(R.id.protected_apps_title) TextViewCF protectedAppsTitle;
    @BindView(R.id.protected_apps_info) TextViewCF protectedAppsInfo;
    @BindView(R.id.sp_autoplay_option) Spinner spAutoplayOption;
    @BindView(R.id.block_user) TextViewCF llblockUser;

    private SettingsPresenter presenter;

    private String chatDisabledKey() {
        return "chat_disabled_" + session.getId();
    }

    private void tint(SwitchCF view, boolean checked) {
        WorkerUtils.tintSwitch(view, checked ? WorkerUtils.primaryColor : Color.GRAY);
    }

    private void setupTitles() {
        int color = WorkerUtils.primaryColor;
        titleSession.setTextColor(color);
        titleNoti.setTextColor(color);
        titleSecurity.setTextColor(color);
        titlePrivateData.setTextColor(color);
        titleLegal.setTextColor(color);
        titleOther.setTextColor(color);
    }

    private void setupSessions() {
        String loginConfig = preferences.queryValue(TextBuilder.prefixJob(session.getId()));
        boolean ownAccount = presenter.updateVisibility(loginConfig, addSession);
        presenter.buildOptions(llChangeSessions, addSession, llSessions);
        changePassword.setVisibility(ownAccount ? View.VISIBLE : View.GONE);
    }

    private void setupNotifications() {
        setupNotifications.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SettingsNotificationsActivity.class));
            }
        });
    }

    private void setupSecurity() {
        changePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(presenter.createChangePasswordIntent());
            }
        });

        changeSecurityPin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                askNewPin();
            }
        });

        if (FingerprintManagerCompat.from(getActivity()).isHardwareDetected()) {
            llFingerprint.setVisibility(View.VISIBLE);
            final String key = "USE_FINGERPRINT_" + session.getId();
            allowFingerprint.setChecked(SharedPrefs.getBooleanValue(getActivity(), key));
            tint(allowFingerprint, allowFingerprint.isChecked());
            allowFingerprint.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    tint(allowFingerprint, isChecked);
                    SharedPrefs.putBooleanValue(getActivity(), key, isChecked);
                }
            });
        } else {
            llFingerprint.setVisibility(View.GONE);
        }
    }

    private void askNewPin() {
        DialogHelper.showPinEntryDialog((BaseActivity) getActivity(),
                LanguageManager.getString("CHANGE_PIN"),
                LanguageManager.getString("CREATE_PIN_MESSAGE"),
                LanguageManager.getString("PIN_HINT"),
                LanguageManager.getString("ACCEPT"),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final String pin = ((EditText) view).getText().toString();
                        askRepeatPin(pin);
                    }
                }, null);
    }

    private void askRepeatPin(final String pin) {
        DialogHelper.showPinEntryDialog((BaseActivity) getActivity(),
                LanguageManager.getString("CHANGE_PIN"),
                LanguageManager.getString("REPEAT_PIN"),
                LanguageManager.getString("PIN_HINT"),
                LanguageManager.getString("ACCEPT"),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String repeated = ((EditText) view).getText().toString();
                        if (pin.length() != 4 || !pin.equals(repeated)) {
                            DialogHelper.showMessageDialog((BaseActivity) getActivity(),
                                    LanguageManager.getString("ERROR"),
                                    LanguageManager.getString("ERROR_PIN_FORMAT_OR_MISMATCH"));
                        } else {
                            String body = RequestBodyBuilder.buildOptionalFieldBody(session.getSessionId(), "", WorkerUtils.hashToHex(pin),
                                    AppUtils.getVersionCode(getActivity()), AppUtils.getSavedUserId(getActivity()));
                            setProgressMessage(LanguageManager.getString("SENDING"));
                            showProgress();
                            BundleActionLoader.load(body, new Bundle(), SettingsFragment.this);
                        }
                    }
                }, null);
    }

    private void setupPrivateData() {
        if (session.getConfig().isChatEnabled()) {
            llChat.setVisibility(View.VISIBLE);
            allowChat.setChecked(!SharedPrefs.getBooleanValue(getActivity(), chatDisabledKey()));
            tint(allowChat, allowChat.isChecked());
            allowChat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    tint(allowChat, isChecked);
                    String body = RequestBodyBuilder.buildFlagBody(session.getSessionId(), !isChecked,
                            AppUtils.getVersionCode(getActivity()), AppUtils.getSavedUserId(getActivity()));
                    setProgressMessage(LanguageManager.getString("SENDING"));
                    showProgress();
                    ActionConfirmRequest.load(body, SettingsFragment.this);
                }
            });
        } else {
            llChat.setVisibility(View.GONE);
        }

        tvLanguage.setText(LanguageManager.getString("LANGUAGE") + ": " + languageName(LanguageManager.getLanguage()));
        tvLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseLanguage();
            }
        });

        homeContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ContentHomeActivity.class));
            }
        });

        llblockUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), BlockUserActivity.class));
            }
        });

        setupAutoplay();
    }

    /**
     * Reproduccion automatica de videos, que MediaPost lee: "0" nunca, "1" solo con wifi, "2"
     * siempre.
     */
    private void setupAutoplay() {
        ArrayList<String> options = new ArrayList<>();
        options.add(LanguageManager.getString("AUTOPLAY_NEVER"));
        options.add(LanguageManager.getString("AUTOPLAY_WIFI"));
        options.add(LanguageManager.getString("AUTOPLAY_ALWAYS"));

        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, options);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spAutoplayOption.setAdapter(adapter);

        final String key = TextBuilder.prefixBeta(session.getId());
        String saved = preferences.queryValue(key);
        int selected = 1;
        if ("0".equals(saved)) {
            selected = 0;
        } else if ("2".equals(saved)) {
            selected = 2;
        }
        spAutoplayOption.setSelection(selected, false);
        spAutoplayOption.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                preferences.putValue(key, String.valueOf(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private String languageName(String code) {
        if ("es".equals(code)) {
            return "Español";
        } else if ("en".equals(code)) {
            return "English";
        } else if ("va".equals(code)) {
            return "Valencià";
        }
        return code != null ? code.toUpperCase() : "";
    }

    private void chooseLanguage() {
        final ArrayList<String> codes = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();
        for (Language language : session.getCompany().getLanguages()) {
            codes.add(language.getKey());
            names.add(languageName(language.getKey()));
        }
        if (codes.isEmpty()) {
            codes.add(LanguageManager.getLanguage());
            names.add(languageName(LanguageManager.getLanguage()));
        }

        final ArrayList<String> shownNames = names;
        DialogHelper.showStringListDialog((BaseActivity) getActivity(), LanguageManager.getString("SELECT_LANGUAGE"), names,
                new DialogHelper.ItemSelectedListener() {
                    @Override
                    public void onItemSelected(Object object, androidx.appcompat.app.AlertDialog dialog) {
                        int index = shownNames.indexOf(object);
                        if (index < 0 || codes.get(index).equals(LanguageManager.getLanguage())) {
                            return;
                        }
                        LanguageManager.setLanguage(codes.get(index));

                        // The texts of every open screen change: start again from the main screen
                        Intent intent = new Intent(getActivity(), MainLeftActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        getActivity().finish();
                    }
                });
    }

    private void setupLegal() {
        reviewLegal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SettingsLegalActivity.class));
            }
        });
    }

    private void setupOthers() {
        cleanCache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CacheCleaner(getActivity()).clean();
                Toast.makeText(getActivity(), LanguageManager.getString("CACHE_CLEANED"), Toast.LENGTH_SHORT).show();
            }
        });

        help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The help tips hidden with "don't show again" are shown again
                preferences.deleteValue(TextBuilder.defaultTextOne());
                Toast.makeText(getActivity(), LanguageManager.getString("HELP_ENABLED"), Toast.LENGTH_SHORT).show();
            }
        });

        boolean optimized = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PowerManager pm = (PowerManager) getActivity().getSystemService("power");
            optimized = pm != null && !pm.isIgnoringBatteryOptimizations(getActivity().getPackageName());
        }
        if (optimized) {
            protectedApps.setVisibility(View.VISIBLE);
            protectedAppsIcon.setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
            protectedAppsTitle.setText(LanguageManager.getString("BATTERY_SAVING"));
            protectedAppsInfo.setText(LanguageManager.getString("BANNER_WHITELIST"));
            protectedApps.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS));
                }
            });
        } else {
            protectedApps.setVisibility(View.GONE);
        }

        version.setText(LanguageManager.getString("VERSION") + " " + AppUtils.getVersionName(getActivity()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        ButterKnife.bind(this, view);

        presenter = new SettingsPresenter(this, session, preferences);

        setupTitles();
        setupSessions();
        setupNotifications();
        setupSecurity();
        setupPrivateData();
        setupLegal();
        setupOthers();

        return view;
    }

    /**
     * Ajuste del chat guardado en el servidor.
     */
    @Override
    public void onConfirmed() {
        dismissProgress();
        if (getActivity() != null) {
            SharedPrefs.putBooleanValue(getActivity(), chatDisabledKey(), !allowChat.isChecked());
        }
    }

    /**
     * PIN de seguridad cambiado.
     */
    @Override
    public void onSuccess(Bundle data) {
        dismissProgress();
        if (getActivity() != null) {
            Toast.makeText(getActivity(), LanguageManager.getString("PIN_CHANGED"), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void failureCall(HappyException exception) {
        dismissProgress();
        if (getActivity() != null) {
            // The chat switch goes back to the saved value
            boolean saved = !SharedPrefs.getBooleanValue(getActivity(), chatDisabledKey());
            if (allowChat.isChecked() != saved) {
                allowChat.setOnCheckedChangeListener(null);
                allowChat.setChecked(saved);
                tint(allowChat, saved);
                setupPrivateData();
            }
            ((BaseActivity) getActivity()).handleException(exception);
        }
    }
}
