/*
 * Builds the entries of a CustomNavigationView side menu from the current user session and keeps
 * the chat badge count updated. refreshMenu clears the menu and adds the home entry, the company
 * areas mixed with scrollable external content, and the conversation and other optional entries.
 * It then lets the NavigationMenu add its own items through the public create and add methods.
 * Every entry is inflated from a layout, tagged with the object it stands for and given the
 * NavigationMenu's shared click listener. The chat badge's view id, stored during refreshMenu, is
 * what updateBadgeCount later looks up.
 */
package com.valtevel.woworker.customviews.navigation_view;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidquery.AQuery;

import secure.strings.core.StringDecryptor;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.ActivityCallback;
import com.valtevel.woworker.menu.NavigationMenu;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.ExternalContent;
import com.valtevel.woworker.customviews.CustomNavigationView;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.ui.wall.sorting.ExternalContentPriorityComparator;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.UrlUtils;
import com.valtevel.woworker.utils.WorkerUtils;

import java.util.ArrayList;
import java.util.Collections;

public class NavigationController {

    private CustomNavigationView menuView;
    private UserSession user;
    private ActivityCallback host;
    private NavigationMenu clickHandler;
    /**
     * Id of the chat badge's count text view, set only when the chats entry is built; until then
     * it holds the int default 0.
     */
    private int badgeId;
    /**
     * AQuery loader shared by every entry that shows a remote image; it is pointed at one
     * ImageView with id() before each image() call.
     */
    private AQuery imageLoader;

    public NavigationController(CustomNavigationView menuView, UserSession user, ActivityCallback context, NavigationMenu clickHandler) {
        this.menuView = menuView;
        this.user = user;
        this.host = context;
        this.clickHandler = clickHandler;
        this.imageLoader = new AQuery(context.getContext());
    }

    /**
     * Adds one entry per company area and per scrollable external content item, in the order set
     * by ExternalContentPriorityComparator, and returns the area to select. The result starts as
     * defaultArea, which is the home area or null. An area whose id equals selectedAreaId replaces
     * it, and while it is still null the first sorted area fills it. Example with no home area and
     * sorted areas A (id "1") and B (id "2"): selectedAreaId "2" picks A, then B, so B;
     * selectedAreaId "9" gives A.
     */
    private CompanyArea resolveSelectedArea(ArrayList<CompanyArea> areas, String selectedAreaId, CompanyArea defaultArea) {
        ArrayList<Object> finalList = new ArrayList<>();
        // The list holds both CompanyArea and ExternalContent objects, so it is typed Object and
        // sorted as one list.
        finalList.addAll(areas);

        if (user.hasExternalContent()) {
            finalList.addAll(user.getCompany().getExternalContent());
        }

        Collections.sort(finalList, new ExternalContentPriorityComparator());

        CompanyArea result = defaultArea;

        for(int i = 0; i < finalList.size(); i++) {
            if (finalList.get(i) instanceof  CompanyArea) {
                CompanyArea area = (CompanyArea) finalList.get(i);

                addCircleItem(area.getIcon(), area.getName(), area);

                if (area.getId().equals(selectedAreaId) || result == null) {
                    result = area;
                }

            } else {
                ExternalContent externalContent = (ExternalContent) finalList.get(i);

                // Anything that is not a CompanyArea is cast to ExternalContent. Only items with
                // scroll 1 get an entry, and since that 1 is passed on, they are added as group
                // views.
                if (externalContent.getScroll() == 1) {
                    addScrollableCircleItem(externalContent.getIcon(), externalContent.getName(), externalContent, externalContent.getScroll());
                }
            }
        }

        return result;
    }

    /**
     * Adds the home entry only when the user has more than one area and returns it, so it becomes
     * the default selection. Otherwise it returns null, and resolveSelectedArea falls back to the
     * first area.
     */
    private CompanyArea addHomeItem() {
        CompanyArea result = null;

        if (user.hasMultipleAreas()) {
            result = WorkerUtils.createHomeArea(user.getCompany().getHomeIcon());
            addCircleAreaItem(result.getIcon(), LanguageManager.getString(StringDecryptor.decrypt(-6526398744948139606L)), result);
        }

        return result;
    }

    private void addEventItem() {
        if (user.getCompany().hasEvent()) {
            CompanyArea result = WorkerUtils.createEventsArea();
            addCircleAreaItem(result.getIcon(), LanguageManager.getString(StringDecryptor.decrypt(-6526398513019905622L)), result);
        }
    }

    /**
     * Adds the network entry only for users with full profile access.
     */
    private void addOptionalItem() {

        if (user.hasFullProfileAccess()) {
            CompanyArea result = WorkerUtils.createNetworkArea();
            addCircleAreaItem(result.getIcon(), LanguageManager.getString(StringDecryptor.decrypt(-6526398555969578582L)), result);
        }
    }

    private void addSurveysItem() {
        if (user.getCompany().hasSurveys()) {
            CompanyArea result = WorkerUtils.createSurveysArea();
            addCircleAreaItem(result.getIcon(), LanguageManager.getString(StringDecryptor.decrypt(-6526398465775265366L)), result);
        }
    }

