/*
 * A grid of dashboard tiles on a profile screen, choosing which tiles to show from the viewed
 * profile and the logged-in user. initView inflates and binds the container, works out the usable
 * width and a column count of 2 or 3 from the screen width, then calls rebuildItems. rebuildItems
 * runs computeFlags, takes existing tiles by id, empties the grid and adds back each enabled tile,
 * either reused or newly built. setData swaps in a new profile and user and rebuilds the same way.
 * Each tile's click calls one ProfileNavigator method with the clicked option layout.
 */
package com.valtevel.woworker.customviews.profile.profile_dashboard_body;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.beans.ProfileCard;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.model.UserProfile;
import com.valtevel.woworker.ui.image_viewer.display.DisplayUtils;
import com.valtevel.woworker.ui.profile.ProfileNavigator;
import com.valtevel.woworker.ui.profile.ProfileSheet;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.AppUtils;

import obfuscation.strings.runtime.StringDecryptor;

public class DashboardBodyView extends GridLayout
{
    // region Butter Knife
    @BindView(R.id.layout_container) GridLayout container;
    // endregion Butter Knife

    // region Instance Variables
    private boolean hasProfileCards = false;
    /**
     * computeFlags sets these flags and the one above; in rebuildItems each flag gates one tile
     * type: hasProfileCards 208, hasAssignedCards 200, hasVacationItems 209, hasEvaluationsFlag
     * 201, hasLaborItems 202, hasMyEvaluations 205, hasOtherEvaluations 206, hasAwards 207,
     * hasScoreItem 203, hasSettingsItem 204.
     */
    private boolean hasAssignedCards = false;
    private boolean hasEvaluationsFlag = false;
    private boolean hasLaborItems = false;
    private boolean hasVacationItems = false;
    private boolean hasScoreItem = false;
    private boolean hasSettingsItem = false;
    private boolean hasMyEvaluations = false;
    private boolean hasOtherEvaluations = false;
    private boolean hasAwards = false;

    private Context context;
    private Activity activity;
    private UserProfile profile;
    private UserSession loggedUser;
    private ProfileNavigator actionListener;
    /**
     * Because inflation uses this view as root, inflate returns this view itself.
     */
    private View inflatedView;

    /**
     * Set once in initView to 2 or 3 and never recomputed, so setData keeps the original grid
     * shape.
     */
    private int columnCount;
    /**
     * Width in pixels shared by all columns; each tile gets availableWidth / columnCount.
     */
    private int availableWidth;
    // endregion Instance Variables

    // region | Constructor |
    public DashboardBodyView(Context context, Activity activity, UserProfile profile, UserSession loggedUser, ProfileNavigator actionListener)
    {
        super(context);

        this.context = context;
        this.activity = activity;
        this.profile = profile;
        this.loggedUser = loggedUser;
        this.actionListener = actionListener;

        this.initView();
    }
    // endregion | Constructor |

    // region | Private Methods |
    private void updateItem(DashboardBodyItemView item, boolean enabled, int itemType, String label, OnClickListener clickListener)
    {
        // A reused tile is restyled but keeps the listener it was built with, because
        // clickListener is only used when a new tile is created.
        if (enabled)
        {
            if (item == null)
            {
                this.addItemView(new DashboardBodyItemView(context, itemType, label, clickListener));
            }
            else
            {
                item.configure(itemType, label);
                this.addItemView(item);
            }
        }
        else
        {
            // The grid has already been emptied, so a disabled tile is simply left out; hiding it
            // only matters if the same view object is added again later.
            if (item != null)
                item.setVisibility(View.GONE);
        }
    }

    private void addItemView(LinearLayout itemContainer)
    {
        // region Item Layout Params
        itemContainer.setLayoutParams(new ViewGroup.LayoutParams(availableWidth / columnCount, ViewGroup.LayoutParams.WRAP_CONTENT));
        // endregion Item Layout Params

        this.container.addView(itemContainer);
    }

