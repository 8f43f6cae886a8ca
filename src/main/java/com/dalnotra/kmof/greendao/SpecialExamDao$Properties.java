package com.dalnotra.kmof.greendao;

import de.greenrobot.dao.Property;

public class SpecialExamDao$Properties {
    /**
     * Ordinals match the cursor indexes, and the column names must match createTable.
     */
    public final static Property Id = new Property(0, Integer.class, "id", true, "id");
    public final static Property SpeID = new Property(1, Integer.class, "SpeID", false, "SpeID");
    public final static Property SpeName = new Property(2, String.class, "SpeName", false, "SpeName");
    public final static Property ParentID = new Property(3, Integer.class, "ParentID", false, "ParentID");
}
