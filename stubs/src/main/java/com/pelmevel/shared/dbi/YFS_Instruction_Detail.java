// Stand-in for a generated table class (com.pelmevel.shared.dbi): written from its callers in this project.
package com.pelmevel.shared.dbi;

import com.pelmevel.yfc.dblayer.*;

/** A row of YFS_INSTRUCTION_DETAIL. */
public class YFS_Instruction_Detail extends YFCEntity {
    public static final YFCEntityDBHome<YFS_Instruction_Detail> HOME = YFCEntityDBHome.of("YFS_INSTRUCTION_DETAIL", "INSTRUCTION_DETAIL_KEY", "InstructionDetail", YFS_Instruction_Detail::new);
    protected YFCEntityDBHome<?> defaultHome() { return HOME; }
    public String getInstruction_Detail_Key() { return getStr("INSTRUCTION_DETAIL_KEY"); }
    public String getInstruction_Type() { return getStr("INSTRUCTION_TYPE"); }
}
