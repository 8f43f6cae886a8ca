/*
 * Mutable row for a special-practice category whose fields are all nullable boxed or reference
 * types. speID identifies the category and parentID names its group, so grouping the categories
 * means comparing parentID values.
 */
package com.dalnotra.kmof.greendao;

/**
 * A special-practice category (table app_exam_zx): SpeID in the group ParentID (100 to 600).
 */
public class SpecialExamEntity {

    private Integer id;
    private Integer speID;
    private String speName;
    private Integer parentID;

    public SpecialExamEntity(Integer id, Integer speID, String speName, Integer parentID) {
        this.id = id;
        this.speID = speID;
        this.speName = speName;
        this.parentID = parentID;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getSpeID() {
        return speID;
    }

    public void setSpeID(Integer speID) {
        this.speID = speID;
    }

    public String getSpeName() {
        return speName;
    }

    public void setSpeName(String speName) {
        this.speName = speName;
    }

    public Integer getParentID() {
        return parentID;
    }

    public void setParentID(Integer parentID) {
        this.parentID = parentID;
    }
}
