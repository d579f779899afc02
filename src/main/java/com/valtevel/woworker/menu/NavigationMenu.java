/*
 * Builds the side navigation menu from the session's configuration and keeps references to the
 * profile, working-hours and alerts rows so later calls can update them. buildMenu must run first:
 * updateWorkingHours, updateAlerts, setupAccountButton and getProfileView all read the views it
 * stores, and they do nothing or return null before it. animateAlerts also depends on updateAlerts
 * having set the unread flag. getItemClickListener maps a clicked view's tag to an
 * ActivityCallback action. openStartScreen reads the stored job configuration from the local
 * database and picks which screen the listener shows first.
 */
package com.valtevel.woworker.menu;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.ActivityCallback;
import com.valtevel.woworker.auth.login.LoginTask;
import com.valtevel.woworker.app.login.google.GoogleSignInPresenter;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.Config;
import com.valtevel.woworker.beans.ExternalContent;
import com.valtevel.woworker.cache.DatabaseHelper;
import com.valtevel.woworker.cache.TextBuilder;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.customviews.navigation_view.NavigationController;
import com.valtevel.woworker.model.LoginConfigResponse;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.model.WorkingHoursInfo;
import com.valtevel.woworker.data.SharedPrefs;
import com.valtevel.woworker.ui.login.login.LoginActivity;
import com.valtevel.woworker.utils.DateUtils;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.ResponseParser;
import com.valtevel.woworker.utils.WorkerUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.ticker.WorkingHoursTicker;
import com.valtevel.woworker.workinghours.dialog.WorkingHoursScheduler;
import com.valtevel.woworker.workinghours.dialog.WorkingHoursView;

import strings.crypto.runtime.StringDecryptor;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

/**
 * Clase que genera el menú de navegación
 */
public class NavigationMenu {

    /**
     * Controlador que se pasa como parámetro para asociar las acciones en el menú
     * con la funcional e interfaz de la pantalla actual
     */
    protected NavigationMenuListener listener;
    /**
     * Objeto con los datos guardados en sesión del usuario actual
     */
    protected UserSession session;


    /**
     * Vista del acceso a las alertas
     */
    protected View alertsView;
    /**
     * Vista del acceso al perfil, con el botón para añadir o cambiar de cuenta
     */
    protected View profileView;
    /**
     * Vista que contiene el botón con acceso al detalle de los horarios de entrada y salida
     */
    protected View workingHoursView;

    /**
     * Loaded once in the constructor and set to repeat forever. animateAlerts starts it on the
     * alerts icon, and only cancelAnimation stops it.
     */
    private Animation pendulumAnimation;
    /**
     * Set only by updateAlerts. animateAlerts starts the pendulum only while this is true, so it
     * stays false until alerts are reported unread.
     */
    private boolean hasUnreadAlerts = false;

    // The decoded values are not used
    static {
        StringDecryptor.decrypt(-6526638412713190998L);
    }

    /**
     * Navegador que recibe las acciones de los elementos del menú
     */
    protected ActivityCallback navigator;

    /**
     * Constructor del menú
     * @param listener controlador de navegación global para acceder a los fragmentos de la aplicación
     * @param session objeto con los datos guardados en sesión del usuario actual
     * @param homeController controlador de la pantalla.
     */
    public NavigationMenu(NavigationMenuListener listener, UserSession session , ActivityCallback homeController) {
        this.listener = listener;
        this.session = session;
        navigator = homeController;
        // Uses the listener's activity as the context, so the listener must already return an
        // activity when the menu is created.
        pendulumAnimation = AnimationUtils.loadAnimation(listener.getActivity(), R.anim.pendulum);
        // INFINITE keeps the pendulum swinging until cancelAnimation is called, instead of playing
        // once.
        pendulumAnimation.setRepeatCount(Animation.INFINITE);
    }

    /**
     * Añade un separador si todavía no se ha añadido ninguno
     * @return true, indicando que ya hay separador
     */
    protected boolean addDividerIfNeeded(NavigationController navigationController, boolean flag) {
        // The flag records whether a divider was already added in this build pass. Callers pass
        // the returned value into the next call, so only the first shown group gets a divider.
        // Example: false adds a divider and returns true; true adds nothing and returns true.
        if (!flag) {
            navigationController.addDivider();
            return true;
        }

        return flag;
    }



