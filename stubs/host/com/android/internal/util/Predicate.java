/*
 * Stand-in for the platform's hidden com.android.internal.util.Predicate, which older phones carry and
 * android-all 35 (Robolectric's phone) no longer does; Fresco 1.x's AndroidPredicates is typed on it.
 */
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
