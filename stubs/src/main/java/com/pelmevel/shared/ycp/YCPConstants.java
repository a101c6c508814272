// Stand-in for the server platform (com.pelmevel.shared.ycp): written from its callers in this project.
package com.pelmevel.shared.ycp;

/** Platform constants (names shared by the modules' constant interfaces). */
public interface YCPConstants {
}
