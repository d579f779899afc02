/*
 * Calls the presenter makes on the screen: showing members and the uploaded image, wiring the next
 * button and image tap, setting up the visibility switch or fixed title, reading the form fields,
 * and returning a created group. Loading calls come from LoadingView.
 */
package com.valtevel.woworker.ui.personal_groups.create_group.detail;

import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.Coworker;
import com.valtevel.woworker.mvp.LoadingView;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

public interface CreateGroupDetailView  extends LoadingView
{
    void returnCompanyArea(CompanyArea companyArea);
    void showCoworkers(ArrayList<Coworker> coworkers);
    void showImage(String imageUrl);
    void setupNextButton();
    void errorService(HappyException e);
    boolean isVisibilityChecked();
    void setVisibilityOptions(boolean hasSwitch, String title);
    String getName2();
    String getDescription();
    void clearFields();
    void setupImageView();
}
