/*
 * Builds a floating filter button that opens a reveal menu of options and shows the chosen one as
 * a label next to the icon. The constructor inflates the layout, binds the views and builds the
 * menu from the options list. Picking a menu entry, or calling setInitialOption, goes through
 * selectOption. selectOption dispatches on the option's runtime type to an update method, which
 * first reports the choice to FilterCallback and then restyles the icon and label. Menu open and
 * close events are passed back as label visibility and an overlay flag.
 */
package com.valtevel.woworker.customviews.button_filter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hlab.fabrevealmenu.listeners.OnFABMenuSelectedListener;
import com.hlab.fabrevealmenu.model.FABMenuItem;

import com.clubdecampo.k7.R;
import com.hlab.fabrevealmenu.view.FABRevealMenu;
import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.ProductCatalogCategory;
import com.valtevel.woworker.utils.LanguageManager;

import obfuscation.strings.decoder.StringDecryptor;

import java.util.ArrayList;

/**
 * Options may be Category, String, CompanyArea or ProductCatalogCategory objects mixed in one
 * list. Any other type gets no menu entry and is ignored when selected.
 */
public class ButtonFilter extends LinearLayout {

    private AppViewHolder viewHolder;
    /**
     * The menu entries are built from this list once, in setupMenu. Selection later reads the list
     * again by position, so its order must stay in step with the entries.
     */
    private ArrayList<Object> menuItems;
    private FilterCallback callback;
    /**
     * Used for the icon tint and the background of the empty state, and for the label background
     * and the icon background once something is selected.
     */
    private int accentColor;

    public ButtonFilter(Context context, ArrayList<Object> menuItems, FilterCallback callback, int colorArrow) {
        super(context);
        this.menuItems = menuItems;
        this.callback = callback;
        this.accentColor = colorArrow;
        initViews();
    }

    /**
     * Returns false when the back press was used to close an open menu. Returns true when the
     * caller should handle it, including when no menu view is bound.
     */
    public Boolean handleBackPressed() {
        if (viewHolder.fabMenuFilter!=null) {
            if (viewHolder.fabMenuFilter.isShowing()) {
                viewHolder.fabMenuFilter.closeMenu();
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * Starts in the empty state: the "none" icon tinted with the accent on a white circle, with
     * the label text hidden. setupMenu runs last because it needs the bound views.
     */
    private void initViews() {

        LayoutInflater layoutInflater = (LayoutInflater) getContext()
                .getSystemService(StringDecryptor.decrypt(-6526447647445771862L));

        final View view = layoutInflater.inflate(R.layout.filter_view, this);
        viewHolder = new AppViewHolder(view);
        viewHolder.iconFilter.setImageDrawable(getResources().getDrawable(R.drawable.wow_filter_icon_none));
        viewHolder.iconFilter.setColorFilter(accentColor , android.graphics.PorterDuff.Mode.SRC_ATOP);
        viewHolder.layoutTextFabFilter.getBackground().setColorFilter(accentColor, android.graphics.PorterDuff.Mode.SRC_ATOP);
        viewHolder.backgroundIconFilter.getBackground().setColorFilter(Color.WHITE, android.graphics.PorterDuff.Mode.SRC_ATOP);
        viewHolder.textFabFilter.setVisibility(GONE);

        // Tapping the label area forwards the tap to the icon background, which is the anchor the
        // menu is bound to.
        viewHolder.layoutTextFabFilter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                viewHolder.backgroundIconFilter.performClick();
            }
        });

       setupMenu();
    }

    /**
     * Entry ids are the option's index in elements, so a mixed list such as [Category, String]
     * gives the ids -1 (header), 0 and 1. Unsupported types add nothing, but they still use up an
     * index.
     */
    private ArrayList<FABMenuItem> buildMenuItems(String title, ArrayList<Object> elements) {
        ArrayList<FABMenuItem> fabMenuItems = new ArrayList<>();
        // The header entry carries the title and the accent colour. Option entries pass 0 for both
        // colour fields.
        fabMenuItems.add(new FABMenuItem(-1, title, 0, accentColor));
        for (int i = 0 ; i < elements.size() ; i++) {
            Object element = elements.get(i);
            if (element instanceof Category) {
                Category category = (Category) element;
                FABMenuItem fabMenuItem = new FABMenuItem(i, category.getName(), 0, 0);
                fabMenuItems.add(fabMenuItem);
            } else if (element instanceof String) {
                String text = (String) element;
                FABMenuItem fabMenuItem = new FABMenuItem(i, text, 0, 0);
                fabMenuItems.add(fabMenuItem);
            } else if (element instanceof CompanyArea) {
                CompanyArea companyArea = (CompanyArea) element;
                FABMenuItem fabMenuItem = new FABMenuItem(i, companyArea.getName(), 0, 0);
                fabMenuItems.add(fabMenuItem);
            } else if (element instanceof ProductCatalogCategory) {
                ProductCatalogCategory productCatalogCategory = (ProductCatalogCategory) element;
                FABMenuItem fabMenuItem = new FABMenuItem(i, productCatalogCategory.getName(), 0, 0);
                fabMenuItems.add(fabMenuItem);
            }
        }

        return fabMenuItems;
    }


