/*
 * Display themes with int values 0–2 matching their order; the field's 0 initializer is replaced
 * by the constructor.
 */
package com.dalnotra.kmof.type;

public enum ThemeType {
    DAY(0),EYE(1),NIGHT(2);
    public int value=0;

    ThemeType(int value) {
        this.value = value;
    }
}
