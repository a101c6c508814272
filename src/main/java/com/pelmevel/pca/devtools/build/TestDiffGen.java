/*
 * Builds an HTML report from a directory of analysed difference XML files. main reads command-line
 * options into static mode, type and class settings, applies the suppress and rename lists, and
 * writes the page head. analyze then lists the files of each wanted component type through
 * XMLFileFilter and determineType, and merges each file's diff element into one in-memory
 * "BCAnalysis" document with a single element per component. It then trims and summarises that
 * document's BCRequired flags before writing a table of contents and one table per component
 * section. The static settings must be set before any file is classified, and the shared
 * RowCounter stripes the table rows.
 */
package com.pelmevel.pca.devtools.build;

import com.pelmevel.tools.util.ArgumentParser;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.dom.YFCNodeList;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.japi.YFSEnvironment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import org.w3c.dom.Document;

/**
 * This class reads the analysed difference XML files of a module and generates an HTML
 * report of the differences.
 */

public class TestDiffGen {

	/**
	 * Component type codes: API through CONFIGAPI (0 to 5) index componentMap and MAX_TYPES sizes
	 * it, while ALL (-1) asks analyze for the API, EVENT and USEREXIT passes together.
	 */
	static int ALL = -1;
	static int API = 0;
	static int EVENT = 1;
	static int USEREXIT = 2;
	static int OTHER = 3;
	static int MONITOR = 4;
	static int CONFIGAPI = 5;
	static int MAX_TYPES = 6;

	/**
	 * Set once in main from the "type" option and read by determineType and the report writers. In
	 * template mode with no type, determineType returns -1 for every XML file, so no filter pass
	 * accepts any of them.
	 */
	static int generateType = ALL; // ALL, API, EVENT, USEREXIT, MONITOR, CONFIGAPI
	/**
	 * Root of the file listing in analyzeComponent, taken from the "inanalysedir" option.
	 */
	String sDirectoryForDiff = "";
	/**
	 * Opened by main before analyze runs; every generate and process method writes through it.
	 */
	PrintWriter oPrintWriter = null;

	static int DOC = 0;
	static int TEMPLATE = 1;
	static int generateMode = DOC;

	static boolean isDocumentation(){
		return generateMode == DOC;
	}

	static boolean isTemplate(){
		return generateMode == TEMPLATE;
	}

	/**
	 * Component names read from the suppress file; processFile compares each getComponentName
	 * result against this set.
	 */
	private static Set componentIgnoreSet = new HashSet();

	static boolean ignoreComponent(String compName){
		return componentIgnoreSet.contains(compName);
	}

	/**
	 * The root holds one child per component (tag API, Event, UserExit, Monitor or ConfigAPI), and
	 * each child holds Input, Output or Other sections that carry the imported diff element.
	 */
	YFCDocument model = null;

	/**
	 * One map per type code from component name to its element in model, so the input and output
	 * files of one component land under a single element.
	 */
	private Map[] componentMap;


	private static YFCLogCategory cat = YFCLogCategory.instance(TestDiffGen.class
			.getName());
	/**
	 * Fallback class searched for API methods in determineType when the fixed API class lacks
	 * them; set from the "pcaclass" option.
	 */
	private static String pcaclass;

	/**
	 * Mode must be parsed before type: type is rejected while the mode is documentation, which is
	 * also the default, so "type" works only together with mode TEMPLATE.
	 */
	public static void main(String[] args) throws Exception {
		try {
			TestDiffGen testdiffgen = new TestDiffGen();
			ArgumentParser parser = new ArgumentParser(args);
			Map options = parser.getOptions();
			if(options.containsKey("mode")) {
				if("TEMPLATE".equalsIgnoreCase((String)options.get("mode"))) {
					generateMode = TEMPLATE;
				} else if("DOCUMENTATION".equalsIgnoreCase((String)options.get("mode"))) {
					generateMode = DOC;
				} else {
					throw new Exception("Invalid mode: " + options.get("mode"));
				}
			}
			if(options.containsKey("type")) {
				if(isDocumentation()) {
					throw new Exception("Type not supported for documentation!");
				}
				if("API".equalsIgnoreCase((String)options.get("type"))) {
					generateType = API;
				} else if("EVENT".equalsIgnoreCase((String)options.get("type"))) {
					generateType = EVENT;
				} else if("USEREXIT".equalsIgnoreCase((String)options.get("type"))) {
					generateType = USEREXIT;
				} else if("MONITOR".equalsIgnoreCase((String)options.get("type"))) {
					generateType = MONITOR;
				} else if("CONFIGAPI".equalsIgnoreCase((String)options.get("type"))) {
					generateType = CONFIGAPI;
				} else {
					throw new Exception("Invalid type: " + options.get("type"));
				}
			}

			if(options.containsKey("pcaclass")) {
				pcaclass = (String)options.get("pcaclass");
			}

			// Output path: with no "outfile" option the name is built from the input directory's
			// last three characters and placed in "outanalysedir"; otherwise the given path is
			// made absolute so getParentFile is not null for a bare file name.
			testdiffgen.sDirectoryForDiff = (String)options.get("inanalysedir");
			String sDirectoryForOutDiff = (String)options.get("outanalysedir");

			String sOutFile = (String) options.get("outfile");
			File sOutputFile;
			if (YFCCommon.isVoid(sOutFile)) {
				String sModuleName = testdiffgen.getModuleName(testdiffgen.sDirectoryForDiff);
				// Example: input "/x/abc" gives module "abc" and the file "DiffGen_abc.html".
				sOutFile = "DiffGen_" + sModuleName + ".html";
				sOutputFile = new File(sDirectoryForOutDiff, sOutFile);
			} else {
				sOutputFile = new File(sOutFile).getAbsoluteFile();
			}
			File sOutputDir = sOutputFile.getParentFile();

			if (cat.isDebugEnabled()) {
				cat.debug("Input dir is:--" + testdiffgen.sDirectoryForDiff);
				cat.debug("Output dir is:--" + sOutputDir);
				System.out.println("Input dir is:--" + testdiffgen.sDirectoryForDiff);
				System.out.println("Output dir is:--" + sOutputDir);
				System.out.println("Output file is:--" + sOutputFile);
			}

			// Exits with status 0, so a missing input directory ends the run without an error.
			if(!new File(testdiffgen.sDirectoryForDiff).isDirectory()) {
				System.out.println("Exiting because input directory does not exist.");
				System.exit(0);
			}

			// initOverrides must run before analyze, because it fills componentIgnoreSet and
			// renames files that the filters then list under their new names.
			if(!initOverrides(new File(testdiffgen.sDirectoryForDiff))){
				System.out.println("Exiting because all sources are to be ignored in input directory");
				System.exit(0);
			}

			// mkdir creates only the last directory level; its result is overwritten, so chdir
			// ends up telling only whether the file was newly created.
			boolean chdir = sOutputDir.mkdir();

			chdir = sOutputFile.createNewFile();
			String sOutPath = sOutputDir.getPath() + "/"
			+ sOutputFile.getName();

			if (chdir && cat.isDebugEnabled()) {
				cat.debug("Successfully created file:" + sOutPath);
			}
			// Opened in append mode, so if the file already exists the new report is written after
			// its old content.
			testdiffgen.oPrintWriter = new PrintWriter(new FileOutputStream(
					sOutPath, true));

			testdiffgen.oPrintWriter.println("<HTML>");
			testdiffgen.oPrintWriter.println("<HEAD>");
			testdiffgen.oPrintWriter
			.println("<TITLE> Diff Document </TITLE>");
			testdiffgen.oPrintWriter.println(getCSS());
			testdiffgen.oPrintWriter.println("</HEAD><BODY>");
			// The body between these tags comes entirely from analyze.
			testdiffgen.analyze();
			testdiffgen.oPrintWriter.println("</BODY></HTML>");
			testdiffgen.oPrintWriter.flush();
			testdiffgen.oPrintWriter.close();
		} catch (Exception ex) {
			System.out.println("Exception msg is: " + ex.getMessage());
			throw ex;
		}
	}

