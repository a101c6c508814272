/*
 * Builds a PaymentInput document from a payment input struct by reflection. Every non-null public
 * instance field becomes one attribute of the root, so fields added to the struct appear without
 * code changes here.
 */
package com.pelmevel.pca.ycd.ue.utils;

import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfs.japi.YFSExtnPaymentCollectionInputStruct;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Turns the payment user-exit structs into XML: each public field becomes an attribute named
 * as the field with its first letter upper-cased (chargeType -> ChargeType).
 */
public class YCDPaymentUEXMLManager {

	public static YFCDocument convertPaymentInputStructToXML(YFSExtnPaymentCollectionInputStruct in) {
		YFCDocument doc = YFCDocument.createDocument("PaymentInput");
		YFCElement root = doc.getDocumentElement();
		// A null struct gives an empty PaymentInput root rather than null.
		if (in == null)
			return doc;
		for (Field f : in.getClass().getFields()) {
			// getFields also returns public static fields; those are left out.
			if (Modifier.isStatic(f.getModifiers()))
				continue;
			try {
				Object v = f.get(in);
				// Null fields are left out entirely rather than written as empty attributes.
				if (v == null)
					continue;
				String n = f.getName();
				// Only the first letter changes: amount becomes Amount, and creditCardNo becomes
				// CreditCardNo.
				n = Character.toUpperCase(n.charAt(0)) + n.substring(1);
				// Booleans and floating values use the typed setAttribute overloads; integers,
				// strings and everything else are written as String.valueOf text.
				if (v instanceof Boolean)
					root.setAttribute(n, ((Boolean) v).booleanValue());
				else if (v instanceof Double || v instanceof Float)
					root.setAttribute(n, ((Number) v).doubleValue());
				else
					root.setAttribute(n, String.valueOf(v));
			} catch (IllegalAccessException e) {
				// public fields only: not reached
			}
		}
		return doc;
	}
}
