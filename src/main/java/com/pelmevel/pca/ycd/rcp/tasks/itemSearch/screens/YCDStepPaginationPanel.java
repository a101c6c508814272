/*
 * Builds an SWT panel for paged item-search results: a bordered holder with three grid columns,
 * which holds a pagination strip followed by a "results per page" label and a read-only combo. The
 * pagination strip lays out three empty holders (previous, page, next) flush side by side. The
 * constructor fixes the order of steps: create the helper, build the widgets, tell the helper the
 * screen exists, attach binding data to the label and the combo, then tell the helper the bindings
 * are registered. The combo's binding takes its choices from the PageList/Page entries under
 * pageSizeElem.
 */
package com.pelmevel.pca.ycd.rcp.tasks.itemSearch.screens;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class YCDStepPaginationPanel extends Composite implements IYRCComposite {

	/**
	 * Created first in the constructor, because setBindingForComponents and setFocus both call
	 * into it.
	 */
	private YCDStepPaginationPanelHelper helper;

	/**
	 * Identifies the form; it is passed to the helper and returned by getFormId.
	 */
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.itemSearch.screens.YCDStepPaginationPanel";

	Label lblResultsPerPaqge;

	Combo cmbReultsPerPage;

	Composite cmpstPageHolderPanel;

	Composite cmpstPaginationPanel;

	Composite cmpstPreviousHolder;

	Composite cmpstPageHolder;

	Composite cmpstNextHolder;

	public YCDStepPaginationPanel(Composite parent, int style) {

		// Delegates with a null input, so the helper stores null as its input.
		this(parent, style, null);
	}

	public YCDStepPaginationPanel(Composite parent, int style, Object input) {

		super(parent, style);

		// Must come before initialize and setBindingForComponents, since both lead to helper
		// calls.
		helper = new YCDStepPaginationPanelHelper(this, FORM_ID, input);

		initialize();

		// Runs only after every widget exists, so helper code at this point can reach any field
		// set by initialize.
		helper.screenInitialized();

		// Bindings are attached after the widgets are built, because each binding is stored on an
		// existing label or combo.
		setBindingForComponents();

		helper.bindingRegistered();
	}

	private void initialize() {

		// Tags the root as "this", in the same "name" data scheme that each child composite below
		// uses.
		setData("name", "this");

		// One column, so the bordered holder is the only cell and can fill the panel's width.
		GridLayout thislayout = new GridLayout(1, false);

		setLayout(thislayout);

		createCmpstPageHolderPanel();

	}

	private void createCmpstPageHolderPanel() {

		cmpstPageHolderPanel = new Composite(this, SWT.BORDER);

		// INHERIT_NONE keeps this holder's background from passing down to its children.
		cmpstPageHolderPanel.setBackgroundMode(SWT.INHERIT_NONE);

		cmpstPageHolderPanel.setData("name", "cmpstPageHolderPanel");

		GridData cmpstPageHolderPanellayoutData = new GridData();

		cmpstPageHolderPanellayoutData.horizontalAlignment = SWT.FILL;

		cmpstPageHolderPanellayoutData.verticalAlignment = SWT.CENTER;

		cmpstPageHolderPanellayoutData.grabExcessHorizontalSpace = true;

		// The cell takes spare height, but verticalAlignment CENTER keeps the holder at its
		// natural height in the middle of that cell.
		cmpstPageHolderPanellayoutData.grabExcessVerticalSpace = true;

		cmpstPageHolderPanel.setLayoutData(cmpstPageHolderPanellayoutData);

		cmpstPageHolderPanel.setData("yrc:customType", "TaskWhiteComposite");

		// Three columns hold the children in creation order: the pagination strip, then the label,
		// then the combo.
		GridLayout cmpstPageHolderPanellayout = new GridLayout(3, false);

		cmpstPageHolderPanel.setLayout(cmpstPageHolderPanellayout);

		// Must run before the label and combo are created, or the strip would land in the third
		// column instead of the first.
		createCmpstPaginationPanel();

		lblResultsPerPaqge = new Label(cmpstPageHolderPanel, SWT.LEFT);

		GridData lblResultsPerPaqgelayoutData = new GridData();

		lblResultsPerPaqgelayoutData.verticalAlignment = SWT.CENTER;

		lblResultsPerPaqge.setLayoutData(lblResultsPerPaqgelayoutData);

		lblResultsPerPaqge.setData("yrc:customType", "TextBlueOnLightBlue");

		lblResultsPerPaqge.setText("Results_Per_Page");

		// READ_ONLY limits the user to the listed page sizes; free text cannot be typed.
		cmbReultsPerPage = new Combo(cmpstPageHolderPanel, SWT.DROP_DOWN | SWT.READ_ONLY);

		GridData cmbReultsPerPagelayoutData = new GridData();

		cmbReultsPerPagelayoutData.horizontalAlignment = SWT.FILL;

		cmbReultsPerPage.setLayoutData(cmbReultsPerPagelayoutData);

		cmbReultsPerPage.setData("yrc:customType", "Combo");

	}

	private void createCmpstPaginationPanel() {

		cmpstPaginationPanel = new Composite(cmpstPageHolderPanel, SWT.NONE);

		// INHERIT_DEFAULT passes this strip's background only to children that inherit by default,
		// while the three holders set INHERIT_NONE for their own children.
		cmpstPaginationPanel.setBackgroundMode(SWT.INHERIT_DEFAULT);

		cmpstPaginationPanel.setData("name", "cmpstPaginationPanel");

		GridData cmpstPaginationPanellayoutData = new GridData();

		cmpstPaginationPanellayoutData.horizontalAlignment = SWT.FILL;

		cmpstPaginationPanellayoutData.verticalAlignment = SWT.FILL;

		cmpstPaginationPanellayoutData.grabExcessHorizontalSpace = true;

		cmpstPaginationPanellayoutData.grabExcessVerticalSpace = true;

		cmpstPaginationPanel.setLayoutData(cmpstPaginationPanellayoutData);

		cmpstPaginationPanel.setData("yrc:customType", "TaskWhiteComposite");

		// Zero spacing and zero margins make the holders sit flush, so each holder's
		// horizontalIndent of 2 is the only gap between them.
		GridLayout cmpstPaginationPanellayout = new GridLayout(3, false);

		cmpstPaginationPanellayout.horizontalSpacing = 0;

		cmpstPaginationPanellayout.verticalSpacing = 0;

		cmpstPaginationPanellayout.marginHeight = 0;

		cmpstPaginationPanellayout.marginWidth = 0;

		cmpstPaginationPanel.setLayout(cmpstPaginationPanellayout);

		// The call order gives the column order left to right: previous, page, next.
		createCmpstPreviousHolder();

		createCmpstPageHolder();

		createCmpstNextHolder();

	}

	private void createCmpstNextHolder() {

		cmpstNextHolder = new Composite(cmpstPaginationPanel, SWT.NONE);

		cmpstNextHolder.setBackgroundMode(SWT.INHERIT_NONE);

		cmpstNextHolder.setData("name", "cmpstNextHolder");

		GridData cmpstNextHolderlayoutData = new GridData();

		cmpstNextHolderlayoutData.horizontalAlignment = SWT.FILL;

		cmpstNextHolderlayoutData.horizontalIndent = 2;

		cmpstNextHolderlayoutData.verticalAlignment = SWT.FILL;

		cmpstNextHolderlayoutData.grabExcessHorizontalSpace = true;

		cmpstNextHolderlayoutData.grabExcessVerticalSpace = true;

		cmpstNextHolder.setLayoutData(cmpstNextHolderlayoutData);

		cmpstNextHolder.setData("yrc:customType", "TaskWhiteComposite");

		// A single-column layout, though no children are added to this holder here.
		GridLayout cmpstNextHolderlayout = new GridLayout(1, false);

		cmpstNextHolder.setLayout(cmpstNextHolderlayout);
	}

	private void createCmpstPreviousHolder() {

		cmpstPreviousHolder = new Composite(cmpstPaginationPanel, SWT.NONE);

		cmpstPreviousHolder.setBackgroundMode(SWT.INHERIT_NONE);

		cmpstPreviousHolder.setData("name", "cmpstPreviousHolder");

		GridData cmpstPreviousHolderlayoutData = new GridData();

		cmpstPreviousHolderlayoutData.horizontalAlignment = SWT.FILL;

		cmpstPreviousHolderlayoutData.horizontalIndent = 2;

		cmpstPreviousHolderlayoutData.verticalAlignment = SWT.FILL;

		cmpstPreviousHolderlayoutData.grabExcessHorizontalSpace = true;

		cmpstPreviousHolderlayoutData.grabExcessVerticalSpace = true;

		cmpstPreviousHolder.setLayoutData(cmpstPreviousHolderlayoutData);

		cmpstPreviousHolder.setData("yrc:customType", "TaskWhiteComposite");

		GridLayout cmpstPreviousHolderlayout = new GridLayout(1, false);

		cmpstPreviousHolder.setLayout(cmpstPreviousHolderlayout);
	}

	private void createCmpstPageHolder() {

		cmpstPageHolder = new Composite(cmpstPaginationPanel, SWT.NONE);

		cmpstPageHolder.setBackgroundMode(SWT.INHERIT_NONE);

		cmpstPageHolder.setData("name", "cmpstPageHolder");

		GridData cmpstPageHolderlayoutData = new GridData();

		cmpstPageHolderlayoutData.horizontalAlignment = SWT.FILL;

		cmpstPageHolderlayoutData.horizontalIndent = 2;

		cmpstPageHolderlayoutData.verticalAlignment = SWT.FILL;

		cmpstPageHolderlayoutData.grabExcessHorizontalSpace = true;

		cmpstPageHolderlayoutData.grabExcessVerticalSpace = true;

		cmpstPageHolder.setLayoutData(cmpstPageHolderlayoutData);

		cmpstPageHolder.setData("yrc:customType", "TaskWhiteComposite");

		// Nine columns are reserved, but this method adds no children to the holder.
		GridLayout cmpstPageHolderlayout = new GridLayout(9, false);

		cmpstPageHolder.setLayout(cmpstPageHolderlayout);
	}

	/**
	 * For each bound control it builds the binding data, stores it on the widget, then hands it to
	 * the helper so the helper can add attributes before the constructor calls bindingRegistered.
	 */
	public void setBindingForComponents() {

		YRCLabelBindingData lblResultsPerPaqgebd = new YRCLabelBindingData();

		lblResultsPerPaqgebd.setName("lblResultsPerPaqge");

		lblResultsPerPaqge.setData("YRCLabelBindingDefinition", lblResultsPerPaqgebd);

		helper.setAdditionalLabelBindingAttributes(lblResultsPerPaqgebd, "lblResultsPerPaqge");

		YRCComboBindingData cmbReultsPerPagebd = new YRCComboBindingData();

		cmbReultsPerPagebd.setName("cmbReultsPerPage");

		// Code and description both read the "number" attribute of each Page entry, so the value
		// shown is the value stored: an entry with number 25 shows "25" and selects 25.
		cmbReultsPerPagebd.setCodeBinding("number");

		cmbReultsPerPagebd.setListBinding("pageSizeElem:PageList/Page");

		cmbReultsPerPagebd.setDescriptionBinding("number");

		// Marks the page-size choice as required.
		cmbReultsPerPagebd.setMandatory(true);

		cmbReultsPerPage.setData("YRCComboBindingDefination", cmbReultsPerPagebd);

		helper.setAdditionalComboBindingAttributes(cmbReultsPerPagebd, "cmbReultsPerPage");

	}

	@Override
	public String getFormId() {
		return FORM_ID;
	}

	/**
	 * No help id is supplied; callers get null.
	 */
	public String getHelpId() {

		return null;
	}

	/**
	 * The panel reports no holder; callers get null.
	 */
	public IYRCPanelHolder getPanelHolder() {

		return null;
	}

	public Composite getRootPanel() {

		return this;
	}

	@Override
	public boolean setFocus() {

		// Delegates to the helper, which returns true without moving focus.
		return helper.setFocus();
	}

	public YCDStepPaginationPanelHelper getHelper() {
		return helper;
	}

}
