package com.valtevel.woworker.customviews.wall.filter;

import com.valtevel.woworker.beans.Category;

/**
 * Avisos del filtro de categorias del muro (FilterView).
 */
public interface FilterListener {

    /**
     * Se ha elegido una categoria del filtro.
     */
    void onCategorySelected(Category category);

    /**
     * @param visible false mientras el menu del filtro esta abierto, true cuando se cierra
     */
    void onMenuStateChanged(boolean visible);
}
