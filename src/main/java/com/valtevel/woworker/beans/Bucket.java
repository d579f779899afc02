package com.valtevel.woworker.beans;

import java.io.Serializable;

/**
 * Carpeta (bucket) de la galeria del dispositivo, con la ruta de su primer elemento para la miniatura.
 */
public class Bucket implements Serializable {

    private String name;
    private String firstImageContainedPath;

    public Bucket(String name, String firstImageContainedPath) {
        this.name = name;
        this.firstImageContainedPath = firstImageContainedPath;
    }

    public String getName() {
        return name;
    }

    public String getFirstImageContainedPath() {
        return firstImageContainedPath;
    }
}
