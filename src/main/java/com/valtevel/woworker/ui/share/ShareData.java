/*
 * Serializable holder for one share: the shared URIs kept as strings, optional text or chat
 * message, independent kind flags, and the chosen destination. The URIs are stored as strings
 * because android.net.Uri is Parcelable rather than Serializable, and getUriList parses them back
 * on each call. Serializing an instance also needs Destination and MsgChat to be Serializable.
 */
package com.valtevel.woworker.ui.share;

import android.net.Uri;

import com.valtevel.woworker.beans.Destination;
import com.valtevel.woworker.beans.MsgChat;

import java.io.Serializable;
import java.util.ArrayList;

public class ShareData implements Serializable {
    /**
     * Starts empty and is never replaced; addUri appends, so duplicates are kept in arrival order.
     */
    private ArrayList<String> uris = new ArrayList<>();
    private String text;
    private boolean mediaShare = false;
    private boolean singleUri = false;
    private boolean fileShare = false;
    private boolean multiple = false;
    private Destination destination;
    private MsgChat msgChat;

    // Getters

    public Destination getDestination() {
        return destination;
    }

    public MsgChat getMsgChat() {
        return msgChat;
    }

    public String getText() {
        return text;
    }

    /**
     * Builds a new list on each call; if parsing throws, the exception is printed and the URIs
     * parsed so far are returned.
     */
    public ArrayList<Uri> getUriList() {
        ArrayList<Uri> uriArrayList = new ArrayList<>();
        try {
            for (String uriStr : uris) {
                Uri uri = Uri.parse(uriStr);
                uriArrayList.add(uri);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uriArrayList;
    }

    public boolean isMultiple() {
        return multiple;
    }

    public boolean isFileShare() {
        return fileShare;
    }

    public boolean isMediaShare() {
        return mediaShare;
    }

    public boolean isSingleUri() {
        return singleUri;
    }

    // Setters

    public void setMsgChat(MsgChat msgChat) {
        this.msgChat = msgChat;
    }

    public void setMultiple(boolean multiple) {
        this.multiple = multiple;
    }

    public void setFileShare(boolean fileShare) {
        this.fileShare = fileShare;
    }

    public void setDestination(Destination destination) {
        this.destination = destination;
    }

    public void setMediaShare(boolean mediaShare) {
        this.mediaShare = mediaShare;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void addUri(String uri) {
        uris.add(uri);
    }

    public void addUris(ArrayList<Uri> uris) {
        for (Uri uri : uris) {
            addUri(uri.toString());
        }
    }

    public void setSingleUri(boolean singleUri) {
        this.singleUri = singleUri;
    }

    public void clearUris() {
        this.uris.clear();
    }
}
