/*
 * Gson-mapped ticket category with ids, display text, permission values and pending counters. Its
 * child categories are of the same type, so they form a tree. Every numeric value is kept as a raw
 * int and returned unchanged, and nothing here combines the category-level values with the plain
 * ones.
 */
package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import strings.codec.decoder.StringDecryptor;

import java.io.Serializable;
import java.util.ArrayList;

public class TypeTicket implements Serializable
{
    /**
     * Key constant resolved through StringDecryptor when the class is initialised.
     */
    public static final String KEY = StringDecryptor.decrypt( -6526392912382551638L );

    @SerializedName( "id_ticketcategory" )
    private int idTicketCategory;

    @SerializedName( "ticketcategory_type_id" )
    private int ticketCategoryTypeId;

    @SerializedName( "name" )
    private String name;

    @SerializedName( "description" )
    private String description;

    @SerializedName( "icon" )
    private String icon;

    /**
     * The four category_ fields are parsed separately from the unprefixed can_create, can_manage,
     * created_pending and managed_pending values below, and each getter returns only its own
     * field.
     */
    @SerializedName( "category_can_create" )
    private int categoryCanCreate;

    @SerializedName( "category_can_manage" )
    private int categoryCanManage;

    @SerializedName( "category_created_pending" )
    private int categoryCreatedPending;

    @SerializedName( "category_managed_pending" )
    private int categoryManagedPending;

    @SerializedName( "can_create" )
    private int canCreate;

    @SerializedName( "can_manage" )
    private int canManage;

    /**
     * Same JSON key as the canInteractive field of Ticket, read here for the category.
     */
    @SerializedName( "can_interactive" )
    private int canInteractive;

    @SerializedName( "created_pending" )
    private int createdPending;

    @SerializedName( "managed_pending" )
    private int managedPending;

    @SerializedName( "instructions" )
    private String instructions;

    /**
     * Each child is parsed as a full TypeTicket, so the JSON can nest categories to any depth.
     */
    @SerializedName( "children" )
    private ArrayList<TypeTicket> children;

    /**
     * Gson runs this before it sets fields, so absent keys leave zero counters and an empty child
     * list.
     */
    public TypeTicket()
    {
        this.idTicketCategory = 0;
        this.ticketCategoryTypeId = 0;
        this.name = StringDecryptor.decrypt( -6526392895202682454L );
        this.description = StringDecryptor.decrypt( -6526392899497649750L );
        this.icon = StringDecryptor.decrypt( -6526392903792617046L );
        this.categoryCanCreate = 0;
        this.categoryCanManage = 0;
        this.categoryCreatedPending = 0;
        this.categoryManagedPending = 0;
        this.canCreate = 0;
        this.canManage = 0;
        this.canInteractive = 0;
        this.createdPending = 0;
        this.managedPending = 0;
        this.instructions = StringDecryptor.decrypt( -6526392908087584342L );
        this.children = new ArrayList<>();
    }

    public int getCanCreate()
    {
        return canCreate;
    }

    public int getCanInteractive()
    {
        return canInteractive;
    }

    public int getCanManage()
    {
        return canManage;
    }

    public int getCategoryCanCreate()
    {
        return categoryCanCreate;
    }

    public int getCategoryCanManage()
    {
        return categoryCanManage;
    }

    public int getCategoryCreatedPending()
    {
        return categoryCreatedPending;
    }

    public int getCategoryManagedPending()
    {
        return categoryManagedPending;
    }

    /**
     * A JSON null replaces the child list, so an empty list is created and stored. A recursive
     * walk through this getter never meets null.
     */
    public ArrayList<TypeTicket> getChildren()
    {
        if( children == null )
        { children = new ArrayList<>(); }

        return children;
    }

    public int getCreatedPending()
    {
        return createdPending;
    }

    public String getDescription()
    {
        return description;
    }

    public String getIcon()
    {
        return icon;
    }

    public int getIdTicketCategory()
    {
        return idTicketCategory;
    }

    public String getInstructions()
    {
        return instructions;
    }

    public int getManagedPending()
    {
        return managedPending;
    }

    public String getName()
    {
        return name;
    }

    public int getTicketCategoryTypeId()
    {
        return ticketCategoryTypeId;
    }
}
