/*
 * Holds the state of the group being created and turns screen events into interactor calls. That
 * state is the member list from the intent, whether any member is a guest, and the server name of
 * the uploaded image. restoreState must fill the member list before start, which sets up the view
 * from it. A picked image path is resolved to a cache file and uploaded, and the upload result
 * updates the stored name and the shown image. Submit checks the name, collects member ids and the
 * visibility choice, and asks the interactor to create the group, whose result comes back through
 * onCompanyAreaSelected.
 */
package com.valtevel.woworker.ui.personal_groups.create_group.detail;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.Coworker;
import com.valtevel.woworker.beans.DataRemoveFiles;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.media.AwardsRepository;

import util.strings.decoder.StringDecryptor;

import java.io.File;
import java.util.ArrayList;

public class CreateGroupDetailPresenterImpl implements CreateGroupDetailPresenter
{
    private final CreateGroupInteractor interactor;
    private final CreateGroupDetailView view;
    private final UserSession userData;
    /**
     * Starts at a fixed default and is replaced by the uploaded file's name in onImageUploaded;
     * both onSubmit and removeTempImage send the current value.
     */
    private String imagePath = StringDecryptor.decrypt(-6526457998316955222L);
    /**
     * Kept in step with coworkers by updateGuestFlag, which start and removeCoworker call.
     */
    private boolean hasGuest = false;
    private ArrayList<Coworker> coworkers;

    public CreateGroupDetailPresenterImpl(CreateGroupDetailView view)
    {
        this.view = view;
        // The interactor reports upload and create results back to this presenter through setView.
        interactor = new CreateGroupInteractorImpl(view.getActivity());
        interactor.setView(this);
        // The session is loaded once here, and its config drives the visibility setup and the
        // value sent on submit.
        userData = interactor.getUserData();
    }

    private void updateGuestFlag()
    {
        hasGuest = false;
        // The loop stops at the first guest; for members [regular, guest, regular] it sets the
        // flag at i = 1 and exits.
        for(int i  = 0; i < coworkers.size() && !hasGuest; i++)
        {
            if(coworkers.get(i).isGuest())
            {
                hasGuest = true;
            }
        }
    }

    private void setupVisibility()
    {
        // Four cases: both flags on gives a switch; only one flag on gives a fixed localized
        // title; neither on leaves setVisibilityOptions uncalled and the views as the layout left
        // them.
        if(userData.getConfig().isCreatePersonalGroupEnabled() &&
                userData.getConfig().isCreatePrivatePersonalGroupEnabled())
        {
            view.setVisibilityOptions(true, StringDecryptor.decrypt(-6526458002611922518L));
        }
        else if(userData.getConfig().isCreatePersonalGroupEnabled())
        {
            view.setVisibilityOptions(false, LanguageManager.getString(StringDecryptor.decrypt(-6526458006906889814L)));
        }
        else if(userData.getConfig().isCreatePrivatePersonalGroupEnabled())
        {
            view.setVisibilityOptions(false, LanguageManager.getString(StringDecryptor.decrypt(-6526458118576039510L)));
        }
    }

    private boolean isVisibilityPrivate()
    {
        // Worked cases: both flags on returns the switch state; only isCreatePersonalGroupEnabled
        // on returns true; only the private flag on, or neither on, returns false.
        return userData.getConfig().isCreatePersonalGroupEnabled() &&
                userData.getConfig().isCreatePrivatePersonalGroupEnabled() ?
                view.isVisibilityChecked() :
                userData.getConfig().isCreatePersonalGroupEnabled();
    }

    @Override
    public void start()
    {
        view.clearFields();
        // The guest flag is computed from the restored list before the view is set up, so the
        // first toggle of the switch sees the current members.
        updateGuestFlag();
        setupVisibility();

        view.setupNextButton();
        view.showCoworkers(coworkers);
        view.setupImageView();
    }

    @Override
    public void restoreState(Bundle bundle)
    {
        if ( bundle != null )
        {
            // The member list is read as a Serializable from the extras under a fixed key, with an
            // unchecked cast to ArrayList<Coworker>.
            coworkers = (ArrayList<Coworker>) bundle.getSerializable(StringDecryptor.decrypt(-6526458234540156502L));
        }
    }

    @Override
    public void onCompanyAreaSelected(CompanyArea companyArea)
    {
        view.returnCompanyArea(companyArea);
    }

    @Override
    public void onImagePathSelected(String path)
    {
        // The path is resolved to a cache file through AwardsRepository and uploaded as a file
        // Uri. The result arrives in onImageUploaded, or in errorService on failure.
        AwardsRepository helper = new AwardsRepository(view.getContext());
        File file = helper.getCacheFile(path);

        Uri uri = Uri.fromFile(file);
        interactor.uploadImage(uri);
    }

    @Override
    public void onImageUploaded(String tempImage, String finalImage)
    {
        // The server-side name is kept for create and removal requests, while the URL is only
        // shown.
        imagePath = tempImage;
        view.showImage(finalImage);
    }

    @Override
    public void onSubmit()
    {
        ArrayList<String> coworkersIds = new ArrayList<>();
        // Member ids are collected in list order.
        for (Coworker coworker : this.coworkers)
        {
            coworkersIds.add(coworker.getId());
        }

        String name = view.getName2();
        String description = view.getDescription();

        // A null or empty name stops creation and shows a dialog whose message joins three parts;
        // the description may be empty.
        if(!TextUtils.isEmpty(name))
        {
            interactor.createGroup(
                    name,
                    description,
                    coworkersIds,
                    isVisibilityPrivate(),
                    imagePath);
        }
        else
        {
            view.showMessage(
                    LanguageManager.getString(StringDecryptor.decrypt(-6526458273194862166L)),
                    LanguageManager.getString(StringDecryptor.decrypt(-6526458298964665942L)) +
                            StringDecryptor.decrypt(-6526458363389175382L) +
                            LanguageManager.getString(StringDecryptor.decrypt(-6526458376274077270L)));
        }
    }

    @Override
    public void errorService(HappyException e)
    {
        view.errorService(e);
    }

    @Override
    public void finishLoading()
    {
        view.finishLoading();
    }

    @Override
    public boolean hasGuests()
    {
        return hasGuest;
    }

    @Override
    public void showLoading(String message)
    {
        view.showLoading(message);
    }

    @Override
    public void removeCoworker(Coworker coworker)
    {
        // After a removal the guest flag is recomputed, so removing the last guest lets the switch
        // turn on again.
        coworkers.remove(coworker);
        updateGuestFlag();
    }

    @Override
    public void removeTempImage()
    {
        DataRemoveFiles dataRemoveFiles = new DataRemoveFiles();
        // The current image name is sent for removal; the interactor skips the request when the
        // data is empty.
        dataRemoveFiles.addImage(imagePath);
        interactor.removeFiles(dataRemoveFiles);
    }
}