	/**
	 * Reads two optional files from the input directory. In the suppress file, each trimmed line
	 * that is neither blank nor starting with "#" names a component to skip, and a line of "*"
	 * makes the method return false before any rename. In the rename file, each "from=to" line
	 * renames a file inside srcdir.
	 */
	private static boolean initOverrides(File srcdir) throws Exception {
		File suppressFile = new File(srcdir, "htmldiffgen.suppress.txt");
		System.out.println("Testing for: " + suppressFile);
		boolean ignoreAll = false;
		if(suppressFile.exists()) {
			System.out.println("(Exists)");
			BufferedReader reader = new BufferedReader(new FileReader(suppressFile));
			for(String line = reader.readLine();line != null;line = reader.readLine()) {
				line = line.trim();
				if(!line.startsWith("#") && !YFCCommon.isVoid(line)){
					// The loop keeps reading after "*", so names listed after it are still added
					// to the set.
					if("*".equals(line)){
						ignoreAll = true;
					} else {
						componentIgnoreSet.add(line);
					}
				}
			}
		}

		if(ignoreAll){
			return false;
		}

		File renameFile = new File(srcdir, "htmldiffgen.rename.txt");
		System.out.println("Testing For: " + renameFile);
		if(renameFile.exists()) {
			System.out.println("(Exists)");
			BufferedReader reader = new BufferedReader(new FileReader(renameFile));
			for(String line = reader.readLine();line != null;line = reader.readLine()) {
				line = line.trim();
				if(line.startsWith("#") || YFCCommon.isVoid(line)) {
					continue;
				}
				// Splits on "=" and trims each side, e.g. "a.xml = b.xml" renames a.xml to b.xml;
				// tokens after the second are ignored, and a line with no "=" makes the second
				// nextToken throw NoSuchElementException.
				StringTokenizer toker = new StringTokenizer(line, "=");
				String fromFileName = toker.nextToken().trim();
				String toFileName = toker.nextToken().trim();
				File fromFile = new File(srcdir, fromFileName);
				File toFile = new File(srcdir, toFileName);
				System.out.println("Renaming " + fromFileName + " to " + toFileName + " - " + fromFile.exists());
				// A missing source file is only reported on the console, and the result of
				// renameTo is not checked.
				if(fromFile.exists()) {
					fromFile.renameTo(toFile);
				}
			}
		}
		return true;
	}

	/**
	 * Constructor TestDiffGen
	 */
	public TestDiffGen() {
		// The constructor sets up the empty model and one name map per type code; the API map
		// starts larger (200) than the others (100).
		model = YFCDocument.createDocument("BCAnalysis");

		componentMap = new HashMap[MAX_TYPES];
		componentMap[API] = new HashMap(200);
		componentMap[USEREXIT] = new HashMap(100);
		componentMap[EVENT] = new HashMap(100);

		// Fills the remaining slots 3 to 5 (OTHER, MONITOR, CONFIGAPI), so every index below
		// MAX_TYPES has a map.
		for (int i=3; i<MAX_TYPES; i++) {
			componentMap[i] = new HashMap(100);
		}
	}

	/**
	 * Takes the last three characters as they stand, so a trailing separator is kept (e.g.
	 * "x/abc/" gives "bc/"), and a name shorter than three characters throws
	 * StringIndexOutOfBoundsException.
	 */
	private String getModuleName(String inDir) {
		// Get the name of the module which is being analyzed from the directory which has the XML files
		return inDir.substring(inDir.length()-3);
	}

	/**
	 * MONITOR and CONFIGAPI files are read only when that type was chosen explicitly. Summarising
	 * must come before the table of contents, because generateTOC sorts components by the
	 * BCRequired flags that summarizeModel sets.
	 */
	private void analyze() {
		if ( (generateType == API) ||
				(generateType == ALL) )
			analyzeComponent(API);

		if ( (generateType == EVENT) ||
				(generateType == ALL))
			analyzeComponent(EVENT);

		if ( (generateType == USEREXIT) ||
				(generateType == ALL))
			analyzeComponent(USEREXIT);

		if (generateType == MONITOR)
			analyzeComponent(MONITOR);

		if (generateType == CONFIGAPI)
			analyzeComponent(CONFIGAPI);

		summarizeModel();
		generateTOC();
		generateLevelThree();
	}

	/**
	 * For each component and each of its sections, sets BCRequired on the section and on the
	 * component, based on every Attribute below the section. A section is "Y" when any attribute,
	 * or the element owning that attribute's Attributes list, is "Y", and a component is "Y" when
	 * any of its sections is. A section with no Attribute descendants gets "N".
	 */
	private void summarizeModel() {
		removeQryTypeAttributes();

		// Currently we will have complete data about everything. Now
		// want a summary.
		Iterator iter = model.getDocumentElement().getChildren();
		while (iter.hasNext() ) {
			YFCElement api = (YFCElement) iter.next();
			boolean apiRequiresBC = false;

			Iterator jter = api.getChildren();
			while (jter.hasNext()) {
				YFCElement elem = (YFCElement) jter.next();
				summarizeComments(elem);

				YFCNodeList attrs = elem.getElementsByTagName("Attribute");
				int len = attrs.getLength();

				boolean requiresBC = false;
				for (int i = 0; i < len; i++) {
					YFCElement attr = (YFCElement) attrs.item(i);
					// BCRequired = "N"
					// BCProvided = "Y"
					// The resulting BCRequired = "Y"
					String preqbc = attr.getParentElement().getParentElement().getAttribute("BCRequired", "N");
					String reqbc = attr.getAttribute("BCRequired", "N");
					// A non-empty BCProvided overrides BCRequired and is written back. Example:
					// BCRequired="N" and BCProvided="Y" leave the attribute at "Y" and make
					// requiresBC true.
					if (!YFCCommon.isVoid(attr.getAttribute("BCProvided"))) {
						reqbc = attr.getAttribute("BCProvided", reqbc);
						attr.setAttribute("BCRequired", reqbc);
					}

					if (YFCCommon.isVoid(reqbc))
						attr.setAttribute("BCRequired", "N");

					requiresBC |= "Y".equals(reqbc);
					requiresBC |= "Y".equals(preqbc);
				}

				elem.setAttribute("BCRequired", requiresBC?"Y":"N");
				apiRequiresBC |= requiresBC;
			}
			api.setAttribute("BCRequired" , apiRequiresBC?"Y":"N");
		}

	}

