package com.pelmevel.upgrade.validation;

import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.ycp.core.YCPContext;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.core.YFSEntityDBHome;
import com.pelmevel.yfs.dblaypgm.YFSDBHome;

import java.io.FileOutputStream;
import java.io.PrintStream;
import java.sql.ResultSet;
import java.sql.Statement;

/**
 * Checks the database for data that is not supported after migration.
 */
public class PreDataMigrationValidator {
	private static YFCLogCategory cat = YFCLogCategory.instance(	PreDataMigrationValidator.class);    
	private static String sOutputFile = null;
	/**
	 * Set by any check that finds unsupported data. It is never reset, so one instance reports
	 * failure for the rest of its use.
	 */
	private boolean bInvalid = false;
	
	/**
	 * 
	 * @param oEnv
	 */
   public void doValidate(com.pelmevel.shared.ycp.YFSContext oEnv){
   	// Exceptions from any check are logged here and rethrown. A failing query stops the checks
   	// after it and the validation fails.
   	try {
		StringBuffer sbOutString = new StringBuffer();
       	/*
       	 * Add all your validation calls here. Make sure that all validations call 
       	 * logError() for failure messages.
       	 */
    	   validateLKItems(oEnv, sbOutString) ;
    	   validateLKItemsForHistory(oEnv, sbOutString) ;
    	   validatePriceMatch(oEnv, sbOutString) ;
       	/*
       	 * End Validations
       	 */
      	if(bInvalid) {
      		cat.info("********** Migration Validation Failed **********");
      		sbOutString.append("********** Migration Validation Failed **********");   		
      	} else {
      		cat.info("********** Migration Validation Successful **********");
      		sbOutString.append("********** Migration Validation Successful **********");
      	}
		   
		   writeOutput(sbOutString);
   		
   	} catch (Exception ex) {
   		YFCException yex = new YFCException(ex);
   		cat.error(yex);           
   		throw yex;
   	}
   	// This is thrown outside the try so the failure reaches the caller even after output has been
   	// written. Checks that fail by an exception throw from the catch above.
   	if(bInvalid)
   		throw new RuntimeException("Migration Validation Failed");
   }
   
   	private void validatePriceMatch(YFSContext oEnv,
			StringBuffer sbOutString) {
   		
	    String select = getWhereClauseForPriceMatch(); 
	    
	    Statement stmt	= null;
	
	    try {
	    	stmt = oEnv.getConnection().createStatement();
			cat.sqldebug("Executing SQL: "+ select.toString()  );
	    	ResultSet rs = stmt.executeQuery(select.toString());
	    	StringBuffer sbMsg = new StringBuffer();
			// A COUNT query always returns one row, so the result of next() is not checked.
			rs.next();
	
			int iCnt = rs.getInt("CNT");
	
			// Any existing row fails the migration check; zero rows pass it.
			if (iCnt >= 1) {                     
				sbMsg.append("Found existing price match records. \r\n");
				sbMsg
						.append("\nAction: Existing price match records will not be supported.\n");
				bInvalid = true;
				logError(sbMsg.toString(), sbOutString);
			}
			rs.close();
			
	    } catch(Exception ex) {
	    	throw new YFCException(ex);    	
	    } finally {
	    	YFSDBHome.closeStatement(stmt);
	    }
	
		
	}

	/**
	 * 
	 * @param sMsg
	 * @param sb
	 */
	private void logError(String sMsg, StringBuffer sb) {
       	cat.error(sMsg);
		sb.append(sMsg);    		
	}
   
    /**
     * get the count query for price match table 
     * @return
     */
    private String getWhereClauseForPriceMatch() {
        StringBuffer sb = new StringBuffer();
            // YANTRA_IDENTIFIER is placed between SELECT and COUNT(1) in the query.
            sb.append("SELECT " + YFSEntityDBHome.YANTRA_IDENTIFIER
				+ " COUNT (1) AS CNT ");
		sb.append("FROM YFS_PRICE_MATCH "); 
        return sb.toString();    	
    }            
    
