package com.dalnotra.kmof.greendao;

/**
 * A question of a bank (table app_exam_main): question BaseID is in subject TikuID for car type
 * DriveType, in chapter SortID. id gives the order within the bank.
 */
public class MainExamEntity {

    private Integer id;
    private String tikuID;
    private Integer sortID;
    private Integer taxi;
    private String baseID;
    private String driveType;

    /**
     * The session the entity was loaded in, set by its DAO.
     */
    private transient DaoSession daoSession;

    public MainExamEntity(Integer id, String tikuID, Integer sortID, Integer taxi, String baseID, String driveType) {
        this.id = id;
        this.tikuID = tikuID;
        this.sortID = sortID;
        this.taxi = taxi;
        this.baseID = baseID;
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

    public Integer getTaxi() {
        return taxi;
    }

    public void setTaxi(Integer taxi) {
        this.taxi = taxi;
    }

    public String getBaseID() {
        return baseID;
    }

    public void setBaseID(String baseID) {
        this.baseID = baseID;
    }

    public String getDriveType() {
        return driveType;
    }

    public void setDriveType(String driveType) {
        this.driveType = driveType;
    }
}