    /**
     * A Category with type 3 returns the button to the same empty look that initViews sets. Any
     * other type shows the category name with a white icon on an accent background.
     */
    private void updateForCategory(Category category) {
        callback.onSelectionChanged(category);
        if(category.getType() == 3){
            viewHolder.iconFilter.setImageDrawable(getResources().getDrawable(R.drawable.wow_filter_icon_none));
            viewHolder.iconFilter.setColorFilter(accentColor, android.graphics.PorterDuff.Mode.SRC_ATOP);
            viewHolder.backgroundIconFilter.getBackground().setColorFilter(Color.WHITE, android.graphics.PorterDuff.Mode.SRC_ATOP);
            viewHolder.textFabFilter.setVisibility(GONE);
            viewHolder.textFabFilter.setText(StringDecryptor.decrypt(-6526447754819954262L));
        }else{
            viewHolder.iconFilter.setImageDrawable(getResources().getDrawable(R.drawable.wow_filter_icon_selected));
            viewHolder.iconFilter.setColorFilter(Color.WHITE, android.graphics.PorterDuff.Mode.SRC_ATOP);
            viewHolder.backgroundIconFilter.getBackground().setColorFilter(accentColor, android.graphics.PorterDuff.Mode.SRC_ATOP);
            viewHolder.textFabFilter.setVisibility(VISIBLE);
            viewHolder.textFabFilter.setText(category.getName());
        }
    }

    private void updateForText(String text) {
        callback.onSelectionChanged(text);
        viewHolder.iconFilter.setImageDrawable(getResources().getDrawable(R.drawable.wow_filter_icon_selected));
        viewHolder.iconFilter.setColorFilter(Color.WHITE, android.graphics.PorterDuff.Mode.SRC_ATOP);
        viewHolder.backgroundIconFilter.getBackground().setColorFilter(accentColor, android.graphics.PorterDuff.Mode.SRC_ATOP);
        viewHolder.textFabFilter.setVisibility(VISIBLE);
        viewHolder.textFabFilter.setText(text);
    }

    /**
     * A name longer than 20 characters is cut to its first 20 characters plus a suffix. A
     * 25-character name shows characters 0 to 19 followed by that suffix, while a name of exactly
     * 20 is shown whole.
     */
    private void updateForArea(CompanyArea companyArea) {
        callback.onSelectionChanged(companyArea);
        viewHolder.iconFilter.setImageDrawable(getResources().getDrawable(R.drawable.wow_filter_icon_selected));
        viewHolder.iconFilter.setColorFilter(Color.WHITE, android.graphics.PorterDuff.Mode.SRC_ATOP);
        viewHolder.backgroundIconFilter.getBackground().setColorFilter(accentColor, android.graphics.PorterDuff.Mode.SRC_ATOP);
        viewHolder.textFabFilter.setVisibility(VISIBLE);
        if (companyArea.getName().length() > 20) {
            viewHolder.textFabFilter.setText(companyArea.getName().substring(0,20) + StringDecryptor.decrypt(-6526447759114921558L));
        } else {
            viewHolder.textFabFilter.setText(companyArea.getName());
        }
    }

