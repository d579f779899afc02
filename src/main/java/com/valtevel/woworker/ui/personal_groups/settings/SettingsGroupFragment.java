/*
 * Runs the group settings screen as the view half of a presenter pair. onCreateView binds the
 * layout and builds GroupSettingsPresenterImpl from the fragment arguments. The presenter then
 * fills the screen through the GroupSettingsView methods: name, description, images, the chat and
 * visibility switches, and the leave and block rows. User edits flow back the other way, with each
 * listener handing its value to the presenter. Changing the icon or header image runs as a chain
 * over several calls, all keyed on pendingRequestCode: a click records the code, the attach picker
 * yields a Uri, the cropper returns a cached file, UploadTask sends it, and onUploadComplete
 * passes the resulting URL to the presenter.
 */
package com.valtevel.woworker.ui.personal_groups.settings;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.BaseFragment;
import com.valtevel.woworker.MainLeftActivity;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.LocationEvent;
import com.valtevel.woworker.beans.MultimediaFile;
import com.valtevel.woworker.customviews.SwitchCF;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.customviews.attach.AttachPicker;
import com.valtevel.woworker.customviews.useroptions.OptionsDialog;
import com.valtevel.woworker.model.FileResponse;
import com.valtevel.woworker.ui.cropper.CropperActivity;
import com.valtevel.woworker.ui.image_viewer.FullScreenImageGalleryActivity;
import com.valtevel.woworker.ui.multimedia.MultimediaActivity;
import com.valtevel.woworker.ui.settings.content_home.ContentHomeActivity;
import com.valtevel.woworker.ui.settings_notifications.SettingsNotificationsActivity;
import com.valtevel.woworker.ui.wall.content.CategoryListener;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.UrlUtils;
import com.valtevel.woworker.utils.WorkerUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.media.AwardsRepository;
import com.valtevel.woworker.utils.media.UploadTask;

import de.hdodenhof.circleimageview.CircleImageView;

