/*
 * Drives a ticket detail screen: it works out from the launching Intent which ticket to show and
 * in which mode, binds a cached copy at once, and asks the interactor for fresh data. The
 * interactor answers through the show* callbacks, which replace ticketResponse, work out the level
 * again, refresh the options menu and rebind the adapter. The actions menu maps each action type
 * code to a dialog or screen, and most of these end in interactor.performAction with a numeric
 * code and a one-ticket list. State shared across these steps is ticketResponse, level,
 * actionTitle and lastActionType, and nearly every method expects ticketResponse to be set
 * already.
 */
package com.valtevel.woworker.ui.reports.detail_ticket;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.clubdecampo.k7.R;
import com.google.zxing.integration.android.IntentIntegrator;
import com.gun0912.tedpermission.PermissionListener;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.beans.ActionTicket;
import com.valtevel.woworker.beans.AssignableTicket;
import com.valtevel.woworker.beans.DocumentTicket;
import com.valtevel.woworker.beans.LevelTicket;
import com.valtevel.woworker.beans.PopupOption;
import com.valtevel.woworker.beans.Reaction;
import com.valtevel.woworker.beans.Ticket;
import com.valtevel.woworker.customviews.CommentView;
import com.valtevel.woworker.customviews.share.ShareListener;
import com.valtevel.woworker.listeners.Validator;
import com.valtevel.woworker.model.GenericFieldsResponse;
import com.valtevel.woworker.model.NewsItem;
import com.valtevel.woworker.model.TicketResponse;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.ui.profile.vacations.VacationsActivity;
import com.valtevel.woworker.ui.reports.detail_ticket.action_compare.CompareVacationsActivity;
import com.valtevel.woworker.utils.DateUtils;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.RequestBodyBuilder;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.WorkerUtils;
import com.valtevel.woworker.utils.AppUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import security.strings.decoder.StringDecryptor;

/**
 * Implements the view callbacks plus comment, share and validation listeners, and hands itself out
 * for all of them through the get*Listener and getMediaCallback methods.
 */
class TicketDetailPresenter implements DetailTicketView, CommentView.CommentListener, ShareListener, Validator, TicketDetailListener
{
    /**
     * Receives every UI update; its activity also serves as the Context for dialogs, resources and
     * intents.
     */
    private final DetailTicketViewContract view;
    /**
     * Built in the constructor with this presenter set as its callback target, so replies arrive
     * through the overridden show* methods.
     */
    private final DetailTicketPresenter interactor;
    /**
     * Read once from the interactor, and passed with every request as its session and config
     * source.
     */
    private final UserSession userData;

    /**
     * Created lazily on the first bindTicket and only updated after that, so the view gets
     * setAdapter once.
     */
    private TicketDetailAdapter detailAdapter;
    /**
     * Replaced wholesale by each data callback; most methods call getTicket() on it without
     * checking the response itself for null.
     */
    private TicketResponse ticketResponse;
    /**
     * Only set by showTicket when the response has at least one field, so an empty reply keeps the
     * earlier list.
     */
    private GenericFieldsResponse commentList;

    /**
     * Title for every action dialog; showActionsMenu overwrites it with the chosen option's title
     * before it opens the dialog.
     */
    private String actionTitle = StringDecryptor.decrypt(-6526524939677230678L);
    private String ticketGuid;
    /**
     * Level in use: it decides the canCreate check in bindTicket when mode is 1002 and is handed
     * to the adapter.
     */
    private LevelTicket level;
    /**
     * True only when readIntent took the GUID-extra path; updateLevel then looks up the ticket's
     * own level instead of taking the first.
     */
    private boolean fromGuid = false;
    // 1001 uses the guest requests, 1002 the level based ones
    private int mode;
    /**
     * Stays -1 when no level extra is given or it is empty.
     */
    private int levelId = -1;
    /**
     * Set by showTicketData and showStringItem even when they end on the not-found screen.
     */
    private boolean loaded = false;
    private boolean hasComments = false;
    /**
     * Recorded by sendAction and returned by getPendingActionId for category type 10.
     */
    private int lastActionType;
    /**
     * Ticket object whose first message was already moved into lastMessage, so rebinding the same
     * object does not drop a second message.
     */
    private Ticket splitTicket;

    /**
     * readIntent must run before the mode check, because it sets mode, ticketGuid and levelId.
     * Mode 1001 shows a fixed title and loads through loadTicketData; any other mode, including 0
     * from the serialized-ticket path, goes through fetchTicket with levelId.
     */
    public TicketDetailPresenter(DetailTicketViewContract view, Intent intent)
    {
        this.view = view;
        this.interactor = new DetailTicketPresenterImpl(view.getActivity());
        this.interactor.setView(this);
        userData = this.interactor.getUserData();
        readIntent(intent);

        if (mode == 1001)
        {
            this.view.showTitle(LanguageManager.getString(StringDecryptor.decrypt(-6526524943972197974L)));
            loadTicketData();
        }
        else
        {
            fetchTicket();
        }
    }

