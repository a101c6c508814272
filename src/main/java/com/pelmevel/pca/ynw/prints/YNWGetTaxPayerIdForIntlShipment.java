package com.pelmevel.pca.ynw.prints;

import com.pelmevel.interop.japi.YIFApi;
import com.pelmevel.interop.japi.YIFClientFactory;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.log.YFCLogUtil;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSException;

import org.w3c.dom.Document;

/**
 * Adds TaxpayerId and BuyerTaxpayerId to the input document and returns it, using organization
 * data fetched with a template reduced to TaxpayerId.
 */
public class YNWGetTaxPayerIdForIntlShipment {
	YFCLogCategory cat = YFCLogCategory
			.instance(YNWGetTaxPayerIdForIntlShipment.class);

	/*
	 * Get the organization details for a particular value If taxpayerId is present
	 * then it means that the Organization is present, Now add this into the output
	 */
	public Document getTaxPayerIdDataForIntlShipment(YFSEnvironment env,
			Document indoc) {

		YFCDocument inDoc = YFCDocument.getDocumentFor(indoc);

		if (YFCLogUtil.isVerboseEnabled()) {

			cat.verbose(" The Input document to the getOrganizationHierarchy API : "
					+ inDoc.getString());
		}
		if (!YFCObject.isNull(inDoc)) {
		    
			YFCElement inDocRoot = inDoc.getDocumentElement();
			if (!YFCObject.isNull(inDocRoot
					.getAttribute("EnterpriseCode"))) {

				// The caller's current template is saved here so it can be put back in finally.
				// Otherwise the narrowed template would stay in effect for later
				// getOrganizationHierarchy calls in the same environment.
				Object oExistingApiTemplateOrgHierarchy = null;
				oExistingApiTemplateOrgHierarchy = (Object) getContext(env)
						.getApiTemplate("getOrganizationHierarchy");

				try {
					setTemplateForOrgHierarchy(env);
					YFCDocument getOrgHierarchyInDoc = createOrgHierarchyInDoc(inDocRoot
							.getAttribute("EnterpriseCode"));

					if (YFCLogUtil.isVerboseEnabled()) {
						cat
								.verbose(" The Input Document to getOrganizationHierarchy : "
										+ getOrgHierarchyInDoc.getString());
					}

					YFCDocument getOrgHierarchyOutDoc = invokeAPI(env,
							"getOrganizationHierarchy",
							getOrgHierarchyInDoc);

					if (YFCLogUtil.isVerboseEnabled()) {
						cat
								.verbose(" The Output Document from getOrganizationHierarchy : "
										+ getOrgHierarchyOutDoc.getString());
					}
					YFCElement getOrgHierarchyOutDocRoot = getOrgHierarchyOutDoc
							.getDocumentElement();

					// Setting taxpayerID at the Shipment Element into the
					// Output Doc
					// If the seller is the enterprise, the enterprise's taxpayer
					// id is set, else the seller taxpayer id of the input is used.

					if (!(YFCObject.isVoid(getOrgHierarchyOutDocRoot
							.getAttribute("TaxpayerId")))
							&& !(YFCObject.isVoid(inDocRoot
									.getAttribute("SellerOrganizationCode")))) {

						// When the seller differs from the enterprise, the input's
						// SellerTaxpayerId is copied, even if it is empty.
						if (!(inDocRoot
								.getAttribute("SellerOrganizationCode"))
								.equals(inDocRoot
										.getAttribute("EnterpriseCode"))) {

							inDocRoot.setAttribute("TaxpayerId", inDocRoot
									.getAttribute("SellerTaxpayerId"));
						} else {
							inDocRoot.setAttribute("TaxpayerId",
									getOrgHierarchyOutDocRoot
											.getAttribute("TaxpayerId"));
						}
					}
					// Setting Buyer Tax Payer Id in the Output Doc
					if (!(YFCObject.isNull(inDocRoot
							.getAttribute("BuyerOrganizationCode")))) {

						YFCDocument getOrgHierarchyInDoc1 = createOrgHierarchyInDoc(inDocRoot
								.getAttribute("BuyerOrganizationCode"));

						if (YFCLogUtil.isVerboseEnabled()) {
							cat
									.verbose(" The Input Document to getOrganizationHierarchy : "
											+ getOrgHierarchyInDoc1
													.getString());
						}

						YFCDocument getOrgHierarchyOutDoc1 = invokeAPI(env,
								"getOrganizationHierarchy",
								getOrgHierarchyInDoc1);

						if (YFCLogUtil.isVerboseEnabled()) {
							cat
									.verbose(" The Output Document from getOrganizationHierarchy : "
											+ getOrgHierarchyOutDoc1
													.getString());
						}

						YFCElement getOrgHierarchyOutDocRoot1 = getOrgHierarchyOutDoc1
								.getDocumentElement();

						if (!(YFCObject.isVoid(getOrgHierarchyOutDocRoot1
								.getAttribute("TaxpayerId")))) {
							inDocRoot.setAttribute("BuyerTaxpayerId",
									getOrgHierarchyOutDocRoot1
											.getAttribute("TaxpayerId"));
						}
					}

				} catch (Exception e) {
					throw (e instanceof YFCException) ? (YFCException) e
							: new YFCException(e);
				} finally {
					// The template is restored when one existed before. If there was none,
					// the TaxpayerId-only template set by this method is cleared.
					if (!(YFCObject.isVoid(oExistingApiTemplateOrgHierarchy))) {

						env.setApiTemplate(
                                "getOrganizationHierarchy",
								(Document) oExistingApiTemplateOrgHierarchy);
					} else {
						env.clearApiTemplate("getOrganizationHierarchy");
					}
				}
			}
		}
		return inDoc.getDocument();
	}

