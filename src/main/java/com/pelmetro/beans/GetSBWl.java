/*
 * Mutable holder of seven fields for one item: a name, two image strings, a company name, Guige,
 * Xinghao and an int Identifier that reads 0 until set.
 */
package com.pelmetro.beans;

public class GetSBWl {
    private String NameCHN;
    private String images;
    private String images1;
    private String CompanyName;
    private String Guige;
    private String Xinghao;

    private int Identifier;

    public String getImages1() {
        return images1;
    }

    public void setImages1(String images1) {
        this.images1 = images1;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getGuige() {
        return Guige;
    }

    /**
     * The setters for Guige, Xinghao and CompanyName assign through a parameter that differs from
     * the field only in case; renaming the parameter to match the field would turn the assignment
     * into a self-assignment.
     */
    public void setGuige(String guige) {
        Guige = guige;
    }

    public String getNameCHN() {
        return NameCHN;
    }

    public void setNameCHN(String NameCHN) {
        this.NameCHN = NameCHN;
    }

    public int getIdentifier() {
        return Identifier;
    }

    public void setIdentifier(int Identifier) {
        this.Identifier = Identifier;
    }

    public String getXinghao() {
        return Xinghao;
    }

    public void setXinghao(String xinghao) {
        Xinghao = xinghao;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }
}
