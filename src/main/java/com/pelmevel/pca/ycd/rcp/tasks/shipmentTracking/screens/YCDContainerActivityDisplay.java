/*
 * Shows one container activity as a small SWT panel: an icon on the left spanning two rows, with a
 * summary label and a read-only wrapping note beside it. The constructor builds the widgets, then
 * registers bindings that map attributes of the ContainerActivity model onto the summary and note,
 * and only then creates the behaviour that loads the input element as that model. The helper is
 * told after each stage, so the order of the constructor's calls matters.
 */
package com.pelmevel.pca.ycd.rcp.tasks.shipmentTracking.screens;

import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCStyledTextBindingData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.w3c.dom.Element;

/** One container activity (input: a ContainerActivity element): an icon, a summary line (code and time) and the note. */
public class YCDContainerActivityDisplay extends Composite implements IYRCComposite {

	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.shipmentTracking.screens.YCDContainerActivityDisplay";

	private final YCDContainerActivityDisplayHelper helper;
	private final YCDBehavior myBehavior;

	Composite pnlRoot;
	Label lblIcon;
	Label lblActivitySummary;
	StyledText txtActivityNote;

	public YCDContainerActivityDisplay(Composite parent, int style, Object input) {
		super(parent, style);
		// The helper must exist before initialize() runs, because initialize() asks it for extra
		// style bits for the note. screenInitialized and bindingRegistered then tell it which
		// stage has finished.
		helper = new YCDContainerActivityDisplayHelper(this, FORM_ID, input);
		initialize();
		helper.screenInitialized();
		setBindingForComponents();
		helper.bindingRegistered();
		// The behaviour is built last, after the bindings are registered. Its instance initializer
		// sets the ContainerActivity model only when input is a DOM Element; for any other input
		// no model is set.
		myBehavior = new YCDBehavior(this, FORM_ID, input) {
			{
				if (input instanceof Element) setModel("ContainerActivity", (Element) input);
			}
		};
		helper.setBehavior(myBehavior);
	}

	private void initialize() {
		setData("name", "this");
		GridLayout layout = new GridLayout(1, false);
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		setLayout(layout);
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setData("name", "pnlRoot");
		pnlRoot.setData("yrc:customType", "ContainerActivityPanel_1");
		pnlRoot.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		pnlRoot.setLayout(new GridLayout(2, false));
		lblIcon = new Label(pnlRoot, SWT.NONE);
		lblIcon.setData("name", "lblIcon");
		// A vertical span of 2 keeps the icon beside both the summary row and the note row of the
		// two-column grid.
		lblIcon.setLayoutData(new GridData(SWT.BEGINNING, SWT.BEGINNING, false, false, 1, 2));
		lblActivitySummary = new Label(pnlRoot, SWT.LEFT);
		lblActivitySummary.setData("name", "lblActivitySummary");
		lblActivitySummary.setData("yrc:customType", "ContainerActivityHeader_1");
		lblActivitySummary.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		txtActivityNote = new StyledText(pnlRoot, SWT.WRAP | SWT.READ_ONLY | helper.getStyle("txtActivityNote"));
		txtActivityNote.setData("name", "txtActivityNote");
		txtActivityNote.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
	}

	private void setBindingForComponents() {
		YRCLabelBindingData lblbd = new YRCLabelBindingData();
		lblbd.setName("lblActivitySummary");
		// Two sources separated by ';', the activity code and its timestamp, feed this label
		// together with the key Container_Activity_Summary.
		lblbd.setSourceBinding("ContainerActivity:/ContainerActivity/@ActivityCode;ContainerActivity:/ContainerActivity/@ActivityTimeStamp");
		lblbd.setKey("Container_Activity_Summary");
		lblActivitySummary.setData("YRCLabelBindingDefinition", lblbd);
		helper.setAdditionalLabelBindingAttributes(lblbd, "lblActivitySummary");
		YRCStyledTextBindingData txtbd = new YRCStyledTextBindingData();
		txtbd.setName("txtActivityNote");
		txtbd.setSourceBinding("ContainerActivity:/ContainerActivity/@ActivityNote");
		txtActivityNote.setData("YRCStyledTextBindingDefination", txtbd);
		helper.setAdditionalStyledTextBindingAttributes(txtbd, "txtActivityNote");
	}

	public String getFormId() {
		return FORM_ID;
	}

	@Override
	public boolean setFocus() {
		return helper.setFocus();
	}
}
