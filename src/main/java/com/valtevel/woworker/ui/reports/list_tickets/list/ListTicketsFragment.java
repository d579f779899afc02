package com.valtevel.woworker.ui.reports.list_tickets.list;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.clubdecampo.k7.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.hlab.fabrevealmenu.listeners.OnFABMenuSelectedListener;
import com.hlab.fabrevealmenu.model.FABMenuItem;
import com.hlab.fabrevealmenu.view.FABRevealMenu;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.BaseFragment;
import com.valtevel.woworker.beans.GenericFieldAnswer;
import com.valtevel.woworker.beans.Ticket;
import com.valtevel.woworker.beans.TypeTicket;
import com.valtevel.woworker.ui.reports.add_ticket.AddTicketActivity;
import com.valtevel.woworker.ui.reports.detail_ticket.DetailTicketActivity;
import com.valtevel.woworker.ui.reports.list_tickets.TabsTicketsActivity;
import com.valtevel.woworker.ui.reports.list_tickets.filter_tickets.FilterTicketsActivity;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

/**
 * One tab of the tickets screen (TicketsTabView of TicketListPresenter): the user's own requests
 * of a category grouped by state (mode 1001), or the tickets the user manages, with paging,
 * filters, selection and common actions and the QR check (mode 1002).
 */
public class ListTicketsFragment extends BaseFragment implements TicketsTabView {

    private static final int ADD_TICKET_CODE = 431;
    private static final int DETAIL_TICKET_CODE = 432;
    private static final int FILTER_CODE = 435;

    private SwipeRefreshLayout refresher;
    private ExpandableListView expandableList;
    private RecyclerView recyclerView;
    private TextView emptyView;
    private TextView filterInfo;
    private FloatingActionButton fab;
    private FloatingActionButton fabQr;
    private FABRevealMenu fabMenu;

    private TicketListView presenter;
    private int mode;

    public static ListTicketsFragment newInstance(int mode, TypeTicket typeTicket, ArrayList<GenericFieldAnswer> answers) {
        ListTicketsFragment fragment = new ListTicketsFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("view_mode", mode);
        arguments.putSerializable("type_ticket", typeTicket);
        arguments.putSerializable("generic_form_answers", answers != null ? answers : new ArrayList<GenericFieldAnswer>());
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_tickets, container, false);
        refresher = view.findViewById(R.id.refresher);
        expandableList = view.findViewById(R.id.expandable_list);
        recyclerView = view.findViewById(R.id.recycler_view);
        emptyView = view.findViewById(R.id.empty_view);
        filterInfo = view.findViewById(R.id.filter_info);
        fab = view.findViewById(R.id.fab);
        fabQr = view.findViewById(R.id.fab_qr);
        fabMenu = view.findViewById(R.id.fab_menu);

        int color = getResources().getColor(R.color.profile_incidences_1);
        fab.setBackgroundTintList(ColorStateList.valueOf(color));
        fabQr.setBackgroundTintList(ColorStateList.valueOf(color));
        refresher.setColorSchemeColors(color);
        filterInfo.setTextColor(color);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        fab.hide();
        fabQr.hide();

        setHasOptionsMenu(true);
        mode = getArguments().getInt("view_mode", 0);
        presenter = new TicketListPresenter(this, getArguments());

