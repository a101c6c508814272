/*
 * Supplies the screen-specific logic for a quote problem-lines page: it chooses which order lines
 * each of two tables shows, renders their cell text and images, adds a right-click menu, and
 * reacts to row selection and double-click. During binding setup, lines from the
 * validateItemForOrdering_output model are split between the order line table and the recommended
 * table by comparing each line's LineType with a configured rule value, and lines carrying a
 * BundleParentLine key are left out of both. Selecting a row asks the behavior to show that line's
 * problem panel. Double-clicking a row, or using its menu, writes the line's ItemID onto the
 * screen input and then opens the quote editor on the UI thread. setBehavior must be called before
 * column text or selection handling runs, because both call into the behavior.
 */
package com.pelmevel.pca.ycd.rcp.tasks.quoteProblemLines.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.util.YCDBehaviorHelper;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDTableImageProvider;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitOfMeasureUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.yfc.rcp.IYRCTableImageProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPaginationData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Table;
import org.w3c.dom.Element;

/**
 * Helper for YCDQuoteProblemLines.
 *  
 */
public class YCDQuoteProblemLinesHelper
{

    /**
     * Screen input; its element supplies EnterpriseCode and receives the ItemID of the chosen line
     * before the quote editor opens.
     */
    private Object input = null;
    private YCDQuoteProblemLines parent = null;
    private String formid = null;
    private YCDQuoteProblemLinesBehavior behavior;
    private YRCPaginationData paginationData = null;
    /**
     * Column index that gets the ProblemLineTable image theme in both line tables; every other
     * column gets no theme.
     */
    private int YCD_PROBLEM_LINE_ERROR = 6;
    /**
     * Column whose binding gets an item image provider in each line table.
     */
    private static final int YCD_ITEM_IMAGE_COLUMN_INDEX = 1;

    public YCDQuoteProblemLinesHelper(YCDQuoteProblemLines parent, String FORM_ID, Object input)
    {
        this.parent = parent;
        this.formid = FORM_ID;
        this.input = input;
    }

    void setBehavior(YCDQuoteProblemLinesBehavior behavior)
    {
        this.behavior = behavior;
    }

    /**
     * Created on the first call only; later calls return the same instance and ignore the strategy
     * and table they are given.
     */
    public YRCPaginationData getPaginationData(int strategy, Table PaginationTable)
    {
        if (null == paginationData)
        {
            paginationData = new YRCPaginationData(strategy,
                    PaginationTable);
        }
        return paginationData;
    }

    /**
     * Each table gets its own menu whose single item routes to mouseDoubleClick with that table's
     * control name, so the menu and a double-click open the editor the same way.
     */
    void screenInitialized()
    {
        Menu tableMenu = new Menu(parent.itemOrderLine);
        MenuItem modifyQuote = new MenuItem(tableMenu, SWT.NONE);
        modifyQuote.setText(YRCPlatformUI.getString("Modify_Quote"));
        modifyQuote.addSelectionListener(new SelectionAdapter()
        {
            public void widgetSelected(SelectionEvent e)
            {
                mouseDoubleClick(e, "itemOrderLine");
            }
        });
        modifyQuote.setData("name", "modifyQuoteItem");
        parent.itemOrderLine.setMenu(tableMenu);

        tableMenu = new Menu(parent.itemRecommendedLines);
        modifyQuote = new MenuItem(tableMenu, SWT.NONE);
        modifyQuote.setText(YRCPlatformUI.getString("Modify_Quote"));
        modifyQuote.addSelectionListener(new SelectionAdapter()
        {
            public void widgetSelected(SelectionEvent e)
            {
                mouseDoubleClick(e, "itemRecommendedLines");
            }
        });
        modifyQuote.setData("name", "modifyQuoteRecommendedItem");
        parent.itemRecommendedLines.setMenu(tableMenu);

    }

    void bindingRegistered()
    {
    }

