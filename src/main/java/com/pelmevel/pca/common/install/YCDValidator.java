/*
 * Checks, or deletes, database rows described by an XML descriptor against records in XML data
 * files. main reads the XML, DIR, MODE and variables options, and runValidator builds an instance
 * that holds the mode flags and an optional Properties source for "#" variable substitution.
 * runValidations walks each Validation, loads its data file and resolves each Entity's DBHome by
 * reflection. For every data record it then builds a WHERE clause with getWhereClause. In validate
 * mode the row counts are judged by the Validation type and failures go through displayError; in
 * delete mode the matching rows are deleted, and main commits only in that mode.
 */
package com.pelmevel.pca.common.install;

import com.pelmevel.tools.migrator.XMLMigrator;
import com.pelmevel.tools.util.ArgumentParser;
import com.pelmevel.util.YFCUtils;
import com.pelmevel.ycp.core.YCPContext;
import com.pelmevel.yfc.dblayer.PLTQueryBuilder;
import com.pelmevel.yfc.dblayer.YFCContext;
import com.pelmevel.yfc.dblayer.YFCEntity;
import com.pelmevel.yfc.dblayer.YFCEntityDBHome;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfc.util.YFCVariableResolver;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/*
 * 
 Validation Entries
 ------------------
 <Validation 
 File="" 
 NeedToValidate="N|Y" 
 NeedToDelete="N|Y" 
 Entity="" 
 >
 <Entities>
 <Entity
 Entity=""
 NeedToValidate="N|Y"
 NeedToDelete="N|Y"
 Validation="NotExists(DEFAULT)|Match|Exists" 
 >
 <Keys>
 <Key
 Name=""
 StaticValue=""| Value=""
 Type=""|NOT
 />
 
 </Keys>
 <KeyMatches>
 <Key
 Name=""
 Type=""|NOT
 Value=""
 />
 
 </KeyMatches>
 </Entity>
 </Entities>
 <Error
 Description=""
 >
 <ErrorRefs>
 <ErrorRef
 Name=""
 Value=""
 />
 </ErrorRefs>
 
 </Error>
 </Validation>
 
 
 -----------------------------------------------------
 Validation types:
 1. Match : Matches the keys with KeyMatches else throw Error
 2. NotExists : Throw Error if any key found
 3. Exists : Throws error if no key found
 
 -----------------------------------------------------
 
 Validate/Delete:  NeedToValidate:  NeedToDelete:
 ----------------  ----------------  --------------
 At Validation Level:
 YES/YES            Y                   Y
 YES/NO             Y                   N
 NO/YES             N                   Y
 NO/NO              N                   N
 
 At Entities Level:
 YES/YES            Y                   Y
 YES/NO             Y                   N
 NO/YES             N                   Y
 NO/NO              N                   N
 
 Tool Modes:
 
 VALIDATE    Use NeedToValidate
 DELETE      Use NeedToDelete
 
 */

public class YCDValidator {
	private static YFCLogCategory cat = YFCLogCategory.instance(YCDValidator.class);
	/**
	 * The constructor sets exactly one of these two flags.
	 */
	private boolean mode_validate = false;
	private boolean mode_delete = false;
	/**
	 * Stays empty when no variables file is given or loading fails, so "#" references are then
	 * resolved against no values.
	 */
	private Properties oProp = null;
	
