package com.valtevel.woworker.beans;

import android.net.Uri;

import com.google.gson.annotations.SerializedName;
import com.valtevel.woworker.utils.WorkerUtils;

import text.crypto.decoder.StringDecryptor;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Chat message bean read and written by Gson and also Java-serializable. The UserChat,
 * LocationEvent, Contact, Mention and reply MsgChat it holds must be serializable too for that to
 * work. Identity rests on the guid alone.
 */
public class MsgChat implements Serializable {

    /**
     * Values of readStatus. isRead treats only READ as read, so any other value counts as unread.
     */
    public static final int READ = 1;
    public static final int NO_READ = 0;


    public static final String KEY = StringDecryptor.decrypt(-6526396159377827414L);

    @SerializedName("guid")
    private String guid = StringDecryptor.decrypt(-6526396004759004758L);
    @SerializedName("area_id")
    private String areaId = StringDecryptor.decrypt(-6526396009053972054L);
    @SerializedName("user")
    private UserChat user;
    @SerializedName("message")
    private String message = StringDecryptor.decrypt(-6526396013348939350L);
    @SerializedName("images")
    private ArrayList<String> images = new ArrayList<>();
    @SerializedName("type")
    private int type = 0;
    @SerializedName("deleted")
    private int deleted = 0;
    @SerializedName("writing_status")
    private int writingStatus = 0;
    @SerializedName("date")
    private String date = StringDecryptor.decrypt(-6526396017643906646L);
    /**
     * Defaults to true, so a message built with the no-argument constructor counts as sent unless
     * the JSON or a setter says otherwise.
     */
    @SerializedName("sended")
    private boolean sended = true;
    @SerializedName("hasError")
    private boolean hasError = false; // Indica si el mensaje tuvo error

    @SerializedName("isHeader")
    private boolean isHeader = false;

    /* Para la multimedia audio */
    @SerializedName("audio_url")
    private String audioUrl = StringDecryptor.decrypt(-6526396021938873942L);

    /* Para la multimedia video */
    @SerializedName("video_url")
    private String videoUrl = StringDecryptor.decrypt(-6526396026233841238L);

    @SerializedName("audio_duration")
    private String audioDuration = StringDecryptor.decrypt(-6526396030528808534L);


    /* Para ubicacion */
    @SerializedName("location")
    private LocationEvent locationEvent = null;
    /* Para contactos */
    @SerializedName("contact")
    private Contact contact = null;
    /* Para el tipo archivo */
    @SerializedName("file_name")
    private String fileName = StringDecryptor.decrypt(-6526396034823775830L);
    @SerializedName("file_url")
    private String fileUrl = StringDecryptor.decrypt(-6526396039118743126L);
    @SerializedName("file_icon_url")
    private String fileIconUrl = StringDecryptor.decrypt(-6526396043413710422L);



    @SerializedName("deleted_date")
    private String deletedDate = StringDecryptor.decrypt(-6526396047708677718L);

    @SerializedName("deleted_user")
    private String deletedUser = "";

    // The decoded values are not used
    static {
        StringDecryptor.decrypt(-6526396052003645014L);
    }


    @SerializedName("mentions")
    private ArrayList<Mention> mentions = new ArrayList<>();

    // Indica que se esta a la espera de eliminar el mensaje del UI
    @SerializedName("pending_remove")
    private boolean pendingRemove = false;



    /* Indica el estado de lectura del mensaje: 1 (leido), 0 (no leido) */
    @SerializedName("read_status")
    private int readStatus = 0;


    /**
     * The message being replied to. It is a full MsgChat, so it can carry its own replyMsg in
     * turn.
     */
    @SerializedName("reply_to")
    private MsgChat replyMsg;

    /* Indica si está bloqueado (es 1). */
    @SerializedName("blocked")
    private int blocked = 0;

    /* Indica si el mensaje es reenviado (es 1)  */
    @SerializedName("forwarded")
    private int forwarded = 0;


    /**
     * Fields not passed here, such as images, mentions, media, file and read fields, keep their
     * declared initial values.
     */
    public MsgChat(String guid, String areaId, UserChat user, String message, int type, String date, boolean sended, int writingStatus) {
        this.guid = guid;
        this.areaId = areaId;
        this.user = user;
        this.message = message;
        this.type = type;
        this.date = date;
        this.sended = sended;
        this.hasError = false;
        this.writingStatus = writingStatus;
    }

