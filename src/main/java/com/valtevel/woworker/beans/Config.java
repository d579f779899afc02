package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;
import com.valtevel.woworker.utils.WorkerUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Configuracion del usuario en su empresa: modulos activos, pestañas y tipo de menu.
 * Los flags llegan como enteros (1 = activo).
 */
public class Config implements Serializable {

    /** Tipo de pestaña del perfil (ver TabBarBuilder). */
    private static final int TAB_PROFILE = 2;

    @SerializedName("menu_type")
    private int menuType = 0;
    @SerializedName("decoration")
    private String decoration = "";
    @SerializedName("quarantined")
    private int quarantined = 0;
    @SerializedName("tabs")
    private ArrayList<TabMain> listTabs = new ArrayList<>();
    @SerializedName("alerts_enabled")
    private int alertsEnabled = 0;
    @SerializedName("profile_enabled")
    private int profileEnabled = 0;
    @SerializedName("interactive_enabled")
    private int interactiveEnabled = 0;
    @SerializedName("skills_enabled")
    private int skillsEnabled = 0;
    @SerializedName("assign_skills_enabled")
    private int assignSkillsEnabled = 0;
    @SerializedName("chat_enabled")
    private int chatEnabled = 0;
    @SerializedName("personal_group_enabled")
    private int personalGroupEnabled = 0;
    @SerializedName("personal_wall_enabled")
    private int personalWallEnabled = 0;
    @SerializedName("create_personal_group_enabled")
    private int createPersonalGroupEnabled = 0;
    @SerializedName("create_private_personal_group_enabled")
    private int createPrivatePersonalGroupEnabled = 0;
    @SerializedName("working_hours_enabled")
    private int workingHoursEnabled = 0;
    @SerializedName("convertibles_enabled")
    private int convertiblesEnabled = 0;

    public Config() {
    }

    public int getMenuType() {
        return menuType;
    }

    public String getDecoration() {
        return decoration;
    }

    /**
     * Indica si la decoracion recibida es distinta de la actual.
     */
    public boolean changesDecoration(String newDecoration) {
        String current = decoration == null ? "" : decoration;
        String other = newDecoration == null ? "" : newDecoration;
        return !current.equals(other);
    }

    public int getQuarantined() {
        return quarantined;
    }

    public ArrayList<TabMain> getListTabs() {
        if (listTabs == null) {
            listTabs = new ArrayList<>();
        }
        return listTabs;
    }

    /**
     * Indica si la pestaña del tipo dado esta entre las pestañas activas.
     */
    public boolean isActiveTab(int type) {
        for (TabMain tab : getListTabs()) {
            if (tab.getType() == type) {
                return true;
            }
        }
        return false;
    }

    /**
     * Indica si la pestaña del perfil esta activa y se muestra en el menu lateral.
     */
    public boolean isProfileActiveTabInMenu() {
        for (TabMain tab : getListTabs()) {
            if (tab.getType() == TAB_PROFILE && tab.hasMenuVisibility()) {
                return true;
            }
        }
        return false;
    }

    public boolean isAlertsEnabled() {
        return WorkerUtils.isCountOne(alertsEnabled);
    }

    public boolean isProfileEnabled() {
        return WorkerUtils.isCountOne(profileEnabled);
    }

    public boolean isInteractiveEnabled() {
        return WorkerUtils.isCountOne(interactiveEnabled);
    }

    public boolean isSkillsEnabled() {
        return WorkerUtils.isCountOne(skillsEnabled);
    }

    public boolean isAssignSkillsEnabled() {
        return WorkerUtils.isCountOne(assignSkillsEnabled);
    }

    public boolean isChatEnabled() {
        return WorkerUtils.isCountOne(chatEnabled);
    }

    public boolean isPersonalGroupEnabled() {
        return WorkerUtils.isCountOne(personalGroupEnabled);
    }

    public boolean isPersonalWallEnabled() {
        return WorkerUtils.isCountOne(personalWallEnabled);
    }

    public boolean isCreatePersonalGroupEnabled() {
        return WorkerUtils.isCountOne(createPersonalGroupEnabled);
    }

    public boolean isCreatePrivatePersonalGroupEnabled() {
        return WorkerUtils.isCountOne(createPrivatePersonalGroupEnabled);
    }

    public boolean isWorkingHoursEnabled() {
        return WorkerUtils.isCountOne(workingHoursEnabled);
    }

    public boolean isConvertiblesEnabled() {
        return WorkerUtils.isCountOne(convertiblesEnabled);
    }

    public void setAlertsEnabled(int alertsEnabled) {
        this.alertsEnabled = alertsEnabled;
    }

    public void setProfileEnabled(int profileEnabled) {
        this.profileEnabled = profileEnabled;
    }

    public void setInteractiveEnabled(int interactiveEnabled) {
        this.interactiveEnabled = interactiveEnabled;
    }

    public void setSkillsEnabled(int skillsEnabled) {
        this.skillsEnabled = skillsEnabled;
    }

    public void setAssignSkillsEnabled(int assignSkillsEnabled) {
        this.assignSkillsEnabled = assignSkillsEnabled;
    }

    public void setChatEnabled(int chatEnabled) {
        this.chatEnabled = chatEnabled;
    }

    public void setPersonalGroupEnabled(int personalGroupEnabled) {
        this.personalGroupEnabled = personalGroupEnabled;
    }

    public void setPersonalWallEnabled(int personalWallEnabled) {
        this.personalWallEnabled = personalWallEnabled;
    }
}
