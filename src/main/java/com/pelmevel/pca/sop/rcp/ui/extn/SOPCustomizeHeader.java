/*
 * Fills a header panel with the class named by the last contribution to the
 * "com.pelmevel.sop.SOPXP" extension point, or with a built-in two-label header when no class name
 * is given or the class cannot be created. setCustomPanel picks and builds the implementation and
 * stores it in headerImpl. setTitle and setUserInfo then forward to it, so setCustomPanel must run
 * first, and the registry must return an array.
 */
package com.pelmevel.pca.sop.rcp.ui.extn;

import org.eclipse.swt.SWT;
import com.pelmevel.pca.sop.rcp.ui.extn.interfaces.SOPHeaderXP;
import com.pelmevel.pca.sop.rcp.ui.util.SOPUIUtil;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class SOPCustomizeHeader {
	/**
	 * Assigned only in setCustomPanel; it stays null until then, and also stays null when the
	 * registry returns null for the extension point.
	 */
	SOPHeaderXP headerImpl;
	
	public void setCustomPanel(Composite pnlMain){
		IConfigurationElement eles[] = Platform.getExtensionRegistry()
				.getConfigurationElementsFor("com.pelmevel.sop.SOPXP");
		String cls = null;
		if(eles != null) {
			YRCPlatformUI.trace("total autoloader extn points:"+eles.length);
			// The loop only traces each contribution. Afterwards cls holds the last one's
			// className, or stays null when the array is empty, which sends control to the default
			// header.
			for(int i=0;i<eles.length;i++) {
				cls = eles[i].getAttribute("className");
				YRCPlatformUI.trace("The Class Implementing the extn point is :"+cls);
			}
			
			// The last registered extension supplies the header; otherwise the default one is used
			if(!SOPUIUtil.isVoid(cls)) {
				try {
					// createExecutableExtension builds the class named by the className attribute.
					// A CoreException from it falls back to the default header below.
					headerImpl = (SOPHeaderXP) eles[eles.length-1].createExecutableExtension("className");
					headerImpl.setCustomPanel(pnlMain);
				} catch (CoreException e) {
					YRCPlatformUI.trace("Exception in SOPCustomizeHeader.java");
					headerImpl = new DefaultCustomerHeaderImpl();
					headerImpl.setCustomPanel(pnlMain);
				}
			} else {
				headerImpl = new DefaultCustomerHeaderImpl();
				headerImpl.setCustomPanel(pnlMain);
			}
		}
	}

	public void setTitle(String titleStr) {
		headerImpl.setTitle(titleStr);
	}
	
	public void setUserInfo(String userInfoStr) {
		headerImpl.setUserInfo(userInfoStr);
	}
	
	/**
	 * Fallback header: a two-column panel holding the title label and the user info label.
	 */
	class DefaultCustomerHeaderImpl implements SOPHeaderXP{
		private Composite pnlLeft;
		private Label lblHeaderTitle;
		private Label lblUserInfo;

		public void setTitle(String titleStr) {
			// Prefixes one space, so "Orders" shows as " Orders".
			this.lblHeaderTitle.setText(" "+titleStr);
		}

		public void setUserInfo(String userInfoStr) {
			this.lblUserInfo.setText("\t"+userInfoStr+"\t\t\t");
			this.lblUserInfo.setBackground(YRCPlatformUI.getBackGroundColor("UserInfo"));
		}

		@Override
		public void setCustomPanel(Composite pnlMain) {
			// The title cell grabs spare width and fills it, which pushes the user info label to
			// the right edge of the two-column row.
			GridData headerTitleGridData = new GridData();
			headerTitleGridData.grabExcessHorizontalSpace = true;
			headerTitleGridData.verticalAlignment = GridData.CENTER;
			headerTitleGridData.grabExcessVerticalSpace = true;
			headerTitleGridData.horizontalAlignment = SWT.FILL;
			GridLayout gridLayout = new GridLayout();
			gridLayout.numColumns = 2;
			gridLayout.marginHeight = 0;
			gridLayout.marginWidth = 0;
			gridLayout.horizontalSpacing = 0;
			gridLayout.verticalSpacing = 0;
			GridData pnlLeftGD = new GridData();
			pnlLeft = new Composite(pnlMain, SWT.NONE);
			pnlLeft.setLayout(gridLayout);
			pnlLeft.setData("yrc:customType", "YSHeaderColor");
			pnlLeft.setLayoutData(pnlLeftGD);
			lblHeaderTitle = new Label(pnlLeft, SWT.NONE);
			lblHeaderTitle.setText("");
			lblHeaderTitle.setLayoutData(headerTitleGridData);
			lblHeaderTitle.setData("yrc:customType", "YSHeaderColor");
			lblUserInfo = new Label(pnlLeft, SWT.NONE);
			lblUserInfo.setData("yrc:customType", "YSHeaderColor");
			// pnlLeftGD is already attached to pnlLeft, but setting its fields here still takes
			// effect because the layout reads the same object when it runs.
			pnlLeftGD.grabExcessHorizontalSpace = true;
			pnlLeftGD.grabExcessVerticalSpace = true;
			pnlLeftGD.verticalSpan = 1;
			pnlLeftGD.widthHint = SWT.DEFAULT;
			pnlLeftGD.heightHint = SWT.DEFAULT;
			pnlLeftGD.verticalAlignment = SWT.FILL;
			pnlLeftGD.horizontalAlignment = SWT.FILL;
		}
	}

}
