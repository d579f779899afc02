/*
 * Builds the share screen's list of destinations, and the categories under a chosen area, reading
 * the signed-in user from the local store on each call. getDestinations checks the user's config
 * flags and adds sections in a fixed order: an optional wall title with its single pseudo-area,
 * then company areas, then personal groups, then individual chats. Section titles are plain
 * Destination entries built from a string, and area entries follow them. addSection takes back a
 * title when no area passes its test. Personal groups and chats come from cached raw text in the
 * store, parsed on demand, and a missing or unparsable cache leaves that section out.
 */
package com.valtevel.woworker.ui.share;

import android.content.Context;

import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.Destination;
import com.valtevel.woworker.model.CompanyAreaGroups;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.cache.DatabaseHelper;
import com.valtevel.woworker.cache.TextBuilder;
import com.valtevel.woworker.ui.personal_groups.CompanyAreaFilters;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.ResponseParser;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

import obfuscation.strings.runtime.StringDecryptor;

public class ShareDestinationLoader implements DestinationProvider {

    private final Context context;
    /**
     * Store handle from DatabaseHelper.getInstance; it serves both the session read by getUserData
     * and the raw group and chat payloads.
     */
    private final DatabaseHelper store;

    public ShareDestinationLoader(Context context){
        this.context = context;
        this.store = DatabaseHelper.getInstance(context);
    }

    /**
     * Appends one synthetic entry for the user's own wall: an area with id "-2" and type 5, paired
     * with a category of the same id and type, both showing the user's image. SharePresenter
     * checks the id "-2" and treats a click on this entry as a final choice instead of opening a
     * category level.
     */
    private void addAllOption(UserSession sessionUser, ArrayList<Destination> output){
        CompanyArea allOption = new CompanyArea();
        allOption.setId(String.valueOf(-2));
        allOption.setName(LanguageManager.getString(StringDecryptor.decrypt(-6526604705809851990L)));
        allOption.setIcon(sessionUser.getImage());
        allOption.setInteractiveEnabled(1);
        allOption.setInteractiveReaction(1);
        allOption.setType(String.valueOf(5));

        Category category = new Category();
        category.setName(LanguageManager.getString(StringDecryptor.decrypt(-6526604753054492246L)));
        category.setImage(sessionUser.getImage());
        category.setId(String.valueOf(-2));
        category.setType(5);
        category.setInteractiveEnabled(1);
        category.setCreateEnabled(1);
        category.setHelpMsg(LanguageManager.getString(StringDecryptor.decrypt(-6526604800299132502L)));

        Destination wallItem = new Destination();
        wallItem.setCompanyArea(allOption);
        wallItem.setCategory(category);
        output.add(wallItem);
    }

    /**
     * The title goes in whenever the chat cache parses, however many areas filterIndividual keeps,
     * and each kept area becomes its own entry. It is added for every filter mode, since it never
     * consults one.
     */
    private void addChatSection(UserSession sessionUser, ArrayList<Destination> output){
        CompanyAreaGroups chatHolder = loadChatCompanyData(sessionUser);
        if(chatHolder == null) return;

        Destination title = new Destination(LanguageManager.getString(StringDecryptor.decrypt(-6526604645680309846L)));
        ArrayList<CompanyArea> chatItems = CompanyAreaFilters.filterIndividual(chatHolder.getGroups());

        output.add(title);
        for(CompanyArea chatItem : chatItems){
            Destination item = new Destination(chatItem);
            output.add(item);
        }
    }

    /**
     * Company areas come straight from the session's company, so this section is always tried;
     * addSection decides whether its title stays.
     */
    private void addAreaSection(UserSession sessionUser, int filterMode, ArrayList<Destination> output) {
        String title = LanguageManager.getString(StringDecryptor.decrypt(
                -6526604534011160150L
        ));
        addSection(filterMode, title, sessionUser.getCompany().getAreas(), output);
    }

    private void addPersonalGroupSection(UserSession sessionUser, int filterMode, ArrayList<Destination> output) {
        String title = LanguageManager.getString(StringDecryptor.decrypt(
                -6526604564075931222L
        ));

        // The label is looked up before the cache is read, so it is fetched even on this early
        // return.
        CompanyAreaGroups groupHolder = loadPersonalGroupData(sessionUser);
        if(groupHolder == null) return;

        // Only what filterGroups keeps goes through the same filterMode rules as company areas.
        ArrayList<CompanyArea> groups = CompanyAreaFilters.filterGroups(groupHolder.getGroups());
        addSection(filterMode, title, groups, output);
    }

