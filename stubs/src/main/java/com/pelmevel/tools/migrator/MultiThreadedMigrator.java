// Stand-in for the server platform (com.pelmevel.tools.migrator): written from its callers in this project.
package com.pelmevel.tools.migrator;

/** Base of migrators that split their work into tasks. */
public abstract class MultiThreadedMigrator {
}
