package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import text.crypto.decoder.StringDecryptor;

import java.io.Serializable;
import java.util.ArrayList;

public class LevelTicket implements Serializable {

    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("last_message_user")
    private int last_message_user;
    @SerializedName("can_create")
    private int canCreate;
    @SerializedName("messages")
    private ArrayList<MessageTicket> messages;


    /**
     * Gson builds the object through this constructor, so these defaults remain for any key
     * missing from the JSON.
     */
    public LevelTicket() {

        id = 0;
        name = StringDecryptor.decrypt(-6526395528017634902L);
        last_message_user = 0;
        canCreate = 0;
        messages = new ArrayList<>();

    }

    /**
     * Obtiene el valor del campo canCreate
     *
     * @return canCreate
     */
    public int getCanCreate() {
        return canCreate;
    }

    /**
     * Obtiene el valor del campo id
     *
     * @return id
     */
    public int getId() {
        return this.id;
    }

    /**
     * Obtiene el valor del campo last_message_user
     *
     * @return last_message_user
     */
    public int getLast_message_user() {
        return last_message_user;
    }

    /**
     * Obtiene el valor del campo messages
     *
     * @return messages
     */
    public ArrayList<MessageTicket> getMessages() {
        // The field can be null after setMessages(null) or a JSON null, so an empty list is stored
        // first and callers can iterate without a check. The stored list itself is returned, so
        // edits to it change this ticket.
        if (this.messages == null) {
            this.messages = new ArrayList<>();
        }
        return messages;
    }

    /**
     * Obtiene el valor del campo name
     *
     * @return name
     */
    public String getName() {
        return name;
    }

    /**
     * Establece el canCreate con el valor recibido.
     *
     * @param canCreate
     */
    public void setCanCreate(int canCreate) {
        this.canCreate = canCreate;
    }

    /**
     * Establece el id con el valor recibido.
     *
     * @param id
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * Establece el last_message_user con el valor recibido.
     *
     * @param last_message_user
     */
    public void setLast_message_user(int last_message_user) {
        this.last_message_user = last_message_user;
    }

    /**
     * Establece el messages con el valor recibido.
     *
     * @param messages
     */
    public void setMessages(ArrayList<MessageTicket> messages) {
        this.messages = messages;
    }

    /**
     * Establece el name con el valor recibido.
     *
     * @param name
     */
    public void setName(String name) {
        this.name = name;
    }
}
