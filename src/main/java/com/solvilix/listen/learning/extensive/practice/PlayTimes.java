/*
 * Enumerates the selectable play counts, each pairing a count with its display label; INFINITE
 * uses Integer.MAX_VALUE as its count.
 */
package com.solvilix.listen.learning.extensive.practice;

public enum PlayTimes {
    ONE(1, " 1 "),
    TWO(2," 2 "),
    THREE(3, " 3 "),
    FIVE(5, " 5 "),
    SEVEN(7, " 7 "),
    INFINITE(Integer.MAX_VALUE, "无限");

    public int times;
    public String name;

    PlayTimes(int times, String name) {
        this.times = times;
        this.name = name;
    }
}
