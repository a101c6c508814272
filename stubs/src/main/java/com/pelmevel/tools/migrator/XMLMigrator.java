// Stand-in for the server platform (com.pelmevel.tools.migrator): written from its callers in this project.
package com.pelmevel.tools.migrator;

/** Migrates data from XML files. */
public class XMLMigrator {
}