	/**
	 * Drops attributes that should not appear in the report: each "...QryType" attribute together
	 * with its matching From/To pair, "TotalNumberOfRecords" outside template mode, and both
	 * spellings of the DTD occurrence attribute. Elements left empty by this are then removed as
	 * well.
	 */
	private void removeQryTypeAttributes()
	{
		List removeList = new ArrayList();
		YFCElement root = model.getDocumentElement();
		YFCNodeList attrs = root.getElementsByTagName("Attribute");
		int len = attrs.getLength();
		for (int i = 0; i < len; i++) {
			YFCElement att = (YFCElement) attrs.item(i);
			String name = att.getAttribute("Name", "");

			// Example: "StatusQryType" gives base "Status", so "FromStatus" and "ToStatus" under
			// the same parent are removed too.
			if (name.endsWith("QryType")) {
				removeList.add(att);
				String base = name.substring(0, name.length()- "QryType".length());
				ArrayList extra = removeDateRange( att.getParentElement(), base);
				removeList.addAll(extra);
			}
			else if (YFCCommon.equals("TotalNumberOfRecords", name)) {
				if(!isTemplate()) {
					removeList.add(att);
				}
			}
			else if (YFCCommon.equals("DTDOccurence", name)) {
					removeList.add(att);
			}
			else if (YFCCommon.equals("DTDOccuence", name)) {
				removeList.add(att);
			}
		}

		attrs = null;
		// Removal waits until the scan is done, so the node list indexed above is not changed
		// while it is read.
		Iterator i = removeList.iterator();
		while (i.hasNext()) {
			YFCElement attr = (YFCElement) i.next();
			YFCElement parent = attr.getParentElement();
			parent.removeChild(attr);
			removeEmptyElement(parent);
		}
	}

	/**
	 * getElementsByTagName searches all descendants of eAttributes, so the From/To matches may sit
	 * deeper than direct children.
	 */
	private ArrayList removeDateRange(YFCElement eAttributes, String base) {
		ArrayList ret = new ArrayList();

		YFCNodeList attrs = eAttributes.getElementsByTagName("Attribute");

		String fromStr = "From" + base;
		String toStr = "To" + base;

		int len = attrs.getLength();
		for (int i = 0; i < len; i++) {
			YFCElement att = (YFCElement) attrs.item(i);
			String name = att.getAttribute("Name", "");
			if (fromStr.equals(name)) {
				System.out.println("Removing:" + name);
				ret.add(att);
			}
			else if (toStr.equals(name)) {
				System.out.println("Removing:" + name);
				ret.add(att);
			}
		}

		return ret;
	}

	/**
	 * Climbs upward, removing each element that has no child element and no ElementChanged mark.
	 * It stops at null, at a marked element or at one that still has children. This can remove a
	 * whole section or component from model, and componentMap keeps its entry, but only
	 * processFile reads that map and it has already finished by then.
	 */
	private void removeEmptyElement(YFCElement elem)
	{
		if (elem == null)
			return;
		if (!YFCCommon.isVoid(elem.getAttribute("ElementChanged")))
			return;
		if (elem.getFirstChildElement() != null)
			return;

		YFCElement parent = elem.getParentElement();
		parent.removeChild(elem);
		removeEmptyElement(parent);
	}


	/**
	 * Recurses through all descendants. An element with RootTagNameChangedTo is marked Renamed,
	 * and it gets a generated Comment only when it has none, so an existing comment is kept.
	 */
	private void summarizeComments(YFCElement elem) {
		// A renamed root tag marks the element as renamed
		if (!YFCCommon.isVoid(elem.getAttribute("RootTagNameChangedTo"))) {
			elem.setAttribute("ElementChanged", "Renamed");
			if(YFCCommon.isVoid(elem.getAttribute("Comment"))) {
				String newName = elem.getAttribute("RootTagNameChangedTo").trim();
				String comment = "Root element name changed to "
					+ newName;
				elem.setAttribute("Comment", comment);
			}
		}

		Iterator i = elem.getChildren();
		while (i.hasNext()) {
			summarizeComments((YFCElement)i.next());
		}
	}

	/**
	 * Template mode writes a single section for the chosen type. Documentation mode writes six
	 * lists, covering API, Event and UserExit components with and then without BC support, and
	 * ends with a rule.
	 */
	private void generateTOC() {
		String prefix = "<p class=\"pagetitle\" style=\"color:black;padding-left:5px\">";
		String postfix = "</p>";
		String startToc = "<div style=\"position:relative;left=10;\" class=\"searchlabel\">";
		String endToc = "</div>";

		if(isTemplate()) {
			generateTemplateTOC(prefix, postfix, startToc, endToc);
			return;
		}

		oPrintWriter.println(prefix
				+"APIs that have BC Plug-ins Available"
				+ postfix);

		oPrintWriter.println(startToc);
		generateTOC("API", true);
		oPrintWriter.println(endToc);

		oPrintWriter.println( prefix
				+"Events that have BC Plug-ins Available"
				+ postfix);
		oPrintWriter.println(  startToc );
		generateTOC("Event", true);
		oPrintWriter.println(endToc);

		oPrintWriter.println( prefix
				+"User Exits that have BC Plug-ins Available"
				+ postfix);
		oPrintWriter.println( startToc );
		generateTOC("UserExit", true);
		oPrintWriter.println( endToc );

		oPrintWriter.println( prefix
				+"APIs without BC Plug-ins"
				+ postfix);

		oPrintWriter.println(startToc);
		generateTOC("API", false);
		oPrintWriter.println(endToc);

		oPrintWriter.println(prefix
				+"Events without BC Plug-ins"
				+ postfix);
		oPrintWriter.println(  startToc );
		generateTOC("Event", false);
		oPrintWriter.println(endToc);

		oPrintWriter.println(prefix
				+"User Exits without BC Plug-ins"
				+ postfix);
		oPrintWriter.println(  startToc );
		generateTOC("UserExit", false);
		oPrintWriter.println( endToc );
		oPrintWriter.println("<hr />");
	}

	/**
	 * The heading uses title, which falls back to desc, e.g. EVENT gives "Event Template
	 * Differences" and API gives "API Output Template Differences".
	 */
	private void generateTemplateTOC(String prefix, String postfix, String startToc, String endToc) {
		String desc = null;
		String title = null;
		if(generateType == API) {
			title = "API Output";
			desc = "API";
		}
		if(generateType == EVENT) {
			desc = "Event";
		}
		if(generateType == USEREXIT) {
			desc = "UserExit";
		}
		if(generateType == MONITOR) {
			desc = "Monitor";
		}
		if(generateType == CONFIGAPI) {
			title = "Configurator Internal Output";
			desc = "ConfigAPI";
		}

		if(title == null){
			title = desc;
		}

		oPrintWriter.println(prefix + title + " Template Differences" + postfix);
		oPrintWriter.println(startToc);
		generateTOC(desc, true);
		oPrintWriter.println(endToc);
	}

	/**
	 * Links each top-level component with the given tag to its getHref1 anchor, in model order.
	 * Any BCRequired value other than "N" counts as required, and in template mode the filter is
	 * ignored so every component is listed once.
	 */
	private void generateTOC(String componentType, boolean bcRequired) {
		Iterator iter = model.getDocumentElement().getChildren();
		while (iter.hasNext()) {
			YFCElement elem = (YFCElement) iter.next();
			if (componentType.equals(elem.getTagName())) {
				boolean reqBC = !"N".equals(elem.getAttribute("BCRequired", "N"));
				if (bcRequired != reqBC && !isTemplate()){
					continue;
				}

				String name = elem.getAttribute("Name");
				oPrintWriter.println("<a href=\"#" + getHref1(componentType, name)
						+ "\">" + name + "</a><br>");
			}
		}
	}

	/**
	 * Anchor name for a component; dots become underscores, e.g. ("API", "foo.bar") gives
	 * "APIfoo_bar".
	 */
	private String getHref1(String componentType, String name) {
		return componentType + name.replace('.', '_');
	}

	/**
	 * Anchor name for one section, e.g. ("API", "foo.bar", "Output") gives "APIfoo_barOutput";
	 * generateLevelThree uses the same form for its targets and its sibling links.
	 */
	private String getHref2(String componentType, String name, String inOrOut) {
		return componentType + name.replace('.', '_') + inOrOut;
	}

