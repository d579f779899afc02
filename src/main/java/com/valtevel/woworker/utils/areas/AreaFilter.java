package com.valtevel.woworker.utils.areas;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.cache.DatabaseHelper;
import com.valtevel.woworker.cache.TextBuilder;
import com.valtevel.woworker.model.CompanyAreaGroups;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.ui.wall.add_story.AreaCategory;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.RequestBodyBuilder;
import com.valtevel.woworker.utils.ResponseParser;
import com.valtevel.woworker.utils.api.requests2.CompanyAreaRequest;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

/**
 * Finds the areas (company areas, personal groups, chats) of the signed-in user.
 *
 * An area found in the session's company or in the cached group and chat lists is returned at
 * once. Otherwise the lookup returns null and asks the server for it (/api/get_group); the result,
 * null when it can't be had, reaches {@link AreaListener#onAreaSelected} with the caller's flags.
 * It also filters the company's areas by category type.
 */
public class AreaFilter {

    private static final int DEFAULT_ERROR_CODE = 1550;

    private Activity activity;
    private UserSession session;
    private DatabaseHelper dataBase;
    private AreaListener listener;

    public AreaFilter() {
    }

    public AreaFilter(Activity activity, UserSession session, DatabaseHelper dataBase, AreaListener listener) {
        this.activity = activity;
        this.session = session;
        this.dataBase = dataBase;
        this.listener = listener;
    }

    public void updateSession(UserSession session) {
        this.session = session;
    }

    // ---------------------------------------------------------------- lookups

    public CompanyArea findArea(String areaId) {
        return findArea(areaId, false, false, false, DEFAULT_ERROR_CODE);
    }

    public CompanyArea findArea(int areaId) {
        return findArea(String.valueOf(areaId));
    }

    public CompanyArea findArea(String areaId, int errorCode) {
        return findArea(areaId, false, false, false, errorCode);
    }

    /**
     * @param errorCode code set on the error of the server lookup
     * @return the area when it is known locally, else null (the listener gets the server's answer)
     */
    public CompanyArea findArea(String areaId, final boolean first, final boolean second, final boolean third, final int errorCode) {
        if (TextUtils.isEmpty(areaId)) {
            return null;
        }

        CompanyArea area = findLocalArea(areaId);
        if (area != null) {
            return area;
        }

        if (listener != null && session != null && activity != null) {
            String body = RequestBodyBuilder.buildThreeFieldBody8(session.getSessionId(), areaId,
                    AppUtils.getVersionCode(activity), AppUtils.getSavedUserId(activity));
            CompanyAreaRequest.requestCompanyArea(body, null, new CompanyAreaRequest.AreaListener() {
                @Override
                public void onAreaLoaded(CompanyArea loaded, Bundle bundle) {
                    listener.onAreaSelected(loaded, first, second, third);
                }

                @Override
                public void onError(HappyException e) {
                    failureCall(e);
                }

                @Override
                public void failureCall(HappyException e) {
                    e.setErrorCode(errorCode);
                    e.printStackTrace();
                    listener.onAreaSelected(null, first, second, third);
                }
            });
        }
        return null;
    }

    /** Same as {@link #findArea(String, boolean, boolean, boolean, int)}. */
    public CompanyArea resolveArea(String areaId, boolean first, boolean second, boolean third, int errorCode) {
        return findArea(areaId, first, second, third, errorCode);
    }

    /** Same as {@link #findArea(String, boolean, boolean, boolean, int)}. */
    public CompanyArea filter(String areaId, boolean first, boolean second, boolean third, int errorCode) {
        return findArea(areaId, first, second, third, errorCode);
    }

    /**
     * Looks for the one-to-one conversation with the user among the cached chats and hands it,
     * or null when there is none yet, to {@link AreaListener#onAreaSelected} with the flags.
     */
    public void openChat(String userId, boolean first, boolean second, boolean third, int errorCode) {
        CompanyArea chat = null;
        for (CompanyArea area : getCachedAreas(false)) {
            if (area.isIndividual() && userId != null && userId.equals(area.getUserId())) {
                chat = area;
                break;
            }
        }
        if (listener != null) {
            listener.onAreaSelected(chat, first, second, third);
        }
    }

    // ---------------------------------------------------------------- category filters

    /** The areas (and sub-areas) that have a category of the type. */
    public ArrayList<CompanyArea> filter(ArrayList<CompanyArea> areas, int categoryType) {
        ArrayList<CompanyArea> result = new ArrayList<>();
        if (areas == null) {
            return result;
        }
        for (CompanyArea area : areas) {
            if (area.getCategories() != null) {
                for (Category category : area.getCategories()) {
                    if (category.getType() == categoryType) {
                        result.add(area);
                        break;
                    }
                }
            }
            result.addAll(filter(area.getAreas(), categoryType));
        }
        return result;
    }

    /** Each category of the type, with its area, in the areas and their sub-areas. */
    public ArrayList<AreaCategory> buildAreaCategories(ArrayList<CompanyArea> areas, int categoryType) {
        ArrayList<AreaCategory> result = new ArrayList<>();
        if (areas == null) {
            return result;
        }
        for (CompanyArea area : areas) {
            if (area.getCategories() != null) {
                for (Category category : area.getCategories()) {
                    if (category.getType() == categoryType) {
                        result.add(new AreaCategory(area, category));
                    }
                }
            }
            result.addAll(buildAreaCategories(area.getAreas(), categoryType));
        }
        return result;
    }

    // ---------------------------------------------------------------- helpers

    private CompanyArea findLocalArea(String areaId) {
        if (session != null && session.getCompany() != null) {
            CompanyArea area = findById(session.getCompany().getAreas(), areaId);
            if (area != null) {
                return area;
            }
        }
        CompanyArea group = findById(getCachedAreas(true), areaId);
        if (group != null) {
            return group;
        }
        return findById(getCachedAreas(false), areaId);
    }

    private static CompanyArea findById(ArrayList<CompanyArea> areas, String areaId) {
        if (areas == null) {
            return null;
        }
        for (CompanyArea area : areas) {
            if (areaId.equals(area.getId())) {
                return area;
            }
            CompanyArea child = findById(area.getAreas(), areaId);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /**
     * The cached personal groups (groups true) or chats (groups false) of the session's user.
     */
    private ArrayList<CompanyArea> getCachedAreas(boolean groups) {
        ArrayList<CompanyArea> areas = new ArrayList<>();
        if (dataBase == null || session == null) {
            return areas;
        }
        String json = dataBase.queryValue(groups ? TextBuilder.prefixQuery(session.getId())
                : TextBuilder.prefixNote(session.getId()));
        if (TextUtils.isEmpty(json)) {
            return areas;
        }
        try {
            CompanyAreaGroups holder = groups ? ResponseParser.parseAreaHolder(json) : ResponseParser.parseAreaList(json);
            if (holder != null && holder.getGroups() != null) {
                areas.addAll(holder.getGroups());
            }
        } catch (HappyException e) {
            e.printStackTrace();
        }
        return areas;
    }
}
