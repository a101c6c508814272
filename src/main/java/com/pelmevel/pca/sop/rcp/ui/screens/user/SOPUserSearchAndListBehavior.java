/*
 * Loads the organization hierarchy for the current enterprise while the user search screen is
 * built, and gives the result to that screen as the model its combos read. The constructor stores
 * the form ID before calling init, because the API context built there needs it.
 * handleApiCompletion then publishes the output root as ModelForComboBoxes when the call reports a
 * non-negative status.
 */
package com.pelmevel.pca.sop.rcp.ui.screens.user;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SOPUserSearchAndListBehavior extends YRCWizardPageBehavior
{

	private String formId = null;
	private SOPUserSearchAndList parent = null;

	public SOPUserSearchAndListBehavior(Composite ownerComposite, String formId)
	{
		super(ownerComposite);
		// The owner must be a SOPUserSearchAndList; otherwise this cast throws ClassCastException
		// and construction ends.
		parent = (SOPUserSearchAndList) ownerComposite;
		this.formId = formId;
		init();
	}

	@Override
	public void init()
	{
		loadIntialDataAndSetModelDetails();
	}

	private void loadIntialDataAndSetModelDetails()
	{
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("GetOrganizationHierarchy");
		ctx.setFormId(formId);
		ctx.setInputXml(getInputDoc());
		callApi(ctx);

	}

	private Document getInputDoc()
	{
		// The request is a single Organization element whose OrganizationCode is the enterprise
		// code from the application context.
		Document inDoc = YRCXmlUtils.createFromString("<Organization/>");
		inDoc.getDocumentElement().setAttribute("OrganizationCode",
				SOPApplicationContext.getInstance().getEnterpriseCode());
		return inDoc;
	}

	public void handleApiCompletion(YRCApiContext ctx)
	{
		if (ctx.getInvokeAPIStatus() < 0)
		{
			ctx.getException();
		}
		else
		{
			if (ctx.getApiName().equals("GetOrganizationHierarchy"))
			{
				Element outXml = ctx.getOutputXml().getDocumentElement();
				setModelsforCombo(outXml);			
			}
		}
	}

	private void setModelsforCombo(Element outXml)
	{
		setModel("ModelForComboBoxes", outXml);

	}

}