	private void generateLevelTwo() {
		generateLevelTwo("API");
		generateLevelTwo("Event");
		generateLevelTwo("UserExit");
		oPrintWriter.println("<hr />");
	}

	/**
	 * Writes a named anchor per component followed by links to each of its sections, showing each
	 * section's Description and BCRequired flag.
	 */
	private void generateLevelTwo(String componentType) {
		Iterator iter = model.getDocumentElement().getChildren();
		while (iter.hasNext()) {
			YFCElement elem = (YFCElement) iter.next();
			if (componentType.equals(elem.getTagName())) {
				String sComponentName = elem.getAttribute("Name");
				elem.getAttribute("Type");

				oPrintWriter.println("<a name=\""
						+ getHref1(componentType, sComponentName)
						+ "\">" + sComponentName + "</a><BR>");

				Iterator jtor = elem.getChildren();
				while (jtor.hasNext()) {
					YFCElement inOrOut = (YFCElement) jtor.next();

					oPrintWriter.println("&nbsp;&nbsp;&nbsp;&nbsp;<a href=\"#"
							+ getHref2(componentType,
									sComponentName, inOrOut.getTagName())
									+ "\">" + componentType + " " + inOrOut.getAttribute("Description")
									+ "</a> (" + inOrOut.getAttribute("BCRequired") + ")<br>");
				}
			}
		}
	}

	/**
	 * All tables sit in one outer table cell. Monitor and ConfigAPI sections are written only when
	 * that type was selected, since only then can model hold them.
	 */
	private void generateLevelThree() {
		oPrintWriter
		.println("<table width=\"100%\" cellpadding=\"0\" cellspacing=\"20%\">");
		oPrintWriter.println("<tr><td>");
		generateLevelThree("API");
		generateLevelThree("Event");
		generateLevelThree("UserExit");
		if(generateType == MONITOR){
			generateLevelThree("Monitor");
		}
		if(generateType == CONFIGAPI){
			generateLevelThree("ConfigAPI");
		}
		oPrintWriter.println("</td></tr>");
		oPrintWriter.println("</table>");
	}

	/**
	 * For every section of every component with this tag, writes a boxed table: a title anchor,
	 * links to the sibling sections, the optional Description, then the diff rows.
	 * isFirstInComponent is set per component, so the getHref1 anchor that the table of contents
	 * links to is written only before the first section.
	 */
	private void generateLevelThree(String componentType) {
		Iterator iter = model.getDocumentElement().getChildren();
		while (iter.hasNext()) {
			YFCElement elem = (YFCElement) iter.next();
			boolean isFirstInComponent = true;
			if (componentType.equals(elem.getTagName())) {
				String sComponentName = elem.getAttribute("Name");
				Iterator jtor = elem.getChildren();
				while (jtor.hasNext()) {
					YFCElement inOrOut = (YFCElement) jtor.next();
					String sInputOutput = inOrOut.getAttribute("Description");
					oPrintWriter.println("<br /><br />");
					String relatedref = "";
					// The parent is the component element itself, so the links point to the other
					// sections of the same component.
					YFCElement parent = inOrOut.getParentElement();
					Iterator siblings = parent.getChildren();
					while (siblings.hasNext()) {
						YFCElement sibling = (YFCElement)siblings.next();
						if (sibling != inOrOut) {
							relatedref +=  "<a href=\"#"
								+ getHref2(componentType, sComponentName, sibling.getTagName()) 
								+ "\">View "
								+ sibling.getAttribute("Description") + "</a>";
						}
					}
					String width = "100%";
					if(isTemplate()) {
						width = "80%";
					}
					oPrintWriter.println("<table border=\"0\" cellspacing=\"0\" cellpadding=\"0\" width=\"" + width + "\" class=\"portlet\">");
					oPrintWriter.println("<tr>");
					oPrintWriter.print("<td class=\"iptitle\" align=\"left\">");

					// Top portion
					oPrintWriter.print("<A style=\"padding-left:5px\" class=\"iptitle\" ");
					oPrintWriter.print("name=\"" + getHref2(componentType,sComponentName, inOrOut.getTagName()) 
							+ "\">");
					if(!isTemplate()) {
						oPrintWriter.print(sComponentName
								+ " - " 
								+ componentType + " "
								+ sInputOutput);
					} else {
						oPrintWriter.print(sComponentName);
					}
					oPrintWriter.print("</A>");
					if (isFirstInComponent) {
						oPrintWriter.println("<a name=\"" + getHref1(componentType, sComponentName) 
								+ "\">&nbsp;</a>");
					}
					oPrintWriter .println("</td><td align=\"right\" class=\"ipactionspopuprownormal\">&nbsp;" + relatedref + "</td>");
					oPrintWriter.println("</tr>");

					// Display the description from the XML file
					YFCElement eDescription = inOrOut.getChildElement("Description");
					// Description is the element processFile imported from the source file.
					// getString(false) prints its markup into the page unescaped.
					if (eDescription != null) {
						String desc = eDescription.getString(false);
						oPrintWriter.println("<tr><td style=\"padding-left:5px\" colspan=\"2\" class=\"protectedtext\">");
						oPrintWriter.print(desc);
						oPrintWriter.println("</td></tr>");
					}

					oPrintWriter.println("<tr>");
					oPrintWriter.println("<td colspan=\"2\">");

					oPrintWriter.println("<table cellpadding=\"0\" cellspacing=\"0\" width=\"100%\" class=\"simpletable\">");
					oPrintWriter.println("<thead>");
					oPrintWriter.println("<tr>");
					oPrintWriter.print("<td style=\"cursor:auto\" class=\"tablecolumnheader\">Element</td>");
					oPrintWriter.print("<td style=\"cursor:auto\" class=\"tablecolumnheader\">Attribute</td>");
					oPrintWriter.print("<td style=\"cursor:auto\" class=\"tablecolumnheader\">Action</td>");
					if(!isTemplate()) {
						oPrintWriter.print("<td style=\"cursor:auto\" class=\"tablecolumnheader\">BC&nbsp;Support</td>");
						oPrintWriter.println("<td style=\"cursor:auto\" class=\"tablecolumnheader\">&nbsp;Version&nbsp;</td>");
						oPrintWriter.println("<td style=\"cursor:auto\" class=\"tablecolumnheader\">Comments</td>");
					}
					oPrintWriter.println("</tr>");
					oPrintWriter.println("</thead>");
					oPrintWriter.println("<tbody>");

					// Start processing the contents of the XML file
					YFCElement elemToProcess = (YFCElement) inOrOut.getFirstChild();
					String sPathBeingProcessed = new String(elemToProcess.getTagName());
					// Restarts striping so each table's first numbered row is "oddrow".
					RowCounter.getInstance().reset();
					processElemForDiff(elemToProcess, sPathBeingProcessed,
							elemToProcess.getAttribute("ElementChanged"));
					oPrintWriter.println("</tbody>");
					oPrintWriter.println("</table>");
					
					oPrintWriter.println("</td>");
					oPrintWriter.println("</tr>");
					oPrintWriter.println("</table>");
					
					isFirstInComponent = false;
				}
			}
		}
	}

	private void analyzeComponent(int i) {
		File oFile = new File(sDirectoryForDiff);
		analyzeComponent(i, oFile);
	}

