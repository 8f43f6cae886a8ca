/*
 * Mutable chapter row: the constructor fills five columns and each has a plain setter.
 * setDaoSession attaches the session separately. Because daoSession is transient, Java
 * serialization leaves it out, so a deserialized copy has it null until it is set again.
 */
package com.dalnotra.kmof.greendao;

/**
 * A chapter (table app_exam_sort) of subject TikuID for car type DriveType.
 */
public class SortExamEntity {

    /**
     * id is this row's own key. sortID is the chapter number that the SortID fields of
     * ExerciseEntity and MainExamEntity point to.
     */
    private Integer id;
    private String tikuID;
    private Integer sortID;
    private String sortName;
    private String driveType;

    /**
     * The session the entity was loaded in, set by its DAO.
     */
    private transient DaoSession daoSession;

    public SortExamEntity(Integer id, String tikuID, Integer sortID, String sortName, String driveType) {
        this.id = id;
        this.tikuID = tikuID;
        this.sortID = sortID;
        this.sortName = sortName;
        this.driveType = driveType;
    }

    public void setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTikuID() {
        return tikuID;
    }

    public void setTikuID(String tikuID) {
        this.tikuID = tikuID;
    }

    public Integer getSortID() {
        return sortID;
    }

    public void setSortID(Integer sortID) {
        this.sortID = sortID;
    }

    public String getSortName() {
        return sortName;
    }

    public void setSortName(String sortName) {
        this.sortName = sortName;
    }

    public String getDriveType() {
        return driveType;
    }

    public void setDriveType(String driveType) {
        this.driveType = driveType;
    }
}
