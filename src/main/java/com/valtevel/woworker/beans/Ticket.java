/*
 * Gson-mapped ticket with identifiers, status and category data, several nested lists (levels,
 * actions, assignable users, file names, messages, images, image sizes and documents) and a last
 * message. Each list getter replaces a null field with a stored empty list, so JSON nulls never
 * reach callers and additions persist. Action lookups scan that list by id. A separate checked
 * flag, which has no SerializedName annotation, is changed through setChecked and toggleChecked.
 */
package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;
import com.valtevel.woworker.utils.WorkerUtils;

import strings.codec.decoder.StringDecryptor;

import java.io.Serializable;
import java.util.ArrayList;

public class Ticket implements Serializable
{
    /**
     * Public key constant resolved through StringDecryptor once, when the class is initialised.
     */
    public static final String KEY = StringDecryptor.decrypt( -6526394175102936662L );

    @SerializedName( "id_ticket" )
    private int idTicket;

    @SerializedName( "id_usuario" )
    private int idUser;

    @SerializedName( "guid" )
    private String guid;

    @SerializedName( "created_at" )
    private String createdAt;

    @SerializedName( "receipt_date" )
    private String receiptDate;

    /**
     * Read as a JSON boolean, unlike canInteractive and securityPin, which are stored as ints.
     */
    @SerializedName( "show_qr" )
    private boolean showQr;

    @SerializedName( "id_ticketcategory" )
    private int idTicketCategory;

    @SerializedName( "ticketcategory_type_id" )
    private int ticketCategoryTypeId;

    @SerializedName( "id_status" )
    private int idStatus;

    @SerializedName( "can_interactive" )
    private int canInteractive;

    @SerializedName( "categoryname" )
    private String categoryName;

    @SerializedName( "statuscolor" )
    private String statusColor;

    @SerializedName( "statusname" )
    private String statusName;

    @SerializedName( "platform" )
    private String platform;

    @SerializedName( "version" )
    private String version;

    @SerializedName( "level_id" )
    private int levelId;

    @SerializedName( "levelname" )
    private String levelname;

    @SerializedName( "username" )
    private String userName;

    /**
     * Kept as an int; hasSecurityPin turns it into a boolean through WorkerUtils.isCountOne.
     */
    @SerializedName( "security_pin" )
    private int securityPin;

    @SerializedName( "levels" )
    private ArrayList<LevelTicket> levels;

    @SerializedName( "actions" )
    private ArrayList<ActionTicket> actions;

    @SerializedName( "assignable_users" )
    private ArrayList<AssignableTicket> assignableUsers;

    @SerializedName( "filenames" )
    private ArrayList<AssignableTicket> filenames;

    @SerializedName( "messages" )
    private ArrayList<MessageTicket> messages;

    @SerializedName( "images" )
    private ArrayList<ImageTicket> images;

    @SerializedName( "images_sizes" )
    private ArrayList<ImageSize> imagesSizes;

    @SerializedName( "documents_info" )
    private ArrayList<DocumentTicket> documentsInfo;

    /**
     * Parsed separately from documentsInfo although both hold DocumentTicket items; each list has
     * its own null-safe getter.
     */
    @SerializedName( "documents" )
    private ArrayList<DocumentTicket> documents;

    @SerializedName( "last_message" )
    private MessageTicket lastMessage;

    @SerializedName( "labor_request_start_date" )
    private String laborRequestStartDate;

    @SerializedName( "labor_request_finish_date" )
    private String laborRequestFinishDate;

    /**
     * Local selection state that the constructor starts as false. Without a SerializedName, Gson
     * still matches it by its own field name.
     */
    private boolean isChecked;

    /**
     * Gson runs this before it fills fields, so keys absent from the JSON keep these defaults, and
     * every list starts empty.
     */
    public Ticket()
    {
        this.idTicket = 0;
        this.idUser = 0;
        this.guid = StringDecryptor.decrypt( -6526394123563329110L );
        this.createdAt = StringDecryptor.decrypt( -6526394127858296406L );
        this.receiptDate = StringDecryptor.decrypt( -6526394132153263702L );
        this.showQr = false;
        this.idTicketCategory = 0;
        this.ticketCategoryTypeId = 0;
        this.idStatus = 0;
        this.canInteractive = 0;
        this.categoryName = StringDecryptor.decrypt( -6526394136448230998L );
        this.statusColor = StringDecryptor.decrypt( -6526394140743198294L );
        this.statusName = StringDecryptor.decrypt( -6526394145038165590L );
        this.platform = StringDecryptor.decrypt( -6526394149333132886L );
        this.version = StringDecryptor.decrypt( -6526394153628100182L );
        // The only numeric default that is not zero, so a ticket whose JSON lacks level_id reports
        // -1 from getLevelId.
        this.levelId = -1;
        this.levelname = StringDecryptor.decrypt( -6526394157923067478L );
        this.userName = StringDecryptor.decrypt( -6526394162218034774L );
        this.securityPin = 0;
        this.levels = new ArrayList<>();
        this.actions = new ArrayList<>();
        this.assignableUsers = new ArrayList<>();
        this.filenames = new ArrayList<>();
        this.messages = new ArrayList<>();
        this.images = new ArrayList<>();
        this.imagesSizes = new ArrayList<>();
        this.documentsInfo = new ArrayList<>();
        this.documents = new ArrayList<>();
        this.laborRequestStartDate = StringDecryptor.decrypt( -6526394166513002070L );
        this.laborRequestFinishDate = StringDecryptor.decrypt( -6526394170807969366L );
        this.isChecked = false;
    }

