// Stand-in for a generated table class (com.pelmevel.shared.dbi): written from its callers in this project.
package com.pelmevel.shared.dbi;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbclasses.YFS_Voice_Application_InstanceDBHome;

/** A row of YFS_VOICE_APPLICATION_INSTANCE. */
public class YFS_Voice_Application_Instance extends YFCEntity {
    protected YFCEntityDBHome<?> defaultHome() { return YFS_Voice_Application_InstanceDBHome.getInstance(); }
    public String getApplication_Instance_Attributes() { return getStr("APPLICATION_INSTANCE_ATTRIBUTES"); }
    public String getInstance_Id() { return getStr("INSTANCE_ID"); }
    public YFS_Voice_Application getVoiceApplication() { return parent("VoiceApplication", YFS_Voice_Application.HOME, "VOICE_APPLICATION_KEY"); }
}