	public final static String VALID_TYPE_EXISTS = "Exists";
	public final static String VALID_TYPE_NOT_EXISTS = "NotExists";
	public final static String VALID_TYPE_MATCH_OR_NOT_FOUND = "Match";
	public final static int VALIDATOR_MODE_VALIDATE = 0;
	public final static int VALIDATOR_MODE_DELETE = 1;
	
	
	public static void main(String[] args) throws Exception {
        ArgumentParser parser = new ArgumentParser(args);
		Map options = parser.getOptions(); 
		String sDescriptorFile = (String) options.get("XML");
		String sXMLDirectory = (String) options.get("DIR");
		String sMode = (String) options.get("MODE");
		String sVariables = (String) options.get("variables");
		int mode = 0;
		// Only the exact, case-sensitive string "DELETE" selects delete mode; an absent or any
		// other MODE validates.
		if (!YFCUtils.isVoid(sMode) && "DELETE".equals(sMode)) {
			mode = 1;
		} else {
			mode = 0;
		}
		cat.debug("mode:" + mode);
		YFCDocument doc = YFCDocument.getDocumentForXMLFile(sDescriptorFile);
		YCPContext ctx = new YCPContext("validator", "validator");
		int errors  = YCDValidator.runValidator(ctx, doc, sXMLDirectory,sVariables, mode);
		
		// In validate mode a non-zero error count exits with status 1 and nothing is committed; in
		// delete mode the count is not examined and the deletions are committed.
		if (mode==VALIDATOR_MODE_VALIDATE) {
			if (errors == 0)
				cat.info("Validation successful.");
			else {
				cat.info("Validation failed.");
				System.exit(1);
			}
		} else if (mode==VALIDATOR_MODE_DELETE)
			ctx.commit();
	}
	
	public static int runValidator(YFCContext ctx, YFCDocument doc, String sDir, String sVariables, int mode) {
		YCDValidator pcav = new YCDValidator(mode,sVariables);
		return pcav.runValidations(ctx, doc, sDir);
	}
	
	public YCDValidator(int mode, String sVariables) { 
		if (mode==VALIDATOR_MODE_DELETE)
			mode_delete = true;
		else
			mode_validate = true;
		oProp = new Properties();
		if (sVariables!=null)
			try {
				// Relative names get a leading slash so the lookup starts at the classpath root
				// instead of XMLMigrator's package.
				if (!sVariables.startsWith("/"))
					oProp.load(XMLMigrator.class
							.getResourceAsStream("/"+sVariables));
				else
					oProp.load(XMLMigrator.class
							.getResourceAsStream(sVariables));
			} catch (IOException e) {
				cat.error("IOException while constructing YCDValidator Object",e);
			} catch (NullPointerException e) {
				// A missing resource gives a null stream, and Properties.load then throws
				// NullPointerException; construction still completes with no variables.
				cat.error("Variables file not found while constructing YCDValidator Object: " + sVariables, e);
			}
		
	}
	