    private void computeFlags()
    {
        // On the user's own profile, assigned cards, the 201 tile and settings always show, and
        // the other flags come from profile values.
        if (this.isOwnProfile())
        {
            // getCards() and getDocuments() must be non-null here, and getCards() is read again in
            // rebuildItems.
            this.hasProfileCards = profile.getCards().size() > 0;
            this.hasAssignedCards = true;
            this.hasVacationItems = profile.isConvertiblesEnabled();
            this.hasEvaluationsFlag = true;
            this.hasMyEvaluations = profile.getLaborEnable() == 1;
            this.hasSettingsItem = true;
            this.hasLaborItems = profile.getDocuments().size() > 0;
            this.hasOtherEvaluations = profile.getEvaluatedEnable() == 1;
            this.hasAwards = profile.getEvaluatorEnable() == 1;
            // The score tile needs a positive total, and getGuest() must return 0 on both the
            // profile and the logged user.
            this.hasScoreItem = profile.getScoreDetail().getTotalScore() > 0 && profile.getGuest() == 0 && this.loggedUser.getGuest() == 0;
        }
        else
        {
            // On someone else's profile only tiles 200 and 209 can appear: 200 when
            // filterVisibleUsers keeps at least one entry, 209 when convertibles are enabled and
            // getAssignedAwards() is 1.
            ProfileSheet profileSheet = new ProfileSheet(this.activity, this.isOwnProfile());

            this.hasAssignedCards = profileSheet.filterVisibleUsers(profile.getUserInfo()).size() > 0;
            this.hasVacationItems = profile.isConvertiblesEnabled() && profile.getAssignedAwards() == 1;

            // Every other flag is reset explicitly, because setData can switch from the own
            // profile to another one and true values left from the earlier run would keep tiles
            // visible.
            this.hasMyEvaluations = false;
            this.hasEvaluationsFlag = false;
            this.hasSettingsItem = false;
            this.hasLaborItems = false;
            this.hasScoreItem = false;
            this.hasProfileCards = false;
            this.hasOtherEvaluations = false;
            this.hasAwards = false;
        }
    }

    private LinearLayout findItemView(int resId)
    {
        // Returns null when no tile with that id is in the grid; the caller's cast to
        // DashboardBodyItemView throws if some other view has that id.
        return (LinearLayout) container.findViewById(resId);
    }