	/**
	 * The filter accepts every directory, so subdirectories are walked recursively, while plain
	 * files pass only when determineType gives type i. In documentation mode with ALL, every file
	 * is classified again on each of the three passes.
	 */
	private void analyzeComponent(int i, File oFile) {
		File[] oFileList = oFile.listFiles(new XMLFileFilter(i));
		// Listing the files
		System.out.println("Going to list for: " + sDirectoryForDiff);
		if (oFileList != null) {
			for (int j = 0; j < oFileList.length; j++) {
				File file = oFileList[j];
				if (file.isDirectory()) {
					System.out.println("Start recursive call");
					analyzeComponent(i, file);
					System.out.println("End recursive call");
				} else {
					processFile(oFileList[j], i);
				}
			}
		}
	}

	/**
	 * Finds the diff element as the first child that is not an APIs, UserExits, Events or
	 * Description element, and keeps the first Description. A file with no such child is skipped.
	 * The diff element is copied into a section named from the file suffix, under the component
	 * element.
	 */
	private void processFile(File oFile, int nComponentType) {
		try {
			// Open the file as a DOM document
			YFCDocument oDoc = YFCDocument.getDocumentForXMLFile(oFile.getAbsolutePath());
			YFCElement diffsElem = oDoc.getDocumentElement();
			YFCElement elemToProcess = null;
			YFCElement elemDescription = null;

			// Go through the first immediate children. If we find a 
			// non text element which is not one of APIs, UserExits or Events
			// then assume that this is the element we want to process.
			Iterator iter = diffsElem.getChildren();
			while (iter.hasNext()) {
				YFCElement anElem = (YFCElement) iter.next();
				if (YFCObject.equals(anElem.getTagName(), "APIs")
						|| YFCObject.equals(anElem.getTagName(), "UserExits")
						|| YFCObject.equals(anElem.getTagName(), "Events"))
					continue;
				if (elemDescription == null
						&& YFCObject.equals(anElem.getTagName(), "Description")) {
					elemDescription = anElem;
					continue;
				}
				if (elemToProcess == null) {
					elemToProcess = anElem;
				}
			}
			if (YFCObject.isVoid(elemToProcess))
				return;

			// Find the appropriate component in the document for which
			// difference is then added.
			String sComponentName = getComponentName(oFile.getName(), nComponentType);
			if(ignoreComponent(sComponentName)){
				System.out.println("Ignoring: " + sComponentName);
			} else {
				String sInputOutput = "Other";
				// Input is checked after Output, and a name with neither suffix becomes "Other",
				// whose Description is left empty. A second file that maps to the same component
				// and section adds another child with the same tag.
				if (oFile.getName().endsWith("_output.xml")
						|| oFile.getName().endsWith("_Output.xml"))
					sInputOutput = "Output";
				if (oFile.getName().endsWith("_input.xml")
						|| oFile.getName().endsWith("_Input.xml"))
					sInputOutput = "Input";
				YFCElement elem = getOrCreateComponentElement(sComponentName, nComponentType);
				// Add the inputs and outputs
				YFCElement inout = elem.createChild(sInputOutput);
				inout.importNode(elemToProcess);
				inout.setAttribute("Description", "Other".equals(sInputOutput) ? "" : sInputOutput);
				if (elemDescription != null) {
					inout.importNode(elemDescription);
				}
			}	
		} catch(YFCException ex) {
			// Only YFCException gets the file path and type code attached before it is rethrown;
			// other exceptions pass through unchanged.
			ex.setAttribute("FileName", oFile.getAbsolutePath());
			ex.setAttribute("ComponentType", "" + nComponentType);
			throw ex;
		}
	}


	/**
	 * Keeps the last three parent directories, e.g. "/a/b/c/d/f.xml" gives "../../b/c/d/f.xml". A
	 * path with fewer ancestors makes getParentFile return null and throws NullPointerException.
	 */
	String getRelPath(File f){
		f = f.getAbsoluteFile();
		File p1 = f.getParentFile();
		File p2 = p1.getParentFile();
		File p3 = p2.getParentFile();
		return "../../" + p3.getName() + "/" + p2.getName() + "/" + p1.getName() + "/" + f.getName();
	}

	/**
	 * nComponentType must be a code from 0 to 5; ALL (-1) would throw
	 * ArrayIndexOutOfBoundsException.
	 */
	Map getComponentMap(int nComponentType) {
		return componentMap[nComponentType];
	}

	/**
	 * Returns the cached element, or creates one and appends it to the root. Components therefore
	 * appear in the report in the order their first file was processed.
	 */
	YFCElement getOrCreateComponentElement(String sComponentName,
			int nComponentType) {
		YFCElement ret = (YFCElement) getComponentMap(nComponentType)
		.get(sComponentName);
		if (ret == null) {
			String sComponent;
			String sType;
			if (nComponentType == API) {
				sComponent = "API";
				sType = "API";
			} else if (nComponentType == EVENT) {
				sComponent = "Event";
				sType = "Event";
			} else if (nComponentType == MONITOR) {
				sComponent = "Monitor";
				sType = "Monitor";
			} else if (nComponentType == CONFIGAPI) {
				sComponent = "ConfigAPI";
				sType = "ConfigAPI";
			} else {
				sComponent = "UserExit";
				sType = "User Exit";
			}
			ret = model.createElement(sComponent);
			ret.setAttribute("Name", sComponentName);
			ret.setAttribute("Type", sType);
			model.getDocumentElement().appendChild(ret);
			getComponentMap(nComponentType).put(sComponentName, ret);
		}
		return ret;
	}

	/**
	 * Walks the diff tree depth-first and writes table rows. Paths grow with "/<WBR>" so browsers
	 * may wrap long paths, e.g. "Order" then "Order/<WBR>Line". An Added, Deleted or Renamed
	 * element recurses with its own action when it has an attribute list, and otherwise gets one
	 * row of its own. An unchanged element recurses with the action it inherited. An Attributes
	 * list is written against its owning element's path.
	 */
	private void processElemForDiff(YFCElement elemToProcess,
			String sPathBeingProcessed, String sAction) {
		Iterator iter = elemToProcess.getChildren();
		while (iter.hasNext()) {
			YFCElement anElem = (YFCElement) iter.next();
			boolean bIsAttrsElem = isAttrsElem(anElem);
			if (!bIsAttrsElem) {
				String sNextPath = sPathBeingProcessed + "/<WBR>" + anElem.getTagName();
				if (YFCObject.equals(anElem.getAttribute("ElementChanged"), "Added")
						|| YFCObject.equals(anElem.getAttribute("ElementChanged"), "Deleted")
						|| YFCObject.equals(anElem.getAttribute("ElementChanged"), "Renamed")) {
					if (isAttrsElem(anElem.getChildElement("Attributes"))) {
						processElemForDiff(anElem, sNextPath, YFCObject.isVoid(anElem
							.getAttribute("ElementChanged")) 
								? sAction 
								: anElem.getAttribute("ElementChanged"));
					} else {
						// There is no attribute so use the comment and BC flag in this element
						String bcReq = anElem.getAttribute("BCRequired");
						if ( YFCCommon.isVoid(bcReq))
							bcReq = "&nbsp;";
						
						String comment = anElem.getAttribute("Comment");
						if ( YFCCommon.isVoid(comment))
							comment = "&nbsp;";
						
						String version = anElem.getAttribute("WhichVersion");
						if ( YFCCommon.isVoid(version))
							version = "&nbsp;";
						
						String sElemAction = anElem.getAttribute("ElementChanged");
						RowCounter.getInstance().newRow();
						oPrintWriter.print("<TR "
							+ getBGColor(sElemAction, bcReq)
							+ " height=\"20px\"><TD border=\"2\" class=\"columnnormal\">"
							+ sNextPath + "</TD><TD border=\"2\" class=\"columnnormal\">&nbsp</TD><TD border=\"2\" class=\"columnnormal\">"
							+ sElemAction + "</TD>");
						if(!isTemplate()) {
							oPrintWriter.print( "<TD border=\"2\" class=\"columnnormal\">"
									+ bcReq + "</TD><TD border=\"2\" class=\"columnnormal\">"
									+ version + "</TD><TD border=\"2\" class=\"columnnormal\">" + comment + "</TD>");
						}
						oPrintWriter.println("</TR><!--Loc1-->");
					}
				} else
					processElemForDiff(anElem, sNextPath, sAction);
			} else {
				processAttributesElem(anElem, sPathBeingProcessed, sAction);
			}
		}
	}

