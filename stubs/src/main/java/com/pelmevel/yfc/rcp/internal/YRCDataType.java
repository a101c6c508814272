// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp.internal;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.w3c.dom.Element;

import com.pelmevel.yfc.rcp.YRCDateTimeUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCUserLocale;

/**
 * A data type read from a DataType element (Name, Type = STRING/NUMBER/DATE/DATETIME, Size, DecimalDigits,
 * NegativeAllowed, ZeroAllowed, DisplaySeconds): checks, formats and deformats values of that type.
 */
public class YRCDataType {
    private final Element element;

    public YRCDataType(Element dataTypeElement) {
        this.element = dataTypeElement;
    }

    public Element getElement() { return element; }
    public String getName() { return element.getAttribute("Name"); }

    public String getType() {
        String t = element.getAttribute("Type");
        return t.isEmpty() ? "STRING" : t;
    }

    public int getSize() { return intAttr("Size"); }
    public int getDecimalDigits() { return intAttr("DecimalDigits"); }
    public boolean isNegativeAllowed() { return !"N".equals(element.getAttribute("NegativeAllowed")); }
    public boolean isZeroAllowed() { return !"N".equals(element.getAttribute("ZeroAllowed")); }
    public boolean isDisplaySeconds() { return "Y".equals(element.getAttribute("DisplaySeconds")); }

    private int intAttr(String n) {
        try { return Integer.parseInt(element.getAttribute(n).trim()); } catch (NumberFormatException e) { return 0; }
    }

    private boolean isNumber() { return "NUMBER".equals(getType()); }
    private boolean isDate() { return getType().startsWith("DATE"); }

    public String getDataTypeErrorMessage() {
        if (isNumber()) {
            return "Enter a number" + (getDecimalDigits() > 0 ? " with at most " + getDecimalDigits() + " decimal places" : " without decimals")
                    + (isNegativeAllowed() ? "" : ", not negative") + (isZeroAllowed() ? "" : ", not zero") + ".";
        }
        if (isDate()) return "Enter a date as " + YRCPlatformUI.getYRCUserLocale().getDateFormat() + ".";
        return getSize() > 0 ? "Enter at most " + getSize() + " characters." : "Enter a valid value.";
    }

    /** Empty values are valid; others must fit the type (user-formatted input is accepted). */
    public boolean isValidDataForType(String value) {
        if (value == null || value.trim().isEmpty()) return true;
        if (isNumber()) {
            BigDecimal d = parseNumber(value);
            if (d == null || Math.max(d.stripTrailingZeros().scale(), 0) > getDecimalDigits()) return false;
            if (d.signum() < 0 && !isNegativeAllowed() || d.signum() == 0 && !isZeroAllowed()) return false;
            return getSize() <= 0 || d.abs().toBigInteger().toString().length() <= getSize();
        }
        if (isDate()) return parseDate(value) != null;
        return getSize() <= 0 || value.length() <= getSize();
    }

    /** Server value -> what the user sees (dates in the user's format); values that do not fit the type come back unchanged. */
    public String format(String value) {
        if (value == null || value.trim().isEmpty()) return value == null ? "" : value;
        if (isNumber()) {
            BigDecimal d = parseNumber(value);
            if (d == null) return value;
            DecimalFormat f = new DecimalFormat("#,##0");
            f.setMinimumFractionDigits(getDecimalDigits());
            f.setMaximumFractionDigits(getDecimalDigits());
            return f.format(d);
        }
        if (isDate()) {
            Date d = parseDate(value);
            if (d == null) return value;
            YRCUserLocale l = YRCPlatformUI.getYRCUserLocale();
            return "DATE".equals(getType()) ? YRCDateTimeUtils.getFormattedDate(d)
                    : new SimpleDateFormat(l.getDateFormat() + " " + (isDisplaySeconds() ? l.getTimeFormat().replace("mm", "mm:ss") : l.getTimeFormat())).format(d);
        }
        return value;
    }

    /** What the user typed -> server value (plain number, server date string); an empty quantity is 0 (its callers parse it). */
    public String deformat(String value) {
        if (value == null || value.trim().isEmpty()) return "Quantity".equals(getName()) ? "0" : value;
        if (isNumber()) {
            BigDecimal d = parseNumber(value);
            return d == null ? value : d.toPlainString();
        }
        if (isDate()) {
            Date d = parseDate(value);
            return d == null ? value : YRCDateTimeUtils.getString(d, "DATE".equals(getType()));
        }
        return value;
    }

    /** Accepts grouping separators, currency symbols and spaces around the digits. */
    static BigDecimal parseNumber(String value) {
        String s = value.trim().replaceAll("[,\\s]", "").replaceAll("^[^\\d\\-+.(]+|[^\\d.)]+$", "");
        boolean neg = s.startsWith("(") && s.endsWith(")");
        if (neg) s = s.substring(1, s.length() - 1);
        try {
            BigDecimal d = new BigDecimal(s);
            return neg ? d.negate() : d;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** A server date or one in the user's format. */
    static Date parseDate(String value) {
        return YRCDateTimeUtils.getTimestamp(value, false);
    }
}