        refresher.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.setAnswers(presenter.getAnswers());
            }
        });
        expandableList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                Object ticket = parent.getExpandableListAdapter().getChild(groupPosition, childPosition);
                if (ticket instanceof Ticket) {
                    showTicket((Ticket) ticket);
                }
                return true;
            }
        });
        fabQr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEmptyState();
            }
        });
        return view;
    }

    // Leaves the selection of managed tickets (back pressed on the tabs screen)
    public void clearSelection() {
        presenter.clearTickets();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_tickets, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        boolean selecting = getTabsActivity() != null && getTabsActivity().isSelectionMode();
        MenuItem filter = menu.findItem(R.id.action_filter);
        MenuItem actions = menu.findItem(R.id.action_actions);
        if (filter != null) {
            filter.setVisible(mode == 1002 && !selecting);
        }
        if (actions != null) {
            actions.setVisible(mode == 1002 && selecting);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_filter) {
            Intent intent = new Intent(getActivity(), FilterTicketsActivity.class);
            TypeTicket type = presenter.getTicketType();
            intent.putExtra("type", type != null ? type.getIdTicketCategory() : -1);
            intent.putExtra("generic_form_answers", presenter.getAnswers());
            startActivityForResult(intent, FILTER_CODE);
            return true;
        } else if (item.getItemId() == R.id.action_actions) {
            View anchor = getActivity().findViewById(R.id.action_actions);
            presenter.showView(anchor != null ? anchor : getView());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == FILTER_CODE) {
            if (resultCode == android.app.Activity.RESULT_OK && data != null) {
                presenter.setAnswers((ArrayList<GenericFieldAnswer>) data.getSerializableExtra("generic_form_answers"));
            }
        } else if (requestCode == ADD_TICKET_CODE || requestCode == DETAIL_TICKET_CODE) {
            if (resultCode == android.app.Activity.RESULT_OK) {
                presenter.setAnswers(presenter.getAnswers());
            }
        } else {
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (result != null) {
                if (result.getContents() != null) {
                    presenter.showToast(result.getContents());
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void showData(Object data) {
        if (data instanceof RequestTicketsAdapter) {
            expandableList.setAdapter((RequestTicketsAdapter) data);
        } else {
            recyclerView.setAdapter((RecyclerView.Adapter) data);
        }
    }

    // The tab has tickets to show
    @Override
    public void showPosition(int position) {
        emptyView.setVisibility(View.GONE);
        if (position == 1001) {
            expandableList.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    // Button to create a ticket of the category
    @Override
    public void setLoadingEnabled(boolean isEnabled) {
        if (isEnabled) {
            fab.show();
        } else {
            fab.hide();
        }
    }

    @Override
    public TabsTicketsActivity getTabsActivity() {
        return (TabsTicketsActivity) getActivity();
    }

    // Button to check a ticket's QR code
    @Override
    public void setButtonsEnabled(boolean isEnabled) {
        if (isEnabled) {
            fabQr.show();
        } else {
            fabQr.hide();
        }
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    // Filters are applied to the list
    @Override
    public void setFilterVisible(boolean isVisible) {
        filterInfo.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    // The tab has no tickets
    @Override
    public void selectTab(int position) {
        expandableList.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    // Types of ticket that can be created: the button opens them as a menu
    @Override
    public void showTypes(final ArrayList<TypeTicket> types, ArrayList<FABMenuItem> fabMenuItems) {
        fabMenu.setMenuItems(fabMenuItems);
        fabMenu.setTitleVisible(true);
        fabMenu.setShowOverlay(true);
        fabMenu.setOverlayBackground(R.color.colorWhite);
        fabMenu.bindAnchorView(fab);
        fabMenu.setOnFABMenuSelectedListener(new OnFABMenuSelectedListener() {
            @Override
            public void onMenuItemSelected(View view, int id) {
                // the first row is the category itself
                if (id >= 1 && id - 1 < types.size()) {
                    Intent intent = new Intent(getActivity(), AddTicketActivity.class);
                    intent.putExtra("type_ticket", types.get(id - 1));
                    startActivityForResult(intent, ADD_TICKET_CODE);
                }
            }

            @Override
            public void onMenuClosed(int visibility) {
            }
        });
    }

    // Scans a ticket's QR code
    @Override
    public void showEmptyState() {
        IntentIntegrator.forSupportFragment(this).setPrompt("").initiateScan();
    }

    // Lays the tab out for its mode: grouped own requests or a managed list
    @Override
    public void showTabCount(int opened) {
        expandableList.setVisibility(opened == 1001 ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(opened == 1001 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void errorService(HappyException exception) {
        refresher.setRefreshing(false);
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).handleException(exception);
        }
    }

    // Own requests: every group open
    @Override
    public void showTicketCount(int total) {
        for (int i = 0; i < total; i++) {
            expandableList.expandGroup(i);
        }
    }

    // Pull to refresh, off while tickets are being selected
    @Override
    public void setRefreshing(boolean show) {
        refresher.setEnabled(show);
    }

    @Override
    public void showTicket(Ticket ticket) {
        Intent intent = new Intent(getActivity(), DetailTicketActivity.class);
        intent.putExtra("ticket", ticket);
        intent.putExtra("view_mode", mode);
        startActivityForResult(intent, DETAIL_TICKET_CODE);
    }

    @Override
    public void showLoading(String message) {
        setProgressMessage(message);
        showProgress();
    }

    @Override
    public void showMessage(String title, String errorMessage) {
        if (isAdded()) {
            DialogHelper.showMessageDialog((BaseActivity) getActivity(), title, errorMessage);
        }
    }

    @Override
    public void finishLoading() {
        refresher.setRefreshing(false);
        dismissProgress();
    }
}
