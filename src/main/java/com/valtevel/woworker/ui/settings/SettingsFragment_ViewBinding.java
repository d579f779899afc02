/*
 * Connects the settings screen's views to the fields of a SettingsFragment and later releases
 * them. The constructor looks up each view in the given root by resource id and casts it to the
 * field's type. unbind sets every one of those fields back to null. Construction must come first,
 * and unbind may run only once per instance: the first call clears the stored target, and a second
 * call throws.
 */
package com.valtevel.woworker.ui.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.customviews.SwitchCF;
import com.valtevel.woworker.customviews.TextViewCF;

public class SettingsFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled. It is null once unbind has run, which is how a
     * repeated unbind is detected.
     */
    private SettingsFragment target;

    /**
     * source is the root of the fragment's layout, and every id below must exist in it and hold a
     * view of the named class. Otherwise the lookup fails and construction stops at that field,
     * and each description string names the field so the error says which one was missing.
     */
    public SettingsFragment_ViewBinding(SettingsFragment target, View source) {
        this.target = target;

        // The section containers are bound as LinearLayout and cast here. A layout that turns one
        // of them into another view type therefore fails at binding time, not later at use.
        target.llSessions = Utils.findRequiredViewAsType(source, R.id.layout_sessions, "field 'llSessions'", LinearLayout.class);
        target.llChangeSessions = Utils.findRequiredViewAsType(source, R.id.layout_change_session, "field 'llChangeSessions'", LinearLayout.class);
        target.llSecurity = Utils.findRequiredViewAsType(source, R.id.layout_security, "field 'llSecurity'", LinearLayout.class);
        target.llNotificationPush = Utils.findRequiredViewAsType(source, R.id.layout_notification_push, "field 'llNotificationPush'", LinearLayout.class);
        target.llLegal = Utils.findRequiredViewAsType(source, R.id.layout_legal, "field 'llLegal'", LinearLayout.class);
        target.llChat = Utils.findRequiredViewAsType(source, R.id.layout_chat, "field 'llChat'", LinearLayout.class);
        target.llFingerprint = Utils.findRequiredViewAsType(source, R.id.layout_fingerprint, "field 'llFingerprint'", LinearLayout.class);
        // The text rows use the custom TextViewCF type, so the layout must declare them with that
        // class or a subclass.
        target.setupNotifications = Utils.findRequiredViewAsType(source, R.id.setupNotifications, "field 'setupNotifications'", TextViewCF.class);
        target.changePassword = Utils.findRequiredViewAsType(source, R.id.changePassword, "field 'changePassword'", TextViewCF.class);
        target.changeSecurityPin = Utils.findRequiredViewAsType(source, R.id.change_security_pin, "field 'changeSecurityPin'", TextViewCF.class);
        target.titleNoti = Utils.findRequiredViewAsType(source, R.id.title_noti, "field 'titleNoti'", TextViewCF.class);
        target.titlePrivateData = Utils.findRequiredViewAsType(source, R.id.title_private_data, "field 'titlePrivateData'", TextViewCF.class);
        target.titleSecurity = Utils.findRequiredViewAsType(source, R.id.title_security, "field 'titleSecurity'", TextViewCF.class);
        target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextViewCF.class);
        // Field name and id differ here: tvLanguage takes the view with id changeLanguage, so keep
        // both sides in step when renaming either.
        target.tvLanguage = Utils.findRequiredViewAsType(source, R.id.changeLanguage, "field 'tvLanguage'", TextViewCF.class);
        target.titleSession = Utils.findRequiredViewAsType(source, R.id.title_session, "field 'titleSession'", TextViewCF.class);
        target.addSession = Utils.findRequiredViewAsType(source, R.id.add_session, "field 'addSession'", TextViewCF.class);
        target.titleLegal = Utils.findRequiredViewAsType(source, R.id.title_legal, "field 'titleLegal'", TextViewCF.class);
        target.reviewLegal = Utils.findRequiredViewAsType(source, R.id.review_legal, "field 'reviewLegal'", TextViewCF.class);
        // Likewise llNotificationOther reads the container with id layout_others.
        target.llNotificationOther = Utils.findRequiredViewAsType(source, R.id.layout_others, "field 'llNotificationOther'", LinearLayout.class);
        target.titleOther = Utils.findRequiredViewAsType(source, R.id.title_other, "field 'titleOther'", TextViewCF.class);
        target.homeContent = Utils.findRequiredViewAsType(source, R.id.homeContent, "field 'homeContent'", TextViewCF.class);
        target.multimediaContent = Utils.findRequiredViewAsType(source, R.id.multimediaContent, "field 'multimediaContent'", TextViewCF.class);
        // allowChat and allowFingerprint are the two SwitchCF toggles on this screen.
        target.allowChat = Utils.findRequiredViewAsType(source, R.id.allow_chat, "field 'allowChat'", SwitchCF.class);
        target.allowFingerprint = Utils.findRequiredViewAsType(source, R.id.allow_fingerprint, "field 'allowFingerprint'", SwitchCF.class);
        target.cleanCache = Utils.findRequiredViewAsType(source, R.id.clean_cache, "field 'cleanCache'", TextViewCF.class);
        target.help = Utils.findRequiredViewAsType(source, R.id.help, "field 'help'", TextViewCF.class);
        // protectedApps is a container whose icon, title and info views are bound in the next
        // three lines.
        target.protectedApps = Utils.findRequiredViewAsType(source, R.id.protected_apps, "field 'protectedApps'", LinearLayout.class);
        target.protectedAppsIcon = Utils.findRequiredViewAsType(source, R.id.protected_apps_icon, "field 'protectedAppsIcon'", ImageView.class);
        target.protectedAppsTitle = Utils.findRequiredViewAsType(source, R.id.protected_apps_title, "field 'protectedAppsTitle'", TextViewCF.class);
        target.protectedAppsInfo = Utils.findRequiredViewAsType(source, R.id.protected_apps_info, "field 'protectedAppsInfo'", TextViewCF.class);
        // The autoplay option is the one Spinner on this screen.
        target.spAutoplayOption = Utils.findRequiredViewAsType(source, R.id.sp_autoplay_option, "field 'spAutoplayOption'", Spinner.class);
        // llblockUser is bound as a TextViewCF despite its prefix, because that is the type given
        // for id block_user here.
        target.llblockUser = Utils.findRequiredViewAsType(source, R.id.block_user, "field 'llblockUser'", TextViewCF.class);
    }

    /**
     * Drops every view reference the fragment holds, so those views are no longer reachable
     * through the fragment once its view is gone.
     */
    @Override
    public void unbind() {
        // Copies the target into a local before clearing the field, so the lines below can still
        // null out its views after this binding marks itself cleared.
        SettingsFragment target = this.target;
        // A second call finds target already null and throws, so callers must unbind exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field set in the constructor is cleared here. A field added there must also be
        // added here, or the fragment keeps the old view.
        target.llSessions = null;
        target.llChangeSessions = null;
        target.llSecurity = null;
        target.llNotificationPush = null;
        target.llLegal = null;
        target.llChat = null;
        target.llFingerprint = null;
        target.setupNotifications = null;
        target.changePassword = null;
        target.changeSecurityPin = null;
        target.titleNoti = null;
        target.titlePrivateData = null;
        target.titleSecurity = null;
        target.version = null;
        target.tvLanguage = null;
        target.titleSession = null;
        target.addSession = null;
        target.titleLegal = null;
        target.reviewLegal = null;
        target.llNotificationOther = null;
        target.titleOther = null;
        target.homeContent = null;
        target.multimediaContent = null;
        target.allowChat = null;
        target.allowFingerprint = null;
        target.cleanCache = null;
        target.help = null;
        target.protectedApps = null;
        target.protectedAppsIcon = null;
        target.protectedAppsTitle = null;
        target.protectedAppsInfo = null;
        target.spAutoplayOption = null;
        target.llblockUser = null;
    }
}
