/*
 * Runs the item search rule screen, which can be scoped by a QualifiedTagId taken from the input.
 * setDefaults flattens the fetched rules and then shows a warning and disables Delete when no rule
 * is stored for the current scope. init disables Save when the input asks for it and no tag is
 * given. createInputDocument and beforeSaveActions attach the tag to each Rules element, so that
 * reads and saves apply to the same qualified scope.
 */
package com.pelmevel.pca.ycd.ui.screens;

import com.pelmevel.pca.ycd.ui.screens.forms.YCDVersionSpecificItemSearchRules;
import com.pelmevel.ycp.common.YCPDomUtils;
import com.pelmevel.ycp.ui.screens.YCPBusinessRulesDtlBehavior;
import com.pelmevel.yfc.core.YFCIterable;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.util.YFCCommon;

import java.util.Iterator;

import javax.swing.Action;

public class YCDVersionSpecificItemSearchRulesBehavior extends YCPBusinessRulesDtlBehavior
{

	public YCDVersionSpecificItemSearchRulesBehavior()
	{
	}
	YCDVersionSpecificItemSearchRules myForm = null;

	public boolean isFormModelRequired()
	{
		return true;
	}

	public void setDefaults()
	{
		myForm = (YCDVersionSpecificItemSearchRules)getForm();
		// myForm must be set before showHideImages runs, since that method and the warning code
		// use it.
		myForm.setTitle(getString("Qualified_Item_Search_Rules"));
		YFCElement modelElem = getDetailModelElement();
		YCPDomUtils.convertElementsIntoAttributes(modelElem, modelElem, "RuleSetFieldName", false, "RuleSetValue", false);
		showHideImages();
	}

	/**
	 * When the element being saved has a QualifiedTagId, every child element gets the same value
	 * before the superclass handles the save. Without one, the children are left unchanged.
	 */
	public void beforeSaveActions(YFCElement elem)
	{
		@SuppressWarnings("unchecked")
		YFCIterable<YFCElement> children = elem.getChildren();
		for(YFCElement rules : children){
			if(!YFCCommon.isVoid(elem.getAttribute("QualifiedTagId"))){
				rules.setAttribute("QualifiedTagId", elem.getAttribute("QualifiedTagId"));
			}
		}		
		super.beforeSaveActions(elem);
	}

	/**
	 * Decides whether any rule is stored for the current scope. If none is, the warning is shown
	 * and Delete is disabled; if one is, both stay off.
	 */
	private void showHideImages()
	{
		String qaulifiedTagId = getInputElement().getAttribute("QualifiedTagId");
		boolean showImage = true;

		YFCElement detailModelElement = getDetailModelElement();
		// With a tag, a rule counts as stored only when the first Rules child carries the same
		// tag. Without a tag, and with DisableSaveFlag "N", it counts as stored when the first
		// child has a RulesKey. In every other case no warning is shown.
		if(!YFCCommon.isVoid(qaulifiedTagId))
		{
			YFCIterable<YFCElement> childElement = detailModelElement.getChildren("Rules");

			// only the first rule is checked
			@SuppressWarnings("unchecked")
			Iterator<YFCElement> iterator = childElement.iterator();
			if(iterator.hasNext())
			{
				YFCElement element = iterator.next();

				if(qaulifiedTagId.equals(element.getAttribute("QualifiedTagId") ) ){
					showImage = false;
				}
			}
			
			
		}
		else if(YFCCommon.equals("N",detailModelElement.getAttribute("DisableSaveFlag")))
		{
			 YFCIterable<YFCElement> children = detailModelElement.getChildren("Rules");
			 @SuppressWarnings("unchecked")
				Iterator<YFCElement> iterator = children.iterator();
			 if(iterator.hasNext())
				{
					YFCElement element = iterator.next();
					if( !YFCCommon.isVoid( element.getAttribute("RulesKey") ) ){
						showImage = false;
					}
				}

		}else{
			showImage = false;
		}
		showUnavailableWarning(showImage);
		disableDelete(showImage);		
	}

