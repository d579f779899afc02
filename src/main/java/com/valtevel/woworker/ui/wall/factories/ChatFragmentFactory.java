/*
 * Builds a ChatFragment for a company area, passing the area and its isIndividual flag, then
 * attaches the presenter; the category argument is not kept.
 */
package com.valtevel.woworker.ui.wall.factories;

import com.valtevel.woworker.BaseFragment;
import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.ui.wall.chat.ChatFragment;
import com.valtevel.woworker.ui.wall.content.CategoryListener;

public class ChatFragmentFactory implements FragmentFactory {

    private final CompanyArea area;

    public ChatFragmentFactory(CompanyArea area, Category category) {
        this.area = area;
    }

    @Override
    public BaseFragment create(CategoryListener presenter) {
        ChatFragment fragment = new ChatFragment();
        // newInstance is called on a fresh instance, and its return value replaces it, so the
        // presenter goes to the returned fragment.
        fragment = fragment.newInstance(area, area.isIndividual());
        fragment.setPresenter(presenter);
        return fragment;
    }

}
