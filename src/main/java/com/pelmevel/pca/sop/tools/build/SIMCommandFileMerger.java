/*
 * Command-line tool that merges every .ycml file under a directory tree into one "forms" document
 * and writes it out. main reads -dir and -output, and getCommandFiles walks the tree, handing each
 * matching file to addCommandFile. addCommandFile parses the file and passes each top-level form
 * through dedupeForms, dedupeCommands and dedupeNamespaces before importing it under the shared
 * root. Files are taken in the order File.list returns them, so when two files define the same
 * form Id, the later form's differing children are merged into the earlier one. writeYcmlFile runs
 * last and serializes the whole root.
 */
package com.pelmevel.pca.sop.tools.build;

import com.pelmevel.yfc.core.YFCIterable;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.dom.YFCNodeList;
import com.pelmevel.yfc.util.YFCCommon;

import java.io.File;
import java.io.FileWriter;
import java.util.Iterator;

public class SIMCommandFileMerger {

	public static void main(String[] args) {
		YFCDocument mergedDoc = YFCDocument.createDocument("forms");
		YFCElement mergedElem = mergedDoc.getDocumentElement();

		String file1 = null;
		String sOutput = null;
		String sFile = null;
		
		// Each flag must be followed by its value; any other argument is skipped.
		for (int i = 0; i < args.length; i++)
		{
			if (args[i].equals("-dir"))
				file1 = args[i + 1];
			else if (args[i].equals("-output"))
				sOutput = args[i + 1];
		}
		
		// Without -output, the result goes to sim_All_Commands.ycml inside the input directory,
		// and that bare name is what getCommandFiles skips, so an earlier merged output is not
		// merged again. With -output, the whole argument is the name compared, so only a bare file
		// name is excluded.
		if (YFCCommon.isVoid(sOutput))
		{
			sOutput = file1 + File.separator + "sim_All_Commands.ycml";
			sFile = "sim_All_Commands.ycml";
		}
		else
		{
			sFile = sOutput;
		}
		


		if (YFCCommon.isVoid(file1) || YFCCommon.isVoid(sOutput)
				|| YFCCommon.isVoid(sFile)) {
			System.out
					.println("Correct input: java YCDCommandFileMerger -dir <directory> [-output <output location>]");
		} else {
			getCommandFiles(file1, mergedElem, sFile);
			writeYcmlFile(mergedElem, sOutput);
		}
	}

	public static void getCommandFiles(String dir, YFCElement rootElem,
			String sOutput) {
		File t1 = new File(dir);
		// Recurse into directories; otherwise take .ycml files other than the output file
		if ((t1.isDirectory())) {
			String[] s = t1.list();
			for (int j = 0; j < s.length; j++) {
				File f = new File(dir + "/" + s[j]);
				if (f.exists()) {
					getCommandFiles(dir + "/" + s[j], rootElem, sOutput);
				}
			}
		} else {
			// Only the file-name part is compared with sOutput, so for example
			// dir/sub/sim_All_Commands.ycml is skipped at any depth.
			if (dir.endsWith(".ycml") && !t1.getName().equals(sOutput)) {
				addCommandFile(rootElem, dir);
			}
		}
	}

	public static void addCommandFile(YFCElement eCommandRoot,
			String sCommandFile) {
		try {
			YFCDocument f1 = YFCDocument
					.getDocumentForXMLFile(sCommandFile);
			YFCElement e1 = f1.getDocumentElement();

			for (YFCIterable<YFCElement> children = e1
					.getChildren(); children.hasNext();) {
				YFCElement eForm = children.next();

				// Delete Duplicate forms
				eForm = dedupeForms(eForm, eCommandRoot, sCommandFile);

				// dedupe commands
				eForm = dedupeCommands(eForm);
				
				//Dedupe namespaces
				eForm = dedupeNamespaces(eForm);

				// The import happens after dedupeForms has taken same-Id forms out of the root, so
				// the merged form ends up at the end of the root in their place.
				eCommandRoot.importNode(eForm);

			}
		} catch (Exception e) {
			// Any exception, including a parse failure, ends processing of this file only; forms
			// it already imported stay in the root.
			System.out.println("Error in : " + sCommandFile);
			e.printStackTrace();
		}
	}

	public static YFCElement dedupeForms(YFCElement eForm, YFCElement eRoot,
			String sCommandFile) {
		// Deleting Duplicate forms
		for (YFCIterable<YFCElement> itr = eRoot
				.getChildren(); itr.hasNext();) {
			YFCElement eChild = itr.next();
			if (eForm.getAttribute("Id").equals(
					eChild.getAttribute("Id"))) {
				System.out.println("Duplicate Form ID: "
						+ eForm.getAttribute("Id") + " in "
						+ sCommandFile);
				eRoot.removeChild(eChild);

				eForm = mergeElements(eChild, eForm);
			}
		} // end forms
		return eForm;
	}

