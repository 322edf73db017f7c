/*
 * Mutable bean carrying one query's number, courier code, name and logo; being Serializable lets
 * an Intent carry it as an extra.
 */
package com.melmebex.shanchaexpress.model;

import java.io.Serializable;

/**
 * One query for the result screen, passed as the intent extra "search_info".
 */
public class SearchInfo implements Serializable {

    /**
     * Unset fields stay null, as when QueryTest sets only number and code before starting the
     * result screen.
     */
    private String post_id;
    private String code;
    private String name;
    private String logo;

    public String getPost_id() {
        return post_id;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
