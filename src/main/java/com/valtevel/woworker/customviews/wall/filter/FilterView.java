package com.valtevel.woworker.customviews.wall.filter;

import android.content.Context;

import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.customviews.button_filter.ButtonFilter;
import com.valtevel.woworker.customviews.button_filter.FilterCallback;
import com.valtevel.woworker.utils.WorkerUtils;

import java.util.ArrayList;

/**
 * Filtro de categorias del muro: el boton de filtro (ButtonFilter) con las categorias del muro,
 * que avisa al FilterListener de la categoria elegida y de cuando se abre o se cierra su menu.
 */
public class FilterView extends ButtonFilter {

    public FilterView(Context context, ArrayList<Category> categories, FilterListener listener) {
        super(context, new ArrayList<Object>(categories), new FilterCallback() {
            @Override
            public void onSelectionChanged(Object object) {
                if (object instanceof Category) {
                    listener.onCategorySelected((Category) object);
                }
            }

            @Override
            public void onOverlayVisibilityChanged(boolean overlayVisible) {
                listener.onMenuStateChanged(!overlayVisible);
            }
        }, WorkerUtils.primaryColor);
    }
}