   /**
    * 
    * @param sbOutString
    * @throws Exception
    */
   private void writeOutput(StringBuffer sbOutString) throws Exception {
   	// sOutputFile is never assigned, so no file is written and results appear only in the log.
   	if (sOutputFile != null) {
		PrintStream p = new PrintStream(new FileOutputStream(
				sOutputFile));
   		p.println(sbOutString.toString());
   		p.close();
   	}   	
   }
   
   /**
    * 
    * @param oEnv
    * @param sbOutString
    */
   	private void validateLKItemsForHistory(YFSContext oEnv,
			StringBuffer sbOutString) {
  	    String select = getWhereClauseForLKItemsForHistory(); 
		    
		    Statement stmt	= null;
		
		    try {
		    	stmt = oEnv.getConnection().createStatement();
				cat.sqldebug("Executing SQL: "+ select.toString()  );
		    	ResultSet rs = stmt.executeQuery(select.toString());
		    	StringBuffer sbMsg = new StringBuffer();
				rs.next();
		
				int iCnt = rs.getInt("CNT");
		
				if (iCnt >= 1) {                     
					sbMsg.append("Found orders with Logical Kits in History Table. \r\n");
					sbMsg
							.append("\nAction: Returns cannot be created for orders with Logical Kits.\n");
					bInvalid = true;
					logError(sbMsg.toString(), sbOutString);
				}
				rs.close();
				
		    } catch(Exception ex) {
		    	throw new YFCException(ex);    	
		    } finally {
		    	YFSDBHome.closeStatement(stmt);
		    }
		}



	/**
	 * 
	 * @param oEnv
	 * @param sbOutString
	 */
	private void validateLKItems(YFSContext oEnv,
			StringBuffer sbOutString) {
	    String select = getWhereClauseForLKItems(); 
	    
	    Statement stmt	= null;
	
	    try {
	    	stmt = oEnv.getConnection().createStatement();
			cat.sqldebug("Executing SQL: "+ select.toString()  );
	    	ResultSet rs = stmt.executeQuery(select.toString());
	    	StringBuffer sbMsg = new StringBuffer();
			rs.next();
	
			int iCnt = rs.getInt("CNT");
	
			if (iCnt >= 1) {                     
				sbMsg.append("Found orders with Logical Kits. \r\n");
				sbMsg
						.append("\nAction: Returns cannot be created for orders with Logical Kits.\n");
				bInvalid = true;
				logError(sbMsg.toString(), sbOutString);
			}
			rs.close();
			
	    } catch(Exception ex) {
	    	throw new YFCException(ex);    	
	    } finally {
	    	YFSDBHome.closeStatement(stmt);
	    }
	
		
	}


    private String getWhereClauseForLKItemsForHistory() {
        StringBuffer sb = new StringBuffer();
            sb.append("SELECT " + YFSEntityDBHome.YANTRA_IDENTIFIER
				+ " COUNT (1) AS CNT ");
		sb.append("FROM YFS_ORDER_LINE_H "); 
		// Only lines with KIT_CODE 'LK' are counted. The query against YFS_ORDER_LINE below
		// differs from this one only in the table it reads.
		sb.append("WHERE KIT_CODE='LK' ");
        return sb.toString();    	
    }            

    private String getWhereClauseForLKItems() {
        StringBuffer sb = new StringBuffer();
            sb.append("SELECT " + YFSEntityDBHome.YANTRA_IDENTIFIER
			+ " COUNT (1) AS CNT ");
		sb.append("FROM YFS_ORDER_LINE "); 
		sb.append("WHERE KIT_CODE='LK' ");
        return sb.toString();    	
    }     
    
    public static void main(String[] args) {
    	PreDataMigrationValidator oValidator = new PreDataMigrationValidator();
		YFSContext oEnv = null;
		try {
			// If context creation fails, oEnv stays null. doValidate then logs and rethrows the
			// resulting exception, so the close() below is not reached.
			oEnv = new YCPContext("YFS", "YFS");
		} catch (Exception e) {
				e.printStackTrace();
		}		
		oValidator.doValidate(oEnv);
		oEnv.close();  
		
	}	
}
