// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp;

import org.w3c.dom.Element;

/** A currency read from a Currency element (Currency, PrefixSymbol / PrefixCurrencySymbol, Postfix...). */
public class YRCCurrency {
    private final Element element;

    public YRCCurrency(Element currencyElement) {
        this.element = currencyElement;
    }

    public String getCurrency() { return element.getAttribute("Currency"); }
    public String getPrefixSymbol() { return attr("PrefixSymbol", "PrefixCurrencySymbol"); }
    public String getPostfixSymbol() { return attr("PostfixSymbol", "PostfixCurrencySymbol"); }

    private String attr(String a, String b) {
        return element.hasAttribute(a) ? element.getAttribute(a) : element.getAttribute(b);
    }
}
