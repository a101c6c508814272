// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp.internal;

/** A field an extension adds to a form. */
public class YRCFieldExtension {
	private final String name;
	private final boolean validationRequired;

	public YRCFieldExtension(String name, boolean validationRequired) { this.name = name; this.validationRequired = validationRequired; }

	public String getName() { return name; }
	public boolean isValidationRequired() { return validationRequired; }
}