    /**
     * An id of -1 works like the Category type-3 case and resets to the empty look. Any other id
     * shows the name, shortened past 20 characters as in updateForArea.
     */
    private void updateForProductCategory(ProductCatalogCategory productCatalogCategory) {
        callback.onSelectionChanged(productCatalogCategory);
        if(productCatalogCategory.getId() == -1){
            viewHolder.iconFilter.setImageDrawable(getResources().getDrawable(R.drawable.wow_filter_icon_none));
            viewHolder.iconFilter.setColorFilter(accentColor, android.graphics.PorterDuff.Mode.SRC_ATOP);
            viewHolder.backgroundIconFilter.getBackground().setColorFilter(Color.WHITE, android.graphics.PorterDuff.Mode.SRC_ATOP);
            viewHolder.textFabFilter.setVisibility(GONE);
            viewHolder.textFabFilter.setText(StringDecryptor.decrypt(-6526447776294790742L));
        }else{
            viewHolder.iconFilter.setImageDrawable(getResources().getDrawable(R.drawable.wow_filter_icon_selected));
            viewHolder.iconFilter.setColorFilter(Color.WHITE, android.graphics.PorterDuff.Mode.SRC_ATOP);
            viewHolder.backgroundIconFilter.getBackground().setColorFilter(accentColor, android.graphics.PorterDuff.Mode.SRC_ATOP);
            viewHolder.textFabFilter.setVisibility(VISIBLE);
            if (productCatalogCategory.getName().length() > 20) {
                viewHolder.textFabFilter.setText(productCatalogCategory.getName().substring(0,20) + StringDecryptor.decrypt(-6526447780589758038L));
            } else {
                viewHolder.textFabFilter.setText(productCatalogCategory.getName());
            }
        }
    }

    /**
     * Unlike a menu pick, this also forces the label container visible first. It still calls
     * onSelectionChanged, so the callback fires for the initial value too.
     */
    public void setInitialOption(Object option) {
        viewHolder.layoutTextFabFilter.setVisibility(VISIBLE);
        selectOption(option);
    }

    /**
     * The label text view itself is not toggled; only its container and the three other views are.
     */
    public void setFilterEnabled(boolean enable){
        viewHolder.backgroundIconFilter.setEnabled(enable);
        viewHolder.iconFilter.setEnabled(enable);
        viewHolder.fabMenuFilter.setEnabled(enable);
        viewHolder.layoutTextFabFilter.setEnabled(enable);
    }

    /**
     * The header title comes from LanguageManager. Anchoring to backgroundIconFilter makes the
     * icon the button that opens the menu.
     */
    private void setupMenu() {
        String label = LanguageManager.getString(StringDecryptor.decrypt(-6526447716165248598L));
        viewHolder.fabMenuFilter.setMenuItems(buildMenuItems(label, menuItems));
        viewHolder.fabMenuFilter.bindAnchorView(viewHolder.backgroundIconFilter);
        viewHolder.fabMenuFilter.setOnFABMenuSelectedListener(new OnFABMenuSelectedListener() {
            @Override
            public void onMenuClosed(int visibility) {
                // The library's visibility value is applied straight to the label container. The
                // callback gets true whenever that value is INVISIBLE or GONE, and false only for
                // VISIBLE.
                viewHolder.layoutTextFabFilter.setVisibility(visibility);
                
                if(visibility != VISIBLE){
                    callback.onOverlayVisibilityChanged(true);
                }else{
                    callback.onOverlayVisibilityChanged(false);
                }
            }

            @Override
            public void onMenuItemSelected(View view, int position) {
                // the menu starts with the header item, so options are shifted by one
                Object option = menuItems.get(position - 1);
                selectOption(option);
            }
        });
        viewHolder.fabMenuFilter.setMenuDirection(com.hlab.fabrevealmenu.enums.Direction.UP);
        viewHolder.fabMenuFilter.setTitleVisible(true);
        viewHolder.fabMenuFilter.setShowOverlay(true);
        viewHolder.fabMenuFilter.setOverlayBackground(R.color.colorWhite);
        viewHolder.fabMenuFilter.setMenuBackground(R.color.colorBlack);

    }

    /**
     * Dispatch order only matters if an object matched more than one type. A null or unsupported
     * option falls through with no callback and no change to the UI.
     */
    private void selectOption(Object option) {

        if (option instanceof  Category) {
            updateForCategory((Category) option);
        } else if (option instanceof String) {
            updateForText((String) option);
        } else if (option instanceof CompanyArea) {
            updateForArea((CompanyArea) option);
        } else if (option instanceof ProductCatalogCategory) {
            updateForProductCategory((ProductCatalogCategory) option);
        }
    }

    /**
     * Fields are filled by ButterKnife from the inflated layout, so each id must exist in
     * filter_view for binding to succeed.
     */
    public class AppViewHolder {

        @BindView(R.id.fabMenuFilter)
        FABRevealMenu fabMenuFilter;

        @BindView(R.id.layout_text_fab)
        LinearLayout layoutTextFabFilter;

        @BindView(butterknife.R.id.text)
        TextView textFabFilter;

        @BindView(R.id.background_icon)
        RelativeLayout backgroundIconFilter;

        @BindView(butterknife.R.id.icon)
        ImageView iconFilter;


        public AppViewHolder(View view) { ButterKnife.bind(this, view); }
    }
}
