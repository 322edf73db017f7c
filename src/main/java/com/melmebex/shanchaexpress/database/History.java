/*
 * Immutable record of one query as saved and read back: DataManager writes its eight fields in
 * constructor order and rebuilds it from a cursor in that same order.
 */
package com.melmebex.shanchaexpress.database;

/**
 * One saved query, a row of DataManager's history table; query_time is in epoch milliseconds.
 */
public class History {

    private final String post_id;
    /**
     * The courier code that ResultActivity sent to the service as type.
     */
    private final String company_param;
    private final String company_name;
    private final String company_icon;
    /**
     * The service's ischeck text; ResultActivity shows "0" with the uncheck string and any other
     * value with the ischeck string.
     */
    private final String is_check;
    /**
     * ResultActivity saves this as null; the tests fill it to give a row its own label.
     */
    private final String remark;
    private final String last_info;
    private final long query_time;

    public History(String post_id, String company_param, String company_name, String company_icon,
                   String is_check, String remark, String last_info, long query_time) {
        this.post_id = post_id;
        this.company_param = company_param;
        this.company_name = company_name;
        this.company_icon = company_icon;
        this.is_check = is_check;
        this.remark = remark;
        this.last_info = last_info;
        this.query_time = query_time;
    }

    public String getPost_id() {
        return post_id;
    }

    public String getCompany_param() {
        return company_param;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getCompany_icon() {
        return company_icon;
    }

    public String getIs_check() {
        return is_check;
    }

    public String getRemark() {
        return remark;
    }

    public String getLast_info() {
        return last_info;
    }

    public long getQuery_time() {
        return query_time;
    }
}
