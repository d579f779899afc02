package com.valtevel.woworker.beans;

import java.io.Serializable;

/**
 * Destino al compartir contenido: un titulo de seccion (solo name), un grupo (companyArea)
 * o una categoria de un grupo (companyArea + category).
 */
public class Destination implements Serializable {

    private String name;
    private CompanyArea companyArea;
    private Category category;

    public Destination() {
    }

    public Destination(String name) {
        this.name = name;
    }

    public Destination(CompanyArea companyArea) {
        this.companyArea = companyArea;
    }

    public Destination(Category category) {
        this.category = category;
    }

    public String getName() {
        return name;
    }

    public CompanyArea getCompanyArea() {
        return companyArea;
    }

    public Category getCategory() {
        return category;
    }

    public void setCompanyArea(CompanyArea companyArea) {
        this.companyArea = companyArea;
    }

    public void setCategory(Category category) {
        this.category = category;
    }
}
