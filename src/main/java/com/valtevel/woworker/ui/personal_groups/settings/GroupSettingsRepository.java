/*
 * Data access used by the settings presenter: loading and storing the session, fetching the member
 * profile, single-field group updates and leaving a group. Asynchronous results come back through
 * the presenter passed to setPresenter.
 */
package com.valtevel.woworker.ui.personal_groups.settings;

import com.valtevel.woworker.model.UserProfile;
import com.valtevel.woworker.model.UserSession;

public interface GroupSettingsRepository {
  UserSession getUserData();

  void sendUserMessage(UserSession userSession);

  UserProfile fetchGroup(String id,String userId);

  void setPresenter(PersonalGroupSettingsView presenter);

  /**
   * The presenter fills one argument per call and passes null or -1 for the rest.
   */
  void updateGroup(String requestBody, String id, String outMessage, String groupName, String headerUrl, String showMessage, int
      createGroupProfile, int allowShowChat, int allowShowMessage);

  void exitGroup(String userId, String sessionId, String groupId);
}
