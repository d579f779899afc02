/*
 * Builds a day-by-day vacation comparison between the ticket's requester and other people, then
 * pushes it to the screen. The constructor reads the Ticket from the intent, shows its period and
 * asks the model for filters. After that, refresh shows any cached comparative at once and always
 * asks for a fresh one, which arrives in onComparativeLoaded. Both paths go through
 * showComparison. It builds a header item covering every day of the ticket, colors those days from
 * the response calendar, and derives one row per compared person aligned to the header days.
 * comparativeResponse holds the latest parsed or loaded response, and the adapter is created once
 * and then reused.
 */
package com.valtevel.woworker.ui.reports.detail_ticket.action_compare;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.beans.CalendarDay;
import com.valtevel.woworker.beans.Comparative;
import com.valtevel.woworker.beans.ComparativeDay;
import com.valtevel.woworker.beans.ComparativeItem;
import com.valtevel.woworker.beans.ComparativeRequest;
import com.valtevel.woworker.beans.Ticket;
import com.valtevel.woworker.model.ComparativeResponse;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.utils.DateUtils;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.ResponseParser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import obfuscation.strings.decoder.StringDecryptor;

class CompareVacationsPresenter2 implements CompareVacationsView {

    private final CompareVacationsModel model;
    private final CompareVacationsScreen view;
    private final UserSession userData;
    private Ticket ticket;

    private ComparativeResponse comparativeResponse;

    private CompareVacationsAdapter adapter;

    private String query;
    /**
     * Overwritten with the ticket's own guid by readTicket during construction, before any request
     * uses it.
     */
    private String ticketGuid = StringDecryptor.decrypt(-6526528246802048598L);


    public CompareVacationsPresenter2(CompareVacationsScreen view, Intent intent){
        // Holds the current filter query; refresh replaces it and sends it with each comparative
        // request.
        query = StringDecryptor.decrypt(-6526528251097015894L);
        this.view = view;
        model = new CompareVacationsPresenter(view.getContext());
        // The callback must be registered before any request, or filter and comparative results
        // could not reach this presenter.
        model.setCallback(this);
        userData = model.getUserData();
        // Must run before the period text and requestFilters, because both read ticket or
        // ticketGuid, which are only set here.
        readTicket(intent);
        // The raw start and finish strings are compared: a one-day ticket shows one formatted
        // date, otherwise both dates are formatted and joined by a separator string.
        if(ticket.getLaborRequestStartDate().equals(ticket.getLaborRequestFinishDate()))
            view.setPeriodText(DateUtils.convertFormat(ticket.getLaborRequestStartDate(), StringDecryptor.decrypt(-6526528255391983190L), StringDecryptor.decrypt(-6526528302636623446L)));
        else
            view.setPeriodText(DateUtils.convertFormat(ticket.getLaborRequestStartDate(), StringDecryptor.decrypt(-6526528336996361814L), StringDecryptor.decrypt(-6526528384241002070L)) + StringDecryptor.decrypt(-6526528414305773142L) + DateUtils.convertFormat(ticket.getLaborRequestFinishDate(), StringDecryptor.decrypt(-6526528431485642326L), StringDecryptor.decrypt(-6526528478730282582L)));
        model.requestFilters(userData.getSessionId(), ticketGuid);
    }

    /**
     * Colors one header day from every calendar range that contains it. A request range sets the
     * primary color only when its status equals the user's request status, and it overwrites
     * whatever was there. Other ranges fill the primary color first and the secondary color after
     * that. Example: a holiday range then a matching request range on the same day ends with the
     * request color as primary; the reverse order puts the request color primary and the holiday
     * color secondary.
     */
    private void fillDayColors(ComparativeResponse comparativeResponse, Date day, ComparativeDay comparativeDay ){
        for(CalendarDay calendarDay : comparativeResponse.getCalendar()){
            Date startCalendar = DateUtils.parse(calendarDay.getStartDate(), StringDecryptor.decrypt(-6526528775083026006L));
            Date endCalendar = DateUtils.parse(calendarDay.getEndDate(), StringDecryptor.decrypt(-6526528822327666262L));
            if(DateUtils.isBetween(startCalendar, endCalendar, day)){
                if(calendarDay.isRequest()) {
                    if(comparativeResponse.getUser().getRequestStatusId() == calendarDay.getStatus())
                        comparativeDay.setPrimaryColor(calendarDay.getColor());
                }else{
                   if(TextUtils.isEmpty(comparativeDay.getPrimaryColor()))
                       comparativeDay.setPrimaryColor(calendarDay.getColor());
                   else
                       comparativeDay.setSecondaryColor(calendarDay.getColor());
                }
            }
        }
    }

