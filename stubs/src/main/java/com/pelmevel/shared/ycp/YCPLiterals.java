// Stand-in for the server platform (com.pelmevel.shared.ycp): written from its callers in this project.
package com.pelmevel.shared.ycp;

/** Platform XML literals (names shared by the modules' literal interfaces). */
public interface YCPLiterals {
}
