// Stand-in for the server platform (com.pelmevel.tools.migrator): written from its callers in this project.
package com.pelmevel.tools.migrator;

/** Base of data migrators: settings are system properties. */
public class DefaultMigratorImpl {
    protected String getProperty(String name) { return System.getProperty(name); }

    /** The last part of a dotted or slashed name. */
    protected String basename(String name) { return name.substring(Math.max(name.lastIndexOf('.'), name.lastIndexOf('/')) + 1); }
}
