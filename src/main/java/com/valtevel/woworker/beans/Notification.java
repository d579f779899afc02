/*
 * Models one notification as read from JSON by Gson, and defines its identity and ordering for
 * lists and hashed collections. The no-argument constructor gives every String field a decoded
 * default and zeroes read and action, so fields absent from the JSON keep those defaults. Two
 * notifications match when area, action and destination agree. Hashing uses destination and action
 * only, and sorting compares the UTC date strings through DateUtils.
 */
package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;
import com.valtevel.woworker.utils.DateUtils;
import com.valtevel.woworker.utils.WorkerUtils;

import text.crypto.decoder.StringDecryptor;

import java.io.Serializable;

/**
 * Comparable is raw, so compareTo accepts any Object and casts it; passing anything other than a
 * Notification throws ClassCastException.
 */
public class Notification implements Serializable, Comparable {

    @SerializedName("id")
    private String id;
    @SerializedName("destination_id")
    private String destinationId;
    @SerializedName("date_utc")
    private String dateUtc;
    @SerializedName("read")
    private int read;
    @SerializedName("action")
    private int action;
    @SerializedName("area_id")
    private String areaId;
    @SerializedName("area_name")
    private String areaName;
    @SerializedName("area_image")
    private String areaImage;
    @SerializedName("text")
    private String text;
    @SerializedName("image")
    private String image;
    @SerializedName("icon")
    private String icon;
    @SerializedName("category")
    private String category;
    @SerializedName("option")
    private String option;

    public Notification() {
        this.id = StringDecryptor.decrypt(-6526394776398358102L);
        this.destinationId = StringDecryptor.decrypt(-6526394780693325398L);
        this.dateUtc = StringDecryptor.decrypt(-6526394784988292694L);
        this.read = 0;
        this.action = 0;
        this.areaId = StringDecryptor.decrypt(-6526394789283259990L);
        this.areaName = StringDecryptor.decrypt(-6526394793578227286L);
        this.areaImage = StringDecryptor.decrypt(-6526394797873194582L);
        this.text = StringDecryptor.decrypt(-6526394802168161878L);
        this.image =  StringDecryptor.decrypt(-6526394806463129174L);
        this.icon = StringDecryptor.decrypt(-6526394810758096470L);
        this.category = StringDecryptor.decrypt(-6526394815053063766L);
        this.option = StringDecryptor.decrypt(-6526394819348031062L);
    }

    // Verifica que el areaId sea el mismo
    private boolean checkAreaId(Notification other) {
        // A null areaId matches only another null areaId, so no null dereference occurs on either
        // side.
        if (areaId != null) {
            return areaId.equals(other.areaId);
        } else {
            return other.areaId == null;
        }
    }

    @Override
    public int compareTo(Object o) {
        Notification other = (Notification) o;
        // The order is reversed: if DateUtils.isBefore says this date is earlier, this sorts after
        // the other, so a sorted list runs newest first. When neither date is before the other,
        // the result is 0.
        if(DateUtils.isBefore(dateUtc, other.dateUtc)){
            return 1;
        }else if(DateUtils.isBefore(other.dateUtc, dateUtc)){
            return -1;
        }else{
            return 0;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        if (Notification.class != obj.getClass()) {
            return false;
        }

        final Notification other = (Notification) obj;

        // Goes through getDestinationId so that a null destination is replaced by its default
        // before comparing, which also writes that default into both objects.
        return checkAreaId(other) && this.action == other.action && this.getDestinationId().equals(other.getDestinationId());
    }

    public int getAction() {
        return action;
    }

    public String getAreaId() {
        return areaId;
    }

    public String getAreaImage() {
        return areaImage;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getCategory() {
        return category;
    }

    public String getDateUtc() {
        return dateUtc;
    }

    /**
     * Obtiene el campo destinationId
     *
     * @return destinationId
     */
    public String getDestinationId() {
        // Lazily fills a null destinationId with a decoded default and stores it, so later reads
        // and equals see the same value.
        if(destinationId == null){
            destinationId = StringDecryptor.decrypt(-6526394823642998358L);
        }
        return destinationId;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getOption() {
        return option;
    }

    public String getText() {
        return text;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        // Example: a null destinationId and action 2 give 31 + 0 + 2 = 33.
        int result = prime + ((this.destinationId == null) ? 0 : this.destinationId.hashCode());
        result = result + action;
        return result;
    }

    public boolean isRead() {
        // The raw int flag is interpreted by WorkerUtils.isCountOne rather than compared here.
        return WorkerUtils.isCountOne(read);
    }

    @Override
    public String toString() {
        // The labels are decoded on each call; category, option, icon, action and read are left
        // out.
        return StringDecryptor.decrypt(-6526394827937965654L) + this.id +
                StringDecryptor.decrypt(-6526394853707769430L) + this.destinationId +
                StringDecryptor.decrypt(-6526394939607115350L) + this.dateUtc +
                StringDecryptor.decrypt(-6526394982556788310L) + this.text +
                StringDecryptor.decrypt(-6526395025506461270L) + this.image +
                StringDecryptor.decrypt(-6526395072751101526L) + this.areaId;
    }

}
