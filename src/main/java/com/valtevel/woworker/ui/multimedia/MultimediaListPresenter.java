/*
 * Drives a paged multimedia list. It reads which list to show from the Intent, renders any cached
 * first page at once, then asks MultimediaModel for page 0, rendering each delivered page through
 * showData. Items are grouped under date headers in a three-column grid. Further pages come from
 * the adapter's click callback, or are requested automatically when a page holds no items.
 */
package com.valtevel.woworker.ui.multimedia;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.Multimedia;
import com.valtevel.woworker.model.MultimediaPage;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.ui.multimedia.adapter.MultimediaAdapter;
import com.valtevel.woworker.utils.DateUtils;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.ResponseParser;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

import security.strings.decoder.StringDecryptor;

public class MultimediaListPresenter implements MultimediaView {
    private final MultimediaListView view;
    private final MultimediaPresenter model;
    private final UserSession userData;
    private final String cachedValue;

    /**
     * True only for the constructor's request after a cache hit, so the model skips its loading
     * message then.
     */
    private boolean fromCache;
    private MultimediaAdapter adapter;
    private String pageKey;
    /**
     * Index of the last requested page; the load-more click and the empty-page case raise it by
     * one.
     */
    private int page;
    private int pageSize;
    private CompanyArea companyArea;
    private int areaType;

    public MultimediaListPresenter(MultimediaListView view, Intent intent) {
        pageKey = StringDecryptor.decrypt(-6526517217326032470L);
        page = 0;
        pageSize = 51;
        this.view = view;
        model = new MultimediaModel(view.getContext());
        model.setView(this);
        userData = model.getUserData();
        // Must run before the cache lookup because it replaces the default pageKey.
        readIntent(intent);
        // Show the cached content first, then request the page from the server
        cachedValue = model.getCachedValue(pageKey, userData.getId());
        // A cache parse failure is only logged; the server request below still runs.
        if (cachedValue != null) {
            fromCache = true;
            try {
                MultimediaPage multimediaPage = ResponseParser.parseEventsResponse(cachedValue);
                renderList(multimediaPage);
            } catch (HappyException e) {
                e.printStackTrace();
            }
        }
        requestPage(pageKey, page, pageSize);
        fromCache = false;
    }

    @Override
    public void showData(MultimediaPage data) {
        renderList(data);
    }

    @Override
    public void startLoading(String message, boolean fromCache) {
        view.showLoading(message);
    }

    @Override
    public void load() {
        // Type 0 uses one localized string as the title; otherwise two strings plus the area name,
        // which relies on companyArea set by readIntent.
        if (areaType == 0) {
            String message = LanguageManager.getString(StringDecryptor.decrypt(-6526517582398252630L));
            view.showFeedback(areaType, message);
        } else {
            String color = LanguageManager.getString(StringDecryptor.decrypt(-6526517664002631254L)) + StringDecryptor.decrypt(-6526517745607009878L) + companyArea.getName();
            view.showFeedback(areaType, color);
        }
    }

    @Override
    public void errorService(HappyException error) {
        view.errorService(error);
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }

    private void readIntent(Intent intent) {
        // Without this extra, a CompanyArea extra is required, and its id becomes the page key for
        // both cache and requests.
        if (intent.hasExtra(StringDecryptor.decrypt(-6526517221620999766L))) {
            pageKey = StringDecryptor.decrypt(-6526517290340476502L);
            areaType = 0;
        } else {
            companyArea = (CompanyArea) intent.getSerializableExtra(StringDecryptor.decrypt(-6526517294635443798L));
            pageKey = companyArea.getId();
            areaType = 1;
        }
    }

    public void requestPage(String pageKey, int page, int length) {
        model.loadData(fromCache, pageKey, page, length);
    }

    private void renderList(MultimediaPage multimediaPage) {
        ArrayList<Multimedia> displayList = new ArrayList<>();

        // Puts a header before the first item and before each item on a different day from the
        // previous one. Example: dates Mon, Mon, Tue give header, item, item, header, item.
        for (int i = 0; i < multimediaPage.getMultimediaContent().size(); i++)
        {
            Multimedia today = multimediaPage.getMultimediaContent().get(i);

            if (i == 0) {
                displayList.add(createHeader(today.getDate()));
            } else {
                Multimedia before = multimediaPage.getMultimediaContent().get(i - 1);

                String date = DateUtils.reformatDate(before.getDate(), StringDecryptor.decrypt(-6526517316110280278L), StringDecryptor.decrypt(-6526517363354920534L));
                String date2 = DateUtils.reformatDate(today.getDate(), StringDecryptor.decrypt(-6526517449254266454L), StringDecryptor.decrypt(-6526517496498906710L));

                if (DateUtils.isNotSameDay(date, date2)) {
                    displayList.add(createHeader(today.getDate()));
                }
            }

            displayList.add(today);
        }

        // The first rendered page creates the adapter and grid; later ones go to addPage, whose
        // flag is true for page 0, as when the server's page 0 follows the cached one.
        if (adapter == null) {
            adapter = new MultimediaAdapter(view.getActivity(), displayList, multimediaPage.getMultimediaContent(), page, multimediaPage.getTotalPages(), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    page = page + 1;
                    requestPage(pageKey, page, pageSize);
                }
            });

            final GridLayoutManager layoutManager = new GridLayoutManager(view.getActivity(), 3);

            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int viewType = adapter.getItemViewType(position);

                    // View types 1 and 3 span all three columns, all others one.
                    return (viewType == 1 || viewType == 3) ? 3 : 1;
                }
            });

            view.getRecyclerView().setLayoutManager(layoutManager);
            view.getRecyclerView().setAdapter(adapter);
        } else {
            if (page == 0) {
                adapter.addPage(displayList, multimediaPage.getMultimediaContent(), page, multimediaPage.getTotalPages(), true);
            } else {
                adapter.addPage(displayList, multimediaPage.getMultimediaContent(), page, multimediaPage.getTotalPages(), false);
            }
        }

        // Example: page 0 is empty and there are 3 total pages, so page 1 is requested; requests
        // stop at the last page.
        if (displayList.size() == 0) {
            int pageIndex = page + 1;
            if (pageIndex < multimediaPage.getTotalPages()) {
                page = pageIndex;
                requestPage(pageKey, page, pageSize);
            }
        }
    }

    private Multimedia createHeader(String date) {
        Multimedia header = new Multimedia();

        header.setDate(date);
        header.setHeader(true);

        return header;
    }
}
