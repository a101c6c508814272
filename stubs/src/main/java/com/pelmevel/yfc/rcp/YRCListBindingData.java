// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp;

/** Binding of an SWT List; entries and codes as for a combo. */
public class YRCListBindingData extends YRCComboBindingData {
}
