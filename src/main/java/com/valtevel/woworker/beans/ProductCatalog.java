/*
 * One item of a product catalog as read from JSON by Gson: id, image, title, description,
 * instructions, date, status, an int value and a nested ProductCatalogCategory. It has getters
 * only, so the parsed values cannot be changed through this class. The constructor fills every
 * field and creates a fresh category object. Unlike the list getters in this package,
 * getProductCatalogCategory has no null fallback.
 */
package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import shared.text.crypto.StringDecryptor;

import java.io.Serializable;

public class ProductCatalog implements Serializable {

    /**
     * Decrypted once when the class is initialized.
     */
    public final static String KEY = StringDecryptor.decrypt(-6526394011894179414L);
    @SerializedName("id")
    private int id;
    @SerializedName("image")
    private String image;
    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;
    @SerializedName("instructions")
    private String instructions;
    @SerializedName("date")
    private String date;
    @SerializedName("status")
    private int status;
    @SerializedName("value")
    private int value;
    @SerializedName("product_category")
    private ProductCatalogCategory productCatalogCategory;

    public ProductCatalog() {
        id = 0;
        image = StringDecryptor.decrypt(-6526393990419342934L);
        title = StringDecryptor.decrypt(-6526393994714310230L);
        description = StringDecryptor.decrypt(-6526393999009277526L);
        instructions = StringDecryptor.decrypt(-6526394003304244822L);
        date = StringDecryptor.decrypt(-6526394007599212118L);
        // status defaults to -1 rather than 0, so JSON without a status key can be told apart from
        // one that sends 0.
        status = -1;
        value = 0;
        productCatalogCategory = new ProductCatalogCategory();
    }

    public String getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getInstructions() {
        return instructions;
    }

    public ProductCatalogCategory getProductCatalogCategory() {
        return productCatalogCategory;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public int getValue() {
        return value;
    }

}
