// Stand-in for the server database layer (com.pelmevel.yfc.dblayer.dbi): written from its callers in this project.
package com.pelmevel.yfc.dblayer.dbi;

/** The repository of table definitions. */
public interface IEntityRepository {
}
