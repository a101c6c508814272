/*
 * Shows one item attribute group as a headerless two-column table of attribute descriptions and
 * values, under a gradient header titled with the group description. The constructor stores that
 * description first, because createRootPanel uses it for the header. It then builds the root panel
 * and table, attaches the table binding definition, and creates the behavior last; the behavior
 * sets the "Results" model to the group's ItemAttributeList. The binding turns each ItemAttribute
 * into a row, and each column's text comes from a YCDItemUtils call on the row element.
 */
package com.pelmevel.pca.ycd.rcp.tasks.itemDetails.screens;

import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.w3c.dom.Element;

public class YCDItemSpecifications extends Composite implements IYRCComposite {

	private Composite pnlRoot = null;
	private YCDItemSpecificationsBehavior myBehavior;
	private String attributeGroupDesc;

	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.screens.YCDItemSpecifications";

	public YCDItemSpecifications(Composite parent, int style, Element inputElement, int groupNo, String itemAttributeGroupDesc) {
		super(parent, style);
		// Must be assigned before initialize, since createRootPanel titles the header with it.
		attributeGroupDesc=itemAttributeGroupDesc;
		initialize();
		// Must follow initialize, because it stores the definition on the table that createTable
		// creates; calling it earlier would fail on a null table.
		setBindingForComponents();
		// Created last, so the Results model it sets is read by a table whose binding definition
		// is already attached.
		myBehavior = new YCDItemSpecificationsBehavior(this, FORM_ID, inputElement, itemAttributeGroupDesc);
	}

	/**
	 * The initialize method is used to intialization of the entire Panel
	 * 
	 */
	private void initialize() {
		createRootPanel();
		setLayout(new FillLayout());
		// FillLayout stretches pnlRoot, the only child, across this composite; the size is only an
		// initial value.
		setSize(new Point(688, 445));
	}

	/**
	 * This method defines binding of UI components to a data model.
	 * 
	 */

	private void setBindingForComponents() {

		YRCTableBindingData bindingData = new YRCTableBindingData();
		// Index 0 binds the description and index 1 the value; the entries are filled value-first,
		// but each goes to its fixed array position.
		YRCTblClmBindingData[] columns = new YRCTblClmBindingData[2];

		columns[1] = new YRCTblClmBindingData();
		columns[1].setAttributeBinding("Value");
		columns[1].setColumnBinding("");
		columns[1].setName("tableColumn");
		columns[1].setSortReqd(true);
		// Local Code Binding for setting Column Text
		columns[1].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				return YCDItemUtils.getAttributeValue(element);
			}
		});

		columns[0] = new YRCTblClmBindingData();
		columns[0].setAttributeBinding("ItemAttributeDescription");
		columns[0].setColumnBinding("");
		columns[0].setName("tableColumn1");
		columns[0].setSortReqd(true);
		// Local Code Binding for setting Column Text
		columns[0].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				return YCDItemUtils.getAttributeDescription(element);
			}
		});

		bindingData.setSortRequired(true);
		// "Results" names the model set by the behavior, and the path after the colon selects the
		// row elements, one table row per ItemAttribute.
		bindingData.setSourceBinding("Results:ItemAttributeList/ItemAttribute");
		bindingData.setName("table");
		bindingData.setTblClmBindings(columns);
		// The definition is attached as widget data on the table under this key.
		table.setData("YRCTableBindingDefination", bindingData);
	}

	public String getFormId() {
		return FORM_ID;
	}

	public Composite getRootPanel() {
		return pnlRoot;
	}

	private void createRootPanel() {
		GridLayout gridLayout = new GridLayout();
		gridLayout.marginWidth = 1;
		gridLayout.verticalSpacing = 0;
		gridLayout.horizontalSpacing = 0;
		gridLayout.marginHeight = 1;
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setData("yrc:customType", "TaskComposite");
		pnlRoot.setData("name", "pnlRoot");
		pnlRoot.setLayout(gridLayout);
		// The header needs attributeGroupDesc, which is why the constructor sets that field before
		// initialize.
		YCDScreenPanelUtils.addGradientPanelHeader(pnlRoot, attributeGroupDesc, false);
		YCDScreenPanelUtils.addPanelBorder(pnlRoot);
		// The table is created last because it is parented on pnlRoot, which must already be
		// assigned.
		createTable();
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	/**
	 * Assigned by createTable, which runs from the constructor through initialize before
	 * setBindingForComponents uses it.
	 */
	private Table table = null;

	/**
	 * This method initializes table
	 * 
	 */
	private void createTable() {
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.horizontalSpan = 1;
		gridData.verticalAlignment = GridData.FILL;
		table = new Table(getRootPanel(), SWT.FULL_SELECTION);
		// Column headers are hidden, so the gradient header is the panel's only title.
		table.setHeaderVisible(false);
		table.setLinesVisible(false);
		table.setLayoutData(gridData);
		TableColumn firstColumn = new TableColumn(table, SWT.NONE);
		// Widths of 100 and 200 pixels give the description column and the value column their
		// sizes.
		firstColumn.setWidth(100);
		
		TableColumn secondColumn = new TableColumn(table, SWT.NONE);
		secondColumn.setWidth(200);
	}

	public String getHelpId() {
		return null;
	}

}