	/**
	 * For each child of eNew, the first child of eOriginal with the same node name decides the
	 * action. If there is none, the child is imported; if the attributes are exactly equal and the
	 * new child has children, the two are merged recursively; if the attributes differ, the child
	 * is added as an extra sibling; if the attributes are equal and there are no children, it is
	 * dropped as already present. For example, original <a X='1'/> and new <a X='2'/> keep both,
	 * while a new <a X='1'/> adds nothing.
	 */
	private static YFCElement mergeElements(YFCElement eOriginal,
			YFCElement eNew) {
		for (YFCIterable<YFCElement> itr = eNew.getChildren(); itr
				.hasNext();) {
			YFCElement eNewChild = itr.next();
			YFCElement eOriginalChild = eOriginal
					.getChildElement(eNewChild.getNodeName());
			if (YFCCommon.isVoid(eOriginalChild)) {
				eOriginal.importNode(eNewChild);
			} else {
				// Merge recursively when the new child has children and the same attributes
				if (eNewChild.hasChildNodes() && SIMDuplicateCompare.compareAttributes(eNewChild, eOriginalChild))
				{
					mergeElements(eOriginalChild, eNewChild);
				}
				else
				{
					if (!SIMDuplicateCompare.compareAttributes(eNewChild, eOriginalChild))
						eOriginal.importNode(eNewChild);
				}
			}
		}
		return eOriginal;
	}

	public static YFCElement dedupeCommands(YFCElement eForm) {
		YFCElement eCommands = eForm.getChildElement("commands");
		if (!YFCCommon.isVoid(eCommands)) {
			// Delete Duplicate Commands
			YFCNodeList nCommandList = eCommands
					.getElementsByTagName("command");
			YFCElement c1;
			YFCElement c2;
			// Later commands give way to earlier ones. c2 is removed when every attribute of c1
			// has the same value in c2, or when both have the same Name. For example, commands
			// Name=x and Name=x Type=y leave only the first.
			for (int i = 0; i < nCommandList.getLength() - 1; i++) {
				c1 = (YFCElement) nCommandList.item(i);
				for (int j = i + 1; j < nCommandList.getLength(); j++) {
					c2 = (YFCElement) nCommandList.item(j);
					// The list is a snapshot: commands removed as duplicates are not compared again.
					if (c1.getParentNode() == null || c2.getParentNode() == null)
						continue;
					// Attribute comparison
					if (XmlDuplicateCompare.compareAttributes(c1, c2))
						eCommands.removeChild(c2);
					else if (YFCCommon.equals(
							c1.getAttribute("Name"),
							c2.getAttribute("Name"))) {
						eCommands.removeChild(c2);
					}

				}
			}
		}
		return eForm;
	}
	
	public static YFCElement dedupeNamespaces(YFCElement eForm) {
		YFCElement eCommands = eForm.getChildElement("namespaces");
		if (!YFCCommon.isVoid(eCommands)) {
			// Delete Duplicate Namespaces
			YFCNodeList nCommandList = eCommands
					.getElementsByTagName("namespace");
			YFCElement c1;
			YFCElement c2;
			// This is the same pairwise pass as dedupeCommands, but it compares the lowercase name
			// attribute of namespace elements.
			for (int i = 0; i < nCommandList.getLength() - 1; i++) {
				c1 = (YFCElement) nCommandList.item(i);
				for (int j = i + 1; j < nCommandList.getLength(); j++) {
					c2 = (YFCElement) nCommandList.item(j);
					// The list is a snapshot: namespaces removed as duplicates are not compared again.
					if (c1.getParentNode() == null || c2.getParentNode() == null)
						continue;
					// Attribute comparison
					if (XmlDuplicateCompare.compareAttributes(c1, c2))
						eCommands.removeChild(c2);
					else if (YFCCommon.equals(
							c1.getAttribute("name"),
							c2.getAttribute("name"))) {
						eCommands.removeChild(c2);
					}

				}
			}
		}
		return eForm;
	}
	
	public static void writeYcmlFile(YFCElement element, String sFileName) {
		try {
			// The element's string form is its serialized XML, and FileWriter writes it in the
			// platform default encoding. Any failure only prints a message, so main still ends
			// normally.
			char[] buffer = new char[(element.toString()).length()];
			element.toString().getChars(0,
					element.toString().length(), buffer, 0);
			FileWriter fout = new FileWriter(sFileName);
			for (int i = 0; i < buffer.length; i++)
				fout.write(buffer[i]);
			fout.close();
			System.out.println("COM Commands File Written to folder : " + sFileName);
		} catch (Exception e) {
			System.out.println("Error Opening File");
		}
	}

}
