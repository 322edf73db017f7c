package com.melmebex.shanchaexpress.model;

/**
 * A courier: com is the name shown, no the code that the tracking service is keyed by.
 */
public class CompanyEntity {

    private final String com;
    private final String no;

    public CompanyEntity(String com, String no) {
        this.com = com;
        this.no = no;
    }

    public String getCom() {
        return com;
    }

    public String getNo() {
        return no;
    }
}