    /**
     * Metodo para detener la animacion de la notificación
     */
    public void cancelAnimation() {
        // Stops the pendulum but leaves hasUnreadAlerts as it is, so a later animateAlerts call
        // restarts it.
        if (pendulumAnimation != null) {
            pendulumAnimation.cancel();
        }
    }


    /**
     * Metodo para actualizar el acceso de horario con el estado del fichaje
     * @param tab información de horarios del usuario
     */
    public void updateWorkingHours(WorkingHoursInfo tab) {
        // Does nothing until buildMenu has created the working-hours row, which happens only when
        // the config enables working hours.
        if (workingHoursView != null) {
            final ImageView icon = (ImageView)workingHoursView.findViewById(R.id.complementary_icon);
            TextViewCF subtitle = (TextViewCF)workingHoursView.findViewById(R.id.subtitle);

            // A null tab leaves the row unchanged and starts no ticker.
            if (tab != null) {
                icon.setVisibility(View.VISIBLE);
                // setOnClickListener replaces any earlier handler, so repeated updates do not
                // stack click handlers.
                icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onIconClick();
                    }
                });

                // An interval with no exit date shows the out icon and a white subtitle: elapsed
                // time since entry, then a localized text holding the formatted entry date. Any
                // other case, including a null interval, shows the in icon and hides the subtitle.
                if (tab.getInterval() != null && TextUtils.isEmpty(tab.getInterval().getDateOut())) {
                    icon.setImageDrawable(listener.getActivity().getResources().getDrawable(R.drawable.menu_icon_wh_out));
                    // Elapsed seconds run from the interval's entry date to the moment of the
                    // call. For example, an entry at 08:00 with the current time 09:30 gives 5400
                    // seconds before formatting.
                    String text = WorkerUtils.formatDuration(tab.getInterval().getElapsedSecondsFromInitDate(Calendar.getInstance().getTime()))
                            + StringDecryptor.decrypt(-6526638356878616150L);
                    text += WorkerUtils.replaceOrDefault(LanguageManager.getString(StringDecryptor.decrypt(-6526638365468550742L)),
                            DateUtils.formatDate(tab.getInterval().getDateIn(), StringDecryptor.decrypt(-6526638391238354518L)));
                    subtitle.setText(text);
                    subtitle.setTextColor(Color.WHITE);
                    subtitle.setVisibility(View.VISIBLE);
                } else {
                    icon.setImageDrawable(listener.getActivity().getResources().getDrawable(R.drawable.menu_icon_wh_in));
                    subtitle.setVisibility(View.GONE);
                }

