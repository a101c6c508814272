// Stand-in for a generated table class (com.pelmevel.shared.dbi): written from its callers in this project.
package com.pelmevel.shared.dbi;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbclasses.YFS_NotesDBHome;

/** A row of YFS_NOTES. */
public class YFS_Notes extends YFCEntity {
    protected YFCEntityDBHome<?> defaultHome() { return YFS_NotesDBHome.getInstance(); }
    public static YFS_Notes newInstance(YFCDBContext c) { return YFS_NotesDBHome.getInstance().newEntity(c); }
    public void setContact_User(String v) { set("CONTACT_USER", v); }
    public void setNote_Text(String v) { set("NOTE_TEXT", v); }
    public void setReason_Code(String v) { set("REASON_CODE", v); }
    public long getSequence_No() { return getLng("SEQUENCE_NO"); }
    public void setSequence_No(long v) { set("SEQUENCE_NO", v); }
    public void setTable_Key(String v) { set("TABLE_KEY", v); }
    public void setTable_Name(String v) { set("TABLE_NAME", v); }
    /** Empties the row so the object can be filled again. */
    public void reset() { getValues().clear(); setNewRecord(true); }
    public void setDBAction(String action) { setRelated("DBAction", action); }
}
