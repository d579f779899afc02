/*
 * Builds request bodies from the stored session and app ids and sends them to create a group,
 * upload an image or remove files, reporting back to the presenter set with setView. Image uploads
 * run through UploadTask and end in onUploadComplete. Group creation goes through
 * CompanyAreaRequest2 and ends in onCompanyAreaLoaded or failureCall. File removal is sent through
 * PrefetchSender with no callback, so its outcome is never reported. Each callback that reports
 * anything first checks that a presenter has been set.
 */
package com.valtevel.woworker.ui.personal_groups.create_group.detail;

import android.app.Activity;
import android.net.Uri;

import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.DataRemoveFiles;
import com.valtevel.woworker.cache.DatabaseHelper;
import com.valtevel.woworker.model.FileResponse;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.RequestBodyBuilder;
import com.valtevel.woworker.utils.api.requests2.CompanyAreaRequest2;
import com.valtevel.woworker.utils.remote.PrefetchSender;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.exceptions.ServiceBadResponseException;
import com.valtevel.woworker.utils.media.UploadTask;

import util.strings.decoder.StringDecryptor;

import java.util.ArrayList;

public class CreateGroupInteractorImpl implements CreateGroupInteractor, CompanyAreaRequest2.CompanyAreaCallback, UploadTask.UploadListener
{
    /**
     * Holds the presenter that receives results, and is null until setView is called.
     */
    private CreateGroupDetailPresenter view;
    private final DatabaseHelper session;
    private final Activity activity;
    public CreateGroupInteractorImpl(Activity activity)
    {
        this.activity = activity;
        this.session = DatabaseHelper.getInstance(activity);
    }

    @Override
    public UserSession getUserData()
    {
        // The session is reloaded on each call, so every request uses the currently stored session
        // id.
        return UserSession.loadUser(session, activity);
    }

    @Override
    public void setView(CreateGroupDetailPresenter view)
    {
        this.view = view;
    }

    @Override
    public void removeFiles(DataRemoveFiles data)
    {
        //Removiendo imagenes
        if (data.hasData())
        {
            String body = RequestBodyBuilder.buildRemoveFilesBody(
                    data,
                    getUserData().getSessionId(),
                    StringDecryptor.decrypt(-6526457328302057046L),
                    AppUtils.getVersionCode(activity),
                    AppUtils.getSavedUserId(activity));

            // Passing a null callback makes this a send with no reply handling.
            PrefetchSender.prefetch(body, null);
        }
    }

    @Override
    public void failureCall(HappyException e)
    {
        if(view != null)
        {
            // Loading is dismissed before the error is shown.
            view.finishLoading();
            view.errorService(e);
        }
    }

    @Override
    public void uploadImage(Uri uri)
    {
        UserSession user = getUserData();
        // The upload runs with the Uri and two fixed string arguments, and its result arrives in
        // onUploadComplete.
        new UploadTask(activity, this, user.getSessionId(), AppUtils.getVersionCode(activity))
                .execute(uri, StringDecryptor.decrypt(-6526457263877547606L), StringDecryptor.decrypt(-6526457289647351382L));
    }

    @Override
    public void createGroup(String name, String description, ArrayList<String> coworkerIds, boolean isPrivate, String tempImage)
    {
        String body = RequestBodyBuilder.buildListFlagBody(
                getUserData().getSessionId(),
                isPrivate,
                0,
                name,
                tempImage,
                description,
                coworkerIds,
                AppUtils.getVersionCode(activity),
                AppUtils.getSavedUserId(activity));

        if(view != null)
        {
            // Loading is shown before the request starts and is dismissed in onCompanyAreaLoaded
            // or failureCall.
            view.showLoading(LanguageManager.getString(StringDecryptor.decrypt(-6526457225222841942L)));
        }

        CompanyAreaRequest2.fetchCompanyArea(body, this);
    }

    @Override
    public void onCompanyAreaLoaded(CompanyArea companyArea)
    {
        if(view != null)
        {
            // A null result only dismisses loading. Otherwise the group is passed on, which closes
            // the screen with 1702, and loading is dismissed afterwards.
            if(companyArea != null)
            {
                view.onCompanyAreaSelected(companyArea);
            }

            view.finishLoading();
        }
    }

    @Override
    public void onUploadProgress(long progress)
    {
        // Not implemented
    }

    @Override
    public void onUploadComplete(FileResponse response, String errorCode)
    {
        if(view != null)
        {
            // Success needs a non-null response with a non-empty file URL. The file name becomes
            // the stored image name and the URL is shown.
            if(response != null && response.getFileUrl().length() != 0)
            {
                view.onImageUploaded(response.getFileName(), response.getFileUrl());
            }
            else
            {
                HappyException exception = new ServiceBadResponseException(LanguageManager.getString(StringDecryptor.decrypt(-6526457366956762710L)));
                // Other results become a localized error with code -1268, sent to the presenter's
                // errorService.
                exception.setErrorCode(-1268);
                view.errorService(exception);
            }
        }
    }
}
