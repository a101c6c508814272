/*
 * Checks a database before data migration by counting order lines and order line history rows
 * whose kit code is 'LK', and counting price match rows. Each non-zero count is recorded as a
 * message. doValidate runs the three checks in a fixed order; they share one StringBuffer and the
 * instance flag bInvalid. It then appends a pass or fail banner and writes the buffer to
 * sOutputFile when that is set. Each check takes its Statement either from the upgrade helper's
 * database pools, matched by the table's table type, or from the context connection, runs a COUNT
 * query through executeQueryForTables, and closes the statement.
 */
package com.pelmevel.upgrade.validation;

import com.obbenor.woodstock.util.frame.colony.ColonyConfig;
import com.pelmevel.shared.dbclasses.YFS_Order_LineDBHome;
import com.pelmevel.shared.dbclasses.YFS_Order_Line_HDBHome;
import com.pelmevel.shared.dbclasses.YFS_Price_MatchDBHome;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.shared.ysc.util.YSCColonyDbHelper;
import com.pelmevel.shared.ysc.util.YSCMultiSchemaHelper;
import com.pelmevel.tools.ant.YSCUpgradeHelper;
import com.pelmevel.ycp.core.YCPContext;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.core.YFSEntityDBHome;
import com.pelmevel.yfs.dblaypgm.YFSDBHome;

import java.io.FileOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;
import java.util.Map;

public class PreDataMigrationValidator {
	

	
	
	private static YFCLogCategory cat = YFCLogCategory
			.instance(PreDataMigrationValidator.class);

	/**
	 * writeOutput writes only when this path is non-null; while it is null, results go only to the
	 * log.
	 */
	private static String sOutputFile =   null;

	/**
	 * Set by executeQueryForTables when any count is at least 1, and by doValidate's catch.
	 * Nothing here resets it, so once it is set it stays set for this instance.
	 */
	private boolean bInvalid = false;

	
	/**
	 * Runs the pre data migration validations
	 * 
	 * @param oEnv
	 *            context used for the database queries
	 */
	public void doValidate(YFSContext oEnv) {
		try {
			// Collects the messages from all three checks plus the final banner, so the output
			// file holds a single report.
			StringBuffer sbOutString = new StringBuffer();

			// Each check wraps any failure in a YFCException, so a failing check skips the checks
			// after it and skips writing the output.
			validateLKItems(oEnv, sbOutString);
			
			validateLKItemsForHistory(oEnv, sbOutString);

			validatePriceMatch(oEnv, sbOutString);
			
			// When an earlier step throws, the exception lands in the catch below, which logs it
			// and marks the run invalid.
			if (bInvalid) {
				cat.info("********** Migration Validation Failed **********");
				sbOutString.append("********** Migration Validation Failed **********");
			} else {
				cat
						.info("********** Migration Validation Successful **********");
				sbOutString.append("********** Migration Validation Successful **********");
			}
				// The file is written only after the banner has been appended; an I/O failure here
				// also goes to the catch.
				writeOutput(sbOutString);
		} catch (Exception ex) {
			// Wrapping and logging here means the flag set below drives the single
			// RuntimeException, whether the cause was a positive count or an exception.
			YFCException yex = new YFCException(ex);
			cat.error(yex);
			bInvalid = true;
		}
		if (bInvalid) {
			throw new RuntimeException("Migration Validation Failed");
		}
	}
	
	private void validatePriceMatch(YFSContext oEnv, StringBuffer sbOutString) {
		// The table type selects which pooled database connection holds this table when
		// multi-schema is enabled.
		String priceMatchTableType = ColonyConfig.getInstance().getTableTypeForTable(YFS_Price_MatchDBHome.getInstance().getTableName());
		String select = getWhereClauseForPriceMatch();
		Statement stmt = null;
		try {
			if (YSCMultiSchemaHelper.isMultiSchemaEnabled(oEnv)) {
				stmt = getStatementToExecuteForMultischemaUpgrade(priceMatchTableType,
						stmt);
			} else {
				stmt = oEnv.getConnection().createStatement();
			}
			executeQueryForTables(sbOutString, select, stmt,"Price_Match");
		} catch (Exception ex) {
			throw new YFCException (ex);
		} finally {
			// Runs in finally so the statement is closed even when the query or statement creation
			// fails.
			YFSDBHome.closeStatement(stmt);
		}
	}

	private void logError(String sMsg, StringBuffer sb) {
		cat.error(sMsg);
		sb.append(sMsg);
	}

	private String getWhereClauseForPriceMatch() {

		StringBuffer sb = new StringBuffer();
		// The query yields one row whose count is aliased CNT, the column name
		// executeQueryForTables reads.
		sb.append("SELECT " + YFSEntityDBHome.YANTRA_IDENTIFIER + " COUNT (1) AS CNT ");
		sb.append("FROM YFS_PRICE_MATCH ");
		return sb.toString();
	}

	private void writeOutput(StringBuffer sbOutString) throws Exception {
		if (sOutputFile != null) {
			// FileOutputStream truncates an existing file, so each run replaces the previous
			// report.
			PrintStream p = new PrintStream(new FileOutputStream(sOutputFile));
			p.println(sbOutString.toString());
			p.close();
		}
	}

