// Stand-in for the server platform (com.pelmevel.ycp.ui.screens.forms): written from its callers in this project.
package com.pelmevel.ycp.ui.screens.forms;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.ui.YFCPanel;

/**
 * A list panel inside a screen: its model's rows (the children of the root &lt;Row&gt;List named &lt;Row&gt;, or all
 * children of another root) shown as a grid, one column per attribute of the rows under a header, each cell a field
 * bound to its row's attribute (xml:/&lt;Root&gt;/&lt;Row&gt;[n]@&lt;Attr&gt;).
 */
public class YCPGenericList extends YFCPanel {
    public void bind() {
        removeAll();
        YFCElement m = getModel();
        String root = m == null ? "" : m.getTagName();
        List<YFCElement> rows = m == null ? List.of() : m.getChildList(root.endsWith("List") ? root.substring(0, root.length() - 4) : null);
        Set<String> cols = new LinkedHashSet<String>();
        for (YFCElement r : rows) cols.addAll(r.getAttributes().keySet());
        JPanel grid = new JPanel(new GridLayout(0, Math.max(1, cols.size())));
        setLayout(new BorderLayout());
        add(grid, BorderLayout.NORTH);
        for (String c : cols) grid.add(new JLabel(c));
        for (int i = 0; i < rows.size(); i++)
            for (String c : cols) {
                JTextField t = new JTextField(8);
                t.setName("xml:/" + root + "/" + rows.get(i).getTagName() + "[" + countBefore(rows, i) + "]@" + c);
                grid.add(t);
            }
        super.bind();
        revalidate();
    }

    /** The row's place among the rows of its name, from 1. */
    private static int countBefore(List<YFCElement> rows, int i) {
        int n = 1;
        for (int k = 0; k < i; k++) if (rows.get(k).getTagName().equals(rows.get(i).getTagName())) n++;
        return n;
    }
}