    /**
     * Adds the groups entry and, when all chat tabs are available, the chats entry with a count
     * badge, tagged with a placeholder area.
     */
    private void addConversationItems() {
        if (user.hasPersonalGroupTabs()) {
            CompanyArea groupArea = WorkerUtils.createGroupsArea();
            addCircleAreaItem(groupArea.getIcon(), LanguageManager.getString(StringDecryptor.decrypt(-6526398603214218838L)), groupArea);
        }

        if (user.hasAllChatTabs()) {
            CompanyArea chatArea = WorkerUtils.createPlaceholderArea();

            View badgeView = createBadgeItem(R.drawable.grouppickercell_icon_conversations, LanguageManager.getString(StringDecryptor.decrypt(-6526398684818597462L)), chatArea);
            TextView badgeText = (TextView)badgeView.findViewById(R.id.count_notification);
            // The badge's view id is remembered so that updateBadgeCount can find this TextView in
            // the menu later.
            this.badgeId = badgeText.getId();

            badgeText.setBackground(host.getContext().getResources().getDrawable(R.drawable.menu_icon_chats));
        }
    }

    /**
     * Inflates a rectangular entry with a resource icon tinted white and adds it through
     * addUniqueItem. createBadgeItem differs only in registering the entry as a group view keyed
     * by its tag.
     */
    public View createTappableItem(int icon, String title, Object tag) {
        View result = host.getContext().getLayoutInflater().inflate(R.layout.option_menu, null);
        ViewHolder holder = new ViewHolder(result);
        Drawable drawable = host.getContext().getResources().getDrawable(icon);
        holder.icon.setImageDrawable(drawable);
        holder.title.setText(title);
        holder.title.setTextColor(Color.WHITE);
        holder.icon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        result.setTag(tag);
        menuView.addUniqueItem(result);
        result.setOnClickListener(this.clickHandler.getItemClickListener());

        return result;
    }

    public View createBadgeItem(int icon, String title, Object tag) {
        View result = host.getContext().getLayoutInflater().inflate(R.layout.option_menu, null);
        ViewHolder holder = new ViewHolder(result);
        Drawable drawable = host.getContext().getResources().getDrawable(icon);
        holder.icon.setImageDrawable(drawable);
        holder.title.setText(title);
        holder.title.setTextColor(Color.WHITE);
        holder.icon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        result.setTag(tag);
        menuView.addGroupView(result, tag);
        result.setOnClickListener(this.clickHandler.getItemClickListener());

        return result;
    }

    /**
     * The icon string is first tried as a drawable resource id. A non-numeric string, such as a
     * URL, makes parseInt throw, and the icon is then loaded remotely instead. Area entries are
     * tinted white at half opacity with no background.
     */
    public void addCircleAreaItem(String icon, String title, CompanyArea area) {
        View result = host.getContext().getLayoutInflater().inflate(R.layout.option_menu_circle, null);
        ViewHolder holder = new ViewHolder(result);
        try {
            Drawable drawable = host.getContext().getResources().getDrawable(Integer.parseInt(icon));
            holder.icon.setImageDrawable(drawable);
        } catch (NumberFormatException e) {
            // The icon is not a resource id, so it is loaded as a remote image
            imageLoader.id(holder.icon);
            imageLoader.image(UrlUtils.rewriteImageUrl(icon, StringDecryptor.decrypt(-6526398766422976086L)), true, true);
        }
        holder.icon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        holder.icon.setAlpha(0.5f);
        holder.icon.setBackground(null);
        holder.title.setText(title);
        holder.title.setTextColor(Color.WHITE);
        result.setTag(area);
        menuView.addGroupView(result, area);
        result.setOnClickListener(this.clickHandler.getItemClickListener());
    }

    /**
     * Like addCircleAreaItem, but always loads the icon remotely and keeps its full opacity and
     * background.
     */
    public void addCircleItem(String icon, String title, Object tag) {
        View result = host.getContext().getLayoutInflater().inflate(R.layout.option_menu_circle, null);
        ViewHolder holder = new ViewHolder(result);
        imageLoader.id(holder.icon);
        imageLoader.image(UrlUtils.rewriteImageUrl(icon, StringDecryptor.decrypt(-6526398792192779862L)), true, true);
        holder.title.setText(title);
        holder.title.setTextColor(Color.WHITE);
        result.setTag(tag);
        menuView.addGroupView(result, tag);
        result.setOnClickListener(this.clickHandler.getItemClickListener());
    }

    /**
     * isScrollable 0 adds the entry as a unique item. Any other value adds it as a group view
     * keyed by the view itself rather than by the tag.
     */
    public void addScrollableCircleItem(String icon, String title, Object tag, int isScrollable) {
        View result = host.getContext().getLayoutInflater().inflate(R.layout.option_menu_circle, null);
        ViewHolder holder = new ViewHolder(result);
        imageLoader.id(holder.icon);
        imageLoader.image(UrlUtils.rewriteImageUrl(icon, StringDecryptor.decrypt(-6526398817962583638L)), true, true);
        holder.title.setText(title);
        holder.title.setTextColor(Color.WHITE);
        result.setTag(tag);

        if (isScrollable == 0) {
            this.menuView.addUniqueItem(result);
        } else {
            this.menuView.addGroupView(result, result);
        }


        result.setOnClickListener(this.clickHandler.getItemClickListener());
    }