                // The shared ticker instance gets the same subtitle view in both branches.
                // stopWorkingHoursUpdates is the call that stops it.
                WorkingHoursTicker.getInstance().start(listener, subtitle, tab);
            }
        }
    }

    /**
     * Adds rows in a fixed order: profile, working hours, external content, then alerts, each only
     * when enabled. A divider and a final row always follow. isDividerAdded puts a divider before
     * the first optional group that is shown. A session without config adds nothing at all.
     */
    public void buildMenu(NavigationController navigationController) {
        Config config = session.getConfig();
        if (config != null) {
            boolean isDividerAdded = false;
            if (config.isProfileActiveTabInMenu()) {
                // The profile group is checked first, so false is passed directly and a divider is
                // always added here.
                isDividerAdded = addDividerIfNeeded(navigationController, false);

                profileView = navigationController.createUserItem(session.getImage(), LanguageManager.getString(StringDecryptor.decrypt(-6526637927381886550L)), 2);

                // The listener is told as soon as the profile row exists, before the remaining
                // rows are built.
                listener.openProfile();
            }
            if (config.isWorkingHoursEnabled()) {
                isDividerAdded = addDividerIfNeeded(navigationController, isDividerAdded);

                // Stored so updateWorkingHours can later change this row's icon, subtitle and
                // click handler.
                workingHoursView = navigationController.createTappableItem(R.drawable.menu_icon_wh, LanguageManager.getString(StringDecryptor.decrypt(-6526637974626526806L)), 3);
            }
            if (session.hasExternalContent()) {
                isDividerAdded = addDividerIfNeeded(navigationController, isDividerAdded);
                // Sorts the list returned by getExternalContent in place by descending priority.
                // For example, priorities 1, 5, 3 come out as 5, 3, 1, which fixes the order of
                // the rows added below.
                Collections.sort(session.getCompany().getExternalContent(), (externalContentOld, externalContentNew) -> {
                    return Integer.valueOf(externalContentNew.getPriority()).compareTo(Integer.valueOf(externalContentOld.getPriority()));
                });

                for (ExternalContent content: session.getCompany().getExternalContent()) {
                    // Only items whose scroll value is 0 become rows here. The divider is added
                    // before this loop even if no item qualifies.
                    if (content.getScroll() == 0) {
                        navigationController.addScrollableCircleItem(content.getIcon(), content.getName(), content, content.getScroll());
                    }
                }
            }
            // Alerts require both the config switch and session state 0. The divider result is not
            // stored because no later group reads it.
            if (config.isAlertsEnabled() && session.getState() == 0) {
                addDividerIfNeeded(navigationController, isDividerAdded);

                alertsView = navigationController.createPlainItem(R.drawable.wow_icon_alerts_read, LanguageManager.getString(StringDecryptor.decrypt(-6526638051935938134L)), 1);
            }


            // This divider is added unconditionally, independent of isDividerAdded, so the final
            // row is always separated.
            navigationController.addDivider();
            navigationController.createPlainItem(R.drawable.tab_icon_logout, LanguageManager.getString(StringDecryptor.decrypt(-6526638112065480278L)), 4);
        }
    }

    /**
     * Metodo para obtener el objeto que permite realizar las acciones en el menú
     * @return un controlador de clic
     */
    public View.OnClickListener getItemClickListener() {
        // Each call returns a new listener. It first signals that loading started and paints the
        // clicked view with the secondary color, then dispatches on the view's tag.
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Called before the tag is inspected, so it runs even when the tag matches none of
                // the cases below.
                navigator.onLoadStarted();

                v.setBackgroundColor(WorkerUtils.secondaryColor);

                Object tag = v.getTag();
                // A CompanyArea tag loads that area with position 0, and an ExternalContent tag
                // opens that content. An Integer tag of 4 requests a refresh, and any other
                // integer is passed as the position with no area. A null or other tag gets only
                // the load-start call and the highlight.
                if (tag instanceof CompanyArea) {
                    navigator.onItemsLoaded(0, (CompanyArea) tag, false, false, -1);
                } else if (tag instanceof ExternalContent) {
                    navigator.onExternalContentOpened((ExternalContent) tag);
                } else if (tag instanceof Integer) {
                    Integer value = (Integer) tag;
                    if (value == 4) {
                        navigator.onRefreshRequested();
                    } else {
                        navigator.onItemsLoaded(value, null, false, false, -1);
                    }

                }
            }
        };
    }

    /**
     * Adds nothing here; a subclass can override it to append rows.
     */
    public void addExtraItems(NavigationController navigationController) { }

    /**
     * Always returns null here; a subclass can override it to supply a fragment for a position.
     */
    public Fragment getFragment(androidx.appcompat.app.ActionBar actionBar, int position) {
        return null;
    }

    /**
     * Metodo para detener la actualización del horario en el menú
     */
    public void stopWorkingHoursUpdates() {
        // Stops the same shared ticker instance that updateWorkingHours starts.
        WorkingHoursTicker.getInstance().stop();
    }

    /**
     * Metodo para determinar la pantalla destino según el config del job
     * @param handler manejador de la base local
     */
    public void openStartScreen(DatabaseHelper handler) {
        // The job configuration is read under a key built from the session id. If parsing throws,
        // the error is only printed and jobConfig stays null, which leads to the default screen.
        String idJob = handler.queryValue(TextBuilder.prefixJob(session.getId()));
        LoginConfigResponse jobConfig = null;
        try {
            jobConfig = ResponseParser.parseWrapperResponse(idJob);
        } catch (HappyException e) {
            e.printStackTrace();
        }
        // A second per-session value, read as a boolean only in the login type 4 branch.
        String iconPosition = handler.queryValue(TextBuilder.prefixItem(session.getId()));

        // Checks run in order, so a public job with a guest session opens clock-in before the
        // login type is examined. Type 2 starts a LoginTask, type 5 shows a Google sign-in
        // request, and type 3 opens the time card. Type 4 opens the time card detail only when the
        // stored flag is true; any other case, including type 4 with a false flag, shows the
        // default screen.
        if (jobConfig != null && jobConfig.getPublicUser() == 1 && session.isGuest()) {
            listener.showClockInScreen();
        } else if (jobConfig != null && jobConfig.getTypeLogin() == 2) {
            new LoginTask(listener.getDetailCallback(), session, jobConfig.getClientApi(),
                    StringDecryptor.decrypt(-6526638133540316758L));
        } else if (jobConfig != null && jobConfig.getTypeLogin() == 5) {
            GoogleSignInPresenter presenter = new GoogleSignInPresenter(listener.getRequestContext(),
                    jobConfig.getClientApi(), StringDecryptor.decrypt(-6526638159310120534L));
            listener.showRequestDialog(presenter);
        } else if (jobConfig != null && jobConfig.getTypeLogin() == 3) {
            // Both dates come from shared preferences under keys suffixed with the session id, so
            // each account keeps its own range.
            String startDate = SharedPrefs.getStringValue(listener.getActivity(), StringDecryptor.decrypt(-6526638185079924310L) + session.getId());
            String endDate = SharedPrefs.getStringValue(listener.getActivity(), StringDecryptor.decrypt(-6526638228029597270L) + session.getId());
            listener.openTimeCard(startDate, endDate, jobConfig.getClientId());
        } else if (jobConfig != null && jobConfig.getTypeLogin() == 4 && WorkerUtils.toBoolean(iconPosition)) {
            // Reads a separate pair of preference keys from the type 3 branch, again suffixed with
            // the session id.
            String startDate = SharedPrefs.getStringValue(listener.getActivity(), StringDecryptor.decrypt(-6526638270979270230L) + session.getId());
            String endDate = SharedPrefs.getStringValue(listener.getActivity(), StringDecryptor.decrypt(-6526638313928943190L) + session.getId());
            listener.openTimeCardDetail(startDate, endDate, jobConfig.getClientId());
        } else {
            listener.showDefaultScreen();
        }
    }

    /**
     * Metodo para actualizar el acceso de alertas con el estado de las notificaciones
     * @param unread indica si hay notificaciones sin leer
     * @param counter total de notificaciones sin leer
     */
    public void updateAlerts(boolean unread, int counter) {
        // No effect until buildMenu has created the alerts row, which needs alerts enabled and
        // session state 0.
        View alertsItem = alertsView;
        if (alertsItem != null) {
            TextView textCounter = (TextView)alertsItem.findViewById(R.id.count_notification);
            ImageView icon = (ImageView)alertsView.findViewById(butterknife.R.id.icon);

            Drawable drawable;
            // Unread shows the counter as given and the unread icon, and sets the flag that
            // animateAlerts checks. Otherwise the counter is hidden and the flag cleared. For
            // example, (true, 3) shows "3", while (true, 0) shows "0".
            if (unread) {
                textCounter.setText(String.valueOf(counter));
                textCounter.setVisibility(View.VISIBLE);
                drawable = listener.getActivity().getResources().getDrawable(R.drawable.wow_icon_alerts_unread);
                hasUnreadAlerts = true;
            } else {
                textCounter.setVisibility(View.GONE);
                drawable = listener.getActivity().getResources().getDrawable(R.drawable.wow_icon_alerts_read);
                hasUnreadAlerts = false;
            }

            icon.setImageDrawable(drawable);
            // The white tint is applied again after each drawable swap, so both icons render
            // white.
            icon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * Affects only later calls; rows already built keep the content taken from the earlier
     * session.
     */
    public void setSession(UserSession session) {
        this.session = session;
    }

    /**
     * Metodo que configura el botón del perfil para añadir una cuenta o cambiar entre las registradas
     * @param users lista de sesiones registradas
     * @param lastNameLabel texto que se pasa al diálogo de cuentas
     */
    public void setupAccountButton(ArrayList<UserSession> users, final String lastNameLabel) {
        // Does nothing unless buildMenu created the profile row, which needs the profile option
        // enabled in the config.
        if (profileView != null) {
            ImageView addUserView = (ImageView)profileView.findViewById(R.id.add_user);
            // Session state 1 hides the button, but the icon and click handler below are still
            // assigned.
            if (session.getState() == 1) {
                addUserView.setVisibility(View.GONE);
            } else {
                addUserView.setVisibility(View.VISIBLE);
            }
            addUserView.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            // With more than one stored session, the button opens an accounts dialog to switch
            // between them. With one or none, it shows a two-button dialog that leads to a new
            // login.
            if (users.size() > 1) {
                addUserView.setImageDrawable(listener.getActivity().getResources().getDrawable(R.drawable.menucell_icon_change_user));
                addUserView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DialogHelper.showAccountsDialog((BaseActivity)listener.getActivity(), users, lastNameLabel, new DialogHelper.ItemSelectedListener() {
                            @Override
                            public void onItemSelected(Object item, androidx.appcompat.app.AlertDialog dialog) {
                                // A null selection from the accounts dialog starts LoginActivity
                                // with a boolean extra set to true and request code 7000, the same
                                // launch as the add-account path. The result returns to the
                                // activity's onActivityResult under that code.
                                if (item == null) {
                                    Intent intent = new Intent(listener.getActivity(), LoginActivity.class);
                                    intent.putExtra(StringDecryptor.decrypt(-6526637777058031190L), true);
                                    listener.getActivity().startActivityForResult(intent, 7000);
                                } else {
                                    UserSession selected = (UserSession)item;
                                    listener.selectUser(selected);
                                }
                            }
                        });
                    }
                });

            } else {
                addUserView.setImageDrawable(listener.getActivity().getResources().getDrawable(R.drawable.menucell_icon_add_user));
                addUserView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogHelper.showTwoButtonDialog((BaseActivity) listener.getActivity(), LanguageManager.getString(StringDecryptor.decrypt(-6526638743425672790L)),
                                LanguageManager.getString(StringDecryptor.decrypt(-6526638794965280342L)),
                                LanguageManager.getString(StringDecryptor.decrypt(-6526638863684757078L)),
                                LanguageManager.getString(StringDecryptor.decrypt(-6526638893749528150L)),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The pressed button index is not checked here before
                                        // LoginActivity is started with the same extra and request
                                        // code 7000.
                                        Intent intent = new Intent(listener.getActivity(), LoginActivity.class);
                                        intent.putExtra(StringDecryptor.decrypt(-6526637777058031190L), true);
                                        listener.getActivity().startActivityForResult(intent, 7000);
                                    }
                                });
                    }
                });
            }
        }
    }

    /**
     * A null tab does nothing. Otherwise a new scheduler is built from the activity, session, tab
     * and view, and asked to schedule its reminders.
     */
    public void showWorkingHoursDialog(WorkingHoursInfo tab, WorkingHoursView view) {
        if (tab != null) {
            WorkingHoursScheduler dialogHandler = new WorkingHoursScheduler(listener.getActivity(), session,
                    tab, view);
            dialogHandler.scheduleReminders();
        }
    }

    /**
     * hasUnreadAlerts becomes true only after updateAlerts ran with a non-null alertsView, so the
     * lookup below has a view to search.
     */
    public void animateAlerts() {
        if (hasUnreadAlerts) {
            ImageView icon = (ImageView)alertsView.findViewById(butterknife.R.id.icon);
            icon.startAnimation(pendulumAnimation);
        }
    }

    /**
     * Null until buildMenu adds the profile row.
     */
    public View getProfileView() {
        return profileView;
    }
}
