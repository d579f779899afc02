/*
 * Rendering side of the settings screen, called by the presenter with precomputed texts and
 * enabled flags. It also provides the content controller used to add or remove the chat category,
 * along with hooks for loading, errors, group details, block-user and member menus.
 */
package com.valtevel.woworker.ui.personal_groups.settings;

import android.view.View;

import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.mvp.LoadingView;
import com.valtevel.woworker.ui.wall.content.CategoryListener;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

public interface GroupSettingsView extends LoadingView {
  void setHeaderImage(String url);

  void setIcon(String url);

  void setDescription(String description, boolean isEditable);

  void setName(String name, boolean isEditable);

  void setVisibilityEditable(boolean isEditable, boolean isPublicHeader);

  void setVisibilityOptions(ArrayList<VisibilityOption> options);

  void setAdminPersonal(boolean enabled);

  void setLeaveText(String label);

  void setChatEnabled(boolean enabled);

  /**
   * selectedTypePosition is a position in the options list, not an option type.
   */
  void setChatOptions(boolean isEnabled, boolean checked,int selectedTypePosition,boolean isChatAllowed);

  void setOutText(String text);

  void errorService(HappyException exception);

  /**
   * The presenter passes its additional-info text as the second argument and its subtitle as the
   * third.
   */
  void setPersonalLabels(boolean isPersonal, String subtitle, String title);

  void setPersonalVisible(boolean isPersonal);

  void showGroupDetails(CompanyArea companyArea);

  void setInternalLinks(boolean enabled);

  CategoryListener getContentController();

  void showBlockUser(boolean enabled, String userId, String name);

  void showMemberMenu(View view, String userId, String name,
                      boolean isManageEnabled, boolean isChatEnabled, boolean isBlockedEnabled);
}
