/*
 * Ad source choices: BAIDU_AD, XUNFEI_AD, SELF and NONE.
 */
package com.dalnotra.kmof.type;

public enum ADType {
    BAIDU_AD,XUNFEI_AD,SELF,NONE
}
