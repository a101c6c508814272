// Stand-in for the server platform (com.pelmevel.omp.business.order.get): written from its callers in this project.
package com.pelmevel.omp.business.order.get;

/** Base of the order line list. */
public class YFSOrderLineList {
}
