/*
 * Drives a paged list of working-hours intervals. The constructor reads either saved state or the
 * launching intent, then asks a WorkingHoursDetailDataSource for the first page, and the data
 * source answers through the callback methods here. For the chronological view type, each page
 * gets day headers, plus an optional header and spacer for today, before it reaches a RecyclerView
 * adapter; the adapter is built on the first non-empty page and appended to afterwards. The
 * callbacks share offset, pageSize, lastPageLoaded, canAddInterval and workingHours, and
 * working-hours changes are forwarded to the listener and to the optional parent presenter.
 */
package com.valtevel.woworker.ui.working_hours.wh_detail.wh_detail_fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.woworker.beans.Interval;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.model.WorkingHoursInfo;
import com.valtevel.woworker.ui.working_hours.wh_detail.wh_detail_fragment.adapters.IntervalsAdapterContract;
import com.valtevel.woworker.ui.working_hours.wh_detail.wh_detail_fragment.adapters.WorkingHoursDetailGroupedAdapter;
import com.valtevel.woworker.ui.working_hours.wh_detail.wh_detail_fragment.adapters.WorkingHoursDetailIntervalsAdapter;
import com.valtevel.woworker.utils.DateUtils;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.workinghours.dialog.WorkingHoursView;

import decoder.StringDecryptor;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Clase que implementa la logica del detalle de horas de trabajo.
 */
public class WorkingHoursDetailPresenter implements WorkingHoursDetailCallback, WorkingHoursView {

    private final WorkingHoursDetailView view;
    private final WorkingHoursDetailDataSource interactor;
    private final UserSession userSession;

    /**
     * True when the screen was opened with an interval filter from the intent; restoreState sets
     * it false, which turns off every filter-specific branch below.
     */
    private boolean fromIntent;

    /**
     * Filter taken from the intent: a non-empty day means a one-day filter, otherwise week and
     * year are used. It stays null on the restored-state path, so loadIntervals falls back to
     * viewType.
     */
    private Interval interval;
    private String startDate;
    private String endDate;
    private Date selectedDate;
    private int viewType = 0;
    /**
     * Page index sent to the data source. It grows by one per received page, and the value 0 is
     * what lets the today header and first-row editing apply.
     */
    private int offset = 0;
    /**
     * A page with fewer items than this is treated as the last one.
     */
    private int pageSize = 50;
    private boolean lastPageLoaded = false;
    /**
     * Whether adding an interval is offered; read by the today-header logic and passed to the
     * chronological adapter.
     */
    private boolean canAddInterval;
    private WorkingHoursInfo workingHours;
    private WorkingHoursView dataListener;
    /**
     * Stays null until the first non-empty page arrives, and is always used through
     * IntervalsAdapterContract.
     */
    private RecyclerView.Adapter adapter;
    /**
     * Parent-level presenter with the same simple name; it may be null, which onWorkingHoursLoaded
     * checks.
     */
    private com.valtevel.woworker.ui.working_hours.wh_detail.WorkingHoursDetailPresenter callback;

    // =========================================================================
    // Constructor
    // =========================================================================

    public WorkingHoursDetailPresenter(WorkingHoursDetailView view, WorkingHoursView listener,
                                       com.valtevel.woworker.ui.working_hours.wh_detail.WorkingHoursDetailPresenter callback,
                                       Bundle savedInstanceState,
                                       Intent intent) {
        StringDecryptor.decrypt(-6526507326016349782L);
        this.view = view;
        this.dataListener = listener;
        this.callback = callback;
        this.interactor = new WorkingHoursDetailDataSource(view.getContext());
        // The listener is registered before the first request so the results of loadIntervals come
        // back to this presenter.
        this.interactor.setListener(this);
        this.userSession = this.interactor.getUserData();

        // Saved state takes precedence over the intent, so a recreated screen drops the intent
        // filter.
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        } else {
            readIntent(intent);
        }

