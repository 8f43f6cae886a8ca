package com.dalnotra.kmof.event;

/**
 * An event on the bus: a code and its payload.
 */
public class BusEvent {

    /**
     * Posted with the new ThemeType when the theme is changed.
     */
    public static final int THEME_CHANGED = 40001;

    private final int code;
    private final Object data;

    private BusEvent(int code, Object data) {
        this.code = code;
        this.data = data;
    }

    public static BusEvent create(int code, Object data) {
        return new BusEvent(code, data);
    }

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }
}
