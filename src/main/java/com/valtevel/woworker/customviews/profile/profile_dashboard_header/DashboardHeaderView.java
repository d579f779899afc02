/*
 * Shows a header row of up to four counters (skills, competences, followers, following) for a
 * profile as seen by the logged-in session. Each rebuild first decides from the session config,
 * the guest flags and the profile's data which counters to show and counts them. It then clears
 * the row and adds the chosen cells in a fixed order, each taking an equal share of the width.
 * Existing cells are looked up by their fixed ids before clearing, so they are updated and
 * re-added rather than created again. setData swaps in a new profile and session and runs the same
 * rebuild.
 */
package com.valtevel.woworker.customviews.profile.profile_dashboard_header;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.model.UserProfile;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.ui.image_viewer.display.DisplayUtils;
import com.valtevel.woworker.ui.profile.ProfileNavigator;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.LanguageManager;

import security.strings.decoder.StringDecryptor;

public class DashboardHeaderView extends RelativeLayout {

    /**
     * These ids become the cells' view ids; findItem passes the same values 100 to 103 as
     * literals.
     */
    private final static int SKILLS_ID = 100;
    private final static int COMPETENCES_ID = 101;
    private final static int FOLLOWERS_ID = 102;
    private final static int FOLLOWING_ID = 103;

    @BindView(R.id.layout_container)
    RelativeLayout container;
    @BindView(R.id.layout_counter_box)
    LinearLayout layoutCounterBox;

    private View rootView;
    private Context context;
    private int containerWidth;
    private UserSession user;
    private UserProfile profile;
    private ProfileNavigator listener;

    private boolean showSkills = false;
    private boolean showCompetences = false;
    private boolean showFollowers = false;
    private boolean showFollowing = false;
    /**
     * Number of counters chosen by the current rebuild; updateVisibility adds to it and
     * rebuildItems sets it back to zero at the end.
     */
    private int itemCount;


    public DashboardHeaderView(Context context, Activity activity, UserProfile currentProfile, UserSession logedUser, ProfileNavigator listener) {
        super(context);
        this.context = context;
        this.profile = currentProfile;
        this.user = logedUser;
        this.listener = listener;


        initView();
    }

    private void inflate(){
        LayoutInflater factory = (LayoutInflater) this.getContext().getSystemService(
                StringDecryptor.decrypt(-6526408417214490198L));
        rootView = factory.inflate(R.layout.dashboard_header_view_container, this);
        ButterKnife.bind(rootView);
    }

    private void addItem(DashboardHeaderItemView item){
        // Splits containerWidth evenly: a containerWidth of 1008 with all four counters shown
        // gives each cell 252 pixels. This is reached only when some show flag is true, so
        // itemCount is at least 1 here.
        item.setLayoutParams(new ViewGroup.LayoutParams(containerWidth/itemCount, ViewGroup.LayoutParams.WRAP_CONTENT));
        layoutCounterBox.addView(item);
    }

    /**
     * When condition holds, a missing cell is created and added, and an existing one gets the new
     * count and title and is added back while keeping the click listener it was created with. When
     * condition fails, an existing cell is only set to GONE and is not added back.
     */
    private void updateItem(DashboardHeaderItemView item, boolean condition, int id, int count, String title, OnClickListener onClickListener){
        if(condition){
            if(item == null){
                item = new DashboardHeaderItemView(context, createItem(id, count, title), onClickListener);
                addItem(item);
            } else{
                item.setNumberBox(count);
                item.setTextBox(title);
                addItem(item);
            }
        } else{
            if(item != null){
                item.setVisibility(GONE);
            }
        }
    }