import decoder.StringDecryptor;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class SettingsGroupFragment extends BaseFragment implements GroupSettingsView, UploadTask.UploadListener {
    @BindView(R.id.group_header)
    ImageView groupHeader;

    @BindView(R.id.change_image)
    ImageView changeImage;

    @BindView(R.id.add_image_group)
    ImageView addHeaderGroup;

    @BindView(R.id.image_group)
    CircleImageView imageGroup;

    @BindView(R.id.name_group)
    TextViewCF nameGroup;

    @BindView(R.id.share_group)
    ImageView shareGroup;

    @BindView(R.id.description_group)
    TextViewCF descriptionGroup;

    @BindView(R.id.pencil_name)
    ImageView pencilName;

    @BindView(R.id.pencil_description)
    ImageView pencilDescription;

    @BindView(R.id.layout_name)
    RelativeLayout layoutName;

    @BindView(R.id.layout_description)
    RelativeLayout layoutDescription;

    @BindView(R.id.label_private_group)
    TextView labelPrivateGroup;

    @BindView(R.id.text_out)
    TextViewCF textOut;

    @BindView(R.id.text_button)
    TextViewCF leaveButton;

    @BindView(R.id.out_group)
    RelativeLayout out;

    @BindView(R.id.layout_private)
    LinearLayout layoutPrivate;

    @BindView(R.id.layout_restriction)
    LinearLayout layoutRestriction;

    @BindView(R.id.layout_out)
    LinearLayout layoutOut;

    @BindView(R.id.show_chat)
    SwitchCF showChat;

    @BindView(R.id.restriction_spinner)
    Spinner restrictionSpinner;

    @BindView(R.id.layout_chat)
    LinearLayout layoutChat;

    @BindView(R.id.layout_header)
    LinearLayout layoutHeader;

    @BindView(R.id.layout_notifications)
    TextViewCF layoutNotifications;

    @BindView(R.id.layout_content_home)
    TextViewCF layoutContentHome;

    @BindView(R.id.layout_multimedia)
    TextViewCF layoutMultimedia;

    @BindView(R.id.spinner_arrow)
    ImageView spinnerArrow;

    @BindView(R.id.visibility_selector)
    SwitchCF svVisibilitySelector;

    @BindView(R.id.visibility_title)
    TextViewCF tvVisibilityTitle;

    @BindView(R.id.layout_block_user)
    TextViewCF layoutBlockUser;

    /**
     * Set only through newInstance and kept outside the arguments bundle, so a fragment that the
     * system rebuilds from its arguments has a null callback, and getContentController then
     * returns null.
     */
    private CategoryListener callback;

    /**
     * Created in onCreateView before setupListeners runs, because that method and every click
     * listener read it.
     */
    private PersonalGroupSettingsView presenter;

    /**
     * Becomes true after the first onItemSelected call and stays true, so only later selections
     * reach the presenter.
     */
    private boolean spinnerReady = false;

    // 1451 = group icon, 1450 = header image
    private int pendingRequestCode;

    /**
     * Both callers reach this only after the chat switch was turned off, so isChecked is false and
     * saving is disabled. The restriction row is hidden and the presenter's selection is cleared
     * to match.
     */
    private void disableChatSwitch(final boolean isChecked) {
        WorkerUtils.tintSwitch(showChat, Color.GRAY);
        presenter.clearSelection();
        layoutRestriction.setVisibility(View.GONE);
        presenter.setSaveEnabled(isChecked);
    }

    private void setCallback(final CategoryListener callback) {
        this.callback = callback;
    }

    private void setupListeners() {
        layoutNotifications.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), SettingsNotificationsActivity.class);
            // The notifications screen receives the id of the presenter's current area.
            intent.putExtra(StringDecryptor.decrypt(-6526456306099840598L), presenter.getCompanyArea().getId());
            startActivity(intent);
        });
        // The content-home entry is shown only when the presenter reports an area as selected;
        // otherwise it stays hidden and has no listener.
        if (presenter.isAreaSelected()) {
            layoutContentHome.setVisibility(View.VISIBLE);
            layoutContentHome.setOnClickListener(v -> {
                Intent intent = new Intent(getActivity(), ContentHomeActivity.class);
                startActivity(intent);
            });
        } else {
            layoutContentHome.setVisibility(View.GONE);
        }


        layoutMultimedia.setOnClickListener(v -> {
            Intent mi = new Intent(getActivity(), MultimediaActivity.class);
            mi.putExtra(StringDecryptor.decrypt(-6526456284625004118L), presenter.getCompanyArea());
            startActivity(mi);
        });

    }

    private void openImageViewer(String imageUrl) {
        // Wraps the single URL in a one-item list for the gallery, naming the file with the part
        // of the URL that substringAfterLast returns, and uses groupHeader as the anchor view.
        ArrayList<MultimediaFile> multimediaFileArrayList = new ArrayList<>();
        multimediaFileArrayList.add(new MultimediaFile(imageUrl, WorkerUtils.substringAfterLast(imageUrl), true));
        FullScreenImageGalleryActivity.startWithFiles(getActivity(), multimediaFileArrayList, groupHeader, false, 0, 0);
    }

    private void showChatDisableDialog(final boolean isChecked) {
        BaseActivity activity = (BaseActivity)getActivity();
        String title = LanguageManager.getString(StringDecryptor.decrypt(-6526455752049059414L));
        // The dialog body is the localized text passed through replaceOrDefault with the group
        // name.
        String physicalBody = WorkerUtils.replaceOrDefault(LanguageManager.getString(StringDecryptor.decrypt(-6526455812178601558L)), presenter.getGroupName());
        String affirmativeTitle = LanguageManager.getString(StringDecryptor.decrypt(-6526455893782980182L));
        String negativeTitle = LanguageManager.getString(StringDecryptor.decrypt(-6526455932437685846L));
        // Confirming turns chat off through disableChatSwitch. Cancelling puts the switch back to
        // checked with the primary tint, which undoes the user's toggle.
        DialogHelper.showCancelableTwoButtonDialog(activity, title, physicalBody, affirmativeTitle, negativeTitle,

                (DialogInterface.OnClickListener) (dialog, which) -> disableChatSwitch(isChecked),

                (DialogInterface.OnClickListener) (dialog, which) -> {
                    showChat.setCheckedSilently(true, false);
                    WorkerUtils.tintSwitch(showChat, WorkerUtils.primaryColor);
                }, false);
    }

    private void cropImage(Uri path) {
        // The crop shape depends on which image is being changed: a 1:1 square for the icon (1451)
        // and 480:163 for the wide header (1450). Any other code launches nothing, so the click
        // handler must set pendingRequestCode first.
        if ( pendingRequestCode == 1451 ) {
            CropperActivity.launchFromContext(getContext(), this, path, 1, 1, false);
        }
        if ( pendingRequestCode == 1450 ) {
            CropperActivity.launchFromContext(getContext(), this, path, 480, 163, false);
        }
    }

    private void openAttachPicker() {
        ArrayList<Integer> attachOptions = new ArrayList<>(Arrays.asList(101, 103, 107));
        AttachPicker.AttachPickerBuilder attachPickerBuilder = new AttachPicker.AttachPickerBuilder(getActivity(), attachOptions, 3, 1, 1, 1, true, false);
        // Only a camera shot or picked images go on to cropping; contact, document, video and
        // location results are ignored.
        attachPickerBuilder.withListener(new AttachPicker.PickerCallback() {
            @Override
            public void showError(String error) {
                // Shows the error only while the fragment is attached, because a detached fragment
                // has no activity to host the dialog.
                if (isAdded()) {
                    BaseActivity activity = (BaseActivity)getActivity();
                    String title = LanguageManager.getString(StringDecryptor.decrypt(-6526455318257362518L));
                    DialogHelper.showMessageDialog(activity, title, error);
                }
            }

            @Override
            public void onCameraImage(Uri imageUri) {
                cropImage(imageUri);
            }

            @Override
            public void onContactPicked(Uri m) {
            }

            @Override
            public void onDocumentPicked(Uri documentUri) {
            }

            @Override
            public void onImagesPicked(ArrayList<Uri> list) {
                // Only the first picked image is cropped, and any others are dropped.
                Uri imageUri = list.get(0);
                cropImage(imageUri);
            }

            @Override
            public void onVideosPicked(ArrayList<Uri> list) {
            }

            @Override
            public void onCameraVideo(Uri videoUri) {
            }

            @Override
            public void onLocationPicked(LocationEvent location) {
            }
        });
        attachPickerBuilder.start();
    }

    private void setupHeaderLayout() {
        // The header height is derived from the screen width through toScaledSize.
        int headerSize = (int)WorkerUtils.toScaledSize(AppUtils.getScreenWidth(getContext()));

        ViewGroup.LayoutParams headerParams = layoutHeader.getLayoutParams();
        headerParams.height = headerSize;
        layoutHeader.setLayoutParams(headerParams);

        ViewGroup.LayoutParams pictureParams = groupHeader.getLayoutParams();
        // The image's own params object is changed in place, so its height matches the header when
        // the view is first laid out.
        pictureParams.height = headerSize;

        ViewGroup.MarginLayoutParams relativeLayoutParams = new ViewGroup.MarginLayoutParams(imageGroup.getLayoutParams());
        // The icon sits 12dp from the left with its top 50dp above the header's bottom edge, so it
        // overlaps the header. For example, a 600px header on a density-3 screen gives a top
        // margin of 600 - 150 = 450px.
        relativeLayoutParams.setMargins(AppUtils.dpToPx(12), headerSize - AppUtils.dpToPx(50), 0, 0);

        // The new RelativeLayout params carry over the size and margins set above.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(relativeLayoutParams);
        imageGroup.setLayoutParams(layoutParams);
    }

    public static SettingsGroupFragment newInstance(CompanyArea companyArea, CategoryListener callback) {
        SettingsGroupFragment fragment = new SettingsGroupFragment();
        Bundle bundle = new Bundle();
        // The area travels in the arguments bundle, which the presenter later reads; the callback
        // is kept only in a field.
        bundle.putSerializable(StringDecryptor.decrypt(-6526455348322133590L), companyArea);
        fragment.setArguments(bundle);
        fragment.setCallback(callback);
        return fragment;
    }

    @Override
    public void setDescription(String description, boolean isEditable) {
        // An empty or null description hides the whole row, so there is no edit entry in that
        // case.
        if (TextUtils.isEmpty(description)) {
            layoutDescription.setVisibility(View.GONE);
        } else {
            descriptionGroup.setText(description);
            if (isEditable) {
                pencilDescription.setVisibility(View.VISIBLE);
                // A tap opens an input dialog prefilled with the current text and passes the
                // entered text to presenter.showMessage.
                layoutDescription.setOnClickListener(v -> {
                    String title = LanguageManager.getString(StringDecryptor.decrypt(-6526456082761541206L));
                    String hint = StringDecryptor.decrypt(-6526456190135723606L);
                    DialogHelper.showInputDialog((BaseActivity)getActivity(), title, hint, descriptionGroup.getText().toString(), 1, (text, secondText) -> presenter.showMessage(text));
                });
            } else {
                pencilDescription.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public CategoryListener getContentController() {
        return callback;
    }

    @Override
    public void setHeaderImage(String headerImage) {
        // localCache is pointed at the header view first, so the following image call loads into
        // it. The URL is rewritten for display, while a click opens the viewer with the original
        // URL.
        localCache.id(groupHeader);
        String rewritedUrl = UrlUtils.rewriteImageUrl(headerImage, StringDecryptor.decrypt(-6526455550185596502L));
        localCache.image(rewritedUrl);
        groupHeader.setOnClickListener(v -> openImageViewer(headerImage));
    }

    @Override
    public void showBlockUser(final boolean blockUser, final String userId, final String username) {
        if (blockUser) {
            layoutBlockUser.setVisibility(View.VISIBLE);
        } else {
            layoutBlockUser.setVisibility(View.GONE);
        }

        // The listener is set in both cases, but a hidden row cannot be tapped.
        layoutBlockUser.setOnClickListener(v -> presenter.showSnackbar(v, userId, username));
    }

    @Override
    public void onUploadComplete(FileResponse response, String serverResponse) {
        // Nothing happens when the response or its file URL is null. Otherwise pendingRequestCode
        // decides where the URL goes: the icon's URL to presenter.showInfo and the header's to
        // presenter.setGroupName.
        if (response != null) {
            if (response.getFileUrl() != null) {
                if ( pendingRequestCode == 1451 ) {
                    presenter.showInfo(response.getFileUrl());
                }
                if ( pendingRequestCode == 1450 ) {
                    presenter.setGroupName(response.getFileUrl());
                }
            }
        }
    }

    @Override
    public void setName(String username, boolean isEditable) {
        nameGroup.setText(username);
        if (isEditable) {
            pencilName.setVisibility(View.VISIBLE);
            // Same edit flow as the description: the dialog starts with the name on screen, and
            // the entered text goes to presenter.showToast.
            layoutName.setOnClickListener(v -> {
                String title = LanguageManager.getString(StringDecryptor.decrypt(-6526456198725658198L));
                String hint = StringDecryptor.decrypt(-6526456276035069526L);
                DialogHelper.showInputDialog((BaseActivity)getActivity(), title, hint, nameGroup.getText().toString(), 1, (text, secondText) -> presenter.showToast(text));
            });
        } else {
            pencilName.setVisibility(View.GONE);
        }
    }

    @Override
    public void setIcon(String iconUrl) {
        localCache.id(imageGroup);
        String rewritedUrl = UrlUtils.rewriteImageUrl(iconUrl, StringDecryptor.decrypt(-6526455588840302166L));
        localCache.image(rewritedUrl);
        imageGroup.setOnClickListener(v -> openImageViewer(iconUrl));
    }

    @Override
    public void showGroupDetails(CompanyArea companyArea) {
        BaseActivity activity = (BaseActivity)getActivity();
        String leftButtonTitle = StringDecryptor.decrypt(-6526455623200040534L);
        String title = LanguageManager.getString(StringDecryptor.decrypt(-6526455627495007830L));
        String rightButtonTitle = LanguageManager.getString(StringDecryptor.decrypt(-6526455721984288342L));
        // On confirm the area is returned with result code 130 and the activity closes. Because
        // this result is set just before finish, it replaces any RESULT_OK set earlier by the
        // activity's onAreaSelected.
        DialogHelper.showConfirmDialog(activity, leftButtonTitle, title, rightButtonTitle, (dialog, which) -> {
            Intent result = new Intent();
            result.putExtra(StringDecryptor.decrypt(-6526455962502456918L), companyArea);
            getActivity().setResult(130, result);
            getActivity().finish();
        });
    }

    @Override
    public void setLeaveText(String leaveText) {
        // An empty text hides the private-group label instead of leaving a blank line.
        if (TextUtils.isEmpty(leaveText)) {
            labelPrivateGroup.setVisibility(View.GONE);
        } else {
            labelPrivateGroup.setVisibility(View.VISIBLE);
            labelPrivateGroup.setText(leaveText);
        }

    }

    @Override
    public void setInternalLinks(boolean linkEnabled) {
        // The share icon is shown and opens the presenter's popup, anchored at the icon.
        shareGroup.setVisibility(View.VISIBLE);
        shareGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                presenter.showPopup(v);
            }
        });
    }

    @Override
    public void errorService(HappyException message) {
        // The fragment may already be detached when a service error arrives, so the exception goes
        // to the host activity only while one exists.
        if (getActivity() != null) {
            ((BaseActivity)getActivity()).handleException(message);
        }
    }

    @Override
    public void setVisibilityOptions(ArrayList<VisibilityOption> visibilityOptions) {
        // List items and drop-down rows both use spinner_item. The tinted arrow forwards its taps
        // to the spinner, so either one opens the list.
        VisibilityOptionAdapter adapter = new VisibilityOptionAdapter(getContext(), R.layout.spinner_item, visibilityOptions);
        adapter.setDropDownViewResource(R.layout.spinner_item);
        restrictionSpinner.setAdapter(adapter);
        spinnerArrow.setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
        spinnerArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                restrictionSpinner.performClick();
            }
        });
        restrictionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
                // The first callback comes from the initial selection, not from the user
                if (spinnerReady) {
                    // The selected option's type is passed to the presenter as a message resource.
                    VisibilityOption option = (VisibilityOption)restrictionSpinner.getSelectedItem();
                    int messageRes = option.getType();
                    presenter.showMessageRes(messageRes);
                }
                spinnerReady = true;
            }

            @Override
            public void onNothingSelected(final AdapterView<?> parent) {
            }
        });
    }

    @Override
    public void finishLoading() {
        dismissProgress();
    }

    @Override
    public void showLoading(String message) {
        // The message is set before the progress is shown, so the dialog opens with it.
        setProgressMessage(message);
        showProgress();
    }

    @Override
    public void setPersonalLabels(boolean enableLayoutOut, String messageOut, String buttonText) {
        if (enableLayoutOut) {
            layoutOut.setVisibility(View.VISIBLE);
            textOut.setText(messageOut);
            leaveButton.setText(buttonText);
            // The leave row is tinted with the primary color. A tap shows
            // presenter.getLeaveQuestion in a two-button dialog, and only the confirming button
            // calls presenter.exitGroup.
            out.getBackground().setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
            out.setOnClickListener(v -> {
                String message = presenter.getLeaveQuestion();
                DialogHelper.showTwoButtonDialog((BaseActivity)getActivity(), LanguageManager.getString(StringDecryptor.decrypt(-6526455988272260694L)), message, LanguageManager.getString(StringDecryptor.decrypt(-6526456022631999062L)),
                        LanguageManager.getString(StringDecryptor.decrypt(-6526456052696770134L)),
                        (dialog, which) -> presenter.exitGroup());
            });
        } else {
            layoutOut.setVisibility(View.GONE);
        }
    }

    @Override
    public void showMemberMenu(final View anchorView, final String memberId, final String memberName, boolean isPhoneVisible, boolean isEmailVisible, boolean isImAdmin) {
        OptionsDialog optionsDialog = new OptionsDialog(getActivity(), anchorView, memberId, memberName, isDeleted -> {
            Activity activity = getActivity();
            // Once the options dialog reports back, the host activity is closed unless it is
            // MainLeftActivity, so the main screen stays open.
            if (!(activity instanceof MainLeftActivity)) {
                activity.finish();
            }
        });
        optionsDialog.showOptions(isPhoneVisible, isEmailVisible, isImAdmin, true);
    }

    @Override
    public void setChatEnabled(boolean isEnabledChat) {
        if (isEnabledChat) {
            layoutRestriction.setVisibility(View.VISIBLE);
        } else {
            layoutRestriction.setVisibility(View.GONE);
        }
    }

    @Override
    public void setPersonalVisible(boolean isPersonalGroup) {
        if ( isPersonalGroup ) {
            changeImage.setVisibility(View.VISIBLE);
            changeImage.setOnClickListener( v -> {
                // Marks the icon as the target before the picker opens, so the crop shape, upload
                // arguments and result routing all treat the image as the icon.
                pendingRequestCode = 1451;
                openAttachPicker();
            });
        } else {
            changeImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void setOutText(String text) {
        if (TextUtils.isEmpty(text)) {
            tvVisibilityTitle.setVisibility(View.GONE);
        } else {
            tvVisibilityTitle.setText(text);
            tvVisibilityTitle.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setAdminPersonal(boolean isPersonalGroup) {
        if ( isPersonalGroup ) {
            addHeaderGroup.setVisibility(View.VISIBLE);
            addHeaderGroup.setOnClickListener( v -> {
                // Marks the header as the target before the picker opens, so the image gets the
                // 480:163 crop and its URL goes to the header branch of onUploadComplete.
                pendingRequestCode = 1450;
                openAttachPicker();
            });
        } else {
            addHeaderGroup.setVisibility(View.GONE);
        }
    }

    @Override
    public void showMessage(String title, String body) {
        BaseActivity activity = (BaseActivity)getActivity();
        DialogHelper.showMessageDialog(activity, title, body);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result of the cropper: upload the cropped image
        if ( requestCode == 426 && resultCode == 144 ) {
            // Acts only when both codes match and data is present. The returned path names a file
            // in the AwardsRepository cache, which becomes a file Uri for the upload.
            if ( data != null ) {
                String pathImage = data.getStringExtra(StringDecryptor.decrypt(-6526455374091937366L));
                AwardsRepository mediaFileHelper = new AwardsRepository(getActivity());
                File file = mediaFileHelper.getCacheFile(pathImage);
                Uri fileUri = Uri.fromFile(file);

                // The upload carries the session id and the app version code, and this fragment
                // receives its progress and completion callbacks.
                UploadTask uploadTask = new UploadTask(getActivity(), this, session.getSessionId(), AppUtils.getVersionCode(getContext()));

                // The icon and header use different upload arguments; any code other than 1451,
                // including the header's 1450, takes the second pair.
                if ( pendingRequestCode == 1451 ) {
                    uploadTask.execute(fileUri, StringDecryptor.decrypt(-6526455425631544918L), StringDecryptor.decrypt(-6526455451401348694L));
                } else {
                    uploadTask.execute(fileUri, StringDecryptor.decrypt(-6526455490056054358L), StringDecryptor.decrypt(-6526455515825858134L));
                }

            }
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings_group, container, false);
        ButterKnife.bind(this, view);

        // Views are bound before the presenter is built and before the header and listeners are
        // set up, because all of these touch bound views, and setupListeners also calls the
        // presenter.
        presenter = new GroupSettingsPresenterImpl(this, getArguments());

        setupHeaderLayout();
        setupListeners();

        return view;
    }

    @Override
    public void setChatOptions(boolean enabledViewChat, boolean isEnabledChat, int currentSelection, boolean isPersonalGroup) {
        if (enabledViewChat) {
            layoutChat.setVisibility(View.VISIBLE);
            if (isEnabledChat) {
                showChat.setChecked(true);
                WorkerUtils.tintSwitch(showChat, WorkerUtils.primaryColor);
                // The stored restriction is selected only when chat is on.
                restrictionSpinner.setSelection(currentSelection);
            } else {
                showChat.setChecked(false);
                WorkerUtils.tintSwitch(showChat, Color.GRAY);
            }
            // The switch state and tint are set before this listener is attached, so restoring the
            // saved state does not run the enable or disable logic.
            showChat.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    WorkerUtils.tintSwitch(showChat, WorkerUtils.primaryColor);
                    layoutRestriction.setVisibility(View.VISIBLE);
                    presenter.setSaveEnabled(isChecked);
                } else {
                    // When the presenter says the group is not editable, turning chat off asks for
                    // confirmation first; otherwise chat is turned off at once.
                    if (!presenter.isEditable()) {
                        showChatDisableDialog(isChecked);
                    } else {
                        disableChatSwitch(isChecked);
                    }
                }
            });
        } else {
            layoutChat.setVisibility(View.GONE);
        }
    }

    @Override
    public void setVisibilityEditable(boolean enabled, boolean visible) {
        if (enabled) {
            svVisibilitySelector.setVisibility(View.VISIBLE);
            svVisibilitySelector.setChecked(visible);
            if (visible) {
                WorkerUtils.tintSwitch(svVisibilitySelector, WorkerUtils.primaryColor);
            } else {
                WorkerUtils.tintSwitch(svVisibilitySelector, Color.GRAY);
            }
            // As with the chat switch, the state is set before the listener is attached; each
            // later toggle updates the tint and passes the new state to presenter.setRefreshing.
            svVisibilitySelector.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    WorkerUtils.tintSwitch(svVisibilitySelector, WorkerUtils.primaryColor);
                    presenter.setRefreshing(isChecked);
                } else {
                    WorkerUtils.tintSwitch(svVisibilitySelector, Color.GRAY);
                    presenter.setRefreshing(isChecked);
                }
            });
        } else {
            svVisibilitySelector.setVisibility(View.GONE);
        }
    }

    @Override
    public void onUploadProgress(long bytesTransferred) {

    }
}