	private void validateLKItemsForHistory(YFSContext oEnv, StringBuffer sbOutString) {
		String orderlineHistTableType = ColonyConfig.getInstance().getTableTypeForTable(YFS_Order_Line_HDBHome.getInstance().getTableName());
		String select = getWhereClauseForLKItemsForHistory();
		Statement stmt = null;
		try {
			if (YSCMultiSchemaHelper.isMultiSchemaEnabled(oEnv)) {
				stmt = getStatementToExecuteForMultischemaUpgrade(orderlineHistTableType,
						stmt);
			} else {
				stmt = oEnv.getConnection().createStatement();
			}
			executeQueryForTables(sbOutString, select, stmt,"Order_Line_History");
		} catch (Exception ex) {
			throw new YFCException (ex);
		} finally {
			YFSDBHome.closeStatement(stmt);
		}
		
	}

	private void executeQueryForTables(StringBuffer sbOutString, String select, Statement stmt,String tableName) throws SQLException{
		cat.sqldebug("Executing SQL: " + select.toString());
		ResultSet rs = stmt.executeQuery(select.toString());
		// A COUNT query returns exactly one row, so the cursor is advanced once without checking
		// the result.
		rs.next();
		int iCnt = rs.getInt("CNT");
		// For example, 3 logical kit order lines give iCnt 3, which marks the run invalid and
		// records the message.
		if (iCnt >= 1) {
			StringBuffer sbMsg = new StringBuffer();
			// Callers pass string literals; "Price_Match" selects the price match message, and any
			// other name gets the logical kit message with that name inserted.
			if(tableName=="Price_Match"){
				sbMsg.append("Found existing price match records. \r\n");
				sbMsg.append("\nAction: Existing price match records will not be supported.\n");
			} else {
			sbMsg.append("Found orders with Logical Kits in"+tableName+("Table. \r\n"));
			sbMsg.append("\nAction: Returns cannot be created for orders with Logical Kits.\n");
			}
				
			bInvalid = true;
			logError(sbMsg.toString(), sbOutString);
		}
		rs.close();
	}

	private void validateLKItems(YFSContext oEnv, StringBuffer sbOutString) {
		String select = getWhereClauseForLKItems();
		String orderlineTableType = ColonyConfig.getInstance().getTableTypeForTable(YFS_Order_LineDBHome.getInstance().getTableName());
		Statement stmt = null;
		try {
			if (YSCMultiSchemaHelper.isMultiSchemaEnabled(oEnv)) {
				stmt = getStatementToExecuteForMultischemaUpgrade(orderlineTableType,
						stmt);
			} else {
				stmt = oEnv.getConnection().createStatement();
			}
			executeQueryForTables(sbOutString, select, stmt,"Order_Line");
		} catch (Exception ex) {
			throw new YFCException (ex);
		} finally {
			YFSDBHome.closeStatement(stmt);
		}
	}

	/**
	 * Walks every pool and, for each of its table types that matches tableTypeValue
	 * case-insensitively, creates a statement from the connection parameters keyed by the colony
	 * id followed by the table type. If nothing matches, the statement passed in is returned
	 * unchanged; the callers pass null.
	 */
	private Statement getStatementToExecuteForMultischemaUpgrade(
			String tableTypeValue,Statement stmt) throws SQLException {
		List poolList = YSCUpgradeHelper.getInstance().getDbPoolList();
		for (int i = 0; i <poolList.size(); i++) {
		    YSCUpgradeHelper.DBPool dbPool = (YSCUpgradeHelper.DBPool)poolList.get(i);
		    List<String> tableTypes = dbPool.getTableTypes(); // list of table types
		    Map<String,YSCColonyDbHelper.ConnectionParams> colonyConfigParamsMap = YSCUpgradeHelper.getInstance().getColonyConfigParams();
		    List colonyList = YSCUpgradeHelper.getInstance().getColonyList();
		    if(colonyList.size()>0){
		    	YSCColonyDbHelper.Colony colony = (YSCColonyDbHelper.Colony)colonyList.get(0);
		    	String colonyId = colony.getColonyId(); // NOTE: Currently code supports only one colony. Needs to be modified for multiple colonies
		    	for(int j =0;j<tableTypes.size();j++){
		    		String tableType = tableTypes.get(j);
		    		if( YFCCommon.equalsIgnoreCase(tableType, tableTypeValue)){
		    			// For example, colony "C1" and table type "TRANSACTION" give the key
		    			// "C1TRANSACTION".
		    			YSCColonyDbHelper.ConnectionParams connectionParams = colonyConfigParamsMap.get(colonyId + tableType);
			    		Connection conn = connectionParams.getConnection();
			    		stmt = conn.createStatement();
		    		}
		    	}
		    }
		}
		return stmt;
	}

	private String getWhereClauseForLKItemsForHistory() {
		
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT " + YFSEntityDBHome.YANTRA_IDENTIFIER + " COUNT (1) AS CNT ");
		sb.append("FROM YFS_ORDER_LINE_H ");
		// Only lines with kit code LK are counted, so other kit codes pass the check.
		sb.append("WHERE KIT_CODE='LK' ");
		return sb.toString();
	}
	private String getWhereClauseForLKItems() {
		
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT " + YFSEntityDBHome.YANTRA_IDENTIFIER + " COUNT (1) AS CNT ");
		sb.append("FROM YFS_ORDER_LINE ");
		sb.append("WHERE KIT_CODE='LK' ");
		return sb.toString();
	}

	/**
	 * Builds a context for the command-line run, validates, then closes the context.
	 */
	public static void main(String[] args) {
		PreDataMigrationValidator oValidator = new PreDataMigrationValidator();
		YFSContext oEnv = null;
		try {
			oEnv = new YCPContext("YFS", "YFS");
		} catch (Exception e) {
			e.printStackTrace();
		}
		oValidator.doValidate(oEnv);
		oEnv.close();
	}

	
}
