package com.dalnotra.kmof.greendao;

import de.greenrobot.dao.Property;

public class ExerciseDao$Properties {
    /**
     * Each ordinal equals the column index read in readEntity, and the last argument must match
     * the quoted column name in createTable. Only id is the primary key.
     */
    public final static Property Id = new Property(0, Long.class, "id", true, "id");
    public final static Property SQH = new Property(1, Integer.class, "SQH", false, "SQH");
    public final static Property DriveType = new Property(2, String.class, "DriveType", false, "DriveType");
    public final static Property TikuID = new Property(3, String.class, "TikuID", false, "TikuID");
    public final static Property SortID = new Property(4, Integer.class, "SortID", false, "SortID");
    public final static Property BaseID = new Property(5, String.class, "BaseID", false, "BaseID");
    public final static Property BaseDa = new Property(6, String.class, "BaseDa", false, "BaseDa");
    public final static Property UserDa = new Property(7, String.class, "UserDa", false, "UserDa");
}
