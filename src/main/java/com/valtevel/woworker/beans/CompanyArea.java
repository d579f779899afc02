/*
 * Holds one company area read by Gson from the JSON keys named in its annotations, with its
 * categories and nested child areas, and answers questions about those categories. Most lookups
 * walk the categories list in order and pick items by their integer type, so list order decides
 * which match wins. groupingCategories builds the filtered list and, as a side effect, sets each
 * category's alone flag through isAlone; getCategoryPosition calls it and so depends on it.
 * isDistinct compares two areas field by field and recurses into child areas. Integer flags from
 * the JSON become booleans through WorkerUtils.isCountOne.
 */
package com.valtevel.woworker.beans;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.valtevel.woworker.utils.WorkerUtils;

import strings.crypto.decoder.StringDecryptor;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The class 'Company area' has the main properties of this item
 */
public class CompanyArea implements Serializable {

    /**
     * Public constant whose value is computed once, when the class loads, by
     * StringDecryptor.decrypt.
     */
    public static final String KEY = StringDecryptor.decrypt(-6526396764968216150L);

    /**
     * String fields start with values from StringDecryptor.decrypt; Gson replaces a default only
     * when its key is present in the JSON.
     */
    @SerializedName("id")
    private String id = StringDecryptor.decrypt(-6526396709133641302L);

    @SerializedName("name")
    private String name = StringDecryptor.decrypt(-6526396713428608598L);

    @SerializedName("icon")
    private String icon = StringDecryptor.decrypt(-6526396717723575894L);

    @SerializedName("header_url")
    private String headerUrl = StringDecryptor.decrypt(-6526396722018543190L);

    @SerializedName("type")
    private String type = StringDecryptor.decrypt(-6526396726313510486L);

    /**
     * Integer flags default to 0 and are read only through the boolean getters below, which pass
     * them to WorkerUtils.isCountOne.
     */
    @SerializedName("interactive_enabled")
    private int interactiveEnabled = 0;

    @SerializedName("interactive_comment")
    private int interactiveComment = 0;

    @SerializedName("interactive_reaction")
    private int interactiveReaction = 0;

    @SerializedName("priority")
    private int priority = 0;

    @SerializedName("personal")
    private int personal = 0;

    @SerializedName("private")
    private int isPrivate = 0;

    @SerializedName("individual")
    private int individual = 0;

    @SerializedName("is_admin")
    private int isAdmin = 0;

    @SerializedName("num_comments")
    private int numComments = 0;

    @SerializedName("datetime")
    private String datetime = StringDecryptor.decrypt(-6526396730608477782L);

    @SerializedName("date_utc")
    private String datetimeUtc = StringDecryptor.decrypt(-6526396734903445078L);

    @SerializedName("user_id")
    private String userId = StringDecryptor.decrypt(-6526396739198412374L);

    @SerializedName("description")
    private String description = StringDecryptor.decrypt(-6526396743493379670L);

    @SerializedName("last_message")
    private String lastMessage = StringDecryptor.decrypt(-6526396747788346966L);

    @SerializedName("user_id_last_message")
    private String userIdLastMessage = StringDecryptor.decrypt(-6526396752083314262L);

    @SerializedName("user_name_last_message")
    private String userNameLastMessage = StringDecryptor.decrypt(-6526396756378281558L);

    @SerializedName("recommended_group")
    private int recommendedGroup = 0;

    @SerializedName("number_publications")
    private int numberPublications = 0;

    @SerializedName("include_all")
    private int includeAll = 0;

    /**
     * The order of this list matters: every lookup returns the first match, and isDistinct
     * compares categories by index.
     */
    @SerializedName("categories")
    private ArrayList<Category> categories = new ArrayList<>();

    /**
     * Child areas use this same class, so isDistinct recurses through them.
     */
    @SerializedName("areas")
    private ArrayList<CompanyArea> areas = new ArrayList<>();

    @SerializedName("user_availability")
    private int userAvailability = 0;

    /**
     * Gson creates instances through this public no-arg constructor, so the field initializers run
     * and any key missing from the JSON keeps its default.
     */
    public CompanyArea() {

    }

