// Stand-in for a generated table class (com.pelmevel.shared.dbclasses): written from its callers in this project.
package com.pelmevel.shared.dbclasses;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbi.YFS_Voice_Application_Instance;

/** Reads and writes YFS_VOICE_APPLICATION_INSTANCE. */
public class YFS_Voice_Application_InstanceDBHome extends YFCEntityDBHome<YFS_Voice_Application_Instance> {
    private static final YFS_Voice_Application_InstanceDBHome INSTANCE = new YFS_Voice_Application_InstanceDBHome();
    public static YFS_Voice_Application_InstanceDBHome getInstance() { return INSTANCE; }
    protected YFS_Voice_Application_InstanceDBHome() { super("YFS_VOICE_APPLICATION_INSTANCE", "VOICE_APPLICATION_INSTANCE_KEY", "VoiceApplicationInstance", YFS_Voice_Application_Instance::new); }
}