	/**
	 * Null-safe: true only for an "Attributes" element whose first child element is an "Attribute"
	 * with no child elements, and only that first child is checked.
	 */
	private boolean isAttrsElem(YFCElement anElem) {
		if (YFCObject.isVoid(anElem) == false
				&& YFCObject.equals(anElem.getTagName(), "Attributes")) {
			// Verify its structure
			YFCElement attrElem = anElem.getFirstChildElement();
			if (YFCObject.isVoid(attrElem) == false
					&& YFCObject.equals(attrElem.getTagName(), "Attribute")
					&& attrElem.getFirstChildElement() == null)
				return true;
		}
		return false;
	}

	/**
	 * Deleted rows are red whatever their BC flag; rows with BC "Y" or a Renamed action are
	 * lavender; all others return "" so the caller uses striping.
	 */
	private String getRowColor(String sAction, String bcReq) {
		String color = "";
		if ("Deleted".equals(sAction)) {
			color = "#ff6464";
		} else if ("Y".equals(bcReq) || "Renamed".equals(sAction)) {
			color = "#CCCCFF";
		}
		return color;
	}

	/**
	 * Falls back to the row class of the counter's current value. The call in the continuation
	 * branch of processAttributesElem comes without newRow, so those rows share the stripe of the
	 * row above and a group of attributes keeps one colour.
	 */
	private String getBGColor(String sAction, String bcReq) {
		String color = getRowColor(sAction, bcReq);
		if("".equals(color)) {
			return " class=\"" + RowCounter.getInstance().getRowClass() + "\"";
		}
		return " BGCOLOR=\"" + color + "\"";
	}

	/**
	 * Writes the rows for one attribute list. A header row for the element path is written when an
	 * action is inherited or the owning element has a Comment. Its BC, comment and version come
	 * from the list itself, falling back to the owning element. Each attribute then gets a row
	 * with its own values.
	 */
	private void processAttributesElem(YFCElement attrsElem,
			String sPathBeingProcessed, String sAction) {
		boolean bPathPrinted = false;

		// If this attributes element is the result of an added or
		// deleted element then write out all the leaf elements in this
		// element with the same action
		if (!YFCObject.isVoid(sAction)
				|| !YFCObject.isVoid(attrsElem.getParentElement().getAttribute("Comment"))) {
			String bcReq = attrsElem.getAttribute("BCRequired");
			if ( YFCCommon.isVoid(bcReq))
				bcReq = attrsElem.getParentElement().getAttribute("BCRequired");
			if ( YFCCommon.isVoid(bcReq))
				bcReq = "&nbsp;";
			
			String comment = attrsElem.getAttribute("Comment");
			if ( YFCCommon.isVoid(comment))
				comment = attrsElem.getParentElement().getAttribute("Comment");
			if (YFCCommon.isVoid(comment))
				comment = "&nbsp;";
			
			String version = attrsElem.getAttribute("WhichVersion");
			if ( YFCCommon.isVoid(version))
				version = attrsElem.getParentElement().getAttribute("WhichVersion");
			if (YFCCommon.isVoid(version))
				version = "&nbsp;";

			// The header's path cell spans the header and every attribute row, e.g. 3 attributes
			// give rowspan 4, and an empty list gives 1.
			int rowspan = attrsElem.getElementsByTagName("Attribute").getLength();
			if (rowspan<=0)
				rowspan = 1;
			else
				rowspan+=1;
			RowCounter.getInstance().newRow();
			String bgColor = getBGColor(sAction, bcReq);
			if ( YFCObject.isVoid(sAction))
				sAction = "&nbsp;";
			oPrintWriter
			.print("<TR "
					+ bgColor
					+ " height=\"20px\"><TD ALIGN=LEFT VALIGN=TOP ROWSPAN=\""
					+ rowspan
					+ "\" border=\"2\" class=\"columngroup\" >"
					+ sPathBeingProcessed
					+ "</TD><TD>&nbsp</TD><TD border=\"2\" class=\"columnnormal\">"
					+ sAction
					+ "</TD>");

			if(!isTemplate()) {
				oPrintWriter.print(
						"<TD border=\"2\" class=\"columnnormal\">"
						+ bcReq + "</TD><TD border=\"2\" class=\"columnnormal\">"
						+ version
						+ "</TD><TD border=\"2\" class=\"columnnormal\">" + comment
						+ "</TD>");
			}
			oPrintWriter.println("</TR><!--Loc2-->");

			bPathPrinted = true;
		}

		Iterator iter = attrsElem.getChildren();
		while (iter.hasNext()) {
			YFCElement attrElem = (YFCElement) iter.next();
			String bcReq = attrElem.getAttribute("BCRequired");
			if ( YFCCommon.isVoid(bcReq))
				bcReq = "&nbsp;";
			
			String comment = attrElem.getAttribute("Comment");
			if ( YFCCommon.isVoid(comment))
				comment = "&nbsp;";
			
			String version = attrElem.getAttribute("WhichVersion");
			if ( YFCCommon.isVoid(version))
				version = "&nbsp;";
			
			// An attribute's own Change wins. Otherwise it takes the inherited action, except that
			// Renamed or an empty action shows as a blank cell.
			String sAttrAction = attrElem.getAttribute("Change");
			if ( YFCObject.isVoid(sAttrAction)) {
				sAttrAction = sAction;
				if ((YFCCommon.equals("Renamed",sAttrAction))
						|| (YFCCommon.isVoid(sAttrAction))) {
					sAttrAction = "&nbsp;";
				}
			}
			// With no header row, the first attribute row carries the path cell with rowspan equal
			// to the attribute count (3 attributes give 3), and later rows omit that column.
			if (bPathPrinted == false) {
				int rowspan = attrsElem.getElementsByTagName("Attribute").getLength();
				if (rowspan<=0)
					rowspan = 1;
				RowCounter.getInstance().newRow();
				oPrintWriter
				.print("<TR "
						+ getBGColor(sAttrAction, bcReq)
						+ " height=\"20px\"><TD ALIGN=LEFT VALIGN=TOP ROWSPAN=\""
						+ rowspan
						+ "\" border=\"2\" class=\"columngroup\" >"
						+ sPathBeingProcessed
						+ "</TD><TD border=\"2\" class=\"columnnormal\">"
						+ attrElem.getAttribute("Name")
						+ " </TD><TD border=\"2\" class=\"columnnormal\">"
						+ sAttrAction
						+ "</TD>");

				if(!isTemplate()) {
					oPrintWriter.print(
							"<TD border=\"2\" class=\"columnnormal\">"
							+ bcReq + "</TD><TD border=\"2\" class=\"columnnormal\">"
							+ version + "</TD>"
							+ "<TD border=\"2\" class=\"columnnormal\">"+ comment
							+ "</TD>");
				}
				oPrintWriter.println("</TR><!--Loc3-->");
				bPathPrinted = true;
			} else {
				// Do not print the element path
				oPrintWriter.print( "<TR "
						+ getBGColor(sAttrAction, bcReq)
						+ " height=\"20px\"><TD border=\"2\" class=\"columnnormal\" >"
						+ attrElem.getAttribute("Name")
						+ " </TD><TD border=\"2\" class=\"columnnormal\" >" + sAttrAction
						+ "</TD>");
				if(!isTemplate()) {
					oPrintWriter.print(
							"<TD ALIGN=\"CENTER\" border=\"2\" class=\"columnnormal\" >"
							+ bcReq + "</TD><TD border=\"2\" class=\"columnnormal\" >"
							+ version
							+ "</TD><TD border=\"2\" class=\"columnnormal\" >" + comment
							+ "</TD>");
				}
				oPrintWriter.println("</TR><!--Loc4-->");
			}
		}
	}

