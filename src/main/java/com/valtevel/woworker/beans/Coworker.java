package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;
import com.valtevel.woworker.utils.WorkerUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Compañero de la empresa tal como lo devuelve el directorio (/api/coworkers y similares).
 * Dos Coworker son iguales si tienen el mismo id.
 */
public class Coworker implements Serializable {

    @SerializedName("id")
    private String id = "";
    @SerializedName("name")
    private String name = "";
    @SerializedName("lastname")
    private String lastName = "";
    @SerializedName("image")
    private String image = "";
    @SerializedName("areas")
    private ArrayList<String> areas = new ArrayList<>();
    @SerializedName("delegation")
    private String delegations = "";
    @SerializedName("number_publications")
    private int numberPublications = 0;
    /** 0 sin bloquear, 1 silenciado, 2 bloqueado */
    @SerializedName("block_type")
    private int blockType = 0;
    @SerializedName("guest")
    private int guest = 0;
    @SerializedName("admin")
    private int admin = 0;
    @SerializedName("follow")
    private int follow = 0;
    @SerializedName("follows_me")
    private int followsMe = 0;
    @SerializedName("user_availability")
    private int userAvailability = 0;

    public Coworker() {
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLastName() {
        return lastName;
    }

    /**
     * Nombre y apellidos separados por un espacio.
     */
    public String getCompleteName() {
        String first = name == null ? "" : name;
        if (lastName == null || lastName.isEmpty()) {
            return first;
        }
        return first + " " + lastName;
    }

    public String getImage() {
        return image;
    }

    public ArrayList<String> getAreas() {
        return areas;
    }

    public String getDelegations() {
        return delegations;
    }

    public int getNumberPublications() {
        return numberPublications;
    }

    public int getBlockType() {
        return blockType;
    }

    public int getUserAvailability() {
        return userAvailability;
    }

    public boolean isGuest() {
        return WorkerUtils.isCountOne(guest);
    }

    public boolean isAdmin() {
        return WorkerUtils.isCountOne(admin);
    }

    public boolean isFollow() {
        return WorkerUtils.isCountOne(follow);
    }

    public boolean isFollowsMe() {
        return WorkerUtils.isCountOne(followsMe);
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof Coworker)) {
            return false;
        }
        Coworker other = (Coworker) object;
        return id != null && id.equals(other.id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
