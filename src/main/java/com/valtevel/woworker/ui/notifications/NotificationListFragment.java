/*
 * Shows one category of notifications as an expandable, swipeable list that the owning screen
 * feeds through setNotifications and refreshes through the NotificationDataListener. Each update
 * regroups the notifications with the registry's exclude types, reuses or creates the adapter,
 * toggles the empty view and read-all button, and expands every group. Taps and swipe actions send
 * read-status requests through three loaders whose callbacks all end in handleResponse, which
 * passes fresh data to the listener; taps also open intents whose results show dialogs.
 * setListener must run before any refresh or successful response, since both call the listener
 * directly.
 */
package com.valtevel.woworker.ui.notifications;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.android.swipe.allen.expandablelistview.SwipeMenuCreator;
import com.valtevel.android.swipe.allen.expandablelistview.SwipeMenuExpandableListView;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.BaseFragment;
import com.valtevel.woworker.beans.ExcludeType;
import com.valtevel.woworker.beans.Notification;
import com.valtevel.woworker.cache.TextBuilder;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.customviews.button_happy.ButtonView;
import com.valtevel.woworker.flavor.base.notifications.ExcludeTypeRegistry;
import com.valtevel.woworker.listeners.lifecycle.LifecycleDispatcher;
import com.valtevel.woworker.model.NotificationList;
import com.valtevel.woworker.ui.notifications.h.IntentFactoryRegistry;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.RequestBodyBuilder;
import com.valtevel.woworker.utils.WorkerUtils;
import com.valtevel.woworker.utils.api.requests.StatusFetcher;
import com.valtevel.woworker.utils.api.requests2.DetailLoader;
import com.valtevel.woworker.utils.api.requests2.StatusLoader;
import com.valtevel.woworker.utils.exceptions.HappyException;

import strings.decoder.core.StringDecryptor;
import com.valtevel.android.swipe.allen.expandablelistview.SwipeMenu;
import com.valtevel.android.swipe.allen.expandablelistview.SwipeMenuItem;

import java.util.ArrayList;

/**
 * Implements the per-row action listener for exclusions plus the three loader callbacks used by
 * the status requests.
 */
public class NotificationListFragment extends BaseFragment implements NotificationActionListener, StatusLoader.Callback, StatusFetcher.StatusCallback, DetailLoader.Callback {

    @BindView(R.id.listNotifications) SwipeMenuExpandableListView listNotifications;
    @BindView(R.id.emptyView) LinearLayout emptyView;
    @BindView(R.id.emptyIcon) ImageView emptyIcon;
    @BindView(R.id.emptyText) TextViewCF emptyText;
    @BindView(R.id.swipeRefresh) SwipeRefreshLayout refreshLayout;
    @BindView(R.id.button_read_all) ButtonView btReadAll;

    /**
     * Category read from the arguments; 1001 selects the unread empty icon and text in updateList.
     */
    private Integer notificationType;
    private ArrayList<Notification> notifications;
    private NotificationDataListener listener;
    /**
     * When set, each update stores the notification count and taps also send a read-status request
     * for the tapped group.
     */
    private boolean markReadOnClick;
    /**
     * Shows the read-all button and adds the footer view below the list.
     */
    private boolean showReadAll;
    private NotificationsAdapter adapter;
    /**
     * Holds exclude types passed to the grouper on every update and supplies a fallback intent in
     * onChildItemClick.
     */
    private ExcludeTypeRegistry notificationManager;
    /**
     * Inflated once in onCreateView, then added or removed in updateList depending on showReadAll.
     */
    private View footerView;
    /**
     * Gates the progress dialog in the three request methods; each clears it after showing, so a
     * later request shows no dialog unless it is set again.
     */
    boolean dialogShown = false;

    static {
        StringDecryptor.decrypt(-6526518969672689238L);
    }

    /**
     * The category goes into the arguments bundle so it survives fragment recreation; onCreateView
     * reads it back with getInt.
     */
    public static NotificationListFragment newInstance(Integer notificationType){
        NotificationListFragment fragment = new NotificationListFragment();
        Bundle bundle = new Bundle();

        bundle.putSerializable(StringDecryptor.decrypt(-6526517762786879062L), notificationType);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification_list, null);

        ButterKnife.bind(this, view);

        notificationType = getArguments().getInt(StringDecryptor.decrypt(-6526517792851650134L));

        LayoutInflater li = (LayoutInflater) getContext().getSystemService(StringDecryptor.decrypt(-6526517822916421206L));
        footerView = li.inflate(R.layout.footer_empty, null, false);

