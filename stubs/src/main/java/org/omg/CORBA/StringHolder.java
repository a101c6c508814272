// Stand-in for the JDK's CORBA holder (org.omg.CORBA, removed in Java 11): written from its callers in this project.
package org.omg.CORBA;

/** An out-parameter holding one string. */
public final class StringHolder {
    public String value;
    public StringHolder() { }
    public StringHolder(String initial) { value = initial; }
}
