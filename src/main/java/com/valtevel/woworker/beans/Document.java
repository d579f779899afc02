package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;
import com.valtevel.woworker.utils.WorkerUtils;

import java.io.Serializable;

/**
 * Documento (o carpeta) del area documental.
 */
public class Document implements Serializable {

    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name = "";
    @SerializedName("type")
    private String type = "";
    @SerializedName("url")
    private String url = "";
    @SerializedName("icon_url")
    private String iconUrl = "";
    @SerializedName("date")
    private String date = "";
    @SerializedName("size")
    private String size = "";
    @SerializedName("user_id")
    private String userId;
    @SerializedName("user_name")
    private String userName = "";
    @SerializedName("category_id")
    private int categoryId;
    @SerializedName("external_id")
    private String externalId = "";
    @SerializedName("is_folder")
    private int folder;
    @SerializedName("can_download")
    private int canDownload;
    @SerializedName("can_email")
    private int canEmail;
    /** Estado de la vista: menu de opciones desplegado en la lista. */
    private transient boolean optionsVisible = false;

    public Document() {
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getDate() {
        return date;
    }

    public String getSize() {
        return size;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getExternalId() {
        return externalId;
    }

    public boolean isFolder() {
        return WorkerUtils.isCountOne(folder);
    }

    public boolean isCanDownload() {
        return WorkerUtils.isCountOne(canDownload);
    }

    public boolean isCanEmail() {
        return WorkerUtils.isCountOne(canEmail);
    }

    public boolean isOptionsVisible() {
        return optionsVisible;
    }

    /**
     * Nombre del fichero en la cache local: el id del documento y el ultimo segmento de su url
     * (que conserva la extension).
     */
    public String getNameCache() {
        String file = name;
        if (url != null && !url.isEmpty()) {
            String path = url;
            int query = path.indexOf('?');
            if (query >= 0) {
                path = path.substring(0, query);
            }
            file = path.substring(path.lastIndexOf('/') + 1);
        }
        return id + "_" + file;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setOptionsVisible(boolean optionsVisible) {
        this.optionsVisible = optionsVisible;
    }
}
