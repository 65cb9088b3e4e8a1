/*
 * Null-aware equality checks for plain values, Comparable values and collections, each with a
 * negated twin. The three-argument forms treat a null on either side as the given nullDefault; the
 * default only matters when exactly one side is null. Comparable overloads add compareTo equality
 * to equals, and collection overloads compare contents by element counts.
 */
package com.dortavik.zoom.billing.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.apache.commons.collections.CollectionUtils;

public final class EqualityUtils {

    public static <T> boolean isSame(T firstValue, T secondValue) {
        return Objects.equals(firstValue, secondValue);
    }

    /**
     * With nullDefault 0: (null, 0) is true through the second clause, (5, null) is false because
     * 5 differs from the default, and (null, null) is already true from the plain check.
     */
    public static <T> boolean isSame(T firstValue, T secondValue, T nullDefault) {
        return isSame(firstValue, secondValue)
                || (firstValue == null && isSame(secondValue, nullDefault))
                || (isSame(firstValue, nullDefault) && secondValue == null);
    }

    public static <T> boolean isNotSame(T first, T second) {
        return !isSame(first, second);
    }

    public static <T> boolean isNotSame(T first, T second, T nullDefault) {
        return !isSame(first, second, nullDefault);
    }

    public static <T extends Comparable<? super T>> boolean isSame(T first, T second) {
        // The cast to Object selects the equals-based overload; without it this call would resolve
        // back to this method and recurse. The compareTo branch accepts values that are equal by
        // order but not by equals, such as BigDecimal 1.0 and 1.00.
        return isSame((Object) first, (Object) second)
                || first != null && second != null && first.compareTo(second) == 0;
    }

    public static <T extends Comparable<? super T>> boolean isSame(T firstValue, T secondValue, T nullDefault) {
        // Same null-default rule as the plain form, but each comparison here goes through the
        // Comparable overload.
        return isSame(firstValue, secondValue)
                || (firstValue == null && isSame(secondValue, nullDefault))
                || (isSame(firstValue, nullDefault) && secondValue == null);
    }

    public static <T extends Comparable<? super T>> boolean isNotSame(T first, T second) {
        return !isSame(first, second);
    }

    public static <T extends Comparable<? super T>> boolean isNotSame(T first, T second, T nullDefault) {
        return !isSame(first, second, nullDefault);
    }

    public static <T extends Comparable<? super T>> boolean isSame(Collection<T> first, Collection<T> second) {
        // A true equals returns early, such as two lists with the same order; a single null side
        // falls through to false.
        if (isSame((Object) first, (Object) second)) {
            return true;
        }
        if (first != null && second != null) {
            // Compares how often each element occurs on both sides, so [a, b, a] matches [a, a, b]
            // but not [a, b].
            return CollectionUtils.isEqualCollection(first, second);
        }
        return false;
    }

    public static <T extends Comparable<? super T>> boolean isSame(Collection<T> firstValue, Collection<T> secondValue, Collection<T> nullDefault) {
        return isSame(firstValue, secondValue)
                || (firstValue == null && isSame(secondValue, nullDefault))
                || (isSame(firstValue, nullDefault) && secondValue == null);
    }

    public static <T extends Comparable<? super T>> boolean isNotSame(Collection<T> first, Collection<T> second) {
        return !isSame(first, second);
    }

    public static <T extends Comparable<? super T>> boolean isNotSame(Collection<T> first, Collection<T> second, Collection<T> nullDefault) {
        return !isSame(first, second, nullDefault);
    }

    public static <T extends Comparable<? super T>> boolean isSameUnordered(Collection<T> first, Collection<T> second) {
        if (isSame((Object) first, (Object) second)) {
            return true;
        }
        if (first != null && second != null) {
            // Sorting works on copies, so the caller's collections are never reordered.
            List<T> one = new ArrayList<>(first);
            List<T> two = new ArrayList<>(second);
            Collections.sort(one);
            Collections.sort(two);
            return CollectionUtils.isEqualCollection(one, two);
        }
        return false;
    }

    public static <T extends Comparable<? super T>> boolean isSameUnordered(Collection<T> firstValue, Collection<T> secondValue, Collection<T> nullDefault) {
        // The default comparisons also use the unordered check, so a null side matches a default
        // holding the same elements in any order.
        return isSameUnordered(firstValue, secondValue) 
                || (firstValue == null && isSameUnordered(secondValue, nullDefault))
                || (isSameUnordered(firstValue, nullDefault) && secondValue == null);
    }

    public static <T extends Comparable<? super T>> boolean isNotSameUnordered(Collection<T> first, Collection<T> second) {
        return !isSameUnordered(first, second);
    }

    public static <T extends Comparable<? super T>> boolean isNotSameUnordered(Collection<T> first, Collection<T> second, Collection<T> nullDefault) {
        return !isSameUnordered(first, second, nullDefault);
    }

    /**
     * Throwing also blocks instantiation through reflection.
     */
    private EqualityUtils() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }
}
