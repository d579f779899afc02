/*
 * Renders company areas in search results and opens an area's wall when one is tapped. onItemClick
 * keeps the tapped area and the loaded session in fields, then asks an AreaFilter for the area,
 * passing this handler as its listener; a non-null result opens WallActivity at once.
 * onAreaSelected offers to join the group and sends a BundleRequest. onBundleLoaded or failureCall
 * then closes the progress that the dialog opened. The activity must be a BaseActivity for the
 * progress, dialog and error calls.
 */
package com.valtevel.woworker.ui.search.handlers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.androidquery.AQuery;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.Coworker;
import com.valtevel.woworker.cache.DatabaseHelper;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.ui.search.SearchAdapter;
import com.valtevel.woworker.ui.wall.WallActivity;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.RequestBodyBuilder;
import com.valtevel.woworker.utils.UrlUtils;
import com.valtevel.woworker.utils.api.requests2.BundleRequest;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.areas.AreaFilter;
import com.valtevel.woworker.utils.areas.AreaListener;

public class CompanyAreaItemHandler implements ItemHandler, AreaListener, BundleRequest.BundleCallback {

    private Activity activity;
    private CompanyArea selectedArea;
    private UserSession userSession;

    public CompanyAreaItemHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onBundleLoaded(Bundle data) {
        Intent intent = new Intent(activity, WallActivity.class);
        // selectedArea comes from the last onItemClick, so that call must come before this
        // callback. Only the area id is sent here, under group_id, while onItemClick sends the
        // whole area under group.
        intent.putExtra("group_id",  selectedArea.getId());
        activity.startActivity(intent);
        ((BaseActivity)activity).dismissProgress();
    }

    @Override
    public void bind(Object data, SearchAdapter.ChildViewHolder holder, AQuery imageLoader) {
        final CompanyArea area = (CompanyArea) data;

        holder.title.setText(area.getName());
        holder.date.setVisibility(View.GONE);
        holder.description.setText(area.getDescription());

        imageLoader.id(holder.imageCircle);
        // The icon goes into the round image view at 88x88, and the square view is hidden.
        imageLoader.image(UrlUtils.rewriteImageUrl(area.getIcon(), "88x88"));
        holder.image.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(Object data) {
        selectedArea = (CompanyArea) data;
        DatabaseHelper databaseHelper = DatabaseHelper.getInstance(activity);
        // The session is kept in a field because the join dialog in onAreaSelected reads its
        // session id and user id later.
        userSession = UserSession.loadUser(databaseHelper , activity);

        final AreaFilter areaFilter = new AreaFilter(activity, userSession, databaseHelper, this);
        // When filter returns null, this method opens no wall.
        CompanyArea area = areaFilter.filter(selectedArea.getId(),false, true, true, 1550);

        if(area != null) {
            Intent intent = new Intent(activity, WallActivity.class);
            intent.putExtra("group", area);
            activity.startActivity(intent);
        }
    }

    @Override
    public void onCoworkerSelected(CompanyArea area, boolean b, Coworker coworker) { }

    @Override
    public void onAreaSelected(CompanyArea area, boolean allowWall, boolean forumEnabled, boolean isMemberGroup) {
        // not one of the user's areas: a group open to join, joined before its wall opens (onBundleLoaded)
        if(area != null) {
            DialogHelper.showTwoButtonDialog((BaseActivity) activity, area.getName(), area.getDescription(),
                    LanguageManager.getString("JOIN_THE_GROUP"), LanguageManager.getString("CANCEL"), (dialog, which) -> {
                        ((BaseActivity) activity).showProgress();
                        // The body carries, in this order, the session id, area id, user id, app
                        // version code and saved user id.
                        String body = RequestBodyBuilder.buildFourFieldBody(userSession.getSessionId(), area.getId(), userSession.getId(),
                                AppUtils.getVersionCode(activity), AppUtils.getSavedUserId(activity));
                        BundleRequest.fetchWithBundle(body, null, this);
                    });
        }
    }

    @Override
    public void failureCall(HappyException exception) {
        ((BaseActivity)activity).dismissProgress();
        ((BaseActivity)activity).handleException(exception);
    }

}