    /**
     * This method see if a Category is isolated or is part of a Category family
     * If is a child and his parent is not in the array then is taked as part
     * of a isolated family, and so on for each type
     *
     * @param category input value
     * @param news     its parent
     * @param forums   its parent
     * @param events   its parent
     * @return if is alone of his family or not
     */
    private boolean isAlone(Category category, Category news, Category forums, Category events) {
        // Returns true only for a category of type 1, 2 or 15 whose family root (type 14, 12 or
        // 16, found by the caller) is absent or which has no parent id; every other type returns
        // false. Example: a type 2 category with a parent id returns false when a type 12 category
        // exists, and true in an area without one.
        if (category.getType() == 1
                && (news == null ||
                TextUtils.isEmpty(category.getParentId()))) {
            return true;
        }
        if (category.getType() == 2
                && (forums == null ||
                TextUtils.isEmpty(category.getParentId()))) {
            return true;
        }
        if (category.getType() == 15
                && (events == null ||
                TextUtils.isEmpty(category.getParentId()))) {
            return true;
        }
        return false;
    }

    /**
     * Static method intended to compare two Company areas
     *
     * @param areaA input object
     * @param areaB input object
     * @return if both of then are differents
     */
    public static boolean isDistinct(CompanyArea areaA, CompanyArea areaB) {
        boolean isDistinct = false;
        // Exactly one null argument counts as distinct; two nulls skip both branches and return
        // false.
        if ((areaA == null) != (areaB == null)) {
            isDistinct = true;
        } else if (areaA != null && areaB != null) {
            // Each check only sets the flag, so every field is compared even after a difference is
            // found; id, name, icon and type must be non-null on areaA, because equals is called
            // on them.
            if (!areaA.getId().equals(areaB.getId())) {
                isDistinct = true;
            }
            if (!areaA.getName().equals(areaB.getName())) {
                isDistinct = true;
            }
            if (!areaA.getIcon().equals(areaB.getIcon())) {
                isDistinct = true;
            }
            if (!areaA.getType().equals(areaB.getType())) {
                isDistinct = true;
            }
            // Flags are compared as booleans, so two raw values that isCountOne maps to the same
            // result count as equal.
            if (areaA.isInteractiveEnabled() != areaB.isInteractiveEnabled()) {
                isDistinct = true;
            }
            if (areaA.isInteractiveComment() != areaB.isInteractiveComment()) {
                isDistinct = true;
            }
            if (areaA.isInteractiveReaction() != areaB.isInteractiveReaction()) {
                isDistinct = true;
            }
            if (areaA.isPrivate() != areaB.isPrivate()) {
                isDistinct = true;
            }
            if (areaA.isAdmin() != areaB.isAdmin()) {
                isDistinct = true;
            }
            // Categories are paired by position, so the same categories in a different order count
            // as distinct; Category.isDistinct judges each pair.
            if (areaA.getCategories().size() != areaB.getCategories().size()) {
                isDistinct = true;
            } else {
                for (int i = 0; i < areaA.getCategories().size(); i++) {
                    Category categoryA = areaA.getCategories().get(i);
                    Category categoryB = areaB.getCategories().get(i);
                    if (categoryA.isDistinct(categoryB)) {
                        isDistinct = true;
                    }
                }
            }
            if (areaA.getAreas().size() != areaB.getAreas().size()) {
                isDistinct = true;
            } else {
                // Child areas are paired by position and checked with this same method. Fields not
                // listed here, such as description, priority, dates or lastMessage, never change
                // the result.
                for (int i = 0; i < areaA.getAreas().size(); i++) {
                    CompanyArea childAreaA = areaA.getAreas().get(i);
                    CompanyArea childAreaB = areaB.getAreas().get(i);
                    if (isDistinct(childAreaA, childAreaB)) {
                        isDistinct = true;
                    }
                }
            }

        }

        return isDistinct;
    }

    /**
     * Return if this Company area contains a writable category with creation enabled
     *
     * @return if is or not
     */
    public boolean containsCategoryWrite() {
        boolean is = false;
        ArrayList<Category> categories = getCategories();
        // Stops at the first category of type 5, 6 or 7 that has creation enabled; an empty list
        // returns false.
        for (int i = 0; i < categories.size() && !is; i++) {
            Category item = categories.get(i);
            int type = item.getType();
            if ((type == 7
                    || type == 5
                    || type == 6
            ) && item.isCreateEnabled())
                is = true;
        }
        return is;
    }

    public Category findCategoryById(String categoryId) {
        Category catResult = null;
        // Calling getCategories() in the loop condition replaces a null list before the field is
        // read directly in the body. Returns the first category whose id equals categoryId, or
        // null; categoryId must be non-null, since equals is called on it.
        for (int i = 0; i < getCategories().size() && catResult == null; i++) {
            Category categoryTmp = categories.get(i);
            if (categoryId.equals(categoryTmp.getId())) {
                catResult = categoryTmp;
            }
        }

        return catResult;
    }

