package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import text.crypto.decoder.StringDecryptor;

import java.io.Serializable;

/**
 * One message of a LevelTicket. It has no setters, so its values come only from these defaults or
 * from Gson writing the fields.
 */
public class MessageTicket implements Serializable {

    @SerializedName("id_ticketmessage")
    private int idTicketMessage;
    @SerializedName("id_usuario")
    private int idUsuario;
    @SerializedName("guid")
    private String guid;
    @SerializedName("message")
    private String message;
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("username")
    private String userName;


    /**
     * Any key absent from the JSON keeps its default here, because Gson creates the object through
     * this constructor.
     */
    public MessageTicket() {
        idTicketMessage = 0;
        idUsuario = 0;
        guid = StringDecryptor.decrypt(-6526396674773902934L);
        message = StringDecryptor.decrypt(-6526396679068870230L);
        createdAt = StringDecryptor.decrypt(-6526396683363837526L);
        userName = StringDecryptor.decrypt(-6526396687658804822L);

    }

    /**
     * Obtiene el valor del campo createdAt
     *
     * @return createdAt
     */
    public String getCreatedAt() {
        return createdAt;
    }

    /**
     * Obtiene el valor del campo guid
     *
     * @return guid
     */
    public String getGuid() {
        return guid;
    }

    /**
     * Obtiene el valor del campo idTicketMessage
     *
     * @return idTicketMessage
     */
    public int getIdTicketMessage() {
        return idTicketMessage;
    }

    /**
     * Obtiene el valor del campo idUsuario
     *
     * @return idUsuario
     */
    public int getIdUsuario() {
        return idUsuario;
    }

    /**
     * Obtiene el valor del campo message
     *
     * @return message
     */
    public String getMessage() {
        return message;
    }

    /**
     * Obtiene el valor del campo userName
     *
     * @return userName
     */
    public String getUserName() {
        return userName;
    }

}
