/*
 * Data work behind the presenter: loading the user session, uploading an image, and sending create
 * and file-removal requests. setView sets where results are reported.
 */
package com.valtevel.woworker.ui.personal_groups.create_group.detail;

import android.net.Uri;

import com.valtevel.woworker.beans.DataRemoveFiles;
import com.valtevel.woworker.model.UserSession;

import java.util.ArrayList;

public interface CreateGroupInteractor
{
    UserSession getUserData();
    void setView(CreateGroupDetailPresenter view);
    void removeFiles(DataRemoveFiles data);
    void uploadImage(Uri uri);
    void createGroup(String name, String des, ArrayList<String> coworkerIds, boolean isPrivate, String tempImage);
}
