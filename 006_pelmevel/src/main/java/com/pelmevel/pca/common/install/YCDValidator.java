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
import java.io.InputStream;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * Checks or deletes database rows described by an XML descriptor; each top-level child names a
 * data file and the entities whose rows are matched against each record in it.
 */
public class YCDValidator {

	private static YFCLogCategory cat = YFCLogCategory.instance(YCDValidator.class);
	private boolean mode_validate = false;
	private boolean mode_delete = false;
	private Properties oProp = null;

	public static final String VALID_TYPE_EXISTS = "Exists";
	public static final String VALID_TYPE_NOT_EXISTS = "NotExists";
	public static final String VALID_TYPE_MATCH_OR_NOT_FOUND = "Match";
	
	public static final int VALIDATOR_MODE_VALIDATE = 0;
	public static final int VALIDATOR_MODE_DELETE = 1;



/**
	Sample command
		java com.pelmevel.pca.common.install.YCDValidator -XML **XMLDescriptorFile** [-DIR **InputDirectory**] [-MODE **VALIDATE(default)**|**DELETE**] [-variables **VARIABLESFILE**]
	
	XMLDescriptorFile is REQUIRED
	InputDirectory is prepended to the File of each Validation
	Mode is OPTIONAL - By Default the default is VALIDATE, DELETE is the other supported Mode
	variables is OPTIONAL - VARIABLESFILE is property file that can be used for variable replacement
	**/

	public static void main(String[] args) throws Exception {
		ArgumentParser parser = new ArgumentParser(args);

		Map options = parser.getOptions();
		String sDescriptorFile = (String) options.get("XML");
		String sXMLDirectory = (String) options.get("DIR");
		String sMode = (String) options.get("MODE");
		String sVariables = (String) options.get("variables");
		
		int mode = 0;
		// Only the exact string "DELETE" selects delete mode; anything else, including lower case,
		// runs validation.
		if (!YFCUtils.isVoid(sMode) && "DELETE".equals(sMode)) //MODE is OPTIONAL -  By Default the default is VALIDATE, DELETE is the other supported Mode
			mode = 1;
		
		cat.debug("mode:"+mode);

		YFCDocument doc = YFCDocument.getDocumentForXMLFile(sDescriptorFile);

		YCPContext ctx = new YCPContext("validator", "validator");
		int errors = runValidator(ctx, doc, sXMLDirectory, sVariables, mode);

		// Only validation sets a non-zero exit status; delete mode commits instead, so its
		// deletions persist only if every validation completes.
		if (mode==VALIDATOR_MODE_VALIDATE)
		{		
			if (errors == 0) {
				cat.info("Validation successful.");
			} else {
				cat.info("Validation failed.");
				System.exit(1);
			}
		}
		else if (mode==VALIDATOR_MODE_DELETE)
		{
			ctx.commit();
		}
	}

	/**
	 * Returns the number of failed checks; in delete mode it stays 0 unless an entity class cannot
	 * be loaded.
	 */
	public static int runValidator(YFCContext ctx, YFCDocument doc, String sDir, String sVariables, int mode) {
		YCDValidator pcav = new YCDValidator(mode, sVariables);
		return pcav.runValidations(ctx, doc, sDir);
	}

