/*
 * Drives the share screen as a two-level picker. It reads how content was handed over from the
 * launching intent, sets a filter from its type and asks the destination loader for the top-level
 * list. A click on an ordinary area switches mode to 2 and replaces the adapter's data with that
 * area's categories. A click on an individual chat, on the wall entry with id "-2", or on any
 * entry at the category level ends the choice, either by opening the wall or by handing the
 * selection to the view. canGoBack restores the saved top-level list, and the filter set in
 * handleIntent is used both for that list and for later category lookups.
 */
package com.valtevel.woworker.ui.share;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.beans.Destination;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.LanguageManager;

import java.util.ArrayList;

import obfuscation.strings.runtime.StringDecryptor;

public class SharePresenter implements BackHandler {

    private final ShareView2 view;
    private final DestinationProvider source;
    /**
     * Created on the first showDestinations call and reused afterwards; later calls only swap its
     * data.
     */
    private ShareDestinationAdapter adapter;
    // 1 = list of areas, 2 = categories of the selected area
    private int mode = 1;
    /**
     * Top-level list from the constructor, kept so canGoBack can restore it without reloading.
     */
    ArrayList<Destination> destinations = new ArrayList<>();
    /**
     * Taken from the intent; when true a final click opens the wall for the destination instead of
     * passing it to selectDestination.
     */
    boolean sendDirectly;
    // 0 = posts and chats, 1 = posts only, 2 = chats only
    private int filter = 0;

    public SharePresenter(ShareView2 view, Intent intent) {
        this.view = view;
        this.source = new ShareDestinationLoader(view.getActivity());

        // Without a session the exit dialog is shown and construction stops, leaving destinations
        // empty and no adapter.
        if (this.source.getUserData() == null) {
            view.showExitDialog();
            return;
        }

        // handleIntent runs first because it sets filter, which getDestinations reads.
        this.handleIntent(intent);
        destinations = this.source.getDestinations(this.filter);
        if (destinations.size() > 0) {
            this.showDestinations(destinations);
        } else {
            view.showEmptyState(true);
        }
    }

    private void showDestinations(ArrayList<Destination> destinations) {

        // The click listener reads mode and filter when a click happens, so it follows later
        // changes to both.
        if (this.adapter == null) {
            this.adapter = new ShareDestinationAdapter(
                    view.getContext(),
                    destinations,
                    this.source.getUserData(),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Destination clickedDestination = (Destination) view.getTag();
                            // Drill down only at the top level, and only for an area that is
                            // neither an individual chat nor the wall entry with id "-2"; those
                            // are final choices.
                            if (mode == 1 && !clickedDestination.getCompanyArea().isIndividual() && !clickedDestination.getCompanyArea().getId().equals(String.valueOf(-2))) {

                                // mode becomes 2 before the lookup, so even with no categories a
                                // back press still returns to the area list.
                                mode = 2;
                                SharePresenter.this.view.setToolbarTitle(clickedDestination.getCompanyArea().getName());
                                // getSubDestinations runs twice, once to test for content and
                                // again to build the list given to the adapter.
                                if (source.getSubDestinations(filter, clickedDestination).size() > 0) {
                                    adapter.setData(source.getSubDestinations(filter, clickedDestination), mode);
                                } else {
                                    SharePresenter.this.view.showEmptyState(true);
                                }

                            } else {
                                if (sendDirectly) {
                                    SharePresenter.this.view.openWall(clickedDestination);
                                } else {
                                    SharePresenter.this.view.selectDestination(clickedDestination);
                                }
                            }
                        }
                    }, mode);
            this.view.showDestinations(this.adapter);
        } else {
            // Reusing the adapter keeps its click listener; only the list and the mode change.
            this.adapter.setData(destinations, mode);
        }
    }

    /**
     * Sets sendDirectly and filter from the intent and passes the payload to the matching view
     * handler. The content type comes from an extra first and falls back to the intent's own MIME
     * type. Within each action, one exact type and then several prefixes are tried in order, and
     * the first match wins. The last single-item branch and the chat-message path set filter 2,
     * and one multi-item prefix only shows a confirmation dialog whose button finishes the
     * activity. When nothing matches, filter stays 0.
     */
    private void handleIntent(Intent intent) {
        String action = intent.getAction();
        this.sendDirectly = intent.getBooleanExtra(StringDecryptor.decrypt(
                -6526604881903511126L
        ), false);
        String type = intent.getStringExtra(StringDecryptor.decrypt(
                -6526604980687758934L
        ));
        if (type == null) type = intent.getType(); // shared straight from another app (manifest SEND filters)

        if (StringDecryptor.decrypt(
                -6526605027932399190L
        ).equals(action) && type != null) {
            if (StringDecryptor.decrypt(
                    -6526605143896516182L
            ).equals(type)) {
                this.filter = 0;
                this.view.handleSendText(intent);
            } else if (type.startsWith(StringDecryptor.decrypt(
                    -6526605191141156438L
            ))) {
                this.filter = 0;
                this.view.handleMediaUri(intent);
            } else if (type.startsWith(StringDecryptor.decrypt(
                    -6526605221205927510L
            ))) {
                this.filter = 0;
                this.view.handleSingleUri(intent);
            } else if (type.startsWith(StringDecryptor.decrypt(
                    -6526605251270698582L
            ))) {
                this.filter = 2;
                this.view.handleFileUri(intent);
            }
        } else if (StringDecryptor.decrypt(
                -6526605307105273430L
        ).equals(action) && type != null) {
            if (type.startsWith(StringDecryptor.decrypt(
                    -6526605461724096086L
            ))) {
                this.filter = 0;
                this.view.handleMultipleUris(intent);
            } else if (type.startsWith(StringDecryptor.decrypt(
                    -6526605491788867158L
            ))) {
                DialogHelper.showConfirmDialog((BaseActivity) this.view.getActivity(),
                        LanguageManager.getString(StringDecryptor.decrypt(
                                -6526605504673769046L
                        )),
                        LanguageManager.getString(StringDecryptor.decrypt(
                                -6526605539033507414L
                        )),
                        LanguageManager.getString(StringDecryptor.decrypt(
                                -6526605659292591702L
                        )),
                        (new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                SharePresenter.this.view.getActivity().finish();
                            }
                        }));
            }
        } else if (intent.getExtras().containsKey(StringDecryptor.decrypt(
                -6526605689357362774L
        ))) {
            this.filter = 2;
            this.view.handleChatMessage(intent);
        }
    }

    @Override
    public boolean canGoBack() {
        // At the top level the back press is left to the caller. Otherwise the presenter returns
        // to the area list, resets the title and reports the press as handled.
        if(this.mode == 1) return true;
        this.mode = 1;
        this.showDestinations(this.destinations);
        this.view.setToolbarTitle(LanguageManager.getString(StringDecryptor.decrypt(
                -6526605723717101142L
        )));
        return false;
    }
}