    private void setHeaderTitle()
    {
        YCDHeaderUtil
                .setHeaderTitle(YRCPlatformUI
                        .getString("com.pelmevel.pca.ycd.rcp.tasks.quoteProblemLines.wizardpages.YCDQuoteProblemLines_title"));
    }

    /**
     * Resets the header title every time the page takes focus, so it replaces any title another
     * page set; always reports success.
     */
    public boolean setFocus()
    {
        setHeaderTitle();
        return true;
    }

    public void refresh()
    {
    }

    void setAdditionalTableBindingAttributes(YRCTableBindingData bindingdata,
            String ctrlName)
    {

        // The rule is looked up for the input's enterprise and the quote document type; if the
        // enterprise is missing, getContextOrganizationCode shows an error and null is passed
        // here.
        String sLineType = YCDBehaviorHelper.getRule(
                "ORDER_LINE_TYPE_FOR_RECOMMENDED_ITEMS",
                getContextOrganizationCode(), getContextDocumentType(), null);
        // Lines of the recommended line type go to the recommended table, the rest to the order line table
        if(!YRCPlatformUI.isVoid(sLineType)){
            if (YRCPlatformUI.equals(ctrlName, "itemOrderLine")
                    && !YRCPlatformUI.isVoid(sLineType))
            {
                // Example: with a rule value of R, this table lists lines whose LineType is
                // anything but R, while the recommended table below lists only the R lines.
                bindingdata
                        .setSourceBinding("validateItemForOrdering_output:/Order/OrderLines/OrderLine[@LineType != '" + sLineType + "' and not(BundleParentLine/@OrderLineKey)]");
            }
            else if (YRCPlatformUI
                    .equals(ctrlName, "itemRecommendedLines"))
            {
                bindingdata
                        .setSourceBinding("validateItemForOrdering_output:/Order/OrderLines/OrderLine[@LineType = '" + sLineType + "' and not(BundleParentLine/@OrderLineKey)]");
            }
        }else{
            // With no rule value, whichever control is being bound gets the same unfiltered
            // source, so the order line and recommended tables would list the same lines.
            bindingdata
            .setSourceBinding("validateItemForOrdering_output:/Order/OrderLines/OrderLine[not(BundleParentLine/@OrderLineKey)]");
        }
        if (YRCPlatformUI.equals(ctrlName, "itemOrderLine")
                || YRCPlatformUI.equals(ctrlName, "itemRecommendedLines"))
        {
            // One provider instance per binding; it only answers for the error column and leaves
            // theme choice to the defaults elsewhere.
            IYRCTableImageProvider imgProvider = new IYRCTableImageProvider()
            {
                public String getImageThemeForColumn(Object element, int columnIndex)
                {
                    if (columnIndex == YCD_PROBLEM_LINE_ERROR)
                        return "ProblemLineTable";
                    else
                        return null;
                }
            };
            bindingdata.setImageProvider(imgProvider);
        }

        if (YRCPlatformUI.equals(ctrlName, "itemOrderLine"))
        {
            // Assumes the table binding has at least two column bindings, since index 1 is read
            // directly; the provider is tied to the matching table widget.
            bindingdata
                    .getTblClmBindings()[YCDQuoteProblemLinesHelper.YCD_ITEM_IMAGE_COLUMN_INDEX]
                    .setImageUrlProvider(new YCDTableImageProvider(
                            YCD_ITEM_IMAGE_COLUMN_INDEX, parent.itemOrderLine));
        }
        else if (YRCPlatformUI.equals(ctrlName, "itemRecommendedLines"))
        {
            bindingdata
                    .getTblClmBindings()[YCDQuoteProblemLinesHelper.YCD_ITEM_IMAGE_COLUMN_INDEX]
                    .setImageUrlProvider(new YCDTableImageProvider(
                            YCD_ITEM_IMAGE_COLUMN_INDEX, parent.itemRecommendedLines));
        }

    }

    void setAdditionalTextBindingAttributes(YRCTextBindingData bindingdata,
            String ctrlName)
    {
    }