    /**
     * Takes the color of the first calendar entry whose status equals the user's request status;
     * if none matches, the request keeps no color.
     */
    private void setRequestColor(ComparativeResponse comparativeResponse, ComparativeRequest request){
        for(CalendarDay calendarDay : comparativeResponse.getCalendar()){
            if(calendarDay.getStatus() == comparativeResponse.getUser().getRequestStatusId()){
                request.setColor(calendarDay.getColor());
                break;
            }
        }
    }

    /**
     * The list appears only when the response has a user, which yields the header, and at least
     * one compared person; otherwise the empty view is shown, even if a header card was drawn.
     */
    private void showComparison(ComparativeResponse response){

        ComparativeItem headerItem = null;

        if(response.getUser() != null) {
            headerItem = buildHeaderItem(response);
            showHeaderCard(headerItem);
        }

        if(response.getComparative().size() > 0 && headerItem != null) {
            view.showComparisonList();
            ArrayList<ComparativeItem> list = buildComparativeItems(headerItem, response);
            // The first call creates the adapter and hands it to the screen; later refreshes only
            // swap its data, so the click listener is created once.
            if(adapter == null){
                adapter = new CompareVacationsAdapter(view.getActivity(), list, new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // Expects the adapter to store the row's ComparativeItem as the clicked
                        // view's tag; the cast fails otherwise.
                        ComparativeItem item = (ComparativeItem) v.getTag();
                        DialogHelper.showVacationDetailDialog((BaseActivity) view.getActivity(), item, view.getContext().getResources().getColor(R.color.profile_incidences_1));
                    }
                });
                view.setAdapter(adapter);
            }else{
                adapter.setData(list);
            }
        }else{
            view.showEmptyView();
        }
    }

    /**
     * Exact string match, so match dates must use the same text format as the header's day
     * strings; returns null when the person has nothing on that day.
     */
    private Comparative.ComparativeMatch findMatch(ArrayList<Comparative.ComparativeMatch> matches, String day){
        for(Comparative.ComparativeMatch match : matches){
            if(day.equals(match.getDate()))
                return match;
        }
        return null;
    }


    /**
     * Each person gets exactly one day per header day, in the same order, so rows line up with the
     * header. A day with a match takes the match color as primary and keeps the header's secondary
     * color. A day without a match shows the header's secondary color, if any, as its primary
     * color.
     */
    private ArrayList<ComparativeItem> buildComparativeItems(ComparativeItem headerItem, ComparativeResponse response){
        ArrayList<ComparativeItem> result = new ArrayList<>();

        for(Comparative comparative : response.getComparative()){
            ComparativeItem item = new ComparativeItem();
            item.setName(comparative.getName());
            item.setEmail(comparative.getEmail());
            item.setImage(comparative.getImage());
            buildRequestedPeriods(comparative, item);

            ArrayList<ComparativeDay> days = new ArrayList<>();
            for(ComparativeDay day : headerItem.getComparativeDays()){
                ComparativeDay comparativeDay = new ComparativeDay();
                comparativeDay.setDay(day.getDay());
                Comparative.ComparativeMatch match = findMatch(comparative.getMatches(), day.getDay());
                if(match != null){
                    comparativeDay.setPrimaryColor(match.getColor());
                    if(!TextUtils.isEmpty(day.getSecondaryColor()))
                        comparativeDay.setSecondaryColor(day.getSecondaryColor());
                }else{
                    if(!TextUtils.isEmpty(day.getSecondaryColor()))
                        comparativeDay.setPrimaryColor(day.getSecondaryColor());
                }
                days.add(comparativeDay);
            }
            item.setComparativeDays(days);
            result.add(item);
        }

        return result;
    }

    /**
     * The header holds a single requested period, the ticket's own start and finish dates, colored
     * by setRequestColor.
     */
    private ComparativeItem buildHeaderItem(ComparativeResponse response){
        ComparativeItem item = new ComparativeItem();
        item.setHeader(true);
        item.setName(response.getUser().getName());
        item.setEmail(response.getUser().getEmail());
        item.setImage(response.getUser().getImage());
        ArrayList<ComparativeRequest> requests = new ArrayList<>();
        ComparativeRequest request = new ComparativeRequest();
        request.setStartRequestDate(ticket.getLaborRequestStartDate());
        request.setEndRequestDate(ticket.getLaborRequestFinishDate());
        setRequestColor(response, request);
        requests.add(request);
        item.setRequestedPeriods(requests);

        ArrayList<ComparativeDay> days = new ArrayList<>();
        Date startRequestDay = DateUtils.parse(ticket.getLaborRequestStartDate(), StringDecryptor.decrypt(-6526528538859824726L));
        Date finishRequestDay = DateUtils.parse(ticket.getLaborRequestFinishDate(), StringDecryptor.decrypt(-6526528586104464982L));
        // Inclusive walk from start to finish: a ticket from the 3rd to the 5th yields three days,
        // a one-day ticket one day, and a start after the finish none.
        while(!DateUtils.isAfter(startRequestDay, finishRequestDay)){
            String day = DateUtils.format(startRequestDay, StringDecryptor.decrypt(-6526528633349105238L));
            ComparativeDay comparativeDay = new ComparativeDay();
            comparativeDay.setDay(day);
            fillDayColors(response, startRequestDay, comparativeDay);
            days.add(comparativeDay);
            startRequestDay = DateUtils.addDays(startRequestDay, 1);
        }
        item.setComparativeDays(days);
        return item;
    }

    private void showHeaderCard(final ComparativeItem item){
        // Clearing first keeps repeated refreshes from stacking several header cards in the
        // container.
        view.getContainer().removeAllViews();
        view.getContainer().addView(new CompareVacationsController(view.getContext(), item));
        view.getContainer().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                DialogHelper.showVacationDetailDialog((BaseActivity) view.getActivity(), item, view.getContext().getResources().getColor(R.color.profile_incidences_1));
            }
        });
    }

    private void readTicket(Intent intent){
        // The intent must carry a Ticket under this key; otherwise ticket is null and the next
        // line throws.
        ticket = (Ticket) intent.getSerializableExtra(StringDecryptor.decrypt(-6526528508795053654L));
        ticketGuid = ticket.getGuid();
    }

    // Groups consecutive days with the same info into one requested period
    private void buildRequestedPeriods(Comparative comparative, ComparativeItem comparativeItem){
        ArrayList<ComparativeRequest> requests = new ArrayList<>();
        // Needs at least one match; get(0) throws on an empty list.
        Comparative.ComparativeMatch firstMatch = comparative.getMatches().get(0);
        ComparativeRequest request = new ComparativeRequest();
        request.setStartRequestDate(firstMatch.getDate());
        Calendar nextDay = Calendar.getInstance();
        for (int i = 0; i < comparative.getMatches().size(); i++) {
            if(i != 0){
                Comparative.ComparativeMatch nextMatch = comparative.getMatches().get(i);
                Date firstDay = DateUtils.parse(firstMatch.getDate(), StringDecryptor.decrypt(-6526528680593745494L));
                nextDay.setTime(DateUtils.parse(nextMatch.getDate(), StringDecryptor.decrypt(-6526528727838385750L)));
                nextDay.add(Calendar.DATE, -1);
                // Starts a new period when the date is not the day after the previous match or the
                // info differs. Example: matches on days 1, 2 and 4 with the same info give
                // periods 1–2 and 4–4. Each closed period takes the info and color of its last
                // match.
                if(!nextDay.getTime().equals(firstDay) || !nextMatch.getInfo().equals(firstMatch.getInfo())){
                    request.setEndRequestDate(firstMatch.getDate());
                    request.setInfo(firstMatch.getInfo());
                    request.setColor(firstMatch.getColor());
                    requests.add(request);
                    request = new ComparativeRequest();
                    request.setStartRequestDate(nextMatch.getDate());
                }
                firstMatch = nextMatch;
            }
        }
        // Closes the run still open when the loop ends, so the last period is never lost.
        request.setEndRequestDate(firstMatch.getDate());
        request.setInfo(firstMatch.getInfo());
        request.setColor(firstMatch.getColor());
        requests.add(request);
        comparativeItem.setRequestedPeriods(requests);
    }

    @Override
    public void showItems(ArrayList<Object> items) {
        // An empty list leaves the filters untouched, and a single item disables the filter button
        // since there is nothing to choose; onLoadFinished runs in every case.
        if(items.size() > 0){
            view.setFilterItems(items);
            if(items.size() == 1)
                view.getButtonFilter().setFilterEnabled(false);
        }
        view.onLoadFinished();
    }

    @Override
    public void refresh(String query) {
        this.query = query;
        // The cached copy, when present and parsed with status 1, is drawn immediately. The model
        // request on the last line is issued either way, so fresh data still follows.
        String response = model.getCachedComparative(userData.getId(), ticketGuid, this.query);
        if(!TextUtils.isEmpty(response)){
            try {
                comparativeResponse = ResponseParser.parseComparative(response);
            } catch (HappyException e) {
                e.printStackTrace();
            }
            if(comparativeResponse.getStatus() == 1)
                showComparison(comparativeResponse);
        }
        model.requestComparative(userData.getSessionId(), ticketGuid, this.query, response);
    }

    @Override
    public ComparativeResponse getComparativeResponse() {
        return comparativeResponse;
    }

    @Override
    public void onComparativeLoaded(ComparativeResponse comparativeResponse) {
        // Replaces any cached result drawn by refresh and redraws through the same showComparison
        // path.
        this.comparativeResponse = comparativeResponse;
        showComparison(comparativeResponse);
        view.onLoadFinished();
    }

    @Override
    public void errorService(HappyException e) {
        view.errorService(e);
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }

    @Override
    public void startLoading(String message, boolean cancelable) {
        view.showLoading(message);
    }

}
