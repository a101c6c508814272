package com.pelmevel.pca.sop.rcp.shared;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCSharedTask;
import com.pelmevel.yfc.rcp.YRCSharedTaskOutput;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Enumeration;
import java.util.Properties;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Obtains the application context and publishes the values as XML
 *
 */
public class SOPApplicationContextSharedTaskImpl extends YRCSharedTask {

	/**
	 * Holds the result of the last execute call; it stays null until execute has run, so getOutput
	 * called before that returns null.
	 */
	YRCSharedTaskOutput sharedTaskOutput = null;
	
	/*
	 * (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCSharedTask#getOutput()
	 */
	public YRCSharedTaskOutput getOutput() {		
		return this.sharedTaskOutput;
	}

	/*
	 * (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCSharedTask#execute(org.eclipse.swt.widgets.Composite, java.lang.String)
	 */
	public void execute(Composite parent, String taskId) {
		// The output wraps the root element of a freshly built document, so each execute replaces
		// the earlier snapshot instead of adding to it.
		this.sharedTaskOutput = new YRCSharedTaskOutput(createApplicationContextXML().getDocumentElement()); 
	}

	/**
	 * Creates an applicationcontext XML containing the values of important elements on the application context
	 * e.g., user role, storeno, login 
	 * @return
	 */
	private Document createApplicationContextXML() {
		
		// The child elements are appended in call order, so their order in the output follows the
		// order of these calls. Moving a call changes the element order that consumers of the XML
		// will see.
		Document applContext = YRCXmlUtils.createDocument("ApplicationContext");
		createLoginElement(applContext);
		createAlertQueueElement(applContext);
		createStoreLayoutElement(applContext);
		createReasonCodeElement(applContext);
		createCountRequestTypeElement(applContext);
		createReceivingDescReasonsElement(applContext);
		createStorePropertiesElement(applContext);
		// The store's location list is imported last. It becomes a direct child of the root, next
		// to the generated sections, and is not placed inside any of them.
		YRCXmlUtils.importElement(applContext.getDocumentElement(),SOPApplicationContext.getInstance().getListOfLocationsInStore());
		return applContext;
	}

	/**
	 * Creates a login <meta> element and appends it to the application context document element
	 * @param applContext - Document that holds the context information 
	 * @return
	 */
	private Element createLoginElement(Document applContext) {
		// Every attribute value comes from the application context singleton at call time. The XML
		// is a snapshot and does not change when the context changes later.
		final Element currentLogin = YRCXmlUtils.createChild(applContext.getDocumentElement(), "CurrentLogin");		
		currentLogin.setAttribute("Node", SOPApplicationContext.getInstance().getStoreNo());
		currentLogin.setAttribute("EnterpriseCode", SOPApplicationContext.getInstance().getEnterpriseCode());
		currentLogin.setAttribute("UserRole", SOPApplicationContext.getInstance().getUserRole());
		currentLogin.setAttribute("UserId", YRCPlatformUI.getUserId());	
		// The store locale element is imported under CurrentLogin, not under the root, so readers
		// must look for it inside the login section.
		YRCXmlUtils.importElement(currentLogin, SOPApplicationContext.getInstance().getStoreLocale()); 
		return currentLogin;
	}
	
	/**
	 * Creates a store alert queue <meta> element and appends it to the application context document element
	 * @param applContext - Document that holds the context information 
	 * @return
	 */
	private Element createAlertQueueElement(Document applContext) {
		final Element storeAlert = YRCXmlUtils.createChild(applContext.getDocumentElement(), "StoreAlert");
		storeAlert.setAttribute("InfoAlertQueue", SOPApplicationContext.getInstance().getStoreInfoAlertQueue());
		return storeAlert;
	}
	
