/*
 * Screen side of the coworker list: besides loading state, it hands over its list and root views,
 * shows errors, and opens a coworker's options menu or profile.
 */
package com.valtevel.woworker.ui.coworkers;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.woworker.beans.Coworker;
import com.valtevel.woworker.mvp.LoadingView;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.List;

interface CoworkerListScreen extends LoadingView {
    RecyclerView getRecyclerView();

    void errorService(HappyException e);

    void showCoworkerMenu(Coworker coworker, List<String> options);

    void openProfile(Coworker coworker);

    View getRootView();
}
