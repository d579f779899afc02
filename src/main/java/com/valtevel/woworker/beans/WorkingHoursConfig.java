/*
 * Working-hours settings as Gson reads them: a schedule type, several int permission flags, mood
 * settings, incidences and a weekly list of Timeslot entries. The filtering and summing methods
 * all read the slots through getTimeslots, so a null list left by JSON or by a setter counts as
 * empty instead of throwing.
 */
package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import decoder.StringDecryptor;

import java.io.Serializable;
import java.util.ArrayList;

public class WorkingHoursConfig implements Serializable {

    public static final String KEY = StringDecryptor.decrypt(-6526389549423158870L);

    /**
     * Values for the type field; its default of 1 equals TYPE_FLEXIBLE, so a config without "type"
     * reads as TYPE_FLEXIBLE.
     */
    public static final int TYPE_FLEXIBLE = 1;
    public static final int TYPE_STRICT = 2;

    @SerializedName("type")
    private int type = 1;

    public int getType() {
        return type;
    }

    @SerializedName("ask_location")
    private int askLocation = 0;

    public int getAskLocation() {
        return askLocation;
    }

    @SerializedName("allow_deferred")
    private int allowDeferred = 0;

    public int getAllowDeferred() {
        return allowDeferred;
    }

    @SerializedName("allow_edition")
    private int allowEdition = 0;

    public int getAllowEdition() {
        return allowEdition;
    }

    @SerializedName("timeslots")
    private ArrayList<Timeslot> timeslots = new ArrayList<>();

    public ArrayList<Timeslot> getTimeslots() {
        if(this.timeslots == null){
            this.timeslots = new ArrayList<>();
        }
        return timeslots;
    }

    @SerializedName("timeslot_modified")
    private int timeslotModified = 0;

    public int getTimeslotModified() {
        return timeslotModified;
    }

    @SerializedName("mood_percent")
    private int moodPercent = 0;

    public int getMoodPercent() {
        return moodPercent;
    }

    @SerializedName("mood_icons")
    private MoodSettings moodIcons;

    public MoodSettings getMoodIcons() {
        return moodIcons;
    }

    @SerializedName("incidences")
    private ArrayList<WorkingHourIncidence> incidences = new ArrayList<>();

    public ArrayList<WorkingHourIncidence> getIncidences() {
        if(this.incidences == null){
            this.incidences = new ArrayList<>();
        }
        return incidences;
    }

    /**
     * Obtain all timeslots corresponding to given weekday.
     * @param weekday Weekday to filter by.
     * @return All timeslots of given week day.
     */
    public ArrayList<Timeslot> getTimeslotsByDay(int weekday){
        // Builds a new list holding the same Timeslot objects: reordering or removing items in it
        // leaves the config's list untouched, but editing a Timeslot changes the shared object.
        // Weekdays are compared with == against Timeslot.getWeekday, so the caller must use the
        // same numbering.
        ArrayList<Timeslot> timeslotsByDay = new ArrayList<>();
        for(Timeslot timeslot : getTimeslots()){
            if(timeslot.getWeekday() == weekday){
                timeslotsByDay.add(timeslot);
            }
        }
        return timeslotsByDay;
    }

    /**
     * Obtain the summed duration of the timeslots of a day.
     * @param weekday Weekday to sum.
     * @return The summed duration of the timeslots of the given day.
     */
    public long getTotalDayDuration(int weekday){
        // Sums into a long: two slots on the requested weekday with durations 3600 and 1800, plus
        // one on another day, give 5400, and a day with no slots gives 0. Units are those of
        // Timeslot.getDuration.
        long duration = 0;
        for(Timeslot timeslot : getTimeslots()){
            if(timeslot.getWeekday() == weekday){
                duration += timeslot.getDuration();
            }
        }

        return duration;
    }

    /**
     * Obtain the summed duration of the timeslots of the whole week.
     * @return The summed duration of all timeslots.
     */
    public long getTotalWeekDuration(){
        // The same sum without the weekday filter, so it equals getTotalDayDuration added up over
        // every weekday present in the list.
        long duration = 0;
        for(Timeslot timeslot : getTimeslots()){
            duration += timeslot.getDuration();
        }

        return duration;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setAskLocation(int askLocation) {
        this.askLocation = askLocation;
    }

    public void setAllowDeferred(int allowDeferred) {
        this.allowDeferred = allowDeferred;
    }

    public void setAllowEdition(int allowEdition) {
        this.allowEdition = allowEdition;
    }

    /**
     * Stores the list by reference; null is allowed and becomes an empty list on the next read
     * through getTimeslots.
     */
    public void setTimeslots(ArrayList<Timeslot> timeslots) {
        this.timeslots = timeslots;
    }

    public void setTimeslotModified(int timeslotModified) {
        this.timeslotModified = timeslotModified;
    }

    public void setMoodPercent(int moodPercent) {
        this.moodPercent = moodPercent;
    }

    public void setMoodIcons(MoodSettings moodIcons) {
        this.moodIcons = moodIcons;
    }

    public void setIncidences(ArrayList<WorkingHourIncidence> incidences) {
        this.incidences = incidences;
    }
}