    public Category findCategoryByType(int type) {
        Category catResult = null;
        // Returns the first category of that type in list order, or null when there is none.
        ArrayList<Category> categories = getCategoriesByType(type);
        if (categories.size() > 0) {
            catResult = categories.get(0);
        }

        return catResult;
    }

    public ArrayList<CompanyArea> getAreas() {
        // A null field is replaced by a stored empty list, so callers always get a list, and
        // changes they make to it stay in this area.
        if (areas == null)
            areas = new ArrayList<>();
        return areas;
    }

    public ArrayList<Category> getCategories() {
        if (categories == null)
            categories = new ArrayList<>();
        return categories;
    }

    public ArrayList<Category> getCategoriesByType(int type) {
        ArrayList<Category> result = new ArrayList<>();
        for (int i = 0; i < getCategories().size(); i++) {
            Category item = categories.get(i);
            if (item.getType() == type) {
                result.add(item);
            }
        }

        return result;
    }

    public ArrayList<Category> getCategoriesByTypeAndParent(int type, String parent) {
        ArrayList<Category> result = new ArrayList<>();
        for (int i = 0; i < getCategories().size(); i++) {
            Category item = categories.get(i);
            // parent must be non-null, because equals is called on it; categories with no parent
            // id never match.
            if (item.getType() == type && parent.equals(item.getParentId())) {
                result.add(item);
            }
        }

        return result;
    }

    public ArrayList<Category> getCategoriesWall() {
        ArrayList<Category> result = new ArrayList<>();
        for (Category c : getCategories()) {
            // Selects types 1, 3, 4, 5, 6, 7 and 10. Type 10 is in this set but not in the type
            // test inside groupingCategories.
            if (c.getType() == 3
                    || c.getType() == 5
                    || c.getType() == 7
                    || c.getType() == 6
                    || c.getType() == 4
                    || c.getType() == 1
                    || c.getType() == 10) {
                result.add(c);
            }
        }
        return result;
    }

    public int getCategoryPosition(int type, boolean useTabulator) {
        int position = 0;
        boolean trobat = false;
        // Rebuilds the grouped list on each call, which also resets every category's alone flag.
        // Returns the index of the first category of the given type; a missing type and a match at
        // the first position both give 0.
        ArrayList<Category> auxTypes = groupingCategories(useTabulator);
        for (int i = 0; i < auxTypes.size() && !trobat; i++) {
            if (auxTypes.get(i).getType() == type) {
                position = i;
                trobat = true;
            }
        }

        return position;
    }

    public ArrayList<Category> getCreateCategoriesByType(int type, boolean createEnabled) {
        ArrayList<Category> result = new ArrayList<>();
        for (int i = 0; i < getCategories().size(); i++) {
            Category item = categories.get(i);
            // isCreateEnabled must equal the argument exactly, so passing false selects only
            // categories with creation disabled.
            if (item.getType() == type && item.isCreateEnabled() == createEnabled) {
                result.add(item);
            }
        }

        return result;
    }

    public String getDatetime() {
        return datetime;
    }

    public String getDatetimeUtc() {
        return datetimeUtc;
    }

    public String getDescription() {
        return description;
    }

