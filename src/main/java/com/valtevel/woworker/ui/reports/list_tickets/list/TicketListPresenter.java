/*
 * Shows one tab of a ticket list and relays the user's bulk actions to a model that works in the
 * background. The constructor reads the tab's mode, ticket type and filter answers from the
 * arguments, then asks the model for tickets. Mode 1001 binds them as a grouped list; other modes
 * bind a paged list whose rows can be selected. A string returned by the model's build methods is
 * parsed and bound at once, and the same string is passed along with the network request, whose
 * answer comes back through the TicketListView callbacks. A long click starts selection; showView
 * then asks the model for actions, showActions lists them in a popup, and each action opens a
 * dialog that sends the selected tickets with its numeric type.
 */
package com.valtevel.woworker.ui.reports.list_tickets.list;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.beans.ActionTicket;
import com.valtevel.woworker.beans.GenericFieldAnswer;
import com.valtevel.woworker.beans.PopupOption;
import com.valtevel.woworker.beans.Ticket;
import com.valtevel.woworker.beans.TypeTicket;
import com.valtevel.woworker.model.TicketResponse;
import com.valtevel.woworker.model.TicketsPage;
import com.valtevel.woworker.model.TicketsResponse;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.utils.DateUtils;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.ResponseParser;
import com.valtevel.woworker.utils.WorkerUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;
import runtime.strings.decoder.StringDecryptor;
import com.hlab.fabrevealmenu.model.FABMenuItem;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements TicketListView so that the model created in the constructor can report its results
 * back here, on the same fields that the UI handlers use.
 */
class TicketListPresenter implements TicketListView
{
    private final TicketsTabView view;
    private final TicketsPresenter model;
    private final UserSession userData;
    /**
     * Sent as the category with every request; the constructor replaces it with the ticket type's
     * category id when the arguments hold a type.
     */
    private String categoryId = StringDecryptor.decrypt(-6526532185287059030L);
    /**
     * Zero-based page sent by sendAnswers; the load-more listener raises it by one and setAnswers
     * resets it to 0.
     */
    private int pageIndex = 0;
    private int pageSize = 50;
    /**
     * Taken from the page response's isShowQr flag; it decides whether the view's buttons are
     * enabled after a page loads and after selection ends.
     */
    private boolean hasMore;
    /**
     * Total from the last page response, handed to the managed adapter whenever it is built or
     * updated.
     */
    private int pageCount = 0;
    /**
     * Read from the arguments with a default of 0; 1001 picks the grouped request list, and
     * clearTickets acts only in mode 1002.
     */
    private int mode;
    /**
     * Replaced wholesale by readArguments and by setAnswers; its size decides whether the filter
     * indicator is shown.
     */
    private ArrayList<GenericFieldAnswer> filterAnswers = new ArrayList<>();
    /**
     * Saved by showView so that showActions, which runs later when the model answers, can anchor
     * its popup to the tapped view.
     */
    private View anchorView;
    private TypeTicket typeTicket;
    /**
     * Result of the model's buildUrl or buildSignedUrl; it is parsed locally and then passed
     * unchanged into every later request.
     */
    private String responseJson;
    /**
     * Built once, from the first non-empty result, as either RequestTicketsAdapter or
     * ManagedTicketsAdapter, then updated in place; all selection code casts it to
     * ManagedTicketsAdapter.
     */
    private Object adapter;
    /**
     * Set by showView and cleared 300 ms after showActions has shown its popup, so repeated taps
     * in between send no further action requests.
     */
    private boolean isBusy = false;
    /**
     * Overwritten with the title of the chosen popup option just before that option's dialog
     * opens.
     */
    private String dialogTitle = StringDecryptor.decrypt(-6526532189582026326L);

    /**
     * Tickets chosen in selection mode; each ticket's checked flag is flipped every time it enters
     * or leaves this list, keeping the two in step.
     */
    private ArrayList<Ticket> selectedTickets = new ArrayList<>();
    private boolean selectionMode = false;

