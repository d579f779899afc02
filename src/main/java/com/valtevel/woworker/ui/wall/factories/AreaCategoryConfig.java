/*
 * Subclass of WallContentRegistry that adds no behavior: both constructors forward to the parent,
 * and getTypeIds returns the parent's result unchanged.
 */
package com.valtevel.woworker.ui.wall.factories;

import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.flavor.base.wall.content.WallContentRegistry;

import java.util.ArrayList;

public class AreaCategoryConfig extends WallContentRegistry {
    public AreaCategoryConfig() {}

    @Override
    public ArrayList<Integer> getTypeIds() {
        return super.getTypeIds();
    }

    public AreaCategoryConfig(Category category, CompanyArea companyArea) {
        super(category, companyArea);
    }

}