        notificationManager = new ExcludeTypeRegistry(getActivity());

        listNotifications.setOnMenuItemClickListener(new SwipeMenuExpandableListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int groupPosition, int childPosition, SwipeMenu menu, int index) {
                // Each child is a group of notifications; the swipe action works on its first
                // notification and all of its ids.
                NotificationGroup group = (NotificationGroup) adapter.getChild(groupPosition, childPosition);

                // Index 0 is the only item a child menu holds, since both menu builders add
                // exactly one.
                switch (index) {
                    case 0:
                        handleNotificationAction(group.getFirst(), group.getIds());
                        break;
                }

                return false;
            }
        });

        // When the view is recreated after the adapter exists, the old adapter is reattached and
        // any stored notifications are shown again.
        if(adapter != null)
            listNotifications.setAdapter(adapter);

        if(notifications != null)
            updateList();

        SwipeMenuCreator menuCreator = new SwipeMenuCreator() {

            @Override
            public void createGroup(SwipeMenu menu) {

            }

            @Override
            public void createChild(SwipeMenu menu) {
                // Child view type 1001 gets the unread menu and any other type the alert menu;
                // both hold a single primary-colored item.
                if(menu.getViewType() == 1001) {
                    createUnreadMenu(menu);
                } else {
                    createAlertMenu(menu);
                }
            }
        };

        btReadAll.setColorButton(WorkerUtils.primaryColor);
        btReadAll.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526517891635897942L)));
        listNotifications.setMenuCreator(menuCreator);

        refreshLayout.setColorSchemeColors(WorkerUtils.primaryColor, WorkerUtils.secondaryColor, WorkerUtils.accentColor);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Passing null asks the listener for fresh data; the spinner keeps running until
                // stopRefreshing is called.
                listener.onDataUpdated(null);
            }
        });

        return view;
    }

    private void updateList() {
        // Groups are rebuilt from the full list and the current exclude types on every update, so
        // a new exclusion shows as soon as this runs.
        NotificationGrouper grouper = new NotificationGrouper(notifications, notificationManager.getExcludeTypes());

        if(getActivity() != null) {

            // The adapter is created once with the first groups and afterwards only fed new
            // groups.
            if(adapter == null) {
                adapter = new NotificationsAdapter(getActivity(), grouper.getGroups(), session, this);
                listNotifications.setAdapter(adapter);
            } else {
                adapter.setGroups(grouper.getGroups());
            }

            // Mostrar u ocultar "No hay notificaciones"

            if (notifications == null || notifications.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);

                if (notificationType.equals(1001)) {
                    emptyIcon.setImageDrawable(getResources().getDrawable(R.drawable.notifications_icon_empty_unread));
                    emptyText.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526518114974197334L)));
                } else {
                    emptyIcon.setImageDrawable(getResources().getDrawable(R.drawable.notifications_icon_empty_alerts));
                    emptyText.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526518226643347030L)));
                }
            } else {
                emptyView.setVisibility(View.GONE);
            }

            if (markReadOnClick) {
                // Saves the notification count as text under a session-specific key, e.g. seven
                // notifications store "7", then notifies the lifecycle dispatcher.
                preferences.putValue(TextBuilder.prefixOption(session.getId()), getCountText());
                LifecycleDispatcher.notifyResumed();
            }

            listNotifications.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                    onChildItemClick(groupPosition, childPosition);
                    return false;
                }
            });

            if(showReadAll) {
                btReadAll.setVisibility(View.VISIBLE);
                btReadAll.setButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Asks for confirmation first; the listener passed here is what runs
                        // markAllAsRead.
                        DialogHelper.showTwoButtonDialog((BaseActivity) getActivity(),
                                StringDecryptor.decrypt(-6526518999737460310L),
                                LanguageManager.getString(StringDecryptor.decrypt(-6526519004032427606L)),
                                LanguageManager.getString(StringDecryptor.decrypt(-6526519059867002454L)),
                                LanguageManager.getString(StringDecryptor.decrypt(-6526519089931773526L)),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        markAllAsRead();
                                    }
                                });
                    }
                });

                listNotifications.addFooterView(footerView);

            } else {
                btReadAll.setVisibility(View.INVISIBLE);
                // INVISIBLE keeps the button's layout space while hiding it, and the empty footer
                // is removed.
                listNotifications.removeFooterView(footerView);
            }

            // Every group is expanded after each update so children show without tapping.
            for(int position = 0; position < grouper.getGroups().size(); position++)
                listNotifications.expandGroup(position);
        }
    }

    private void handleResponse(NotificationList response, String type) {
        // Progress is dismissed for every response, but a null response leaves the listener and
        // stored type untouched.
        dismissProgress();

        if(response != null) {
            // The response type is stored under a session-specific key before the listener
            // receives the new list.
            preferences.putValue(TextBuilder.prefixAlpha(session.getId()), type);
            listener.onDataUpdated(response);
        }
    }

    public void setNotifications(ArrayList<Notification> notifications, boolean markReadOnClick, boolean showReadAll) {
        this.notifications = notifications;
        this.markReadOnClick = markReadOnClick;
        this.showReadAll = showReadAll;

        // Before onCreateView binds the views the data is only stored; onCreateView shows it
        // later.
        if(listNotifications != null)
            updateList();
    }

    public void setListener(NotificationDataListener listener) {
        this.listener = listener;
    }

    private void markReadById(String notificationId, boolean read){
        // The read flag is the notification's current isRead value, as passed by
        // handleNotificationAction.
        String params = RequestBodyBuilder.buildStatusBody(session.getSessionId(), notificationId, read, AppUtils.getVersionCode(getContext()), AppUtils.getSavedUserId(getContext()));

        if(dialogShown){
            progressDialog.setMessage(LanguageManager.getString(StringDecryptor.decrypt(-6526518900953212502L)));
            showProgress();
            dialogShown = false;
        }

        StatusFetcher.fetchStatus(params, NotificationListFragment.this);
    }

    /**
     * Sends all ids of a group in one request; the loader reports back to this fragment, whose
     * callback hands the result to handleResponse.
     */
    private void markReadRequest(String[] notificationIds, boolean read){
        String params = RequestBodyBuilder.buildArrayStatusBody(
                session.getSessionId(),
                notificationIds,
                read,
                AppUtils.getVersionCode(getContext()),
                AppUtils.getSavedUserId(getContext()));

        if(dialogShown){
            progressDialog.setMessage(LanguageManager.getString(StringDecryptor.decrypt(-6526518935312950870L)));
            showProgress();
            dialogShown = false;
        }

        StatusLoader.loadStatus(params,  NotificationListFragment.this);
    }

    /**
     * Marks everything in one request without ids; the result also reaches handleResponse through
     * the detail callback.
     */
    private void markAllAsRead() {

        String params = RequestBodyBuilder.buildTwoFieldBody6(session.getSessionId(),
                AppUtils.getVersionCode(getContext()),
                AppUtils.getSavedUserId(getContext()));

        if(dialogShown){
            progressDialog.setMessage(LanguageManager.getString(StringDecryptor.decrypt(-6526518866593474134L)));
            showProgress();
            dialogShown = false;
        }

        DetailLoader.loadDetail(params, NotificationListFragment.this);
    }

    private void handleNotificationAction(Notification notification, String[] notificationIds) {
        // Actions 4 and 5 are updated by the single notification id; any other action sends every
        // id in the group.
        if (notification.getAction() == 4 ||
                notification.getAction() == 5
        ) {
            markReadById(notification.getId(), notification.isRead());
        } else {
            markReadRequest(notificationIds, notification.isRead());
        }
    }

    private void onChildItemClick(int groupPosition, int childPosition){
        NotificationGroup group = (NotificationGroup) adapter.getChild(groupPosition, childPosition);
        Notification notification = group.getFirst();

        // Action 2 uses request code 105 and every other action 106; onActivityResult branches on
        // these codes.
        final int ASSISTANCE_MODAL_ID = 2;
        int permissionCode;
        boolean autofill;

        if(notification.getAction() == ASSISTANCE_MODAL_ID){
            permissionCode = 105;
            autofill = true;
        } else {
            permissionCode = 106;
            autofill = false;
        }

        IntentFactoryRegistry registry = new IntentFactoryRegistry(session);

        // The factory registry is tried first; a null intent falls back to the exclude-type
        // registry.
        Intent intent = registry.createIntent(notification, getActivity());

        // For actions 4, 5 and 7 a status request goes out whether or not an intent is found; with
        // markReadOnClick and an intent, a second request for the group follows.
        if (notification.getAction() == 4
                || notification.getAction() == 5
                || notification.getAction() == 7
        ) {
            handleNotificationAction(notification, group.getIds());
        }

        if (intent == null) {
            intent = notificationManager.createIntent(notification, session);
        }

        // With no intent from either registry nothing is opened and no tap-triggered read request
        // is sent.
        if (intent != null) {
            if(autofill)
                startActivityForResult(intent, permissionCode);
            else
                startActivityForResult(intent, permissionCode);

            if (markReadOnClick) {
                markReadRequest(group.getIds(), notification.isRead());
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 105 comes from action 2 taps: result 105 shows a success dialog, while 108 and 1555
        // show message dialogs.
        if (requestCode == 105) {
            if (resultCode == 105) {
                // The message starts from a fixed string, is replaced by the extras value when
                // extras exist, and falls back to localized text when that is empty or null.
                String message = StringDecryptor.decrypt(-6526518308247725654L);
                if(data != null && data.getExtras() != null) {
                    message = data.getExtras().getString(StringDecryptor.decrypt(-6526518312542692950L));
                }

                if(TextUtils.isEmpty(message)) {
                    message = LanguageManager.getString(StringDecryptor.decrypt(-6526518346902431318L));
                }

                DialogHelper.showRegisterOkDialog((BaseActivity) getActivity(), LanguageManager.getString(StringDecryptor.decrypt(-6526518402737006166L)), message, LanguageManager.getString(StringDecryptor.decrypt(-6526518471456482902L)), WorkerUtils.primaryColor, null);
            }
            else if (resultCode == 108) {
                DialogHelper.showMessageDialog((BaseActivity) getActivity(), LanguageManager.getString(StringDecryptor.decrypt(-6526518518701123158L)), LanguageManager.getString(StringDecryptor.decrypt(-6526518626075305558L)));
            } else if (resultCode == 1555) {
                DialogHelper.showMessageDialog((BaseActivity) getActivity(), LanguageManager.getString(StringDecryptor.decrypt(-6526518711974651478L)), LanguageManager.getString(StringDecryptor.decrypt(-6526518733449487958L)));
            }
        } else if (requestCode == 106) {
            // For all other actions only result 1555 shows a dialog.
            if(resultCode == 1555)
                DialogHelper.showMessageDialog((BaseActivity) getActivity(), LanguageManager.getString(StringDecryptor.decrypt(-6526518789284062806L)), LanguageManager.getString(StringDecryptor.decrypt(-6526518810758899286L)));
        }
    }

    @Override
    public void failureCall(HappyException ex){ dismissProgress(); }

    public void stopRefreshing() {
        // The null check lets this run before the view is created or after it is gone.
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    private void createAlertMenu(SwipeMenu menu) {
        // Builds the single 90 dp primary-colored item of the alert swipe menu with a white, size
        // 18 title.
        SwipeMenuItem openItem = new SwipeMenuItem(getActivity());
        openItem.setBackground(new ColorDrawable(WorkerUtils.primaryColor));
        openItem.setWidth(AppUtils.dpToPx(90));
        openItem.setTitle(LanguageManager.getString(StringDecryptor.decrypt(-6526517960355374678L)));
        openItem.setTitleColor(Color.WHITE);
        openItem.setTitleSize(18);
        menu.addMenuItem(openItem);
    }

    private void createUnreadMenu(SwipeMenu menu) {
        // Same shape as the alert item, differing only in its localized title.
        SwipeMenuItem openItem = new SwipeMenuItem(getActivity());
        openItem.setBackground(new ColorDrawable(WorkerUtils.primaryColor));
        openItem.setWidth(AppUtils.dpToPx(90));
        openItem.setTitle(LanguageManager.getString(StringDecryptor.decrypt(-6526518033369818710L)));
        openItem.setTitleColor(Color.WHITE);
        openItem.setTitleSize(18);
        menu.addMenuItem(openItem);
    }

    /**
     * Requires notifications to be non-null; updateList calls it only when markReadOnClick is set.
     */
    private String getCountText(){
        int count = notifications.size();
        return String.valueOf(count);
    }

    @Override
    public void onNotificationAction(int notificationId, String key, String value) {
        // The notification id is stored as text next to key and value, and the list regroups at
        // once so the new exclude type takes effect.
        notificationManager.addExcludeType(new ExcludeType(key, String.valueOf(notificationId), value));
        updateList();
    }

    @Override
    public void onDetailLoaded(NotificationList response, String type) {
        // All three loader callbacks share handleResponse, so they behave identically.
        handleResponse(response, type);
    }

    @Override
    public void onStatusLoaded(NotificationList response, String type) {
        handleResponse(response, type);
    }

    @Override
    public void onStatusLoaded2(NotificationList response, String type) {
        handleResponse(response, type);
    }
}
