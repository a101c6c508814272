// Stand-in for a generated table class (com.pelmevel.shared.dbi): written from its callers in this project.
package com.pelmevel.shared.dbi;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbclasses.Plt_User_Ui_StateDBHome;

/** A row of PLT_USER_UI_STATE. */
public class Plt_User_Ui_State extends YFCEntity {
    protected YFCEntityDBHome<?> defaultHome() { return Plt_User_Ui_StateDBHome.getInstance(); }
    public String getDefinition() { return getStr("DEFINITION"); }
}
