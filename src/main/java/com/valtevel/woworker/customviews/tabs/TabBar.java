/*
 * Builds the bottom tab strip. It makes one TabItemView for each configured tab type that has a
 * TabItem in the shared cache, plus a leading main tab of type -7. The constructor fills the
 * static iconCache through TabDataLoader, and bindConfig then adds views tagged with their Integer
 * type and wires their clicks. Selection, unread state and position lookups all find children by
 * comparing that tag. A click reports the tab to the ActivityCallback only when it differs from
 * selectedItem.
 */
package com.valtevel.woworker.customviews.tabs;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.ActivityCallback;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.Config;
import com.valtevel.woworker.beans.TabMain;
import com.valtevel.woworker.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class TabBar extends LinearLayout {


    private final ActivityCallback listener;
    /**
     * Must be assigned before init() runs, because init builds the icon cache through this loader.
     */
    private final TabDataLoader tabDataLoader;
    protected TabItem selectedItem;
    private final CompanyArea area;
    /**
     * This cache is static, so the first TabBar builds it and every later TabBar reuses it,
     * whatever CompanyArea it receives. filterTabs, bindConfig and selectTab all read from it.
     */
    private static HashMap<Integer, TabItem> iconCache;
    private Config config;


    public TabBar(ActivityCallback fragmentRemote, final CompanyArea area) {
        super(fragmentRemote.getContext());
        this.listener = fragmentRemote;
        this.area = area;

        tabDataLoader = new TabDataLoader();

        init();
    }

    private void loadIcons() {
        if (iconCache == null) {
            iconCache = tabDataLoader.buildTabs(area, getContext());
        }
    }

    private TabItemView createTabView(ArrayList<TabMain> tabs, TabItem tabItem) {
        TabItemView tabItemView = new TabItemView(getContext(), tabItem);

        tabItemView.setPadding(0, AppUtils.dpToPx(2), 0, AppUtils.dpToPx(2));

        // The weights share the weightSum of 1 set in init. With four entries in tabs, each view
        // gets 0.25 of the width. The count includes the prepended main entry.
        LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f / tabs.size());
        tabItemView.setLayoutParams(params);

        return tabItemView;
    }

    private void init() {
        loadIcons();
        // TabsManager looks the bar up in its container by this same id, so it can clear or remove
        // it.
        setId(59826565); // R.id.tab_bar

        // Makes a 50dp strip pinned to the bottom. These params only take effect when the parent
        // is a RelativeLayout, and TabsManager gives the main content a matching 50dp bottom
        // margin.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(50));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        setLayoutParams(params);
        setWeightSum(1f);
        setOrientation(LinearLayout.HORIZONTAL);
        setBackgroundColor(getResources().getColor(R.color.text_white));
    }

    /**
     * Selects the child whose tag equals type and deselects the rest, then returns whether any
     * child matched. If type has no cached TabItem, every child is deselected, selectedItem stays
     * as it was and false is returned, so callers can fall back to another tab.
     */
    private boolean selectTab(int type) {
        boolean isSelected = false;

        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);

            TabItem item = iconCache.get(type);
            if(item != null) {
                // The tags are the Integer types set in bindConfig.
                int tabType = (Integer) tab.getTag();

                if(tabType == type) {
                    selectedItem = item;
                    ((TabItemView) tab).select();
                    isSelected = true;
                } else {
                    ((TabItemView) tab).deselect();
                }
            } else {
                ((TabItemView) tab).deselect();
            }
        }

        return isSelected;

    }

    /**
     * Drops configured tabs whose type has no TabItem. No view is made for them, and they don't
     * count toward the width weights.
     */
    private ArrayList<TabMain> filterTabs(ArrayList<TabMain> listTabs) {
        ArrayList<TabMain> list = new ArrayList<>();

        for (TabMain tab : listTabs) {
            TabItem item = iconCache.get(tab.getType());

            if(item != null) {
                list.add(tab);
            }
        }

        return list;
    }

    /**
     * Appends views without removing existing ones, so the caller must clear the bar first, as
     * TabsManager does with removeAllViews. It also keeps config for the custom branches of
     * updateSelection.
     */
    public void bindConfig(Config config) {
        this.config = config;
        ArrayList<TabMain> listTabs = filterTabs(config.getListTabs());

        //Añadimos el tab principal
        listTabs.add(0, new TabMain(-7, 1));

        for (final TabMain tabBar : listTabs) {
            // The lookup is needed again because the prepended -7 entry was not filtered and may
            // have no cached item.
            final TabItem item = iconCache.get(tabBar.getType());
            if(item != null) {
                TabItemView view = createTabView(listTabs, item);

                view.setTag(tabBar.getType());

                addView(view);

                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The object passed on is the tab's CompanyArea, or its boxed type when
                        // the tab has no area.
                        Object object = item.getArea();

                        //si el objeto no tiene area cargamos el tipo
                        if (object == null) {
                            object = item.getType();
                        }

                        // Reloads only when nothing is selected yet, when the type changes, or
                        // when the tab has an area that differs from the selected one or whose id
                        // differs from the listener's title text. Tapping the current area-less
                        // tab again does nothing.
                        if (selectedItem == null ||
                                item.getType() != selectedItem.getType() ||
                                (item.getArea() != null && (!item.getArea().equals(selectedItem.getArea()) || !item.getArea().getId().equals(listener.getTitleText())))) {
                            // onLoadStarted runs before the selection changes, and onItemsLoaded
                            // runs after it.
                            listener.onLoadStarted();
                            selectTab((Integer) v.getTag());
                            listener.onItemsLoaded(item.getType(), object, false, false, -1);
                        }
                    }
                });
            }
        }
    }

    /**
     * Si el tab seleccionado es de un objeto seleccionamos el tab correspondiente.
     *
     * @param object Puede ser un CompanyArea o un int con un valor de Tab
     * @param custom 1 selecciona el tab 3, 2 el tab 2 y -1 el tab -1 (si están activos); 3 selecciona el tab principal
     */
    public void updateSelection(Object object, int custom) {
        // Any object that is not a CompanyArea, including an Integer type, skips the area branch.
        CompanyArea area = object instanceof CompanyArea ? (CompanyArea) object : null;

        boolean isSelected = false;

        if (area != null) {
            // An area with id "-5" selects type 0, and one with "-8" selects type 1. Any other
            // area, or a missing tab of the wanted type, falls back to the -7 main tab.
            if (String.valueOf(-5).equals(area.getId())) {
                isSelected = selectTab(0);
            }

            if (String.valueOf(-8).equals(area.getId())) {
                isSelected = selectTab(1);
            }

            if (!isSelected) {
                selectTab(-7);
            }
        }

        // The custom checks run after the area branch and can override it. They are skipped while
        // config is null, that is, before bindConfig. For example, custom 3 always ends on the -7
        // tab, whatever the area chose.
        if (custom == 1 && config != null && config.isActiveTab(3)) {
            selectTab(3);
        }

        if (custom == 2 && config != null && config.isActiveTab(2)) {
            selectTab(2);
        }

        if (custom == -1 && config != null && config.isActiveTab(-1)) {
            selectTab(-1);
        }

        if (custom == 3) {
            selectTab(-7);
        }
    }

    /**
     * Returns the index of the first child whose own selected flag is set, or -1. The loop stops
     * as soon as one is found.
     */
    public int getSelectedPosition() {
        int select = -1;
        for (int i = 0; i < getChildCount() && select == -1; i++) {
            TabItemView child = (TabItemView) getChildAt(i);
            if (child.isSelected()) {
                select = i;
            }
        }

        return select;
    }

    /**
     * Updates every child tagged with type. TabsManager calls this with types 3 and 1.
     */
    public void setTabUnread(int type, boolean isActive) {
        for (int i = 0; i < getChildCount(); i++) {
            TabItemView child = (TabItemView) getChildAt(i);
            int tabType = (int) child.getTag();
            if (tabType == type) {
                child.setUnread(isActive);
            }
        }
    }
}