	/**
	 * This Method is used to create the Input XML for getOrganizationHierarchy Api
	 * 
	 * @param orgCode
	 * @return the Organization input document
	 */
	private YFCDocument createOrgHierarchyInDoc(String orgCode) {
		YFCDocument organizationInDoc = YFCDocument
				.createDocument("Organization");
		YFCElement organizationInDocRoot = organizationInDoc
				.getDocumentElement();
		organizationInDocRoot.setAttribute("OrganizationCode", orgCode);
		return organizationInDoc;
	}

	/**
	 * Set the template for getOrganizationHierarchy Api
	 * 
	 * @param env
	 */
	private void setTemplateForOrgHierarchy(YFSEnvironment env) {
		YFCDocument organization = YFCDocument
				.createDocument("Organization");
		YFCElement organizationDocRoot = organization.getDocumentElement();
		// The empty attribute makes the API return TaxpayerId on the Organization root.
		organizationDocRoot.setAttribute("TaxpayerId", "");
		env.setApiTemplate("getOrganizationHierarchy", organization
				.getDocument());
	}

	/*
	 * This Method is for Invoking any Api from within a Map or Service Implemented
	 * Class
	 */
	private YFCDocument invokeAPI(YFSEnvironment env, String sApiName,
			YFCDocument inDoc) {
		try {

			YIFApi oApi = YIFClientFactory.getInstance().getApi();
			Document outDoc = oApi.invoke(env, sApiName, inDoc.getDocument());

			// A null API output is passed on as null. Callers here dereference it without
			// checking.
			return YFCObject.isNull(outDoc) ? null : YFCDocument
					.getDocumentFor(outDoc);

		} catch (YFSException yfsEx) {
			// The error code of a YFSException is kept, and a YFCException is rethrown unchanged.
			throw new YFCException(yfsEx, yfsEx.getErrorCode());
		} catch (YFCException yfcEx) {
			throw yfcEx;
		} catch (Exception ex) {
			throw new YFCException(ex);
		}
	}

	/**
	 * Gets the YFS Context back from the YFS Environment
	 * 
	 * @param env
	 * @return the context, or null if env is not a YFSContext
	 */
	private YFSContext getContext(YFSEnvironment env) {
		YFSContext yctx = null;
		if (env instanceof YFSContext) {
			yctx = (YFSContext) env;
		}
		return yctx;
	}
}
