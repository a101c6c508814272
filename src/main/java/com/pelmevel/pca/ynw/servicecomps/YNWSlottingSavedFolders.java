/*
 * Lists up to ten subfolders of a configured slotting folder for the requested Node and returns
 * them as a Folders XML document. getSubDirectoryList reads the engine name, then reads the folder
 * path from the property named after that engine, and resolves the Node subdirectory under it. It
 * checks that directory with isWithinFolder, sorts the entry names in descending order, and keeps
 * those among the first ten that are directories. convertListToXML then wraps the kept names. Any
 * failure along the way ends in a YFCException with the same fixed message.
 */
package com.pelmevel.pca.ynw.servicecomps;

import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.core.YFSSystem;
import com.pelmevel.yfs.japi.YFSEnvironment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;

/**
 * This method returns a list of slotting saved-folders
 * for configured ynw.slotting.<ce_name>.folder property
 * <br>For example: 
 * <br>If ynw.slotting.engine=instore & ynw.slotting.instore.folder=<folder-path>
 * This api would use the configured property to retrieve saved-set folder list.
 **/

public class YNWSlottingSavedFolders {

	/** This service complete returns a list of folder from the configured folder path**/
	public Document getSubDirectoryList(YFSEnvironment env, Document inDoc) {

		// With no input, node stays empty and the listing covers the base folder itself.
		String node = "";
		if (!YFCObject.isVoid(inDoc)) {
			YFCElement nodeElem = YFCDocument.getDocumentFor(inDoc).getDocumentElement();
			node = nodeElem.getAttribute("Node");
		}

		ArrayList directoryList = new ArrayList();
		try {
			// For example, ynw.slotting.engine=instore gives the property name
			// ynw.slotting.instore.folder.
			String property = "ynw.slotting." + YFSSystem.getProperty("ynw.slotting.engine") + ".folder";
			String filePath = YFSSystem.getProperty(property);
			File baseDir = new File(filePath + System.getProperty("file.separator"));
			File dir = new File(filePath + System.getProperty("file.separator") + node);
			// A Node value that resolves outside the base folder, such as one containing "..", is
			// rejected here.
			if (!isWithinFolder(baseDir, dir)) {
				throw new YFCException("Slotting not Configured Correctly");
			}
			// If dir is not a directory, list() returns null and the loop throws
			// NullPointerException, which the catch below reports as a configuration error.
			String[] children = dir.list();
			ArrayList sortList = new ArrayList();
			// children is null if this is not a directory
			for (int i = 0; i < children.length; i++) {
				sortList.add(children[i]);
			}
			if (!YFCObject.isVoid(sortList)) {
				// Sorting and then reversing gives descending order, so "2021" comes before
				// "2020".
				Collections.sort(sortList);
				Collections.reverse(sortList);
				// The limit of ten applies before the directory check, so plain files among the
				// top ten names reduce the result.
				for (int i = 0; i < sortList.size() && i < 10; i++) {
					String fileName = (String) sortList.get(i);
					// Get filename of file or directory
					File file = new File(filePath + System.getProperty("file.separator") + node
							+ System.getProperty("file.separator") + fileName);
					if (file.isDirectory()) {
						directoryList.add(fileName);
					}
				}
			}
		} catch (Exception e) {
			// Every exception, including the one thrown above, is replaced by this message, and
			// the original cause is not kept.
			throw new YFCException("Slotting not Configured Correctly");
		}

		return convertListToXML(directoryList).getDocument();

	}

	/**
	 * Canonical paths resolve ".." and symbolic links before comparing. The trailing separator
	 * keeps "/data/slot" from accepting "/data/slot2", and an exact match accepts an empty node.
	 */
	private static boolean isWithinFolder(File baseDir, File target) throws IOException {
		String basePath = baseDir.getCanonicalPath();
		String targetPath = target.getCanonicalPath();
		String basePrefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		return targetPath.equals(basePath) || targetPath.startsWith(basePrefix);
	}

	/**
	 * An empty list still yields one Folder element with an empty Name, so the result always has
	 * at least one child.
	 */
	private YFCDocument convertListToXML(List folderList) {
		YFCDocument directoryXML = YFCDocument.createDocument("Folders");
		YFCElement eDirectoryXML = directoryXML.getDocumentElement();
		if (!YFCObject.isVoid(folderList)) {
			Iterator folderIter = folderList.iterator();
			while (folderIter.hasNext()) {
				YFCElement childFolder = eDirectoryXML.createChild("Folder");
				childFolder.setAttribute("Name", (String) folderIter.next());

			}
		} else {
			YFCElement childFolder = eDirectoryXML.createChild("Folder");
			childFolder.setAttribute("Name", "");
		}

		return directoryXML;
	}

	public static void main(String[] args) {
	}
}