    /**
     * Reads the cached chat payload under a key built from the user id by TextBuilder.prefixNote
     * and parses it as an area list. It returns null both when nothing is stored and when parsing
     * throws HappyException, which is only printed, so callers cannot tell the two apart.
     */
    private CompanyAreaGroups loadChatCompanyData(UserSession sessionUser){
        String rawData = this.store.queryValue(TextBuilder.prefixNote(sessionUser.getId()));
        if(rawData != null){
            try {
                return ResponseParser.parseAreaList(rawData);
            } catch (HappyException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Same pattern as loadChatCompanyData, but keyed with prefixQuery and parsed with
     * parseAreaHolder.
     */
    private CompanyAreaGroups loadPersonalGroupData(UserSession sessionUser){
        String rawData = this.store.queryValue(TextBuilder.prefixQuery(sessionUser.getId()));
        if(rawData != null){
            try {
                return ResponseParser.parseAreaHolder(rawData);
            } catch (HappyException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    // filterMode: 0 = posts and chats, 1 = posts only, 2 = chats only
    private void addSection(int filterMode, String title, ArrayList<CompanyArea> areaItems, ArrayList<Destination> output){
        // The title is appended first and matching areas after it; hasContent records whether at
        // least one area passed. Example: mode 1 with two areas, neither having a creatable type-5
        // category, leaves only the title, which the final check removes.
        boolean hasContent = false;

        switch (filterMode) {
            case 1:
                output.add(new Destination(title));
                for (CompanyArea area : areaItems) {
                    // Mode 1 needs an interactive area with at least one creatable category of
                    // type 5.
                    if(area.isInteractiveEnabled() && area.getCreateCategoriesByType(5, true).size() > 0){
                        Destination item = new Destination(area);
                        output.add(item);
                        hasContent = true;
                    }
                }
                break;

            case 2:
                output.add(new Destination(title));
                for (CompanyArea area : areaItems) {
                    // Mode 2 needs an interactive area that reports a chat.
                    if(area.isInteractiveEnabled() && area.hasChat()){
                        Destination item = new Destination(area);
                        output.add(item);
                        hasContent = true;
                    }
                }
                break;

            case 0:
                output.add(new Destination(title));
                for (CompanyArea area : areaItems) {
                    // Mode 0 accepts an interactive area that meets either of the two other tests.
                    if(area.isInteractiveEnabled() && (area.getCreateCategoriesByType(5, true).size() > 0 || area.hasChat())) {
                        Destination item = new Destination(area);
                        output.add(item);
                        hasContent = true;
                    }
                }
                break;
        }


        // The last element is this section's title, because no area was appended after it.
        if(!hasContent) output.remove(output.size() - 1);
    }


    @Override
    public ArrayList<Destination> getSubDestinations(int filterType, Destination currentDestination) {
        // Gathers the area's creatable categories: type 5 for mode 1, type 8 for mode 2, and both
        // for mode 0 with type 5 first. Any other value yields an empty list.
        ArrayList<Category> categoryList = new ArrayList<>();
        switch (filterType){
            case 1:
                categoryList.addAll(currentDestination.getCompanyArea().getCreateCategoriesByType(5, true));
                break;

            case 2:
                categoryList.addAll(currentDestination.getCompanyArea().getCreateCategoriesByType(8, true));
                break;

            case 0:
                categoryList.addAll(currentDestination.getCompanyArea().getCreateCategoriesByType(5, true));
                categoryList.addAll(currentDestination.getCompanyArea().getCreateCategoriesByType(8, true));
                break;
        }

        ArrayList<Destination> destinationItems = new ArrayList<>();
        for(Category chatCategory : categoryList){
            Destination subDestination = new Destination(chatCategory);
            // Each category entry carries its parent area, so the area can still be reached once a
            // category is picked.
            subDestination.setCompanyArea(currentDestination.getCompanyArea());
            destinationItems.add(subDestination);
        }
        return destinationItems;
    }


    @Override
    public ArrayList<Destination> getDestinations(int filterType) {
        // The session is loaded again on each call. Nothing is appended unless interactive
        // features are enabled, and the presenter shows an empty result as its empty state.
        UserSession sessionUser = this.getUserData();
        ArrayList<Destination> destinationItems = new ArrayList<>();
        if(sessionUser.getConfig().isInteractiveEnabled()) {

            // The wall section is offered for every filter except 2, the chats-only mode.
            boolean isWall = filterType != 2;
            if(sessionUser.getConfig().isProfileEnabled() && sessionUser.getConfig().isPersonalWallEnabled() && isWall) {
                Destination wallSectionTitle = new Destination(LanguageManager.getString(StringDecryptor.decrypt(
                        -6526604486766519894L
                )));
                destinationItems.add(wallSectionTitle);
                addAllOption(sessionUser, destinationItems); // Wall option needs the User image
            }

            addAreaSection(sessionUser, filterType, destinationItems);

            // Personal groups are added only when enabled, after the company areas.
            if(sessionUser.getConfig().isPersonalGroupEnabled()) {
                addPersonalGroupSection(sessionUser, filterType, destinationItems);
            }

            // The chat section does not take filterType, so it appears whenever chat is enabled.
            if(sessionUser.getConfig().isChatEnabled()){
                addChatSection(sessionUser, destinationItems);
            }
        }

        return destinationItems;
    }

    @Override
    public UserSession getUserData() {
        // Nothing is cached here; SharePresenter treats a null result as no signed-in user.
        return UserSession.loadUser(this.store, this.context);
    }
}