    /**
     * For a user whose state is 1, the given icon and title are ignored and an add-user drawable
     * with a localized title is shown instead. Other states load the icon remotely and show the
     * given title.
     */
    public View createUserItem(String icon, String title, Object tag) {
        View result = host.getContext().getLayoutInflater().inflate(R.layout.option_menu_circle, null);
        ViewHolder holder = new ViewHolder(result);

        if (user.getState() == 1) {
            holder.icon.setImageDrawable(host.getContext().getResources().getDrawable(R.drawable.menucell_icon_add_user));
            holder.icon.setBackground(null);
            holder.icon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            holder.title.setText(LanguageManager.getString(StringDecryptor.decrypt(-6526398843732387414L)));
        } else {
            imageLoader.id(holder.icon);
            imageLoader.image(UrlUtils.rewriteImageUrl(icon, StringDecryptor.decrypt(-6526398903861929558L)), true, true);
            holder.title.setText(title);
        }

        holder.title.setTextColor(Color.WHITE);
        result.setTag(tag);
        menuView.addUniqueItem(result);
        result.setOnClickListener(this.clickHandler.getItemClickListener());

        return result;
    }

    /**
     * Same steps as createTappableItem: a white-tinted resource icon, added through addUniqueItem.
     */
    public View createPlainItem(int icon, String title, Object tag) {
        View result = host.getContext().getLayoutInflater().inflate(R.layout.option_menu, null);
        ViewHolder holder = new ViewHolder(result);
        Drawable drawable = host.getContext().getResources().getDrawable(icon);
        holder.icon.setImageDrawable(drawable);
        holder.title.setText(title);
        holder.title.setTextColor(Color.WHITE);
        holder.icon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        result.setTag(tag);
        menuView.addUniqueItem(result);
        result.setOnClickListener(this.clickHandler.getItemClickListener());

        return result;
    }

    /**
     * Appends a one-pixel-high, full-width white line at 30% opacity.
     */
    public void addDivider() {
        View divider = new View(host.getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        divider.setLayoutParams(params);
        divider.setBackgroundColor(Color.WHITE);
        divider.setAlpha(0.3f);
        this.menuView.appendItemView(divider);
    }

    /**
     * The call order sets both the order of entries and the selection. addHomeItem must run before
     * resolveSelectedArea so that the home area is the default a matching selectedAreaId can
     * replace. The NavigationMenu adds its items last. Returns null only when there is no home
     * entry and no area.
     */
    public CompanyArea refreshMenu(ArrayList<CompanyArea> areas, String selectedAreaId) {
        this.menuView.getMenu().clear();
        CompanyArea defaultArea = addHomeItem();
        defaultArea = resolveSelectedArea(areas, selectedAreaId, defaultArea);
        addConversationItems();
        addOptionalItem();
        addEventItem();
        addSurveysItem();
        this.clickHandler.buildMenu(this);
        this.clickHandler.addExtraItems(this);

        return defaultArea;
    }

    /**
     * Picks the same default as refreshMenu without building views or looking at a selected id: a
     * new home area when the user has several areas, otherwise the company's first area, otherwise
     * null.
     */
    public CompanyArea getDefaultArea() {
        return user.hasMultipleAreas() ? WorkerUtils.createHomeArea(user.getCompany().getHomeIcon()) :
                user.getCompany().getAreas().size() > 0 ? user.getCompany().getAreas().get(0) : null;

    }

    /**
     * Looks up the badge by the id stored in addConversationItems and does nothing when the menu
     * does not contain it. A count of 0 hides it, and 1 to 99 fit a 30x30 dp square. Above 99, for
     * example 150, the width wraps the three digits while the height stays 30 dp. Negative counts
     * are shown like small ones.
     */
    public void updateBadgeCount(int count) {
        TextView badgeText = (TextView)menuView.findViewById(badgeId);

        if (badgeText != null) {
            if (count == 0) {
                badgeText.setVisibility(View.GONE);
            } else {
                badgeText.setVisibility(View.VISIBLE);
                badgeText.setText(String.valueOf(count));

                if (count > 99) {

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            AppUtils.dpToPx(30));
                    badgeText.setLayoutParams(params);
                } else {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AppUtils.dpToPx(30),
                            AppUtils.dpToPx(30));
                    badgeText.setLayoutParams(params);
                }
            }

            // The text size is 12 in scaled pixel units and is reapplied whenever the badge is
            // found, even when it is hidden.
            badgeText.setTextSize(12f);
        }
    }

    /**
     * Replaces the session used by later calls; entries already built stay as they are until
     * refreshMenu runs again.
     */
    public void setUser(UserSession user) {
        this.user = user;
    }

    /**
     * Non-static holder whose icon and title fields ButterKnife fills from the inflated entry
     * layout.
     */
    public class ViewHolder {
        @BindView(R.id.icon) public ImageView icon;
        @BindView(R.id.title) public TextViewCF title;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