    private void updateVisibility(){

        // Skills are hidden when the feature is off or either the profile or the session has a
        // guest value other than 0. Otherwise they show for one's own profile, when skill
        // assignment is enabled, or when the profile has at least one skill.
        if(!user.getConfig().isSkillsEnabled() || profile.getGuest() != 0 || user.getGuest() != 0){
            showSkills = false;
        } else if(isCurrentUser() || user.getConfig().isAssignSkillsEnabled() || profile.getSkills().size() > 0){
            showSkills = true;
            itemCount++;
        } else {
            showSkills = false;
        }

        if(profile.getCompetences().size() > 0 && profile.getGuest() == 0 && user.getGuest() == 0 ) {
            showCompetences = true;
            itemCount++;
        } else{
            showCompetences = false;
        }

        // Followers and following are decided together, so they add two to the count or nothing.
        if(profile.getGuest()==0 && user.getGuest()==0 && user.getConfig().isPersonalWallEnabled()){
            showFollowers = true;
            showFollowing = true;
            itemCount += 2;
        } else{
            showFollowers = false;
            showFollowing = false;
        }

        if(itemCount == 0) {
            container.setVisibility(GONE);
        } else {
            container.setVisibility(VISIBLE);
        }
    }

    private DashboardHeaderItem createItem(int id, int count, String title){
        return new DashboardHeaderItem(id, String.valueOf(count), title);
    }

    private DashboardHeaderItemView findItem(int viewId) {
        return layoutCounterBox.findViewById(viewId);
    }

    private void rebuildItems() {
        updateVisibility();
        // The cells must be looked up before removeAllViews below, because afterwards the row no
        // longer holds them.
        DashboardHeaderItemView skillsItem = findItem(100);
        DashboardHeaderItemView competencesItem = findItem(101);
        DashboardHeaderItemView followersItem = findItem(102);
        DashboardHeaderItemView followingItem = findItem(103);

        layoutCounterBox.removeAllViews();

        updateItem(skillsItem, showSkills,
                SKILLS_ID,
                profile.getSkills().size(),
                LanguageManager.getString(StringDecryptor.decrypt(-6526408485933966934L)),
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.openDetailOptionOne();
                    }
                });

        updateItem(competencesItem, showCompetences,
                COMPETENCES_ID,
                profile.getCompetences().size(),
                LanguageManager.getString(StringDecryptor.decrypt(-6526408515998738006L)),
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.openDetailOptionTwo();
                    }
                });

        updateItem(followersItem, showFollowers,
                FOLLOWERS_ID,
                profile.getNumFollowsMe(),
                LanguageManager.getString(StringDecryptor.decrypt(-6526408567538345558L)),
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The followers list opens only with at least one follower. The profile
                        // field is read at click time, so after setData the newest profile
                        // decides.
                        if(profile.getNumFollowsMe() > 0) listener.openPrimaryEditor();
                    }
                });

        updateItem(followingItem, showFollowing,
                FOLLOWING_ID,
                profile.getNumFollow(),
                LanguageManager.getString(StringDecryptor.decrypt(-6526408610488018518L)),
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(profile.getNumFollow() > 0) listener.openSecondaryEditor();
                    }
                });

        // hideLastLine relies on itemCount from this rebuild, so it runs before resetItemCount.
        // Resetting afterwards keeps the next rebuild from adding to the old count, which would
        // shrink every cell.
        hideLastLine();
        resetItemCount();

    }

    private void initView(){
        inflate();
        // inflate must run first because rebuildItems uses the bound container and row. 24 dp are
        // taken off the screen width before any cell is sized.
        containerWidth = DisplayUtils.getScreenWidth(context) - AppUtils.dpToPx(24);
        rebuildItems();

    }

    private boolean isCurrentUser(){
        if(user.getId().equals(profile.getId())){
            return true;
        }
        return false;
    }

    private void hideLastLine() {
        // Hides the divider line of the last cell. The itemCount check ensures the row has at
        // least one child to cast to LinearLayout.
        if (itemCount > 0) {
            int childCount = layoutCounterBox.getChildCount();
            LinearLayout v = (LinearLayout) layoutCounterBox.getChildAt(childCount - 1);
            FrameLayout lineBox = v.findViewById(R.id.line_box);
            lineBox.setVisibility(GONE);
        }
    }

    private void resetItemCount(){
        itemCount = 0;
    }

    public void setData(UserProfile userProfile, UserSession userSession ){
        profile = userProfile;
        user = userSession;
        rebuildItems();
    }
}
