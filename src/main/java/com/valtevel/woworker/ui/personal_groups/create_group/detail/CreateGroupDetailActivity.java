/*
 * Screen where the user fills in a new group's name, description, visibility and image for a
 * member list passed in through the launching intent. It is the view half of a presenter pair.
 * onCreate binds the views, builds the presenter, hands it the intent extras and then calls start,
 * which calls back here to set up the fields, the visibility switch, the next button, the member
 * list and the image tap. Tapping the image runs the attach picker and then the cropper, whose
 * result path goes to the presenter for upload and comes back through showImage. A created group
 * comes back through returnCompanyArea and finishes with result 1702; leaving by back or any
 * toolbar item finishes with 1701.
 */
package com.valtevel.woworker.ui.personal_groups.create_group.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.Coworker;
import com.valtevel.woworker.beans.LocationEvent;
import com.valtevel.woworker.customviews.EditTextCF;
import com.valtevel.woworker.customviews.SwitchCF;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.customviews.add_member.AddMemberViewer;
import com.valtevel.woworker.customviews.add_member.MemberChangeListener;
import com.valtevel.woworker.customviews.attach.AttachPicker;
import com.valtevel.woworker.ui.cropper.CropperActivity;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.GlideUtils;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.WorkerUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

import util.strings.decoder.StringDecryptor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

public class CreateGroupDetailActivity extends BaseActivity implements CreateGroupDetailView, MemberChangeListener
{
    private CreateGroupDetailPresenter presenter;
    /**
     * Shared by the empty image icon and the loaded image, so tapping either one reopens the
     * picker.
     */
    private View.OnClickListener imageClickListener = view -> openAttachPicker();