    /**
     * Goes through getMessages, so a null list is replaced before the add and the message lands in
     * the list the ticket keeps.
     */
    public void addMessage( MessageTicket message )
    {
        getMessages().add( message );
    }

    /**
     * Linear scan comparing each action's id with the argument. Returns true on the first match
     * and false for an empty list.
     */
    public boolean containsAction( int actionId )
    {
        for( ActionTicket actionTicket : getActions() )
        {
            if( actionTicket.getId() == actionId )
            { return true; }
        }

        return false;
    }

    /**
     * Same scan as containsAction, but returns the first action whose id equals the value, or null
     * when none matches, so callers must check for null.
     */
    public ActionTicket getActionByType( int type )
    {
        for( ActionTicket actionTicket : getActions() )
        {
            if( actionTicket.getId() == type )
            { return actionTicket; }
        }

        return null;
    }

    /**
     * Replaces a JSON null with an empty list stored on the ticket; the other list getters follow
     * the same rule.
     */
    public ArrayList<ActionTicket> getActions()
    {
        if( actions == null )
        { actions = new ArrayList<>(); }

        return actions;
    }

    public ArrayList<AssignableTicket> getAssignableUsers()
    {
        if( assignableUsers == null )
        { assignableUsers = new ArrayList<>(); }

        return assignableUsers;
    }

    public int getCanInteractive()
    {
        return canInteractive;
    }

    public String getCategoryName()
    {
        return categoryName;
    }

    public String getCreatedAt()
    {
        return createdAt;
    }

    public ArrayList<DocumentTicket> getDocuments()
    {
        if( documents == null )
        { documents = new ArrayList<>(); }

        return documents;
    }

    public ArrayList<DocumentTicket> getDocumentsInfo()
    {
        if( documentsInfo == null )
        { documentsInfo = new ArrayList<>(); }

        return documentsInfo;
    }

    public ArrayList<AssignableTicket> getFilenames()
    {
        if( filenames == null )
        { filenames = new ArrayList<>(); }

        return filenames;
    }

    public String getGuid()
    {
        return guid;
    }

    public int getIdStatus()
    {
        return idStatus;
    }

    public int getIdTicket()
    {
        return idTicket;
    }

    public int getIdTicketCategory()
    {
        return idTicketCategory;
    }

    public int getIdUser()
    {
        return idUser;
    }

    public ArrayList<ImageTicket> getImages()
    {
        if( images == null )
        { images = new ArrayList<>(); }

        return images;
    }

    public ArrayList<ImageSize> getImagesSizes()
    {
        if( imagesSizes == null )
        { imagesSizes = new ArrayList<>(); }

        return imagesSizes;
    }

    public String getLaborRequestFinishDate()
    {
        return laborRequestFinishDate;
    }

    public String getLaborRequestStartDate()
    {
        return laborRequestStartDate;
    }

    /**
     * With no last message set, each call returns a new empty MessageTicket that is not stored, so
     * changes made to it are lost. Use setLastMessage to keep one.
     */
    public MessageTicket getLastMessage()
    {
        return lastMessage == null ? new MessageTicket() : lastMessage;
    }

    public int getLevelId()
    {
        return levelId;
    }

    public String getLevelname()
    {
        return levelname;
    }

    public ArrayList<LevelTicket> getLevels()
    {
        if( levels == null )
        { levels = new ArrayList<>(); }

        return levels;
    }

    public ArrayList<MessageTicket> getMessages()
    {
        if( messages == null )
        { messages = new ArrayList<>(); }

        return messages;
    }

    public String getPlatform()
    {
        return platform;
    }

    public String getReceiptDate()
    {
        return receiptDate;
    }

    public String getStatusColor()
    {
        return statusColor;
    }

    public String getStatusName()
    {
        return statusName;
    }

    public int getTicketCategoryTypeId()
    {
        return ticketCategoryTypeId;
    }

    public String getUserName()
    {
        return userName;
    }

    public String getVersion()
    {
        return version;
    }

    /**
     * Reports what WorkerUtils.isCountOne decides for the stored pin value; setSecurityPin changes
     * the result.
     */
    public boolean hasSecurityPin()
    {
        return WorkerUtils.isCountOne( securityPin );
    }

    public boolean isChecked()
    {
        return isChecked;
    }

    public void setChecked( boolean checked )
    {
        isChecked = checked;
    }

    public void setLastMessage( MessageTicket lastMessage )
    {
        this.lastMessage = lastMessage;
    }

    public void setSecurityPin( int securityPin )
    {
        this.securityPin = securityPin;
    }

    /**
     * Returns the parsed show_qr value, which is false by default.
     */
    public boolean showQr()
    {
        return showQr;
    }

    /**
     * Flips the checked flag, so two calls restore the original state.
     */
    public void toggleChecked()
    {
        isChecked = !isChecked;
    }
}