	/**
	 * Directories are always accepted so analyzeComponent can recurse into them; files are
	 * accepted only when determineType matches this filter's type code.
	 */
	static class XMLFileFilter implements FilenameFilter {

		int type = -1;

		XMLFileFilter(int i) {
			type = i;
		}

		@Override
		public boolean accept(File dir, String name) {
			if (new File(dir,name).isDirectory()) {
				return true;
			}
			int x=TestDiffGen.determineType(name);
			if (x == type)
				return true;
			else
				return false;
		}
	}

	/**
	 * Classifies a file name into a type code, or -1 for a name not ending in ".xml". Template
	 * mode strips the first eight characters, the length of "analyze_", and returns the chosen
	 * type. For API it first requires a public method with (YFSEnvironment, Document) parameters
	 * on the fixed API class or on pcaclass, and for CONFIGAPI it requires a base name without
	 * "_"; a name that fails either check gives OTHER.
	 */
	public static int determineType(String name) {
		if (!name.endsWith(".xml"))
			return -1;

		if(isTemplate()){
			String sMethodName = name.substring("analyze_".length());
			if(generateType == API) {
				// Example: "analyze_getFoo.xml" becomes "getFoo", the method name looked up below.
				sMethodName = sMethodName.substring(0, sMethodName
						.length()
						- ".xml".length());
				boolean isAnAPI = true;
				try {
					Class clz = Class.forName("com.pelmevel.interop.japi.YIFApi");

					try {
						clz.getMethod(sMethodName, new Class[] {
							YFSEnvironment.class,
							Document.class
						});
					} catch(NoSuchMethodException ex) {
						Class clz2 = Class.forName(pcaclass);
						try {
							clz2.getMethod(sMethodName, new Class[] {
								YFSEnvironment.class,
								Document.class
							});
						} catch(NoSuchMethodException ex1){
							System.out.println("No method: "  + sMethodName);
							isAnAPI = false;
						}
					}
				}
				catch (Exception e) {
					throw(new RuntimeException(e));
				}
				if(!isAnAPI){
					return OTHER;
				}
			}else if(generateType == CONFIGAPI) {
				sMethodName = sMethodName.substring(0, sMethodName.length()
						- ".xml".length());
				if(sMethodName.indexOf("_") >= 0) {
					return OTHER;
				}
			}
			return generateType;
		}

		// Documentation mode: the prefix is removed, then an input or output file whose base name
		// is a method with (YFSEnvironment, Document) parameters on either class is an API.
		String sMethodName = "";
		if (name.startsWith("analyze_YCD_"))
			sMethodName = name.substring("analyze_YCD_".length());
		else if (name.startsWith("analyze_YFS_"))
			sMethodName = name.substring("analyze_YFS_".length());
		else if (name.startsWith("analyze_"))
			sMethodName = name.substring("analyze_".length());

		if (sMethodName.endsWith("_output.xml") || sMethodName.endsWith("_Output.xml") 
				|| sMethodName.endsWith("_input.xml") || sMethodName.endsWith("_Input.xml")) {
			try {
				Class clz = Class.forName("com.pelmevel.interop.japi.YIFApi");

				if (sMethodName.endsWith("_output.xml") || sMethodName.endsWith("_Output.xml")) {
					// "_Output.xml" and "_output.xml" have the same length, as do "_input.xml" and
					// "_Input.xml", so one constant serves both spellings.
					sMethodName = sMethodName.substring(0, sMethodName.length() - "_Output.xml".length());
				} else {
					sMethodName = sMethodName.substring(0, sMethodName.length() - "_input.xml".length());
				}
				boolean isAnAPI = true;
				try {
					clz.getMethod(sMethodName, new Class[] {
						YFSEnvironment.class,
						Document.class
					});
				} catch(NoSuchMethodException ex) {
					Class clz2 = Class.forName(pcaclass);
					try {
						clz2.getMethod(sMethodName, new Class[] {
							YFSEnvironment.class,
							Document.class
						});
					} catch(NoSuchMethodException ex1){
						System.out.println("No method: "  + sMethodName);
						isAnAPI = false;
					}
				}
				if (isAnAPI)
					return API;
			} catch(Exception ex) {
				System.out.println("Error : " + ex.getMessage());
				System.exit(1);
			}
		}

		// A name is an Event when every remaining character is an upper-case letter, "_" or ".";
		// e.g. "analyze_AB_CD.xml" gives "AB_CD", which qualifies, while a digit or lower-case
		// letter does not.
		sMethodName = sMethodName.substring(0, sMethodName.length() - ".xml".length());
		boolean isAnEvent = true;
		for (int i=0; i<sMethodName.length(); i++ ) {
			char ch = sMethodName.charAt(i);
			if ( (Character.isUpperCase(ch) == false) && (!(ch == '_')) && (! (ch == '.')) ) {
				isAnEvent = false;
				break;
			}
		}
		if (isAnEvent)
			return EVENT;
		else if ( name.endsWith("_output.xml") || name.endsWith("_Output.xml") 
				|| name.endsWith("_input.xml") || name.endsWith("_Input.xml") ) {
			// The user-exit test uses the full file name: an input or output file that is neither
			// an API nor an Event is a USEREXIT unless its base ends in "_master" or "_Master",
			// which gives OTHER.
			sMethodName =  name;
			if (sMethodName.endsWith("_output.xml") || sMethodName.endsWith("_Output.xml")) {
				sMethodName = sMethodName.substring(0, sMethodName.length() - "_Output.xml".length());
			} else {
				sMethodName = sMethodName.substring(0, sMethodName.length() - "_input.xml".length());
			}
			if ( !sMethodName.endsWith("_master") && !sMethodName.endsWith("_Master"))
				return USEREXIT;
		}
		return OTHER;
	}

	/**
	 * Derives the component name that keys componentMap, the ignore list and the report labels.
	 * Template mode strips "analyze_" and ".xml". Otherwise an API file loses an output or input
	 * suffix, an Event loses ".xml", and other types lose whichever suffix they have; e.g.
	 * "analyze_YFS_getFoo_Output.xml" as an API gives "getFoo".
	 */
	private String getComponentName(String sFileName, int nComponentType)
	{
		String sMethodName = new String(sFileName);
		
		if(isTemplate()){
			sMethodName = sMethodName.substring("analyze_".length());
			return sMethodName.substring(0, sMethodName.length() - ".xml".length());
		}
		
		// Outside template mode the "analyze_YFS_" or "analyze_YCD_" prefix (12 characters) is
		// removed; any other name has the plain "analyze_" prefix removed.
		if (sMethodName.startsWith("analyze_YFS_") || sMethodName.startsWith("analyze_YCD_"))
			sMethodName = sMethodName.substring("analyze_YFS_".length());
		else
			sMethodName = sMethodName.substring("analyze_".length());
		
		if (nComponentType == API){
			// For an API the input suffix is assumed whenever the name does not end in an output
			// suffix.
			if (sMethodName.endsWith("_output.xml") || sMethodName.endsWith("_Output.xml"))
				sMethodName = sMethodName.substring(0,
						sMethodName.length() - "_Output.xml".length());
			else
				sMethodName = sMethodName.substring(0,
						sMethodName.length() - "_input.xml".length());
		}
		else if (nComponentType == EVENT) {
			sMethodName = sMethodName.substring(0, sMethodName.length()
					- ".xml".length());
		} else if (sMethodName.endsWith("_output.xml") || sMethodName.endsWith("_Output.xml")){
			sMethodName = sMethodName.substring(0, sMethodName.length()
					- "_Output.xml".length());
		} else if (sMethodName.endsWith("_input.xml") || sMethodName.endsWith("_Input.xml")){
			sMethodName = sMethodName.substring(0, sMethodName.length()
					- "_input.xml".length());
		} else {
			sMethodName = sMethodName.substring(0, sMethodName.length()
					- ".xml".length());
		}
		return sMethodName;
	}



