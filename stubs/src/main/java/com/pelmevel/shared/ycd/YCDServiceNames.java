// Stand-in for the server platform (com.pelmevel.shared.ycd): written from its callers in this project.
package com.pelmevel.shared.ycd;

/** Names of the store module's services. */
public interface YCDServiceNames {
}