    /**
     * duration is stored as text, so 42 becomes "42". writingStatus is not passed and stays 0.
     * images and mentions are stored as given, including null.
     */
    public MsgChat(String guid, String areaId, UserChat user, String message, ArrayList<String> images, String videoUrl, String audioUrl,
                   int duration, LocationEvent locationEvent, Contact contact, String fileName, String fileUrl, int type, String date, boolean sended, int deleted,
                   ArrayList<Mention> mentions) {
        this.guid = guid;
        this.areaId = areaId;
        this.user = user;
        this.message = message;
        this.images = images;
        this.videoUrl = videoUrl;
        this.audioUrl = audioUrl;
        this.audioDuration = String.valueOf(duration);
        this.locationEvent = locationEvent;
        this.contact = contact;
        this.fileName = fileName;
        this.fileUrl = fileUrl;
        this.type = type;
        this.date = date;
        this.sended = sended;
        this.hasError = false;
        this.deleted = deleted;
        this.mentions = mentions;
    }

    /**
     * Used by Gson. Every field keeps its declared initial value until the JSON overwrites it, and
     * user and replyMsg stay null.
     */
    public MsgChat() {
    }

    @Override
    public boolean equals(Object o) {
        // Two messages are equal only when they share a non-null guid, and all other fields are
        // ignored. A message with a null guid equals only itself. The exact class is compared, so
        // a subclass instance never matches.
        if (this == o) return true;
        if (o == null || MsgChat.class != o.getClass()) return false;

        MsgChat msg = (MsgChat) o;
        return guid != null && guid.equals(msg.guid);
    }

    public void error() {
        // Marks the message as failed. The flag is also written to JSON under the key hasError.
        this.hasError = true;
    }

    public String getAreaId() {
        return areaId;
    }

    /**
     * Obtiene el valor del campo audioDuration
     * @return audioDuration
     */
    public String getAudioDuration() {
        return audioDuration;
    }

    /**
     * Obtiene el valor del campo audioUrl
     * @return audioUrl
     */
    public String getAudioUrl() {
        return audioUrl;
    }

    /**
     * Obtiene el valor del campo contact
     * @return contact
     */
    public Contact getContact() {
        return contact;
    }

    public String getDate() {
        return date;
    }

    public String getDeletedDate() {
        return deletedDate;
    }

    public String getDeletedUser() {
        return deletedUser;
    }

    /**
     * Obtiene el valor del campo fileIconUrl
     * @return fileIconUrl
     */
    public String getFileIconUrl() {
        return fileIconUrl;
    }

    /**
     * Obtiene el valor del campo fileName
     * @return fileName
     */
    public String getFileName() {
        return fileName;
    }

    /**
     * Obtiene el valor del campo fileUrl
     * @return fileUrl
     */
    public String getFileUrl() {
        return fileUrl;
    }

    public String getGuid() {
        return guid;
    }

    public ArrayList<String> getImages() {
        // A null list, from setImages or a JSON null, is replaced with an empty one. The stored
        // list is returned, so edits affect this message.
        if (this.images == null) {
            this.images = new ArrayList<>();
        }
        return images;
    }

    /**
     * Obtiene el valor del campo locationEvent
     * @return locationEvent
     */
    public LocationEvent getLocationEvent() {
        return locationEvent;
    }

