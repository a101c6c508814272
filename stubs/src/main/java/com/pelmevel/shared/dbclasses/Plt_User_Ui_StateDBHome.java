// Stand-in for a generated table class (com.pelmevel.shared.dbclasses): written from its callers in this project.
package com.pelmevel.shared.dbclasses;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbi.Plt_User_Ui_State;

/** Reads and writes PLT_USER_UI_STATE. */
public class Plt_User_Ui_StateDBHome extends YFCEntityDBHome<Plt_User_Ui_State> {
    private static final Plt_User_Ui_StateDBHome INSTANCE = new Plt_User_Ui_StateDBHome();
    public static Plt_User_Ui_StateDBHome getInstance() { return INSTANCE; }
    protected Plt_User_Ui_StateDBHome() { super("PLT_USER_UI_STATE", "USER_UI_STATE_KEY", "UserUiState", Plt_User_Ui_State::new); }
}
