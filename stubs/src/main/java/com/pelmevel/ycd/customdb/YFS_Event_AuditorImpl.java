// Stand-in for a generated table class (com.pelmevel.ycd.customdb): written from its callers in this project.
package com.pelmevel.ycd.customdb;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbi.YFS_Event_Auditor;

/** The row class the platform makes for YFS_EVENT_AUDITOR. */
public class YFS_Event_AuditorImpl extends YFS_Event_Auditor {
}
