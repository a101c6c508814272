// Stand-in for the server platform's running total (com.pelmevel.yfc.util): written from its callers in this project.
package com.pelmevel.yfc.util;

public class YFCCounter {
    private double value;
    public YFCCounter() { }
    public YFCCounter(double v) { value = v; }
    public void increment(double d) { value += d; }
    public void increment() { value++; }
    public double doubleValue() { return value; }
    public int intValue() { return (int) value; }
}
