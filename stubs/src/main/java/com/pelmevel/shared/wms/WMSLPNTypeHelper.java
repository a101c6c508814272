// Stand-in for the server platform (com.pelmevel.shared.wms): written from its callers in this project.
package com.pelmevel.shared.wms;

import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.dblayer.YFCDBContext;
import com.pelmevel.yfc.dom.YFCElement;

/** License plate numbers: an LPN is a case (CaseId) or a pallet (PalletId), by LPNType. */
public class WMSLPNTypeHelper {
    private static final WMSLPNTypeHelper INSTANCE = new WMSLPNTypeHelper();

    public static WMSLPNTypeHelper getInstance() { return INSTANCE; }

    public String getLPN(YFCDBContext ctx, YFCElement e) {
        String lpn = e.getAttribute("LPNNo");
        return lpn == null || lpn.isEmpty() ? (e.hasAttribute("CaseId") ? e.getAttribute("CaseId") : e.getAttribute("PalletId")) : lpn;
    }

    public String getLPNType(YFCDBContext ctx, YFCElement e) {
        String type = e.getAttribute("LPNType");
        if (type != null && !type.isEmpty()) return type;
        return e.hasAttribute("CaseId") && !e.getAttribute("CaseId").isEmpty() ? "CASE" : e.hasAttribute("PalletId") ? "PALLET" : "";
    }

    /** Fills LPNNo and LPNType from CaseId or PalletId. */
    public void massageInputElement(YFSContext ctx, YFCElement e, boolean b) {
        String lpn = getLPN(ctx, e);
        if (lpn != null && !lpn.isEmpty()) {
            e.setAttribute("LPNType", getLPNType(ctx, e));
            e.setAttribute("LPNNo", lpn);
        }
    }

    /** Turns LPNNo and LPNType into CaseId or PalletId. */
    public void massageElementAddCaseIdPalletId(YFSContext ctx, YFCElement e) {
        String lpn = e.getAttribute("LPNNo");
        if (lpn == null || lpn.isEmpty()) return;
        e.setAttribute("PALLET".equalsIgnoreCase(e.getAttribute("LPNType")) ? "PalletId" : "CaseId", lpn);
    }
}
