/*
 * Immutable holder of two values, used here to return a file together with a success flag.
 */
package com.cylalia.savarin.app.utils;

public class Pairs {
    public static class Pair<X, Y> {
        public final X first;
        public final Y second;
        public Pair(X first, Y second) {
            this.first = first;
            this.second = second;
        }
    }
}
