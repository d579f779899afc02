/*
 * Keeps a list of postponed surveys and lets callers add, look up and remove entries by id. The
 * constructor stores the given list itself, so addItem and removeInfoSurveyById also change the
 * caller's list. Ids arrive as strings and are parsed with Integer.parseInt, which throws
 * NumberFormatException for non-numeric text.
 */
package com.valtevel.woworker.beans;

import java.util.ArrayList;

public class PostponeSurvey {

    /**
     * 1000*60*15 = 900000 ms, which is 15 minutes.
     */
    public static final int TIME_SHORT = 1000*60*15;
    /**
     * 1000*60*60 = 3600000 ms, which is one hour.
     */
    public static final int TIME_LARGE = 1000*60*60;
    public static final int MAX_INTENTS = 3;

    ArrayList<PostponeSurveyInfo> list;

    public PostponeSurvey(ArrayList<PostponeSurveyInfo> listPostponeSurveys){
        list = listPostponeSurveys;
    }

    public void addItem(PostponeSurveyInfo infoSurvey){
        list.add(infoSurvey);
    }

    public ArrayList<PostponeSurveyInfo> getList(){
        return list;
    }

    /**
     * Removes only the first entry whose id matches and reports whether one was found; later
     * duplicates stay. The id is parsed inside the loop, so with an empty list it is never parsed,
     * a bad id does not throw, and the method returns false.
     */
    public boolean removeInfoSurveyById(String id) {
        boolean removed = false;
        int i = 0;
        while (i < list.size() && !removed) {
            PostponeSurveyInfo infoSurvey = list.get(i);
            if (infoSurvey.getId() == Integer.parseInt(id)) {
                list.remove(i);
                removed = true;
            }
            i++;
        }
        return removed;
    }

    /**
     * Returns the first matching entry or null; as with removal, an empty list returns null
     * without parsing the id.
     */
    public PostponeSurveyInfo searchInfoSurveyById(String id){
        PostponeSurveyInfo postponeSurveyInfo = null;
        int i = 0;
        while(i < list.size() && postponeSurveyInfo == null){
            PostponeSurveyInfo infoSurvey = list.get(i);
            if (infoSurvey.getId() == Integer.parseInt(id)){
                postponeSurveyInfo = infoSurvey;
            }
            i++;
        }
        return postponeSurveyInfo;
    }

}
