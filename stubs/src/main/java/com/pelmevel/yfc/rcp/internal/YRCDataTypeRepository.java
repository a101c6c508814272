// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp.internal;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Element;

import com.pelmevel.yfc.rcp.YRCXmlUtils;

/**
 * Registry of data types by name, and of which type a binding (attribute name, "@Attr" or "/Path/@Attr") has.
 * Bindings not registered get a type by their name: prices and amounts are money, quantities are quantities,
 * dates are dates; anything else is plain text.
 */
public class YRCDataTypeRepository {
    private static final YRCDataTypeRepository INSTANCE = new YRCDataTypeRepository();
    private final Map<String, YRCDataType> types = new HashMap<>();
    private final Map<String, String> bindings = new HashMap<>();

    public static YRCDataTypeRepository getInstance() {
        return INSTANCE;
    }

    private YRCDataTypeRepository() {
        addType("Text", "STRING", 0, 0, true);
        addType("UnitPrice", "NUMBER", 0, 2, true);
        addType("Quantity", "NUMBER", 0, 2, true);
        addType("Decimal", "NUMBER", 0, 2, true);
        addType("Date", "DATE", 0, 0, true);
        addType("DateTime", "DATETIME", 0, 0, true);
    }

    public YRCDataType addType(String name, String type, int size, int decimals, boolean negativeAllowed) {
        Element e = YRCXmlUtils.createDocument("DataType").getDocumentElement();
        e.setAttribute("Name", name);
        e.setAttribute("Type", type);
        e.setAttribute("Size", String.valueOf(size));
        e.setAttribute("DecimalDigits", String.valueOf(decimals));
        e.setAttribute("NegativeAllowed", negativeAllowed ? "Y" : "N");
        YRCDataType t = new YRCDataType(e);
        types.put(name, t);
        return t;
    }

    public void setBindingType(String binding, String typeName) {
        bindings.put(attributeName(binding), typeName);
    }

    public YRCDataType getDataType(String name) {
        return types.get(name);
    }

    /** Never null: unknown bindings are text. */
    public YRCDataType getDataTypeFromBinding(String binding) {
        String a = attributeName(binding);
        String t = bindings.get(a);
        if (t == null) t = types.containsKey(a) ? a : typeByName(a);
        YRCDataType dt = types.get(t);
        return dt == null ? types.get("Text") : dt;
    }

    private static String attributeName(String binding) {
        if (binding == null) return "";
        String b = binding.trim();
        int i = Math.max(b.lastIndexOf('@'), b.lastIndexOf('/'));
        return b.substring(i + 1);
    }

    private static String typeByName(String a) {
        String n = a.replaceFirst("^(txt|lbl|tblclm|tblClm|clm)", "");
        if (n.matches(".*(Qty|Quantity|QuantityRequired)")) return "Quantity";
        if (n.matches(".*(Price|Amount|Cost|Total|Discount|Limit|Charge|Charges|Tax|Balance)")) return "UnitPrice";
        if (n.matches(".*(Weight|Volume|Distance\\w*|Percent\\w*|Margin)")) return "Decimal";
        if (n.matches(".*(Date|Dt)")) return "Date";
        if (n.matches(".*(ts|Time|Timestamp)")) return "DateTime";
        return "Text";
    }
}
