// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp;

import com.pelmevel.yfc.rcp.internal.YRCDataTypeRepository;

/** Formats values for display by the data type of their binding ("UnitPrice", "@OrderedQty", "/Order/@X"). */
public class YRCFormatUtils {

    public static String getFormattedValue(String binding, String value) {
        return YRCDataTypeRepository.getInstance().getDataTypeFromBinding(binding).format(value);
    }

    public static String getDeformattedValue(String binding, String value) {
        return YRCDataTypeRepository.getInstance().getDataTypeFromBinding(binding).deformat(value);
    }

    public static boolean isValidDataForType(String binding, String value) {
        return YRCDataTypeRepository.getInstance().getDataTypeFromBinding(binding).isValidDataForType(value);
    }
}