	/**
	 * Returns the number of failed checks. Each Validation child names a data file under sDir (the
	 * working folder when sDir is null) and is skipped when its flag for the current mode is "N"; an absent flag counts as enabled. The
	 * same rule applies to each Entity.
	 */
	public int runValidations(YFCContext ctx, YFCDocument doc, String sDir) { 
		int errorcount = 0;
		YFCElement root = doc.getDocumentElement();
		if (root == null) return 0;
		for (Iterator itr = (Iterator) root.getChildren(); itr.hasNext();) {
			YFCElement validation = (YFCElement) itr.next();
			cat.debug("validation:"+validation);
			if ((mode_validate && "N".equals(validation.getAttribute("NeedToValidate"))) || 
					(mode_delete && "N".equals(validation.getAttribute("NeedToDelete")))) continue;
			// For all its entities, run the validation.
			Set lErrors = new HashSet();
			// The error-key set created just above is new for each Validation, so the same message
			// can be logged again under another Validation.
			YFCDocument fcxml = YFCDocument.getDocumentForXMLFile((sDir == null ? "" : sDir + File.separator) + validation.getAttribute("File"));
			YFCElement entities = validation.getChildElement("Entities");
			if (mode_validate)
				cat.info("Validating " + (validation.getAttribute("Entity")));
			for (Iterator itrVal = (Iterator) entities.getChildren(); itrVal.hasNext();) {
				YFCElement validate = (YFCElement) itrVal.next();
				if ((mode_validate && "N".equals(validate.getAttribute("NeedToValidate"))) || 
						(mode_delete && "N".equals(validate.getAttribute("NeedToDelete")))) continue;
				String sValidationType = validate.getAttribute("Validation");
				// A missing Validation attribute means NotExists; the type comparisons below
				// ignore case.
				if (YFCUtils.isVoid(sValidationType))
					sValidationType = VALID_TYPE_NOT_EXISTS;
				YFCEntityDBHome entdbh;
				try {

					// Example: Entity "Item" loads com.pelmevel.shared.dbclasses.ItemDBHome, and
					// its static no-argument getInstance supplies the home.
					Class cedbh = Class.forName("com.pelmevel.shared.dbclasses."
							+ validate.getAttribute("Entity") + "DBHome");
					entdbh = (YFCEntityDBHome) cedbh.getMethod("getInstance",
					new Class[] {}).invoke(
							null,
						    new Object[] {});
					} catch (Exception e) {
					YFCException yfsex = new YFCException(e);
					cat.error(yfsex);
					errorcount++;
					// A failed lookup counts one error and returns at once, abandoning the
					// remaining entities and validations.
					return errorcount;
				}
				for (Iterator itrFC = (Iterator) fcxml.getDocumentElement().getChildren(); itrFC.hasNext();) {
					YFCElement currentFc = (YFCElement) itrFC.next();
					// Null when no key yields a condition, for example when every Value attribute
					// is empty on this record; such a record names no row, so none is counted.
					PLTQueryBuilder sWhere = getWhereClause(currentFc, validate.getAttribute("Entity"), validate.getChildElement("Keys"));
					cat.debug("Count with where: " + sWhere);
					if(mode_validate) {
						int recs = sWhere == null ? 0 : entdbh.countWithWhere(ctx,sWhere);
						if (sValidationType.equalsIgnoreCase(VALID_TYPE_MATCH_OR_NOT_FOUND)) {
							PLTQueryBuilder sWhereMatch= getWhereClause(currentFc, validate.getAttribute("Entity"), validate.getChildElement("KeyMatches"));
							cat.debug("sWhereMatch:" + sWhereMatch);
							int recsMatch = entdbh.countWithWhere(ctx,sWhereMatch);
							cat.debug("rec:" + recs + ":recsMatch:" + recsMatch);
							// Keys and KeyMatches are counted as two independent queries. With
							// recs 2 and recsMatch 0 an error is counted; with recs 0 the record
							// passes, whatever KeyMatches finds.
							if (recs > 0 && recsMatch <= 0) {
								errorcount++;
								displayError(validation.getChildElement("Error"), currentFc, lErrors);
							}
						} else if ((VALID_TYPE_NOT_EXISTS.equalsIgnoreCase(sValidationType) && recs > 0) || 
								(VALID_TYPE_EXISTS.equalsIgnoreCase(sValidationType) && recs <= 0)) {
							// Reached for NotExists when rows exist, or for Exists when none do.
							// Any other type value raises no error here.
							errorcount++;
							displayError(validation.getChildElement("Error"), currentFc, lErrors);
						}
					} else if (mode_delete && sWhere != null) { 
						// Integer.MAX_VALUE fetches every matching row, and each one is deleted as
						// an entity. A record with no key condition is skipped above, so it
						// deletes nothing.
						List l = entdbh.listWithWhere(ctx,sWhere, Integer.MAX_VALUE);
						for (Iterator itrDel = l.iterator(); itrDel.hasNext();) {
							YFCEntity ent = (YFCEntity) itrDel.next();
							ent.delete();
						}
					}
					
				}
			}
		}
		return errorcount;
	}

