// Stand-in for the server platform (com.pelmevel.ycp.ui.screens.forms): written from its callers in this project.
package com.pelmevel.ycp.ui.screens.forms;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

/** A text field with a search button; the lookup's search and create-new screens are named by form and action id. */
public class YCPLookupField extends JPanel {
    private final JTextField text = new JTextField(12);
    private final JButton search = new JButton("...");
    private String searchFormId, searchActionId, createNewFormId, createNewActionId, lookupSearchElement, descriptionAttribute;
    private boolean disableCreateNew, supressValidations, useGenericSearch;

    public YCPLookupField() {
        super(new BorderLayout());
        add(text, BorderLayout.CENTER);
        add(search, BorderLayout.EAST);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        text.setEnabled(enabled);
        search.setEnabled(enabled);
    }

    public String getText() { return text.getText(); }
    public void setText(String s) { text.setText(s); }
    public void setSearchFormId(String id) { searchFormId = id; }
    public void setSearchActionId(String id) { searchActionId = id; }
    public void setCreateNewFormId(String id) { createNewFormId = id; }
    public void setCreateNewActionId(String id) { createNewActionId = id; }
    public void setDisableCreateNew(boolean b) { disableCreateNew = b; }
    public void setLookupSearchElement(String e) { lookupSearchElement = e; }
    public void setDescriptionAttributeInElement(String a) { descriptionAttribute = a; }
    public void setSupressValidations(boolean b) { supressValidations = b; }
    public void setUseGenericSearch(boolean b) { useGenericSearch = b; }
}
