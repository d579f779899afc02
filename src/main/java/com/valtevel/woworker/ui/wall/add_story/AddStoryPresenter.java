/*
 * Drives the add-story form. The constructor reads the launching Intent into either edit mode
 * (editingStory set) or create mode (share data, draft, mention target, prefilled text). It then
 * starts the remote loads, builds the list of areas the user may post to, configures the form and
 * shows any draft. As AddStoryView it receives the model's callbacks, and as AdditionalInfoActions
 * it receives the photo view's actions, so both kinds of event end here and are pushed out to
 * AddStoryFormView. selectedArea, the two anonymous flags, poll, selectedStatus and mentionTracker
 * are shared across methods. readIntent must set selectedArea before anything reads it. clearForm
 * performs the actual submission through AddStoryModel.postStory.
 */
package com.valtevel.woworker.ui.wall.add_story;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.DocumentItem;
import com.valtevel.woworker.beans.Draft;
import com.valtevel.woworker.beans.Mention;
import com.valtevel.woworker.beans.Poll;
import com.valtevel.woworker.beans.Status;
import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.customviews.story.AdditionalInfoActions;
import com.valtevel.woworker.model.CompanyAreaGroups;
import com.valtevel.woworker.model.UserProfile;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.ui.share.ShareData;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.DateUtils;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.MentionEditor;
import com.valtevel.woworker.utils.ResponseParser;
import com.valtevel.woworker.utils.TextClickSpan;
import com.valtevel.woworker.utils.WorkerUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.areas.AreaFilter;

import java.util.ArrayList;
import java.util.Calendar;