        // The first page is requested right away, clearing any previous rows and showing the
        // loading dialog.
        loadIntervals(true, true);
    }

    // =========================================================================
    // Helpers de estado
    // =========================================================================

    private boolean isDifferentDayFromLast(Interval interval) {
        // Compares against the last row already in the adapter so a page that continues the same
        // day adds no second header. If the adapter is missing or empty, the day counts as
        // different.
        if (adapter == null || ((IntervalsAdapterContract) adapter).getIntervals().size() <= 0) return true;
        return !((IntervalsAdapterContract) adapter).getLastInterval().getDay().equals(interval.getDay());
    }

    private boolean canEditInterval(Interval auxInterval) {
        // Editing needs the configuration flag to equal 1. In intent mode, the given interval must
        // also have the same id as the working-hours current interval. A null workingHours gives
        // false.
        return workingHours != null
                && workingHours.getWorkingHoursConfig().getAllowEdition() == 1
                && (!fromIntent || (auxInterval != null && workingHours.getInterval().getId() == auxInterval.getId()));
    }

    /**
     * Decides whether today's header and spacer lead the first page; workingHours must be non-null
     * here. Without a filter, the header shows when there is no current interval or it is not from
     * today.
     */
    private boolean shouldShowAddButton(Interval lastInterval) {
        // Sin fecha de salida no se muestra la cabecera de hoy
        if (workingHours.isDateOutEmpty()) {
            return false;
        }

        if (!fromIntent) {
            // Estado inicial (sin filtro): ¿el último fichaje no es de hoy?
            return workingHours.getInterval() == null
                    || !DateUtils.isToday(DateUtils.parseDate(workingHours.getInterval().getDay(), StringDecryptor.decrypt(-6526507927311771222L)));
        }

        if (!TextUtils.isEmpty(interval.getDay())) {
            // Filtro por día
            return !DateUtils.isToday(DateUtils.parseDate(workingHours.getInterval().getDay(), StringDecryptor.decrypt(-6526507785577850454L)));
        } else {
            // Filtro por semana: comparar semana
            if (DateUtils.getWeekOfYear(DateUtils.parseDate(workingHours.getInterval().getDay(), StringDecryptor.decrypt(-6526507832822490710L))) != interval.getWeek()) {
                // When the current interval belongs to another week than the filter, the header is
                // shown only if the filtered week is the current week of the year.
                return DateUtils.getWeekOfYear(Calendar.getInstance().getTime()) == interval.getWeek();
            }
            // When it is the same week, the header is shown unless the first interval of the page
            // is already from today.
            return lastInterval == null || !DateUtils.isToday(DateUtils.parseDate(lastInterval.getDay(), StringDecryptor.decrypt(-6526507880067130966L)));
        }
    }

    private Interval createSpacerInterval() {
        Interval spacer = new Interval();
        // Hidden row that goes under today's header; it carries no day.
        spacer.setDuration(1000);
        spacer.setHideInterval(true);
        return spacer;
    }

    private Interval createHeaderInterval(String day) {
        // Header rows carry only a day and the header flag.
        Interval header = new Interval();
        header.setDay(day);
        header.setHeader(true);
        return header;
    }

    private View.OnClickListener createLoadMoreListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Appends the next page while showing the dialog, unlike loadMore, which passes
                // showDialog false.
                loadIntervals(false, true);
            }
        };
    }

    private boolean updateLastPageLoaded(int intervalsSize) {
        // Uses the raw remote count, not the ordered list that includes headers. With pageSize 50,
        // a page of 37 marks the end; a page of exactly 50 leaves paging open, and an empty next
        // page then closes it.
        lastPageLoaded = false;
        if (intervalsSize < pageSize) {
            lastPageLoaded = true;
        }
        return lastPageLoaded;
    }

    /**
     * localIntervals may include header and spacer rows, while remoteSize is the unmodified page
     * size used only for the last-page check.
     */
    private void displayIntervals(int remoteSize, ArrayList<Interval> localIntervals) {
        if (localIntervals.size() > 0) {
            view.showEmptyState(false);
            if (adapter == null) {
                // The adapter type is fixed here from viewType on the first non-empty page; later
                // pages go through addIntervals.
                adapter = createAdapter(localIntervals);
                view.loadWorkingHours().setAdapter(adapter);
            } else {
                ((IntervalsAdapterContract) adapter).addIntervals(workingHours, localIntervals);
            }

            // Removing the footer listener on the last page stops further load-more requests.
            if (updateLastPageLoaded(remoteSize)) {
                ((IntervalsAdapterContract) adapter).setFooterClickListener(null);
            }

        } else if (adapter == null || adapter.getItemCount() == 0) {
            // An empty page shows the empty state only when nothing is listed yet; otherwise the
            // existing rows stay and only paging is closed.
            view.showEmptyState(true);
        } else {
            if (updateLastPageLoaded(remoteSize)) ((IntervalsAdapterContract) adapter).setFooterClickListener(null);
        }
    }

    // =========================================================================
    // Carga de datos
    // =========================================================================

    private void restoreState(Bundle savedInstanceState) {
        savedInstanceState.getString(StringDecryptor.decrypt(-6526507330311317078L));
        viewType = savedInstanceState.getInt(StringDecryptor.decrypt(-6526507373260990038L));
        savedInstanceState.getBoolean(StringDecryptor.decrypt(-6526507411915695702L));

        // Only viewType and workingHours are taken from the bundle. The filter is not restored, so
        // adding is always allowed on this path.
        workingHours = (WorkingHoursInfo) savedInstanceState.getSerializable(StringDecryptor.decrypt(-6526507472045237846L));
        fromIntent = false;
        canAddInterval = true;
    }

    private void readIntent(Intent intent) {
        // Both the filter interval and the working hours come from intent extras. canAddInterval
        // stays false until the first page recomputes it.
        interval = (Interval) intent.getSerializableExtra(StringDecryptor.decrypt(-6526507562239551062L));
        workingHours = (WorkingHoursInfo) intent.getSerializableExtra(StringDecryptor.decrypt(-6526507600894256726L));

        fromIntent = true;
    }

    /**
     * Converts the filter into a date range: a day filter gives one day, a week filter gives seven
     * days inclusive from the week start. Filtered requests always ask for TYPE_FIRST; unfiltered
     * ones send viewType with fixed range strings.
     */
    private void loadIntervals(boolean clearPrevious, boolean showDialog) {
        if (interval != null) {

            if (!TextUtils.isEmpty(interval.getDay())) {
                selectedDate = DateUtils.parseDate(interval.getDay(), StringDecryptor.decrypt(-6526507974556411478L));
                view.showTitle(DateUtils.formatDate(selectedDate, StringDecryptor.decrypt(-6526508021801051734L)));
                // The same string for start and end makes a single-day range.
                endDate = startDate = DateUtils.formatDate(selectedDate, StringDecryptor.decrypt(-6526508094815495766L));
            } else {
                selectedDate = DateUtils.weekStartDate(interval.getWeek(), interval.getYear());
                view.showTitle(LanguageManager.getString(StringDecryptor.decrypt(-6526508142060136022L)) + StringDecryptor.decrypt(-6526508163534972502L) + interval.getWeek() + StringDecryptor.decrypt(-6526508172124907094L) + DateUtils.formatDate(selectedDate, StringDecryptor.decrypt(-6526508185009808982L)));
                startDate = DateUtils.formatDate(selectedDate, StringDecryptor.decrypt(-6526508232254449238L));
                // Adding 6 days to the week start makes the range inclusive of the seventh day.
                endDate = DateUtils.formatDate(DateUtils.addDays(selectedDate, 6), StringDecryptor.decrypt(-6526508279499089494L));
            }

            interactor.requestIntervals(interactor.getUserData().getSessionId(), WorkingHoursDetailFragment.TYPE_FIRST, offset, pageSize, startDate, endDate, showDialog, clearPrevious);
        } else {
            interactor.requestIntervals(interactor.getUserData().getSessionId(), viewType, offset, pageSize, StringDecryptor.decrypt(-6526508326743729750L), StringDecryptor.decrypt(-6526508331038697046L), showDialog, clearPrevious);
        }
    }

    /**
     * Clears the rows but keeps the adapter, so displayIntervals appends instead of rebuilding.
     * The footer listener is restored because an earlier last page may have set it to null.
     */
    private void resetAdapter() {
        if (adapter != null) {
            ((IntervalsAdapterContract) adapter).clearIntervals();
            ((IntervalsAdapterContract) adapter).setFooterClickListener(createLoadMoreListener());
        }
    }

    private RecyclerView.Adapter createAdapter(ArrayList<Interval> intervals) {
        // The chronological adapter gets this presenter and canAddInterval as they are at creation
        // time. The grouped adapter instead opens the tapped row's interval.
        return viewType == WorkingHoursDetailFragment.TYPE_FIRST
                ? new WorkingHoursDetailIntervalsAdapter(view.getActivity(), userSession, intervals, workingHours, canAddInterval, this, createLoadMoreListener())
                : new WorkingHoursDetailGroupedAdapter(view.getActivity(), intervals, viewType, workingHours, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each grouped row carries its Interval as the view tag.
                Interval interval = (Interval) v.getTag();
                view.openIntervalDetail(interval);
            }
        }, createLoadMoreListener());
    }

    /**
     * Used only in intent mode; without a filter, adding is always allowed. If the working hours
     * have no date out, the filter must match the current interval's day or week. Otherwise the
     * filtered day must be today, or the filtered week the current week.
     */
    private void updateCanAddInterval(Interval lastInterval) {
        canAddInterval = false;
        if (workingHours.isDateOutEmpty()) {
            if (!fromIntent) {
                canAddInterval = true;
            } else {
                // Desde intent
                if (!TextUtils.isEmpty(interval.getDay())) {
                    // Filtro por día
                    if (workingHours.getInterval().getDay().equals(interval.getDay())) {
                        canAddInterval = true;
                    }
                } else {
                    // Filtro por semana
                    if (DateUtils.getWeekOfYear(DateUtils.parseDate(workingHours.getInterval().getDay(), StringDecryptor.decrypt(-6526507691088569942L))) == interval.getWeek()) {
                        canAddInterval = true;
                    }
                }
            }
        } else {
            if (!fromIntent) {
                canAddInterval = true;
            } else {
                // Desde intent
                if (!TextUtils.isEmpty(interval.getDay())) {
                    // Filtro por día
                    if (DateUtils.isToday(DateUtils.parseDate(interval.getDay(), StringDecryptor.decrypt(-6526507738333210198L)))) {
                        canAddInterval = true;
                    }
                } else {
                    // Filtro por semana
                    if (DateUtils.getWeekOfYear(Calendar.getInstance().getTime()) == interval.getWeek()) {
                        canAddInterval = true;
                    }
                }
            }
        }
    }

    // =========================================================================
    // Datos de horas de trabajo
    // =========================================================================

    @Override
    public void onDismiss() {
        // No se usa
    }

    @Override
    public void onWorkingHoursLoaded(WorkingHoursInfo workingHours) {
        this.workingHours = workingHours;
        // The listener is notified first; the parent presenter, if present, then receives the data
        // and reloads.
        dataListener.onWorkingHoursLoaded(workingHours);
        if (callback != null) {
            callback.setWorkingHours(workingHours);
            callback.loadWorkingHours();
        }
    }

    @Override
    public WorkingHoursInfo getData() {
        return workingHours;
    }

    @Override
    public boolean loadWorkingHours() {
        // Reports whether the last page has been loaded.
        return lastPageLoaded;
    }

    @Override
    public void onWorkingHoursLoaded2(WorkingHoursInfo workingHours) {
        this.workingHours = workingHours;

        // Restarts paging from the first page so the today header and editing are worked out
        // again, then reloads and replaces the existing rows.
        offset = 0;
        pageSize = 50;
        loadIntervals(true, true);
    }

    // =========================================================================
    // Carga de intervals
    // =========================================================================

    /**
     * Callback de carga de intervals con paginación.
     * En modo viewType == TYPE_FIRST (lista cronológica) el listado queda así:
     *   [header de hoy]   <- solo en la primera página si se permite (shouldShowAddButton)
     *   [spacer]          <- intervalo oculto que acompaña al header de hoy
     *   [header de día]
     *   [interval 1]
     *   [interval 2]
     *   [header de día]
     *   [interval 3]
     *   ...
     *
     * Headers de día: se insertan cuando cambia el día respecto al anterior.
     */
    @Override
    public void onIntervalsLoaded(ArrayList<Interval> intervals, boolean clearPrevious) {

        // Clearing before adding makes a refreshed page replace the old rows instead of being
        // appended to them.
        if (clearPrevious) resetAdapter();

        if (adapter != null) {
            ((IntervalsAdapterContract) adapter).setLoading(false);
        }

        // Load-more is enabled again and pull-to-refresh is stopped for every result, including
        // empty pages.
        view.setLoadMoreEnabled(true);
        view.stopRefreshing();

        if (viewType == WorkingHoursDetailFragment.TYPE_FIRST) {
            ArrayList<Interval> orderedIntervals = new ArrayList<>();

            // Primer interval de la página recibida
            Interval auxInterval = intervals.size() > 0 ? intervals.get(0) : null;

            // The add permission is recomputed from each page in intent mode only; on the restored
            // path it stays true.
            if (fromIntent) {
                updateCanAddInterval(auxInterval);
            }

            // 1) Header de hoy + spacer: solo en la primera página
            if (offset == 0 && canAddInterval && shouldShowAddButton(auxInterval)) {
                // Today's header uses the current date and is added only on the first page.
                orderedIntervals.add(createHeaderInterval(DateUtils.formatDate(Calendar.getInstance().getTime(), StringDecryptor.decrypt(-6526508361103468118L))));
                orderedIntervals.add(createSpacerInterval());
            }

            // 2) Recorrer intervals y detectar cambios de día para insertar headers
            for (int i = 0; i < intervals.size(); i++) {
                Interval current = intervals.get(i);

                // The first item of a page is compared with the adapter's last row, which handles
                // days that run across two pages.
                if (i == 0) {
                    // Primer interval: comprobar si hay que insertar header de día
                    if (isDifferentDayFromLast(current)) {
                        orderedIntervals.add(createHeaderInterval(current.getDay()));
                    }
                } else {
                    // Intervals siguientes
                    Interval previous = intervals.get(i - 1);
                    // Both days are reformatted with the same patterns before the day comparison.
                    String prevDay = DateUtils.reformatDate(
                            previous.getDay(),
                            StringDecryptor.decrypt(-6526508408348108374L),
                            StringDecryptor.decrypt(-6526508455592748630L));
                    String currentDay = DateUtils.reformatDate(
                            current.getDay(),
                            StringDecryptor.decrypt(-6526508541492094550L),
                            StringDecryptor.decrypt(-6526508588736734806L));

                    // Solo insertar header si cambia el día Y es un día diferente al último del adapter
                    if (isDifferentDayFromLast(current) && DateUtils.isNotSameDay(prevDay, currentDay)) {
                        // A header needs a day change within the page and a day that differs from
                        // the adapter's last row. Example on an empty adapter: [Mon a, Mon b, Tue
                        // c] becomes header Mon, a, b, header Tue, c.
                        orderedIntervals.add(createHeaderInterval(current.getDay()));
                    }
                }

                // Marcar el primer interval como editable si aplica
                if (i == 0 && offset == 0 && canEditInterval(auxInterval)) {
                    // Only the first interval of the first page can be marked editable.
                    current.setAllowEdit(true);
                }
                orderedIntervals.add(current);
            }

            // The raw page size is passed so added header rows do not affect the last-page check.
            displayIntervals(intervals.size(), orderedIntervals);
        } else {
            // Other view types are shown as received, with no headers added.
            displayIntervals(intervals.size(), intervals);
        }

        // Advances once per received page, empty or not; only onWorkingHoursLoaded2 sets it back
        // to 0.
        offset++;
    }

    @Override
    public void loadMore() {
        // Appends the next page without the loading dialog and keeps the existing rows.
        loadIntervals(false, false);
    }

    // =========================================================================
    // Ciclo de vida / UI
    // =========================================================================

    @Override
    public void startLoading(String tag, boolean useInternet) {
        view.showLoading(tag);
    }

    @Override
    public void errorService(HappyException e) {
        view.errorService(e);
    }

    @Override
    public void finishLoading() {
        // Both the refresh indicator and the general loading state are ended.
        view.stopRefreshing();
        view.finishLoading();
    }

    public void updateWorkingHours(WorkingHoursInfo data) {
        // Like onWorkingHoursLoaded, it stores and forwards the data, but it does not ask the
        // parent presenter to reload.
        this.workingHours = data;
        dataListener.onWorkingHoursLoaded(workingHours);
        callback.setWorkingHours(workingHours);
    }
}