	// Style sheet embedded in the generated HTML report
	private static String getCSS() {
		// The class names defined here are the ones the writers emit, including oddrow and evenrow
		// from RowCounter.
		StringBuffer buff = new StringBuffer(1500);
		String eol = System.getProperty("line.separator");
		buff.append("<style>").append(eol);
		buff.append("").append(eol);

		buff.append(".pagetitle {").append(eol);
		buff.append("\tcolor:#8C92C6;").append(eol);
		buff.append("\tpadding-top:9px;").append(eol);
		buff.append("\tfont:normal normal normal 13pt Tahoma;").append(eol); 
		buff.append("}").append(eol);
		buff.append("").append(eol);
				
		buff.append(".searchlabel {").append(eol);
		buff.append("\tfont:normal normal bold 8pt Arial Unicode MS; ").append(eol);
		buff.append("\ttext-align:left; ").append(eol);
		buff.append("\tcolor:#8C92C6").append(eol);
		buff.append("}").append(eol);
		buff.append("").append(eol);
				
		buff.append(".portlet{").append(eol);
		buff.append("\tborder : 1 solid #8C92C6;").append(eol);
		buff.append("\tbackground-color:#FFFFFF;").append(eol);
		buff.append("\tfont-size:11;").append(eol);
		buff.append("\tfont-family : Tahoma;").append(eol);
		buff.append("}").append(eol);
		buff.append("").append(eol);
		
		buff.append(".iptitle {").append(eol);
		buff.append("\tfont:normal normal bold 11pt Tahoma; ").append(eol);
		buff.append("\tbackground-color:#8C92C6; ").append(eol);
		buff.append("\tcolor:#FFFFFF;").append(eol);
		buff.append("\theight:20px;").append(eol);
		buff.append("}").append(eol);
		buff.append("").append(eol);
		
		buff.append(".ipactionspopuprownormal\t{").append(eol);
		buff.append("\tbackground: #8C92C6; ").append(eol);
		buff.append("\tcolor: #FFFFFF; ").append(eol);
		buff.append("\tpadding-bottom: 2px;").append(eol);
		buff.append("\tpadding-top: 2px;").append(eol);
		buff.append("\tpadding-left: 10px;").append(eol);
		buff.append("\tpadding-right: 10px;").append(eol);
		buff.append("\tfont: normal normal bold 8pt Tahoma;").append(eol);
		buff.append("\tcursor: hand;").append(eol);
		buff.append("\tcharheight:17;").append(eol);
		buff.append("\tcharwidth:7;").append(eol);
		buff.append("}").append(eol);
		buff.append("").append(eol);
		
		buff.append(".simpletable  {").append(eol);
		buff.append("    padding:0;").append(eol);
		buff.append("    font-size: 11;").append(eol);
		buff.append("    font-family: Tahoma;").append(eol);
		buff.append("    font-weight: normal;").append(eol);
		buff.append("    color: #000000;").append(eol);
		buff.append("    width: 100%;").append(eol);
		buff.append("    border: 0;").append(eol);
		buff.append("    border-collapse: collapse;").append(eol);


		buff.append("}").append(eol);
		buff.append("").append(eol);
		
		buff.append(".tablecolumnheader {").append(eol);
		buff.append("    border-left:1px solid buttonhighlight;").append(eol);
		buff.append("    border-right:1px solid buttonshadow;").append(eol);
		buff.append("    border-top:1px solid buttonhighlight;").append(eol);
		buff.append("    border-bottom:1px solid buttonshadow;").append(eol);
		buff.append("    PADDING-LEFT: 2px;").append(eol);
		buff.append("    PADDING-RIGHT: 2px;").append(eol);
		buff.append("    PADDING-top: 0px;").append(eol);
		buff.append("    PADDING-bottom: 0px;").append(eol);
		buff.append("    VERTICAL-ALIGN: middle;").append(eol);
		buff.append("    CURSOR: hand;").append(eol);
		buff.append("    BACKGROUND-COLOR: #e0e0e0;").append(eol);
		buff.append("    TEXT-ALIGN: left").append(eol);
		buff.append("").append(eol);
		buff.append("}").append(eol);
		buff.append("").append(eol);

		buff.append(".oddrow {").append(eol);
		buff.append("    background-color : #EAEAF6;").append(eol);
		buff.append("    height:20px;").append(eol);
		buff.append("}").append(eol);
		buff.append("").append(eol);

		buff.append(".evenrow {").append(eol);
		buff.append("    background-color: transparent;").append(eol);
		buff.append("    height: 20px;").append(eol);
		buff.append("}").append(eol);
		buff.append("").append(eol);
		
		buff.append(".columnnormal{").append(eol);
		buff.append("    border-left:1px solid black;").append(eol);
		buff.append("    border-right:1px solid black;").append(eol);
		buff.append("    border-top:1px solid black;").append(eol);
		buff.append("    border-bottom:1px solid black;").append(eol);
		buff.append("    PADDING-LEFT: 2px;").append(eol);
		buff.append("    PADDING-RIGHT: 2px;").append(eol);
		buff.append("    PADDING-top: 0px;").append(eol);
		buff.append("    PADDING-bottom: 0px;").append(eol);
		buff.append("    VERTICAL-ALIGN: middle;").append(eol);
		buff.append("}").append(eol);
				

		buff.append(".columngroup{").append(eol);
		buff.append("    border-top:1px solid black;").append(eol);
		buff.append("    border-bottom:1px solid black;").append(eol);
		buff.append("    PADDING-LEFT: 2px;").append(eol);
		buff.append("    PADDING-RIGHT: 2px;").append(eol);
		buff.append("    PADDING-top: 0px;").append(eol);
		buff.append("    PADDING-bottom: 0px;").append(eol);
		buff.append("}").append(eol);
		
		buff.append("</style>").append(eol);
		return buff.toString();
	}
	
	/**
	 * One counter shared by every table through getInstance. After reset the first newRow makes
	 * the count 1, giving "oddrow", and the next gives "evenrow".
	 */
	static class RowCounter {
		
		public void reset(){
			// reset goes through getInstance, which returns this same single instance.
			getInstance().count = 0;
		}
		public String newRow(){
			count++;
			return getRowClass();
		}

		public String getRowClass(){
			return count % 2 == 0 ? "evenrow" : "oddrow";
		}
		
		/**
		 * Created on the first getInstance call and kept for the rest of the run.
		 */
		private static RowCounter instance = null;
		public static RowCounter getInstance(){
			if(instance == null){
				instance = new RowCounter();
			}
			return instance;
		}
		private int count = 0;
		private RowCounter(){
			count = 0;
		}
		
		
	}

}
