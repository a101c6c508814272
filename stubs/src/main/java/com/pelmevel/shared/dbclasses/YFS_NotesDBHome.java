// Stand-in for a generated table class (com.pelmevel.shared.dbclasses): written from its callers in this project.
package com.pelmevel.shared.dbclasses;

import com.pelmevel.yfc.dblayer.*;
import com.pelmevel.shared.dbi.YFS_Notes;

/** Reads and writes YFS_NOTES. */
public class YFS_NotesDBHome extends YFCEntityDBHome<YFS_Notes> {
    private static final YFS_NotesDBHome INSTANCE = new YFS_NotesDBHome();
    public static YFS_NotesDBHome getInstance() { return INSTANCE; }
    protected YFS_NotesDBHome() { super("YFS_NOTES", "NOTES_KEY", "Notes", YFS_Notes::new); }
}
