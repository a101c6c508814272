package com.pelmevel.yfc.rcp.launcher;

import static com.pelmevel.yfc.rcp.launcher.YRCLauncherTest.FW;
import static com.pelmevel.yfc.rcp.launcher.YRCLauncherTest.SOP;
import static com.pelmevel.yfc.rcp.launcher.YRCLauncherTest.YCD;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

/** Started as the README starts the clients: the signed-in user's store in the store's calls, and a paged search. */
class YRCUserAndPagingLaunchTest {

    /** Sign-in reads the user's details (getUserList.admin.xml): the customer pick search asks for the user's node and enterprise. */
    @Test
    void storeCallsCarryTheSignedInUsersNode() throws Exception {
        // Cleared first, so the sign-in call checked below comes from this run.
        YRCLauncherTest.clearCalls();
        List<String> l = YRCLauncherTest.run("YRC task", 1, new StringBuilder(),
                "SOP_TASK_RECORD_CUSTOMER_PICK+com.pelmevel.sop.SOPSearchShipmentRecordCustomerPickAction", "com.pelmevel.sop.desktop", FW, SOP);
        assertTrue(!l.isEmpty(), "task not run");
        String calls = YRCLauncherTest.calls();
        // Sign-in asks for the admin user's details.
        assertTrue(calls.contains("<User DisplayLocalizedFieldInLocale=\"en_US\" Loginid=\"admin\"/>"), "no sign-in call");
        // (?s) lets .* cross lines. EnterpriseCode must come before ShipNode within the same
        // Shipment element.
        assertTrue(calls.matches("(?s).*GetShipmentList\n--- input\n<Shipment [^>]*EnterpriseCode=\"DEFAULT\"[^>]*ShipNode=\"STORE1\".*"), calls);
    }

    /** Advanced Item Search: two items come back and fill the paged result table (its cells ask the page's pagination data). */
    @Test
    void itemSearchFillsItsPagedTable() throws Exception {
        Path data = Path.of("target/test-server-data");
        Files.createDirectories(data);
        // Two items, enough to fill more than one row of the paged table.
        Files.writeString(data.resolve("getItemListForOrdering.xml"),
                "<ItemList><Item ItemID='A1' UnitOfMeasure='EACH'/><Item ItemID='B2' UnitOfMeasure='EACH'/></ItemList>");
        YRCLauncherTest.clearCalls();
        StringBuilder out = new StringBuilder();
        try {
            List<String> l = YRCLauncherTest.run("YRC task", 1, out,
                    "YCD_TASK_ADVANCED_ITEM_SEARCH+com.pelmevel.pca.ycd.rcp.tasks.itemSearch.actions.YCDItemSearchNext", "com.pelmevel.pca.ycd.rcp.desktop", FW, YCD);
            assertTrue(!l.isEmpty(), "task not run");
        } finally {
            // Removed even when run throws, so later item searches do not get these items.
            Files.delete(data.resolve("getItemListForOrdering.xml"));
        }
        assertTrue(YRCLauncherTest.calls().contains(" getItemListForOrdering\n"), "no item search");
        // This text is the client's null-pointer message when a cell finds no pagination data.
        assertFalse(out.toString().contains("getPaginationData()\" is null"), "the paged table found no pagination data");
    }
}
