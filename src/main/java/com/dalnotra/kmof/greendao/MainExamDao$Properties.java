package com.dalnotra.kmof.greendao;

import de.greenrobot.dao.Property;

public class MainExamDao$Properties {
    /**
     * Ordinals follow the createTable column order, and the last argument is the stored column
     * name. Only id is the primary key.
     */
    public final static Property Id = new Property(0, Integer.class, "id", true, "id");
    public final static Property TikuID = new Property(1, String.class, "TikuID", false, "TikuID");
    public final static Property SortID = new Property(2, Integer.class, "SortID", false, "SortID");
    public final static Property Taxi = new Property(3, Integer.class, "Taxi", false, "Taxi");
    public final static Property BaseID = new Property(4, String.class, "BaseID", false, "BaseID");
    public final static Property DriveType = new Property(5, String.class, "DriveType", false, "DriveType");
}
