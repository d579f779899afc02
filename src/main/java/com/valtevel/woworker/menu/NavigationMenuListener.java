package com.valtevel.woworker.menu;

import android.app.Activity;

import com.valtevel.woworker.auth.login.AuthView;
import com.valtevel.woworker.app.login.google.GoogleSignInPresenter;
import com.valtevel.woworker.app.login.google.GoogleSignInView;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.model.WhatsupHomeResponse;
import com.valtevel.woworker.model.WorkingHoursInfo;

/**
 * Implemented by the screen that hosts the menu. getActivity is used for resources, dialogs and
 * startActivityForResult, and the account dialogs cast it to BaseActivity.
 */
public interface NavigationMenuListener {

    /**
     * Metodo para obtener la actividad actual
     * @return actividad en la que se muestra la pantalla
     */
    Activity getActivity();

    /* ///////
    Acciones en casos específicos del menú
    //////// */


    /**
     * Metodo para cuando se hace clic sobre el icono complementario del acceso de horario
     */
    void onIconClick();

    /**
     * Passed to GoogleSignInPresenter when the job's typeLogin is 5.
     */
    GoogleSignInView getRequestContext();

    /**
     * Metodo para mostrar la petición de acceso
     * @param presenter presentador de la petición
     */
    void showRequestDialog(GoogleSignInPresenter presenter);

    /**
     * Metodo para mostrar la pantalla de fichajes del rango indicado
     * @param date fecha inicial del rango
     * @param enddate fecha final del rango
     * @param constantRangeId identificador del rango
     */
    void openTimeCard(String date, String enddate, int constantRangeId);


    /**
     * Metodo para mostrar el detalle de fichajes del rango indicado
     * @param date fecha inicial del rango
     * @param enddate fecha final del rango
     * @param constantRangeId identificador del rango
     */
    void openTimeCardDetail(String date, String enddate, int constantRangeId);


    /**
     * Passed to LoginTask when the job's typeLogin is 2.
     */
    AuthView getDetailCallback();


    /* ///////
    Navegación a otras secciones de la aplicación: Fragment y a otras Activities
    ///////// */
    /**
     * Metodo para asignar el usuario que se ha seleccionado del listado de cuentas registradas
     * @param session sesión seleccionada
     */
    void selectUser(UserSession session);

    /**
     * Metodo para mostrar el detalle de horarios
     * @param workingHoursInfo Información de horarios del usuario
     */
    void showWorkingHoursDetail(WorkingHoursInfo workingHoursInfo);

    /**
     * Metodo para mostrar la pantalla de fichaje
     */
    void showClockInScreen();

    /**
     * Se invoca al añadir el acceso al perfil en el menú
     */
    void openProfile();

    /**
     * @param response respuesta a mostrar
     */
    void showNotice(WhatsupHomeResponse response);

    /**
     * Metodo para navegar a la pantalla por defecto
     */
    void showDefaultScreen();

    void showWorkingHours(WorkingHoursInfo workingHoursInfo);

}