    void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata,
            String ctrlName)
    {
    }

    void setAdditionalLinkBindingAttributes(YRCLinkBindingData bindingdata,
            String ctrlName)
    {
    }

    void setAdditionalButtonBindingAttributes(YRCButtonBindingData bindingdata,
            String ctrlName)
    {
    }

    /**
     * Returns null for any column not named here, so those columns show whatever their binding
     * produces on its own.
     */
    String getColumnText(Element element, String tblClmName)
    {
        String text = null;
        if (YRCPlatformUI.equals(tblClmName, "tblclmItemShortDesc") || YRCPlatformUI.equals(tblClmName, "tblclmRecommendedItemShortDesc"))
        {
            text = YCDItemUtils.getItemDisplay(element, "DISPLAY"); //$NON-NLS-1$
        }
        else if (YRCPlatformUI.equals(tblClmName, "tblclmOrderedQty")|| YRCPlatformUI.equals(tblClmName, "tblclmRecommendedOrderedQty"))
        {
            // Quantity text combines the line with the item UOM master list held by the behavior;
            // this needs setBehavior to have run.
            text = YCDUnitOfMeasureUtils.getQuantityUom(element, behavior.getModel("getItemUOMMasterList"));
        }
        else if(YRCPlatformUI.equals(tblClmName, "tblClmnError") || YRCPlatformUI.equals(tblClmName, "tblClmnRecommendedError") ){
            // Only the first problem error recorded for the line's OrderLineKey is shown in the
            // cell.
            String[] errors = behavior.getProblemErrors(element.getAttribute("OrderLineKey"));
            if(!YRCPlatformUI.isVoid(errors) && errors.length>0)
                text = behavior.getProblemErrors(element.getAttribute("OrderLineKey"))[0];
        } else if(YRCPlatformUI.equals(tblClmName, "tblClmnErrorIssue")){
            // ErrorCode is used as a resource key; when the error element wraps an OrderLine, the
            // message is formatted with that line's item display as a second argument.
            if(!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(element,"OrderLine"))){
                text = YRCPlatformUI.getFormattedString("Problem_Line_Component_Error", new String[]{YRCPlatformUI.getString(element.getAttribute("ErrorCode")), YCDItemUtils.getItemDisplay(
                        YRCXmlUtils.getChildElement(element,"OrderLine"), "DISPLAY")});
            }else{
                text = YRCPlatformUI.getString(element.getAttribute("ErrorCode"));
            }
        }
        return text;
    }

    /**
     * Acts only when exactly one row is selected in the named table; the chosen line's
     * OrderLineKey drives which problem panel the behavior shows.
     */
    void widgetSelected(TypedEvent e, String ctrlName)
    {
        if (YRCPlatformUI.equals("itemOrderLine", ctrlName))
        {
            Element eOrderLine = getSelectedElement(parent.itemOrderLine);
            if (!YRCPlatformUI.isVoid(eOrderLine))
            {
                behavior.setProblemLinePanel(eOrderLine.getAttribute("OrderLineKey"));
            }
        }else if (YRCPlatformUI.equals("itemRecommendedLines", ctrlName))
        {
            Element eOrderLine = getSelectedElement(parent.itemRecommendedLines);
            if (!YRCPlatformUI.isVoid(eOrderLine))
            {
                behavior.setProblemLinePanel(eOrderLine.getAttribute("OrderLineKey"));
            }
        }
    }

    /**
     * The event is unused; only the control name picks the table whose selected line is opened.
     */
    void mouseDoubleClick(TypedEvent e, String ctrlName)
    {
        if (YRCPlatformUI.equals("itemOrderLine", ctrlName))
        {
            Element eOrderLine = getSelectedElement(parent.itemOrderLine);
            if (!YRCPlatformUI.isVoid(eOrderLine))
            {
                Element eItem = YRCXmlUtils.getChildElement(eOrderLine,
                        "Item");
                // The shared input element is changed right away, before the deferred task runs,
                // so the editor built later reads this ItemID from the same input.
                YCDBehaviorHelper.getInputElement(input).setAttribute(
                        "ItemID",
                        eItem.getAttribute("ItemID"));
                // asyncExec defers opening the editor until the current UI event has finished and
                // then runs it on the display thread.
                Display.getDefault().asyncExec(new Runnable()
                {
                    public void run()
                    {
                        // The editor input wraps the screen input element and uses the quote entry
                        // comparison attributes to match an editor that is already open, under the
                        // quote-modify task id.
                        YRCEditorInput tempEditor = new YRCEditorInput(YCDBehaviorHelper
                                .getInputElement(input), input,
                                YCDEditorStore.getQuoteEntryEditorComparisonAttrs(), "YCD_TASK_QUOTE_MODIFY");
                        tempEditor.setName("Quote");
                        YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDQuoteEditor",
                                tempEditor);
                    }
                });
            }
        }else if (YRCPlatformUI.equals("itemRecommendedLines", ctrlName))
        {
            Element eOrderLine = getSelectedElement(parent.itemRecommendedLines);
            if (!YRCPlatformUI.isVoid(eOrderLine))
            {
                Element eItem = YRCXmlUtils.getChildElement(eOrderLine,
                        "Item");
                // Same steps as the order line branch, but the selection is taken from the
                // recommended table.
                YCDBehaviorHelper.getInputElement(input).setAttribute(
                        "ItemID",
                        eItem.getAttribute("ItemID"));
                Display.getDefault().asyncExec(new Runnable()
                {
                    public void run()
                    {
                        YRCEditorInput tempEditor = new YRCEditorInput(YCDBehaviorHelper
                                .getInputElement(input), input,
                                YCDEditorStore.getQuoteEntryEditorComparisonAttrs(), "YCD_TASK_QUOTE_MODIFY");
                        tempEditor.setName("Quote");
                        YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDQuoteEditor",
                                tempEditor);
                    }
                });
            }
        }
    }

    /**
     * Returns null when no rows or several rows are selected; callers check for this and then do
     * nothing.
     */
    private Element getSelectedElement(Table tbl)
    {
        if (tbl.getSelection().length == 1)
        {
            return (Element) tbl.getSelection()[0].getData();
        }
        else
        {
            return null;
        }
    }

    /**
     * Only these five holder panels get the shared panel painting; paint events from other
     * controls are ignored.
     */
    void paintControl(PaintEvent e, String ctrlName)
    {
        if (YRCPlatformUI.equals(ctrlName, "pnlQuoteDetailsHolder")
                || YRCPlatformUI.equals(ctrlName, "pnlNotesHolder")
                || YRCPlatformUI.equals(ctrlName, "pnlQuoteLinesHolder")
                || YRCPlatformUI.equals(ctrlName, "pnlRecommendedLinesHolder")
                || YRCPlatformUI.equals(ctrlName, "pnlProblemsHolder"))
            YCDScreenPanelUtils.paintControl(e);
    }

    public int getStyle(String controlName)
    {
        return SWT.NONE;
    }

    public void embedExistingScreen(Composite comp, String controlName)
    {
    }

    /**
     * Shows an error dialog and returns null when the input element or its EnterpriseCode is void;
     * otherwise returns the EnterpriseCode.
     */
    public String getContextOrganizationCode()
    {
        if (YRCPlatformUI.isVoid(YCDBehaviorHelper.getInputElement(input)) || YRCPlatformUI.isVoid(YCDBehaviorHelper.getInputElement(input).getAttribute("EnterpriseCode")))
        {
            YRCPlatformUI
                    .showError("Input Missing Organization", "Organization is missing from input to screen"); //$NON-NLS-1$ //$NON-NLS-2$
            return null;
        }
        else
            return YCDBehaviorHelper.getInputElement(input).getAttribute("EnterpriseCode");
    }

    /**
     * Comes from the application-wide context, not from the screen input.
     */
    public String getContextDocumentType()
    {
        return YCDApplicationContext.getInstance().getQuoteOrderDocumentType();
    }
}
