/*
 * Holds a company's branding, languages, external content and a tree of CompanyArea nodes, where
 * each node carries sub-areas, categories, or both. Private recursive finders walk that tree
 * depth-first and stop at the first match, and the public lookups wrap them, some with null
 * guards. The finders do not descend the same way. The type, id and event-creation searches read
 * categories only in areas without sub-areas. The map builders and the group-by-id search read
 * categories wherever an area has them, and recurse only into areas that have none. The has*
 * methods ask whether any leaf category has a given type.
 */
package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;
import com.valtevel.woworker.utils.areas.AreaFilter;

import strings.decoding.runtime.StringDecryptor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class Company implements Serializable {
  @SerializedName("id") private String id = StringDecryptor.decrypt(-6526395261729662550L);

  @SerializedName("name") private String name = StringDecryptor.decrypt(-6526395266024629846L);

  @SerializedName("logo") private String logo = StringDecryptor.decrypt(-6526395270319597142L);

  @SerializedName("home_icon") private String homeIcon = StringDecryptor.decrypt(-6526395274614564438L);

  @SerializedName("color") private String color = StringDecryptor.decrypt(-6526395278909531734L);

  @SerializedName("logo_bn") private String logoBn = StringDecryptor.decrypt(-6526395283204499030L);

  @SerializedName("second_color") private String secondColor = StringDecryptor.decrypt(-6526395287499466326L);

  @SerializedName("third_color") private String thirdColor = StringDecryptor.decrypt(-6526395291794433622L);

  @SerializedName("expiration_date") private String expirationDate =
      StringDecryptor.decrypt(-6526395296089400918L);

  @SerializedName("header_home") private String headerHome = StringDecryptor.decrypt(-6526395300384368214L);

  @SerializedName("header_groups") private String headerGroups =
      StringDecryptor.decrypt(-6526395304679335510L);

  @SerializedName("areas") private ArrayList<CompanyArea> areas = new ArrayList<>();

  @SerializedName("external_content") private ArrayList<ExternalContent> externalContent = new ArrayList<>();

  @SerializedName("languages") private ArrayList<Language> languages = new ArrayList<>();

  /**
   * Depth-first. A leaf area passes if any of its categories has type 10 and create enabled, while
   * a non-leaf area takes the result of recursing into its sub-areas. The flag stops both loops,
   * so the first qualifying category ends the search.
   */
  private boolean checkCanCreateEvent(ArrayList<CompanyArea> allAreas) {
    Category category;
    CompanyArea companyArea;
    boolean found = false;

    for (int i = 0; i < allAreas.size() && !found; i++) {
      companyArea = allAreas.get(i);
      if (companyArea.getAreas().size() == 0) {
        ArrayList<Category> allCategories = companyArea.getCategories();
        for (int j = 0; j < allCategories.size() && !found; j++) {
          category = allCategories.get(j);
          if (10 == category.getType() && category.isCreateEnabled()) {
            found = true;
          }
        }
      } else {
        found = checkCanCreateEvent(companyArea.getAreas());
      }
    }
    return found;
  }

  /**
   * Keyed by category id. Within one area list, the first category seen for an id is kept. A
   * putAll from a sub-tree overwrites any entry with the same id, so a later nested duplicate
   * replaces an earlier one. An area that has categories is not descended into, even if it also
   * has sub-areas.
   */
  private HashMap<String, Category> findAllCategories(ArrayList<CompanyArea> areas) {
    HashMap<String, Category> categories = new HashMap<>();
    for (CompanyArea area : areas) {
      if (area.getCategories().size() > 0) {
        for (Category category : area.getCategories()) {
          if (!categories.containsKey(category.getId())) {
            categories.put(category.getId(), category);
          }
        }
      } else {
        categories.putAll(findAllCategories(area.getAreas()));
      }
    }
    return categories;
  }

  /**
   * Same walk as findAllCategories but keyed by category type, so the map holds one representative
   * category per type. The same rule applies: first seen within a list, overwritten by putAll from
   * a sub-tree.
   */
  private HashMap<Integer, Category> findAllCategoriesTypes(ArrayList<CompanyArea> areas) {
    HashMap<Integer, Category> categories = new HashMap<>();
    for (CompanyArea area : areas) {
      if (area.getCategories().size() > 0) {
        for (Category category : area.getCategories()) {
          if (!categories.containsKey(category.getType())) {
            categories.put(category.getType(), category);
          }
        }
      } else {
        categories.putAll(findAllCategoriesTypes(area.getAreas()));
      }
    }
    return categories;
  }

  /**
   * Checks each area's own id before its children, so a parent whose id matches wins over a
   * descendant with the same id. Returns null when no area in the tree matches.
   */
  private CompanyArea findArea(String areaId, ArrayList<CompanyArea> areas) {
    CompanyArea areaMatch = null;
    for (int i = 0; i < areas.size() && areaMatch == null; i++) {
      CompanyArea companyAreaChild = areas.get(i);
      if (companyAreaChild.getId().equals(areaId)) {
        areaMatch = companyAreaChild;
      } else if (companyAreaChild.getAreas().size() > 0) {
        // find in childs
        areaMatch = findArea(areaId, companyAreaChild.getAreas());
      }
    }

    return areaMatch;
  }

  /**
   * Returns the leaf area that holds the first category of the given type. Non-leaf areas only
   * recurse, and their own categories are never inspected.
   */
  private CompanyArea findAreaByCategoryType(ArrayList<CompanyArea> areas, int type) {
    CompanyArea groupMatch = null;
    Category category;
    for (int i = 0; i < areas.size() && groupMatch == null; i++) {
      CompanyArea group = areas.get(i);
      if (group.getAreas().size() == 0) {
        ArrayList<Category> categories = group.getCategories();
        for (int j = 0; j < categories.size() && groupMatch == null; j++) {
          category = categories.get(j);
          if (type == category.getType()) {
            groupMatch = group;
          }
        }
      } else {
        groupMatch = findAreaByCategoryType(group.getAreas(), type);
      }
    }

    return groupMatch;
  }

  /**
   * Calls equals on categoryId, so it must be non-null; getCategoryById checks for null before
   * calling.
   */
  private Category findCategoryById(ArrayList<CompanyArea> areas, String categoryId) {
    Category categoryFound = null;
    for (int i = 0; i < areas.size() && categoryFound == null; i++) {
      CompanyArea area = areas.get(i);
      if (area.getAreas().size() == 0) {
        ArrayList<Category> categories = area.getCategories();
        for (int j = 0; j < categories.size() && categoryFound == null; j++) {
          Category category = categories.get(j);
          if (categoryId.equals(category.getId())) {
            categoryFound = category;
          }
        }
      } else {
        categoryFound = findCategoryById(area.getAreas(), categoryId);
      }
    }
    return categoryFound;
  }

  /**
   * Same descent as findAreaByCategoryType, but returns the matching category rather than its
   * area.
   */
  private Category findCategoryByType(ArrayList<CompanyArea> areas, int type) {
    Category categoryMatch = null;
    Category category;
    for (int i = 0; i < areas.size() && categoryMatch == null; i++) {
      CompanyArea group = areas.get(i);
      if (group.getAreas().size() == 0) {
        ArrayList<Category> categories = group.getCategories();
        for (int j = 0; j < categories.size() && categoryMatch == null; j++) {
          category = categories.get(j);

          if (type == category.getType()) {
            categoryMatch = category;
          }
        }
      } else {
        categoryMatch = findCategoryByType(group.getAreas(), type);
      }
    }
    return categoryMatch;
  }

  /**
   * Linear, case-sensitive scan of the language keys; the limit flag ends the loop at the first
   * match.
   */
  public boolean existInLanguages(String lang) {
    int limit = 0;
    boolean exists = false;
    for (int i = 0; i < languages.size() && limit == 0; i++) {
      Language language = languages.get(i);
      if (language.getKey().equals(lang)) {
        limit = 1;
        exists = true;
      }
    }
    return exists;
  }

  /**
   * Searches the whole area tree, not only the top level.
   */
  public CompanyArea getAreaById(String id) {
    return findArea(id, areas);
  }

  public ArrayList<CompanyArea> getAreas() {
    if (areas == null) {
      areas = new ArrayList<>();
    }
    return areas;
  }

  /**
   * Builds a new AreaFilter on each call and returns whatever it produces for the current area
   * tree and activity type.
   */
  public ArrayList<CompanyArea> getAreasWithPublications(int activityType) {
    AreaFilter areaFilter = new AreaFilter();
    return areaFilter.filter(areas, activityType);
  }

  /**
   * Returns null when the tree is unset or the id is null; otherwise null also means no leaf
   * category had that id.
   */
  public Category getCategoryById(String id) {
    if (areas != null) {
      if (id != null) {
        return findCategoryById(areas, id);
      } else {
        return null;
      }
    } else {
      return null;
    }
  }

  public Category getCategoryByType(int type) {
    if (areas != null) {
      return findCategoryByType(areas, type);
    } else {
      return null;
    }
  }

  public String getColor() {
    return color;
  }

  /**
   * Returns the key of the first language flagged default. If none is flagged, or the list is
   * empty, the preset fallback value is returned.
   */
  public String getDefaultLanguage() {
    int limit = 0;
    String defaultLang = StringDecryptor.decrypt(-6526395308974302806L);
    for (int i = 0; i < languages.size() && limit == 0; i++) {
      if (languages.get(i).getIsDefault()) {
        defaultLang = languages.get(i).getKey();
        limit = 1;
      }
    }
    return defaultLang;
  }

  public String getExpirationDate() {
    return expirationDate;
  }

  public ArrayList<ExternalContent> getExternalContent() {
    if (externalContent == null) {
      externalContent = new ArrayList<>();
    }
    return externalContent;
  }

  /**
   * Delegates to the private overload below without the null check on areas that
   * getGroupByCategoryType has.
   */
  public CompanyArea getGroupByCategoryId(String categoryId) {
    return getGroupByCategoryId(areas, categoryId);
  }

  public CompanyArea getGroupByCategoryType(int categoryType) {
    if (areas != null) {
      return findAreaByCategoryType(areas, categoryType);
    } else {
      return null;
    }
  }

  public String getHeaderGroups() {
    return headerGroups;
  }

  public String getHeaderHome() {
    return headerHome;
  }

  public String getHomeIcon() {
    return homeIcon;
  }

  public String getId() {
    return id;
  }

  public ArrayList<Language> getLanguages() {
    if (languages == null) {
      languages = new ArrayList<>();
    }
    return languages;
  }

  public String getLogo() {
    return logo;
  }

  public String getLogoBn() {
    return logoBn;
  }

  /**
   * Rebuilds a new map by walking the whole tree on every call, so callers that use it repeatedly
   * may want to keep the result.
   */
  public HashMap<String, Category> getMapCategories() {
    return findAllCategories(areas);
  }

  public HashMap<Integer, Category> getMapCategoriesTypes() {
    return findAllCategoriesTypes(areas);
  }

  public String getName() {
    return name;
  }

  public String getSecondColor() {
    return secondColor;
  }

  public String getThirdColor() {
    return thirdColor;
  }

  /**
   * True when any leaf category has type 8.
   */
  public boolean hasChat() {
    return findCategoryByType(areas, 8) != null;
  }

  /**
   * Unlike hasEvent, this also requires the type-10 category to have creation enabled.
   */
  public boolean hasCreateEvents() {
    return checkCanCreateEvent(areas);
  }

  /**
   * True for any leaf category of type 10, whether or not creation is enabled.
   */
  public boolean hasEvent() {
    return findCategoryByType(areas, 10) != null;
  }

  /**
   * True when any leaf category has type 4.
   */
  public boolean hasSurveys() {
    return findCategoryByType(areas, 4) != null;
  }

  /**
   * Replaces the tree wholesale. After a null, getAreas returns a fresh empty list, while the type
   * and id lookups return null.
   */
  public void setAreas(ArrayList<CompanyArea> areas) {
    this.areas = areas;
  }

  public void setColor(String color) {
    this.color = color;
  }

  public void setExpirationDate(String expirationDate) {
    this.expirationDate = expirationDate;
  }

  public void setExternalContent(ArrayList<ExternalContent> externalContent) {
    this.externalContent = externalContent;
  }

  public void setHeaderGroups(String headerGroups) {
    this.headerGroups = headerGroups;
  }

  public void setHeaderHome(String headerHome) {
    this.headerHome = headerHome;
  }

  public void setHomeIcon(String homeIcon) {
    this.homeIcon = homeIcon;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setLanguages(ArrayList<Language> languages) {
    this.languages = languages;
  }

  public void setLogo(String logo) {
    this.logo = logo;
  }

  public void setLogoBn(String logoBn) {
    this.logoBn = logoBn;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setSecondColor(String secondColor) {
    this.secondColor = secondColor;
  }

  public void setThirdColor(String thirdColor) {
    this.thirdColor = thirdColor;
  }

  /**
   * Returns the area that directly holds the category. An area's categories are searched whenever
   * it has any, and recursion happens only into areas with no categories. With this rule, a
   * category inside a non-leaf area that also has categories of its own can be found here but not
   * by findCategoryById.
   */
  private CompanyArea getGroupByCategoryId(ArrayList<CompanyArea> areas, String categoryId) {
    CompanyArea companyAreaFinded = null;
    for (int i = 0; i < areas.size() && companyAreaFinded == null; i++) {
      CompanyArea companyArea = areas.get(i);
      ArrayList<Category> categories = companyArea.getCategories();
      if (companyArea.getCategories().size() > 0) {
        for (int j = 0; j < categories.size() && companyAreaFinded == null; j++) {
          Category category = categories.get(j);
          if (categoryId.equals(category.getId())) {
            companyAreaFinded = companyArea;
          }
        }
      } else {
        companyAreaFinded = getGroupByCategoryId(companyArea.getAreas(), categoryId);
      }
    }
    return companyAreaFinded;
  }
}
