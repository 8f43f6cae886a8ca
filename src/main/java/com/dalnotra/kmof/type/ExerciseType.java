/*
 * Kinds of exercise session: DEFAULT, ORDER, CHAPTER, SEPCIAL, RANDOM, STRENGTHEN and WRONG.
 */
package com.dalnotra.kmof.type;

public enum ExerciseType {
    DEFAULT,ORDER,CHAPTER,SEPCIAL,RANDOM,STRENGTHEN,WRONG
}