    /**
     * Two steps: choose a user from the ticket's assignable users, then confirm. Confirming closes
     * the picker and sends action code 9 with the chosen user's id as the numeric argument, where
     * the other actions pass -1.
     */
    private void assignTicket()
    {
        int color = view.getActivity().getResources().getColor(R.color.profile_incidences_1);
        DialogHelper.showAssignTicketDialog((BaseActivity) view.getActivity(), AssignableTicket.ASSIGN_USER, actionTitle, ticketResponse.getTicket().getAssignableUsers(), color, new DialogHelper.ItemSelectedListener()
        {
            @Override
            public void onItemSelected(final Object item, final androidx.appcompat.app.AlertDialog dialog)
            {
                final AssignableTicket assignableTicket = (AssignableTicket) item;
                String title = actionTitle;
                String message = WorkerUtils.replaceOrDefault(LanguageManager.getString(StringDecryptor.decrypt(-6526527709931136598L)), assignableTicket.getUsername());
                String positiveLabel = LanguageManager.getString(StringDecryptor.decrypt(-6526527774355646038L));
                String negativeLabel = LanguageManager.getString(StringDecryptor.decrypt(-6526527791535515222L));
                DialogHelper.showTwoButtonDialog((BaseActivity) view.getActivity(), title, message, positiveLabel, negativeLabel, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(final DialogInterface dialogInterface, final int which)
                    {
                        dialog.dismiss();
                        interactor.performAction(userData, singleTicketList(), 9, StringDecryptor.decrypt(-6526527576787150422L), assignableTicket.getId(), StringDecryptor.decrypt(-6526527581082117718L));
                    }
                });
            }
        });
    }

    /**
     * Hands the whole current ticket to the vacations screen as an extra, so the ticket must not
     * be null here.
     */
    private void openVacations()
    {
        Intent intent = new Intent(view.getActivity(), VacationsActivity.class);
        intent.putExtra(StringDecryptor.decrypt(-6526527108635715158L), ticketResponse.getTicket());
        view.getActivity().startActivity(intent);
    }

    /**
     * A category type of 7 turns on the dialog's boolean flag. Inside onClick, view is the clicked
     * View parameter, which hides the field; text is sent with code 1 only when that view is an
     * EditText.
     */
    private void promptComment()
    {
        boolean signatureComment = ticketResponse.getTicket().getTicketCategoryTypeId() == 7;
        int color = view.getActivity().getResources().getColor(R.color.profile_incidences_1);
        DialogHelper.showCommentDialog((BaseActivity) view.getActivity(), actionTitle, LanguageManager.getString(StringDecryptor.decrypt(-6526526210987550294L)), LanguageManager.getString(StringDecryptor.decrypt(-6526526309771798102L)), color, signatureComment, new View.OnClickListener()
        {
            @Override
            public void onClick(final View view)
            {
                if (view instanceof EditText) {
                    final String text = ((EditText) view).getText().toString();
                    interactor.performAction(userData, singleTicketList(), 1, text, -1, StringDecryptor.decrypt(-6526529269004265046L));
                }
            }
        });
    }

    /**
     * With more than one filename and category type 4, the user first picks a document name, and
     * the comment then goes out with code 2 and that name as the last argument. With two files of
     * type 4 the picker shows; with one file, or any other type, a single comment dialog sends
     * code 2 with a constant.
     */
    private void promptFileComment()
    {
        if (ticketResponse.getTicket().getFilenames().size() > 1 && ticketResponse.getTicket().getTicketCategoryTypeId() == 4)
        {
            int color = view.getActivity().getResources().getColor(R.color.profile_incidences_1);
            DialogHelper.showAssignTicketDialog((BaseActivity) view.getActivity(), AssignableTicket.ASSIGN_DOCUMENT_NAME, LanguageManager.getString(StringDecryptor.decrypt(-6526526326951667286L)), ticketResponse.getTicket().getFilenames(), color, new DialogHelper.ItemSelectedListener()
            {
                @Override
                public void onItemSelected(final Object item, final androidx.appcompat.app.AlertDialog dialog)
                {
                    final AssignableTicket assignableTicket = (AssignableTicket) item;
                    String title = actionTitle;
                    String itemName = WorkerUtils.replaceOrDefault(LanguageManager.getString(StringDecryptor.decrypt(-6526528869572306518L)), assignableTicket.getName());
                    // The description joins the formatted item text, a constant separator and a
                    // second localized string.
                    String description = itemName + StringDecryptor.decrypt(-6526528985536423510L) + LanguageManager.getString(StringDecryptor.decrypt(-6526528998421325398L));
                    String hint = LanguageManager.getString(StringDecryptor.decrypt(-6526529097205573206L));
                    int dialogColor = view.getActivity().getResources().getColor(R.color.profile_incidences_1);
                    DialogHelper.showCommentDialog((BaseActivity) view.getActivity(), title, description, hint, dialogColor, false, new View.OnClickListener()
                    {
                        @Override
                        public void onClick(final View newView)
                        {
                            // Closes the document picker before sending, so it does not stay open
                            // behind the request.
                            dialog.dismiss();
                            if (newView instanceof EditText) {
                                final String text = ((EditText) newView).getText().toString();

                                interactor.performAction(userData, singleTicketList(), 2, text, -1, assignableTicket.getName());
                            }
                        }
                    });
                }
            });
        }
        else
        {
            String description = LanguageManager.getString(StringDecryptor.decrypt(-6526526408556045910L));
            String hint = LanguageManager.getString(StringDecryptor.decrypt(-6526526507340293718L));
            int color = view.getActivity().getResources().getColor(R.color.profile_incidences_1);
            DialogHelper.showCommentDialog((BaseActivity) view.getActivity(), actionTitle, description, hint, color, false, new View.OnClickListener()
            {
                @Override
                public void onClick(final View view)
                {
                    if (view instanceof EditText) {
                        final String text = ((EditText) view).getText().toString();

                        interactor.performAction(userData, singleTicketList(), 2, text, -1, StringDecryptor.decrypt(-6526527551017346646L));
                    }
                }
            });
        }
    }

    /**
     * Starts the ZXing scan activity; the scan result comes back through the activity's
     * onActivityResult, not through this method.
     */
    private void openQrScanner()
    {
        final IntentIntegrator integrator = new IntentIntegrator(view.getActivity());
        integrator.setPrompt(StringDecryptor.decrypt(-6526526524520162902L));
        integrator.initiateScan();
    }

    private void openCompareVacations()
    {
        final Intent intent = new Intent(view.getActivity(), CompareVacationsActivity.class);
        intent.putExtra(StringDecryptor.decrypt(-6526527138700486230L), ticketResponse.getTicket());
        view.getActivity().startActivity(intent);
    }

    /**
     * A single-button confirm sends code 0 with constant text and -1 as the id.
     */
    private void confirmCancel()
    {
        String title = actionTitle;
        String description = LanguageManager.getString(StringDecryptor.decrypt(-6526526095023433302L));
        String successLabel = LanguageManager.getString(StringDecryptor.decrypt(-6526526193807681110L));
        DialogHelper.showConfirmDialog((BaseActivity) view.getActivity(), title, description, successLabel, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(final DialogInterface dialogInterface, final int i)
            {
                interactor.performAction(userData, singleTicketList(), 0, StringDecryptor.decrypt(-6526527585377085014L),
                        -1, StringDecryptor.decrypt(-6526527589672052310L));
            }
        });
    }

    /**
     * Approve and reject look up their action by type (12 or 13) and send it through sendAction
     * with activity 1 or 2 and the signature flag set. The same interactive and status guard as
     * sendAction applies.
     */
    private void approveAction()
    {
        final ActionTicket action = ticketResponse.getTicket().getActionByType(12);
        sendAction(ticketResponse.getTicket(), action, 1, true);
    }

    private void rejectAction()
    {
        final ActionTicket action = ticketResponse.getTicket().getActionByType(13);
        sendAction(ticketResponse.getTicket(), action, 2, true);
    }

    /**
     * A confirm dialog sends withdraw as code 4.
     */
    private void confirmWithdraw()
    {
        String title = actionTitle;
        String description = LanguageManager.getString(StringDecryptor.decrypt(-6526526528815130198L));
        String positiveLabel = LanguageManager.getString(StringDecryptor.decrypt(-6526526627599378006L));
        DialogHelper.showConfirmDialog((BaseActivity) view.getActivity(), title, description, positiveLabel, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(final DialogInterface dialogInterface, final int i)
            {
                interactor.performAction(userData, singleTicketList(), 4, StringDecryptor.decrypt(-6526529251824395862L),
                        -1, StringDecryptor.decrypt(-6526529256119363158L));
            }
        });
    }

    /**
     * Uses a two-button dialog; only the affirmative button's listener sends code 15.
     */
    private void confirmDelete()
    {
        String title = actionTitle;
        String description = LanguageManager.getString(StringDecryptor.decrypt(-6526527297614276182L));
        String affirmativeLabel = LanguageManager.getString(StringDecryptor.decrypt(-6526527396398523990L));
        String negativeLabel = LanguageManager.getString(StringDecryptor.decrypt(-6526527413578393174L));
        DialogHelper.showTwoButtonDialog((BaseActivity) view.getActivity(), title, description, affirmativeLabel, negativeLabel, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(final DialogInterface dialogInterface, final int i)
            {
                interactor.performAction(userData, singleTicketList(), 15, StringDecryptor.decrypt(-6526527542427412054L),
                        -1, StringDecryptor.decrypt(-6526527546722379350L));
            }
        });
    }

    /**
     * The typed reason is sent as the text with code 7.
     */
    private void askReturnReason()
    {
        String title = actionTitle;
        String description = LanguageManager.getString(StringDecryptor.decrypt(-6526526876707481174L));
        String hint = LanguageManager.getString(StringDecryptor.decrypt(-6526526975491728982L));
        int color = view.getActivity().getResources().getColor(R.color.profile_incidences_1);
        DialogHelper.showCommentDialog((BaseActivity) view.getActivity(), title, description, hint, color, false, new View.OnClickListener()
        {
            @Override
            public void onClick(final View view)
            {
                if (view instanceof EditText) {
                    final String text = ((EditText) view).getText().toString();
                    interactor.performAction(userData, singleTicketList(), 7, text, -1, StringDecryptor.decrypt(-6526530767947851350L));
                }
            }
        });
    }

    /**
     * The typed reason is sent with code 8.
     */
    private void askRemoveHoldReason()
    {
        String title = actionTitle;
        String description = LanguageManager.getString(StringDecryptor.decrypt(-6526526992671598166L));
        String hint = LanguageManager.getString(StringDecryptor.decrypt(-6526527091455845974L));
        int color = view.getActivity().getResources().getColor(R.color.profile_incidences_1);
        DialogHelper.showCommentDialog((BaseActivity) view.getActivity(), title, description, hint, color, false, new View.OnClickListener()
        {
            @Override
            public void onClick(final View view)
            {
                if (view instanceof EditText) {
                    final String text = ((EditText) view).getText().toString();
                    interactor.performAction(userData, singleTicketList(), 8, text, -1, StringDecryptor.decrypt(-6526527572492183126L));
                }
            }
        });
    }

    /**
     * The dialog title comes from the label of action type 14, not from actionTitle, so it also
     * works when called from onCancelRequested without the menu. In mode 1001 the confirm calls
     * fetchShifts; in every other mode it calls performAction with code 14.
     */
    private void cancelRequest()
    {
        final ActionTicket action = ticketResponse.getTicket().getActionByType(14);
        final String title = action.getLabel();
        final String description = LanguageManager.getString(StringDecryptor.decrypt(-6526527168765257302L));
        final String positiveLabel = LanguageManager.getString(StringDecryptor.decrypt(-6526527267549505110L));
        final String negativeLabel = LanguageManager.getString(StringDecryptor.decrypt(-6526527284729374294L));
        DialogHelper.showTwoButtonDialog((BaseActivity) view.getActivity(), title, description, positiveLabel, negativeLabel, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(final DialogInterface dialogInterface, final int i)
            {
                if (mode == 1001) {
                    interactor.fetchShifts(userData, singleTicketList(), 14, StringDecryptor.decrypt(-6526527555312313942L),
                            -1, StringDecryptor.decrypt(-6526527559607281238L));
                } else {
                    interactor.performAction(userData, singleTicketList(), 14, StringDecryptor.decrypt(-6526527563902248534L),
                            -1, StringDecryptor.decrypt(-6526527568197215830L));
                }
            }
        });
    }

    /**
     * The typed reason is sent with code 6.
     */
    private void askHoldReason()
    {
        String title = actionTitle;
        String description = LanguageManager.getString(StringDecryptor.decrypt(-6526526760743364182L));
        String hint = LanguageManager.getString(StringDecryptor.decrypt(-6526526859527611990L));
        int color = view.getActivity().getResources().getColor(R.color.profile_incidences_1);
        DialogHelper.showCommentDialog((BaseActivity) view.getActivity(), title, description, hint, color, false, new View.OnClickListener()
        {
            @Override
            public void onClick(final View view)
            {
                if (view instanceof EditText) {
                    String text = ((EditText) view).getText().toString();
                    interactor.performAction(userData, singleTicketList(), 6, text, -1, StringDecryptor.decrypt(-6526529260414330454L));
                }
            }
        });
    }

    /**
     * Like the other comment prompts but with the dialog flag set to true; the note is sent with
     * code 5.
     */
    private void askApprovalNote()
    {
        String title = actionTitle;
        String description = LanguageManager.getString(StringDecryptor.decrypt(-6526526644779247190L));
        String hint = LanguageManager.getString(StringDecryptor.decrypt(-6526526743563494998L));
        int color = view.getActivity().getResources().getColor(R.color.profile_incidences_1);
        DialogHelper.showCommentDialog((BaseActivity) view.getActivity(), title, description, hint, color, true, new View.OnClickListener()
        {
            @Override
            public void onClick(final View view)
            {
                if (view instanceof EditText) {
                    String text = ((EditText) view).getText().toString();
                    interactor.performAction(userData, singleTicketList(), 5, text, -1, StringDecryptor.decrypt(-6526524935382263382L));
                }
            }
        });
    }

    /**
     * Builds a fresh list on each call holding only the current ticket, because the interactor's
     * action calls take a list.
     */
    private ArrayList<Ticket> singleTicketList()
    {
        final ArrayList<Ticket> tickets = new ArrayList<>();
        tickets.add(ticketResponse.getTicket());
        return tickets;
    }

    /**
     * Scans every level, so when ids repeat the last match wins. With no match (for example
     * levelId -1) it falls back to the first level, which needs the levels list to have at least
     * one entry.
     */
    private LevelTicket findLevel(final int levelId)
    {
        LevelTicket matchedLevel = null;
        for (final LevelTicket level : ticketResponse.getTicket().getLevels()) {
            if (level.getId() == levelId) {
                matchedLevel = level;
            }
        }
        if (matchedLevel == null) {
            matchedLevel = ticketResponse.getTicket().getLevels().get(0);
        }
        return matchedLevel;
    }

    /**
     * Binds whatever the cache returned and reports whether it held a ticket. Outside mode 1002 it
     * also sends activity 2 through sendAction with no action. In mode 1002 it sets the GUID as
     * the title and picks the level first, because bindTicket needs level in that mode.
     */
    private boolean applyTicket()
    {
        if (ticketResponse.getTicket() != null)
        {
            if (mode != 1002) {
                sendAction(ticketResponse.getTicket(), null, 2, false);
            } else {
                view.showTitle(ticketResponse.getTicket().getGuid());
                updateLevel();
            }
            bindTicket(ticketResponse.getTicket());
        }
        return ticketResponse.getTicket() != null;
    }

    /**
     * Binds the cached level ticket straight away, then asks the interactor for fresh data and
     * passes along whether the cache had a ticket.
     */
    private void fetchTicket()
    {
        ticketResponse = interactor.getCachedLevelTicket(userData, ticketGuid, levelId);
        boolean success = applyTicket();
        interactor.fetchStringItem(userData, ticketGuid, levelId, success);
    }

    /**
     * Picks the level that bindTicket and the adapter use; see findLevel for the fallback when the
     * ticket's level id matches nothing.
     */
    private void updateLevel()
    {
        if (fromGuid) {
            level = findLevel(ticketResponse.getTicket().getLevelId());
        } else {
            level = ticketResponse.getTicket().getLevels().get(0);
        }
    }

    /**
     * True for every mode except 1001, including 0 from the serialized-ticket path.
     */
    private boolean isCreating()
    {
        return mode != 1001;
    }

    /**
     * Interaction is blocked when the config disables it, when the status is 3 or 4, when mode
     * 1001 has canInteractive 0, or when mode 1002 has a level with canCreate 0. For example,
     * status 2, config enabled, mode 1002 and canCreate 1 enables it. In mode 0 neither mode
     * clause applies, so only the config and status matter.
     */
    private void bindTicket(Ticket ticket)
    {
        int statusId = ticket.getIdStatus();
        boolean interactionBlocked = !(userData.getConfig().isInteractiveEnabled()) ||
                statusId == 3 || statusId == 4 ||
                (((mode == 1001) && ticketResponse.getTicket().getCanInteractive() == 0) ||
                ((mode == 1002) && level.getCanCreate() == 0));

        view.setInteractionEnabled(!interactionBlocked);
        // Moves the first message out of the list into lastMessage once per Ticket object. For
        // example, [a, b, c] becomes lastMessage a and list [b, c]; a new response object is split
        // again.
        if (ticket != splitTicket && ticket.getMessages().size() > 0)
        {
            splitTicket = ticket;
            ticket.setLastMessage(ticket.getMessages().get(0));
            ticket.getMessages().remove(0);
        }
        if (detailAdapter == null)
        {
            detailAdapter = new TicketDetailAdapter(ticket, this, view.getActivity(), isCreating(), level, this);
            view.setAdapter(detailAdapter);
        }
        else
        {
            detailAdapter.updateData(ticket, level);
        }
    }

    /**
     * Two paths. With the GUID extra, the type extra is parsed as an int: 10 selects mode 1001 and
     * anything else mode 1002, with an optional level extra parsed when it is not empty. Without
     * it, a serialized Ticket supplies guid and levelId, and mode comes from an int extra
     * defaulting to 0.
     */
    private void readIntent(final Intent intent)
    {
        if (intent.hasExtra(StringDecryptor.decrypt(-6526524974036969046L)))
        {
            ticketGuid = intent.getStringExtra(StringDecryptor.decrypt(-6526525021281609302L));
            // Integer.parseInt throws NumberFormatException when this extra is missing or not
            // numeric, so callers must supply it on this path.
            if (Integer.parseInt(intent.getStringExtra(StringDecryptor.decrypt(-6526525068526249558L))) == 10)
            {
                mode = 1001;
            }
            else
            {
                mode = 1002;
                if (intent.hasExtra(StringDecryptor.decrypt(-6526525090001086038L)))
                {
                    if (!TextUtils.isEmpty(intent.getStringExtra(StringDecryptor.decrypt(-6526525120065857110L)))) {
                        levelId = Integer.parseInt(intent.getStringExtra(StringDecryptor.decrypt(-6526525150130628182L)));
                    }
                } else {
                    levelId = -1;
                }
            }
            // Set only here; the serialized-ticket path leaves it false.
            fromGuid = true;
        }
        else
        {
            final Ticket ticket = (Ticket) intent.getSerializableExtra(StringDecryptor.decrypt(-6526525180195399254L));
            ticketGuid = ticket.getGuid();
            levelId = ticket.getLevelId();
            mode = intent.getIntExtra(StringDecryptor.decrypt(-6526525210260170326L), 0);
        }
    }

    /**
     * Does nothing when interaction is disabled in config or the status is 3 or 4. Otherwise it
     * records the activity code and calls interactor.fetchTicket with ids from ticketResponse's
     * ticket rather than the ticket parameter. The action may be null, as when applyTicket and
     * showShiftTicket call it.
     */
    private void sendAction(Ticket ticket, ActionTicket action, int activity, boolean signature)
    {
        if ((userData.getConfig().isInteractiveEnabled()) && ticket.getIdStatus() != 3 && ticket.getIdStatus() != 4)
        {
            lastActionType = activity;
            interactor.fetchTicket(userData.getSessionId(), ticketResponse.getTicket().getIdTicketCategory(), ticketResponse.getTicket().getGuid(), action, String.valueOf(activity), signature);
        }
    }

    /**
     * Needs at least 100 MB free. For example, 80 MB shows a message dialog and sends no request.
     * Otherwise TedPermission checks a permission, and only a grant builds the body (session,
     * GUID, document URL, PIN, version code, saved user id) for interactor.downloadDocument.
     */
    private void downloadDocument(DocumentTicket ticket)
    {
        if (WorkerUtils.availableStorageMb() < 100)
        {
            DialogHelper.showMessageDialog((BaseActivity) view.getActivity(), LanguageManager.getString(StringDecryptor.decrypt(-6526525682706572886L)), LanguageManager.getString(StringDecryptor.decrypt(-6526525717066311254L)));
        }
        else
        {
            final com.gun0912.tedpermission.TedPermission request = new com.gun0912.tedpermission.TedPermission(view.getActivity());
            request.setPermissionListener(new PermissionListener()
            {
                @Override
                public void onPermissionGranted()
                {
                    final String body = RequestBodyBuilder.buildUriBody(userData.getSessionId(), ticketGuid, Uri.parse(ticket.getUrl()),
                            ticket.getSecurityPin(), AppUtils.getVersionCode(view.getContext()), AppUtils.getSavedUserId(view.getContext()));
                    interactor.downloadDocument(body, ticket);
                }

                // On denial nothing is done here; TedPermission shows the denied message set
                // below.
                @Override
                public void onPermissionDenied(final ArrayList<String> deniedPermissions)
                {
                }
            });
            request.setDeniedMessage(LanguageManager.getString(StringDecryptor.decrypt(-6526525798670689878L)));
            request.setPermissions(StringDecryptor.decrypt(-6526525910339839574L));
            request.check();
        }
    }

    /**
     * Sends the hex hash of the document's security PIN, not the PIN itself, and hands the body to
     * interactor.loadBundle.
     */
    private void viewSecureDocument(DocumentTicket ticket)
    {
        final String body = RequestBodyBuilder.buildOptionalFieldBody(userData.getSessionId(), StringDecryptor.decrypt(-6526526090728466006L), WorkerUtils.hashToHex(ticket.getSecurityPin()), AppUtils.getVersionCode(view.getContext()), AppUtils.getSavedUserId(view.getContext()));
        interactor.loadBundle(body, ticket);
    }

    /**
     * An empty GUID shows the not-found screen and leaves ticketResponse unchanged, yet loaded
     * still becomes true. Unlike showStringItem, this path does not set the title or the level.
     */
    @Override
    public void showTicketData(final TicketResponse response)
    {
        view.finishLoading();
        loaded = true;
        if (!TextUtils.isEmpty(response.getTicket().getGuid()))
        {
            ticketResponse = response;
            view.refreshOptions();
            bindTicket(ticketResponse.getTicket());
        }
        else
        {
            view.showTicketNotFound();
        }
    }

    /**
     * Takes the response without a GUID check, then sets the title and level before binding,
     * because bindTicket reads level.
     */
    @Override
    public void showBundleItem(final TicketResponse response)
    {
        view.finishLoading();
        ticketResponse = response;
        view.showTitle(ticketResponse.getTicket().getGuid());
        updateLevel();
        view.refreshOptions();
        bindTicket(ticketResponse.getTicket());
    }

    /**
     * The security flag chooses between the hashed-PIN request and the storage and permission
     * checked download.
     */
    @Override
    public void updateDocument(final DocumentTicket document, final boolean security)
    {
        if (security)
        {
            viewSecureDocument(document);
        }
        else
        {
            downloadDocument(document);
        }
    }

    /**
     * Builds one popup option per ticket action, using the action id as the option type. Returns
     * early when the ticket is null, so the menu only opens with a loaded ticket.
     */
    @Override
    public void showActionsMenu(final View view)
    {
        if (ticketResponse.getTicket() == null)
        {
            return;
        }
        final ArrayList<Object> popupOptions = new ArrayList<>();
        for (final ActionTicket action : ticketResponse.getTicket().getActions())
        {
            popupOptions.add(new PopupOption(action.getId(), action.getLabel(), 0, this.view.getActivity().getResources().getColor(R.color.profile_incidences_1)));
        }
        DialogHelper.showPopupList((BaseActivity) this.view.getActivity(), view, popupOptions, StringDecryptor.decrypt(-6526525257504810582L), 200, false, new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id)
            {
                final Object object = popupOptions.get(position);
                if (object instanceof PopupOption)
                {
                    final PopupOption option = (PopupOption) object;
                    // Stored before the dispatch so that the dialog opened next uses the chosen
                    // option's title.
                    actionTitle = option.getTitle();
                    // Every type code from 0 to 15 has a case; any other value does nothing.
                    switch (option.getType())
                    {
                        case 14:
                            cancelRequest();
                            break;
                        case 15:
                            confirmDelete();
                            break;
                        case 8:
                            askRemoveHoldReason();
                            break;
                        case 6:
                            askHoldReason();
                            break;
                        case 0:
                            confirmCancel();
                            break;
                        case 4:
                            confirmWithdraw();
                            break;
                        case 5:
                            askApprovalNote();
                            break;
                        case 7:
                            askReturnReason();
                            break;
                        case 12:
                            approveAction();
                            break;
                        case 13:
                            rejectAction();
                            break;
                        case 1:
                            promptComment();
                            break;
                        case 2:
                            promptFileComment();
                            break;
                        case 10:
                            openVacations();
                            break;
                        case 11:
                            openCompareVacations();
                            break;
                        case 9:
                            assignTicket();
                            break;
                        case 3:
                            openQrScanner();
                            break;
                    }
                }
            }
        });
    }

    @Override
    public boolean isLoaded()
    {
        return loaded;
    }

    /**
     * Looks the level up again by the current level's id inside the new response, so the adapter
     * gets that response's level object; level must already be set.
     */
    @Override
    public void showTicketItem(TicketResponse response)
    {
        view.finishLoading();
        ticketResponse = response;
        level = findLevel(level.getId());
        bindTicket(ticketResponse.getTicket());
    }

    /**
     * The reaction argument is not used. Mode 1001 sends a preview request by GUID; other modes
     * also send the ticket's level id and the selected level's id. The input is cleared at once,
     * without waiting for a reply.
     */
    @Override
    public void sendComment(Reaction reaction, String comment)
    {
        if (mode == 1001) {
            interactor.loadTicketPreview(userData, ticketGuid, comment);
        } else {
            interactor.loadTicketItem(userData, ticketGuid, comment, ticketResponse.getTicket().getLevelId(), level.getId());
        }
        view.clearComment();
    }

    @Override
    public void onCancelRequested()
    {
        cancelRequest();
    }

    @Override
    public GenericFieldsResponse getCommentList()
    {
        return commentList;
    }

    @Override
    public void showNotAssigned()
    {
        view.showMessage(LanguageManager.getString(StringDecryptor.decrypt(-6526525575332390486L)), LanguageManager.getString(StringDecryptor.decrypt(-6526525601102194262L)));
    }

    @Override
    public boolean hasCancelAction()
    {
        return ticketResponse.getTicket() != null && ticketResponse.getTicket().containsAction(14);
    }

    /**
     * Ignored when the response has no fields. Otherwise it enables submitting through hasComments
     * and refreshes the menu, and opens the action form only when openOnLoad is true.
     */
    @Override
    public void showTicket(GenericFieldsResponse comments, ActionTicket action, boolean openOnLoad)
    {
        if (comments.getFields().size() > 0)
        {
            commentList = comments;
            hasComments = true;
            view.refreshOptions();
            if (openOnLoad) {
                view.showActionForm(action);
            }
        }
    }

    @Override
    public int getMode()
    {
        return mode;
    }

    /**
     * Same check as showTicketData, but on success it also shows the GUID as the title and works
     * out the level before rebinding.
     */
    @Override
    public void showStringItem(TicketResponse response)
    {
        view.finishLoading();
        loaded = true;
        if (!TextUtils.isEmpty(response.getTicket().getGuid()))
        {
            ticketResponse = response;
            view.showTitle(ticketResponse.getTicket().getGuid());
            updateLevel();
            view.refreshOptions();
            bindTicket(ticketResponse.getTicket());
        }
        else
        {
            view.showTicketNotFound();
        }
    }

    /**
     * The adapter is rebound with the same ticket and the newly chosen level, which can also
     * change the interaction state in mode 1002.
     */
    @Override
    public void onLevelSelected(LevelTicket level)
    {
        this.level = level;
        bindTicket(ticketResponse.getTicket());
    }

    /**
     * Only a confidential value of 1 takes the confidential route, which also says whether the
     * ticket has a security PIN.
     */
    @Override
    public void onDocumentSelected(DocumentTicket document)
    {
        if (document.getConfidential() == 1) {
            view.openConfidentialDocument(document, ticketResponse.getTicket().hasSecurityPin());
        } else {
            view.openPublicDocument(document);
        }
    }

    @Override
    public NewsItem getNewsItem(String id)
    {
        return interactor.getNewsItem(id);
    }

    @Override
    public void errorService(HappyException exception)
    {
        view.errorService(exception);
    }

    @Override
    public void finishLoading()
    {
        view.finishLoading();
    }

    @Override
    public void onShare(String name, String message)
    {
        interactor.cacheValue(name, message);
    }

    @Override
    public void showDocumentSaved(DocumentTicket document)
    {
        view.openDocument(document);
    }

    /**
     * Reads a seconds timestamp and a signature from the JSON; if parsing fails, unix stays 0 and
     * the signature keeps its initial constant. It accepts only when the timestamp is within one
     * minute either side of now and the hex hash of unix, GUID and user id joined as text matches.
     * For example, 100, "G" and 5 hash the string "100G5". On success the feedback is sent with
     * code 3; otherwise an error message is shown.
     */
    @Override
    public void verifySignature(final String json)
    {
        long unix = 0;
        String signature = StringDecryptor.decrypt(-6526525261799777878L);
        try
        {
            JSONObject object = new JSONObject(json);
            unix = ((Number) object.get(StringDecryptor.decrypt(-6526525266094745174L))).longValue();
            signature = (String) object.get(StringDecryptor.decrypt(-6526525309044418134L));
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        if ((DateUtils.isWithinMinutesBeforeNow(1, DateUtils.dateFromSeconds(unix)) || DateUtils.isWithinMinutesAfter(1, DateUtils.dateFromSeconds(unix)))
                && WorkerUtils.hashToHex(unix + ticketResponse.getTicket().getGuid() + ticketResponse.getTicket().getIdUser()).equals(signature))
        {
            String title = actionTitle;
            String description = LanguageManager.getString(StringDecryptor.decrypt(-6526525351994091094L));
            String hint = LanguageManager.getString(StringDecryptor.decrypt(-6526525450778338902L));
            int color = view.getActivity().getResources().getColor(R.color.profile_incidences_1);
            DialogHelper.showCommentDialog((BaseActivity) view.getActivity(), title, description, hint, color, false, new View.OnClickListener()
            {
                @Override
                public void onClick(final View view)
                {
                    if (view instanceof EditText) {
                        final String feedback = ((EditText) view).getText().toString();
                        interactor.performAction(userData, singleTicketList(), 3,
                                feedback, -1, StringDecryptor.decrypt(-6526529264709297750L));
                    }
                }
            });
        }
        else
        {
            String title = LanguageManager.getString(StringDecryptor.decrypt(-6526525467958208086L));
            String message = LanguageManager.getString(StringDecryptor.decrypt(-6526525493728011862L));
            DialogHelper.showMessageDialog((BaseActivity) view.getActivity(), title, message);
        }
    }

    @Override
    public void showUnauthorized(DocumentTicket document)
    {
        view.showDocumentDetail(document);
    }

    @Override
    public TicketResponse getTicketResult()
    {
        return ticketResponse;
    }

    /**
     * For category type 10 it returns the last activity code sent, for example "1" after
     * approveAction; for other types it returns a constant.
     */
    @Override
    public String getPendingActionId()
    {
        if (ticketResponse.getTicket().getTicketCategoryTypeId() == 10) {
            return String.valueOf(lastActionType);
        }
        return StringDecryptor.decrypt(-6526525253209843286L);
    }

    @Override
    public boolean canShowQr()
    {
        return ticketResponse.getTicket() != null && ticketResponse.getTicket().showQr();
    }

    /**
     * Sends activity 2 with no action before binding, matching what applyTicket does outside mode
     * 1002.
     */
    @Override
    public void showShiftTicket(TicketResponse response)
    {
        view.finishLoading();
        ticketResponse = response;
        view.refreshOptions();
        sendAction(ticketResponse.getTicket(), null, 2, false);
        bindTicket(ticketResponse.getTicket());
    }

    @Override
    public void startLoading(String title, boolean cancelable)
    {
        view.showLoading(title);
    }

    /**
     * Binds the cached ticket by GUID at once, then calls fetchReport and passes along whether the
     * cache had a ticket.
     */
    @Override
    public void loadTicketData()
    {
        ticketResponse = interactor.getCachedTicket(userData, ticketGuid);
        boolean success = applyTicket();
        interactor.fetchReport(userData, ticketGuid, success);
    }

    /**
     * True only when comments are loaded and either the ticket has reject action 13 or its
     * category type is not 10. For example, type 10 without action 13 gives false and type 5 gives
     * true. With a null ticket both flags stay false, so the result is just hasComments.
     */
    @Override
    public boolean canSubmit()
    {
        boolean containsReject = false;
        boolean hasIntegerResponse = false;
        final Ticket ticket = ticketResponse.getTicket();
        if (ticket != null)
        {
            containsReject = ticketResponse.getTicket().containsAction(13);
            hasIntegerResponse = ticketResponse.getTicket().getTicketCategoryTypeId() == 10;
        }
        return hasComments && (containsReject || !hasIntegerResponse);
    }

    @Override
    public boolean isFromGuid()
    {
        return fromGuid;
    }

    /**
     * Sets the ticket's security PIN value to 1 and runs the download again with its storage and
     * permission checks.
     */
    @Override
    public void showDownloadedDocument(final DocumentTicket ticket)
    {
        ticketResponse.getTicket().setSecurityPin(1);
        downloadDocument(ticket);
    }

    @Override
    public boolean hasActions()
    {
        return ticketResponse.getTicket() != null && ticketResponse.getTicket().getActions().size() > 0;
    }

    /**
     * Every message passes validation.
     */
    @Override
    public boolean validate(String title, String data, int type)
    {
        return true;
    }

    /**
     * Mic clicks, selected URIs, attach clicks, focus loss and text entry have no effect in this
     * presenter.
     */
    @Override
    public void onMicClick()
    {

    }

    @Override
    public void onUriSelected(Uri uri)
    {

    }

    @Override
    public void onAttachClick()
    {

    }

    /**
     * The media, message and comment callbacks all return this presenter, so the comment view's
     * events come back here.
     */
    @Override
    public ShareListener getMediaCallback()
    {
        return this;
    }

    @Override
    public void onFocusLost()
    {

    }

    @Override
    public Validator getMessageListener()
    {
        return this;
    }

    @Override
    public CommentView.CommentListener getCommentListener()
    {
        return this;
    }

    @Override
    public void onTextEntered()
    {

    }
}
