package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordbackroompick.utils;

import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Comparator;

import org.w3c.dom.Element;

/**
 * Orders shipment-line elements by their ShipmentLineKey values: equal keys give 0 and any
 * other pair compares the keys as strings. Both arguments must be Elements, or the cast throws.
 */
public class SOPRecordBackroomComparator implements Comparator {
    public int compare(Object o1, Object o2) {
        Element e1 = (Element) o1;
        Element e2 = (Element) o2;
        String sShipmentLineKey1 = YRCXmlUtils.getAttribute(e1, "ShipmentLineKey");
        String sShipmentLineKey2 = YRCXmlUtils.getAttribute(e2, "ShipmentLineKey");
        
        // Return 0 if ordering of the 2 objects does not matter
        if (sShipmentLineKey1.equals(sShipmentLineKey2)) {
            return 0;
        } else {
            return sShipmentLineKey1.compareTo(sShipmentLineKey2);
        }
    }
}