public class AddStoryPresenter implements AddStoryView,
    AdditionalInfoActions {
  private final UserProfile userProfile;
  private final UserSession userData;
  private AddStoryModel model;
  private AddStoryFormView view;
  private final DefaultStoryType storyType;
  /**
   * Non-null only in edit mode. While it is set, drafts are not saved, the anonymity title is
   * fixed, and hasAttachments returns false.
   */
  private Story editingStory;
  /**
   * anonymous is the choice for this post, sent as isAnonymous. anonymousEnabled is flipped with
   * ^= in setupView and setPollVisible and passed to the view with setButtonsEnabled.
   */
  private boolean anonymous = false;
  private boolean anonymousEnabled = false;
  private String storyId = g.b.a.a_2.a(-6526561833446303318L);
  private ArrayList<AreaCategory> areaOptions;
  /**
   * Created lazily by hideKeyboard. setMentions and clearForm use it directly, so hideKeyboard
   * must have run before they are called.
   */
  private MentionEditor mentionTracker;
  private UserProfile mentionUser;
  private Status selectedStatus;
  private AreaCategory selectedArea;
  private Poll poll;
  private boolean fromDraft;
  private Story draftStory;
  private ShareData shareData;
  private String prefilledText;

  /**
   * The order matters. setView comes before the loads so their callbacks reach this object, and
   * readIntent runs before any use of selectedArea, shareData or mentionUser.
   */
  public AddStoryPresenter(final AddStoryFormView view, Intent intent) {
    this.view = view;
    model = new AddStoryModel(view.getContext());

    storyType = new DefaultStoryType();
    this.view.getPhotoView().setIAddPhoto(this);
    model.setView(this);
    userData = model.getUserData();
    userProfile = model.fetchProfile(userData.getId());

    // readIntent fills the mode fields and returns an extra string, which becomes the form's
    // message.
    String title = readIntent(intent);

    view.showFieldError(userData.getSessionId(), storyType.getType());

    if (shareData != null) {
      view.setShareTarget(shareData);
      model.markHintShown();
    }

    if (mentionUser != null) {
      prefillMention();
    }

    view.showMessage(title);

    model.loadCompanyStories(userData, selectedArea.getArea());
    // Runs after readIntent because the areas are filtered by the selected category's type.
    loadAreas();

    model.loadStories(userData);
    setupView();
    showDraftStory();
  }

  /**
   * Keeps the view's draft toggle in step with the anonymous flag.
   */
  private void setAnonymous(boolean enabled) {
    anonymous = enabled;
    view.setDraftEnabled(enabled);
  }

  /**
   * Builds the mention target's display name, inserts it into a localized template, and records
   * one Mention. The Mention's start is the position of a marker in the resulting message, and its
   * length is the name's length.
   */
  private void prefillMention() {
    String name = g.b.a.a_2.a(-6526561837741270614L) + mentionUser.getName() + g.b.a.a_2.a(-6526561846331205206L) + mentionUser.getLastName();
    String template = LanguageManager.getString(g.b.a.a_2.a(-6526561854921139798L));
    String msg = WorkerUtils.replaceOrDefault(template, name);

    ArrayList<Mention> chipTracker = new ArrayList<>();
    // Integer.parseInt throws NumberFormatException if the profile id is not numeric.
    Mention mention = new Mention(Integer.parseInt(mentionUser.getId()), msg.indexOf(g.b.a.a_2.a(-6526561940820485718L)), name.length(), name);
    chipTracker.add(mention);

    // Ensures mentionTracker exists before setMentions uses it.
    hideKeyboard();
    setMentions(chipTracker);

    String title = mentionUser.getName();
    String newName = title.replace(g.b.a.a_2.a(-6526561949410420310L), g.b.a.a_2.a(-6526561958000354902L));
    String PREFIX = g.b.a.a_2.a(-6526561962295322198L);
    Calendar calendar = DateUtils.parseCalendar(mentionUser.getSpecialUserInfo().getValue(), g.b.a.a_2.a(-6526562022424864342L));
    // Calendar.MONTH is zero-based, so the +1 turns January from 0 into 1.
    String msg2 = msg + g.b.a.a_2.a(-6526562069669504598L) + PREFIX + newName + calendar.get(Calendar.DAY_OF_MONTH) + g.b.a.a_2.a(-6526562082554406486L) + (calendar.get(Calendar.MONTH) + 1);

    view.showToast(msg2);
  }

  /**
   * For category types 6 and 7, the form is reset and enabled. Anonymity type 1 then flips
   * anonymousEnabled and hides the photo when no user key is stored, and anonymity type 0 disables
   * the form again. Any other category type disables it.
   */
  private void setupView() {
    if (selectedArea.getCategory().getType() == 7 || selectedArea.getCategory().getType() == 6) {
      view.resetForm();
      view.setEnabledState(true);
      if (selectedArea.getCategory().getAnonymityType() == 1) {
        // ^= true flips the flag; from its initial false it becomes true.
        anonymousEnabled ^= true;

        String user = model.getUserKey(userData);

        view.showTitle(LanguageManager.getString(g.b.a.a_2.a(-6526562091144341078L)));

        if (user == null) {
          view.setPhotoVisible(false);
        }

      } else if (selectedArea.getCategory().getAnonymityType() == 0) {
        view.setEnabledState(false);
      }

    } else {
      view.setEnabledState(false);
    }

    // Sending is enabled only for a type-5 category in an area with interactive reaction. For
    // example, type 5 in a non-reaction area falls to the else branch.
    if (selectedArea.getCategory().getType() == 5 &&
        selectedArea.getArea().isInteractiveReaction()) {
      view.setSendEnabled(true);
    } else {
      view.setSendEnabled(false);
    }

    // Share mode runs after the check above and overrides it, always leaving send disabled.
    if (shareData != null) {
      view.resetForm();
      view.setSendEnabled(false);
    }

    TextWatcher watcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(final CharSequence arg0, final int arg1, final int arg2,
          final int arg3) {
      }

      @Override
      public void onTextChanged(final CharSequence s, final int start, final int before,
          final int count) {
      }

      @Override
      public void afterTextChanged(final Editable s) {
        // The buttons are enabled when there is text or any attachment. Empty text with one image
        // still enables them.
        if (!TextUtils.isEmpty(s.toString()) || view.getPhotoView().hasItems()) {
          view.setButtonsEnabled(true, anonymousEnabled);
        } else {
          view.setButtonsEnabled(false, anonymousEnabled);
        }
      }
    };
    // The watcher is attached before the prefill below, so the setText call fires afterTextChanged
    // and sets the buttons to match.
    view.getMentionInput().addTextChangedListener(watcher);

    if (!TextUtils.isEmpty(prefilledText)) {
      view.getMentionInput().setText(prefilledText + g.b.a.a_2.a(-6526562215698392662L));

      // Moves the caret to the end of the prefilled text.
      view.getMentionInput().setSelection(view.getMentionInput().length());
    }
  }

  private String readIntent(Intent intent) {
    // The presence of this extra selects edit mode. Otherwise the share, draft, mention and
    // prefill extras are read instead.
    if(intent.hasExtra(g.b.a.a_2.a(-6526562224288327254L))) {
      editingStory = (Story) intent.getSerializableExtra(g.b.a.a_2.a(-6526562250058131030L));
      Category categoryItem = (Category) intent.getSerializableExtra(g.b.a.a_2.a(-6526562275827934806L));
      CompanyArea areaItem = (CompanyArea) intent.getSerializableExtra(g.b.a.a_2.a(-6526562314482640470L));
      selectedArea = new AreaCategory(areaItem, categoryItem);
      // In edit mode the story's own id replaces the default storyId, so the post targets the
      // existing story.
      storyId = editingStory.getId();
    } else {
      shareData = (ShareData) intent.getSerializableExtra(g.b.a.a_2.a(-6526562335957476950L));
      fromDraft =
          intent.getBooleanExtra(g.b.a.a_2.a(-6526562391792051798L), false);
      draftStory = (Story) intent.getSerializableExtra(g.b.a.a_2.a(-6526562417561855574L));
      Category categoryItem = (Category) intent.getSerializableExtra(g.b.a.a_2.a(-6526562439036692054L));
      CompanyArea areaItem = (CompanyArea) intent.getSerializableExtra(g.b.a.a_2.a(-6526562477691397718L));
      // An area with id "-7" is replaced by a network area built by WorkerUtils.
      if (areaItem.getId().equals(String.valueOf(-7))) {
        areaItem = WorkerUtils.createNetworkArea();
      }
      mentionUser = (UserProfile) intent.getSerializableExtra(g.b.a.a_2.a(-6526562499166234198L));
      selectedArea = new AreaCategory(areaItem, categoryItem);
      prefilledText = intent.getStringExtra(g.b.a.a_2.a(-6526562585065580118L));
    }

    // Read in both modes; a missing extra gives null.
    return intent.getStringExtra(g.b.a.a_2.a(-6526562619425318486L));
  }

  private void loadAreas() {
    AreaFilter filter = new AreaFilter();
    // Starts with the company's areas that match the selected category type.
    ArrayList<AreaCategory> areas = filter.buildAreaCategories(userData.getCompany().getAreas(), selectedArea.getCategory().getType());

    String areaHolder = model.getSetting(userData.getId());

    // Adds the areas from the stored group setting. If parsing throws, groups stays the empty
    // object created just above.
    if (areaHolder != null) {
      CompanyAreaGroups groups = new CompanyAreaGroups();
      try {
        groups = ResponseParser.parseAreaHolder(areaHolder);
      } catch (HappyException e) {
        e.printStackTrace();
      }
      if (groups != null) {
        ArrayList<AreaCategory> items = filter.buildAreaCategories(groups.getGroups(), selectedArea.getCategory().getType());
        if (items.size() > 0) {
          areas.addAll(items);
        }
      }
    }

    // The network area is offered only when the personal wall is enabled and the category type is
    // 5.
    if(userData.getConfig().isPersonalWallEnabled() && selectedArea.getCategory().getType() == 5) {
      CompanyArea area = WorkerUtils.createNetworkArea();
      Category category = WorkerUtils.createNetworkCategory();
      areas.add(new AreaCategory(area, category));
    }

    // Rebuilt on each call. An item is kept only when its category is interactive-enabled, the
    // user config is interactive-enabled, and the category allows creating.
    areaOptions = new ArrayList<>();
    for (AreaCategory item : areas) {
      boolean categoryChecks = item.getCategory().isInteractiveEnabled() && userData.getConfig().isInteractiveEnabled();
      boolean createAllowed = item.getCategory().isCreateEnabled();
      if (categoryChecks && createAllowed) {
        areaOptions.add(item);
      }
    }

  }

  private void showDraftStory() {
    if (fromDraft) {
      view.showStory(draftStory);
    }
  }

  @Override
  public boolean isLoading() {
    // True only for anonymity types other than 0 and 1, for example 2.
    return selectedArea.getCategory().getAnonymityType() != 0 &&
        selectedArea.getCategory().getAnonymityType() != 1;
  }

  @Override
  public boolean isSending() {
    // True when the area is personal or include-all, is not both personal and private, and the
    // category type is neither 6 nor 7. For example, a personal private area gives false.
    return ((selectedArea.getArea().isPersonal() || selectedArea.getArea().isIncludeAll()) &&
        !(selectedArea.getArea().isPersonal() && selectedArea.getArea().isPrivate())) &&
        selectedArea.getCategory().getType() != 7 && selectedArea.getCategory().getType() != 6;
  }

  @Override
  public void onDeleteRequested() {
    // Only disables the buttons; remaining text leaves them as they are.
    if (TextUtils.isEmpty(view.getMentionInput().getText().toString())) {
      view.setButtonsEnabled(false, anonymousEnabled);
    }
  }

  @Override
  public void onEditRequested() {
    // Stops any loading indicator, then submits through clearForm.
    view.finishLoading();
    clearForm();
  }

  @Override
  public void showMessage(final String file) {
    model.saveSetting(userData, file);
  }

  @Override
  public boolean isPollOpen() {
    // True when the form holds text, video, images or a document, or was opened from a draft.
    return !TextUtils.isEmpty(view.getMentionInput().getText().toString()) ||
        !TextUtils.isEmpty(view.getPhotoView().getVideo()) ||
        view.getPhotoView().getImages().size() > 0 ||
        view.getPhotoView().getDocument() != null ||
        fromDraft;
  }

  @Override
  public Status getStatus() {
    return selectedStatus;
  }

  @Override
  public Poll getPoll() {
    // A poll set through setPoll takes precedence over the poll of the story being edited.
    if (poll != null ) {
      return poll;
    } else if (editingStory != null && editingStory.getPoll() != null) {
      return editingStory.getPoll();
    } else {
      return null;
    }
  }

  @Override
  public void clearForm() {
    // Send is disabled while checking and re-enabled on the early exit for an empty form. Both
    // later exits leave it disabled.
    view.setRefreshing(false);
    String message = view.getMentionInput().getText().toString();
    if (TextUtils.isEmpty(message) && !view.getPhotoView().hasItems()) {
      view.setRefreshing(true);
      return;
    } else if (view.getPhotoView().isUploading()) {
      if (view.getPhotoView().getDataType() == 0) {
        view.showLoading(LanguageManager.getString(g.b.a.a_2.a(-6526562993087473238L)));
      } else {
        view.showLoading(LanguageManager.getString(g.b.a.a_2.a(-6526563066101917270L)));
      }
      return;
    }

    String statusId = null;
    if (selectedStatus != null) {
      statusId = selectedStatus.getId();
    }
    ArrayList<String> filePaths = view.getPhotoView().getImages();
    String video = view.getPhotoView().getVideo();
    DocumentItem document = view.getPhotoView().getDocument();

    String hash = null;
    // The user key is sent as the hash only when anonymousEnabled is set; otherwise hash stays
    // null.
    if (anonymousEnabled) {
      hash = model.getUserKey(userData);
    }

    int isAnonymous = 0;
    // Area id "-2" forces an anonymous post even when the anonymous flag is off.
    if (anonymous || selectedArea.getArea().getId().equals(String.valueOf(-2))) {
      isAnonymous = 1;
    }

    String gId = null;
    if (fromDraft) {
      gId = draftStory.getId();
    }

    String cId = null;
    String aId = null;
    // For area "-2", both the area id and the category id are sent as null.
    if (!selectedArea.getArea().getId().equals(String.valueOf(-2))) {
      aId = selectedArea.getArea().getId();
      cId = selectedArea.getCategory().getId();
    }

    int type = selectedArea.getCategory().getType();
    // Maps storyId to storyId, cId to id, statusId to id1, and the draft id gId to the final
    // shareId parameter of postStory.
    model.postStory(userData, hash, storyId, cId, type, statusId, message,
        filePaths, video, document, aId, isAnonymous, mentionTracker.getMentions(), getPoll(), gId);
  }

  @Override
  public void errorService(HappyException e) {
    view.errorService(e);
    // Re-enables sending so the user can retry after the error.
    view.setRefreshing(true);
  }

  @Override
  public AreaCategory getSelectedAudience() {
    return selectedArea;
  }

  @Override
  public void finishLoading() {
    view.finishLoading();
  }

  @Override
  public void showDraft(Draft draft) {
    // Drafts are saved only in create mode, keyed by user, area and category.
    if (editingStory == null) {
      model.saveDraft(draft, userData.getId(), getSelectedAudience().getArea().getId(), getSelectedAudience().getCategory().getId());
    }
  }

  @Override
  public void hideKeyboard() {
    if (mentionTracker == null) {
      // Both click callbacks are empty, so the watcher is used only to track mentions.
      mentionTracker = AppUtils.createMentionWatcher(view.getActivity(), view.getMentionInput(), new TextClickSpan.SpanClickListener() {
        @Override
        public void onTextClicked(String text) {
        }

        @Override
        public void onItemClicked(int id) {
        }
      });
    }
  }

  @Override
  public void openPoll() {
    // Area "-2" shows the user's own profile image; any other area shows its icon.
    if (selectedArea.getArea().getId().equals(String.valueOf(-2))) {
      view.showAlert(userProfile.getImage());
    } else {
      view.showAlert(selectedArea.getArea().getIcon());
    }
  }

  @Override
  public void setMentions(ArrayList<Mention> result) {
    mentionTracker.addMentions(result);
  }

  @Override
  public Story getStory() {
    return editingStory;
  }

  @Override
  public ArrayList<AreaCategory> getAudiences() {
    return areaOptions;
  }

  @Override
  public void clearMentions() {
    // In create mode, outside area "-2", this flips anonymous and sets a title for the new state.
    // In edit mode a fixed title is shown and nothing is flipped.
    if (editingStory == null) {
      if (!selectedArea.getArea().getId().equals(String.valueOf(-2))) {
        setAnonymous(!anonymous);
        if (anonymous) {
          view.showTitle(LanguageManager.getString(g.b.a.a_2.a(-6526562645195122262L)));
        } else {
          view.showTitle(WorkerUtils.replaceOrDefault(LanguageManager.getString(g.b.a.a_2.a(-6526562756864271958L)), selectedArea.getArea().getName()));
        }
      }
    } else {
      view.showTitle(LanguageManager.getString(g.b.a.a_2.a(-6526562881418323542L)));
    }
  }

  @Override
  public void setPhotoPaths(String[] paths) {
    view.setPhotoPaths(paths);
  }

  @Override
  public void setPoll(final Poll poll) {
    this.poll = poll;
  }

  @Override
  public void hidePollEditor() {
    view.getPhotoView().openAttachPicker();
  }

  @Override
  public void setPollVisible(boolean enabled) {
    if (editingStory == null) {
      // In create mode, passing true flips anonymousEnabled. The branch below then depends on the
      // flag's new value.
      if (enabled) {
        anonymousEnabled ^= true;
      }

      if (anonymousEnabled) {
        String key = model.getUserKey(userData);
        // With no stored user key, this falls back to the hash saved by AppUtils. If that is
        // present it is stored through saveSetting; if neither exists, the photo prompt is shown.
        if (TextUtils.isEmpty(key)) {
          String apiKey = AppUtils.getStoredHash(view.getActivity(), userData.getId());
          if (TextUtils.isEmpty(apiKey)) {
            view.setPhotoVisible(true);
          } else {
            model.saveSetting(userData, apiKey);
            view.showTitle(LanguageManager.getString(g.b.a.a_2.a(-6526563134821394006L)));
            view.setPhotoCount(0);
          }
        } else {
          view.showTitle(LanguageManager.getString(g.b.a.a_2.a(-6526563259375445590L)));
          view.setPhotoCount(0);
        }
      } else {
        view.showTitle(LanguageManager.getString(g.b.a.a_2.a(-6526563383929497174L)));
        view.setPhotoCount(1);
      }
    } else {
      view.showTitle(LanguageManager.getString(g.b.a.a_2.a(-6526563521368450646L)));
    }
  }

  @Override
  public int getPhotoCount() {
    if (selectedArea.getArea().getId().equals(String.valueOf(-2))) {
      // Area "-2" uses the app's primary color; every other area uses the profile-data background
      // color.
      return WorkerUtils.primaryColor;
    }
    return view.getContext().getResources().getColor(R.color.background_profile_data);
  }

  @Override
  public void onRefreshRequested() {
    view.setButtonsEnabled(true, anonymousEnabled);
  }

  @Override
  public void setStory(Story s) {
    // The view is refreshed, loading is stopped and send is re-enabled before the returned story
    // is shown.
    view.refreshList();
    view.finishLoading();
    view.setRefreshing(true);
    view.showDraftStory(s);
  }

  @Override
  public void startLoading(String format, boolean isAnonymous) {
    view.showLoading(format);
  }

  @Override
  public MentionEditor getFileUploader() {
    return mentionTracker;
  }

  @Override
  public void openPhotoPicker() {
    // Statuses are read by company id and user id from the local store.
    ArrayList<Status> listStatus = model.loadStatuses(userData.getCompany().getId(), userData.getId());

    if (listStatus != null) {
      view.showStatuses(listStatus);
    }
  }

  @Override
  public void setAudience(AreaCategory area) {
    selectedArea = area;
    // The area's name is matched against a localized string. A match turns anonymous on and shows
    // the user's image.
    if (area.getArea().getName().equals(LanguageManager.getString(g.b.a.a_2.a(-6526563650217469526L)))) {
      setAnonymous(true);
      view.showAlert(userProfile.getImage());
    } else {
      setAnonymous(false);
      view.showAlert(selectedArea.getArea().getIcon());
      // Anonymity type 0 always ends with anonymousEnabled false in create mode: true is flipped
      // off by setPollVisible(true), and false is left alone.
      if (area.getCategory().getAnonymityType() == 0) {
        view.setEnabledState(false);
        if (anonymousEnabled) {
          setPollVisible(true);
        } else {
          setPollVisible(false);
        }
      } else if (area.getCategory().getAnonymityType() == 1) {
        view.setEnabledState(false);
        if (anonymousEnabled) {
          setPollVisible(false);
        } else {
          setPollVisible(true);
        }
      } else if (area.getCategory().getAnonymityType() == 2) {
        view.setEnabledState(true);
        view.showTitle(WorkerUtils.replaceOrDefault(LanguageManager.getString(g.b.a.a_2.a(-6526563697462109782L)),
            LanguageManager.getString(g.b.a.a_2.a(-6526563791951390294L)) + g.b.a.a_2.a(-6526563856375899734L)
                + LanguageManager.getString(g.b.a.a_2.a(-6526563864965834326L)) + g.b.a.a_2.a(-6526563882145703510L)
                + LanguageManager.getString(g.b.a.a_2.a(-6526563890735638102L))));
      }
    }
    // Runs for every branch, showing the category name with the final anonymousEnabled value.
    view.showLoading(selectedArea.getCategory().getName(), anonymousEnabled);
  }

  @Override
  public void removeAttachments() {
    view.finishLoading();
    view.setRefreshing(true);
  }

  @Override
  public void clearPoll() {
    // Anonymity type 1 clears the photos; any other type only resets anonymousEnabled to false.
    if(selectedArea.getCategory().getAnonymityType() == 1) {
      view.clearPhotos();
    } else {
      anonymousEnabled = false;
    }
  }

  @Override
  public void setStatus(final Status status) {
    selectedStatus = status;
    view.addStatus(status);
  }

  @Override
  public boolean hasAttachments() {
    // True only in create mode.
    return editingStory == null;
  }
}
