/*
 * Calls the screen and the interactor make on the presenter: setup, restoring the member list,
 * image upload results, submit, forwarding loading and error events, member removal, and the guest
 * check used by the visibility switch.
 */
package com.valtevel.woworker.ui.personal_groups.create_group.detail;

import android.os.Bundle;

import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.Coworker;
import com.valtevel.woworker.utils.exceptions.HappyException;

public interface CreateGroupDetailPresenter
{
    void start();
    void restoreState(Bundle bundle);
    void onCompanyAreaSelected(CompanyArea companyArea);
    void onImagePathSelected(String path);
    void onImageUploaded(String tempImage, String finalImage);
    void onSubmit();
    void showLoading(String message);
    void errorService(HappyException e);
    void finishLoading();
    void removeCoworker(Coworker coworker);
    void removeTempImage();
    boolean hasGuests();
}