    /**
     * Obtiene el valor del campo mentions
     * @return mentions
     */
    public ArrayList<Mention> getMentions() {
        // Same null handling as getImages.
        if (this.mentions == null) {
            this.mentions = new ArrayList<>();
        }
        return this.mentions;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Obtiene el nombre del archivo utilizado para el audio.
     *
     * @return {@link String} Nombre del archivo.
     */
    public String getNameFile() {
        // Returns the last path segment, so "/media/voice/clip.m4a" gives "clip.m4a". Uri gives
        // null when the path has no segments, and audioUrl must not be null.
        return Uri.parse(audioUrl).getLastPathSegment();
    }

    /**
     * Obtiene el valor del campo pendingRemove
     * @return pendingRemove
     */
    public boolean getPendingRemove() {
        return pendingRemove;
    }

    /**
     * Obtiene el valor del campo replyMsg
     * @return replyMsg
     */
    public MsgChat getReplyMsg() {
        return replyMsg;
    }

    public int getType() {
        return type;
    }

    public UserChat getUser() {
        return user;
    }


    /**
     * Obtiene el valor del campo videoUrl
     * @return videoUrl
     */
    public String getVideoUrl() {
        return videoUrl;
    }

    /**
     * Obtiene el valor del campo writingStatus
     * @return writingStatus
     */
    public int getWritingStatus() {
        return writingStatus;
    }

    /**
     * Obtiene el valor del campo hasError
     * @return hasError
     */
    public boolean hasError() {
        return hasError;
    }

    /**
     * Obtiene el valor del campo hasError
     * @return hasError
     */
    public boolean isHasError() {
        // Returns the same value as hasError().
        return hasError;
    }

    /**
     * Obtiene el valor del campo isHeader
     * @return isHeader
     */
    public boolean isHeader() {
        return isHeader;
    }

    @Override
    public int hashCode() {
        // Throws NullPointerException when guid is null, so guid must be set before the message
        // goes into a hash-based collection. It matches equals, which also uses guid alone.
        return guid.hashCode();
    }

    public boolean isBlocked() {
        return WorkerUtils.isCountOne(blocked);
    }

    public boolean isDeleted() {
        // Only exactly 1 counts as deleted, so a value of 2 reads as not deleted.
        return deleted == 1;
    }

    public boolean isForwarded() {
        return WorkerUtils.isCountOne(forwarded);
    }

    public boolean isRead() {
        return this.readStatus == READ;
    }

    public boolean isSended() {
        return sended;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    /**
     * Establece el audioDuration con el valor recibido.
     * @param audioDuration
     */
    public void setAudioDuration(String audioDuration) {
        this.audioDuration = audioDuration;
    }

    /**
     * Establece el audioUrl con el valor recibido.
     * @param audioUrl
     */
    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    /**
     * Establece el contact con el valor recibido.
     * @param contact
     */
    public void setContact(Contact contact) {
        this.contact = contact;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }

    public void setDeletedDate(String deletedDate) {
        this.deletedDate = deletedDate;
    }

    public void setDeletedUser(String deletedUser) {
        this.deletedUser = deletedUser;
    }

    /**
     * Establece el fileIconUrl con el valor recibido.
     * @param fileIconUrl
     */
    public void setFileIconUrl(String fileIconUrl) {
        this.fileIconUrl = fileIconUrl;
    }

    /**
     * Establece el fileName con el valor recibido.
     * @param fileName
     */
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * Establece el fileUrl con el valor recibido.
     * @param fileUrl
     */
    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    /**
     * Establece el forwarded con el valor recibido.
     * @param value
     */
    public void setForwarded(boolean value) {
        // Stored as 1 or 0 so the value round-trips through the integer JSON key forwarded.
        if (value) {
            this.forwarded = 1;
        } else {
            this.forwarded = 0;
        }
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    /**
     * Establece el hasError con el valor recibido.
     * @param hasError
     */
    public void setHasError(boolean hasError) {
        this.hasError = hasError;
    }

    /**
     * Establece el isHeader con el valor recibido.
     * @param header
     */
    public void setHeader(boolean header) {
        this.isHeader = header;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }

    /**
     * Establece el locationEvent con el valor recibido.
     * @param locationEvent
     */
    public void setLocationEvent(LocationEvent locationEvent) {
        this.locationEvent = locationEvent;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Establece el pendingRemove con el valor recibido.
     * @param pendingRemove
     */
    public void setPendingRemove(boolean pendingRemove) {
        this.pendingRemove = pendingRemove;
    }

    public void setReadStatus(int readStatus) {
        // Expects READ or NO_READ. Any other value is kept as given but reads as unread.
        this.readStatus = readStatus;
    }

    /**
     * Establece el replyMsg con el valor recibido.
     * @param replyMsg
     */
    public void setReplyMsg(MsgChat replyMsg) {
        this.replyMsg = replyMsg;
    }

    public void setSended(boolean sended) {
        this.sended = sended;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUser(UserChat user) {
        this.user = user;
    }

    /**
     * Establece el videoUrl con el valor recibido.
     * @param videoUrl
     */
    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * Establece el writingStatus con el valor recibido.
     * @param writingStatus
     */
    public void setWritingStatus(int writingStatus) {
        this.writingStatus = writingStatus;
    }

}
