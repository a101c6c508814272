/*
 * SWT composite with a single bordered text field for the index search term, wired to a helper
 * that supplies style, focus, bindings and event handling. The constructor order matters. The
 * helper comes first because the text style reads from it, and screenInitialized follows once the
 * field exists. The binding data is attached before bindingRegistered, and the behaviour is built
 * last and handed back to the helper.
 */
package com.pelmevel.pca.ycd.rcp.tasks.itemSearch.indexFilterTerms;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/** The free-text term of the catalog index search: one text field, Enter runs the search. */
public class YCDIndexSearchTerm extends Composite implements IYRCComposite {

	/**
	 * Used as the form id for the helper, the behaviour and getFormId alike.
	 */
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.itemSearch.indexFilterTerms.YCDIndexSearchTerm";

	private final YCDIndexSearchTermHelper helper;
	private final YCDIndexSearchTermBehavior myBehavior;
	Text txtIndexSearchTerm;

	public YCDIndexSearchTerm(Composite parent, int style) {
		this(parent, style, null);
	}

	public YCDIndexSearchTerm(Composite parent, int style, Object input) {
		super(parent, style);
		helper = new YCDIndexSearchTermHelper(this, FORM_ID, input);
		// The root is named "this" and the field "txtIndexSearchTerm"; that same field name is
		// used for the style, event and binding lookups below.
		setData("name", "this");
		GridLayout layout = new GridLayout(1, false);
		// Zero margins let the field sit flush with the panel's edges.
		layout.marginHeight = layout.marginWidth = 0;
		setLayout(layout);
		txtIndexSearchTerm = new Text(this, SWT.BORDER | helper.getStyle("txtIndexSearchTerm"));
		txtIndexSearchTerm.setData("name", "txtIndexSearchTerm");
		txtIndexSearchTerm.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		txtIndexSearchTerm.addSelectionListener(new SelectionAdapter() {
			public void widgetDefaultSelected(SelectionEvent e) {
				// The widget name tells the helper which field raised the event.
				helper.widgetDefaultSelected(e, "txtIndexSearchTerm");
			}
		});
		helper.screenInitialized();
		YRCTextBindingData bd = new YRCTextBindingData();
		bd.setName("txtIndexSearchTerm");
		// The binding carries the same name as the widget, so the helper can match the two.
		txtIndexSearchTerm.setData("YRCTextBindingDefination", bd);
		helper.setAdditionalTextBindingAttributes(bd, "txtIndexSearchTerm");
		helper.bindingRegistered();
		// Created only after all bindings are registered, then given to the helper so later events
		// reach it.
		myBehavior = new YCDIndexSearchTermBehavior(this, FORM_ID, input, helper);
		helper.setBehavior(myBehavior);
	}

	public String getFormId() {
		return FORM_ID;
	}

	public Composite getRootPanel() {
		return this;
	}

	public boolean setFocus() {
		return helper.setFocus();
	}

	public YCDIndexSearchTermBehavior getBehavior() {
		return myBehavior;
	}

	public YCDIndexSearchTermHelper getHelper() {
		return helper;
	}
}
