/*
 * Handles the error panel's UI callbacks and keeps a listener list. setBehavior stores the
 * behavior and initializes it at once, the Apply button asks the behavior to build the override
 * event, and raiseEvent forwards that event to each registered listener. The override checkbox
 * fires a separate platform action by class name, and modifyUI starts with the override panel
 * excluded.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens;

import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeSource;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;

public class YCDOrderEntryLineErrorPanelHelper implements IYCDUIChangeSource{
	private Object input; 
	private YCDOrderEntryLineErrorPanel parent;
	private String formid;
	private YCDOrderEntryLineErrorPanelBehavior behavior;
	/**
	 * Created on the first addChangeListener call, so it is null until then.
	 */
	private ArrayList listeners;
	
	  public YCDOrderEntryLineErrorPanelHelper(YCDOrderEntryLineErrorPanel parent,String FORM_ID, Object input)
	    {
	        this.parent = parent;
	        this.formid = FORM_ID;
	        this.input = input;
	    }
	  /**
	   * init runs here, so the behavior must be fully constructed before it is passed in.
	   */
	  void setBehavior(YCDOrderEntryLineErrorPanelBehavior behavior)
	    {
		  this.behavior = behavior;
	      behavior.init();
	    }
	  void screenInitialized()
	    {
	    }

	  void bindingRegistered()
	    {
	    }

	  public boolean setFocus()
	    {
	        return true;
	    }
	  void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata, String ctrlName)
	    {
		  if(YRCPlatformUI.equals(ctrlName, "lblErrorImg") || 
				  YRCPlatformUI.equals(ctrlName, "lblError") ||
				  YRCPlatformUI.equals(ctrlName, "lblErrorDescription"))
		      {
		      }  
	    }
	  
	  void setAdditionalButtonBindingAttributes(YRCButtonBindingData bindingdata, String ctrlName)
	    {
		  if(YRCPlatformUI.equals(ctrlName, "cbxOverride") || 
				  YRCPlatformUI.equals(ctrlName, "bttnApply"))
		      {
		      }
	    }

	  public int getStyle(String controlName)
	    {
	        return 0x0;
	    }

	  public void embedExistingScreen(Composite comp, String controlName)
	    {
	    }

	    public void modifyUI() {
	    	// The override panel starts hidden until the behavior decides whether to show it.
	    	parent.excludeField("pnlOverride", true);
	    }
	    
	    public void addChangeListener(IYCDUIChangeListener listener) {
			// Duplicates are not checked; a listener added twice is notified twice.
			if(YRCPlatformUI.isVoid(listeners))
				listeners = new ArrayList();
			listeners.add(listener);
			
		}
	    
	    public void raiseEvent(Object obj)
		{

			Iterator it = listeners.iterator();
			// An argument that is already a YCDUIChangeEvent is passed on as is; anything else is
			// wrapped in a new event.
			YCDUIChangeEvent event = new YCDUIChangeEvent(obj);
			if(obj instanceof YCDUIChangeEvent)
				event = (YCDUIChangeEvent)obj;
			while(it.hasNext())
				((IYCDUIChangeListener)it.next()).actionPerformed(event);

		}
		public void removeChangeListener(IYCDUIChangeListener listener) {
		}
		public void handleApplyButtonClicked() {
			// The behavior builds the override Event XML and sends it back through raiseEvent.
			behavior.overrideValidation();
		}

		public void widgetSelected(SelectionEvent e, String controlName) {
			// Only the override checkbox reacts; other controls are ignored.
			if(YRCPlatformUI.equals(controlName, "cbxOverride"))
				YRCPlatformUI.fireAction("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryOverrideValidationAction");
		}
}
