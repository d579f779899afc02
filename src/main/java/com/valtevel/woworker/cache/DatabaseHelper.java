/*
 * Treats a SQLite database shipped as an asset as a key-value store, created once through
 * getInstance. Every read goes through queryValue, which runs one bound query and returns the
 * first column of the first row, or null. The typed getters build a key with TextBuilder, fetch
 * that string and pass it to ResponseParser. Every write goes through putValue, which deletes rows
 * for the key, then inserts the value and a row with the current date. saveAll wipes a table and
 * writes back each listed user's values, while clearAll wipes two tables and the in-memory
 * session.
 */
package com.valtevel.woworker.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.valtevel.woworker.beans.PostponeSurvey;
import com.valtevel.woworker.beans.PostponeSurveyInfo;
import com.valtevel.woworker.beans.Skill;
import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.model.HomeResponse;
import com.valtevel.woworker.model.NotificationList;
import com.valtevel.woworker.model.PostDetail;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.utils.DateUtils;
import com.valtevel.woworker.utils.ResponseParser;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.util.ArrayList;
import java.util.Date;

import obfuscation.text.decoder.StringDecryptor;

public class DatabaseHelper extends SQLiteAssetHelper {

    private static final String DATABASE_NAME = StringDecryptor.decrypt(-6526623075384976982L);
    private static final int DATABASE_VERSION = 1;

    /**
     * Created lazily by getInstance; later calls ignore their context and return this same helper.
     */
    private static DatabaseHelper sInstance = null;

