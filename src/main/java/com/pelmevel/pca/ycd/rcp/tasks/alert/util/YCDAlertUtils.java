/*
 * Parses an alert's detail description string into a DOM document. Null, blank or unparsable text
 * gives null instead of an exception.
 */
package com.pelmevel.pca.ycd.rcp.tasks.alert.util;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/** Helpers shared by the alert detail screens. */
public final class YCDAlertUtils {

	private YCDAlertUtils() {
	}

	/** The alert's detail description parsed as XML, or null when it is empty or not well-formed XML. */
	public static Document getValidElement(String detailDescription) {
		// Because of the trim, a whitespace-only description also gives null without any parsing.
		if (detailDescription == null || detailDescription.trim().isEmpty()) {
			return null;
		}
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// External general and parameter entities and external DTDs are switched off, and
			// XInclude is not processed, so only the given string is read.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			factory.setXIncludeAware(false);
			return factory.newDocumentBuilder()
					.parse(new InputSource(new StringReader(detailDescription)));
		} catch (Exception e) {
			return null;
		}
	}
}
