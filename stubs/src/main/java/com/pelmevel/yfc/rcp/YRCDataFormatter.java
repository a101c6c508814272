// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp;

import com.pelmevel.yfc.rcp.internal.YRCDataType;
import com.pelmevel.yfc.rcp.internal.YRCDataTypeRepository;

/** Formats and deformats a bound field's value; by default through the binding's data type. */
public class YRCDataFormatter {

    public YRCFormatResponse getFormattedValue(String attributeBinding, String value) {
        YRCDataType t = YRCDataTypeRepository.getInstance().getDataTypeFromBinding(attributeBinding);
        YRCFormatResponse r = new YRCFormatResponse();
        if (!t.isValidDataForType(value)) {
            r.setStatusCode(3);
            r.setStatusMessage(t.getDataTypeErrorMessage());
        }
        r.setValue(t.format(value));
        return r;
    }

    public String getDeformattedValue(String attributeBinding, String value) {
        return YRCDataTypeRepository.getInstance().getDataTypeFromBinding(attributeBinding).deformat(value);
    }
}
