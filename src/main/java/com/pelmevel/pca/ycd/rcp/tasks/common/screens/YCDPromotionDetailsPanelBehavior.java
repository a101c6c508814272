/*
 * Drives one promotion panel by narrowing the order XML to the chosen promotion, showing either
 * its awards table or its denial reason, and turning a Remove action into a removal request. The
 * constructor hides the Remove link when the order disallows REMOVE_PROMOTION, sets the incoming
 * order as the "PromotionDetails" model, and then replaces it with the narrowed result.
 * removeLinkSelected marks that model with Action="REMOVE" and hands it to the add-coupon
 * composite's behavior.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.screens;

import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Iterator;

import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Control;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class YCDPromotionDetailsPanelBehavior extends YCDBehavior{
	private YCDPromotionDetailsPanel ownerComposite=null;
	private YCDAddCouponComposite addCouponWizardPage;
	
	public YCDPromotionDetailsPanelBehavior(YCDPromotionDetailsPanel ownerComposite, String formId,Element orderDetails,String promotionCode,YCDAddCouponComposite addCouponWizardPage) {
		super(ownerComposite, formId);
		this.ownerComposite=ownerComposite;
		this.addCouponWizardPage=addCouponWizardPage;		
		init();
		enableDisableLink(orderDetails);
		setModel("PromotionDetails",orderDetails);
		initComposite(orderDetails,promotionCode);			
	}	
	@Override
	public String evaluateDynamicBinding(String controlName,Element modelElem){
        // Only textDenialReason is dynamic: its DenialReason value is used as a resource key for
        // getString, and every other control gets "".
        if(YRCPlatformUI.equals("textDenialReason", controlName))
        	return YRCPlatformUI.getString(YRCXmlUtils.getAttributeValue(modelElem,"Order/Promotions/Promotion/@DenialReason"));
        return "";
	}
	
	private void enableDisableLink(Element orderDetails){
		Element modifications=YRCXmlUtils.getChildElement(orderDetails, "Modifications");
		// A REMOVE_PROMOTION modification with ModificationAllowed "N" hides the Remove link,
		// while any other value or a missing entry leaves it shown.
		for(Iterator i =YRCXmlUtils.getChildren(modifications);i.hasNext();){
			Element modification = (Element)i.next();
			if(YRCPlatformUI.equals(modification.getAttribute("ModificationType"),"REMOVE_PROMOTION")){
				String modificationAllowed=modification.getAttribute("ModificationAllowed");
				if(YRCPlatformUI.equals(modificationAllowed,"N")){
					Control linkRemove = getControl("linkRemovePromotion");
					hideOrShowControl(linkRemove,false);
				}
			}
		}
	}
	private void initComposite(Element orderDetails,String promotionCode){
		// Every Promotion child is removed from the getCopy result and the one whose PromotionId
		// equals promotionCode is imported back; if several match the last wins, and if none match
		// Promotions ends up empty.
		Element clonedOrderDetails=YRCXmlUtils.getCopy(orderDetails);
		Element promotions=YRCXmlUtils.getXPathElement(clonedOrderDetails,"Order/Promotions");
		Element promotionElem=null;		
		String strPromotion = null;		
		Iterator promotionsIter=YRCXmlUtils.getChildren(promotions);		
		Element promotionTobeRetainedElem=null;
		while (promotionsIter.hasNext()){
			promotionElem=(Element)promotionsIter.next();
			strPromotion=promotionElem.getAttribute("PromotionId");
			if (strPromotion.equals(promotionCode)){
				promotionTobeRetainedElem=YRCXmlUtils.getCopy(promotionElem);
			}			
			promotions.removeChild(promotionElem);			
		}
		if (!YRCPlatformUI.isVoid(promotionTobeRetainedElem))
			YRCXmlUtils.importElement(promotions, promotionTobeRetainedElem);
		String promotionApplied=YRCXmlUtils.getAttributeValue(clonedOrderDetails, "Order/Promotions/Promotion/@PromotionApplied");
		// With PromotionApplied "Y" the table stays and the denial strip is hidden and excluded;
		// any other value, including a missing promotion, hides the table, applies grey styling
		// and shows the denial strip.
		if("Y".equals(promotionApplied)){
			ownerComposite.setEnabled(true);
			hideOrShowControl(ownerComposite.getCompositeDenialReason(), false);						
			hideDenialReason();
		}else{
			hideOrShowControl(ownerComposite.getTablePromotions(), false);			
			ownerComposite.getCompositeHeader().setData("yrc:customType","DarkGreyBackGround");
			ownerComposite.pnlRoot.setData("yrc:customType","LightGreyBackGround");		
			ownerComposite.getTextPromotion().setData("yrc:customType","DarkGreyBackGround");
			ownerComposite.getLinkRemovePromotion().setData("yrc:customType","DarkGreyBackGround");
			hideOrShowControl(ownerComposite.getCompositeDenialReason(), true);
			ownerComposite.pack();
			hideTable();
		}
		// This replaces the model set in the constructor, so the bindings and removeLinkSelected
		// see only the retained promotion.
		setModel("PromotionDetails",clonedOrderDetails);
	}
	
	private void hideTable() {
		GridData gridData=(GridData)ownerComposite.getTablePromotions().getLayoutData();
		// Setting exclude=true makes GridLayout leave the table out of layout so it takes no
		// space.
		gridData.exclude=true;
		ownerComposite.getTablePromotions().setLayoutData(gridData);
	}	
	private void hideDenialReason() {		
		GridData gridData=(GridData)ownerComposite.getCompositeDenialReason().getLayoutData();
		gridData.exclude=true;
		ownerComposite.getCompositeDenialReason().setLayoutData(gridData);
	}
	public void removeLinkSelected(){
		Element orderDetails=getModel("PromotionDetails");
		// After initComposite this first Promotion is the only one, and it is marked
		// Action="REMOVE".
		String promotionCode = YRCXmlUtils.getAttributeValue(orderDetails, "Order/Promotions/Promotion/@PromotionId");
		Element promotion=YRCXmlUtils.getXPathElement(orderDetails, "Order/Promotions/Promotion");
		promotion.setAttribute("Action","REMOVE");
		
		// Header-level awards, meaning those with an empty OrderLineKey, are imported into the
		// order's Awards child, obtained with the true argument.
		Element headerPromotionAwards = YRCXmlUtils.getChildElement(promotion,"Awards");
		if(!YRCPlatformUI.isVoid(headerPromotionAwards)){
			NodeList headerPromotionAwardsNodeList = headerPromotionAwards.getElementsByTagName("Award");
			int noOfHeaderPromotionAwards = headerPromotionAwardsNodeList.getLength();
			Element elem = null;
			for(int i=0;i<noOfHeaderPromotionAwards;i++){
				elem = (Element)headerPromotionAwardsNodeList.item(i);
				if(YRCPlatformUI.isVoid(elem.getAttribute("OrderLineKey"))){
					Element awardsElement = YRCXmlUtils.getChildElement(orderDetails, "Awards", true);
					YRCXmlUtils.importElement(awardsElement,elem);
				}
			}
		}
		

		// getElementsByTagName searches the whole subtree, so every Award whose PromotionId equals
		// promotionCode is marked, wherever it sits.
		NodeList awardList = orderDetails.getElementsByTagName("Award");
		int noOfAwards = awardList.getLength();
		Element awardElement=null;
		String awardPromotionId=null;

		for(int i =0;i<noOfAwards;i++){
			awardElement = (Element)awardList.item(i);
			awardPromotionId = awardElement.getAttribute("PromotionId");
			if(promotionCode.equals(awardPromotionId)){
				awardElement.setAttribute("Action","REMOVE");	
			}
		}
				
		// The marked order and the promotion code go to removePromotion on the add-coupon
		// composite's behavior.
		addCouponWizardPage.getBehavior().removePromotion(promotionCode,orderDetails);					
	}
}
