/*
 * Serializable holder for a name, label and status plus two counts, total and done, read through
 * getters. The five-argument constructor takes both counts as text and parses them with
 * Integer.valueOf, so null or non-numeric text throws NumberFormatException and no object is
 * built.
 */
package com.dalnotra.kmof.bean;

import java.io.Serializable;

public class AppBase implements Serializable {

    /**
     * name
     */
    protected String name;
    /**
     * 总数
     */
    protected int total;
    /**
     * 标签
     */
    protected String label;
    /**
     * 完成数
     */
    protected int done;

    /**
     * 状态
     */
    protected int status;

    public AppBase() {
    }

    public AppBase(String name, String total, String done, String label, int status) {
        this.name = name;
        this.total = Integer.valueOf(total);
        this.label = label;
        this.done = Integer.valueOf(done);
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public int getTotal() {
        return total;
    }

    public int getDone() {
        return done;
    }

    public int getStatus() {
        return status;
    }

}
