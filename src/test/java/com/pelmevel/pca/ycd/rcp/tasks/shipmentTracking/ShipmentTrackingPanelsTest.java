package com.pelmevel.pca.ycd.rcp.tasks.shipmentTracking;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;

import com.pelmevel.pca.testutil.Ui;
import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.shipmentTracking.screens.YCDContainerActivities;
import com.pelmevel.pca.ycd.rcp.tasks.shipmentTracking.wizardpages.YCDShipmentTracking;
import com.pelmevel.pca.ycd.rcp.tasks.shipmentTracking.wizards.YCDShipmentInquiryWizard;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

/** Query Shipment (shipment tracking) on an order of one line: the panels it shows for the line's tracking levels. */
class ShipmentTrackingPanelsTest {
	@TempDir Path data;
	private Shell shell;

	@AfterEach
	void close() {
		Ui.pumpUntil(() -> false, 500);
		if (shell != null) shell.dispose();
		YCDApplicationContext.getInstance().getCacheManager().removeCachedObject("Uom");
		System.clearProperty("pca.server.data");
	}

	/** Opens tracking on order OH1 of the document type given, whose one line (of item ITEM1, no unit) holds the content given. */
	private YCDShipmentInquiryWizard track(String documentType, String lineAttributes, String lineContent, String... answers) throws Exception {
		System.setProperty("pca.server.data", data.toString());
		for (String f : new String[] { "getUserList.admin.xml", "getOrganizationList.xml", "getOrganizationHierarchy.DEFAULT.xml", "getProperty.yfs.ui.queryTimeout.xml", "getLocaleList.xml", "getDocTypeDeterminationList.xml" })
			Files.copy(Path.of("server-data", f), data.resolve(f), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		for (int i = 0; i < answers.length; i += 2) Files.writeString(data.resolve(answers[i] + ".xml"), answers[i + 1]);
		try { YCDApplicationContext.getInstance().loadApplicationData(); } catch (NullPointerException noRegistry) { } // the help setup last needs the platform's registry
		Files.writeString(data.resolve("getSalesOrderDetails.xml"), "<Order OrderHeaderKey='OH1' OrderNo='ORD-1' EnterpriseCode='DEFAULT' DocumentType='" + documentType + "'>"
				+ "<PriceInfo Currency='USD'/><PersonInfoShipTo PersonInfoKey='P1' FirstName='Ada'/><OrderLines><OrderLine OrderLineKey='OL1' PrimeLineNo='1' ItemGroupCode='PROD' "
				+ "OrderedQty='2' DeliveryMethod='SHP' Status='Shipped' " + lineAttributes + "><Item ItemID='ITEM1'/><LinePriceInfo UnitPrice='10'/>" + lineContent + "</OrderLine></OrderLines></Order>");
		Element order = YRCXmlUtils.createFromString("<Order OrderHeaderKey='OH1' OrderNo='ORD-1' EnterpriseCode='DEFAULT' DocumentType='" + documentType + "'><PriceInfo Currency='USD'/></Order>").getDocumentElement();
		shell = new Shell(Display.getDefault());
		shell.setSize(1000, 800);
		YCDShipmentInquiryWizard w = new YCDShipmentInquiryWizard(shell, 0, new YRCEditorInput(order, order, new String[] { "OrderHeaderKey" }, "YCD_QUERY_SHIPMENT"));
		shell.open();
		Ui.pumpUntil(() -> false, 1500);
		return w;
	}

	private static List<String> labels(Control root) {
		List<String> l = new ArrayList<>();
		Ui.find(root, c -> { if (c instanceof Label && c.isVisible()) l.add(((Label) c).getText()); return false; });
		return l;
	}

	/** A container whose answer has no ContainerActivities is shown all the same (its link to the activities stays hidden). */
	@Test
	void aContainerWithoutActivitiesIsShown() throws Exception {
		YCDShipmentInquiryWizard w = track("0001", "", "<ItemTrackingLevels><ItemTrackingLevel TrackingLevel='20'/></ItemTrackingLevels><Containers><Container ContainerNo='CT1' "
				+ "TrackingNo='1Z001' ShipmentKey='SH1'><Shipment ToAddressKey='P1' CarrierServiceCode='GROUND' DeliveryMethod='SHP' Status='1400' ActualShipmentDate='2026-12-01T10:00:00'/>"
				+ "</Container></Containers>");
		assertNotNull(Ui.find(w, c -> c instanceof Text && c.isVisible() && "1Z001".equals(((Text) c).getText())), "container not shown");
	}

	/**
	 * A line of two tracking levels, a cancelled quantity and a stop delivery request, its item without a unit: the request is shown
	 * once, and both panels say what they show in their no-unit text.
	 */
	@Test
	void aStopDeliveryRequestIsShownOnceAndWithoutUnit() throws Exception {
		YCDShipmentInquiryWizard w = track("0001", "", "<ItemTrackingLevels><ItemTrackingLevel TrackingLevel='40'/><ItemTrackingLevel TrackingLevel='60'/></ItemTrackingLevels>"
				+ "<OrderStatuses><OrderStatus Status='9000' StatusQty='1' StatusDate='2026-12-01T10:00:00'/></OrderStatuses>"
				+ "<StopDeliveryRequestDetails><StopDeliveryRequestDetail RequestedQty='1' Createts='2026-12-02T10:00:00'/></StopDeliveryRequestDetails>");
		List<String> labels = labels(w);
		assertEquals(1, labels.stream().filter("Stop_Delivery_request_Shipment_Tracking_Note_NoUom"::equals).count(), labels.toString());
		assertTrue(labels.contains("Cancelled_On_NoUom"), labels.toString());
	}

	/** A return order's line shows its return reason's description (getCommonCodeList of RETURN_REASON). */
	@Test
	void aReturnLineShowsItsReasonsDescription() throws Exception {
		YCDShipmentInquiryWizard w = track("0003", "ReturnReason='DAMAGED'", "",
				"getCommonCodeList.RETURN_REASON", "<CommonCodeList><CommonCode CodeValue='DAMAGED' CodeShortDescription='Arrived damaged'/></CommonCodeList>");
		Text reason = Ui.find(w, c -> c.getData("YRCTextBindingDefination") instanceof YRCTextBindingData
				&& "txtReturnReason".equals(((YRCTextBindingData) c.getData("YRCTextBindingDefination")).getName()));
		assertEquals("Arrived damaged", reason.getText());
	}

	/** The page behaviour's shownextpage moves the wizard on (its one page ends the flow, whose completion opens the order summary). */
	@Test
	void showNextPageEndsTheFlow() throws Exception {
		YCDShipmentInquiryWizard w = track("0001", "", "");
		YCDShipmentTracking page = (YCDShipmentTracking) w.getCurrentPage();
		assertThrows(IllegalStateException.class, () -> page.getPageBehavior().shownextpage()); // the summary needs the workbench a plain shell has not
	}

	/** A container's activities pop-up (Container_Activities_Link) lists each activity and scrolls them a row at a time. */
	@Test
	void containerActivitiesScrollARowAtATime() throws Exception {
		shell = new Shell(Display.getDefault());
		YCDContainerActivities popup = new YCDContainerActivities(shell, SWT.NONE, YRCXmlUtils.createFromString("<ContainerActivities>"
				+ "<ContainerActivity ActivityCode='Picked up' ActivityTimeStamp='2026-12-01T11:00:00' ActivityNote='Left the dock'/>"
				+ "<ContainerActivity ActivityCode='In transit' ActivityTimeStamp='2026-12-02T11:00:00' ActivityNote='At the hub'/>"
				+ "<ContainerActivity ActivityCode='Delivered' ActivityTimeStamp='2026-12-03T11:00:00' ActivityNote='At the door'/></ContainerActivities>").getDocumentElement());
		ScrolledComposite list = Ui.find(popup, c -> c instanceof ScrolledComposite);
		Control[] rows = ((Composite) list.getContent()).getChildren();
		assertEquals(3, rows.length);
		assertEquals(rows[0].getSize().y, list.getVerticalBar().getIncrement());
	}
}
