/*
 * Vehicle licence types, each with a short code and a number; toString joins them as value_code,
 * so BUS prints "2_kc".
 */
package com.dalnotra.kmof.type;

public enum CarType {
    CAR("xc",1),BUS("kc",2),TRUCK("hc",3),MOTOR("mtc",4);
    public final String code;
    public final int value;
    CarType(String code,int value) {
        this.code = code;
        this.value=value;
    }

    @Override
    public String toString() {
        return value+"_"+code;
    }
}