	public YCDValidator(int mode, String sVariables) {
		// Exactly one of the two mode flags is set, so any mode other than delete acts as
		// validate.
		if (mode == VALIDATOR_MODE_DELETE)
			mode_delete = true;
		else
			mode_validate = true;
		
		oProp = new Properties();
		
		//load the variable file
		if (sVariables != null)
			{
			try
				{
				// A name without a leading slash is resolved from the classpath root, so
				// "vars.properties" and "/vars.properties" load the same resource.
				InputStream is;
				if (!sVariables.startsWith("/"))
					is = XMLMigrator.class.getResourceAsStream("/"+sVariables);				
				else
					is = XMLMigrator.class.getResourceAsStream(sVariables);
				if (is == null)
					cat.error("Variables file not found on classpath: " + sVariables);
				else
					oProp.load(is);
				}
			catch (IOException ioe)
				{
				// A load failure is only logged, leaving the properties empty so variables in
				// values stay unresolved.
				cat.error("IOException while constructing YCDValidator Object", ioe);
				}
			}		
	}

	 
	public int runValidations(YFCContext ctx, YFCDocument doc, String sDir) {
		int errorcount = 0;

		// read in xml
		YFCElement root = doc.getDocumentElement();
		// An empty descriptor yields zero errors and counts as a pass.
		if (root == null)
			return 0;

		Iterator i = root.getChildren();
		while (i.hasNext()) {
			YFCElement validation = (YFCElement) i.next();
			cat.debug("validation:"+validation);
			
			// A skip flag of "N" only applies to the current mode; NeedToDelete is ignored while
			// validating and vice versa.
			if ((mode_validate) && ("N".equals(validation.getAttribute("NeedToValidate"))) || (mode_delete) && ("N".equals(validation.getAttribute("NeedToDelete"))))
				{
				continue;
				}
			
			//Ensures that a record with the same error key values is reported only once per validation.
			Set lErrors = new HashSet(); //Error Consolidation Map

			YFCDocument fcxml = YFCDocument.getDocumentForXMLFile((sDir == null ? "" : sDir
					+ File.separator) + validation.getAttribute("File"));

			YFCElement entities = validation.getChildElement("Entities");

			if (mode_validate)
				cat.info("Validating " + validation.getAttribute("Entity"));

			Iterator itrValidate = entities.getChildren();
			while (itrValidate.hasNext()) {
				YFCElement validate = (YFCElement) itrValidate.next();
				
				if ((mode_validate) && ("N".equals(validate.getAttribute("NeedToValidate"))) || (mode_delete) && ("N".equals(validate.getAttribute("NeedToDelete"))))
					{
					continue;
					}
					
				String sValidationType = validate.getAttribute("Validation");
				// A missing Validation attribute means the rows must not exist.
				if (YFCUtils.isVoid(sValidationType))
					sValidationType = VALID_TYPE_NOT_EXISTS;
				
				YFCEntityDBHome entdbh = null;
				try {
					// The entity name maps to a generated DB home class, e.g. Entity="Item" loads
					// com.pelmevel.shared.dbclasses.ItemDBHome.
					Class cedbh = Class
							.forName("com.pelmevel.shared.dbclasses."
									+ validate.getAttribute("Entity")
									+ "DBHome");
					entdbh = (YFCEntityDBHome) cedbh.getMethod("getInstance")
							.invoke(null);
				} catch (Exception e) {
					YFCException yfsex = new YFCException(e);
					cat.error(yfsex);
					errorcount++;
					// An entity that cannot be loaded ends the whole run at once, skipping all
					// remaining validations.
					return errorcount;

				}

				// Loop through XML records
				Iterator itrFc = fcxml.getDocumentElement().getChildren();
				while (itrFc.hasNext()) {
					YFCElement currentFc = (YFCElement) itrFc.next();

					// Build WHERE clause
					PLTQueryBuilder sWhere = getWhereClause(
							currentFc, validate.getAttribute("Entity"),
							validate.getChildElement("Keys"));
					cat.debug("Count with where: " + sWhere);
					
					if (mode_validate) {
						
						//First run the main query; a record whose keys give no condition names no row
						int recs = sWhere == null ? 0 : entdbh.countWithWhere(ctx, sWhere);
						
						// Match type: an error only when the Keys query finds rows but none
						// satisfy the KeyMatches query; no rows at all passes.
						if (sValidationType.equalsIgnoreCase(VALID_TYPE_MATCH_OR_NOT_FOUND))
						{
							//Error exists only if records exist but do not match the KeyMatches query
							PLTQueryBuilder sWhereMatch = getWhereClause(
								currentFc, validate.getAttribute("Entity"),
								validate.getChildElement("KeyMatches"));
							cat.debug("sWhereMatch:" + sWhereMatch);
						
							int recsMatch = entdbh.countWithWhere(ctx, sWhereMatch);
							cat.debug("rec:"+recs+":recsMatch:"+recsMatch);
							if (recs > 0 && recsMatch <= 0) {
								errorcount ++;
								// The error description comes from the validation element, so
								// every entity under one validation shares it.
								displayError(validation.getChildElement("Error"),currentFc,lErrors);
							}
						}
						else
						{
							if ((VALID_TYPE_NOT_EXISTS.equalsIgnoreCase(sValidationType) && recs > 0) ||
									(VALID_TYPE_EXISTS.equalsIgnoreCase(sValidationType) && recs <= 0) ) {
								errorcount ++;
								displayError(validation.getChildElement("Error"),currentFc,lErrors);
							}
						}
					} else if (mode_delete && sWhere != null) {
						// Deletes every matching row with no limit; a record whose keys produce no
						// condition is skipped.
						List l = entdbh.listWithWhere(ctx, sWhere,
								Integer.MAX_VALUE);
						Iterator itrDel = l.iterator();
						while (itrDel.hasNext()) {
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
	 * Logs one error line per distinct key combination; the consolidation key uses the raw record
	 * values, while the message shows them with variables resolved.
	 */
	private void displayError(YFCElement errdesc, YFCElement rec, Set ErrorConsolidation)
	{
		if (errdesc == null) //Yfc Element This should never be null, but just in case, we'll exit out gracefully
			return;

		StringBuffer sbuf = new StringBuffer(errdesc.getAttribute("Description"));
		StringBuffer sbConsld = new StringBuffer();
		sbuf.append(" -- ");
		
		boolean first = true;

		//Separator and the end key that will be used to Consolidate Errors - Records with the same error key values are only reported once.
		String ErrSep = ", ";
		// The consolidation key joins raw values with "|", e.g. values A and B give "A|B".
		String ErrConsSep = "|";
				
		// An Error element without ErrorRefs fails here, so every Error needs one.
		Iterator refs = errdesc.getChildElement("ErrorRefs").getChildren();
		while (refs.hasNext())
		{
			YFCElement ref = (YFCElement)refs.next();

			if (!first)
			{
				sbuf.append(ErrSep);
				sbConsld.append(ErrConsSep);
			}
			else
				first = false;
			
			sbuf.append(ref.getAttribute("Name"));
			sbuf.append(":");
			String sValue = YFCVariableResolver.getResolvedString(rec.getAttribute(ref.getAttribute("Value")),true,oProp,"#"); 
			sbuf.append(sValue);
			sbConsld.append(rec.getAttribute(ref.getAttribute("Value")));
		}
		
		String sConsld = sbConsld.toString();

		//Error Consolidation Map Logic - We join all the key values of the error records as we output the record
		//If the error record key values have already been output, we do not log the error again.
		if (!ErrorConsolidation.contains(sConsld))
		{
			cat.error(sbuf.toString());
			ErrorConsolidation.add(sConsld);
		}
	}
	
	
	/**
	 * Builds an AND-ed condition from the key definitions and returns null when no key yields a
	 * comparison.
	 */
	private PLTQueryBuilder getWhereClause(YFCElement rec, String sEntity, YFCElement keys) {

		PLTQueryBuilder qbuilder = new PLTQueryBuilder();
		int count = 0;
		Iterator i = keys.getChildren();
		while (i.hasNext()) {
			YFCElement key = (YFCElement) i.next();

			String sComp = null;
			String sOp = null;
			String sType = key.getAttribute("Type");
			if (YFCUtils.isVoid(sType))
				sOp = "=";
			else if ("NOT".equals(sType))
				sOp = "<>";
			else
				sOp = "=";

			// A Value key names a record attribute; when that attribute is empty the key is
			// skipped, which widens the match.
			if (key.hasAttribute("Value")) {
				String sValue = null;
				if (!YFCUtils.isVoid(sValue=rec.getAttribute(key.getAttribute("Value")))) {
					sValue = YFCVariableResolver.getResolvedString(sValue,true,oProp,"#"); 
					if (!YFCUtils.isVoid(key.getAttribute("DataType"))) {
						// do for numeric, string types only for now
						if (key.getAttribute("DataType").equals("Double")
								|| key.getAttribute("DataType").equals("Int")) {
							// Numeric types are inserted unquoted, e.g. Name="Qty" with value 5
							// gives "Qty= 5".
							sComp = key.getAttribute("Name") + sOp + " " + sValue;
						} else {
							// Single quotes are doubled so a value like O'Neil stays within the
							// SQL string literal.
							sComp = key.getAttribute("Name") + sOp + " '" + sValue.replace("'", "''")
									+ "'";
						}
					} else
						sComp = key.getAttribute("Name") + sOp + " '" + sValue.replace("'", "''") + "'";
				}
			} else if (key.hasAttribute("StaticValue")) {
				sComp = key.getAttribute("Name") + sOp + " '"
						+ key.getAttribute("StaticValue").replace("'", "''") + "'";
			}
			if (sComp != null) {
				// Conditions after the first are joined with AND.
				if ((count) != 0)
					qbuilder.appendAND().append(sComp);
				else
					qbuilder.append(sComp);
				count++;
			}

		}

		if (count==0)
			return null;
		else
			return qbuilder;
	}

}
