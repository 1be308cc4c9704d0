/*
 * Carries one company's listing values as ten text fields, each null until assigned, with a getter
 * and setter apiece.
 */
package com.lp.recruiment.vo;

/**
 * 企业列表参数类
 */
public class MerchantListParam {
    /**
     * Every field is public, so code can assign it directly as well as through its setter; both
     * paths write the same field and neither validates.
     */
    public String id;
    public String company;
    /**
     * cmap, clogo, cdesc and ctag are plain text with no checks on content or length.
     */
    public String cmap;
    public String clogo;
    public String cdesc;
    public String ctag;
    /**
     * ismakea, ismakeb, ismakec and ismakef are independent strings; setting one leaves the others
     * unchanged, and each stays null until set.
     */
    public String ismakea;
    public String ismakeb;
    public String ismakec;
    public String ismakef;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getCmap() {
        return cmap;
    }

    public void setCmap(String cmap) {
        this.cmap = cmap;
    }

    public String getClogo() {
        return clogo;
    }

    public void setClogo(String clogo) {
        this.clogo = clogo;
    }

    public String getCdesc() {
        return cdesc;
    }

    public void setCdesc(String cdesc) {
        this.cdesc = cdesc;
    }

    public String getCtag() {
        return ctag;
    }

    public void setCtag(String ctag) {
        this.ctag = ctag;
    }

    public String getIsmakea() {
        return ismakea;
    }

    public void setIsmakea(String ismakea) {
        this.ismakea = ismakea;
    }

    public String getIsmakeb() {
        return ismakeb;
    }

    public void setIsmakeb(String ismakeb) {
        this.ismakeb = ismakeb;
    }

    public String getIsmakec() {
        return ismakec;
    }

    public void setIsmakec(String ismakec) {
        this.ismakec = ismakec;
    }

    public String getIsmakef() {
        return ismakef;
    }

    public void setIsmakef(String ismakef) {
        this.ismakef = ismakef;
    }
}