    /**
     * Filled by ButterKnife.bind in onCreate; every bound field is null before that call.
     */
    @BindView(R.id.layout_image)
    LinearLayout layoutImage;
    @BindView(R.id.image_placeholder)
    ImageView imagePlaceholder;
    @BindView(R.id.image)
    ImageView imageView;
    @BindView(R.id.name_group)
    EditTextCF etName;
    @BindView(R.id.visibility_title)
    TextViewCF visibilityTitle;
    @BindView(R.id.visibility_selector)
    SwitchCF visibilitySelector;
    @BindView(R.id.add_member_viewer)
    AddMemberViewer addMemberViewer;
    @BindView(R.id.next)
    RelativeLayout next;
    @BindView(R.id.description_group)
    EditTextCF etDescription;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_group_detail);
        // Binding must come before the presenter is built, because start calls straight back into
        // views such as etName and visibilitySelector.
        ButterKnife.bind(this);
        presenter = new CreateGroupDetailPresenterImpl(this);
        // The extras carry the member list to restoreState, which must run before start because
        // start reads that list.
        if ( getIntent() != null)
        {
            presenter.restoreState(getIntent().getExtras());
        }
        presenter.start();
        setupToolbar();
    }

    private void setupToolbar()
    {
        ActionBar toolbar = getSupportActionBar();
        if(null != toolbar)
        {
            toolbar.setTitle(LanguageManager.getString(StringDecryptor.decrypt(-6526457448561141334L)));
            // The back arrow is tinted with the app's primary color before it is set as the up
            // indicator.
            Drawable upArrow = getResources().getDrawable(R.drawable.ic_action_back);
            upArrow.setColorFilter(WorkerUtils.primaryColor,PorterDuff.Mode.SRC_ATOP);
            toolbar.setHomeAsUpIndicator(upArrow);
            toolbar.setHomeButtonEnabled(true);
            toolbar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // Sends the stored image name for removal when the user backs out; the interactor only
        // sends a request when the removal data holds something.
        presenter.removeTempImage();
        // 1701 marks leaving without a group, as distinct from 1702, which returnCompanyArea uses
        // when it returns a created group.
        setResult(1701);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Any menu item, including home-as-up, ends the screen with 1701; unlike onBackPressed,
        // this path does not call removeTempImage.
        setResult(1701);
        finish();
        return super.onOptionsItemSelected(item);
    }

    private void openAttachPicker()
    {
        ArrayList<Integer> list = new ArrayList<>(Arrays.asList(101,
                103,
                107));

        AttachPicker.AttachPickerBuilder builder =
                new AttachPicker.AttachPickerBuilder(this, list,
                        3, 1,
                        1, 1, true, false);

        builder.withListener(new AttachPicker.PickerCallback()
        {
            @Override
            public void onImagesPicked(ArrayList<Uri> uris)
            {
                // Only the first picked image is used and the rest are ignored.
                Uri uri = uris.get(0);
                startCropper(uri);
            }

            @Override
            public void onVideosPicked(ArrayList<Uri> uris)
            {
                // Not implemented
            }

            @Override
            public void onDocumentPicked(Uri documentUri)
            {
                // Not implemented
            }

            @Override
            public void onContactPicked(Uri contactUri)
            {
                // Not implemented
            }

            @Override
            public void onCameraImage(Uri cameraImageUri)
            {
                // Camera shots go through the same cropper as gallery picks, so both paths end in
                // onActivityResult.
                startCropper(cameraImageUri);
            }

            @Override
            public void onCameraVideo(Uri cameraVideoUri)
            {
                // Not implemented
            }

            @Override
            public void onLocationPicked(LocationEvent locationEvent)
            {
                // Not implemented
            }

            @Override
            public void showError(String message)
            {
                // Picker errors are shown in a dialog with a localized title and the picker's own
                // message.
                DialogHelper.showMessageDialog(
                        CreateGroupDetailActivity.this,
                        LanguageManager.getString(StringDecryptor.decrypt(-6526457199453038166L)),
                        message);
            }
        });

        builder.start();
    }

    private void startCropper(Uri uri)
    {
        CropperActivity.launchFromActivity(this, uri, 1, 1, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 426 together with result code 144 is handled; any other pair, such as
        // a cancelled activity returning RESULT_CANCELED, is ignored.
        if(requestCode == 426 && resultCode == 144)
        {
            // The cropped file's path is read from the result intent and handed to the presenter,
            // which resolves it to a cache file and uploads it.
            String path = data.getStringExtra(StringDecryptor.decrypt(-6526457568820225622L));
            presenter.onImagePathSelected(path);
        }
    }

    @Override
    public void returnCompanyArea(CompanyArea companyArea)
    {
        Intent resultIntent = new Intent();
        // The created group is sent back to the caller in the result intent with code 1702, and
        // the screen then closes.
        resultIntent.putExtra(StringDecryptor.decrypt(-6526457620359833174L), companyArea);
        setResult(1702, resultIntent);
        finish();
    }

    @Override
    public void showCoworkers(ArrayList<Coworker> coworkers)
    {
        // This activity is registered as the listener before the members are added, so member taps
        // and the max-members event reach it.
        addMemberViewer.setChangeStatus(this);
        addMemberViewer.addMembers(coworkers, 1);
    }

    @Override
    public void showImage(String imageUrl)
    {
        // The uploaded image URL is loaded into the placeholder. The placeholder is then shown and
        // the empty image layout hidden. Because the placeholder keeps the picker click listener,
        // the user can replace the image.
        GlideUtils.forFragmentActivity(this)
                .load(imageUrl).into(imagePlaceholder);

        imagePlaceholder.setOnClickListener(imageClickListener);
        imagePlaceholder.setVisibility(View.VISIBLE);
        layoutImage.setVisibility(View.GONE);
    }

    @Override
    public void setupNextButton()
    {
        // The next button is tinted and forwards clicks to presenter.onSubmit, which checks the
        // name before anything is sent.
        next.getBackground().setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
        next.setOnClickListener(view -> presenter.onSubmit());
    }

    @Override
    public void onMemberClick(Coworker data)
    {
        // Removes the tapped member from the presenter's list and recomputes the guest flag.
        presenter.removeCoworker(data);
    }

    @Override
    public void onMaxMembersReached()
    {
        DialogHelper.showMessageDialog(
                this,
                LanguageManager.getString(StringDecryptor.decrypt(-6526457646129636950L)),
                LanguageManager.getString(StringDecryptor.decrypt(-6526457671899440726L)));
    }

    @Override
    public void onMembersEmptied()
    {
        //not implemented
    }

    @Override
    public void onListChanged()
    {
        //not implemented
    }

    @Override
    public void onInviteClick()
    {
        //not implemented
    }

    @Override
    public void onCoworkerClick(Coworker data)
    {
        //not implemented
    }

    @Override
    public void errorService(HappyException e)
    {
        handleException(e);
    }

    @Override
    public void finishLoading() { dismissProgress(); }

    @Override
    public boolean isVisibilityChecked()
    {
        // The presenter reads this only when both group-creation config flags are on; otherwise
        // the switch is hidden.
        return visibilitySelector.isChecked();
    }

    @Override
    public void setVisibilityOptions(boolean hasSwitch, String title)
    {
        // The switch starts gray. Its tint then follows its state: the primary color when checked,
        // gray when unchecked.
        WorkerUtils.tintSwitch(visibilitySelector, Color.GRAY);

        if(hasSwitch)
        {
            visibilitySelector.setVisibility(View.VISIBLE);
            visibilityTitle.setVisibility(View.GONE);

            visibilitySelector.setOnCheckedChangeListener((buttonView, isChecked) ->
            {
                if(isChecked)
                {
                    // Turning the switch on is refused while the member list has guests. A dialog
                    // explains this and the switch is set back to false; that change re-enters
                    // this listener with false and tints it gray.
                    if(presenter.hasGuests())
                    {
                        DialogHelper.showMessageDialog(
                                this,
                                LanguageManager.getString(StringDecryptor.decrypt(-6526457826518263382L)),
                                LanguageManager.getString(StringDecryptor.decrypt(-6526457860878001750L)));

                        visibilitySelector.setChecked(false);
                    }
                    else
                    {
                        WorkerUtils.tintSwitch(visibilitySelector, WorkerUtils.primaryColor);
                    }
                }
                else
                {
                    WorkerUtils.tintSwitch(visibilitySelector, Color.GRAY);
                }
            });
        }
        else
        {
            // Without a switch, the title shows the single fixed option, and the listener is
            // removed so nothing reacts to the hidden switch.
            visibilitySelector.setVisibility(View.GONE);
            visibilityTitle.setVisibility(View.VISIBLE);
            visibilityTitle.setText(title);
            visibilitySelector.setOnCheckedChangeListener(null);
        }
    }

    @Override
    public void showLoading(String message)
    {
        // The message is set before the progress view is shown, so it shows the new text.
        setProgressMessage(message);
        showProgress();
    }

    @Override
    public Context getContext()
    {
        return this;
    }

    @Override
    public String getName2()
    {
        // Returns the current text; an empty name is rejected in onSubmit.
        return Objects.requireNonNull(etName.getText()).toString();
    }

    @Override
    public String getDescription()
    {
        return Objects.requireNonNull(etDescription.getText()).toString();
    }

    @Override
    public void clearFields()
    {
        // Applies WorkerUtils' edit-text styling to both fields.
        WorkerUtils.styleEditText(etName);
        WorkerUtils.styleEditText(etDescription);
    }

    @Override
    public void showMessage(String title, String message)
    {
        DialogHelper.showMessageDialog(this, title, message);
    }

    @Override
    public void setupImageView()
    {
        // The empty image icon gets the primary color and opens the picker when tapped.
        imageView.setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
        imageView.setOnClickListener(imageClickListener);
    }

    @Override
    public Activity getActivity()
    {
        return this;
    }
}
