package com.valtevel.woworker.beans;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import decoder.StringDecryptor;

import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServerExperiments {

    private static ServerExperiments instance;
    private AppConfig appConfig;
    private ArrayList<String> developers;

    public ServerExperiments() {
        developers = new ArrayList<>();
        appConfig = new AppConfig();
    }

    /**
     * Crea la instancia con configuracion por defecto y la configuracion del servidor
     *
     * @param context Contexto
     */
    private static ServerExperiments createInstance(Context context) {

        ServerExperiments serverExperiments = new ServerExperiments();
        FileInputStream fis = null;
        String data = null;

        try {

            //Lee la configuracion predeterminada desde el almacenamiento interno del dispositivo
            fis = context.openFileInput(StringDecryptor.decrypt(-6526394299656988246L));
            // An empty file gives a zero-length buffer, so the loop never runs and data stays
            // null. The instance then keeps the empty defaults from the constructor.
            byte[] buffer = new byte[fis.available()];
            while (fis.read(buffer) > 0) {
                data = new String(buffer, StringDecryptor.decrypt(-6526394402736203350L));
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Any read failure also lands here with data null, and the result is still a usable
        // instance, never null.
        if (data != null) {

            try {

                JSONObject experiments = new JSONObject(data);
                JSONObject packageExperiments = null;
                JSONObject defaultExperiments = null;

                //Obtiene las configuraciones de desarrollo y configuraciones por defecto de cada app
                if (experiments.has(context.getPackageName())) {
                    packageExperiments = experiments.getJSONObject(context.getPackageName());
                }

                // The default block is read before the package block. The package config set later
                // then replaces the one set from the defaults.
                if (experiments.has(StringDecryptor.decrypt(-6526394428506007126L))) {
                    defaultExperiments = experiments.getJSONObject(StringDecryptor.decrypt(-6526394527290254934L));
                }

                AppConfig appConfig = null;

                //Por defecto serverExperiments tiene el objecto appConfig vacio, creado en el constructor.
                //Si hay una configuracion default para todas las apps se crea una instancia de AppConfig y se agrega a serverExperiments.
                //En caso de que exista una configuracion para dev, se crea otra instancia de AppConfig. Es importante que la configuracion sera por propiedad, no por objeto.
                //Por lo tanto si la configuración Dev no trae informacion, solo cambia el flag de lo que trajo, pero mantiene los permisos heredados de la config default

                //Configuracion default para todos los dev
                if (defaultExperiments != null) {

                    // getJSONObject throws JSONException when the key is missing. That aborts the
                    // rest of the parse, including the package block below, and keeps whatever was
                    // set so far.
                    JSONObject defaultConfig = defaultExperiments.getJSONObject(StringDecryptor.decrypt(-6526394626074502742L));

                    // Developers from the default block and from the package block are both
                    // appended, so an email may appear twice. contains() still works with
                    // duplicates.
                    serverExperiments.setDevelopers(extracDevelopers(defaultExperiments));

                    if (defaultConfig != null) {
                        Type type = new TypeToken<AppConfig>() {}.getType();
                        appConfig = new Gson().fromJson(defaultConfig.toString(), type);
                        serverExperiments.setAppConfig(appConfig);
                    }
                }

                //Configuracion dev
                if (packageExperiments != null) {

                    JSONObject devConfig = packageExperiments.getJSONObject(StringDecryptor.decrypt(-6526394660434241110L));

                    serverExperiments.setDevelopers(extracDevelopers(packageExperiments));

                    if (devConfig != null) {
                        Type type = new TypeToken<AppConfig>() {}.getType();
                        AppConfig appConfigDev = new Gson().fromJson(devConfig.toString(), type);
                        // appConfig is still null here when there was no default block.
                        appConfigDev.setDefaultConfig(appConfig);
                        serverExperiments.setAppConfig(appConfigDev);
                    }
                }

            }catch (JSONException e){
                e.printStackTrace();
            }
        }

        return serverExperiments;
    }

    /**
     * Devuelve la lista de emails de developers
     *
     * @param json jsonObject de configuración donde se encuentra el listado de email
     * @return Un arreglo con los email
     */
    private static ArrayList<String> extracDevelopers(JSONObject json) {

        ArrayList<String> list = new ArrayList<>();
        JSONArray emails;

        try{

            // A missing key throws JSONException, which is caught, so the result is an empty list
            // rather than null.
            emails = json.getJSONArray(StringDecryptor.decrypt(-6526394694793979478L));

            if (emails != null){
                for (int i = 0; i < emails.length(); i++) {
                    // Each entry must be a JSON string. Any other type raises ClassCastException,
                    // which the JSONException catch below does not handle.
                    list.add((String) emails.get(i));
                }
            }

        }catch (JSONException e){
            e.printStackTrace();
        }

        return list;

    }

    /**
     * Crea una instancia si es la primera vez que se solicita.
     * Sino, devuelve instancia existente
     *
     * @param context Contexto
     */
    public static ServerExperiments getInstace(Context context) {
        // The first context passed decides which file and package are read. Later calls ignore
        // their context until resetInstance runs.
        if(instance == null) {
            instance = createInstance(context);
        }
        return instance;
    }

    /**
     * Verifica si el email pertenece al grupo de desarrolladores
     *
     * @param email Email a verificar
     * @return Boolean
     */
    private boolean isDeveloper(String email) {
        // Matching uses String.equals, so it is exact and case-sensitive.
        if(developers.contains(email)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Vuelve a crear la instancia leyendo de nuevo la configuracion guardada y la devuelve.
     */
    public static ServerExperiments resetInstance(Context context) {
        // Code that kept the previous instance still sees the old config and developer list.
        instance = createInstance(context);
        return instance;
    }

    /**
     * Devuelve AppConfig
     *
     * @return AppConfig
     */
    public AppConfig getAppConfig() {
        return appConfig;
    }

    /**
     * Devuelve el flag blockUser, el de desarrollo si el usuario es desarrollador
     *
     * @param email Email de usuario logueado
     * @return Verdadero o falso
     */
    public boolean getBlockUser(String email) {
        // Every flag getter below follows this rule: listed developers get the Dev variant of the
        // flag and everyone else gets the normal one.
        if(!isDeveloper(email)) {
            return appConfig.getBlockUser();
        } else {
            return appConfig.getBlockUserDev();
        }
    }

    /**
     * Devuelve el flag errorUser, el de desarrollo si el usuario es desarrollador
     *
     * @param email Email de usuario logueado
     * @return Verdadero o falso
     */
    public boolean getErrorUser(String email) {
        if(!isDeveloper(email)) {
            return appConfig.getErrorUser();
        } else {
            return appConfig.getErrorUserDev();
        }
    }

    /**
     * Devuelve el flag cacheChat, el de desarrollo si el usuario es desarrollador
     *
     * @param email Email de usuario logueado
     * @return Verdadero o falso
     */
    public boolean getCacheChat(String email) {
        if(!isDeveloper(email)) {
            return appConfig.getCacheChat();
        } else {
            return appConfig.getCacheChatDev();
        }
    }

    /**
     * Devuelve el flag multimediaComment, el de desarrollo si el usuario es desarrollador
     *
     * @param email Email de usuario logueado
     * @return Verdadero o falso
     */
    public boolean getMultimediaComment(String email) {
        if(!isDeveloper(email)) {
            return appConfig.getMultimediaComment();
        } else {
            return appConfig.getMultimediaCommentDev();
        }
    }

    /**
     * Devuelve el flag chatRead, el de desarrollo si el usuario es desarrollador
     *
     * @param email Email de usuario logueado
     * @return Verdadero o falso
     */
    public boolean getChatRead(String email) {
        if(!isDeveloper(email)) {
            return appConfig.getChatRead();
        } else {
            return appConfig.getChatReadDev();
        }
    }

    /**
     * Devuelve el flag chatReply, el de desarrollo si el usuario es desarrollador
     *
     * @param email Email de usuario logueado
     * @return Verdadero o falso
     */
    public boolean getChatReply(String email) {
        if(!isDeveloper(email)) {
            return appConfig.getChatReply();
        } else {
            return appConfig.getChatReplyDev();
        }
    }

    /**
     * Devuelve el flag internalLinks, el de desarrollo si el usuario es desarrollador
     *
     * @param email Email de usuario logueado
     * @return Verdadero o falso
     */
    public boolean getInternalLinks(String email) {

        if(!isDeveloper(email)) {
            return appConfig.getInternalLinks();
        } else {
            return appConfig.getInternalLinksDev();
        }
    }

    /**
     * Devuelve el flag cleanCache, el de desarrollo si el usuario es desarrollador
     *
     * @param email Email de usuario logueado
     * @return Verdadero o falso
     */
    public boolean getCleanCache(String email) {

        if(!isDeveloper(email)) {
            return appConfig.getCleanCache();
        } else {
            return appConfig.getCleanCacheDev();
        }
    }

    /**
     * Devuelve el flag vote, el de desarrollo si el usuario es desarrollador
     *
     * @param email Email de usuario logueado
     * @return Verdadero o falso
     */
    public boolean getVote(String email) {

        if(!isDeveloper(email)) {
            return appConfig.getVote();
        } else {
            return appConfig.getVoteDev();
        }
    }

    /**
     * Devuelve el flag sendDocumentChat, el de desarrollo si el usuario es desarrollador
     *
     * @param email Email de usuario logueado
     * @return Verdadero o falso
     */
    public boolean getSendDocumentChat(String email) {

        if(!isDeveloper(email)) {
            return appConfig.getSendDocumentChat();
        } else {
            return appConfig.getSendDocumentChatDev();
        }
    }

    /**
     * Devuelve el flag whitelist, el de desarrollo si el usuario es desarrollador
     *
     * @param email Email de usuario logueado
     * @return Verdadero o falso
     */
    public boolean getWhitelist(String email) {

        if(!isDeveloper(email)) {
            return appConfig.getWhitelist();
        } else {
            return appConfig.getWhitelistDev();
        }
    }

    /**
     * Setea el valor con la instancia de la configuración
     *
     * @param appConfig Instancia de la configuración del servidor
     */
    public void setAppConfig(AppConfig appConfig) {
        this.appConfig = appConfig;
    }

    /**
     * Agrega a la lista los email de los desarrolladores
     *
     * @param devs Arreglo de emails
     */
    public void setDevelopers(ArrayList<String> devs) {
        // This appends rather than replaces, so calling it twice merges both lists.
        developers.addAll(devs);
    }

    /**
     * Devuelve la lista de emails para los cuales las variables son diferentes
     *
     * @return Arreglo de emails
     */
    public ArrayList<String> getDevelopers() {
        // The live list is returned, so changes made through it change who isDeveloper matches.
        return developers;
    }
}
