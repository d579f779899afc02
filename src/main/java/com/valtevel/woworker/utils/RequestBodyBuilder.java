/*
 * Builds the JSON text that the app sends as request bodies to its server. Most public methods
 * call buildBaseBody first, which adds a seconds timestamp, a hash derived from it, two fixed
 * pairs and, when non-empty, the key it is given. Each method then adds its own fields through
 * putField or putArrayField and returns body.toString(). Optional fields follow local sentinels:
 * -1 or 0 for ints, null or empty for strings, and a null handed to putField leaves the field out.
 * Nothing is kept between calls, so the methods can be called in any order and from any thread.
 */
package com.valtevel.woworker.utils;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.valtevel.woworker.beans.Answer;
import com.valtevel.woworker.beans.BlockQuestion;
import com.valtevel.woworker.beans.Contact;
import com.valtevel.woworker.beans.Coworker;
import com.valtevel.woworker.beans.DataRemoveFiles;
import com.valtevel.woworker.beans.DocumentItem;
import com.valtevel.woworker.beans.GenericFieldAnswer;
import com.valtevel.woworker.beans.LocationEvent;
import com.valtevel.woworker.beans.Mention;
import com.valtevel.woworker.beans.MsgChat;
import com.valtevel.woworker.beans.Poll;
import com.valtevel.woworker.beans.Ticket;
import com.valtevel.woworker.beans.Timeslot;
import com.valtevel.woworker.beans.UserChat;
import com.valtevel.woworker.beans.VacationRequest;
import com.valtevel.woworker.beans.WorkingHourIncidence;
import com.valtevel.woworker.model.LoginConfigResponse;

