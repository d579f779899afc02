/*
 * Maps search result group titles to the ItemHandler that binds and opens their rows, with the
 * handlers built once for each activity.
 */
package com.valtevel.woworker.ui.search.handlers;

import android.app.Activity;

import com.valtevel.woworker.utils.LanguageManager;

import java.util.HashMap;

public class ItemHandlerRegistry {
    private final HashMap<String, ItemHandler> handlers;

    public ItemHandlerRegistry(Activity activity) {
        handlers = new HashMap<>();

        // Most keys are localized texts from LanguageManager, so they only match group names in
        // the same language. If two lookups give the same text, the later put replaces the earlier
        // handler.
        handlers.put(LanguageManager.getString(g.b.a.a_2.a(-6526515121381992022L)), new DocumentItemHandler(activity));
        handlers.put(LanguageManager.getString(g.b.a.a_2.a(-6526515164331664982L)), new CoworkerItemHandler(activity));
        // Three titles share the UserPostItemHandler class and three share CoworkerItemHandler,
        // each with its own instance.
        handlers.put(LanguageManager.getString(g.b.a.a_2.a(-6526515198691403350L)), new UserPostItemHandler(activity));
        handlers.put(LanguageManager.getString(g.b.a.a_2.a(-6526515254525978198L)), new UserPostItemHandler(activity));
        handlers.put(LanguageManager.getString(g.b.a.a_2.a(-6526515280295781974L)), new UserPostItemHandler(activity));
        handlers.put(LanguageManager.getString(g.b.a.a_2.a(-6526515331835389526L)), new PostItemHandler(activity));
        handlers.put(LanguageManager.getString(g.b.a.a_2.a(-6526515357605193302L)), new SurveyItemHandler(activity));
        handlers.put(LanguageManager.getString(g.b.a.a_2.a(-6526515391964931670L)), new StoryItemHandler(activity));
        handlers.put(LanguageManager.getString(g.b.a.a_2.a(-6526515422029702742L)), new CoworkerItemHandler(activity));
        handlers.put(LanguageManager.getString(g.b.a.a_2.a(-6526515452094473814L)), new CoworkerItemHandler(activity));
        // This key is used as it is, without a LanguageManager lookup.
        handlers.put(g.b.a.a_2.a(-6526515503634081366L), new HashtagItemHandler(activity));
        handlers.put(LanguageManager.getString(g.b.a.a_2.a(-6526515537993819734L)), new CompanyAreaItemHandler(activity));
    }

    public ItemHandler getHandler(String groupName) {
        // A group name with no registered handler gives null.
        return handlers.get(groupName);
    }
}
