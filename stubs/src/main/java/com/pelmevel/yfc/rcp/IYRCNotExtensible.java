// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp;

/** Marks a screen that extensions may not change. */
public interface IYRCNotExtensible {
}
