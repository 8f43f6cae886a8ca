/*
 * Exam subjects with a code and a number; toString gives value_code, so FOUR prints "4_kms".
 */
package com.dalnotra.kmof.type;

public enum SubjectType {
    ONE("kmy",1),FOUR("kms",4);
    public final String code;
    public final int value;
    SubjectType(String code,int value) {
        this.code = code;
        this.value=value;
    }

    @Override
    public String toString() {
        return value+"_"+code;
    }
}
