/*
 * Mutable row object for one stored practice answer. The constructor takes the eight columns in
 * order, and each one has a plain getter and setter with no checks. Every field can be replaced
 * after construction.
 */
package com.dalnotra.kmof.greendao;

/**
 * A practice answer (table app_exam_lx): the question BaseID of bank TikuID and DriveType in chapter
 * SortID, its answer BaseDa and the user's answer UserDa.
 */
public class ExerciseEntity {

    /**
     * A boxed Long, so it can be null.
     */
    private Long id;
    /**
     * Exposed through getSQH and setSQH, whose names differ in case from the field.
     */
    private Integer sqh;
    private String driveType;
    private String tikuID;
    private Integer sortID;
    private String baseID;
    private String baseDa;
    private String userDa;

    public ExerciseEntity(Long id, Integer sqh, String driveType, String tikuID, Integer sortID, String baseID, String baseDa, String userDa) {
        this.id = id;
        this.sqh = sqh;
        this.driveType = driveType;
        this.tikuID = tikuID;
        this.sortID = sortID;
        this.baseID = baseID;
        this.baseDa = baseDa;
        this.userDa = userDa;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Returns sqh as stored; a null value is not replaced by a default.
     */
    public Integer getSQH() {
        return sqh;
    }

    public void setSQH(Integer sqh) {
        this.sqh = sqh;
    }

    public String getDriveType() {
        return driveType;
    }

    public void setDriveType(String driveType) {
        this.driveType = driveType;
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

    public String getBaseID() {
        return baseID;
    }

    public void setBaseID(String baseID) {
        this.baseID = baseID;
    }

    public String getBaseDa() {
        return baseDa;
    }

    public void setBaseDa(String baseDa) {
        this.baseDa = baseDa;
    }

    public String getUserDa() {
        return userDa;
    }

    public void setUserDa(String userDa) {
        this.userDa = userDa;
    }
}
