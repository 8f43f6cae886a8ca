package com.dalnotra.kmof.module.license.bean;

/**
 * A group of practice categories: its title, its type code (100 to 600) and its icon.
 */
public class ExerciseGroup {

    private final String title;
    private final int type;
    private final int icon;

    public ExerciseGroup(String title, int type, int icon) {
        this.title = title;
        this.type = type;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public int getIcon() {
        return icon;
    }
}
