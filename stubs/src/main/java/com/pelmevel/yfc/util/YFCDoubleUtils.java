// Stand-in for the server platform's decimal comparisons (com.pelmevel.yfc.util): written from its callers in this project.
package com.pelmevel.yfc.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Compares doubles within a small tolerance. */
public class YFCDoubleUtils {
    static final double EPS = 0.00001;
    public static boolean equal(double a, double b) { return Math.abs(a - b) < EPS; }
    public static boolean equals(double a, double b) { return equal(a, b); }
    public static boolean greaterThan(double a, double b) { return a - b >= EPS; }
    public static boolean lessThan(double a, double b) { return b - a >= EPS; }
    public static boolean greaterThanEqualTo(double a, double b) { return a - b > -EPS; }
    public static boolean lessThanEqualTo(double a, double b) { return b - a > -EPS; }
    public static double roundOff(double d) { return roundOff(d, 2); }
    public static double roundOff(double d, int places) {
        return BigDecimal.valueOf(d).setScale(places, RoundingMode.HALF_UP).doubleValue();
    }
}
