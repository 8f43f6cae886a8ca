/*
 * State of one answer: NONE, ERROR or RIGHT.
 */
package com.dalnotra.kmof.type;

public enum AnswerStatus {
    NONE,ERROR,RIGHT
}