	/**
	 * Builds "Description -- Name:value, Name:value" with resolved values. The consolidation key
	 * joins the raw record values with "|", for example "10|20", and the message is logged only
	 * the first time that key is seen in the set.
	 */
	private void displayError(YFCElement errdesc, YFCElement rec, Set ErrorConsolidation) {
		// Without an Error element the failure is still counted by the caller but nothing is
		// logged.
		if (errdesc == null) return;
		StringBuffer sbuf = new StringBuffer(errdesc.getAttribute("Description"));
		StringBuffer sbConsld = new StringBuffer();
		sbuf.append(" -- ");
		boolean first = true;
		for (Iterator itr = (Iterator) errdesc.getChildElement("ErrorRefs").getChildren(); itr.hasNext();) {
			YFCElement ref = (YFCElement) itr.next();
			if (!first) {
				sbuf.append(", ");
				sbConsld.append("|");
			} else
				first = false;
			sbuf.append(ref.getAttribute("Name")).append(":");
			// Value names an attribute of the data record; its content, not the attribute name, is
			// what is reported.
			String sValue = YFCVariableResolver.getResolvedString(rec.getAttribute(ref.getAttribute("Value")),true,oProp,"#");
			sbuf.append(sValue);
			sbConsld.append(rec.getAttribute(ref.getAttribute("Value")));
		}
		String sConsld = sbConsld.toString();
		if (!ErrorConsolidation.contains(sConsld)) {
			cat.error(sbuf.toString());
			ErrorConsolidation.add(sConsld);
		}
	}


	/**
	 * Each Key adds "Name<op> value", and the pieces are joined with appendAND. A Type of NOT
	 * gives "<>", and any other Type gives "=". Example: Name "ItemID" Value "ItemID" on a record
	 * with ItemID "A'1", plus Name "Org" StaticValue "DEFAULT", gives "ItemID= 'A''1'" AND "Org=
	 * 'DEFAULT'".
	 */
	private PLTQueryBuilder getWhereClause(YFCElement rec, String sEntity, YFCElement keys) {
		PLTQueryBuilder qbuilder = new PLTQueryBuilder();
		int count = 0;
		for (Iterator itr = (Iterator) keys.getChildren(); itr.hasNext();) {
			YFCElement key = (YFCElement) itr.next();
			String sComp = null;
			String sType = key.getAttribute("Type");
			String sOp = null;
			if (YFCUtils.isVoid(sType))
				sOp = "=";
			else if ("NOT".equals(sType))
				sOp = "<>";
			else
				sOp = "=";
			// A key with a Value attribute never falls back to StaticValue, even when the record
			// attribute it names is empty; that key is then skipped.
			if (key.hasAttribute("Value")) {
				String sValue = null;
				if (!YFCUtils.isVoid(sValue = rec.getAttribute(key.getAttribute("Value")))) {
					sValue = YFCVariableResolver.getResolvedString(sValue,true,oProp,"#");
					// The value stays unquoted only when DataType is Double or Int and the value
					// passes isNumberLiteral; DataType Int with "12a" becomes '12a'.
					if (!YFCUtils.isVoid(key.getAttribute("DataType")) && 
							(key.getAttribute("DataType").equals("Double") || key.getAttribute("DataType").equals("Int"))
							&& isNumberLiteral(sValue))
						sComp = key.getAttribute("Name") + sOp + " " + sValue;
					else
						sComp = key.getAttribute("Name") + sOp + " "
								+ quoteLiteral(sValue);
				}
			} else if (key.hasAttribute("StaticValue"))
				sComp = key.getAttribute("Name") + sOp + " "
						+ quoteLiteral(key.getAttribute("StaticValue"));
			if (sComp != null) {
				if (count != 0) {
					qbuilder.appendAND().append(sComp);
				} else {
					qbuilder.append(sComp);
				}
				count++;
			}
		}

		// Null when no key contributed a condition, which the caller treats as a record that names
		// no row.
		if (count == 0)
			return null;
		return qbuilder;
	}

	private static String quoteLiteral(String sValue) {
		if (sValue == null)
			sValue = "";
		// Single quotes are doubled, so O'Neil becomes 'O''Neil'; null becomes ''.
		return "'" + sValue.replace("'", "''") + "'";
	}

	private static boolean isNumberLiteral(String sValue) {
		if (sValue == null || sValue.length() == 0)
			return false;
		for (int i = 0; i < sValue.length(); i++) {
			// The character filter rejects forms that parseDouble would accept, such as NaN,
			// Infinity or a trailing d.
			if ("0123456789+-.eE".indexOf(sValue.charAt(i)) < 0)
				return false;
		}
		try {
			// Catches strings that pass the filter but are not numbers. "1e5" passes, while
			// "1.2.3" fails here and returns false.
			Double.parseDouble(sValue);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}
}