import decoder.StringDecryptor;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestBodyBuilder {
    static {

        StringDecryptor.decrypt(-6526372240704955990L);
    }

    /**
     * Adds three key/value string pairs in argument order after the base fields. A null argument
     * drops its field because putField passes null straight to JSONObject.put, which removes the
     * name. An empty string is still written as "".
     */
    public static String buildSixFieldBody(String apiKey, String key1, String value1, String key2, String value2,
                                           String key3, String value3) {

        JSONObject body =  buildBaseBody(apiKey);
        putField(body, StringDecryptor.decrypt(-6526350637019457110L), key1);
        putField(body, StringDecryptor.decrypt(-6526350692854031958L), value1);
        putField(body, StringDecryptor.decrypt(-6526350748688606806L), key2);
        putField(body, StringDecryptor.decrypt(-6526350808818148950L), value2);
        putField(body, StringDecryptor.decrypt(-6526350868947691094L), key3);
        putField(body, StringDecryptor.decrypt(-6526350903307429462L), value3);
        return body.toString();
    }

    /**
     * deviceToken goes to buildBaseBody as its key, so it appears only when non-empty. The time
     * zone offset is read from WorkerUtils at call time rather than passed in, so two calls either
     * side of a zone change can differ. A null deviceName or advertisingId is left out.
     */
    public static String buildDeviceBody(String deviceToken, String deviceId, String deviceName, String advertisingId) {

        JSONObject body =  buildBaseBody(deviceToken);
        putField(body, StringDecryptor.decrypt(-6526368620047525462L), deviceId);
        putField(body, StringDecryptor.decrypt(-6526368641522361942L), WorkerUtils.getTimeZoneOffsetHours());
        putField(body, StringDecryptor.decrypt(-6526368710241838678L), deviceName);
        putField(body, StringDecryptor.decrypt(-6526368744601577046L), advertisingId);
        return body.toString();
    }

    /**
     * The base body is built with null, so it gets no session field from buildBaseBody. apiKey is
     * written under a field of its own instead. The answers field is an array holding at most one
     * object, which wraps the form id, the optional message and the list of chosen values.
     */
    public static String buildBlockAnswersBody(String apiKey, int blockId, int formId, ArrayList<BlockQuestion> questions, String message, String key1, String value1) {


        JSONObject body =  buildBaseBody(null);
        putField(body, StringDecryptor.decrypt(-6526367456111388246L), apiKey);
        putField(body, StringDecryptor.decrypt(-6526367503356028502L), blockId);

        JSONArray answersArray = new JSONArray();
        JSONArray valuesArray = new JSONArray();
        // questions must be non-null, since the loop iterates it directly. An empty list still
        // produces one wrapper object, with an empty values array.
        for (BlockQuestion question : questions) {
            // -1 marks a question to skip. For example, questions whose selected option ids are 4,
            // -1 and 7 produce two value objects, one for the first question and one for the
            // third.
            if (question.getSelectedOptionId() == -1)
                continue;

            // Each question has its own try block, so a JSONException loses only that question's
            // object and the loop goes on with the rest.
            try {
                JSONObject object = new JSONObject();
                object.put(StringDecryptor.decrypt(-6526367567780537942L), question.getId());
                object.put(StringDecryptor.decrypt(-6526367580665439830L), question.getSelectedOptionId());
                valuesArray.put(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        // If building the wrapper fails, answersArray stays empty. It is still put into the body
        // as [] a few lines below.
        try {
            JSONObject object = new JSONObject();
            object.put(StringDecryptor.decrypt(-6526367662269818454L), formId);
            // TextUtils.isEmpty is true for both null and "", so the message field appears only
            // when there is at least one character.
            if (!TextUtils.isEmpty(message))
                object.put(StringDecryptor.decrypt(-6526367700924524118L), message);
            object.put(StringDecryptor.decrypt(-6526367735284262486L), valuesArray);
            answersArray.put(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        putField(body, StringDecryptor.decrypt(-6526367778233935446L), answersArray);

        // These two trailing fields come after the answers array and follow the putField null
        // rule.
        putField(body, StringDecryptor.decrypt(-6526367808298706518L), key1);
        putField(body, StringDecryptor.decrypt(-6526367842658444886L), value1);
        return body.toString();
    }

    /**
     * key1 is tested with TextUtils.isEmpty, so both null and "" leave it out. The other three
     * values use only the putField rule, so an empty string for them is still sent as "".
     */
    public static String buildOptionalFieldBody(String apiKey, String key1, String value1, String key2, String value2) {

        JSONObject body =  buildBaseBody(apiKey);
        if (!TextUtils.isEmpty(key1))
            putField(body, StringDecryptor.decrypt(-6526350929077233238L), key1);
        putField(body, StringDecryptor.decrypt(-6526350963436971606L), value1);
        putField(body, StringDecryptor.decrypt(-6526350997796709974L), key2);
        putField(body, StringDecryptor.decrypt(-6526351032156448342L), value2);

        return body.toString();
    }

    /**
     * blockId and formId are sent as decimal strings, for example 12 becomes "12" rather than the
     * number 12. Each answer becomes an object with its field id, option id and value.
     */
    public static String buildGenericFieldAnswersBody(String apiKey, String key1, int blockId, int formId, ArrayList<GenericFieldAnswer> answers, String key2, String value2) {


        JSONObject body =  buildBaseBody(apiKey);
        if (!TextUtils.isEmpty(key1))
            putField(body, StringDecryptor.decrypt(-6526364634317874774L), key1);

        putField(body, StringDecryptor.decrypt(-6526364711627286102L), String.valueOf(blockId));
        putField(body, StringDecryptor.decrypt(-6526364733102122582L), String.valueOf(formId));

        // A null or empty list leaves the answers field out entirely rather than sending []. A
        // non-empty list is sent even if every element failed to build.
        if (answers != null && answers.size() > 0) {
            JSONArray answersArray = new JSONArray();
            for (GenericFieldAnswer answer : answers) {

                // A failure on one answer drops only that answer's object.
                try {
                    JSONObject object = new JSONObject();
                    object.put(StringDecryptor.decrypt(-6526364771756828246L), answer.getFieldId());
                    object.put(StringDecryptor.decrypt(-6526364810411533910L), answer.getOptionId());
                    object.put(StringDecryptor.decrypt(-6526364853361206870L), answer.getValue());
                    answersArray.put(object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            putField(body, StringDecryptor.decrypt(-6526364879131010646L), answersArray);
        }
        putField(body, StringDecryptor.decrypt(-6526364913490749014L), key2);
        putField(body, StringDecryptor.decrypt(-6526364947850487382L), value2);
        return body.toString();
    }

    /**
     * size, init and time use -1 to mean "leave out". For example, size 20, init -1 and time -1
     * send only the size field. old and schedule are checked for null only, so "" is sent. The two
     * guid arguments need at least one character.
     */
    public static String buildFilteredSearchBody(String apiKey, String guidChatSearch, String guidUserSearch, String old, String schedule, int size, int init,
                                                 int time, String rest,
                                                 String key1, String value1) {

        JSONObject body =  buildBaseBody(apiKey);
        // rest is written without a check. A null rest is dropped by putField.
        putField(body, StringDecryptor.decrypt(-6526354240497018454L), rest);
        if (size != -1)
            putField(body, StringDecryptor.decrypt(-6526354279151724118L), size);
        if (init != -1)
            putField(body, StringDecryptor.decrypt(-6526354313511462486L), init);
        
        if (old != null)
            putField(body, StringDecryptor.decrypt(-6526354369346037334L), old);
        if (schedule != null)
            putField(body, StringDecryptor.decrypt(-6526354416590677590L), schedule);
        if (!TextUtils.isEmpty(guidChatSearch))
            putField(body, StringDecryptor.decrypt(-6526354468130285142L), guidChatSearch);
        if (!TextUtils.isEmpty(guidUserSearch))
            putField(body, StringDecryptor.decrypt(-6526354511079958102L), guidUserSearch);

        if (time != -1)
            putField(body, StringDecryptor.decrypt(-6526354562619565654L), time);

        // The closing pair is written after all the optional filters and follows the putField null
        // rule.
        putField(body, StringDecryptor.decrypt(-6526354644223944278L), key1);
        putField(body, StringDecryptor.decrypt(-6526354678583682646L), value1);

        return body.toString();
    }

    /**
     * size and page are written as JSON numbers here. buildIndexedPageBody writes the same kind of
     * values as strings.
     */
    public static String buildPagedBody(String apiKey, String key1, int size, int page, String key2, String value2) {

        JSONObject body =  buildBaseBody(apiKey);
        putField(body, StringDecryptor.decrypt(-6526351916919711318L), key1);
        putField(body, StringDecryptor.decrypt(-6526351951279449686L), size);
        putField(body, StringDecryptor.decrypt(-6526351972754286166L), page);
        putField(body, StringDecryptor.decrypt(-6526352011408991830L), key2);
        putField(body, StringDecryptor.decrypt(-6526352045768730198L), value2);
        return body.toString();
    }

    /**
     * The message goes in as a nested JSON object built field by field by buildMessageJson, not as
     * a string. The shape therefore follows that method, not Gson's view of MsgChat.
     */
    public static String buildMessageBody(String apiKey, MsgChat msgChat, String key1, String value1) {

        JSONObject body =  buildBaseBody(apiKey);

        // msgChat and its user must be non-null. buildMessageJson reads both without a check.
        putField(body, StringDecryptor.decrypt(-6526352071538533974L), buildMessageJson(msgChat));

        putField(body, StringDecryptor.decrypt(-6526352097308337750L), key1);
        putField(body, StringDecryptor.decrypt(-6526352131668076118L), value1);

        return body.toString();
    }

    /**
     * Four key/value pairs in argument order. Any null argument drops its own field and leaves the
     * others in place.
     */
    public static String buildNineFieldBody(String apiKey, String key1, String value1, String key2, String value2,
                                            String key3, String value3, String key4, String value4) {

        JSONObject body =  buildBaseBody(apiKey);
        putField(body, StringDecryptor.decrypt(-6526349030701688406L), key1);
        putField(body, StringDecryptor.decrypt(-6526349073651361366L), value1);
        putField(body, StringDecryptor.decrypt(-6526349099421165142L), key2);
        putField(body, StringDecryptor.decrypt(-6526349125190968918L), value2);
        putField(body, StringDecryptor.decrypt(-6526349146665805398L), key3);
        putField(body, StringDecryptor.decrypt(-6526349185320511062L), value3);
        putField(body, StringDecryptor.decrypt(-6526349232565151318L), key4);
        putField(body, StringDecryptor.decrypt(-6526349266924889686L), value4);

        return body.toString();
    }

    /**
     * value1s must be non-null because toArray is called on it directly. Its String elements are
     * copied as JSON strings, and an empty list gives [].
     */
    public static String buildStringListBody(String apiKey, String key1, ArrayList<String> value1s, String key2, String value2) {

        JSONObject body =  buildBaseBody(apiKey);
        putField(body, StringDecryptor.decrypt(-6526369676609480278L), key1);
        putArrayField(body, StringDecryptor.decrypt(-6526369710969218646L), value1s.toArray());
        putField(body, StringDecryptor.decrypt(-6526369736739022422L), key2);
        putField(body, StringDecryptor.decrypt(-6526369771098760790L), value2);
        return body.toString();
    }

    /**
     * size and page are converted with String.valueOf, so size 20 and page 3 go out as "20" and
     * "3". key1 is left out when null or empty.
     */
    public static String buildIndexedPageBody(String apiKey, String key1, int size, int page, String key2, String value2) {

        JSONObject body =  buildBaseBody(apiKey);
        if (!TextUtils.isEmpty(key1))
            putField(body, StringDecryptor.decrypt(-6526369796868564566L), key1);
        putField(body, StringDecryptor.decrypt(-6526369831228302934L), String.valueOf(size));
        putField(body, StringDecryptor.decrypt(-6526369852703139414L), String.valueOf(page));
        putField(body, StringDecryptor.decrypt(-6526369891357845078L), key2);
        putField(body, StringDecryptor.decrypt(-6526369925717583446L), value2);
        return body.toString();
    }

    /**
     * The flag is inverted: isDisabled true writes 0 and false writes 1. buildFlagBody3 uses the
     * opposite mapping, so a value cannot be copied between the two.
     */
    public static String buildFlagBody(String apiKey, boolean isDisabled, String key1, String value1) {

        JSONObject body =  buildBaseBody(apiKey);
        putField(body, StringDecryptor.decrypt(-6526348880377833046L), isDisabled ? 0 : 1);
        
        putField(body, StringDecryptor.decrypt(-6526348970572146262L), key1);
        putField(body, StringDecryptor.decrypt(-6526349004931884630L), value1);

        return body.toString();
    }

    /**
     * No session key goes into the base body. The three arguments are the only caller-supplied
     * fields.
     */
    public static String buildThreeFieldBody(String key1, String value1, String key2) {

        JSONObject body =  buildBaseBody(null);
        putField(body, StringDecryptor.decrypt(-6526351221135009366L), key1);
        putField(body, StringDecryptor.decrypt(-6526351272674616918L), value1);
        putField(body, StringDecryptor.decrypt(-6526351307034355286L), key2);
        return body.toString();
    }

    /**
     * optionalNote is checked for null only. An empty note is still sent as "".
     */
    public static String buildOptionalNoteBody(String apiKey, String optionalNote, String key1, String value1) {
        JSONObject body =  buildBaseBody(apiKey);
        if (optionalNote != null)
            putField(body, StringDecryptor.decrypt(-6526355009296164438L), optionalNote);
        putField(body, StringDecryptor.decrypt(-6526355043655902806L), key1);
        putField(body, StringDecryptor.decrypt(-6526355078015641174L), value1);
        return body.toString();
    }

    /**
     * Each optional argument is checked for null on its own. Either one, both or neither can
     * appear, and empty strings are still sent.
     */
    public static String buildOptionalPairBody(String apiKey, String optionalKey1, String optionalKey2, String key1, String value1) {
        JSONObject body =  buildBaseBody(apiKey);
        if (optionalKey1 != null)
            putField(body, StringDecryptor.decrypt(-6526356078743021142L), optionalKey1);
        if (optionalKey2 != null)
            putField(body, StringDecryptor.decrypt(-6526356100217857622L), optionalKey2);
        putField(body, StringDecryptor.decrypt(-6526356113102759510L), key1);
        putField(body, StringDecryptor.decrypt(-6526356147462497878L), value1);
        return body.toString();
    }

    /**
     * Same shape as buildThreeFieldBody: no session key and three string fields. Each field is
     * written under its own key constant.
     */
    public static String buildThreeFieldNoToken(String key1, String value1, String key2) {
        JSONObject body =  buildBaseBody(null);
        putField(body, StringDecryptor.decrypt(-6526351435883374166L), key1);
        putField(body, StringDecryptor.decrypt(-6526351465948145238L), value1);
        putField(body, StringDecryptor.decrypt(-6526351500307883606L), key2);

        return body.toString();
    }



    /**
     * Session key plus one key/value pair. A null value leaves only the base fields and key1.
     */
    public static String buildTwoFieldBody(String apiKey, String key1, String value1) {

        JSONObject body =  buildBaseBody(apiKey);
        putField(body, StringDecryptor.decrypt(-6526347660607120982L), key1);
        putField(body, StringDecryptor.decrypt(-6526347694966859350L), value1);
        return body.toString();
    }


    /**
     * Session key plus three string fields, where the last argument has no matching value
     * parameter.
     */
    public static String buildThreeFieldTokenBody(String apiKey, String key1, String value1, String key2) {

        JSONObject body =  buildBaseBody(apiKey);
        putField(body, StringDecryptor.decrypt(-6526370363804247638L), key1);
        putField(body, StringDecryptor.decrypt(-6526370380984116822L), value1);
        putField(body, StringDecryptor.decrypt(-6526370415343855190L), key2);
        return body.toString();
    }

    /**
     * No session key and three string fields. The first is written before the other two, and any
     * null among them is dropped.
     */
    public static String buildThreeFieldNoTokenB(String key1, String value1, String key2) {
        JSONObject body =  buildBaseBody(null);

        putField(body, StringDecryptor.decrypt(-6526351332804159062L), key1);

        putField(body, StringDecryptor.decrypt(-6526351375753832022L), value1);
        putField(body, StringDecryptor.decrypt(-6526351410113570390L), key2);

        return body.toString();
    }

    /**
     * Session key plus two key/value pairs, written in argument order.
     */
    public static String buildFourFieldBody(String apiKey, String key1, String value1, String key2, String value2) {
        JSONObject body =  buildBaseBody(apiKey);
        putField(body, StringDecryptor.decrypt(-6526353862539896406L), key1);
        putField(body, StringDecryptor.decrypt(-6526353896899634774L), value1);
        putField(body, StringDecryptor.decrypt(-6526353931259373142L), key2);
        putField(body, StringDecryptor.decrypt(-6526353965619111510L), value2);

        return body.toString();
    }

    /**
     * ids must be non-null, since toArray is called on it directly. An empty list is sent as [],
     * not left out.
     */
    public static String buildIdListBody(String apiKey, ArrayList<String> ids, String key1, String value1) {
        JSONObject body =  buildBaseBody(apiKey);
        putArrayField(body, StringDecryptor.decrypt(-6526371806913259094L), ids.toArray());
        putField(body, StringDecryptor.decrypt(-6526371845567964758L), key1);
        putField(body, StringDecryptor.decrypt(-6526371879927703126L), value1);
        return body.toString();
    }

    /**
     * Each ticket becomes an object holding its guid and, unless the level id is -1, its level id.
     * For example, two tickets with levels 3 and -1 give [{guid, level 3}, {guid}]. A null or
     * empty list leaves the field out.
     */
    public static String buildTicketsBody(String apiKey, ArrayList<Ticket> tickets, String key1, String value1) {
        JSONObject body =  buildBaseBody(apiKey);

        if (tickets != null && tickets.size() > 0) {
            JSONArray answersArray = new JSONArray();
            for (Ticket ticket : tickets) {
                // A JSONException drops only the current ticket's object.
                try {
                    JSONObject object = new JSONObject();
                    object.put(StringDecryptor.decrypt(-6526364973620291158L), ticket.getGuid());
                    if (ticket.getLevelId() != -1)
                        object.put(StringDecryptor.decrypt(-6526364995095127638L), ticket.getLevelId());
                    answersArray.put(object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            putField(body, StringDecryptor.decrypt(-6526365033749833302L), answersArray);
        }

        putField(body, StringDecryptor.decrypt(-6526365059519637078L), key1);
        putField(body, StringDecryptor.decrypt(-6526365093879375446L), value1);

        return body.toString();
    }

    /**
     * No session key. value1 is an int and goes out as a JSON number.
     */
    public static String buildIdCountBody(String key1, int value1, String key2, String value2) {
        JSONObject body =  buildBaseBody(null);
        putField(body, StringDecryptor.decrypt(-6526371544920254038L), key1);
        putField(body, StringDecryptor.decrypt(-6526371592164894294L), value1);
        putField(body, StringDecryptor.decrypt(-6526371639409534550L), key2);
        putField(body, StringDecryptor.decrypt(-6526371673769272918L), value2);
        return body.toString();
    }

    /**
     * The optional pair is gated only on optionalKey1. When it has text, optionalValue1 is written
     * too, and a null optionalValue1 is then dropped by putField.
     */
    public static String buildOptionalPairBody2(String key1, String optionalKey1, String optionalValue1, String key3, String value3) {
        JSONObject body =  buildBaseBody(null);
        putField(body, StringDecryptor.decrypt(-6526365119649179222L), key1);
        if (!TextUtils.isEmpty(optionalKey1)) {
            putField(body, StringDecryptor.decrypt(-6526365166893819478L), optionalKey1);
            putField(body, StringDecryptor.decrypt(-6526365201253557846L), optionalValue1);
        }


        putField(body, StringDecryptor.decrypt(-6526365261383099990L), key3);
        putField(body, StringDecryptor.decrypt(-6526365295742838358L), value3);

        return body.toString();
    }

    /**
     * Two key/value pairs with no session key from buildBaseBody.
     */
    public static String buildFourFieldNoToken(String key1, String value1, String key2, String value2) {
        JSONObject body =  buildBaseBody(null);
        putField(body, StringDecryptor.decrypt(-6526368151896090198L), key1);
        putField(body, StringDecryptor.decrypt(-6526368199140730454L), value1);
        putField(body, StringDecryptor.decrypt(-6526368220615566934L), key2);
        putField(body, StringDecryptor.decrypt(-6526368254975305302L), value2);

        return body.toString();
    }

    /**
     * No session key. The int value1 is written as a JSON number between the two strings.
     */
    public static String buildNumberedBody(String key1, int value1, String key2, String value2) {

        JSONObject body =  buildBaseBody(null);

        putField(body, StringDecryptor.decrypt(-6526365428886824534L), key1);
        putField(body, StringDecryptor.decrypt(-6526365476131464790L), value1);
        putField(body, StringDecryptor.decrypt(-6526365519081137750L), key2);
        putField(body, StringDecryptor.decrypt(-6526365553440876118L), value2);

        return body.toString();
    }

    /**
     * formId -1 is left out, and a null key1 is left out but an empty one is sent. isDisabled
     * picks between two distinct key constants, writing 1 under one and 0 under the other, so the
     * field's name depends on the flag as well as its value.
     */
    public static String buildOptionFlagBody(String apiKey, int formId, int valueId, String key1, String value1, boolean isDisabled, String key2, String value2) {

        JSONObject body =  buildBaseBody(apiKey);

        if (formId != -1)
            putField(body, StringDecryptor.decrypt(-6526353991388915286L), formId);

        putField(body, StringDecryptor.decrypt(-6526354047223490134L), valueId);
        if (key1 != null)
            putField(body, StringDecryptor.decrypt(-6526354068698326614L), key1);
        putField(body, StringDecryptor.decrypt(-6526354094468130390L), value1);
        if (isDisabled)
            putField(body, StringDecryptor.decrypt(-6526354120237934166L), 1);
        else
            putField(body, StringDecryptor.decrypt(-6526354150302705238L), 0);
        putField(body, StringDecryptor.decrypt(-6526354180367476310L), key2);
        putField(body, StringDecryptor.decrypt(-6526354214727214678L), value2);

        return body.toString();
    }

    /**
     * key2 is left out when null or empty. The other four fields follow the putField null rule.
     */
    public static String buildOptionalNoteBody2(String key1, String value1, String key2, String key3, String value3) {
        JSONObject body =  buildBaseBody(null);

        putField(body, StringDecryptor.decrypt(-6526367971507463766L), key1);
        putField(body, StringDecryptor.decrypt(-6526368018752104022L), value1);
        if (!TextUtils.isEmpty(key2))
            putField(body, StringDecryptor.decrypt(-6526368040226940502L), key2);

        putField(body, StringDecryptor.decrypt(-6526368091766548054L), key3);
        putField(body, StringDecryptor.decrypt(-6526368126126286422L), value3);

        String data = body.toString();
        return data;
    }

    /**
     * Only whether repeat is non-zero is sent, not repeat itself. For example, repeat 3 with
     * repeatValue 2 adds a field holding 1 and another holding 2, while repeat 0 adds neither.
     * isAllDay goes out as a JSON boolean.
     */
    public static String buildScheduleBody(String apiKey, String optionalNotes,
                                           int repeat, int repeatValue, int value1,
                                           int value2, boolean isAllDay,
                                           String dateBegin, String dateEnd) {


        JSONObject body =  buildBaseBody(apiKey);
        // The two date strings are passed through unchanged. Callers must format them before the
        // call.
        putField(body, StringDecryptor.decrypt(-6526361065200051798L), dateBegin);
        putField(body, StringDecryptor.decrypt(-6526361099559790166L), dateEnd);
        putField(body, StringDecryptor.decrypt(-6526361125329593942L), optionalNotes);
        putField(body, StringDecryptor.decrypt(-6526361159689332310L), value1);
        putField(body, StringDecryptor.decrypt(-6526361181164168790L), value2);
        putField(body, StringDecryptor.decrypt(-6526361219818874454L), isAllDay);

        if (repeat != 0) {
            putField(body, StringDecryptor.decrypt(-6526361284243383894L), 1);
            putField(body, StringDecryptor.decrypt(-6526361322898089558L), repeatValue);
        }

        return body.toString();
    }

    /**
     * Either value1 alone or the pair value2/value3 is sent, never both. value1 7 sends only 7,
     * while value1 -1 with 4 and 9 sends 4 and 9.
     */
    public static String buildConditionalBody(String key1, int value1, int value2, int value3, String key2, String value2String) {

        JSONObject body =  buildBaseBody(null);

        putField(body, StringDecryptor.decrypt(-6526365579210679894L), key1);
        if (value1 != -1) {
            putField(body, StringDecryptor.decrypt(-6526365626455320150L), value1);
        } else {
            putField(body, StringDecryptor.decrypt(-6526365690879829590L), value2);
            putField(body, StringDecryptor.decrypt(-6526365733829502550L), value3);
        }

        putField(body, StringDecryptor.decrypt(-6526365789664077398L), key2);
        putField(body, StringDecryptor.decrypt(-6526365824023815766L), value2String);


        return body.toString();
    }

    /**
     * timestamp and token are caller-supplied and sit next to the timestamp and token that
     * buildBaseBody computes itself. The two sets may differ if they were made at a different
     * second.
     */
    public static String buildTwoFieldBody2(String apiKey, String timestamp, String token) {
        JSONObject body =  buildBaseBody(apiKey);
        putField(body, StringDecryptor.decrypt(-6526351856790169174L), timestamp);
        putField(body, StringDecryptor.decrypt(-6526351891149907542L), token);
        return body.toString();
    }


    public static String buildNumberedBody2(String key1, int value1, String key2, String value2) {

        JSONObject body =  buildBaseBody(null);

        putField(body, StringDecryptor.decrypt(-6526366923535443542L), key1);
        putField(body, StringDecryptor.decrypt(-6526366970780083798L), value1);
        putField(body, StringDecryptor.decrypt(-6526367035204593238L), key2);
        putField(body, StringDecryptor.decrypt(-6526367069564331606L), value2);
        return body.toString();
    }

    /**
     * key1 is left out when null or empty. key2 and value2 are always attempted.
     */
    public static String buildOptionalFieldBody2(String apiKey, String key1, String key2, String value2) {
        JSONObject body =  buildBaseBody(apiKey);
        if (!TextUtils.isEmpty(key1))
            putField(body, StringDecryptor.decrypt(-6526364496878921302L), key1);

        putField(body, StringDecryptor.decrypt(-6526364574188332630L), key2);
        putField(body, StringDecryptor.decrypt(-6526364608548070998L), value2);
        return body.toString();
    }

    /**
     * Session key plus one key/value pair, in the same shape as buildTwoFieldBody.
     */
    public static String buildTwoFieldBody3(String apiKey, String key1, String value1) {


        JSONObject body =  buildBaseBody(apiKey);
        putField(body, StringDecryptor.decrypt(-6526371484790711894L), key1);
        putField(body, StringDecryptor.decrypt(-6526371519150450262L), value1);
        return body.toString();
    }

    /**
     * value1 is never sent as given. When non-empty, its WorkerUtils.hashToHex digest is written.
     * When null or empty, the field is left out.
     */
    public static String buildLocationBody(String apiKey, String key1, String value1,
                                           String key2, String value2) {

        JSONObject body =  buildBaseBody(apiKey);

        putField(body, StringDecryptor.decrypt(-6526344327712499286L), key1);
        if (!TextUtils.isEmpty(value1))
            putField(body, StringDecryptor.decrypt(-6526344370662172246L), WorkerUtils.hashToHex(value1));
        putField(body, StringDecryptor.decrypt(-6526344426496747094L), key2);
        putField(body, StringDecryptor.decrypt(-6526344460856485462L), value2);

        return body.toString();
    }

    /**
     * The int value1 is written first. key1 is left out when empty, and value2 and key2 follow the
     * putField null rule.
     */
    public static String buildIntFieldBody(String apiKey, int value1,
                                           String key1, String value2,
                                           String key2) {

        JSONObject body =  buildBaseBody(apiKey);

        putField(body, StringDecryptor.decrypt(-6526367868428248662L), value1);
        if (!TextUtils.isEmpty(key1))
            putField(body, StringDecryptor.decrypt(-6526367889903085142L), key1);

        putField(body, StringDecryptor.decrypt(-6526367911377921622L), value2);
        putField(body, StringDecryptor.decrypt(-6526367945737659990L), key2);

        return body.toString();
    }


    /**
     * Three key/value pairs in argument order, each under its own constant.
     */
    public static String buildSixFieldBody2(String apiKey, String key1, String value1, String key2, String value2,
                                            String key3, String value3) {


        JSONObject body =  buildBaseBody(apiKey);
        putField(body, StringDecryptor.decrypt(-6526355550462043734L), key1);
        putField(body, StringDecryptor.decrypt(-6526355593411716694L), value1);
        putField(body, StringDecryptor.decrypt(-6526355627771455062L), key2);
        putField(body, StringDecryptor.decrypt(-6526355662131193430L), value2);
        putField(body, StringDecryptor.decrypt(-6526355713670800982L), key3);
        putField(body, StringDecryptor.decrypt(-6526355748030539350L), value3);


        return body.toString();
    }

    public static String buildFourFieldBody2(String apiKey, String key1, String value1,
                                             String key2, String value2) {

        JSONObject body =  buildBaseBody(apiKey);
        putField(body, StringDecryptor.decrypt(-6526344486626289238L), key1);
        putField(body, StringDecryptor.decrypt(-6526344529575962198L), value1);
        putField(body, StringDecryptor.decrypt(-6526344572525635158L), key2);
        putField(body, StringDecryptor.decrypt(-6526344606885373526L), value2);

        return body.toString();
    }

    /**
     * daily goes out as a JSON boolean. selectedVacations must be non-null. Each VacationRequest
     * is turned into a JSON object by Gson in putArrayField, so its field names come from Gson's
     * view of the class.
     */
    public static String buildVacationBody(String apiKey, boolean daily, String type, ArrayList<VacationRequest> selectedVacations, String key1, String value2) {
        JSONObject body =  buildBaseBody(apiKey);
        putField(body, StringDecryptor.decrypt(-6526369534875559510L), daily);
        putField(body, StringDecryptor.decrypt(-6526369556350395990L), type);

        // If any vacation fails to become a JSON object, putArrayField catches the error and the
        // whole array field is missing, not just that element.
        putArrayField(body, StringDecryptor.decrypt(-6526369577825232470L), selectedVacations.toArray());

        putField(body, StringDecryptor.decrypt(-6526369616479938134L), key1);
        putField(body, StringDecryptor.decrypt(-6526369650839676502L), value2);
        return body.toString();
    }

    /**
     * The int value1 is written as a number between key1 and the closing pair.
     */
    public static String buildCountBody(String apiKey, String key1, int value1,
                                        String key2, String value2) {

        JSONObject body =  buildBaseBody(apiKey);

        putField(body, StringDecryptor.decrypt(-6526349756551161430L), key1);
        putField(body, StringDecryptor.decrypt(-6526349820975670870L), value1);
        putField(body, StringDecryptor.decrypt(-6526349851040441942L), key2);
        putField(body, StringDecryptor.decrypt(-6526349885400180310L), value2);
        return body.toString();
    }

    /**
     * No session key from buildBaseBody. userGuid is written as an ordinary field.
     */
    public static String buildThreeFieldBody2(String userGuid, String key1, String value1) {
        JSONObject body =  buildBaseBody(null);
        putField(body, StringDecryptor.decrypt(-6526370441113658966L), userGuid);
        putField(body, StringDecryptor.decrypt(-6526370488358299222L), key1);
        putField(body, StringDecryptor.decrypt(-6526370522718037590L), value1);
        return body.toString();
    }

    /**
     * When blockSize is non-zero, a flag of 1 is written, and blockId is added only if it is also
     * not -1. blockSize 0 sends neither, blockSize 2 with blockId -1 sends the flag alone, and
     * blockSize 2 with blockId 5 sends both. isDaily goes out as a JSON boolean.
     */
    public static String buildLeaveBody(String apiKey, String typeId, String comments, int blockSize, int blockId, boolean isDaily,
                                                String dateBegin, String dateEnd) {

        JSONObject body =  buildBaseBody(apiKey);
        putField(body, StringDecryptor.decrypt(-6526346655584773718L), typeId);
        putField(body, StringDecryptor.decrypt(-6526346689944512086L), comments);
        putField(body, StringDecryptor.decrypt(-6526346732894185046L), isDaily);
        putField(body, StringDecryptor.decrypt(-6526346797318694486L), dateBegin);
        putField(body, StringDecryptor.decrypt(-6526346831678432854L), dateEnd);

        if (blockSize != 0) {
            putField(body, StringDecryptor.decrypt(-6526346857448236630L), 1);
            if (blockId != -1) {
                putField(body, StringDecryptor.decrypt(-6526346896102942294L), blockId);
            }
        }

        return body.toString();
    }


    /**
     * value2 -1 is left out, while value1 is sent whatever its value. value2String carries the
     * string paired with key2.
     */
    public static String buildOptionalIdBody(String apiKey, String key1, int value1, int value2, String key2, String value2String) {
        JSONObject body =  buildBaseBody(apiKey);
        putField(body, StringDecryptor.decrypt(-6526345697807066710L), key1);
        if (value2 != -1) {
            putField(body, StringDecryptor.decrypt(-6526345719281903190L), value2);
        }

        putField(body, StringDecryptor.decrypt(-6526345809476216406L), value1);
        putField(body, StringDecryptor.decrypt(-6526345835246020182L), key2);
        putField(body, StringDecryptor.decrypt(-6526345869605758550L), value2String);
        return body.toString();

    }

    /**
     * value2 is handed to buildBaseBody as the session key, so it lands in the base session field
     * and is left out when empty. update is the first field added after that.
     */
    public static String buildReverseBody(String update, String value2, String key3, String value3) {
        JSONObject body =  buildBaseBody(value2);
        putField(body, StringDecryptor.decrypt(-6526343696352306774L), update);

        putField(body, StringDecryptor.decrypt(-6526343730712045142L), key3);
        putField(body, StringDecryptor.decrypt(-6526343765071783510L), value3);
        return body.toString();
    }

    /**
     * The int value2 is written between key1 and value1, so the field order does not follow the
     * argument order.
     */
    public static String buildRecordBody(String apiKey, String key1, String value1, int value2, String key2, String value2String) {
        JSONObject body =  buildBaseBody(apiKey);
        putField(body, StringDecryptor.decrypt(-6526345354209683030L), key1);
        putField(body, StringDecryptor.decrypt(-6526345397159355990L), value2);
        putField(body, StringDecryptor.decrypt(-6526345422929159766L), value1);
        putField(body, StringDecryptor.decrypt(-6526345474468767318L), key2);
        putField(body, StringDecryptor.decrypt(-6526345508828505686L), value2String);
        return body.toString();
    }


    /**
     * Like buildOptionalIdBody, with value2 -1 left out, plus a trailing key3 field.
     */
    public static String buildOptionalIdBody2(String apiKey, String key1, int value1, int value2, String key2, String value2String, String key3) {
        JSONObject body =  buildBaseBody(apiKey);
        putField(body, StringDecryptor.decrypt(-6526345895375562326L), key1);
        if (value2 != -1)
            putField(body, StringDecryptor.decrypt(-6526345916850398806L), value2);

        putField(body, StringDecryptor.decrypt(-6526346007044712022L), value1);
        putField(body, StringDecryptor.decrypt(-6526346032814515798L), key2);
        putField(body, StringDecryptor.decrypt(-6526346067174254166L), value2String);
        putField(body, StringDecryptor.decrypt(-6526346101533992534L), key3);
        return body.toString();
    }

    /**
     * Session key plus three string fields, each under its own constant.
     */
    public static String buildThreeFieldBody3(String apiKey, String key1, String key2, String key3) {
        JSONObject body =  buildBaseBody(apiKey);
        putField(body, StringDecryptor.decrypt(-6526356284901451350L), key1);
        putField(body, StringDecryptor.decrypt(-6526356345030993494L), key2);
        putField(body, StringDecryptor.decrypt(-6526356379390731862L), key3);
        return body.toString();
    }



    /**
     * Same order as buildRecordBody: key1, then the int value2, then value1 and the closing pair.
     */
    public static String buildRecordBody2(String apiKey, String key1, String value1, int value2, String key2, String value2String) {
        JSONObject body =  buildBaseBody(apiKey);
        putField(body, StringDecryptor.decrypt(-6526345534598309462L), key1);
        putField(body, StringDecryptor.decrypt(-6526345577547982422L), value2);
        putField(body, StringDecryptor.decrypt(-6526345603317786198L), value1);
        putField(body, StringDecryptor.decrypt(-6526345637677524566L), key2);
        putField(body, StringDecryptor.decrypt(-6526345672037262934L), value2String);
        return body.toString();
    }


    /**
     * Session key plus three string fields.
     */
    public static String buildThreeFieldBody4(String apiKey, String key1, String key2, String key3) {
        JSONObject body =  buildBaseBody(apiKey);
        putField(body, StringDecryptor.decrypt(-6526370608617383510L), key1);
        putField(body, StringDecryptor.decrypt(-6526370655862023766L), key2);
        putField(body, StringDecryptor.decrypt(-6526370690221762134L), key3);

        return body.toString();
    }

    /**
     * No session key. Build.VERSION.RELEASE adds the device's Android release string to the two
     * values and the key passed in.
     */
    public static String buildDeviceInfoBody(String deviceIdValue, String appVersionValue, String appVersionKey) {

        JSONObject body =  buildBaseBody(null);

        putField(body, StringDecryptor.decrypt(-6526342205998655062L), deviceIdValue);
        putField(body, StringDecryptor.decrypt(-6526342248948328022L), appVersionValue);
        putField(body, StringDecryptor.decrypt(-6526342283308066390L), appVersionKey);
        putField(body, StringDecryptor.decrypt(-6526342309077870166L), Build.VERSION.RELEASE);

        return body.toString();
    }


    /**
     * value1 and value2 are boxed Integers. Null for either is dropped by putField without an
     * explicit check, while value3 is checked for null before the call.
     */
    public static String buildNumericBody(String token, String key1, Integer value1, Integer value2, Integer value3, String key2, String value4) {
        JSONObject body =  buildBaseBody(token);
        putField(body, StringDecryptor.decrypt(-6526341776501925462L), key1);
        putField(body, StringDecryptor.decrypt(-6526341810861663830L), value1);
        putField(body, StringDecryptor.decrypt(-6526341853811336790L), value2);
        if (value3 != null)
            putField(body, StringDecryptor.decrypt(-6526341913940878934L), value3);
        putField(body, StringDecryptor.decrypt(-6526341999840224854L), key2);
        putField(body, StringDecryptor.decrypt(-6526342034199963222L), value4);

        return body.toString();

    }

    /**
     * isEnable is sent as 1 or 0. listId is added only when enabled, so listId is ignored when
     * isEnable is false.
     */
    public static String buildToggleBody(String key1, String value1, boolean isEnable, int listId,
                                         String key2, String value2) {

        JSONObject body =  buildBaseBody(null);

        putField(body, StringDecryptor.decrypt(-6526350289127106134L), key1);
        putField(body, StringDecryptor.decrypt(-6526350336371746390L), value1);
        putField(body, StringDecryptor.decrypt(-6526350370731484758L), isEnable ? 1 : 0);
        if (isEnable)
            putField(body, StringDecryptor.decrypt(-6526350409386190422L), listId);

        putField(body, StringDecryptor.decrypt(-6526350469515732566L), key2);
        putField(body, StringDecryptor.decrypt(-6526350503875470934L), value2);

        return body.toString();
    }

    /**
     * A non-zero size adds a field holding 1, and the size itself is never sent. For example, size
     * 0 adds nothing and size 5 adds 1.
     */
    public static String buildFlagListBody(String key1, String value1, String key2, int size, String key3, String value3) {

        JSONObject body =  buildBaseBody(null);

        putField(body, StringDecryptor.decrypt(-6526346956232484438L), key1);
        putField(body, StringDecryptor.decrypt(-6526346999182157398L), value1);
        putField(body, StringDecryptor.decrypt(-6526347033541895766L), key2);
        putField(body, StringDecryptor.decrypt(-6526347076491568726L), key3);
        putField(body, StringDecryptor.decrypt(-6526347110851307094L), value3);

        if (size != 0) {
            putField(body, StringDecryptor.decrypt(-6526347136621110870L), 1);

        }

        return body.toString();
    }

    /**
     * value1 is written only when blockId is 0. existBlock and blockId are written in every case.
     */
    public static String buildOptionalSecondBody(String apiKey, String key1, String value1, int existBlock, String key2, int blockId, String key3, String value3) {

        JSONObject body =  buildBaseBody(apiKey);

        putField(body, StringDecryptor.decrypt(-6526345083626743382L), key1);
        putField(body, StringDecryptor.decrypt(-6526345126576416342L), existBlock);
        putField(body, StringDecryptor.decrypt(-6526345152346220118L), key2);
        putField(body, StringDecryptor.decrypt(-6526345203885827670L), blockId);
        if (blockId == 0) {
            putField(body, StringDecryptor.decrypt(-6526345242540533334L), value1);
        }

        putField(body, StringDecryptor.decrypt(-6526345294080140886L), key3);
        putField(body, StringDecryptor.decrypt(-6526345328439879254L), value3);
        return body.toString();
    }

    /**
     * Session key plus two key/value pairs in argument order.
     */
    public static String buildFourFieldBody3(String apiKey, String key1, String value1,
                                             String key2, String value2) {

        JSONObject body =  buildBaseBody(apiKey);
        putField(body, StringDecryptor.decrypt(-6526353510352578134L), key1);
        putField(body, StringDecryptor.decrypt(-6526353544712316502L), value1);
        putField(body, StringDecryptor.decrypt(-6526353579072054870L), key2);
        putField(body, StringDecryptor.decrypt(-6526353613431793238L), value2);

        return body.toString();
    }

    /**
     * No session key. The two ints sit between the second key and the final pair as JSON numbers.
     */
    public static String buildSevenFieldBody(String key1, String value1,
                                             String key2, int intValue1,
                                             int intValue2,
                                             String key3, String value3) {

        JSONObject body =  buildBaseBody(null);
        putField(body, StringDecryptor.decrypt(-6526344813043803734L), key1);
        putField(body, StringDecryptor.decrypt(-6526344864583411286L), value1);
        putField(body, StringDecryptor.decrypt(-6526344907533084246L), key2);
        putField(body, StringDecryptor.decrypt(-6526344959072691798L), intValue1);
        putField(body, StringDecryptor.decrypt(-6526344984842495574L), intValue2);
        putField(body, StringDecryptor.decrypt(-6526345023497201238L), key3);
        putField(body, StringDecryptor.decrypt(-6526345057856939606L), value3);
        return body.toString();
    }

    /**
     * Session key plus one key/value pair.
     */
    public static String buildTwoFieldBody4(String apiKey, String key1, String value1) {

        JSONObject body =  buildBaseBody(apiKey);
        putField(body, StringDecryptor.decrypt(-6526360519739205206L), key1);
        putField(body, StringDecryptor.decrypt(-6526360554098943574L), value1);
        return body.toString();
    }

    /**
     * Session key plus two fields and a trailing key.
     */
    public static String buildThreeFieldBody5(String apiKey, String key1, String value1,
                                              String key2) {

        JSONObject body =  buildBaseBody(apiKey);
        putField(body, StringDecryptor.decrypt(-6526355103785444950L), key1);
        putField(body, StringDecryptor.decrypt(-6526355155325052502L), value1);
        putField(body, StringDecryptor.decrypt(-6526355189684790870L), key2);

        return body.toString();
    }

    /**
     * deviceToken is the base session key. isPhone goes out as 1 or 0, and the Android release
     * string is added at the end.
     */
    public static String buildVersionedDeviceBody(String deviceToken, String deviceId, String advertisingId, boolean isPhone, String appVersionKey, String appVersionValue) {

        JSONObject body =  buildBaseBody(deviceToken);
        putField(body, StringDecryptor.decrypt(-6526342858833684054L), deviceId);
        putField(body, StringDecryptor.decrypt(-6526342901783357014L), advertisingId);
        putField(body, StringDecryptor.decrypt(-6526342944733029974L), isPhone ? 1 : 0);
        putField(body, StringDecryptor.decrypt(-6526342979092768342L), appVersionKey);
        putField(body, StringDecryptor.decrypt(-6526343013452506710L), appVersionValue);
        putField(body, StringDecryptor.decrypt(-6526343039222310486L), Build.VERSION.RELEASE);
        return body.toString();
    }

    /**
     * Session key plus three string fields.
     */
    public static String buildThreeFieldBody6(String apiKey, String key1, String key2, String key3) {

        JSONObject body =  buildBaseBody(apiKey);
        putField(body, StringDecryptor.decrypt(-6526346552505558614L), key1);
        putField(body, StringDecryptor.decrypt(-6526346595455231574L), key2);
        putField(body, StringDecryptor.decrypt(-6526346629814969942L), key3);
        return body.toString();
    }

    /**
     * The int id is written first, as a number.
     */
    public static String buildIdTextBody(String apiKey, int id, String key1, String value1) {
        JSONObject body =  buildBaseBody(apiKey);

        putField(body, StringDecryptor.decrypt(-6526356173232301654L), id);
        putField(body, StringDecryptor.decrypt(-6526356224771909206L), key1);
        putField(body, StringDecryptor.decrypt(-6526356259131647574L), value1);

        return body.toString();
    }

    /**
     * Session key plus one key/value pair.
     */
    public static String buildTwoFieldBody5(String apiKey, String key1, String value1) {
        JSONObject body =  buildBaseBody(apiKey);

        putField(body, StringDecryptor.decrypt(-6526346187433338454L), key1);
        putField(body, StringDecryptor.decrypt(-6526346221793076822L), value1);

        return body.toString();
    }

    /**
     * The two ints go out as numbers after key1. key3 has no value partner and is written last.
     */
    public static String buildSixFieldBody3(String apiKey, String key1, int value1,
                                            int value2, String key2, String value2a, String key3) {

        JSONObject body =  buildBaseBody(apiKey);
        putField(body, StringDecryptor.decrypt(-6526349911169984086L), key1);
        putField(body, StringDecryptor.decrypt(-6526349945529722454L), value1);
        putField(body, StringDecryptor.decrypt(-6526349988479395414L), value2);
        putField(body, StringDecryptor.decrypt(-6526350014249199190L), key2);
        putField(body, StringDecryptor.decrypt(-6526350035724035670L), value2a);
        putField(body, StringDecryptor.decrypt(-6526350070083774038L), key3);
        return body.toString();
    }

    /**
     * value1 is left out when null or empty. key1, key2 and value2 are always attempted.
     */
    public static String buildOptionalTextBody(String apiKey, String key1, String value1, String key2, String value2) {
        JSONObject body =  buildBaseBody(apiKey);
        putField(body, StringDecryptor.decrypt(-6526351057926252118L), key1);
        if (!TextUtils.isEmpty(value1))
            putField(body, StringDecryptor.decrypt(-6526351109465859670L), value1);
        putField(body, StringDecryptor.decrypt(-6526351161005467222L), key2);
        putField(body, StringDecryptor.decrypt(-6526351195365205590L), value2);

        return body.toString();
    }

    /**
     * Session key plus one key/value pair.
     */
    public static String buildTwoFieldBody6(String apiKey, String key1, String value1) {

        JSONObject body =  buildBaseBody(apiKey);
        putField(body, StringDecryptor.decrypt(-6526347896830322262L), key1);
        putField(body, StringDecryptor.decrypt(-6526347931190060630L), value1);

        return body.toString();
    }

    /**
     * weekday and blockId go out as numbers, followed by three strings.
     */
    public static String buildFiveFieldBody(String apiKey, int weekday, int blockId, String key1, String value1, String key2) {

        JSONObject body =  buildBaseBody(apiKey);

        putField(body, StringDecryptor.decrypt(-6526357277038896726L), weekday);
        putField(body, StringDecryptor.decrypt(-6526357298513733206L), blockId);
        putField(body, StringDecryptor.decrypt(-6526357324283536982L), key1);
        putField(body, StringDecryptor.decrypt(-6526357345758373462L), value1);
        putField(body, StringDecryptor.decrypt(-6526357380118111830L), key2);


        return body.toString();
    }

    /**
     * The event window goes out as UTC text from DateUtils.formatUtc. isAllDay is written only
     * when true, with no false field. The group notification flag goes out as a JSON boolean
     * whatever its value.
     */
    public static String buildEventBody(String apiKey, String range, int repeatOption, Date dateBegin, Date dateEnd, boolean isAllDay, LocationEvent event, boolean groupWhatsAppNotif, String key1, String value1) {

        JSONObject body =  buildBaseBody(apiKey);
        // key1 and value1 are written here and again at the end under other key constants, so each
        // can appear twice in the body.
        putField(body, StringDecryptor.decrypt(-6526359806774634070L), key1);
        putField(body, StringDecryptor.decrypt(-6526359841134372438L), value1);
        putField(body, StringDecryptor.decrypt(-6526359866904176214L), DateUtils.formatUtc(dateBegin));
        // A null dateEnd does not drop the end field. The field gets a fixed constant instead.
        if (dateEnd != null) {
            putField(body, StringDecryptor.decrypt(-6526359909853849174L), DateUtils.formatUtc(dateEnd));
        } else {
            putField(body, StringDecryptor.decrypt(-6526359944213587542L), StringDecryptor.decrypt(-6526359978573325910L));
        }

        if (isAllDay)
            putField(body, StringDecryptor.decrypt(-6526359982868293206L), true);


        putField(body, StringDecryptor.decrypt(-6526360012933064278L), range);
        putField(body, StringDecryptor.decrypt(-6526360051587769942L), repeatOption);


        // All four location fields come from the same event object. A null event leaves them all
        // out.
        if (event != null) {
            putField(body, StringDecryptor.decrypt(-6526360111717312086L), event.getId());
            putField(body, StringDecryptor.decrypt(-6526360163256919638L), event.getTitle());
            putField(body, StringDecryptor.decrypt(-6526360223386461782L), event.getLatitude());
            putField(body, StringDecryptor.decrypt(-6526360300695873110L), event.getLongitude());
        }

        putField(body, StringDecryptor.decrypt(-6526360382300251734L), groupWhatsAppNotif);

        putField(body, StringDecryptor.decrypt(-6526360459609663062L), key1);
        putField(body, StringDecryptor.decrypt(-6526360493969401430L), value1);

        return body.toString();
    }

    /**
     * The numbers are inverted against the flag: like true writes 0, like false writes 1. Each
     * branch uses its own key constant.
     */
    public static String buildStatusBody(String apiKey, String voteGuid, boolean like, String key1, String value1) {

        JSONObject body =  buildBaseBody(apiKey);

        putField(body, StringDecryptor.decrypt(-6526347956959864406L), voteGuid);
        if (like)
            putField(body, StringDecryptor.decrypt(-6526348025679341142L), 0);
        else
            putField(body, StringDecryptor.decrypt(-6526348047154177622L), 1);
        putField(body, StringDecryptor.decrypt(-6526348068629014102L), key1);
        putField(body, StringDecryptor.decrypt(-6526348102988752470L), value1);

        return body.toString();
    }

    /**
     * timeslots must be non-null. An empty list sends []. Each slot becomes an object with its
     * weekday, entry hour and exit hour.
     */
    public static String buildTimeslotsBody(String apiKey, ArrayList<Timeslot> timeslots, String key1, String value1) {
        JSONObject body =  buildBaseBody(apiKey);

        JSONArray array = new JSONArray();
        for (Timeslot timeslot : timeslots) {

            JSONObject object = new JSONObject();
            // A failure on one slot drops only that slot's object.
            try {
                object.put(StringDecryptor.decrypt(-6526357405887915606L), timeslot.getWeekday());
                object.put(StringDecryptor.decrypt(-6526357440247653974L), timeslot.getHourIn());
                object.put(StringDecryptor.decrypt(-6526357474607392342L), timeslot.getHourOut());
                array.put(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        putField(body, StringDecryptor.decrypt(-6526357513262098006L), array);
        putField(body, StringDecryptor.decrypt(-6526357556211770966L), key1);
        putField(body, StringDecryptor.decrypt(-6526357590571509334L), value1);
        return body.toString();
    }



    /**
     * Builds the message object field by field, with no base fields. The user, location, contact
     * and reply parts become nested objects. It calls itself on the reply, so the nesting depth
     * matches the length of the reply chain.
     */
    private static JSONObject buildMessageJson(MsgChat msgChat) {

        JSONObject msgObject = new JSONObject();
        putField(msgObject, StringDecryptor.decrypt(-6526361992912987734L), msgChat.getGuid());
        putField(msgObject, StringDecryptor.decrypt(-6526362014387824214L), msgChat.getMessage());
        putField(msgObject, StringDecryptor.decrypt(-6526362048747562582L), msgChat.getDate());
        putField(msgObject, StringDecryptor.decrypt(-6526362070222399062L), msgChat.getAreaId());
        // The deleted state is sent as 1 or 0, not as a JSON boolean.
        int deleted = msgChat.isDeleted() ? 1 : 0;
        putField(msgObject, StringDecryptor.decrypt(-6526362104582137430L), deleted);

        // getUser must return non-null, because its id, name and image are read without a check.
        UserChat user = msgChat.getUser();
        JSONObject userObject = new JSONObject();
        {
            putField(userObject, StringDecryptor.decrypt(-6526362138941875798L), user.getId());
            putField(userObject, StringDecryptor.decrypt(-6526362151826777686L), user.getName());
            putField(userObject, StringDecryptor.decrypt(-6526362173301614166L), user.getImage());
        }
        putField(msgObject, StringDecryptor.decrypt(-6526362216251287126L), msgChat.getVideoUrl());
        putField(msgObject, StringDecryptor.decrypt(-6526362259200960086L), userObject);
        // The audio duration is sent only together with a non-empty audio URL. A duration with no
        // URL is never sent.
        if (!TextUtils.isEmpty(msgChat.getAudioUrl())) {
            putField(msgObject, StringDecryptor.decrypt(-6526362280675796566L), msgChat.getAudioUrl());
            putField(msgObject, StringDecryptor.decrypt(-6526362323625469526L), msgChat.getAudioDuration());

        }

        LocationEvent locationEvent = msgChat.getLocationEvent();
        if (locationEvent != null) {

            JSONObject locationObject = new JSONObject();
            // Longitude is written before latitude, each under its own key in the nested object.
            putField(locationObject, StringDecryptor.decrypt(-6526362388049978966L), locationEvent.getLongitude());
            putField(locationObject, StringDecryptor.decrypt(-6526362430999651926L), locationEvent.getLatitude());
            putField(msgObject, StringDecryptor.decrypt(-6526362469654357590L), locationObject);
        }

        Contact contact = msgChat.getContact();

        if (contact != null) {
            JSONObject contactObject = new JSONObject();
            putField(contactObject, StringDecryptor.decrypt(-6526362508309063254L), contact.getName());
            putField(contactObject, StringDecryptor.decrypt(-6526362529783899734L), contact.getPhone());
            putField(msgObject, StringDecryptor.decrypt(-6526362555553703510L), contactObject);
        }

        if (!TextUtils.isEmpty(msgChat.getFileName())) {
            putField(msgObject, StringDecryptor.decrypt(-6526362589913441878L), msgChat.getFileName());
        }

        if (!TextUtils.isEmpty(msgChat.getFileUrl())) {
            putField(msgObject, StringDecryptor.decrypt(-6526362632863114838L), msgChat.getFileUrl());
        }

        // When the image list is non-null but empty, an empty array is still sent. A null list
        // leaves the field out.
        JSONArray imagesArray = new JSONArray();
        if (msgChat.getImages() != null) {
            for (String image : msgChat.getImages()) {
                imagesArray.put(image);
            }

            putField(msgObject, StringDecryptor.decrypt(-6526362671517820502L), imagesArray);
        }

        // Mentions go through putArrayField only when the list has at least one element. A Mention
        // that Gson cannot turn into a JSON object makes the whole mentions field disappear.
        if (msgChat.getMentions() != null && msgChat.getMentions().size() > 0) {
            putArrayField(msgObject, StringDecryptor.decrypt(-6526362701582591574L), msgChat.getMentions().toArray());
        }

        // The forwarded marker is written as 1 only when true. A message that is not forwarded has
        // no such field.
        if (msgChat.isForwarded())
            putField(msgObject, StringDecryptor.decrypt(-6526362740237297238L), 1);

        // The reply is built with the same method, so it carries its own user, attachments and, in
        // turn, its own reply.
        if (msgChat.getReplyMsg() != null) {
            JSONObject jsonReplyMsg = buildMessageJson(msgChat.getReplyMsg());
            putField(msgObject, StringDecryptor.decrypt(-6526362783186970198L), jsonReplyMsg);

        }

        return msgObject;
    }

    /**
     * voteGuids is passed straight to putArrayField as a String array. null leaves the field out,
     * and an empty array sends []. like maps to 0 and its absence to 1, each under its own key.
     */
    public static String buildArrayStatusBody(String apiKey, String[] voteGuids, boolean like, String key1, String value1) {

        JSONObject body =  buildBaseBody(apiKey);

        putArrayField(body, StringDecryptor.decrypt(-6526347720736663126L), voteGuids);
        if (like)
            putField(body, StringDecryptor.decrypt(-6526347793751107158L), 0);
        else
            putField(body, StringDecryptor.decrypt(-6526347815225943638L), 1);
        putField(body, StringDecryptor.decrypt(-6526347836700780118L), key1);
        putField(body, StringDecryptor.decrypt(-6526347871060518486L), value1);

        return body.toString();
    }

    /**
     * pollId and optionId go out as numbers ahead of the closing pair.
     */
    public static String buildFourFieldBody4(String apiKey, int pollId, int optionId, String key1, String value1) {

        JSONObject body =  buildBaseBody(apiKey);
        putField(body, StringDecryptor.decrypt(-6526357728010462806L), pollId);
        putField(body, StringDecryptor.decrypt(-6526357762370201174L), optionId);
        putField(body, StringDecryptor.decrypt(-6526357796729939542L), key1);
        putField(body, StringDecryptor.decrypt(-6526357831089677910L), value1);
        return body.toString();
    }

    /**
     * No session key. Three string fields only.
     */
    public static String buildThreeFieldBody7(String key1, String key2, String key3) {

        JSONObject body =  buildBaseBody(null);
        putField(body, StringDecryptor.decrypt(-6526365321512642134L), key1);
        putField(body, StringDecryptor.decrypt(-6526365368757282390L), key2);
        putField(body, StringDecryptor.decrypt(-6526365403117020758L), key3);
        return body.toString();
    }

    /**
     * No session key. The client id is read from config only when config is non-null, and a null
     * config simply leaves it out.
     */
    public static String buildLoginConfigBody(LoginConfigResponse config,
                                              String apiVersionKey, String apiVersionValue,
                                              String appVersionKey) {

        JSONObject body =  buildBaseBody(null);
        if (config != null) {
            putField(body, StringDecryptor.decrypt(-6526342734279632470L), config.getClientId());
        }
        putField(body, StringDecryptor.decrypt(-6526342777229305430L), apiVersionKey);
        putField(body, StringDecryptor.decrypt(-6526342798704141910L), apiVersionValue);
        putField(body, StringDecryptor.decrypt(-6526342833063880278L), appVersionKey);

        return body.toString();
    }

    /**
     * Session key plus one key/value pair.
     */
    public static String buildTwoFieldBody7(String apiKey, String key1, String value1) {

        JSONObject body =  buildBaseBody(apiKey);
        putField(body, StringDecryptor.decrypt(-6526356405160535638L), key1);
        putField(body, StringDecryptor.decrypt(-6526356439520274006L), value1);
        return body.toString();
    }

    /**
     * The closing pair is written first here. from, to, distance and blockId then follow as
     * numbers.
     */
    public static String buildMetricsBody(String apiKey, int from, int to, int distance, int blockId, String key1, String value1) {

        JSONObject body =  buildBaseBody(apiKey);
        putField(body, StringDecryptor.decrypt(-6526360717307700822L), key1);
        putField(body, StringDecryptor.decrypt(-6526360751667439190L), value1);
        putField(body, StringDecryptor.decrypt(-6526360777437242966L), from);
        putField(body, StringDecryptor.decrypt(-6526360816091948630L), to);
        putField(body, StringDecryptor.decrypt(-6526360876221490774L), distance);
        putField(body, StringDecryptor.decrypt(-6526360897696327254L), blockId);
        return body.toString();
    }

    /**
     * No session key. The int sits between the second pair and the last pair.
     */
    public static String buildSevenFieldBody2(String key1, String value1, String key2, String value2,
                                              int intValue, String key3, String value3) {

        JSONObject body =  buildBaseBody(null);
        putField(body, StringDecryptor.decrypt(-6526343245380740694L), key1);
        putField(body, StringDecryptor.decrypt(-6526343266855577174L), value1);
        putField(body, StringDecryptor.decrypt(-6526343288330413654L), key2);
        putField(body, StringDecryptor.decrypt(-6526343326985119318L), value2);
        putField(body, StringDecryptor.decrypt(-6526343365639824982L), intValue);
        putField(body, StringDecryptor.decrypt(-6526343395704596054L), key3);
        putField(body, StringDecryptor.decrypt(-6526343430064334422L), value3);

        return body.toString();
    }

    /**
     * optionalKey1 is the first parameter but not the session key, and it is left out only when
     * null. apiKey, the second parameter, is what goes to buildBaseBody.
     */
    public static String buildOptionalRefBody(String optionalKey1, String apiKey, String key1, String value1) {
        JSONObject body =  buildBaseBody(apiKey);
        if (optionalKey1 != null)
            putField(body, StringDecryptor.decrypt(-6526356465290077782L), optionalKey1);

        putField(body, StringDecryptor.decrypt(-6526356516829685334L), key1);
        putField(body, StringDecryptor.decrypt(-6526356551189423702L), value1);
        return body.toString();


    }

    /**
     * Strings go in as JSON strings. Every other element is serialised by Gson and parsed back
     * into a JSONObject, so it must serialise to a JSON object. A null element gives Gson's "null"
     * text, which JSONObject cannot parse.
     */
    private static void putArrayField(JSONObject body, String key, Object[] objects) {

        // The field is put only after the whole loop succeeds. Any JSONException, from parsing one
        // element or from the put, leaves the field out entirely. A null objects array also leaves
        // it out, while an empty array writes [].
        try {
            JSONArray array = new JSONArray();
            if (objects != null) {
                for (Object object : objects) {

                    if (object instanceof String) {
                        array.put((String)object);
                    } else {
                        // A new Gson is created for each non-string element. Results depend only
                        // on Gson's default settings, under which null fields of the bean are left
                        // out.
                        Gson gson = new Gson();
                        String json = gson.toJson(object);
                        JSONObject jsonObject = new JSONObject(json);
                        array.put(jsonObject);
                    }
                }
                body.put(key, array);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Session key plus three string fields.
     */
    public static String buildThreeFieldBody8(String apiKey, String key1, String key2, String key3) {
        JSONObject body =  buildBaseBody(apiKey);
        putField(body, StringDecryptor.decrypt(-6526362821841675862L), key1);
        putField(body, StringDecryptor.decrypt(-6526362856201414230L), key2);
        putField(body, StringDecryptor.decrypt(-6526362890561152598L), key3);

        return body.toString();

    }

    /**
     * No session key. Four string fields in argument order.
     */
    public static String buildFourFieldBody5(String key1, String key2, String key3, String key4) {
        JSONObject body =  buildBaseBody(null);
        putField(body, StringDecryptor.decrypt(-6526343086466950742L), key1);
        putField(body, StringDecryptor.decrypt(-6526343107941787222L), key2);
        putField(body, StringDecryptor.decrypt(-6526343185251198550L), key3);
        putField(body, StringDecryptor.decrypt(-6526343219610936918L), key4);
        return body.toString();
    }

    /**
     * formBlockId goes out as a number, then the key/value pair.
     */
    public static String buildIdFieldBody(String apiKey, int formBlockId, String key1, String value1) {

        JSONObject body =  buildBaseBody(apiKey);
        putField(body, StringDecryptor.decrypt(-6526357616341313110L), formBlockId);
        putField(body, StringDecryptor.decrypt(-6526357667880920662L), key1);
        putField(body, StringDecryptor.decrypt(-6526357702240659030L), value1);

        return body.toString();
    }

    // Every body carries the current Unix time in seconds and a hash derived from it.
    private static JSONObject buildBaseBody(String apiKey) {
        // A new object on every call, so bodies never share state.
        JSONObject object = new JSONObject();

        // Integer division turns milliseconds into whole seconds. For example, 12,345,678 ms gives
        // 12,345 s, and any two calls within the same second get the same timestamp and token.
        long timestamp = System.currentTimeMillis() / 1000L;
        // The long is concatenated in decimal with a constant suffix before hashing. For example,
        // 12345 becomes the text "12345" followed by the suffix, and WorkerUtils.hashToHex of that
        // string is the token.
        String token = WorkerUtils.hashToHex(timestamp + StringDecryptor.decrypt(-6526371905697506902L));
        try {
            // Callers pass null for requests without a session. Both null and "" leave the key
            // field out.
            if (!TextUtils.isEmpty(apiKey))
                object.put(StringDecryptor.decrypt(-6526371961532081750L), apiKey);
            // The timestamp is written as a string, not a number, and the token beside it is the
            // hex text from hashToHex.
            object.put(StringDecryptor.decrypt(-6526372008776722006L), String.valueOf(timestamp));
            object.put(StringDecryptor.decrypt(-6526372051726394966L), token);
            // These two pairs are fixed constants, identical in every body that starts here.
            object.put(StringDecryptor.decrypt(-6526372068906264150L), StringDecryptor.decrypt(-6526372107560969814L));
            object.put(StringDecryptor.decrypt(-6526372141920708182L), StringDecryptor.decrypt(-6526372159100577366L));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Session key plus three string fields.
     */
    public static String buildThreeFieldBody9(String apiKey, String key1, String key2, String key3) {
        JSONObject body =  buildBaseBody(apiKey);
        putField(body, StringDecryptor.decrypt(-6526362916330956374L), key1);
        putField(body, StringDecryptor.decrypt(-6526362950690694742L), key2);
        putField(body, StringDecryptor.decrypt(-6526362985050433110L), key3);
        return body.toString();
    }

    /**
     * nil is not used as the session key. The base gets null, and nil is written as an ordinary
     * field, followed by accountId as a number.
     */
    public static String buildFiveFieldBody2(String nil, int accountId, String key2, String value2, String key3) {
        JSONObject body =  buildBaseBody(null);

        putField(body, StringDecryptor.decrypt(-6526366098901722710L), nil);
        putField(body, StringDecryptor.decrypt(-6526366146146362966L), accountId);
        putField(body, StringDecryptor.decrypt(-6526366210570872406L), key2);
        putField(body, StringDecryptor.decrypt(-6526366287880283734L), value2);
        putField(body, StringDecryptor.decrypt(-6526366322240022102L), key3);

        return body.toString();
    }

    /**
     * Here nil is the session key handed to buildBaseBody, so it lands in the session field when
     * non-empty.
     */
    public static String buildTwoFieldBody8(String nil, String key1, String key2) {
        JSONObject body =  buildBaseBody(nil);
        putField(body, StringDecryptor.decrypt(-6526357856859481686L), key1);
        putField(body, StringDecryptor.decrypt(-6526357891219220054L), key2);
        return body.toString();
    }

    /**
     * Wraps JSONObject.put, catching and printing JSONException so callers need no try block. With
     * a null value, Android's org.json removes the name instead of writing JSON null, which is
     * what makes passing null a way to drop a field everywhere in this class.
     */
    private static void putField(JSONObject body, String key1, Object value1) {
        try {
            body.put(key1, value1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * key1 must be non-null, because equals is called on it. The text "-9" (String.valueOf(-9))
     * leaves the field out, while any other text, including "", is sent.
     */
    public static String buildFlagBody2(String nil, String key1, int value1,
                                        int value2, boolean isSelected, String key2, String key3) {
        JSONObject body =  buildBaseBody(nil);

        if (!key1.equals(String.valueOf(-9)))
            putField(body, StringDecryptor.decrypt(-6526358230521636438L), key1);

        putField(body, StringDecryptor.decrypt(-6526358264881374806L), value1);
        putField(body, StringDecryptor.decrypt(-6526358290651178582L), value2);
        // isSelected is sent as 1 or 0 after the two ints.
        putField(body, StringDecryptor.decrypt(-6526358312126015062L), isSelected ? 1 : 0);
        putField(body, StringDecryptor.decrypt(-6526358372255557206L), key2);
        putField(body, StringDecryptor.decrypt(-6526358406615295574L), key3);
        return body.toString();
    }

    /**
     * Session key plus three string fields.
     */
    public static String buildThreeFieldBody10(String apiKey, String key1, String key2, String key3) {

        JSONObject body =  buildBaseBody(apiKey);
        putField(body, StringDecryptor.decrypt(-6526350529645274710L), key1);
        putField(body, StringDecryptor.decrypt(-6526350576889914966L), key2);
        putField(body, StringDecryptor.decrypt(-6526350611249653334L), key3);
        return body.toString();
    }

    /**
     * Serialises the whole MsgChat through Gson's defaults. Unlike buildMessageJson, it picks no
     * fields, so its output follows the bean's field names and leaves null fields out.
     */
    public static String toJson(MsgChat msgChat) {
        Gson gson = new Gson();
        return gson.toJson(msgChat);
    }

    /**
     * answerses must be non-null, since size() is called on it. An empty list leaves the answers
     * field out. Each answer carries field id, option id, count, value and file name, and a null
     * among them drops just that name from the object.
     */
    public static String buildAnswersBody(String apiKey, int formId, ArrayList<GenericFieldAnswer> answerses,
                                          String key2, String value2) {

        JSONObject body =  buildBaseBody(apiKey);

        putField(body, StringDecryptor.decrypt(-6526363792504284758L), formId);
        if (answerses.size() > 0) {
            JSONArray answersArray = new JSONArray();

            for (GenericFieldAnswer answers : answerses) {
                // A failure drops only the current answer's object.
                try {
                    JSONObject object = new JSONObject();
                    {
                        object.put(StringDecryptor.decrypt(-6526363869813696086L), answers.getFieldId());
                        object.put(StringDecryptor.decrypt(-6526363908468401750L), answers.getOptionId());
                        object.put(StringDecryptor.decrypt(-6526363951418074710L), answers.getCount());
                        object.put(StringDecryptor.decrypt(-6526363977187878486L), answers.getValue());
                        object.put(StringDecryptor.decrypt(-6526364002957682262L), answers.getFilename());
                    }
                    answersArray.put(object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            putField(body, StringDecryptor.decrypt(-6526364041612387926L), answersArray);
        }
        putField(body, StringDecryptor.decrypt(-6526364075972126294L), key2);
        putField(body, StringDecryptor.decrypt(-6526364110331864662L), value2);

        return body.toString();
    }

    /**
     * value1 is written as a number. optionalKey2 is dropped only through putField's null rule, so
     * "" is still sent.
     */
    public static String buildIdNumBody(String apiKey, int value1, String optionalKey2, String value2) {

        JSONObject body =  buildBaseBody(apiKey);
        putField(body, StringDecryptor.decrypt(-6526342059969766998L), value1);
        putField(body, StringDecryptor.decrypt(-6526342145869112918L), optionalKey2);
        putField(body, StringDecryptor.decrypt(-6526342180228851286L), value2);

        return body.toString();


    }

    /**
     * value1 is left out when null or empty. The other three fields are always attempted.
     */
    public static String buildOptionalTextBody2(String apiKey, String key1, String value1, String key2, String value2) {
        JSONObject body =  buildBaseBody(apiKey);
        putField(body, StringDecryptor.decrypt(-6526352552574871126L), key1);
        if (!TextUtils.isEmpty(value1))
            putField(body, StringDecryptor.decrypt(-6526352604114478678L), value1);
        putField(body, StringDecryptor.decrypt(-6526352655654086230L), key2);
        putField(body, StringDecryptor.decrypt(-6526352690013824598L), value2);
        return body.toString();

    }

    /**
     * Skips buildBaseBody, so this body has no timestamp, token or fixed pairs. Its only field is
     * the one-element array from buildFeedWrapper.
     */
    public static String buildWrappedBody(String apiKey) {

        JSONObject body =  new JSONObject();
        JSONArray wrapper =  buildFeedWrapper(apiKey);
        putField(body, StringDecryptor.decrypt(-6526361383027631702L), wrapper);
        return body.toString();
    }

    /**
     * message is left out when empty, and key3 only when null. isFeatured adds a 1 and the
     * duration; when false, duration is ignored.
     */
    public static String buildPostBody(String apiKey, String message, String key1, String value1, String key2, ArrayList<Mention> mentions, String key3, boolean isFeatured, int duration, ArrayList<String> ids, String groupCustomName, String key4, String value5) {
        JSONObject body =  buildBaseBody(apiKey);
        if (!TextUtils.isEmpty(message))
            putField(body, StringDecryptor.decrypt(-6526347175275816534L), message);
        putField(body, StringDecryptor.decrypt(-6526347222520456790L), key1);
        putField(body, StringDecryptor.decrypt(-6526347256880195158L), value1);
        putField(body, StringDecryptor.decrypt(-6526347308419802710L), key2);

        // Mentions pass through Gson as objects. A null or empty list leaves the field out.
        if (mentions != null && mentions.size() > 0)
            putArrayField(body, StringDecryptor.decrypt(-6526347342779541078L), mentions.toArray());

        if (key3 != null)
            putField(body, StringDecryptor.decrypt(-6526347381434246742L), key3);

        putField(body, StringDecryptor.decrypt(-6526347424383919702L), key4);
        putField(body, StringDecryptor.decrypt(-6526347458743658070L), value5);

        if (isFeatured) {
            putField(body, StringDecryptor.decrypt(-6526347484513461846L), 1);
            putField(body, StringDecryptor.decrypt(-6526347523168167510L), duration);
        }

        // The group array is sent even when groupCustomName is empty, as [], and otherwise holds
        // that single name.
        JSONArray array = new JSONArray();
        if (!TextUtils.isEmpty(groupCustomName))
            array.put(groupCustomName);

        putField(body, StringDecryptor.decrypt(-6526347583297709654L), array);

        // ids is optional here, unlike buildEventPostBody and buildPostWithPollBody, which call
        // toArray on it without a check.
        if (ids != null && ids.size() > 0)
            putArrayField(body, StringDecryptor.decrypt(-6526347613362480726L), ids.toArray());

        return body.toString();
    }

    /**
     * Computes the same kind of seconds timestamp and hash as buildBaseBody, but with its own
     * suffix constant. Index 0 holds the decimal seconds and index 1 the hex token.
     */
    public static List<String> buildTimestampPair() {
        long timestamp = System.currentTimeMillis() / 1000L;
        String token = WorkerUtils.hashToHex(timestamp + StringDecryptor.decrypt(-6526354837497472598L));


        List<String> pair = new ArrayList<>();
        pair.add(String.valueOf(timestamp));
        pair.add(token);
        return pair;
    }

    /**
     * data and all four of its lists must be non-null. Each list becomes an array inside a nested
     * object, and a list whose elements cannot all become JSON objects loses only its own array.
     */
    public static String buildRemoveFilesBody(DataRemoveFiles data, String apiKey, String value1, String key2, String value2) {
        JSONObject body =  buildBaseBody(apiKey);

        JSONObject objectFiles = new JSONObject();
        {
            putArrayField(objectFiles, StringDecryptor.decrypt(-6526370123286079062L), data.getImages().toArray());
            putArrayField(objectFiles, StringDecryptor.decrypt(-6526370149055882838L), data.getVideo().toArray());
            putArrayField(objectFiles, StringDecryptor.decrypt(-6526370174825686614L), data.getDocuments().toArray());
            putArrayField(objectFiles, StringDecryptor.decrypt(-6526370213480392278L), data.getAudio().toArray());
        }
        // value1 has no key parameter and is written under a fixed key before the nested files
        // object.
        putField(body, StringDecryptor.decrypt(-6526370239250196054L), value1);
        putField(body, StringDecryptor.decrypt(-6526370282199869014L), objectFiles);

        putField(body, StringDecryptor.decrypt(-6526370303674705494L), key2);
        putField(body, StringDecryptor.decrypt(-6526370338034443862L), value2);
        return body.toString();
    }

    /**
     * Returns a one-element array whose entry holds a nested object with one fixed pair, an items
     * array with one fixed item of two pairs, a fixed pair and apiKey. A null apiKey is dropped
     * from the entry.
     */
    private static JSONArray buildFeedWrapper(String apiKey) {

        JSONObject entry =  new JSONObject();
        JSONObject nestedObject = new JSONObject();
        JSONArray resultArray = new JSONArray();
        JSONObject item = new JSONObject();
        JSONArray itemsArray = new JSONArray();

        putField(item, StringDecryptor.decrypt(-6526361421682337366L), StringDecryptor.decrypt(-6526361447452141142L));
        putField(item, StringDecryptor.decrypt(-6526361567711225430L), StringDecryptor.decrypt(-6526361589186061910L));
        itemsArray.put(item);
        putField(nestedObject, StringDecryptor.decrypt(-6526361645020636758L), StringDecryptor.decrypt(-6526361670790440534L));

        putField(entry, StringDecryptor.decrypt(-6526361803934426710L), nestedObject);
        putField(entry, StringDecryptor.decrypt(-6526361825409263190L), itemsArray);
        putField(entry, StringDecryptor.decrypt(-6526361838294165078L), StringDecryptor.decrypt(-6526361872653903446L));
        putField(entry, StringDecryptor.decrypt(-6526361954258282070L), apiKey);
        resultArray.put(entry);
        return resultArray;

    }

    /**
     * key4 is left out when null or empty. value4 is written anyway, so value4 can appear without
     * key4.
     */
    public static String buildFourFieldBody6(String apiKey, String key1, String key2, String key3,
                                             String key4, String value4,
                                             String key5) {
        JSONObject body =  buildBaseBody(apiKey);
        putField(body, StringDecryptor.decrypt(-6526352324941604438L), key1);
        putField(body, StringDecryptor.decrypt(-6526352376481211990L), key2);
        putField(body, StringDecryptor.decrypt(-6526352397956048470L), key3);
        if (!TextUtils.isEmpty(key4))
            putField(body, StringDecryptor.decrypt(-6526352440905721430L), key4);
        putField(body, StringDecryptor.decrypt(-6526352492445328982L), value4);
        putField(body, StringDecryptor.decrypt(-6526352526805067350L), key5);
        return body.toString();

    }

    /**
     * statusCode only picks the key constant under which key2 is written: 207 uses one, every
     * other code the other. The code itself is not sent.
     */
    public static String buildStatusCodeBody(String key1, int value1, String key2, int statusCode, String value3, String key3) {

        JSONObject body =  buildBaseBody(null);
        putField(body, StringDecryptor.decrypt(-6526366348009825878L), key1);
        putField(body, StringDecryptor.decrypt(-6526366395254466134L), value1);
        if (statusCode == 207)
            putField(body, StringDecryptor.decrypt(-6526366459678975574L), key2);
        else
            putField(body, StringDecryptor.decrypt(-6526366536988386902L), key2);
        putField(body, StringDecryptor.decrypt(-6526366614297798230L), value3);
        putField(body, StringDecryptor.decrypt(-6526366648657536598L), key3);

        return body.toString();
    }

    /**
     * Session key plus two key/value pairs.
     */
    public static String buildFourFieldBody7(String apiKey, String key1, String value1,
                                             String key2, String value2) {

        JSONObject body =  buildBaseBody(apiKey);
        putField(body, StringDecryptor.decrypt(-6526353639201597014L), key1);
        putField(body, StringDecryptor.decrypt(-6526353673561335382L), value1);
        putField(body, StringDecryptor.decrypt(-6526353707921073750L), key2);
        putField(body, StringDecryptor.decrypt(-6526353742280812118L), value2);
        return body.toString();
    }

    /**
     * value1 is written first as a number, then the key/value pair.
     */
    public static String buildIntFieldBody2(String apiKey, int value1, String key1, String value1a) {

        JSONObject body =  buildBaseBody(apiKey);

        putField(body, StringDecryptor.decrypt(-6526363371597489750L), value1);
        putField(body, StringDecryptor.decrypt(-6526363448906901078L), key1);
        putField(body, StringDecryptor.decrypt(-6526363483266639446L), value1a);

        return body.toString();
    }

    /**
     * message is left out when empty and value2 when empty. coworkers and ids must be non-null
     * because both are read without a check. value5 and key6 are written near the start and again
     * at the end under other key constants.
     */
    public static String buildEventPostBody(String apiKey, String message, String key1, String value1, String value2, String key2, String value3, String key3,
                                            LocationEvent locationEvent, boolean enableAssistance, ArrayList<Mention> mentions,
                                            ArrayList<Coworker> coworkers, boolean isBroadcast, boolean notAssistance, boolean hasAssistance,
                                            ArrayList<String> ids, String key4, String value5, String key6) {

        JSONObject body =  buildBaseBody(apiKey);
        if (!TextUtils.isEmpty(message))
            putField(body, StringDecryptor.decrypt(-6526358801752286806L), message);

        putField(body, StringDecryptor.decrypt(-6526358840406992470L), key1);
        putField(body, StringDecryptor.decrypt(-6526358874766730838L), value5);
        putField(body, StringDecryptor.decrypt(-6526358909126469206L), key6);
        putField(body, StringDecryptor.decrypt(-6526358934896272982L), value1);
        if (!TextUtils.isEmpty(value2))
            putField(body, StringDecryptor.decrypt(-6526358977845945942L), value2);

        putField(body, StringDecryptor.decrypt(-6526359012205684310L), key2);
        putField(body, StringDecryptor.decrypt(-6526359037975488086L), value3);
        putField(body, StringDecryptor.decrypt(-6526359059450324566L), key3);

        // A location that is null or reports isEmpty adds nothing. A temporal location sends its
        // title, plus coordinates only when both latitude and longitude have text. Any other
        // location sends only its id.
        if (locationEvent != null && !locationEvent.isEmpty()) {

            if (locationEvent.isTemporalLocation()) {

                putField(body, StringDecryptor.decrypt(-6526359093810062934L), locationEvent.getTitle());
                if (!TextUtils.isEmpty(locationEvent.getLatitude()) &&
                        !TextUtils.isEmpty(locationEvent.getLongitude())) {
                    putField(body, StringDecryptor.decrypt(-6526359153939605078L), locationEvent.getLatitude());
                    putField(body, StringDecryptor.decrypt(-6526359231249016406L), locationEvent.getLongitude());
                }
            } else {
                putField(body, StringDecryptor.decrypt(-6526359312853395030L), locationEvent.getId());
            }

        }

        if (mentions != null && mentions.size() > 0) {
            putArrayField(body, StringDecryptor.decrypt(-6526359364393002582L), mentions.toArray());
        }

        // Only coworker ids are sent, in list order. An empty list gives [].
        JSONArray coworkersIds = new JSONArray();
        for (Coworker coworker : coworkers) {
            coworkersIds.put(coworker.getId());
        }

        putField(body, StringDecryptor.decrypt(-6526359403047708246L), coworkersIds);

        // Broadcast posts send a single field, and the ternary inside can only give 1. Otherwise
        // two fields go out: 1 when notAssistance is false, and hasAssistance as 1 or 0.
        if (isBroadcast) {
            putField(body, StringDecryptor.decrypt(-6526359454587315798L), isBroadcast ? 1 : 0);
        } else {
            putField(body, StringDecryptor.decrypt(-6526359506126923350L), !notAssistance ? 1 : 0);

            putField(body, StringDecryptor.decrypt(-6526359544781629014L), hasAssistance ? 1 : 0);
        }

        // The array holds key4 when it is non-null, even if empty, and is sent as [] otherwise.
        JSONArray array = new JSONArray();
        if (key4 != null)
            array.put(key4);

        putField(body, StringDecryptor.decrypt(-6526359592026269270L), enableAssistance);

        putField(body, StringDecryptor.decrypt(-6526359669335680598L), array);

        putArrayField(body, StringDecryptor.decrypt(-6526359699400451670L), ids.toArray());

        putField(body, StringDecryptor.decrypt(-6526359746645091926L), value5);
        putField(body, StringDecryptor.decrypt(-6526359781004830294L), key6);

        return body.toString();
    }

    /**
     * Session key, then key1, the int as a number, and the closing pair.
     */
    public static String buildIntFieldBody4(String apiKey, String key1, int value1,
                                            String key2, String value2) {

        JSONObject body =  buildBaseBody(apiKey);
        putField(body, StringDecryptor.decrypt(-6526371699539076694L), key1);
        putField(body, StringDecryptor.decrypt(-6526371721013913174L), value1);
        putField(body, StringDecryptor.decrypt(-6526371746783716950L), key2);
        putField(body, StringDecryptor.decrypt(-6526371781143455318L), value2);
        return body.toString();
    }

    /**
     * Like buildToggleBody but with a session key and without value1. listId is sent only when
     * isEnable is true.
     */
    public static String buildToggleBody2(String apiKey, String key1, boolean isEnable, int listId,
                                          String key2, String value2) {

        JSONObject body =  buildBaseBody(apiKey);

        putField(body, StringDecryptor.decrypt(-6526350095853577814L), key1);
        putField(body, StringDecryptor.decrypt(-6526350130213316182L), isEnable ? 1 : 0);
        if (isEnable)
            putField(body, StringDecryptor.decrypt(-6526350168868021846L), listId);
        putField(body, StringDecryptor.decrypt(-6526350228997563990L), key2);
        putField(body, StringDecryptor.decrypt(-6526350263357302358L), value2);
        return body.toString();
    }

    /**
     * users must be non-null. Only each coworker's id goes into the array, and the array is
     * written last, after the closing pair.
     */
    public static String buildCoworkerIdsBody(String apiKey, int idPollList, int idPreviousList, ArrayList<Coworker> users, String key1, String value1) {


        JSONObject body =  buildBaseBody(apiKey);
        putField(body, StringDecryptor.decrypt(-6526358432385099350L), idPollList);
        putField(body, StringDecryptor.decrypt(-6526358471039805014L), idPreviousList);
        putField(body, StringDecryptor.decrypt(-6526358531169347158L), key1);
        putField(body, StringDecryptor.decrypt(-6526358565529085526L), value1);

        JSONArray array = new JSONArray();
        {
            for (Coworker coworker : users) {
                array.put(coworker.getId());
            }
        }
        putField(body, StringDecryptor.decrypt(-6526358591298889302L), array);
        return body.toString();

    }

    /**
     * No session key. Three string fields only.
     */
    public static String buildThreeFieldBody11(String key1, String key2, String key3) {

        JSONObject body =  buildBaseBody(null);
        putField(body, StringDecryptor.decrypt(-6526343455834138198L), key1);
        putField(body, StringDecryptor.decrypt(-6526343477308974678L), key2);
        putField(body, StringDecryptor.decrypt(-6526343511668713046L), key3);

        return body.toString();
    }

    /**
     * Fields are written in a different order from the parameters: key2, the int value3, key,
     * value2, then key4. nil is the session key.
     */
    public static String buildFieldWithIntBody(String nil, String key,
                                               String key2, String value2,
                                               String key4, int value3) {


        JSONObject body =  buildBaseBody(nil);

        putField(body, StringDecryptor.decrypt(-6526344173093676630L), key2);
        putField(body, StringDecryptor.decrypt(-6526344211748382294L), value3);
        putField(body, StringDecryptor.decrypt(-6526344233223218774L), key);
        putField(body, StringDecryptor.decrypt(-6526344267582957142L), value2);

        putField(body, StringDecryptor.decrypt(-6526344301942695510L), key4);

        return body.toString();
    }

    /**
     * Sends one incidence as a single-element array. A missing initId is replaced by a fresh
     * random UUID, so repeated calls without one get different ids.
     */
    public static String buildIncidenceBody(String apiKey,
                                            String initId, int incidenceId, WorkingHourIncidence incidence,
                                            Calendar day, int checkOut,
                                            String specificDate, String key1, String value1) {
        JSONObject body =  buildBaseBody(apiKey);
        putField(body, StringDecryptor.decrypt(-6526356877606938198L), key1);
        putField(body, StringDecryptor.decrypt(-6526356911966676566L), value1);

        JSONArray array = new JSONArray();

        JSONObject object = new JSONObject();


        try {
            object.put(StringDecryptor.decrypt(-6526356937736480342L), TextUtils.isEmpty(initId) ? UUID.randomUUID().toString() : initId);
            object.put(StringDecryptor.decrypt(-6526356959211316822L), incidenceId);
            object.put(StringDecryptor.decrypt(-6526356980686153302L), specificDate);

            // A null incidence leaves out its id and comment. The incidence id passed as an int is
            // still sent.
            if (incidence != null) {
                object.put(StringDecryptor.decrypt(-6526357019340858966L), incidence.getId());
                object.put(StringDecryptor.decrypt(-6526357096650270294L), incidence.getComment());
            }

            // Only checkOut 1 adds the check-out fields, with day formatted in UTC. day must then
            // be non-null, while for any other checkOut value day is not read.
            if (checkOut == 1) {
                object.put(StringDecryptor.decrypt(-6526357173959681622L), checkOut);
                object.put(StringDecryptor.decrypt(-6526357212614387286L), DateUtils.formatUtc(day.getTime()));

            }

            array.put(object);

        } catch (JSONException e) {
            e.printStackTrace();
        }


        putField(body, StringDecryptor.decrypt(-6526357234089223766L), array);
        return body.toString();
    }

    /**
     * No session key. Four string fields in argument order.
     */
    public static String buildFourFieldBody8(String key1, String key2, String key3, String key4) {
        JSONObject body =  buildBaseBody(null);
        putField(body, StringDecryptor.decrypt(-6526343790841587286L), key1);
        putField(body, StringDecryptor.decrypt(-6526343812316423766L), key2);
        putField(body, StringDecryptor.decrypt(-6526343850971129430L), key3);
        putField(body, StringDecryptor.decrypt(-6526343885330867798L), key4);
        return body.toString();
    }

    /**
     * id2 goes out as a number before the key/value pair.
     */
    public static String buildIdTextBody2(String apiKey, int id2, String key1, String value1) {
        JSONObject body =  buildBaseBody(apiKey);

        putField(body, StringDecryptor.decrypt(-6526354893332047446L), id2);
        putField(body, StringDecryptor.decrypt(-6526354949166622294L), key1);
        putField(body, StringDecryptor.decrypt(-6526354983526360662L), value1);
        return body.toString();
    }

    /**
     * ids must be non-null. message is left out when empty, key3, optionalIntKey and
     * receiptCoworker when null. optionalIntValue is written without any sentinel check.
     */
    public static String buildPostWithPollBody(String apiKey, String key2Pair, String message,
                                               String key3, int contextType, String key1, String value1,
                                               ArrayList<String> ids, String groupCustomName, DocumentItem documentItem,
                                               String receiptCoworker, int optionalIntValue, ArrayList<Mention> mentions,
                                               Poll poll, String key4, String value3, String optionalIntKey) {

        JSONObject body =  buildBaseBody(apiKey);
        putField(body, StringDecryptor.decrypt(-6526348128758556246L), key2Pair);
        if (!TextUtils.isEmpty(message))
            putField(body, StringDecryptor.decrypt(-6526348171708229206L), message);

        if (key3 != null)
            putField(body, StringDecryptor.decrypt(-6526348206067967574L), key3);

        putField(body, StringDecryptor.decrypt(-6526348257607575126L), contextType);
        putField(body, StringDecryptor.decrypt(-6526348317737117270L), key1);
        putField(body, StringDecryptor.decrypt(-6526348360686790230L), value1);
        putField(body, StringDecryptor.decrypt(-6526348382161626710L), optionalIntValue);

        if (optionalIntKey != null)
            putField(body, StringDecryptor.decrypt(-6526348412226397782L), optionalIntKey);

        if (receiptCoworker != null)
            putField(body, StringDecryptor.decrypt(-6526348476650907222L), receiptCoworker);

        if (mentions != null && mentions.size() > 0) {

            // Blank mention texts are set to null on the caller's own Mention objects before
            // serialising. Gson's defaults then leave the text field out, and the change stays
            // visible to the caller afterwards.
            for (int i = 0; i < mentions.size(); i++) {
                if (TextUtils.isEmpty(mentions.get(i).getText()))
                    mentions.get(i).setText(null);
            }

            putArrayField(body, StringDecryptor.decrypt(-6526348511010645590L), mentions.toArray());
        }

        JSONArray array = new JSONArray();
        if (!TextUtils.isEmpty(groupCustomName))
            array.put(groupCustomName);

        // Only the poll's end date and the text of each option are sent, as an object with a
        // string array. poll.getOptions must be non-null when a poll is given.
        if (poll != null) {

            JSONObject object = new JSONObject();
            JSONArray optionsArray = new JSONArray();
            for (int i = 0; i < poll.getOptions().size(); i++) {
                optionsArray.put(poll.getOptions().get(i).getText());
            }
            try {
                object.put(StringDecryptor.decrypt(-6526348549665351254L), poll.getDate_to());
                object.put(StringDecryptor.decrypt(-6526348584025089622L), optionsArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            putField(body, StringDecryptor.decrypt(-6526348618384827990L), object);
        }

        // The group array holds groupCustomName when it has text and is sent as [] otherwise.
        putField(body, StringDecryptor.decrypt(-6526348639859664470L), array);

        putArrayField(body, StringDecryptor.decrypt(-6526348669924435542L), ids.toArray());

        // A document adds its file name and title. Without one, neither field appears.
        if (documentItem != null) {
            putField(body, StringDecryptor.decrypt(-6526348717169075798L), documentItem.getFileName());
            putField(body, StringDecryptor.decrypt(-6526348755823781462L), documentItem.getTitle());

        }
        putField(body, StringDecryptor.decrypt(-6526348820248290902L), key4);
        putField(body, StringDecryptor.decrypt(-6526348854608029270L), value3);
        return body.toString();
    }

    /**
     * No session key. Four string fields.
     */
    public static String buildFourFieldBody9(String key1, String key2, String key3, String key4) {
        JSONObject body =  buildBaseBody(null);
        putField(body, StringDecryptor.decrypt(-6526343537438516822L), key1);
        putField(body, StringDecryptor.decrypt(-6526343558913353302L), key2);
        putField(body, StringDecryptor.decrypt(-6526343636222764630L), key3);
        putField(body, StringDecryptor.decrypt(-6526343670582502998L), key4);
        return body.toString();
    }

    /**
     * idValue and idPrevious go out as numbers.
     */
    public static String buildIdCountBody2(String apiKey, int idValue, int idPrevious, String key1, String value1) {

        JSONObject body =  buildBaseBody(apiKey);
        putField(body, StringDecryptor.decrypt(-6526358642838496854L), idValue);
        putField(body, StringDecryptor.decrypt(-6526358681493202518L), idPrevious);
        putField(body, StringDecryptor.decrypt(-6526358741622744662L), key1);
        putField(body, StringDecryptor.decrypt(-6526358775982483030L), value1);


        return body.toString();
    }

    /**
     * The list must be non-null. Its strings are copied one by one into an array written between
     * key1 and value1.
     */
    public static String buildStringListBody2(String apiKey, String pollGuid, ArrayList<String> validCoworkerIdCountriesList, String key1, String value1) {

        JSONObject body =  buildBaseBody(apiKey);
        putField(body, StringDecryptor.decrypt(-6526354704353486422L), pollGuid);
        putField(body, StringDecryptor.decrypt(-6526354738713224790L), key1);

        JSONArray array = new JSONArray();
        for (String item : validCoworkerIdCountriesList) {
            array.put(item);
        }

        putField(body, StringDecryptor.decrypt(-6526354773072963158L), array);

        putField(body, StringDecryptor.decrypt(-6526354811727668822L), value1);
        return body.toString();
    }

    /**
     * Session key plus three string fields.
     */
    public static String buildThreeFieldBody12(String apiKey, String key1, String key2, String key3) {

        JSONObject body =  buildBaseBody(apiKey);
        putField(body, StringDecryptor.decrypt(-6526371033819145814L), key1);
        putField(body, StringDecryptor.decrypt(-6526371068178884182L), key2);
        putField(body, StringDecryptor.decrypt(-6526371102538622550L), key3);
        return body.toString();
    }

    /**
     * Session key plus three string fields.
     */
    public static String buildThreeFieldBody13(String apiKey, String key1, String key2, String key3) {

        JSONObject body =  buildBaseBody(apiKey);
        putField(body, StringDecryptor.decrypt(-6526353768050615894L), key1);
        putField(body, StringDecryptor.decrypt(-6526353802410354262L), key2);
        putField(body, StringDecryptor.decrypt(-6526353836770092630L), key3);
        return body.toString();
    }

    /**
     * Two ints as numbers, then the key/value pair.
     */
    public static String buildIntPairBody(String apiKey, int value1, int value2, String key1, String value1a) {
        JSONObject body =  buildBaseBody(apiKey);

        putField(body, StringDecryptor.decrypt(-6526355773800343126L), value1);
        putField(body, StringDecryptor.decrypt(-6526355808160081494L), value2);
        putField(body, StringDecryptor.decrypt(-6526355833929885270L), key1);
        putField(body, StringDecryptor.decrypt(-6526355868289623638L), value1a);
        return body.toString();
    }

    /**
     * The base key is a fixed constant rather than a caller value. After phone and name, two fixed
     * constant pairs are added before the closing pair.
     */
    public static String buildTrackingBody(String phone, String name, String key1, String value1) {
        JSONObject body =  buildBaseBody(StringDecryptor.decrypt(-6526370715991565910L));
        putField(body, StringDecryptor.decrypt(-6526370720286533206L), phone);
        putField(body, StringDecryptor.decrypt(-6526370763236206166L), name);
        putField(body, StringDecryptor.decrypt(-6526370784711042646L), StringDecryptor.decrypt(-6526370840545617494L));
        putField(body, StringDecryptor.decrypt(-6526370844840584790L), StringDecryptor.decrypt(-6526370892085225046L));
        putField(body, StringDecryptor.decrypt(-6526370973689603670L), key1);
        putField(body, StringDecryptor.decrypt(-6526371008049342038L), value1);
        return body.toString();

    }

    /**
     * Session key, key1, the int as a number, then the closing pair.
     */
    public static String buildIntFieldBody3(String apiKey, String key1, int value1, String key2, String value2) {

        JSONObject body =  buildBaseBody(apiKey);
        putField(body, StringDecryptor.decrypt(-6526352217567422038L), key1);
        putField(body, StringDecryptor.decrypt(-6526352239042258518L), value1);
        putField(body, StringDecryptor.decrypt(-6526352264812062294L), key2);
        putField(body, StringDecryptor.decrypt(-6526352299171800662L), value2);
        return body.toString();
    }

    /**
     * answerList must be non-null. value1 is written only when the list has at least one answer
     * and value1 has text, so an empty list drops value1 as well.
     */
    public static String buildAnswersBody2(String apiKey, String key1, String value1,
                                           ArrayList<GenericFieldAnswer> answerList,
                                           String key2, String value2) {

        JSONObject body =  buildBaseBody(apiKey);
        putField(body, StringDecryptor.decrypt(-6526364136101668438L), key1);

        if (answerList.size() > 0) {
            JSONArray answersArray = new JSONArray();

            for (GenericFieldAnswer answer : answerList) {
                try {
                    JSONObject object = new JSONObject();
                    {
                        object.put(StringDecryptor.decrypt(-6526364187641275990L), answer.getFieldId());
                        object.put(StringDecryptor.decrypt(-6526364226295981654L), answer.getOptionId());
                        object.put(StringDecryptor.decrypt(-6526364269245654614L), answer.getCount());
                        object.put(StringDecryptor.decrypt(-6526364295015458390L), answer.getValue());
                        object.put(StringDecryptor.decrypt(-6526364320785262166L), answer.getFilename());
                    }
                    answersArray.put(object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            putField(body, StringDecryptor.decrypt(-6526364359439967830L), answersArray);

            if (!TextUtils.isEmpty(value1))
                putField(body, StringDecryptor.decrypt(-6526364393799706198L), value1);

        }
        putField(body, StringDecryptor.decrypt(-6526364436749379158L), key2);
        putField(body, StringDecryptor.decrypt(-6526364471109117526L), value2);

        return body.toString();
    }

    /**
     * disabled maps to 0 and enabled to 1, each under its own key constant. value1 and userSearch
     * are left out when empty. coworkers must be non-null, and its strings are copied into an
     * array that is sent even when empty.
     */
    public static String buildListFlagBody(String nil, boolean disabled, int listComplete,
                                           String key1, String value1, String userSearch,
                                           ArrayList<String> coworkers,
                                           String key2, String value2) {


        JSONObject body =  buildBaseBody(nil);
        putField(body, StringDecryptor.decrypt(-6526353136690423382L), listComplete);
        if (disabled)
            putField(body, StringDecryptor.decrypt(-6526353183935063638L), 0);
        else
            putField(body, StringDecryptor.decrypt(-6526353218294802006L), 1);

        putField(body, StringDecryptor.decrypt(-6526353252654540374L), key1);
        if (!TextUtils.isEmpty(value1))
            putField(body, StringDecryptor.decrypt(-6526353299899180630L), value1);

        if (!TextUtils.isEmpty(userSearch))
            putField(body, StringDecryptor.decrypt(-6526353342848853590L), userSearch);

        JSONArray array = new JSONArray();
        for (String coworker : coworkers) {
            array.put(coworker);
        }

        putField(body, StringDecryptor.decrypt(-6526353394388461142L), array);
        putField(body, StringDecryptor.decrypt(-6526353450223035990L), key2);
        putField(body, StringDecryptor.decrypt(-6526353484582774358L), value2);

        return body.toString();
    }

    /**
     * key3 is written before value4, which follows the order of the put calls, not of the
     * parameters.
     */
    public static String buildFiveFieldBody3(String apiKey, String key1, String value1,
                                             String key2, int value4,
                                             String key3, String value3) {

        JSONObject body =  buildBaseBody(apiKey);
        putField(body, StringDecryptor.decrypt(-6526351526077687382L), key1);
        putField(body, StringDecryptor.decrypt(-6526351560437425750L), value1);
        putField(body, StringDecryptor.decrypt(-6526351581912262230L), key2);
        putField(body, StringDecryptor.decrypt(-6526351624861935190L), key3);
        putField(body, StringDecryptor.decrypt(-6526351659221673558L), value4);
        putField(body, StringDecryptor.decrypt(-6526351697876379222L), value3);
        return body.toString();

    }

    /**
     * When disabled is false, size is forced to 0 and text1 is never sent. For example, disabled
     * false with size 5 sends 0, and disabled true with size 5 and text "x" sends 5 and "x".
     * disabled also goes out as a JSON boolean.
     */
    public static String buildConditionalFlagBody(String apiKey, String key1, int value1,
                                                  boolean disabled, int size, String text1,
                                                  String key2, String value2) {

        JSONObject body =  buildBaseBody(apiKey);
        if (key1 != null)
            putField(body, StringDecryptor.decrypt(-6526355215454594646L), key1);

        putField(body, StringDecryptor.decrypt(-6526355249814333014L), value1);
        putField(body, StringDecryptor.decrypt(-6526355271289169494L), disabled);
        if (!disabled)
            size = 0;

        if (!TextUtils.isEmpty(text1) && !disabled)
            putField(body, StringDecryptor.decrypt(-6526355305648907862L), text1);

        putField(body, StringDecryptor.decrypt(-6526355374368384598L), size);
        putField(body, StringDecryptor.decrypt(-6526355400138188374L), key2);
        putField(body, StringDecryptor.decrypt(-6526355434497926742L), value2);
        return body.toString();
    }

    public static String buildTwoFieldBody9(String apiKey, String key1, String key2) {
        JSONObject body =  buildBaseBody(apiKey);
        putField(body, StringDecryptor.decrypt(-6526370548487841366L), key1);
        putField(body, StringDecryptor.decrypt(-6526370582847579734L), key2);
        return body.toString();
    }

    /**
     * key2 and key3 are sent as a pair, and only when key3 has text; a key2 given without key3 is
     * dropped. key1, key4 and key5 come first.
     */
    public static String buildSixFieldBody5(String apiKey, String key1, String key2, String key3,
                                            String key4, String key5, String key6, String value6) {

        JSONObject body =  buildBaseBody(apiKey);
        putField(body, StringDecryptor.decrypt(-6526352715783628374L), key1);
        putField(body, StringDecryptor.decrypt(-6526352767323235926L), key4);
        putField(body, StringDecryptor.decrypt(-6526352805977941590L), key5);
        if (!TextUtils.isEmpty(key3)) {
            putField(body, StringDecryptor.decrypt(-6526352840337679958L), key2);
            putField(body, StringDecryptor.decrypt(-6526352891877287510L), key3);
        }
        putField(body, StringDecryptor.decrypt(-6526352943416895062L), key6);
        putField(body, StringDecryptor.decrypt(-6526352977776633430L), value6);

        return body.toString();
    }

    /**
     * The fields are written in the order key3, key4, key1, key2, but each parameter keeps its own
     * key constant, so only the order in the text changes.
     */
    public static String buildFourFieldBody10(String apiKey, String key1, String key2, String key3,
                                              String key4) {
        JSONObject body =  buildBaseBody(apiKey);
        putField(body, StringDecryptor.decrypt(-6526360579868747350L), key3);
        putField(body, StringDecryptor.decrypt(-6526360614228485718L), key4);
        putField(body, StringDecryptor.decrypt(-6526360639998289494L), key1);
        putField(body, StringDecryptor.decrypt(-6526360674358027862L), key2);
        return body.toString();
    }

    /**
     * The three counts always go out as numbers. key1 and value1 are each left out independently
     * when null or empty.
     */
    public static String buildCountsBody(String apiKey, int countCoworkers, int countPositive, int countNegative,
                                         String key1, String value1, String key2, String value2) {

        JSONObject body =  buildBaseBody(apiKey);
        putField(body, StringDecryptor.decrypt(-6526356637088769622L), countCoworkers);
        putField(body, StringDecryptor.decrypt(-6526356680038442582L), countPositive);
        putField(body, StringDecryptor.decrypt(-6526356701513279062L), countNegative);
        if (!TextUtils.isEmpty(key1))
            putField(body, StringDecryptor.decrypt(-6526356740167984726L), key1);
        if (!TextUtils.isEmpty(value1))
            putField(body, StringDecryptor.decrypt(-6526356783117657686L), value1);
        putField(body, StringDecryptor.decrypt(-6526356817477396054L), key2);
        putField(body, StringDecryptor.decrypt(-6526356851837134422L), value2);
        return body.toString();
    }

    /**
     * value2 -1 is left out. value3 and the current time zone offset are sent every time.
     */
    public static String buildOptionalIntBody(String apiKey, String key1, String value1, int value2, int value3, String key2, String value2String) {

        JSONObject body =  buildBaseBody(apiKey);
        putField(body, StringDecryptor.decrypt(-6526369268587587158L), key1);
        putField(body, StringDecryptor.decrypt(-6526369320127194710L), value1);
        if (value2 != -1)
            putField(body, StringDecryptor.decrypt(-6526369354486933078L), value2);
        putField(body, StringDecryptor.decrypt(-6526369393141638742L), value3);
        putField(body, StringDecryptor.decrypt(-6526369406026540630L), WorkerUtils.getTimeZoneOffsetHours());
        putField(body, StringDecryptor.decrypt(-6526369474746017366L), key2);
        putField(body, StringDecryptor.decrypt(-6526369509105755734L), value2String);
        return body.toString();
    }

    /**
     * value4 is written as a number between key3 and key5.
     */
    public static String buildSixFieldBody6(String apiKey, String key1, String key2, String key3,
                                            String key5, String key6,
                                            int value4) {

        JSONObject body =  buildBaseBody(apiKey);
        putField(body, StringDecryptor.decrypt(-6526343971230213718L), key1);
        putField(body, StringDecryptor.decrypt(-6526344005589952086L), key2);
        putField(body, StringDecryptor.decrypt(-6526344052834592342L), key3);
        putField(body, StringDecryptor.decrypt(-6526344091489298006L), value4);
        putField(body, StringDecryptor.decrypt(-6526344112964134486L), key5);
        putField(body, StringDecryptor.decrypt(-6526344147323872854L), key6);

        return body.toString();
    }

    /**
     * key2 is not a plain field. It is wrapped in a one-element array under its own key.
     */
    public static String buildFourFieldBody11(String apiKey, String key1, String key2, String key3, String key4) {

        JSONObject body =  buildBaseBody(apiKey);
        putField(body, StringDecryptor.decrypt(-6526353003546437206L), key1);
        putField(body, StringDecryptor.decrypt(-6526353037906175574L), key3);
        JSONArray array = new JSONArray();
        {
            array.put(key2);
        }
        putField(body, StringDecryptor.decrypt(-6526353072265913942L), array);
        putField(body, StringDecryptor.decrypt(-6526353110920619606L), key4);

        return body.toString();
    }

    public static String buildFourFieldBody12(String apiKey, String key1, String key2, String key3, String key4) {

        JSONObject body =  buildBaseBody(apiKey);
        putField(body, StringDecryptor.decrypt(-6526369122558699094L), key1);
        putField(body, StringDecryptor.decrypt(-6526369174098306646L), key2);
        putField(body, StringDecryptor.decrypt(-6526369208458045014L), key3);
        putField(body, StringDecryptor.decrypt(-6526369242817783382L), key4);
        return body.toString();
    }

    /**
     * answer must be non-null. Each answer becomes an object with its id, value and free text, and
     * an empty list sends [].
     */
    public static String buildAnswersBody3(String apiKey, String key1, String value1,
                                           ArrayList<Answer> answer,
                                           long minutes, String key2, String value2) {

        JSONObject body =  buildBaseBody(apiKey);
        putField(body, StringDecryptor.decrypt(-6526349292694693462L), key1);
        putField(body, StringDecryptor.decrypt(-6526349335644366422L), value1);

        JSONArray array = new JSONArray();
        for (Answer ans : answer) {
            try {
                JSONObject object = new JSONObject();
                object.put(StringDecryptor.decrypt(-6526349378594039382L), ans.getId());
                object.put(StringDecryptor.decrypt(-6526349391478941270L), ans.getValue());
                object.put(StringDecryptor.decrypt(-6526349417248745046L), ans.getFreeText());
                array.put(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        putField(body, StringDecryptor.decrypt(-6526349460198418006L), array);

        // Integer division by 1000 before sending: 90,000 becomes 90 and 1,999 becomes 1.
        minutes /= 1000;

        putField(body, StringDecryptor.decrypt(-6526349494558156374L), minutes);
        putField(body, StringDecryptor.decrypt(-6526349516032992854L), key2);
        putField(body, StringDecryptor.decrypt(-6526349550392731222L), value2);
        return body.toString();
    }

    public static String buildIdNumBody2(String apiKey, int id2, String key1, String value1) {

        JSONObject body =  buildBaseBody(apiKey);
        putField(body, StringDecryptor.decrypt(-6526357977118565974L), id2);
        putField(body, StringDecryptor.decrypt(-6526358024363206230L), key1);
        putField(body, StringDecryptor.decrypt(-6526358058722944598L), value1);
        return body.toString();
    }

    /**
     * nil is written as a field. The base gets null, so there is no session field.
     */
    public static String buildFiveFieldBody4(String nil, int value1, String key1, String value1a, String key2) {
        JSONObject body =  buildBaseBody(null);

        putField(body, StringDecryptor.decrypt(-6526365849793619542L), nil);
        putField(body, StringDecryptor.decrypt(-6526365897038259798L), value1);
        putField(body, StringDecryptor.decrypt(-6526365961462769238L), key1);
        putField(body, StringDecryptor.decrypt(-6526366038772180566L), value1a);
        putField(body, StringDecryptor.decrypt(-6526366073131918934L), key2);
        return body.toString();
    }

    /**
     * Fields are written in the order key1, key2, key3, value1, value2.
     */
    public static String buildFiveFieldBody5(String apiKey, String key2, String key3, String key1, String value1, String value2) {

        JSONObject body =  buildBaseBody(apiKey);
        putField(body, StringDecryptor.decrypt(-6526349576162534998L), key1);
        putField(body, StringDecryptor.decrypt(-6526349619112207958L), key2);
        putField(body, StringDecryptor.decrypt(-6526349653471946326L), key3);
        putField(body, StringDecryptor.decrypt(-6526349696421619286L), value1);
        putField(body, StringDecryptor.decrypt(-6526349730781357654L), value2);
        return body.toString();
    }

    /**
     * Session key plus two string fields.
     */
    public static String buildTwoFieldBody10(String apiKey, String key1, String key2) {
        JSONObject body =  buildBaseBody(apiKey);
        putField(body, StringDecryptor.decrypt(-6526357916989023830L), key1);
        putField(body, StringDecryptor.decrypt(-6526357951348762198L), key2);
        return body.toString();
    }

    /**
     * Session key plus two string fields.
     */
    public static String buildTwoFieldBody11(String apiKey, String key1, String key2) {

        JSONObject body =  buildBaseBody(apiKey);
        putField(body, StringDecryptor.decrypt(-6526343911100671574L), key1);
        putField(body, StringDecryptor.decrypt(-6526343945460409942L), key2);
        return body.toString();
    }

    /**
     * Here disabled true writes 1 and false writes 0, the opposite of buildFlagBody.
     */
    public static String buildFlagBody3(String apiKey, String update, boolean disabled, String key1, String value1) {

        JSONObject body =  buildBaseBody(apiKey);
        putField(body, StringDecryptor.decrypt(-6526360936351032918L), key1);
        putField(body, StringDecryptor.decrypt(-6526360970710771286L), value1);
        putField(body, StringDecryptor.decrypt(-6526360996480575062L), update);
        putField(body, StringDecryptor.decrypt(-6526361030840313430L), disabled ? 1 : 0);
        return body.toString();
    }

    /**
     * pollId and optionId go out as numbers, as in buildFourFieldBody4.
     */
    public static String buildFourFieldBody13(String apiKey, int pollId, int optionId, String key1, String value1) {

        JSONObject body =  buildBaseBody(apiKey);
        putField(body, StringDecryptor.decrypt(-6526358084492748374L), pollId);
        putField(body, StringDecryptor.decrypt(-6526358123147454038L), optionId);
        putField(body, StringDecryptor.decrypt(-6526358170392094294L), key1);
        putField(body, StringDecryptor.decrypt(-6526358204751832662L), value1);
        return body.toString();
    }

    /**
     * Session key plus four string fields.
     */
    public static String buildFourFieldBody14(String apiKey, String key1, String key2, String key3, String key4) {

        JSONObject body =  buildBaseBody(apiKey);
        putField(body, StringDecryptor.decrypt(-6526346393591768662L), key1);
        putField(body, StringDecryptor.decrypt(-6526346449426343510L), key2);
        putField(body, StringDecryptor.decrypt(-6526346492376016470L), key3);
        putField(body, StringDecryptor.decrypt(-6526346526735754838L), key4);
        return body.toString();
    }

    /**
     * Three ints as numbers, then two strings.
     */
    public static String buildFiveFieldBody6(String apiKey, int value1, int value2, int value3, String key1, String key2) {

        JSONObject body =  buildBaseBody(apiKey);
        putField(body, StringDecryptor.decrypt(-6526355894059427414L), value1);
        putField(body, StringDecryptor.decrypt(-6526355932714133078L), value2);
        putField(body, StringDecryptor.decrypt(-6526355992843675222L), value3);
        putField(body, StringDecryptor.decrypt(-6526356018613478998L), key1);
        putField(body, StringDecryptor.decrypt(-6526356052973217366L), key2);
        return body.toString();
    }

    /**
     * The int value2 is written after key1, not after value1.
     */
    public static String buildFourFieldBody15(String apiKey, String value1, int value2, String key1, String value1a) {


        JSONObject body =  buildBaseBody(apiKey);
        putField(body, StringDecryptor.decrypt(-6526351723646182998L), value1);
        putField(body, StringDecryptor.decrypt(-6526351758005921366L), key1);
        putField(body, StringDecryptor.decrypt(-6526351792365659734L), value2);
        putField(body, StringDecryptor.decrypt(-6526351831020365398L), value1a);

        return body.toString();

    }

    /**
     * Session key plus two string fields.
     */
    public static String buildTwoFieldBody12(String apiKey, String value1, String value1a) {

        JSONObject body =  buildBaseBody(apiKey);
        putField(body, StringDecryptor.decrypt(-6526346127303796310L), value1);
        putField(body, StringDecryptor.decrypt(-6526346161663534678L), value1a);
        return body.toString();
    }

    /**
     * Session key plus three string fields.
     */
    public static String buildThreeFieldBody14(String apiKey, String value1, String key1, String value1a) {
        JSONObject body =  buildBaseBody(apiKey);
        putField(body, StringDecryptor.decrypt(-6526371330171889238L), value1);
        putField(body, StringDecryptor.decrypt(-6526371364531627606L), key1);
        putField(body, StringDecryptor.decrypt(-6526371398891365974L), value1a);
        return body.toString();
    }

    /**
     * Session key plus two string fields.
     */
    public static String buildTwoFieldBody13(String apiKey, String value1, String value1a) {

        JSONObject body =  buildBaseBody(apiKey);
        putField(body, StringDecryptor.decrypt(-6526352157437879894L), value1);
        putField(body, StringDecryptor.decrypt(-6526352191797618262L), value1a);
        return body.toString();
    }

    /**
     * Two ints as numbers, then three strings.
     */
    public static String buildFiveFieldBody7(String apiKey, int value1, int value2, String key1, String value1a, String key2) {

        JSONObject body =  buildBaseBody(apiKey);
        putField(body, StringDecryptor.decrypt(-6526369951487387222L), value1);
        putField(body, StringDecryptor.decrypt(-6526369994437060182L), value2);
        putField(body, StringDecryptor.decrypt(-6526370020206863958L), key1);
        putField(body, StringDecryptor.decrypt(-6526370063156536918L), value1a);
        putField(body, StringDecryptor.decrypt(-6526370097516275286L), key2);
        return body.toString();
    }

    /**
     * value2 is an int written as a number after value1.
     */
    public static String buildFourFieldBody16(String apiKey, String value1, int value2, String key2, String value2a) {
        JSONObject body =  buildBaseBody(apiKey);
        putField(body, StringDecryptor.decrypt(-6526371128308426326L), value1);
        putField(body, StringDecryptor.decrypt(-6526371162668164694L), value2);
        putField(body, StringDecryptor.decrypt(-6526371209912804950L), key2);
        putField(body, StringDecryptor.decrypt(-6526371244272543318L), value2a);
        return body.toString();
    }

    /**
     * gpsEnable 0 is left out, any other value is sent as is. The Android release string is added
     * last.
     */
    public static String buildVersionBody(String apiKey, String apiKeyValue, String appVersionKey, int gpsEnable, String appVersionValue, String enableGpsKey) {
        JSONObject body =  buildBaseBody(apiKey);
        putField(body, StringDecryptor.decrypt(-6526342523826234966L), apiKeyValue);
        putField(body, StringDecryptor.decrypt(-6526342545301071446L), appVersionKey);
        if (gpsEnable != 0)
            putField(body, StringDecryptor.decrypt(-6526342583955777110L), gpsEnable);

        putField(body, StringDecryptor.decrypt(-6526342626905450070L), appVersionValue);
        putField(body, StringDecryptor.decrypt(-6526342661265188438L), enableGpsKey);
        putField(body, StringDecryptor.decrypt(-6526342687034992214L), Build.VERSION.RELEASE);
        return body.toString();
    }

    /**
     * Session key plus four string fields.
     */
    public static String buildFourFieldBody17(String apiKey, String key1, String key2, String key3, String key4) {

        JSONObject body =  buildBaseBody(apiKey);
        putField(body, StringDecryptor.decrypt(-6526346247562880598L), key1);
        putField(body, StringDecryptor.decrypt(-6526346290512553558L), key2);
        putField(body, StringDecryptor.decrypt(-6526346333462226518L), key3);
        putField(body, StringDecryptor.decrypt(-6526346367821964886L), key4);
        return body.toString();
    }

    /**
     * Session key plus two string fields.
     */
    public static String buildTwoFieldBody14(String apiKey, String value1, String value1a) {

        JSONObject body =  buildBaseBody(apiKey);
        putField(body, StringDecryptor.decrypt(-6526371270042347094L), value1);
        putField(body, StringDecryptor.decrypt(-6526371304402085462L), value1a);
        return body.toString();
    }

    /**
     * Four strings, then the device's Android release string.
     */
    public static String buildFourFieldBody18(String apiKey, String value1, String key1, String value2, String key2) {

        JSONObject body =  buildBaseBody(apiKey);
        putField(body, StringDecryptor.decrypt(-6526342356322510422L), value1);
        putField(body, StringDecryptor.decrypt(-6526342377797346902L), key1);
        putField(body, StringDecryptor.decrypt(-6526342416452052566L), value2);
        putField(body, StringDecryptor.decrypt(-6526342450811790934L), key2);
        putField(body, StringDecryptor.decrypt(-6526342476581594710L), Build.VERSION.RELEASE);
        return body.toString();
    }

    /**
     * photoUri must be non-null, and only its last path segment is sent. value1a is never sent as
     * given; its WorkerUtils.hashToHex digest goes in its place.
     */
    public static String buildUriBody(String apiKey, String value1, Uri photoUri, String value1a, String value2, String key1) {

        JSONObject body =  buildBaseBody(apiKey);
        putField(body, StringDecryptor.decrypt(-6526344632655177302L), value1);
        putField(body, StringDecryptor.decrypt(-6526344654130013782L), photoUri.getLastPathSegment());
        putField(body, StringDecryptor.decrypt(-6526344697079686742L), WorkerUtils.hashToHex(value1a));
        putField(body, StringDecryptor.decrypt(-6526344752914261590L), value2);
        putField(body, StringDecryptor.decrypt(-6526344787273999958L), key1);
        return body.toString();
    }

    /**
     * No session key. key1, the int value1 as a number, then three strings.
     */
    public static String buildFiveFieldBody8(String key1, int value1, String key2, String value2, String key3) {
        JSONObject body =  buildBaseBody(null);
        putField(body, StringDecryptor.decrypt(-6526366674427340374L), key1);
        putField(body, StringDecryptor.decrypt(-6526366721671980630L), value1);
        putField(body, StringDecryptor.decrypt(-6526366786096490070L), key2);
        putField(body, StringDecryptor.decrypt(-6526366863405901398L), value2);
        putField(body, StringDecryptor.decrypt(-6526366897765639766L), key3);
        return body.toString();
    }

    /**
     * A null value1 is replaced by a fixed constant, so that field is never dropped. value2 and
     * value3 still follow the putField null rule.
     */
    public static String buildNullableBody(String apiKey, String value1, String value2, String value3) {

        JSONObject body =  buildBaseBody(apiKey);
        String filterValue = value1 == null ? StringDecryptor.decrypt(-6526355486037534294L) : value1;
        putField(body, StringDecryptor.decrypt(-6526355460267730518L), filterValue);
        putField(body, StringDecryptor.decrypt(-6526355490332501590L), value2);
        putField(body, StringDecryptor.decrypt(-6526355524692239958L), value3);
        return body.toString();
    }

    /**
     * The current time zone offset is placed right after value1 and computed at call time.
     */
    public static String buildThreeFieldBody15(String apiKey, String value1, String value1a, String value1b) {

        JSONObject body =  buildBaseBody(apiKey);
        putField(body, StringDecryptor.decrypt(-6526368280745109078L), value1);
        putField(body, StringDecryptor.decrypt(-6526368302219945558L), WorkerUtils.getTimeZoneOffsetHours());
        putField(body, StringDecryptor.decrypt(-6526368370939422294L), value1a);
        putField(body, StringDecryptor.decrypt(-6526368405299160662L), value1b);
        return body.toString();
    }

    public static String buildTwoFieldBody15(String apiKey, String value1, String value2) {

        JSONObject body =  buildBaseBody(apiKey);
        putField(body, StringDecryptor.decrypt(-6526371424661169750L), value1);
        putField(body, StringDecryptor.decrypt(-6526371459020908118L), value2);
        return body.toString();
    }

    /**
     * Tickets are encoded as in buildTicketsBody. countIncidences -1 and an empty key1 are left
     * out, while countCoworkers, startDate and the time zone offset are sent every time.
     */
    public static String buildTicketsBody2(String apiKey,
                                           ArrayList<Ticket> tickets,
                                           int countCoworkers, String startDate,
                                           int countIncidences, String key1,
                                           String key2, String value2) {


        JSONObject body =  buildBaseBody(apiKey);

        if (tickets != null && tickets.size() > 0) {
            JSONArray answersArray = new JSONArray();
            for (Ticket ticket : tickets) {
                try {
                    JSONObject object = new JSONObject();
                    object.put(StringDecryptor.decrypt(-6526368770371380822L), ticket.getGuid());
                    if (ticket.getLevelId() != -1)
                        object.put(StringDecryptor.decrypt(-6526368791846217302L), ticket.getLevelId());
                    answersArray.put(object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            putField(body, StringDecryptor.decrypt(-6526368830500922966L), answersArray);
        }



        putField(body, StringDecryptor.decrypt(-6526368856270726742L), countCoworkers);
        putField(body, StringDecryptor.decrypt(-6526368886335497814L), startDate);
        if (countIncidences != -1)
            putField(body, StringDecryptor.decrypt(-6526368920695236182L), countIncidences);
        if (!TextUtils.isEmpty(key1))
            putField(body, StringDecryptor.decrypt(-6526368955054974550L), key1);

        putField(body, StringDecryptor.decrypt(-6526368993709680214L), WorkerUtils.getTimeZoneOffsetHours());

        putField(body, StringDecryptor.decrypt(-6526369062429156950L), key2);
        putField(body, StringDecryptor.decrypt(-6526369096788895318L), value2);
        return body.toString();
    }

    /**
     * formFieldId -1 is left out.
     */
    public static String buildOptionalIntBody2(String apiKey, int formFieldId, String key1, String value1) {

        JSONObject body =  buildBaseBody(apiKey);

        if (formFieldId != -1)
            putField(body, StringDecryptor.decrypt(-6526363010820236886L), formFieldId);
        putField(body, StringDecryptor.decrypt(-6526363109604484694L), key1);
        putField(body, StringDecryptor.decrypt(-6526363143964223062L), value1);
        return body.toString();
    }

    /**
     * blockFormId goes out as a number. refId and guid are each left out when null or empty.
     */
    public static String buildFiveFieldBody9(String apiKey, int blockFormId, String refId, String guid, String name, String value1) {

        JSONObject body =  buildBaseBody(apiKey);
        putField(body, StringDecryptor.decrypt(-6526363169734026838L), blockFormId);
        if (!TextUtils.isEmpty(refId))
            putField(body, StringDecryptor.decrypt(-6526363247043438166L), refId);
        if (!TextUtils.isEmpty(guid))
            putField(body, StringDecryptor.decrypt(-6526363268518274646L), guid);

        putField(body, StringDecryptor.decrypt(-6526363311467947606L), name);
        putField(body, StringDecryptor.decrypt(-6526363345827685974L), value1);
        return body.toString();
    }

    /**
     * timeBuffer -1 is left out. The time zone offset is added at call time between localDate and
     * specificHours.
     */
    public static String buildFourFieldBody19(String apiKey, String localDate,
                                              int timeBuffer, String specificHours,
                                              String key1) {

        JSONObject body =  buildBaseBody(apiKey);
        putField(body, StringDecryptor.decrypt(-6526368431068964438L), localDate);

        if (timeBuffer != -1)
            putField(body, StringDecryptor.decrypt(-6526368452543800918L), timeBuffer);

        putField(body, StringDecryptor.decrypt(-6526368491198506582L), WorkerUtils.getTimeZoneOffsetHours());

        putField(body, StringDecryptor.decrypt(-6526368559917983318L), specificHours);

        putField(body, StringDecryptor.decrypt(-6526368594277721686L), key1);

        return body.toString();
    }

    /**
     * No session key, with userName written as a field. Only questions marked custom are sent,
     * each as its title and description, inside a single wrapper object that also holds formId.
     */
    public static String buildCustomQuestionsBody(String userName,
                                                int blockId, int formId,
                                                ArrayList<BlockQuestion> questions,
                                                String key1, String value1) {


        JSONObject body =  buildBaseBody(null);
        putField(body, StringDecryptor.decrypt(-6526367095334135382L), userName);
        putField(body, StringDecryptor.decrypt(-6526367142578775638L), blockId);

        JSONArray answersArray = new JSONArray();
        JSONArray valuesArray = new JSONArray();
        for (BlockQuestion question : questions) {
            // Non-custom questions are skipped, so a list with no custom ones sends a wrapper with
            // an empty values array.
            if (!question.isCustom())
                continue;

            try {
                JSONObject object = new JSONObject();
                object.put(StringDecryptor.decrypt(-6526367207003285078L), question.getTitle());
                object.put(StringDecryptor.decrypt(-6526367232773088854L), question.getDescription());
                valuesArray.put(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        try {
            JSONObject object = new JSONObject();
            object.put(StringDecryptor.decrypt(-6526367284312696406L), formId);
            object.put(StringDecryptor.decrypt(-6526367322967402070L), valuesArray);

            answersArray.put(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        putField(body, StringDecryptor.decrypt(-6526367365917075030L), answersArray);


        putField(body, StringDecryptor.decrypt(-6526367395981846102L), key1);
        putField(body, StringDecryptor.decrypt(-6526367430341584470L), value1);
        return body.toString();
    }

    // Body of /api/document/add_document: the uploaded file, its title and the category (or external folder) it goes to
    public static String buildSixFieldBody4(String apiKey, String categoryId, String title, String fileName,
                                            String externalId, String version, String idiom) {
        // The session key is added by buildBaseBody only when non-empty.
        JSONObject body =  buildBaseBody(apiKey);
        putField(body, "category_id", categoryId);
        putField(body, "title", title);
        putField(body, "filename", fileName);
        // external_id is left out when null or empty.
        if (!TextUtils.isEmpty(externalId)) {
            putField(body, "external_id", externalId);
        }
        putField(body, "version", version);
        putField(body, "idiom", idiom);
        return body.toString();
    }

    // Body of /api/wall_item for a logged-in user: the post, its comments' order and the comment filter
    public static String buildPostDetailBody(String apiKey, String postId, String userHash, int filtered,
                                             int filterOption, boolean orderInverted, String version, String idiom) {
        // user_hash is optional and left out when empty.
        JSONObject body =  buildBaseBody(apiKey);
        putField(body, "post_id", postId);
        if (!TextUtils.isEmpty(userHash)) {
            putField(body, "user_hash", userHash);
        }
        // order_inverted goes out as a JSON boolean.
        putField(body, "order_inverted", orderInverted);
        // A non-zero filtered adds filtered as 1 together with filter_option. filtered 0 sends
        // neither, and filterOption is then ignored.
        if (filtered != 0) {
            putField(body, "filtered", 1);
            putField(body, "filter_option", filterOption);
        }
        putField(body, "version", version);
        putField(body, "idiom", idiom);
        return body.toString();
    }

    // Body of /api/wall_item for a guest: the client the guest entered stands as its session_id (ServerConfig checks one), and the post
    public static String buildGuestPostBody(String clientId, String postId, String userHash, int filtered,
                                            String version, String idiom) {
        // clientId goes to buildBaseBody, so it is written under the session field only when
        // non-empty.
        JSONObject body =  buildBaseBody(clientId);
        putField(body, "post_id", postId);
        if (!TextUtils.isEmpty(userHash)) {
            putField(body, "user_hash", userHash);
        }
        // Unlike the logged-in variant, only the filtered flag is sent, with no filter option.
        if (filtered != 0) {
            putField(body, "filtered", 1);
        }
        putField(body, "version", version);
        putField(body, "idiom", idiom);
        return body.toString();
    }

    // Body of /api/document/advanced_documents: the documents of a category, or of one of its external folders
    public static String buildDocumentsBody(String apiKey, String categoryId, String externalId, String version, String idiom) {
        JSONObject body =  buildBaseBody(apiKey);
        putField(body, "category_id", categoryId);
        // external_id is left out when null or empty.
        if (!TextUtils.isEmpty(externalId)) {
            putField(body, "external_id", externalId);
        }
        putField(body, "version", version);
        putField(body, "idiom", idiom);
        return body.toString();
    }

    // Body of /api/advanced_wall for the wall of a category: its area (feed 1: the home feed of every area) and how many posts
    public static String wallQuery(String apiKey, String userHash, String categoryId, int page, String areaId, int feed,
                                   String idiom, String version) {
        JSONObject body =  buildBaseBody(apiKey);
        // user_hash is left out when empty. The other fields are always attempted.
        if (!TextUtils.isEmpty(userHash)) {
            putField(body, "user_hash", userHash);
        }
        putField(body, "category_id", categoryId);
        putField(body, "area_id", areaId);
        // feed and page go out as JSON numbers.
        putField(body, "feed", feed);
        putField(body, "page", page);
        putField(body, "version", version);
        putField(body, "idiom", idiom);
        return body.toString();
    }

    // Body of /api/public_wall for a guest (no session): the guest user of the client, the category and its area, how many posts
    public static String offlineWallQuery(String categoryId, String userId, String areaId, int page, int feed,
                                          String idiom, String version) {
        // There is no session, so the base gets null. The guest user is identified through user_id
        // instead.
        JSONObject body =  buildBaseBody(null);
        putField(body, "user_id", userId);
        putField(body, "category_id", categoryId);
        putField(body, "area_id", areaId);
        putField(body, "feed", feed);
        putField(body, "page", page);
        putField(body, "version", version);
        putField(body, "idiom", idiom);
        return body.toString();
    }

    // Body of /api/list_groups: the public groups the user may join whose name contains search (empty: all), at most page of them
    public static String buildPageBody(String apiKey, String search, int page, String version, String idiom) {
        JSONObject body =  buildBaseBody(apiKey);
        // search goes through putField alone, so "" is sent as is and only null leaves it out.
        putField(body, "search", search);
        putField(body, "page", page);
        putField(body, "version", version);
        putField(body, "idiom", idiom);
        return body.toString();
    }

}