	/**
	 * Flattens the model first so that QualifiedTagId can be read as an attribute. Each of the two
	 * requested rules is then scoped to that tag, or marked QualifiedTagRequired "N" when there is
	 * no tag.
	 */
	public YFCDocument createInputDocument()
	{
		YFCElement modelElem = getDetailModelElement();
		YCPDomUtils.convertElementsIntoAttributes(modelElem,modelElem,"RuleSetFieldName",false,"RuleSetValue",false);
		YFCDocument doc = YFCDocument.createDocument("RulesList");
		YFCElement elem = doc.getDocumentElement();
		YFCElement child = elem.createChild("Rules");
		child.setAttribute("RuleSetFieldName", "YCD_ITEM_SEARCH_SCREEN");
		if(!YFCCommon.isVoid(modelElem.getAttribute("QualifiedTagId"))){
			child.setAttribute("QualifiedTagId",modelElem.getAttribute("QualifiedTagId"));
		}else{
			child.setAttribute("QualifiedTagRequired","N");
		}
		child = elem.createChild("Rules");
		child.setAttribute("RuleSetFieldName", "YCD_ITEM_SRCH_CACHED_AVAIL");
		if(!YFCCommon.isVoid(modelElem.getAttribute("QualifiedTagId"))){
			child.setAttribute("QualifiedTagId",modelElem.getAttribute("QualifiedTagId"));
		}else{
			child.setAttribute("QualifiedTagRequired","N");
		}


		return doc;
	}

	public void init(Object obj)
	{
		super.init(obj);
		disableSave();
	}

	private void disableSave()
	{
		

		String disableSaveFlag = getInputElement().getAttribute("DisableSaveFlag");
		String qualifiedTagId = getInputElement().getAttribute("QualifiedTagId");

		// Save is disabled only when the input's DisableSaveFlag is "Y" and it carries no
		// QualifiedTagId.
		if(YFCCommon.equals(disableSaveFlag,"Y") && YFCCommon.isVoid(qualifiedTagId)){
			Action actions[] = getForm().getActions();
			// Only the first action whose Name is the string "Save" is changed; the loop returns
			// right after.
			for( Action action : actions )
			{
				Object value = action.getValue("Name");
				if((value instanceof String) && YFCCommon.equals("Save",value)){
					action.setEnabled(false);
					return;
				}
				
			}
		}


	}

	private void showUnavailableWarning(boolean show)
	{
		// A true value sets the warning icon and a message: one for a missing default rule when
		// there is no tag, another when a tag is given. A false value hides both the icon and the
		// message label.
		if(show){
			myForm.lblWarningIcon.setIcon(myForm.getIcon("com/pelmevel/pca/ycd/ui/icons/warning.gif"));
			if(YFCCommon.isVoid(getDetailModelElement().getAttribute("QualifiedTagId")) ){
				myForm.lblWarningMessage.setText(myForm.getString("Warning_Msg_No_Default_Rule_Configured"));
			}else{
				myForm.lblWarningMessage.setText(myForm.getString("Warning_Msg_No_Rule_Configured"));
			}
			myForm.lblWarningMessage.setVisible(show);
			
		}else{
			myForm.lblWarningIcon.setVisible(show);
			myForm.lblWarningMessage.setVisible(show);
		}
		
	}
	
	/**
	 * Enables or disables the first action whose Name is "Delete"; the flag is inverted, so true
	 * turns Delete off.
	 */
	private void disableDelete(boolean disable)
	{
		Action actions[] = getForm().getActions();
		for( Action action : actions )
		{
			Object value = action.getValue("Name");
			if((value instanceof String) && YFCCommon.equals("Delete",value) ){
				action.setEnabled(!disable);
				return;
			}
			
		}
		
	}




}