    public String getHeaderUrl() {
        return headerUrl;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public String getName() {
        return name;
    }

    public int getNumComments() {
        return numComments;
    }

    public int getNumberPublications() {
        return numberPublications;
    }

    public int getPriority() {
        return priority;
    }

    public String getType() {
        return type;
    }

    public int getUserAvailability() {
        return userAvailability;
    }

    public String getUserId() {
        // A null userId is never returned; the getter gives the StringDecryptor.decrypt value
        // instead.
        if (userId == null)
            return StringDecryptor.decrypt(-6526396760673248854L);
        return userId;
    }

    public String getUserIdLastMessage() {
        return userIdLastMessage;
    }

    public String getUserNameLastMessage() {
        return userNameLastMessage;
    }

    /**
     * Filters the categories list to show, including case of no families
     * So this also fill the isAlone variable of the Category object
     *
     * @param useTabulator If is using tab layout
     * @return The filtered category list
     */
    public ArrayList<Category> groupingCategories(boolean useTabulator) {
        ArrayList<Category> filtered = new ArrayList<>();
        // Takes the first categories of types 14, 12 and 16; they act as family roots for types 1,
        // 2 and 15 in the tests below and in isAlone.
        Category news = findCategoryByType(14);
        Category forums = findCategoryByType(12);
        Category events = findCategoryByType(16);
        // Computed once before the loop: true when any category has type 13.
        boolean hasWall = hasWall();


        for (Category item : getCategories()) {
            // True when the type is none of 1, 3, 4, 5, 6 and 7.
            boolean isWallCategory = !(item.getType() == 3
                    || item.getType() == 5
                    || item.getType() == 7
                    || item.getType() == 6
                    || item.getType() == 4
                    || item.getType() == 1);

            // Each of these three is false only for a child of its family (type 1, 2 or 15 with a
            // parent id) while that family's root exists; every other category gets true.
            boolean isAloneNews = !(item.getType() == 1 &&
                    news != null &&
                    !TextUtils.isEmpty(item.getParentId()));

            boolean isAloneForums = !(item.getType() == 2 &&
                    forums != null &&
                    !TextUtils.isEmpty(item.getParentId()));

            boolean isAloneEvents = !(item.getType() == 15 &&
                    events != null &&
                    !TextUtils.isEmpty(item.getParentId()));

            // Example: with a type 13 category present, a type 3 item is skipped and a type 8 item
            // is kept; with no type 13, the type 3 item is kept, but a type 1 item with a parent
            // id is dropped if a type 14 category exists.
            if ((!hasWall || isWallCategory)
                    && isAloneNews
                    && isAloneForums
                    && isAloneEvents) {
                // When a type 13 category exists, type 14 items are left out even though they pass
                // the tests above.
                if (!(hasWall && (item.getType() == 14))) {
                    filtered.add(item);
                }
            }
            // The alone flag is set on every category, including the ones left out of the result.
            item.setAlone(isAlone(item, news, forums, events));
        }

        // Added after filtering, so when useTabulator is true the category from
        // WorkerUtils.createOtherCategory is always the last item.
        if (useTabulator)
            filtered.add(WorkerUtils.createOtherCategory());

        return filtered;
    }

    public boolean hasChat() {
        boolean has = false;
        // Stops at the first type 8 category; an empty list gives false.
        for (int i = 0; i < getCategories().size() && !has; i++) {
            Category item = categories.get(i);
            if (item.getType() == 8) {
                has = true;
            }
        }

        return has;
    }

    public boolean hasWall() {
        boolean has = false;
        // Stops at the first type 13 category; groupingCategories uses this result to decide its
        // filtering.
        for (int i = 0; i < getCategories().size() && !has; i++) {
            Category item = categories.get(i);
            if (item.getType() == 13) {
                has = true;
            }
        }

        return has;
    }

    public boolean isAdmin() {
        // Each boolean getter here converts its stored int through WorkerUtils.isCountOne.
        return WorkerUtils.isCountOne(isAdmin);
    }

    public boolean isIncludeAll() {
        return WorkerUtils.isCountOne(includeAll);
    }

    public boolean isIndividual() {
        return WorkerUtils.isCountOne(individual);
    }

    public boolean isInteractiveComment() {
        return WorkerUtils.isCountOne(interactiveComment);
    }

    public boolean isInteractiveEnabled() {
        return WorkerUtils.isCountOne(interactiveEnabled);
    }

    public boolean isInteractiveReaction() {
        return WorkerUtils.isCountOne(interactiveReaction);
    }

    public boolean isPersonal() {
        return WorkerUtils.isCountOne(personal);
    }

    public boolean isPrivate() {
        return WorkerUtils.isCountOne(isPrivate);
    }

    public boolean isRecommendedGroup() {
        return WorkerUtils.isCountOne(recommendedGroup);
    }

    /**
     * Setters store the given reference as it is; a null list is accepted here and replaced by the
     * list getters on their next call.
     */
    public void setAreas(ArrayList<CompanyArea> areas) {
        this.areas = areas;
    }

    public void setCategories(ArrayList<Category> categories) {
        this.categories = categories;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public void setDatetimeUtc(String datetimeUtc) {
        this.datetimeUtc = datetimeUtc;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHeaderUrl(String headerUrl) {
        this.headerUrl = headerUrl;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInteractiveComment(int interactiveComment) {
        this.interactiveComment = interactiveComment;
    }

    public void setInteractiveEnabled(int interactiveEnabled) {
        this.interactiveEnabled = interactiveEnabled;
    }

    public void setInteractiveReaction(int interactiveReaction) {
        this.interactiveReaction = interactiveReaction;
    }

    public void setIsAdmin(int isAdmin) {
        this.isAdmin = isAdmin;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumComments(int numComments) {
        this.numComments = numComments;
    }

    public void setPersonal(int personal) {
        this.personal = personal;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserAvailability(int availability) {
        this.userAvailability = availability;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
