package com.valtevel.woworker.ui.events.invitation_coworkers;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.valtevel.woworker.beans.Coworker;
import com.valtevel.woworker.beans.LocationEvent;
import com.valtevel.woworker.beans.Mention;
import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.customviews.ClearableEditText;
import com.valtevel.woworker.customviews.add_member.MemberChangeListener;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.ui.coworkers.CoworkersPresenter;
import com.valtevel.woworker.utils.Constants;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

/**
 * Invitar compañeros a un evento. Dos usos:
 * - al crear un evento (AddEventActivity pasa todos sus datos): crea el evento con los invitados
 *   elegidos y devuelve la publicacion ("story");
 * - en un evento ya publicado ("event_id", "event_date_id"): envia las invitaciones a los nuevos
 *   invitados; los que ya lo estaban salen marcados y no se pueden volver a elegir.
 * Los datos los lleva InvitationCoworkerPresenter; la lista de compañeros, CoworkersPresenter.
 */
public class InvitationCoworkersPresenter implements InvitationCoworkerCallback, MemberChangeListener {

    private static final int LIST_TYPE_SELECTABLE = 4;

    private final InvitationCoworkerView view;
    private final InvitationCoworkerPresenter model;
    private final UserSession session;
    private final CoworkersPresenter coworkersPresenter;

    private final ArrayList<String> invitedIds = new ArrayList<>();
    private boolean firstResume = true;

    // Evento ya publicado
    private int eventId;
    private int eventDateId;

    // Evento nuevo
    private int areaId;
    private String title;
    private String fromDate;
    private String toDate;
    private String eventType;
    private LocationEvent location;
    private String message;
    private ArrayList<Mention> mentions = new ArrayList<>();
    private ArrayList<String> images = new ArrayList<>();
    private String video;
    private boolean informative;
    private boolean visibleGuests;
    private boolean canInvite;

    public InvitationCoworkersPresenter(InvitationCoworkerView view, Intent intent) {
        this.view = view;
        this.model = new InvitationCoworkerPresenter(view.getContext());
        this.model.setCallback(this);
        this.session = model.getUserData();

        readIntentExtras(intent);

        view.setToolbarTitle(LanguageManager.getString("INVITE_GUESTS"));
        view.setupMemberViewer(this, LanguageManager.getString("INVITE_GUESTS"));
        view.setButtonText(isNewEvent() ? LanguageManager.getString("CREATE_EVENT") : LanguageManager.getString("INVITE"));
        view.setNextVisible(isNewEvent());

        coworkersPresenter = new CoworkersPresenter(view.getActivity(), view.getRecyclerView(), session, LIST_TYPE_SELECTABLE);
        showCoworkers();

        if (!isNewEvent()) {
            model.loadCoworkers(session, eventId, eventDateId);
        }
    }

    private boolean isNewEvent() {
        return eventId == 0;
    }

    private void readIntentExtras(Intent intent) {
        areaId = intent.getIntExtra("area_id", 0);
        eventId = intent.getIntExtra("event_id", 0);
        eventDateId = intent.getIntExtra("event_date_id", 0);

        title = intent.getStringExtra("title");
        fromDate = intent.getStringExtra("from_date");
        toDate = intent.hasExtra("to_date") ? intent.getStringExtra("to_date") : "";
        eventType = intent.getStringExtra("type_event");
        location = (LocationEvent) intent.getSerializableExtra("location");
        message = intent.getStringExtra("message");
        video = intent.getStringExtra("videos");
        informative = intent.getBooleanExtra("event_informative", false);
        visibleGuests = intent.getBooleanExtra("visible_guests", false);
        canInvite = intent.getBooleanExtra("can_invite", false);

        ArrayList<String> imageList = intent.getStringArrayListExtra("images");
        if (imageList != null) {
            images = imageList;
        }

        String mentionsJson = intent.getStringExtra("mentions");
        if (!TextUtils.isEmpty(mentionsJson)) {
            try {
                ArrayList<Mention> parsed = new Gson().fromJson(mentionsJson, new TypeToken<ArrayList<Mention>>() {}.getType());
                if (parsed != null) {
                    mentions = parsed;
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
    }

    private void showCoworkers() {
        coworkersPresenter.setupGroupListWithList(view.getEmptyView(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Coworker coworker = (Coworker) v.getTag();
                if (coworker != null && !invitedIds.contains(coworker.getId())) {
                    view.addMember(coworker);
                }
            }
        }, "", false, "event_invitations_" + areaId, invitedIds);
    }

    private void search(String query) {
        coworkersPresenter.changeQuery(query, false);
    }

    public void onEditorAction(TextView textView, int actionId) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            search(textView.getText().toString());
        }
    }

    public TextWatcher createSearchWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    search("");
                } else if (s.length() >= Constants.retryCount) {
                    search(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
    }

    public ClearableEditText.OnClearListener createClearListener() {
        return new ClearableEditText.OnClearListener() {
            @Override
            public void onClear() {
                search("");
            }
        };
    }

    /**
     * Vuelve a cargar la lista al volver a la pantalla (la primera vez ya se esta cargando).
     */
    public void searchAgain() {
        if (firstResume) {
            firstResume = false;
        } else {
            coworkersPresenter.reloadAll(false, true);
        }
    }

    public void sendInvitations(ArrayList<Coworker> coworkers) {
        if (isNewEvent()) {
            model.createStory(session, "", String.valueOf(areaId), fromDate, toDate, title, message, eventType,
                    location, true, mentions, coworkers, informative, visibleGuests, canInvite, images, video);
        } else if (coworkers == null || coworkers.isEmpty()) {
            view.showErrorMessage();
        } else {
            view.showLoading(LanguageManager.getString("SENDING"));
            model.sendInvitations(session, eventId, eventDateId, coworkers);
        }
    }

    // InvitationCoworkerCallback

    @Override
    public void onStoryReceived(Story story) {
        view.returnStory(story);
    }

    @Override
    public void onFinished() {
        view.finishWithResult();
    }

    @Override
    public void errorService(HappyException e) {
        view.errorService(e);
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }

    /**
     * @param ids los usuarios ya invitados al evento
     */
    @Override
    public void onUsersReceived(ArrayList<String> ids) {
        invitedIds.clear();
        if (ids != null) {
            invitedIds.addAll(ids);
        }
        showCoworkers();
    }

    @Override
    public void startLoading(String message, boolean flag) {
        view.showLoading(message);
    }

    // MemberChangeListener

    @Override
    public void onMemberClick(Coworker coworker) {
    }

    @Override
    public void onMaxMembersReached() {
    }

    @Override
    public void onMembersEmptied() {
        if (!isNewEvent()) {
            view.setNextVisible(false);
        }
    }

    @Override
    public void onListChanged() {
        if (!isNewEvent()) {
            view.setNextVisible(!view.getSelectedCoworkers().isEmpty());
        }
    }

    @Override
    public void onInviteClick() {
    }

    @Override
    public void onCoworkerClick(Coworker coworker) {
    }
}