    /**
     * Order matters: the model is attached before any request so its callbacks reach this
     * presenter, and readArguments must run before mode, typeTicket or filterAnswers are read
     * below.
     */
    public TicketListPresenter(TicketsTabView view, Bundle arguments) {
        this.view = view;
        model = new TicketsPresenterImpl(view.getContext());
        model.attachView(this);
        readArguments(arguments);
        userData = model.getUserData();

        view.showTabCount(mode);

        // Request mode turns refreshing and buttons off; the create button and the category menu
        // depend on the ticket type, so they are set only when the type is present.
        if (mode == 1001) {
            view.setRefreshing(false);
            view.setButtonsEnabled(false);
            // Without a ticket type, categoryId keeps its initial value for every request.
            if (typeTicket != null) {
                categoryId = String.valueOf(typeTicket.getIdTicketCategory());
                updateCreateButton();
                buildCategoryOptions();
            }

            // Binds the locally parsed response first, then fetches fresh data with the same
            // category and response string.
            loadTypeTickets();
            model.sendRequest(userData.getSessionId(), userData.getId(), categoryId, responseJson);
        } else {
            // Paged mode starts refreshing, shows the filter indicator only when answers exist,
            // and always loads page 0 first.
            view.setRefreshing(true);
            view.setFilterVisible(filterAnswers.size() > 0);

            if (typeTicket != null) {
                categoryId = String.valueOf(typeTicket.getIdTicketCategory());
                view.setLoadingEnabled(false);
            }

            // The local page is bound before sendAnswers, so its pageIndex of 0 makes the adapter
            // receive the first-page flag.
            loadFirstPage();
            model.sendAnswers(userData.getSessionId(), userData.getId(), categoryId, pageIndex, pageSize, filterAnswers, responseJson);
        }

    }

    /**
     * Builds a header item with id -1 and the type's name, followed by one item for each
     * interactive child, whose id is its index among all children. categories holds only those
     * children, so menu position i+1 matches categories index i while item ids can skip. Example:
     * children A (interactive), B (not), C (interactive) give ids -1, 0, 2 and categories [A, C].
     * A type with no children adds itself if interactive.
     */
    private void buildCategoryOptions() {
        ArrayList<FABMenuItem> menu = new ArrayList<>();
        ArrayList<TypeTicket> categories = new ArrayList<>();
        menu.add(new FABMenuItem(-1, typeTicket.getName(), 0,
                view.getContext().getResources().getColor(R.color.profile_incidences_1)));
        if (typeTicket.getChildren().size() > 0) {
            for (int index = 0; index < typeTicket.getChildren().size(); index++) {
                TypeTicket child = (TypeTicket) typeTicket.getChildren().get(index);
                if (child.getCanInteractive() == 1) {
                    menu.add(new FABMenuItem(index, child.getName(), 0, 0));
                    categories.add(child);
                }
            }
        } else if (typeTicket.getCanInteractive() == 1) {
            menu.add(new FABMenuItem(0, typeTicket.getName(), 0, 0));
            categories.add(typeTicket);
        }

        // Only the header is present, meaning no interactive category was found, so loading is
        // switched off.
        if (menu.size() == 1) {
            view.setLoadingEnabled(false);
        }
        view.showTypes(categories, menu);
    }

    private void updateCreateButton() {
        // Enabled only when the user config allows interaction and either the category or the type
        // itself has its create flag set to 1.
        view.setLoadingEnabled(userData.getConfig().isInteractiveEnabled() && (typeTicket.getCategoryCanCreate() == 1 || typeTicket.getCanCreate() == 1));
    }

    /**
     * Every ticket result, local or remote, is routed through here by mode, so both adapters stay
     * behind one entry point.
     */
    private void onTicketsReceived(ArrayList<Ticket> tickets) {
        if (mode == 1001) {
            bindRequestTickets(tickets);
        } else {
            bindManagedTickets(tickets);
        }
    }