    // Decoded at class load; the values are not used.
    static {
        StringDecryptor.decrypt(-6526624561443661398L);
        StringDecryptor.decrypt(-6526624608688301654L);
        StringDecryptor.decrypt(-6526624634458105430L);
    }

    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static DatabaseHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DatabaseHelper(context);
        }

        return sInstance;
    }

    /**
     * The delete runs in a transaction that is marked successful before it ends, so it commits.
     */
    public void deleteByKey(String key) {

        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();

        db.delete(StringDecryptor.decrypt(-6526624535673857622L), StringDecryptor.decrypt(-6526624471249348182L) + key + StringDecryptor.decrypt(-6526624522788955734L), null);

        db.setTransactionSuccessful();
        db.endTransaction();

    }

    public String queryByKeys(String key0, String key1, String key2) {

        // The arguments reach transformTriple in the order key0, key2, key1, so the caller's
        // second and third keys trade places.
        String keyHash = TextBuilder.transformTriple(key0, key2, key1);
        return queryValue(keyHash);
    }

    /**
     * If parsing throws a HappyException, the empty NotificationList built first is returned.
     */
    public NotificationList getConfig(String key) {
        NotificationList summary = new NotificationList();

        try {
            String summaryH = queryValue(TextBuilder.prefixAlpha(key));
            summary = ResponseParser.parseSummaryResponse(summaryH);
        } catch (HappyException e) {
            e.printStackTrace();
        }

        return summary;
    }


    /**
     * Returns null when no row matches. It also returns null on any exception, because value is
     * assigned only after the cursor is closed.
     */
    public String queryValue(String key) {
        String value = null;

        try {
            SQLiteDatabase db = this.getReadableDatabase();
            // The stored query takes exactly one bound argument, the key.
            Cursor cursor = db.rawQuery(StringDecryptor.decrypt(-6526623251478636118L), new String[]{key});

            String result = null;
            if (cursor.moveToFirst()) {
                result = cursor.getString(0);
            }

            cursor.close();
            value = result;
        } catch (Exception e) {
            return value;
        }

        return value;
    }
    
    /**
     * Returns null when parsing throws a HappyException.
     */
    public PostDetail getEntry(String key) {

        PostDetail entry = null;

        try {
            String entryH = queryValue(key);
            entry = ResponseParser.parseContentResponse(entryH);
        } catch (HappyException e) {
            e.printStackTrace();
        }

        return entry;
    }

    /**
     * No exception is caught here; whatever parsePostponeSurveys yields is wrapped in a new
     * PostponeSurvey, and saveSurveys writes the value it reads.
     */
    public PostponeSurvey getPostponeSurvey() {

        String listH = queryValue(TextBuilder.defaultTextFive());
        ArrayList<PostponeSurveyInfo> postponeList = ResponseParser.parsePostponeSurveys(listH);

        return new PostponeSurvey(postponeList);
    }

    public String getStoredValue(String key) {

        String hash = TextBuilder.prefixTitle(key);
        return queryValue(hash);
    }
    
    public String getCompositeValue(String key0, String key1, String key2) {

        String hash = TextBuilder.joinTripleUnit(key0, key1, key2);
        return queryValue(hash);
    }

    /**
     * A null or empty input gives an empty list. Ids for which getUser returns null are skipped,
     * so three ids where the second has no stored session yield two entries, in input order.
     */
    public ArrayList<UserSession> getUsersFromIds(String commaSeparatedUserIds) {

        ArrayList<UserSession> users = new ArrayList<>();

        if (!TextUtils.isEmpty(commaSeparatedUserIds)) {

            String[] ids = commaSeparatedUserIds.split(StringDecryptor.decrypt(-6526624462659413590L));

            for (int i = 0; i < ids.length; i++) {
                UserSession u2 = getUser(ids[i]);

                if (u2 != null) {
                    users.add(u2);
                }
            }
        }

        return users;
    }

    /**
     * Returns the empty list when parsing throws a HappyException.
     */
    public ArrayList<Skill> getSkills(String key0, String key1) {
        ArrayList<Skill> skills = new ArrayList<>();

        try {
            String skillsH = queryValue(TextBuilder.joinWithColumn(key0, key1));
            skills = ResponseParser.parseSkills(skillsH);
        } catch (HappyException e) {
            e.printStackTrace();
        }

        return skills;
    }
    
    public String getSecondaryValue(String key0, String key1) {
        String hash = TextBuilder.joinWithSlot(key0, key1);
        return queryValue(hash);
    }

    /**
     * Reads the JSON that saveChatMessages writes under the same key; no exception is caught here.
     */
    public ChatMessageHolder getChatMessages() {

        String msgsH = queryValue(TextBuilder.defaultTextSeven());

        ChatMessageHolder msgs = ResponseParser.parseConfigResponse(msgsH);

        return msgs;
    }

    public String getBySuffix(String key) {

        String hash = TextBuilder.prefixLink(key);
        String fileUri = queryValue(hash);

        return fileUri;
    }

    public UserSession getUser(String personId) {

        UserSession user = null;

        try {
            String ufum = queryValue(TextBuilder.prefixJournal(personId));
            user = ResponseParser.parseGroupResponse(ufum);
        } catch (HappyException e) {
            e.printStackTrace();
        }

        // This branch runs when parsing failed or produced no session. The method still returns
        // null after the rewrite below.
        if (user == null) {
            String list = queryValue(TextBuilder.defaultTextThree());

            if (!TextUtils.isEmpty(list)) {
                String[] ids = list.split(StringDecryptor.decrypt(-6526624226436212310L));

                // Only non-empty journal and job values are written back. Each putValue deletes
                // and reinserts the row and adds a new date row.
                for (String id : ids) {
                    String journal = queryValue(TextBuilder.prefixJournal(id));
                    String folder = queryValue(TextBuilder.prefixJob(id));

                    if (!TextUtils.isEmpty(journal)) {
                        putValue(TextBuilder.prefixJournal(id), journal);
                    }
                    if (!TextUtils.isEmpty(folder)) {
                        putValue(TextBuilder.prefixJob(id), folder);
                    }

                }

                deleteRows(StringDecryptor.decrypt(-6526624235026146902L), StringDecryptor.decrypt(-6526624260795950678L), new String[]{StringDecryptor.decrypt(-6526624312335558230L)});
            }
        }

        return user;
    }

    /**
     * When companyId is given, the first listed session whose company id equals it wins; every
     * listed session must have a non-null company and id, or the comparison throws.
     */
    public UserSession findUser(String userId, String companyId) {
        UserSession user = null;

        if (!TextUtils.isEmpty(companyId)) {
            String userList = queryValue(TextBuilder.defaultTextThree());
            ArrayList<UserSession> users = getUsersFromIds(userList);

            for (UserSession session : users) {
                if (session.getCompany().getId().equals(companyId)) {
                    user = session;
                    break;
                }
            }
        }

        // With no company match, or no companyId, the lookup falls back to userId; if both are
        // empty the result is null.
        if (user == null) {
            if (!TextUtils.isEmpty(userId)) {
                user = getUser(userId);
            }
        }

        return user;
    }

    /**
     * Takes a ready-built key. It returns an empty list when parsing throws a HappyException or
     * yields no response; otherwise it returns the response's own story list.
     */
    public ArrayList<Story> getStories(String keyHash) {
        HomeResponse response = null;
        String homeH;

        try {
            homeH = queryValue(keyHash);
            response = ResponseParser.parseEnvelope(homeH);
        } catch (HappyException e) {
            e.printStackTrace();
        }

        ArrayList<Story> stories = new ArrayList<>();

        if (response != null) {
            stories = response.getStories();
        }

        return stories;
    }
    
    public String getKeyedValue(String keyA, String keyB, String keyC) {

        String hash = TextBuilder.joinTripleRoute(keyA, keyB, keyC);
        return queryValue(hash);
    }

    public void clearAll() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        db.delete(StringDecryptor.decrypt(-6526623122629617238L), null, null);
        // the stored sessions, current user and settings live in "cache": the last logout drops them too
        db.delete("cache", null, null);
        db.setTransactionSuccessful();
        db.endTransaction();

        // Runs after the transaction has committed, so the in-memory session is dropped only once
        // the rows are gone.
        UserSession.clearCurrent();
    }

    public boolean isFirstRun() {
        String hash = TextBuilder.defaultTextOne();
        String status = queryValue(hash);

        // True when nothing is stored under the first-run key or the stored value differs from the
        // constant.
        return status == null || !status.equals(StringDecryptor.decrypt(-6526623809824384598L));
    }

    /**
     * Does nothing when no user list is stored.
     */
    public void saveAll() {

        String hash = TextBuilder.defaultTextThree();

        String fullUserList = queryValue(hash);

        ArrayList<String> ufum = new ArrayList<>();
        ArrayList<String> ifim = new ArrayList<>();
        ArrayList<String> pfpm = new ArrayList<>();
        ArrayList<String> fjfm = new ArrayList<>();
        ArrayList<String> lflm = new ArrayList<>();
        ArrayList<String> ififm = new ArrayList<>();

        String token = queryValue(TextBuilder.defaultTextEight());

        // The six lists are filled in step with ids, so index i in each list belongs to ids[i];
        // two ids give twelve per-user writes in the loop below.
        if (fullUserList != null) {

            String[] ids = fullUserList.split(StringDecryptor.decrypt(-6526623732514973270L));

            for (String id : ids) {
                String junum = queryValue(TextBuilder.prefixJournal(id));
                String iniim = queryValue(TextBuilder.prefixIndex(id));
                String pathum = queryValue(TextBuilder.prefixPath(id));
                String folderum = queryValue(TextBuilder.prefixJob(id));
                String linkfileum = queryValue(TextBuilder.prefixLink(id));
                String itfiim = queryValue(TextBuilder.prefixItem(id));

                ufum.add(junum);
                ifim.add(iniim);
                pfpm.add(pathum);
                fjfm.add(folderum);
                lflm.add(linkfileum);
                ififm.add(itfiim);

            }

            // Read before the delete so it can be written back together with the token.
            String nlnlh = queryValue(TextBuilder.defaultTextFour());

            SQLiteDatabase db = this.getWritableDatabase();
            db.beginTransaction();
            // Every row of this table is removed, and only the values captured above are written
            // back through putValue. A value that was null is written back as null.
            db.delete(StringDecryptor.decrypt(-6526623741104907862L), null, null);
            db.setTransactionSuccessful();
            db.endTransaction();

            putValue(TextBuilder.defaultTextThree(), fullUserList);

            for (int i = 0; i < ids.length; i++) {
                putValue(TextBuilder.prefixJournal(ids[i]), ufum.get(i));
                putValue(TextBuilder.prefixIndex(ids[i]), ifim.get(i));
                putValue(TextBuilder.prefixPath(ids[i]), pfpm.get(i));
                putValue(TextBuilder.prefixJob(ids[i]), fjfm.get(i));
                putValue(TextBuilder.prefixLink(ids[i]), lflm.get(i));
                putValue(TextBuilder.prefixItem(ids[i]), ififm.get(i));
            }

            //set after save
            putValue(TextBuilder.defaultTextThree(), fullUserList);

            //set after save
            putValue(TextBuilder.defaultTextEight(), token);
            putValue(TextBuilder.defaultTextFour(), nlnlh);
        }
    }

    /**
     * Both the delete and the insert use the key as a bound argument or column value, so it is
     * never spliced into SQL.
     */
    public void putValue(String key, String value) {

        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();

        db.delete(StringDecryptor.decrypt(-6526623440457197142L), StringDecryptor.decrypt(-6526623414687393366L), new String[]{key});
        db.setTransactionSuccessful();
        db.endTransaction();

        // The delete above has already committed, so if an insert here fails the old value is gone
        // anyway.
        db.beginTransaction();

        ContentValues values = new ContentValues();
        values.put(StringDecryptor.decrypt(-6526623466227000918L), key);
        values.put(StringDecryptor.decrypt(-6526623483406870102L), value);
        db.insert(StringDecryptor.decrypt(-6526623509176673878L), null, values);

        // Alongside each value, a second row stores the key with a fixed suffix and the current
        // date, formatted by DateUtils with a fixed pattern.
        ContentValues valuesToo = new ContentValues();
        valuesToo.put(StringDecryptor.decrypt(-6526623534946477654L), key + StringDecryptor.decrypt(-6526623552126346838L));
        valuesToo.put(StringDecryptor.decrypt(-6526623607960921686L), DateUtils.formatDate(new Date(), StringDecryptor.decrypt(-6526623633730725462L)));
        db.insert(StringDecryptor.decrypt(-6526623706745169494L), null, valuesToo);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public void saveSurveys(ArrayList<PostponeSurveyInfo> list) {

        Gson gson = new Gson();
        String listH = gson.toJson(list);
        String hash = TextBuilder.defaultTextFive();
        putValue(hash, listH);
    }

    /**
     * The holder's "messages" field sets the JSON shape that getChatMessages later parses.
     */
    public void saveChatMessages(ChatMessageHolder msgs) {

        Gson gson = new Gson();
        String listH = gson.toJson(msgs);
        String hash = TextBuilder.defaultTextSeven();
        putValue(hash, listH);
    }

    public void markAsRead(String key) {
        String hash = TextBuilder.prefixFile(key);
        putValue(hash, StringDecryptor.decrypt(-6526623766874711638L));
    }

    /**
     * True when no status is stored for the key or it differs from the constant; markAsRead writes
     * the status under the same prefixFile key.
     */
    public boolean isUnread(String key) {
        String hash = TextBuilder.prefixFile(key);
        String status = queryValue(hash);

        return status == null || !status.equals(StringDecryptor.decrypt(-6526623788349548118L));
    }

    public void deleteValue(String key) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        db.delete(StringDecryptor.decrypt(-6526623225708832342L), StringDecryptor.decrypt(-6526623199939028566L), new String[]{key});
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Deletes rows from any table in a transaction that commits; clause and values follow
     * SQLiteDatabase.delete.
     */
    public void deleteRows(String table, String clause, String[] values) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        db.delete(table, clause, values);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

}
