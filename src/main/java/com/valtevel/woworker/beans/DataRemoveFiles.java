package com.valtevel.woworker.beans;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Ficheros subidos que se han descartado y deben borrarse del servidor.
 */
public class DataRemoveFiles implements Serializable {

    private ArrayList<String> images = new ArrayList<>();
    private ArrayList<String> video = new ArrayList<>();
    private ArrayList<String> documents = new ArrayList<>();
    private ArrayList<String> audio = new ArrayList<>();

    public DataRemoveFiles() {
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public ArrayList<String> getVideo() {
        return video;
    }

    public ArrayList<String> getDocuments() {
        return documents;
    }

    public ArrayList<String> getAudio() {
        return audio;
    }

    public void addImage(String fileName) {
        images.add(fileName);
    }

    public void addVideo(String fileName) {
        video.add(fileName);
    }

    public void addDocument(String fileName) {
        documents.add(fileName);
    }

    public void removeImage(int position) {
        images.remove(position);
    }

    public void removeVideo(int position) {
        video.remove(position);
    }

    public void removeDocument(int position) {
        documents.remove(position);
    }

    public boolean hasData() {
        return !images.isEmpty() || !video.isEmpty() || !documents.isEmpty() || !audio.isEmpty();
    }

    public void clearData() {
        images.clear();
        video.clear();
        documents.clear();
        audio.clear();
    }
}