	/**
	 * Creates a store layout type <meta> element and appends it to the application context document element
	 * @param applContext - Document that holds the context information 
	 * @return
	 */
	private Element createStoreLayoutElement(Document applContext) {
		final Element storeLayout = YRCXmlUtils.createChild(applContext.getDocumentElement(), "StoreLayout");
		storeLayout.setAttribute("LayoutType", SOPApplicationContext.getInstance().getStoreLayoutType());
		storeLayout.setAttribute("FrontLocation", SOPApplicationContext.getInstance().getFrontLocation());
		storeLayout.setAttribute("BackLocation", SOPApplicationContext.getInstance().getBackLocation());
		storeLayout.setAttribute("ReceivingDockLocation", SOPApplicationContext.getInstance().getReceivingDockLoc());
		storeLayout.setAttribute("InstorePickupMode", SOPApplicationContext.getInstance().getInStorePickupMode());
		storeLayout.setAttribute("BackroomPickMode", SOPApplicationContext.getInstance().getBackroomPickupMode());
		
		return storeLayout;
	}
	
	/**
	 * Creates a application reason codes <meta> element and appends it to the application context document element
	 * @param applContext - Document that holds the context information 
	 * @return
	 */
	
	private Element createReasonCodeElement(Document applContext) {
		final Element reasonCode = YRCXmlUtils.createChild(applContext.getDocumentElement(), "ReasonCode");
		reasonCode.setAttribute("MoveReasonCode", SOPApplicationContext.getInstance().getAdjustmentReasonCode_forMove());
		reasonCode.setAttribute("CycleCountReasonCode", SOPApplicationContext.getInstance().getAdjustmentReasonCode_forCycleCount());
		reasonCode.setAttribute("PhysicalCountReasonCode", SOPApplicationContext.getInstance().getAdjustmentReasonCode_forPhysicalCount());
		reasonCode.setAttribute("CycleCountCancellationReason", SOPApplicationContext.getInstance().getCycleCountCancellationReason());
		
		return reasonCode;
	}
	

	/**
	 * Creates a application CountRequestType <meta> element and appends it to the application context document element
	 * @param applContext - Document that holds the context information 
	 * @return
	 */
	
	private Element createCountRequestTypeElement(Document applContext) {
		final Element requestType = YRCXmlUtils.createChild(applContext.getDocumentElement(), "CountRequestType");
		requestType.setAttribute("CycleCountRequestType", SOPApplicationContext.getInstance().getCycleCountRequestType());
		requestType.setAttribute("PhysicalCountRequestType", SOPApplicationContext.getInstance().getPhysicalCountRequestType());
		
		return requestType;
	}
	

	/**
	 * Creates a receiving descrepencies reason codes <meta> element and appends it to the application context document element
	 * @param applContext - Document that holds the context information 
	 * @return
	 */
	
	private Element createReceivingDescReasonsElement(Document applContext) {
		// Each code in the receiving list becomes one CommonCode child, in array order. An empty
		// array leaves ReceivingCommonCodeList with no children.
		final Element recvDescReasons = YRCXmlUtils.createChild(applContext.getDocumentElement(), "ReceivingCommonCodeList");
		final String[] list = SOPApplicationContext.getInstance().getReceivingCommonCodeList();
		
		// The list is read without a null check, so getReceivingCommonCodeList has to return an
		// array, which may be empty.
		for(int i = 0;i < list.length;i++){
			final Element commonCode = YRCXmlUtils.createChild(recvDescReasons, "CommonCode");
			commonCode.setAttribute("CodeValue", list[i]);
		};
		
		return recvDescReasons;
	}

	private Element createStorePropertiesElement(Document applContext) {
		final Element storeProperties = YRCXmlUtils.createChild(applContext.getDocumentElement(), "StoreProperties");
		final Properties properties = SOPApplicationContext.getInstance().getStoreProperties();
		// Properties.keys enumerates only the table's own entries and does not follow defaults, in
		// hash order. That makes the order of the Property children unspecified.
		Enumeration keys = properties.keys(); 
		
		while(keys.hasMoreElements()) {
			// The cast assumes every key is a String; a non-String key would throw
			// ClassCastException here.
			String key = (String)keys.nextElement();
			final Element property = YRCXmlUtils.createChild(storeProperties, "Property");
			property.setAttribute("Name",key);
			// getProperty does search defaults, but only keys already listed above get written.
			property.setAttribute("Value",properties.getProperty(key));
		};		
		return storeProperties;
	}
}
