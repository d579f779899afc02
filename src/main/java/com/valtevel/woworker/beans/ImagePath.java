package com.valtevel.woworker.beans;

import java.io.Serializable;

/**
 * Imagen o video de la galeria del dispositivo y si esta marcado en el selector.
 */
public class ImagePath implements Serializable {

    private String path;
    private boolean checked = false;

    public ImagePath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void toggleChecked() {
        this.checked = !this.checked;
    }
}