    // Existing items are looked up by their item type, which doubles as their view id
    private void rebuildItems()
    {
        // Flags are refreshed first so that every updateItem call below sees the current profile
        // and user.
        this.computeFlags();

        // The lookups must happen before removeAllViews; after it the container no longer finds
        // these ids and every tile would be rebuilt.
        DashboardBodyItemView itemCard = (DashboardBodyItemView) this.findItemView(208);
        DashboardBodyItemView itemPerson = (DashboardBodyItemView) this.findItemView(200);
        DashboardBodyItemView itemAwards = (DashboardBodyItemView) this.findItemView(209);
        DashboardBodyItemView itemIncidents = (DashboardBodyItemView) this.findItemView(201);
        DashboardBodyItemView itemDocuments = (DashboardBodyItemView) this.findItemView(202);
        DashboardBodyItemView itemMyVacations = (DashboardBodyItemView) this.findItemView(205);
        DashboardBodyItemView itemMyEvaluations = (DashboardBodyItemView) this.findItemView(206);
        DashboardBodyItemView itemOthersEvaluations = (DashboardBodyItemView) this.findItemView(207);
        DashboardBodyItemView itemScore = (DashboardBodyItemView) this.findItemView(203);
        DashboardBodyItemView itemSettings = (DashboardBodyItemView) this.findItemView(204);

        // After emptying, the order of the updateItem calls sets the visual order, filling the
        // grid row by row: 208, 200, 209, 201, 202, 205, 206, 207, 203, 204, skipping disabled
        // tiles.
        container.removeAllViews();

        // The card tile takes the name of the first card, with a fixed fallback string when the
        // list is empty; the cast shows getCards() returns an untyped list.
        this.updateItem(itemCard, this.hasProfileCards, 208, profile.getCards().size() > 0 ? ((ProfileCard) profile.getCards().get(0)).getName() : StringDecryptor.decrypt(-6526408889660892758L),
                        new OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                // v is the inner option layout, because the item view attached the
                                // listener there, so the cast to RelativeLayout holds.
                                actionListener.openProfileCard((RelativeLayout) v);
                            }
                        });

        // The other labels are looked up through LanguageManager by key on every rebuild, so a
        // reused tile's text follows the current language.
        this.updateItem(itemPerson, this.hasAssignedCards, 200, LanguageManager.getString(StringDecryptor.decrypt(-6526408893955860054L)),
                        new OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                actionListener.openProfileInfo((RelativeLayout) v);
                            }
                        });

        this.updateItem(itemAwards, this.hasVacationItems, 209, LanguageManager.getString(StringDecryptor.decrypt(-6526408945495467606L)),
                        new OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                actionListener.openAwards((RelativeLayout) v);
                            }
                        });

        this.updateItem(itemIncidents, this.hasEvaluationsFlag, 201, LanguageManager.getString(StringDecryptor.decrypt(-6526409009919977046L)),
                        new OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                actionListener.openCategories((RelativeLayout) v);
                            }
                        });

        this.updateItem(itemDocuments, this.hasLaborItems, 202, LanguageManager.getString(StringDecryptor.decrypt(-6526409082934421078L)),
                        new OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                actionListener.openProfileDetailWithValue((RelativeLayout) v);
                            }
                        });

        this.updateItem(itemMyVacations, this.hasMyEvaluations, 205, LanguageManager.getString(StringDecryptor.decrypt(-6526409138768995926L)),
                        new OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                actionListener.openVacations((RelativeLayout) v);
                            }
                        });

        this.updateItem(itemMyEvaluations, this.hasOtherEvaluations, 206, LanguageManager.getString(StringDecryptor.decrypt(-6526409203193505366L)),
                        new OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                actionListener.openEvaluationsList((RelativeLayout) v);
                            }
                        });

        this.updateItem(itemOthersEvaluations, this.hasAwards, 207, LanguageManager.getString(StringDecryptor.decrypt(-6526409267618014806L)),
                        new OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                actionListener.openEvaluationsGroup((RelativeLayout) v);
                            }
                        });

        this.updateItem(itemScore, this.hasScoreItem, 203, LanguageManager.getString(StringDecryptor.decrypt(-6526409370697229910L)),
                        new OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                actionListener.openProfileInfoDetail((RelativeLayout) v);
                            }
                        });

        this.updateItem(itemSettings, this.hasSettingsItem, 204, LanguageManager.getString(StringDecryptor.decrypt(-6526409413646902870L)),
                        new OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                actionListener.openSettings((RelativeLayout) v);
                            }
                        });
    }

    private void initView()
    {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(StringDecryptor.decrypt(-6526408820941416022L));
        this.inflatedView = inflater.inflate(R.layout.dashboard_body_view_container, this);

        ButterKnife.bind(this.inflatedView);

        // The usable width is the full screen width minus 12 dp, in pixels.
        this.availableWidth = DisplayUtils.getScreenWidth(this.context) - AppUtils.dpToPx(12);
        this.columnCount = this.getNumColumns();

        container.setColumnCount(this.columnCount);
        // Applied to the bound inner container, not to this GridLayout.
        container.setRowCount(2);

        // Must come last: it needs the bound container and both columnCount and availableWidth,
        // which addItemView divides.
        this.rebuildItems();
    }

    private int getNumColumns()
    {
        // Screens up to 350 dp wide get 2 columns; for example, a 1080 px screen where dpToPx(350)
        // returns 1050 gets 3.
        return DisplayUtils.getScreenWidth(this.context) <= AppUtils.dpToPx(350) ? 2 : 3;
    }

    private boolean isOwnProfile()
    {
        // Compares ids with equals, so getId() on the logged user must be non-null.
        if (loggedUser.getId().equals(profile.getId()))
        {
            return true;
        }
        else
        {
            return false;
        }
    }
    // endregion | Private Methods |

    // region | Public Methods |
    public void setData(UserProfile profile, UserSession loggedUser)
    {
        this.profile = profile;
        this.loggedUser = loggedUser;

        // Tiles that already exist are reused, so only their labels and colors change; their click
        // listeners still go to the same actionListener.
        this.rebuildItems();
    }
    // endregion | Public Methods |
}
