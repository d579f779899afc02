package com.valtevel.woworker.customviews.tabs;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.ActivityCallback;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.Config;
import com.valtevel.woworker.utils.AppUtils;

/**
 * Creates, refreshes or removes the single TabBar inside container according to config.
 */
public class TabsManager {

    private TabBar tabBar;

    public TabsManager(ActivityCallback listener, ViewGroup container, Config config, CompanyArea companyArea) {

        //Recuperamos la lista de tabs actual, si existe, la eliminamos
        tabBar = container.findViewById(59826565); // R.id.tab_bar
        // A reused bar is emptied here so that bindConfig does not duplicate tabs. It keeps the
        // area it was created with.
        if (tabBar != null) {
            tabBar.removeAllViews();
        }

        // An empty tab list removes the bar. A non-empty list whose types all lack icons still
        // binds, leaving at most the main tab.
        if (config.getListTabs().size() > 0) {
            //si la lista actual no existe la creamos
            if (tabBar == null) {
                // Only a newly created bar sets the 50dp bottom margin; a reused bar keeps the
                // margin already applied. contentMain must be a FrameLayout inside a
                // RelativeLayout, or the cast fails.
                tabBar = new TabBar(listener, companyArea);
                container.addView(tabBar);
                //actualizamos margenes del main content
                RelativeLayout.LayoutParams newParams = (RelativeLayout.LayoutParams) ((FrameLayout) container.findViewById(R.id.contentMain)).getLayoutParams();
                //noinspection ResourceType
                newParams.setMargins(0, 0, 0, AppUtils.dpToPx(50));
            }

            //Cargamos los items con la nueva configuración
            tabBar.bindConfig(config);

        } else {
            //Si no hay tabbar eliminamos la actual
            if (tabBar != null) container.removeView(tabBar);
            //reseteamos los margenes del main content
            RelativeLayout.LayoutParams newParams = (RelativeLayout.LayoutParams) ((FrameLayout) container.findViewById(R.id.contentMain)).getLayoutParams();
            //noinspection ResourceType
            newParams.setMargins(0, 0, 0, 0);

        }
    }

    /**
     * Returns 0 when there is no bar, while the bar itself returns -1 when no tab is selected.
     */
    public int getSelectedPosition() {
        if (tabBar != null) return tabBar.getSelectedPosition();
        return 0;
    }

    /**
     * Selects by child index, not by tab type. It does not update TabBar.selectedItem, so the next
     * tap compares against the previous selection.
     */
    public void setSelectedTab(int position) {

        if (tabBar != null) {
            for (int i = 0; i < tabBar.getChildCount(); i++) {
                TabItemView child = (TabItemView) tabBar.getChildAt(i);

                if (position == i) child.select();
                else child.deselect();
            }
        }


    }

    /**
     * Pasamos el objeto y el tipo de tab para seleccionar
     *
     * @param object Puede ser un CompanyArea o un int con un valor de Tab
     * @param custom 1 selecciona el tab 3, 2 el tab 2 y -1 el tab -1 (si están activos); 3 selecciona el tab principal
     */
    public void updateSelection(Object object, int custom) {
        if (tabBar != null)
            tabBar.updateSelection(object, custom);
    }

    public void setTabUnread(boolean isActive) {
        // Unread state for the tab of type 3.
        if (tabBar != null) tabBar.setTabUnread(3, isActive);
    }

    public void setUnreadBadge(int count) {
        if (tabBar != null) {
            // Any count above zero marks tab type 1 as unread; zero or a negative count clears it.
            boolean isActive = count > 0;
            tabBar.setTabUnread(1, isActive);

        }

    }

}
