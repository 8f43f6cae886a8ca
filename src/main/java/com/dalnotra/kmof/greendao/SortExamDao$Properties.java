package com.dalnotra.kmof.greendao;

import de.greenrobot.dao.Property;

public class SortExamDao$Properties {
    /**
     * Ordinals match the cursor column indexes, and the names must match createTable.
     */
    public final static Property Id = new Property(0, Integer.class, "id", true, "id");
    public final static Property TikuID = new Property(1, String.class, "TikuID", false, "TikuID");
    public final static Property SortID = new Property(2, Integer.class, "SortID", false, "SortID");
    public final static Property SortName = new Property(3, String.class, "SortName", false, "SortName");
    public final static Property DriveType = new Property(4, String.class, "DriveType", false, "DriveType");
}
