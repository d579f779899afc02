/*
 * Maps the numeric content types of a wall category to factories that build the matching fragment.
 * The constructor taking a category and company area fills the map. createContentFor then looks up
 * a type and asks its factory for a fragment, passing on the category listener.
 */
package com.valtevel.woworker.flavor.base.wall.content;

import android.util.SparseArray;

import com.valtevel.woworker.BaseFragment;
import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.ui.wall.content.CategoryListener;
import com.valtevel.woworker.ui.wall.factories.ChatFragmentFactory;
import com.valtevel.woworker.ui.wall.factories.CoworkersFragmentFactory;
import com.valtevel.woworker.ui.wall.factories.CounterFragmentFactory;
import com.valtevel.woworker.ui.wall.factories.DocumentaryAreaFragmentFactory;
import com.valtevel.woworker.ui.wall.factories.EventsFragmentFactory;
import com.valtevel.woworker.ui.wall.factories.ExternalContentFragmentFactory;
import com.valtevel.woworker.ui.wall.factories.FragmentFactory;
import com.valtevel.woworker.ui.wall.factories.GroupCategoryFragmentFactory;
import com.valtevel.woworker.ui.wall.factories.GroupOrWallFragmentFactory;
import com.valtevel.woworker.ui.wall.factories.MySurveysFragmentFactory;
import com.valtevel.woworker.ui.wall.factories.PersonalGroupsFragmentFactory;
import com.valtevel.woworker.ui.wall.factories.SettingsGroupFragmentFactory;
import com.valtevel.woworker.ui.wall.factories.WallListFragmentFactory;

import java.util.ArrayList;
import java.util.Arrays;

public class WallContentRegistry {
	/**
	 * Keyed by content type, and several keys can share one factory instance.
	 */
	protected SparseArray<FragmentFactory> fragmentsByType = new SparseArray<>();
	
	/**
	 * Leaves the map empty, so createContentFor throws for every type on a registry built this
	 * way.
	 */
	public WallContentRegistry() {
	}
	
	/**
	 * Returns a new modifiable list on each call, holding types 1 to 16 with 14 placed before 13.
	 * The registered negative types are not included.
	 */
	public ArrayList<Integer> getTypeIds() {
		return new ArrayList<>(Arrays.asList(1,
				2,
				3,
				4,
				5,
				6,
				7,
				8,
				9,
				10,
				11,
				12,
				14,
				13,
				15,
				16));
	}
	
	/**
	 * SparseArray.get returns null for a type with no factory, so an unknown type throws
	 * NullPointerException here instead of yielding null.
	 */
	public BaseFragment createContentFor(int type, CategoryListener categoryListener) {
		return fragmentsByType.get(type).create(categoryListener);
	}
	
	public WallContentRegistry(Category category, CompanyArea companyArea) {
		// This one factory instance serves types 13, 3 to 7 and -2, so any state it keeps is
		// shared among them. Types 2 and 12, 1 and 14, and 5 and 8 each get separate instances of
		// one class.
		WallListFragmentFactory wallFragments =
				new WallListFragmentFactory(companyArea, category);
		fragmentsByType.put(11, new CoworkersFragmentFactory(companyArea,
				category));
		fragmentsByType.put(2,
				new DocumentaryAreaFragmentFactory(companyArea, category));
		fragmentsByType.put(12,
				new DocumentaryAreaFragmentFactory(companyArea, category));
		fragmentsByType.put(1,
				new GroupOrWallFragmentFactory(companyArea, category));
		fragmentsByType.put(14,
				new GroupOrWallFragmentFactory(companyArea, category));
		fragmentsByType.put(13, wallFragments);
		fragmentsByType.put(3, wallFragments);
		fragmentsByType.put(4, wallFragments);
		fragmentsByType.put(5, wallFragments);
		fragmentsByType.put(6, wallFragments);
		fragmentsByType.put(7, wallFragments);
		fragmentsByType.put(8, new ChatFragmentFactory(companyArea, category));
		fragmentsByType.put(9, new CounterFragmentFactory(companyArea,
				category));
		fragmentsByType.put(10,
				new EventsFragmentFactory(companyArea, category));
		fragmentsByType.put(15,
				new ExternalContentFragmentFactory(companyArea, category));
		fragmentsByType.put(16,
				new GroupCategoryFragmentFactory(companyArea, category));
		fragmentsByType.put(-9, new EventsFragmentFactory(companyArea, category));
		fragmentsByType.put(-2, wallFragments);
		fragmentsByType.put(-5, new PersonalGroupsFragmentFactory(companyArea, category));
		fragmentsByType.put(-8, new PersonalGroupsFragmentFactory(companyArea, category));
		fragmentsByType.put(-6, new SettingsGroupFragmentFactory(companyArea, category));
		fragmentsByType.put(-10, new MySurveysFragmentFactory(companyArea, category));
	}
}
