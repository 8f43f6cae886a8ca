/*
 * An immutable category row with its id, title and question count, all set in the constructor.
 * DataManager builds it with a SortID for chapters and with a SpeID for special categories.
 */
package com.dalnotra.kmof.bean;

import java.io.Serializable;

/**
 * A practice category and the number of its questions.
 */
public class Exercise implements Serializable {

    private final int id;
    private final String title;
    private final int count;

    public Exercise(int id, String title, int count) {
        this.id = id;
        this.title = title;
        this.count = count;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getCount() {
        return count;
    }
}
