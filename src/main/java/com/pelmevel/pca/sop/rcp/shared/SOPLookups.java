package com.pelmevel.pca.sop.rcp.shared;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

/**
 * This is the interface for all the lookup widget required
 * to be shown based on user interaction on the tool widgets.   
 * 
 */
public interface SOPLookups {

	/**
	 * Each lookup method opens a dialog and returns the element the user selected. The result may
	 * be null if nothing was chosen.
	 */
	public  Element showLocationLookup(final Composite parentComponent);
	public  Element showStoreLookup(final Composite parentComponent);
	public  Element showItemLookup(final Composite parentComponent);
	public  Element showItemLookup(final Composite parentComponent,int width, int height);
	public  Element showUserLookup(final Composite parentComponent);
	public  Element showVendorLookup(final Composite parentComponent);
	/**
	 * This method returns nothing; the audit wizard works on the element that is passed in.
	 */
	public  void showInventoryAudit(final Element element, final Composite parent);
	
}
