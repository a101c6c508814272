/*
 * Command-line tool that removes from the -f2 file each top-level element matching one in the -f1
 * file, then rewrites the -f2 file with what remains. Matching uses node names, the nested child
 * comparison with its used flags, and an attribute check. Unlike SIMDuplicateCompare, the
 * attribute check here is one-sided: every attribute of the first element must appear with the
 * same value in the second, and extra attributes on the second are ignored. SIMCommandFileMerger
 * relies on this check to drop repeated commands and namespaces.
 */
package com.pelmevel.pca.sop.tools.build;

import com.pelmevel.yfc.core.YFCIterable;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.util.YFCCommon;

import java.io.FileWriter;
import java.util.Iterator;

public class XmlDuplicateCompare {

	public static void main(String[] args) {
		String file1 = null;
		String file2 = null;
		for (int i = 0; i < args.length; i++) {
			if (args[i].equals("-f1"))
				file1 = args[i + 1];
			else if (args[i].equals("-f2"))
				file2 = args[i + 1];
		}
		validateCompareElement(file1, file2);
	}

	public static void validateCompareElement(String file1, String file2) {
		YFCDocument f1 = YFCDocument.getDocumentForXMLFile(file1);
		YFCDocument f2 = YFCDocument.getDocumentForXMLFile(file2);
		YFCElement e1 = f1.getDocumentElement();
		YFCElement e2 = f2.getDocumentElement();

		YFCElement child1 = null;
		YFCElement child2 = null;
		// Remove children of file 2 that duplicate children of file 1
		for (YFCIterable<YFCElement> itr = e1.getChildren(); itr
				.hasNext();) {
			child1 = itr.next();
			for (YFCIterable<YFCElement> itr1 = e2
					.getChildren(); itr1.hasNext();) {
				child2 = itr1.next();
				// Because the check is one-sided, a file-1 element <a X='1'/> removes a file-2
				// element <a X='1' Y='2'/>, but a file-1 <a X='1' Y='2'/> would not remove a
				// file-2 <a X='1'/>.
				if (child1.getNodeName().equals(child2.getNodeName())
						&& compareAttributes(child1, child2)) {
					boolean same = true;
					if (child1.hasChildNodes() && child2.hasChildNodes()) {
						if (!validateCompareElement(child1, child2))
							same = false;
					}
					if (same) {
						System.out.println("Duplicate Child1: " + child1);
						e2.removeChild(child2);
					}
				}
			}
		}
		// Writing output to file 2
		try {
			char[] buffer = new char[(e2.toString()).length()];
			e2.toString().getChars(0,
					e2.toString().length(), buffer, 0);
			// The second file is truncated and rewritten even when nothing was removed.
			FileWriter fout = new FileWriter(file2);
			for (int i = 0; i < buffer.length; i++)
				fout.write(buffer[i]);
			fout.close();
		} catch (Exception e) {
			System.out.println("Error Opening File");
		}
	}

	/*
	 * Recursively compares the children of two elements by node name and
	 * attributes; the child counts must also match.
	 */
	public static boolean validateCompareElement(YFCElement e1, YFCElement e2) {

		YFCElement child1 = null;
		YFCElement child2 = null;

		int childCount2 = e2.getChildNodes().getLength();
		int childCount1 = e1.getChildNodes().getLength();
		// Child counts must match exactly, even though attributes are matched one way.
		if (childCount2 != childCount1)
			return false;
		else {
			boolean[] used = new boolean[childCount2];
			for (YFCIterable<YFCElement> itr = e1.getChildren(); itr
					.hasNext();) {
				child1 = itr.next();
				// Matches each child with a not yet matched sibling in e2 of the same name
				// and structure.
				child2 = findMatchingChild(child1, e2, used);
				if (YFCCommon.isVoid(child2))
					return false;
				else {
					// Compare nested children when both elements have them
					if (child1.hasChildNodes() && child2.hasChildNodes())
					{
						if (!validateCompareElement(child1, child2))
							return false;
					}
					if (!compareAttributes(child1, child2))
						return false;
				}
			}
		}
		return true;
	}

	private static YFCElement findMatchingChild(YFCElement child1, YFCElement e2, boolean[] used) {
		int index = 0;
		for (YFCIterable<YFCElement> itr = e2.getChildren(); itr.hasNext(); index++) {
			YFCElement candidate = itr.next();
			if (used[index] || !candidate.getNodeName().equals(child1.getNodeName()))
				continue;
			if (child1.hasChildNodes() && candidate.hasChildNodes()
					&& !validateCompareElement(child1, candidate))
				continue;
			// Argument order matters here: child1 comes from e1, so only e2's children may carry
			// extra attributes.
			if (compareAttributes(child1, candidate)) {
				used[index] = true;
				return candidate;
			}
		}
		return null;
	}

	public static boolean compareAttributes(YFCElement attributes1,
			YFCElement attributes2) {
		// Same when every attribute of the first element has the same value in the second
		boolean same = true;
		// An element without attributes matches any element: {} against {Id=1} is true, while
		// {Id=1} against {} is false.
		for (Iterator I = attributes1.getAttributes().keySet().iterator(); I
				.hasNext();) {
			String key = (String) I.next();
			if (!attributes2.getAttributes().containsKey(key))
				same = false;
			else if (!((String) attributes1.getAttributes().get(key))
					.equals((String) attributes2.getAttributes().get(
							key))) {
				same = false;
			}
		}
		return same;
	}

}
