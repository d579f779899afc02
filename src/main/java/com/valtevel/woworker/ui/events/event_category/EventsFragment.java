/*
 * Shows one category's events in a RecyclerView and acts as the EventsView for an EventsPresenter,
 * which it builds in onCreateView from its fragment arguments. The presenter pushes stories back
 * through setStories and toggles the progress overlay. It also decides whether the new-event
 * button opens AddEventActivity directly, opens it through the reveal menu, or is hidden. Story
 * detail and event creation are started for a result, and onActivityResult reloads the current
 * month when either reports a change, so the list reflects edits made there.
 */
package com.valtevel.woworker.ui.events.event_category;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.hlab.fabrevealmenu.view.FABRevealMenu;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.BaseFragment;
import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.customviews.event_view.calendar.CalendarSelection;
import com.valtevel.woworker.ui.events.event_create.AddEventActivity;
import com.valtevel.woworker.ui.wall.detail_post.DetailPostActivity;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.WorkerUtils;

import strings.crypto.decoder.StringDecryptor;

import java.util.ArrayList;
import java.util.Calendar;

public class EventsFragment extends BaseFragment implements EventsView {
    @BindView(R.id.RecView)
    RecyclerView recyclerView;
    @BindView(R.id.new_post)
    FloatingActionButton newEvent;
    @BindView(R.id.fabMenu)
    FABRevealMenu fabMenu;

    /**
     * Created in onCreateView; every method that touches the presenter assumes the view has
     * already been created.
     */
    private EventsPresenter presenter;
    private LinearLayoutManager layoutManager;
    private EventsAdapter adapter;

    /**
     * EventsPresenter reads these two Serializable values back from the arguments and casts them
     * to CompanyArea and Category, so the keys it uses must match the ones written here.
     */
    public static EventsFragment newInstance(CompanyArea area, Category category) {

        EventsFragment frag = new EventsFragment();
        Bundle args = new Bundle();
        args.putSerializable(StringDecryptor.decrypt(-6526614798982997590L), area);
        args.putSerializable(StringDecryptor.decrypt(-6526614820457834070L), category);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void setStories(ArrayList<Story> stories, Calendar last) {
        // The adapter field outlives the view, so after onCreateView binds a fresh RecyclerView
        // with no adapter, a new adapter is built instead of updating one that is no longer
        // displayed.
        if (adapter == null || recyclerView.getAdapter() != adapter) {
            adapter = new EventsAdapter(getActivity(), presenter.getCategory(), stories, presenter, last);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.updateStories(stories, last);
        }
    }

    @Override
    public void openStoryDetail(String storyId, String comments, int eventId, int eventDateId, String mStoryStateEvent) {
        Intent i = new Intent(getActivity(), DetailPostActivity.class);
        i.putExtra(StringDecryptor.decrypt(-6526614859112539734L), storyId);
        i.putExtra(StringDecryptor.decrypt(-6526614889177310806L), comments);
        i.putExtra(StringDecryptor.decrypt(-6526614923537049174L), false);
        i.putExtra(StringDecryptor.decrypt(-6526614970781689430L), false);
        i.putExtra(StringDecryptor.decrypt(-6526615039501166166L), eventId);
        i.putExtra(StringDecryptor.decrypt(-6526615073860904534L), eventDateId);
        i.putExtra(StringDecryptor.decrypt(-6526615125400512086L), mStoryStateEvent);
        startActivityForResult(i, 122);
    }

    @Override
    public void bindCreateEvent(final CompanyArea area, final Category category) {
        newEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAddEvent(area, category);
            }
        });
    }

    @Override
    public void showDayEvents(final CalendarSelection selection) {
        DialogHelper.showCalendarEventsDialog((BaseActivity) getActivity(), selection, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog's which index is used directly on selection.getStories(), so the
                // dialog must list the stories in that same order.
                Story story = selection.getStories().get(which);
                dialog.dismiss();
                openStoryDetail(story.getId(),
                        LanguageManager.getString(StringDecryptor.decrypt(-6526614017298949718L)),
                        story.getEventId(),
                        story.getIdEventDate(),
                        story.getState());

            }
        });
    }

    @Override
    public void errorService(HappyException exception) {
        // getActivity() is null once the fragment is detached, for example when an error arrives
        // after leaving the screen; the error is then dropped.
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).handleException(exception);
        }
    }

    @Override
    public FloatingActionButton getNewEventButton() {
        return newEvent;
    }

    @Override
    public void hideNewEventButton() {
        newEvent.hide();
    }

    @Override
    public void finishLoading() {
        dismissProgress();
    }

    @Override
    public FABRevealMenu getFabMenu() {
        return fabMenu;
    }

    @Override
    public void showLoading(String message) {
        setProgressMessage(message);
        showProgress();
    }

    @Override
    public void showMessage(String title, String imageName) {
        // isAdded keeps the dialog from being shown after the fragment has left its activity.
        if (isAdded()) {
            DialogHelper.showMessageDialog((BaseActivity) getActivity(), title, imageName);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // 401 is the AddEventActivity request; RESULT_OK or 129 reloads, any other result
            // leaves the list as it is.
            case 401:
                switch (resultCode) {
                    case 129:
                        presenter.load(false);
                        break;
                    case Activity.RESULT_OK:
                        presenter.load(false);
                        break;
                    default:
                        break;
                }
                break;
            // 122 is the DetailPostActivity request started by openStoryDetail; results 122 and
            // 109 reload, any other result leaves the list unchanged.
            case 122:
                switch (resultCode) {
                    case 122:
                        presenter.load(false);
                        break;
                    case 109:
                        presenter.load(false);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with a null parent, so the XML root's layout params are not resolved against
        // the container.
        View view = inflater.inflate(R.layout.fragment_events, null);
        ButterKnife.bind(this, view);
        // ButterKnife must bind before the presenter is built, because the presenter constructor
        // may immediately hide newEvent or configure fabMenu.
        presenter = new EventsPresenter(this, getArguments());

        layoutManager = new LinearLayoutManager(getActivity());

        recyclerView.setLayoutManager(layoutManager);
        // force=true pushes the cached month to the adapter right away, before the network refresh
        // answers.
        presenter.load(true);

        // The tint comes from the runtime primary colour in WorkerUtils rather than from the
        // theme.
        newEvent.setBackgroundTintList(ColorStateList.valueOf(WorkerUtils.primaryColor));
        return view;
    }

    @Override
    public void openAddEvent(CompanyArea area, Category category) {
        Intent intent = new Intent(getActivity(), AddEventActivity.class);
        intent.putExtra(StringDecryptor.decrypt(-6526615181235086934L), area);
        intent.putExtra(StringDecryptor.decrypt(-6526615202709923414L), category);
        startActivityForResult(intent, 401);
    }
}