    /**
     * A fresh listener is created on each bind; the click raises pageIndex before sending, so the
     * first click after page 0 asks for page 1.
     */
    private View.OnClickListener createLoadMoreListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageIndex++;
                model.sendAnswers(userData.getSessionId(), userData.getId(), categoryId, pageIndex, pageSize, filterAnswers, responseJson);
            }
        };
    }


    /**
     * An empty result calls selectTab instead of binding. In the rows, a click toggles the ticket
     * while selection mode is on and opens it otherwise. A long click enters selection mode, stops
     * refreshing and disables the buttons, then toggles the pressed ticket, so it becomes the
     * first selected.
     */
    private void bindManagedTickets(ArrayList<Ticket> tickets) {
        if (tickets.size() > 0) {
            view.showPosition(mode);
            if (adapter == null) {
                adapter = new ManagedTicketsAdapter(view.getContext(), tickets, pageCount, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Ticket ticket = (Ticket) v.getTag();
                        if (selectionMode) {
                            toggleSelection(ticket);
                        } else {
                            view.showTicket(ticket);
                        }
                    }
                }, new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        Ticket ticket = (Ticket) v.getTag();
                        selectionMode = true;
                        view.getTabsActivity().setSelectionMode(true);
                        view.setRefreshing(false);
                        view.setButtonsEnabled(false);

                        toggleSelection(ticket);
                        return true;
                    }
                }, createLoadMoreListener());
                view.showData(adapter);
            } else {
                // A result arriving while the other adapter type is bound is dropped.
                if (!(adapter instanceof ManagedTicketsAdapter)) {
                    return;
                }

                // The final argument is true only for page 0, that is, the first load after
                // construction or after setAnswers.
                if (pageIndex == 0) {
                    ((ManagedTicketsAdapter) adapter).updateTickets(tickets, pageCount, createLoadMoreListener(), true);
                } else {
                    ((ManagedTicketsAdapter) adapter).updateTickets(tickets, pageCount, createLoadMoreListener(), false);
                }
            }
        } else {
            view.selectTab(mode);
        }
    }

    /**
     * Parses the string from buildUrl as a page. If parsing throws, the empty TicketsPage created
     * before the try is checked instead, and only status 1 updates hasMore, pageCount and the
     * list.
     */
    private void loadFirstPage() {
        responseJson = model.buildUrl(userData.getId(), categoryId);
        if (!TextUtils.isEmpty(responseJson)) {
            TicketsPage response = new TicketsPage();
            try {
                response = ResponseParser.parseTeamResponse(responseJson);
            } catch (HappyException e) {
                e.printStackTrace();
            }
            if (response.getStatus() == 1) {
                hasMore = response.isShowQr();
                pageCount = response.getTotalTickets();
                view.setButtonsEnabled(hasMore);
                onTicketsReceived(response.getTickets());
            }
        }
    }

    /**
     * Groups the tickets and binds them only when there is at least one open or closed group;
     * otherwise selectTab is called, as in paged mode.
     */
    private void bindRequestTickets(ArrayList<Ticket> tickets) {
        TicketGroups data = new TicketGroups(tickets);

        if (data.hasClosedTickets() || data.hasOpenTickets()) {
            view.showPosition(mode);
            if (adapter == null) {
                adapter = new RequestTicketsAdapter(data);
                view.showData(adapter);
            } else if (adapter instanceof RequestTicketsAdapter) {
                ((RequestTicketsAdapter) adapter).setData(data);
            }
            // The count shown comes from the number of groups.
            view.showTicketCount(data.getGroupCount());
        } else {
            view.selectTab(mode);
        }
    }

    /**
     * Same flow as loadFirstPage but for the request list: parses the string from buildSignedUrl
     * and binds it only on status 1.
     */
    private void loadTypeTickets() {
        responseJson = model.buildSignedUrl(userData.getId(), categoryId);
        if (!TextUtils.isEmpty(responseJson)) {
            TicketsResponse response = new TicketsResponse();
            try {
                response = ResponseParser.parseTickets(responseJson);
            } catch (HappyException e) {
                e.printStackTrace();
            }
            if (response.getStatus() == 1) {
                onTicketsReceived(response.getResponse());
            }
        }
    }

    /**
     * Must be called after the list has changed, since the title shows the new count: the size ==
     * 1 branch uses one label text and any other count, including 0, uses the second. Example:
     * adding a second ticket gives size 2 and the second branch. The ticket's checked flag is then
     * flipped and the rows are redrawn.
     */
    private void updateSelectionCount(Ticket ticket) {
        if (selectedTickets.size() == 1) {
            view.getTabsActivity().setTitleText(selectedTickets.size() + StringDecryptor.decrypt(-6526532378560587350L) + LanguageManager.getString(StringDecryptor.decrypt(-6526532387150521942L)));
        } else {
            view.getTabsActivity().setTitleText(selectedTickets.size() + StringDecryptor.decrypt(-6526532425805227606L) + LanguageManager.getString(StringDecryptor.decrypt(-6526532434395162198L)));
        }

        ticket.toggleChecked();
        ((ManagedTicketsAdapter) adapter).notifyDataSetChanged();
    }

    /**
     * Adds the ticket if absent and removes it if present; both paths flip its checked flag, so
     * list membership and the flag stay in step.
     */
    private void toggleSelection(Ticket ticket) {
        if (selectedTickets.contains(ticket)) {
            selectedTickets.remove(ticket);
            updateSelectionCount(ticket);

        } else {
            selectedTickets.add(ticket);
            updateSelectionCount(ticket);
        }
    }

    private void readArguments(Bundle arguments) {
        // Mode defaults to 0 when the key is absent; the type and the answers are read as
        // serialized values.
        mode = arguments.getInt(StringDecryptor.decrypt(-6526532193876993622L), 0);
        typeTicket = (TypeTicket) arguments.getSerializable(StringDecryptor.decrypt(-6526532236826666582L));
        filterAnswers = (ArrayList<GenericFieldAnswer>) arguments.getSerializable(StringDecryptor.decrypt(-6526532288366274134L));
    }

    /**
     * Acts only in mode 1002 once an adapter exists. It unchecks and clears every selection,
     * leaves selection mode, restores the title to the type's name, and turns refreshing and the
     * buttons (per hasMore) back on.
     */
    @Override
    public void clearTickets() {
        if (mode == 1002 && adapter != null) {
            for (Ticket ticket : selectedTickets) {
                ticket.setChecked(false);
            }
            selectedTickets.clear();
            selectionMode = false;
            view.getTabsActivity().setSelectionMode(selectionMode);
            view.getTabsActivity().setTitleText(typeTicket.getName());
            view.setRefreshing(true);
            view.setButtonsEnabled(hasMore);

            ((ManagedTicketsAdapter) adapter).notifyDataSetChanged();
        }
    }

    /**
     * After an action is sent, selection ends and the list reloads from page 0 with the current
     * filters through setAnswers.
     */
    @Override
    public void onActionSent(TicketResponse response) {
        view.finishLoading();
        clearTickets();
        setAnswers(filterAnswers);
    }

    /**
     * Ignores taps while a previous request is pending; the actions for the selected tickets
     * arrive later in showActions.
     */
    @Override
    public void showView(View anchor) {
        if (isBusy) {
            return;
        }
        isBusy = true;
        anchorView = anchor;
        model.sendTicketList(userData.getSessionId(), selectedTickets);
    }

    @Override
    public TypeTicket getTicketType() {
        return typeTicket;
    }

    @Override
    public void onAnswerReceived(TicketsResponse body) {
        onTicketsReceived(body.getResponse());
    }

    @Override
    public void errorService(HappyException body) {
        view.errorService(body);
    }

    /**
     * Every action becomes a popup option whose type is the action id. One extra option follows:
     * -101 when every ticket in the adapter is selected, otherwise -100. Example: with 5 tickets
     * and 5 selected, deselect-all is offered; with 3 of 5 selected, select-all is offered.
     */
    @Override
    public void showActions(ArrayList<ActionTicket> actions) {
        final ArrayList<Object> options = new ArrayList<>();
        if (actions != null && actions.size() > 0) {
            for (ActionTicket action : actions) {
                options.add(new PopupOption(action.getId(), action.getLabel(), 0, view.getActivity().getResources().getColor(R.color.profile_incidences_1)));
            }
        }

        // -101 deselects all tickets, -100 selects all of them
        if (selectedTickets.size() == ((ManagedTicketsAdapter) adapter).getTickets().size()) {
            options.add(new PopupOption(-101, LanguageManager.getString(StringDecryptor.decrypt(-6526532503114638934L)), 0, view.getContext().getResources().getColor(R.color.profile_incidences_1)));
        } else {
            options.add(new PopupOption(-100, LanguageManager.getString(StringDecryptor.decrypt(-6526532558949213782L)), 0, view.getContext().getResources().getColor(R.color.profile_incidences_1)));
        }

        // A tap stores the option's title for the dialog, then dispatches on its type; types not
        // listed, 3 among them, do nothing here.
        DialogHelper.showPopupList((BaseActivity) view.getActivity(), anchorView, options, StringDecryptor.decrypt(-6526532606193854038L), 200, false, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object o = options.get(position);
                if (o instanceof PopupOption) {
                    dialogTitle = ((PopupOption) o).getTitle();
                    int type = ((PopupOption) o).getType();
                    switch (type) {
                        case -101:
                            deselectAllTickets();
                            break;
                        case -100:
                            selectAllTickets();
                            break;
                        case 0:
                            showConfirmDialogForType0();
                            break;
                        case 1:
                            showCommentDialogForType1();
                            break;
                        case 2:
                            showCommentDialogForType2();
                            break;
                        case 4:
                            showConfirmDialogForType4();
                            break;
                        case 5:
                            showCommentDialogForType5();
                            break;
                        case 6:
                            showCommentDialogForType6();
                            break;
                        case 7:
                            showCommentDialogForType7();
                            break;
                        case 8:
                            showCommentDialogForType8();
                            break;
                        default:
                            break;
                    }
                }
            }
        });

        // The Handler posts to the looper of the calling thread, and isBusy clears after 300 ms,
        // which reopens showView.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isBusy = false;
            }
        }, 300L);
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }

    /**
     * Goes on only when the ticket offers action 3 and the code checks out. On a match, a comment
     * dialog sends that single ticket with type 3; on a mismatch, or when action 3 is absent, a
     * message is shown instead.
     */
    @Override
    public void onMessageSent(TicketResponse body, long timeInSeconds, String guid, String uniqueId) {
        view.finishLoading();

        if (body.getTicket().containsAction(3)) {
            // the received code must match the hash of time, ticket guid and user
            String hashedString = WorkerUtils.hashToHex(timeInSeconds + body.getTicket().getGuid() + body.getTicket().getIdUser());
            if (hashedString.equals(guid)) {
                // Local name that shadows the dialogTitle field, so the popup's stored title is
                // left untouched.
                String dialogTitle = LanguageManager.getString(StringDecryptor.decrypt(-6526532610488821334L)) + StringDecryptor.decrypt(-6526532640553592406L) + body.getTicket().getGuid() + StringDecryptor.decrypt(-6526532649143526998L) + body.getTicket().getCategoryName() + StringDecryptor.decrypt(-6526532666323396182L) + body.getTicket().getUserName();
                String dialogText = WorkerUtils.replaceOrDefault(LanguageManager.getString(StringDecryptor.decrypt(-6526532683503265366L)), body.getTicket().getGuid());

                DialogHelper.showCommentDialog((BaseActivity) view.getActivity(), dialogTitle, dialogText, LanguageManager.getString(StringDecryptor.decrypt(-6526532808057316950L)), view.getActivity().getResources().getColor(R.color.profile_incidences_1), false, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v instanceof EditText) {
                            String comment = ((EditText) v).getText().toString();
                            ArrayList<Ticket> arrayList = new ArrayList<Ticket>();
                            arrayList.add(body.getTicket());
                            // Sends a one-ticket list with type 3 and -1, the same last argument
                            // the bulk dialogs use.
                            model.sendTicketsPage(userData, arrayList, 3, comment, -1);
                        }
                    }
                });
            } else {
                view.showMessage(LanguageManager.getString(StringDecryptor.decrypt(-6526532868186859094L)), LanguageManager.getString(StringDecryptor.decrypt(-6526532893956662870L)));
            }
        } else {
            view.showMessage(LanguageManager.getString(StringDecryptor.decrypt(-6526532975561041494L)), LanguageManager.getString(StringDecryptor.decrypt(-6526533001330845270L)));
        }
    }

    @Override
    public ArrayList<GenericFieldAnswer> getAnswers() {
        return filterAnswers;
    }

    /**
     * Same updates as a successful loadFirstPage, but for a page that the model fetched.
     */
    @Override
    public void onStatusChanged(TicketsPage response) {
        hasMore = response.isShowQr();
        pageCount = response.getTotalTickets();
        view.setButtonsEnabled(hasMore);
        onTicketsReceived(response.getTickets());
    }

    /**
     * Resets to page 0 and replaces the filters. Request mode refetches only; paged mode first
     * binds the locally parsed page and then requests page 0 with the new filters.
     */
    @Override
    public void setAnswers(ArrayList<GenericFieldAnswer> answers) {
        pageIndex = 0;
        filterAnswers = answers;
        view.setFilterVisible(filterAnswers.size() > 0);
        if (mode == 1001) {
            model.sendRequest(userData.getSessionId(), userData.getId(), categoryId, responseJson);
        } else {
            loadFirstPage();
            model.sendAnswers(userData.getSessionId(), userData.getId(), categoryId, pageIndex, pageSize, filterAnswers, responseJson);
        }
    }

    /**
     * Shows a two-button dialog titled with the ticket's guid; the listener passed to it switches
     * the view to its empty state.
     */
    @Override
    public void onTicketUpdated(TicketResponse response) {
        String dialogTitle = response.getTicket().getGuid();
        String message = LanguageManager.getString(StringDecryptor.decrypt(-6526533344928228950L));
        DialogHelper.showColoredTwoButtonDialog((BaseActivity) view.getActivity(), dialogTitle, message, LanguageManager.getString(StringDecryptor.decrypt(-6526533465187313238L)),
                LanguageManager.getString(StringDecryptor.decrypt(-6526533499547051606L)), view.getActivity().getResources().getColor(R.color.profile_incidences_1), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        view.showEmptyState();
                    }
                });
    }

    /**
     * Returns the mode value (such as 1001), not a zero-based tab index.
     */
    @Override
    public int getTabPosition() {
        return mode;
    }

    /**
     * Reads the time, text and ticket id from the JSON message. On a parse error the defaults
     * stay, so seconds remains 0. The message is sent only when either DateUtils check, each with
     * a window of 1, passes for that time; otherwise a message dialog is shown.
     */
    @Override
    public void showToast(String jsonMessage) {
        long seconds = 0L;
        String messageText = StringDecryptor.decrypt(-6526533121589929558L);
        String ticketId = StringDecryptor.decrypt(-6526533125884896854L);
        try {
            JSONObject obj = new JSONObject(jsonMessage);
            seconds = ((Number) obj.get(StringDecryptor.decrypt(-6526533130179864150L))).longValue();
            messageText = (String) obj.get(StringDecryptor.decrypt(-6526533173129537110L));
            ticketId = (String) obj.get(StringDecryptor.decrypt(-6526533216079210070L));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (DateUtils.isWithinMinutesBeforeNow(1, DateUtils.dateFromSeconds(seconds)) || DateUtils.isWithinMinutesAfter(1, DateUtils.dateFromSeconds(seconds))) {
            model.sendMessage(userData, ticketId, seconds, messageText);
        } else {
            view.showMessage(LanguageManager.getString(StringDecryptor.decrypt(-6526533237554046550L)), LanguageManager.getString(StringDecryptor.decrypt(-6526533263323850326L)));
        }
    }

    /**
     * The showLoader flag is ignored; the loading view is always shown with the message.
     */
    @Override
    public void startLoading(String message, boolean showLoader) {
        view.showLoading(message);
    }

    /**
     * Type 0 asks only for confirmation and sends every selected ticket with a fixed comment text
     * and -1.
     */
    private void showConfirmDialogForType0() {

        DialogHelper.showConfirmDialog((BaseActivity) view.getActivity(), dialogTitle,
                LanguageManager.getString(StringDecryptor.decrypt(-6526533606921234006L)),
                LanguageManager.getString(StringDecryptor.decrypt(-6526533705705481814L)),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        model.sendTicketsPage(userData, selectedTickets, 0, StringDecryptor.decrypt(-6526536089412331094L), -1);
                    }
                });

    }

    private void showCommentDialogForType1() {
        // The flag is true when the first child, or the type itself if it has no children, has
        // category type id 7; it goes to the comment dialog as its boolean argument.
        boolean mustReasign = (typeTicket.getChildren().size() > 0 ? (TypeTicket) typeTicket.getChildren().get(0) : typeTicket).getTicketCategoryTypeId() == 7;

        DialogHelper.showCommentDialog((BaseActivity) view.getActivity(), dialogTitle,
                LanguageManager.getString(StringDecryptor.decrypt(-6526533722885350998L)),
                LanguageManager.getString(StringDecryptor.decrypt(-6526533821669598806L)),
                view.getActivity().getResources().getColor(R.color.profile_incidences_1), mustReasign, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only clicks that hand over the EditText send anything; its text becomes
                        // the comment for all selected tickets.
                        if (v instanceof EditText) {
                            String comment = ((EditText) v).getText().toString();
                            model.sendTicketsPage(userData, selectedTickets, 1, comment, -1);
                        }
                    }
                });
    }

    /**
     * Type 2 has the same comment flow as type 1, but its dialog flag is always false.
     */
    private void showCommentDialogForType2() {
        DialogHelper.showCommentDialog((BaseActivity) view.getActivity(), dialogTitle,
                LanguageManager.getString(StringDecryptor.decrypt(-6526533838849467990L)),
                LanguageManager.getString(StringDecryptor.decrypt(-6526533937633715798L)),
                view.getActivity().getResources().getColor(R.color.profile_incidences_1), false, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v instanceof EditText) {
                            String comment = ((EditText) v).getText().toString();
                            model.sendTicketsPage(userData, selectedTickets, 2, comment, -1);
                        }
                    }
                });
    }

    /**
     * Type 4 is confirm-only like type 0, with its own fixed comment text.
     */
    private void showConfirmDialogForType4() {
        DialogHelper.showConfirmDialog((BaseActivity) view.getActivity(), dialogTitle,
                LanguageManager.getString(StringDecryptor.decrypt(-6526533954813584982L)),
                LanguageManager.getString(StringDecryptor.decrypt(-6526534053597832790L)),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        model.sendTicketsPage(userData, selectedTickets, 4, StringDecryptor.decrypt(-6526536093707298390L), -1);
                    }
                });
    }

    /**
     * Type 5 passes true as the dialog's boolean argument, unlike types 2, 6, 7 and 8.
     */
    private void showCommentDialogForType5() {
        DialogHelper.showCommentDialog((BaseActivity) view.getActivity(), dialogTitle,
                LanguageManager.getString(StringDecryptor.decrypt(-6526534070777701974L)),
                LanguageManager.getString(StringDecryptor.decrypt(-6526534169561949782L)),
                view.getActivity().getResources().getColor(R.color.profile_incidences_1), true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v instanceof EditText) {
                            String comment = ((EditText) v).getText().toString();
                            model.sendTicketsPage(userData, selectedTickets, 5, comment, -1);
                        }
                    }
                });
    }

    /**
     * Type 6 uses the same comment flow, sending type 6 with the dialog flag false.
     */
    private void showCommentDialogForType6() {
        DialogHelper.showCommentDialog((BaseActivity) view.getActivity(), dialogTitle,
                LanguageManager.getString(StringDecryptor.decrypt(-6526534186741818966L)),
                LanguageManager.getString(StringDecryptor.decrypt(-6526534285526066774L)),
                view.getActivity().getResources().getColor(R.color.profile_incidences_1), false, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v instanceof EditText) {
                            String comment = ((EditText) v).getText().toString();
                            model.sendTicketsPage(userData, selectedTickets, 6, comment, -1);
                        }
                    }
                });
    }

    /**
     * Type 7 uses the same comment flow, sending type 7 with the dialog flag false.
     */
    private void showCommentDialogForType7() {
        DialogHelper.showCommentDialog((BaseActivity) view.getActivity(), dialogTitle,
                LanguageManager.getString(StringDecryptor.decrypt(-6526534302705935958L)),
                LanguageManager.getString(StringDecryptor.decrypt(-6526534401490183766L)),
                view.getActivity().getResources().getColor(R.color.profile_incidences_1), false, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v instanceof EditText) {
                            String comment = ((EditText) v).getText().toString();
                            model.sendTicketsPage(userData, selectedTickets, 7, comment, -1);
                        }
                    }
                });
    }

    /**
     * Type 8 uses the same comment flow, sending type 8 with the dialog flag false.
     */
    private void showCommentDialogForType8() {
        DialogHelper.showCommentDialog((BaseActivity) view.getActivity(), dialogTitle,
                LanguageManager.getString(StringDecryptor.decrypt(-6526534418670052950L)),
                LanguageManager.getString(StringDecryptor.decrypt(-6526534517454300758L)),
                view.getActivity().getResources().getColor(R.color.profile_incidences_1), false, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v instanceof EditText) {
                            String comment = ((EditText) v).getText().toString();
                            model.sendTicketsPage(userData, selectedTickets, 8, comment, -1);
                        }
                    }
                });
    }

    /**
     * Clears first so that each toggle adds a ticket and checks it, rather than removing one that
     * was already selected. Example: with 2 of 5 selected, deselecting leaves 0 and five toggles
     * leave all 5 selected and checked.
     */
    private void selectAllTickets() {
        deselectAllTickets();
        for (Ticket ticket : ((ManagedTicketsAdapter) adapter).getTickets()) {
            toggleSelection(ticket);
        }
    }

    /**
     * Unchecks and drops every selection but stays in selection mode; the title shows a count of 0
     * with its label.
     */
    private void deselectAllTickets() {
        for (Ticket ticket : selectedTickets) {
            ticket.setChecked(false);
        }
        selectedTickets.clear();
        view.getTabsActivity().setTitleText(selectedTickets.size() + StringDecryptor.decrypt(-6526533529611822678L) + LanguageManager.getString(StringDecryptor.decrypt(-6526533538201757270L)));
        ((ManagedTicketsAdapter) adapter).notifyDataSetChanged();
    }

}
