// Stand-in for a generated table class (com.pelmevel.shared.dbi): written from its callers in this project.
package com.pelmevel.shared.dbi;

import com.pelmevel.yfc.dblayer.*;

/** A row of YFS_VOICE_APPLICATION. */
public class YFS_Voice_Application extends YFCEntity {
    public static final YFCEntityDBHome<YFS_Voice_Application> HOME = YFCEntityDBHome.of("YFS_VOICE_APPLICATION", "VOICE_APPLICATION_KEY", "VoiceApplication", YFS_Voice_Application::new);
    protected YFCEntityDBHome<?> defaultHome() { return HOME; }
    public String getVoice_Application_Name() { return getStr("VOICE_APPLICATION_NAME"); }
}
