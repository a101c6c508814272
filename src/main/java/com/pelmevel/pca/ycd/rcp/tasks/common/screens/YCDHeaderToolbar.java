/*
 * Builds the title-bar strip of the page and links its widgets to a behavior object. A fill layout
 * holds a root grid with a search panel, a row of action icons and a logo panel. The constructor
 * must build the widgets before it attaches binding data and names to them, then creates the
 * behavior, then records itself in a static field so resetToolbar can reach it. Enter in the text
 * field or combo, or a click on the arrow label, calls the behavior's go(). The action icons fire
 * platform actions by id, and changing the combo entry clears the text and sets its length limit.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * This composite represents the Header composite which will be used as title
 * bar of the page
 */

public class YCDHeaderToolbar extends Composite implements IYRCComposite {

  /**
   * Root grid whose children take columns in creation order: search panel, then actions, then logo
   * panel.
   */
  private Composite          pnlRoot        = null;

  public static final String FORM_ID        = "com.pelmevel.pca.ycd.rcp.tasks.common.screens.YCDHeaderToolbar";

  private Composite          pnlHeaderRight = null;

  private Label              lblLogo        = null;

  private YCDHeaderToolbarBehavior myBehavior;

  final Image                background     = YRCPlatformUI.getImage("testImage");

  private Composite          pnlToolbarSearch = null;

  private Composite          pnlToolbarActions = null;

  private Label              lblEndCall       = null;

  private Label              lblSignOut       = null;

  private Label              lblHelp          = null;

  private Label              lblFillerCriteria = null;

  public Combo               cmbSearchCriteria  = null;

  public Text                txtSearchCriteria  = null;

  private Label              lblSearchCriteria  = null;

  /**
   * Holds the most recently constructed toolbar, which replaces any earlier one; resetToolbar acts
   * on this instance only.
   */
  private static YCDHeaderToolbar owner;

  public String getFormId() {
    return FORM_ID;
  }

  /**
   * Builds the toolbar, binds its controls and registers it as the current owner
   */
  public YCDHeaderToolbar(Composite parent, int style) {
    super(parent, style);
    // Must run first, because the binding and naming steps call setData on widgets created here
    // and would throw NullPointerException on null fields.
    initialize();
    YRCPlatformUI.setCheckedMenuImage("com.pelmevel.pca.ycd.rcp.tasks.common.actions.YCDCustomerMessageToggleAction");
    setBindingForComponents();
    // The listeners added in initialize read myBehavior only when an event fires, so it only has
    // to be set before the first user event.
    myBehavior = new YCDHeaderToolbarBehavior(this, FORM_ID);
    // Assigned last, so if an earlier step throws, the previous owner stays in place.
    YCDHeaderToolbar.owner = this;
  }

  private void setBindingForComponents() {
    YRCTextBindingData txtBinding = new YRCTextBindingData();
    txtBinding.setName("txtSearchCriteria");
    txtBinding.setDataType("OrderNo");
    // The binding object is linked to the widget only through the data key used below, so the key
    // and this definition must be changed together.
    txtBinding.setTargetBinding("SearchCriteria:/SearchCriteria/@SearchCriteria");
    txtSearchCriteria.setData("YRCTextBindingDefination", txtBinding);

    YRCComboBindingData cmbBinding = new YRCComboBindingData();
    cmbBinding.setName("cmbSearchCriteria");
    cmbSearchCriteria.setData("YRCComboBindingDefination", cmbBinding);

    // The three action labels get the names "label", "label1" and "label2", not their field names,
    // so any lookup by name must use these strings.
    setNamesForCompositesAndLabels();
  }

  private void setNamesForCompositesAndLabels() {
    pnlRoot.setData("name", "pnlRoot");
    pnlHeaderRight.setData("name", "pnlHeaderRight");
    pnlToolbarSearch.setData("name", "pnlToolbarSearch");
    pnlToolbarActions.setData("name", "pnlToolbarActions");
    lblLogo.setData("name", "lblLogo");
    lblEndCall.setData("name", "label");
    lblSignOut.setData("name", "label1");
    lblHelp.setData("name", "label2");
    lblFillerCriteria.setData("name", "lblFillerCriteria");
    lblSearchCriteria.setData("name", "lblSearchCriteria");
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.pelmevel.yfc.rcp.IYRCComposite#getPanelHolder()
   */
  public IYRCPanelHolder getPanelHolder() {
    // No panel holder is provided for this composite.
    return null;
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.pelmevel.yfc.rcp.IYRCComposite#getRootPanel()
   */
  public Composite getRootPanel() {
    // The toolbar itself serves as the root panel.
    return this;
  }

  /**
   * This method initializes this
   */
  private void initialize() {
    // FillLayout stretches the single child, pnlRoot, over the whole toolbar.
    FillLayout fillLayout = new FillLayout();
    setLayout(fillLayout);
    createPnlRoot();
    // Initial size only; a parent layout can resize the toolbar later.
    setSize(new Point(824, 271));
    pnlRoot.layout(true);
    pnlRoot.setData("yrc:customType",
        "TitleBarMainTitle");
  }

  /**
   * This method initializes pnlRoot
   */
  private void createPnlRoot() {
    GridLayout gridLayout1 = new GridLayout();
    // Four columns, no vertical spacing, a 1-pixel top and bottom margin and no side margin.
    gridLayout1.numColumns = 4;
    gridLayout1.horizontalSpacing = 5;
    gridLayout1.verticalSpacing = 0;
    gridLayout1.marginHeight = 1;
    gridLayout1.marginWidth = 0;
    gridLayout1.makeColumnsEqualWidth = false;
    pnlRoot = new Composite(this, SWT.NONE);
    pnlRoot.setLayout(gridLayout1);
    pnlRoot.setData("yrc:customType",
        "TitleBarMainTitle");
    // The call order fixes the column order, because GridLayout places children in the order they
    // are created.
    createComposite1();
    createComposite2();
    createPnlHeaderRight();
  }

  /**
   * This method initializes pnlHeaderRight
   */
  private void createPnlHeaderRight() {
    GridData gridData = new GridData();
    gridData.horizontalAlignment = GridData.CENTER;
    gridData.verticalAlignment = GridData.CENTER;
    GridLayout gridLayout4 = new GridLayout();
    gridLayout4.horizontalSpacing = 0;
    gridLayout4.marginHeight = 2;
    gridLayout4.marginWidth = 2;
    gridLayout4.verticalSpacing = 0;
    GridData gridData1 = new GridData();
    gridData1.grabExcessHorizontalSpace = false;
    gridData1.grabExcessVerticalSpace = false;
    gridData1.verticalAlignment = GridData.CENTER;
    gridData1.horizontalIndent = 0;
    // The logo panel sits at the end of its cell and does not grab extra width, so spare width
    // goes to the search panel, which does grab.
    gridData1.horizontalAlignment = GridData.END;
    pnlHeaderRight = new Composite(pnlRoot, SWT.NONE);
    pnlHeaderRight.setData("name", "pnlHeaderRight");
    pnlHeaderRight.setData("yrc:customType",
        "TitleBarMainTitle");
    pnlHeaderRight.setLayoutData(gridData1);
    pnlHeaderRight.setLayout(gridLayout4);
    lblLogo = new Label(pnlHeaderRight, SWT.NONE);
    lblLogo.setText("");
    // The logo label shows only the platform image "HeaderLogo"; its text is empty.
    lblLogo.setImage(YRCPlatformUI.getImage("HeaderLogo"));
    lblLogo.setData("yrc:customType",
        "TitleBarMainTitle");
    lblLogo.setLayoutData(gridData);
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.pelmevel.yfc.rcp.IYRCComposite#getHelpId()
   */
  public String getHelpId() {
    // No help id is provided.
    return null;
  }
  
  /**
   * This method initializes pnlToolbarSearch
   */
  private void createComposite1() {
    // Layout for the text field: it fills and grabs extra width, so it absorbs any width the
    // search panel gains.
    GridData gridData10 = new GridData();
    gridData10.horizontalAlignment = GridData.FILL;
    gridData10.grabExcessHorizontalSpace = true;
    gridData10.verticalAlignment = GridData.CENTER;
    // Layout for the "go to" label: end-aligned and fixed to its natural width.
    GridData gridData9 = new GridData();
    gridData9.horizontalAlignment = GridData.END;
    gridData9.grabExcessHorizontalSpace = false;
    gridData9.verticalAlignment = GridData.CENTER;
    // The search panel grabs extra width but aligns to the end, so the whole search group sits at
    // the right edge of its column.
    GridData gridData7 = new GridData();
    gridData7.grabExcessVerticalSpace = false;
    gridData7.verticalAlignment = GridData.CENTER;
    gridData7.grabExcessHorizontalSpace = true;
    gridData7.horizontalAlignment = GridData.END;
    GridLayout gridLayout5 = new GridLayout();
    // Four columns filled in creation order: label, combo, text, arrow; createCombo must therefore
    // run between the label and the text.
    gridLayout5.numColumns = 4;
    gridLayout5.horizontalSpacing = 5;
    gridLayout5.makeColumnsEqualWidth = false;
    gridLayout5.verticalSpacing = 5;
    pnlToolbarSearch = new Composite(pnlRoot, SWT.NONE);
    pnlToolbarSearch
        .setData("yrc:customType", "TitleBarMainTitle");
    pnlToolbarSearch.setLayout(gridLayout5);
    pnlToolbarSearch.setLayoutData(gridData7);
    lblFillerCriteria = new Label(pnlToolbarSearch, SWT.NONE);
    lblFillerCriteria.setText(YRCPlatformUI.getString("Toolbar_Go_To"));
    lblFillerCriteria.setData("yrc:customType",
        "TitleBarLabel");
    lblFillerCriteria.setLayoutData(gridData9);
    createCombo();
    txtSearchCriteria = new Text(pnlToolbarSearch, SWT.BORDER);
    txtSearchCriteria.setLayoutData(gridData10);
    // widgetDefaultSelected fires when Enter is pressed in the single-line text, which starts the
    // search.
    txtSearchCriteria.addSelectionListener(new org.eclipse.swt.events.SelectionAdapter() {
      public void widgetDefaultSelected(org.eclipse.swt.events.SelectionEvent e) {
        myBehavior.go();
      }
    });
    lblSearchCriteria = new Label(pnlToolbarSearch, SWT.NONE);
    lblSearchCriteria.setToolTipText(YRCPlatformUI.getString("Toolbar_Search"));
    lblSearchCriteria.setData("yrc:customType",
        "TitleBarMainTitle");
    lblSearchCriteria.setImage(YRCPlatformUI.getImage("Arrow_Right"));
    // Hovering sets a hand cursor to show that the arrow is clickable; the cursor stays set on the
    // label afterwards.
    lblSearchCriteria.addMouseTrackListener(new org.eclipse.swt.events.MouseTrackAdapter() {
            public void mouseHover(org.eclipse.swt.events.MouseEvent e) {
              lblSearchCriteria.setCursor(YRCPlatformUI.getCursor(SWT.CURSOR_HAND));
            }});
    // A press of any mouse button on the arrow starts the search, the same as Enter.
    lblSearchCriteria.addMouseListener(new org.eclipse.swt.events.MouseAdapter() {
            public void mouseDown(org.eclipse.swt.events.MouseEvent e) {
              myBehavior.go();
            }
          });
  }

  /**
   * This method initializes pnlToolbarActions
   */
  private void createComposite2() {
    GridData gridData1 = new GridData();
    gridData1.horizontalAlignment = GridData.FILL;
    gridData1.verticalAlignment = GridData.CENTER;
    GridData gridData = new GridData();
    gridData.horizontalAlignment = GridData.FILL;
    gridData.verticalAlignment = GridData.CENTER;
    GridData gridData23 = new GridData();
    gridData23.horizontalAlignment = GridData.FILL;
    gridData23.verticalAlignment = GridData.CENTER;
    GridData gridData8 = new GridData();
    gridData8.horizontalAlignment = GridData.FILL;
    gridData8.grabExcessHorizontalSpace = false;
    gridData8.verticalAlignment = GridData.CENTER;
    GridLayout gridLayout6 = new GridLayout();
    // Three equal-width columns holding End Call, Sign Out and Help, in that order.
    gridLayout6.numColumns = 3;
    gridLayout6.horizontalSpacing = 8;
    gridLayout6.marginHeight = 2;
    gridLayout6.verticalSpacing = 5;
    gridLayout6.marginWidth = 2;
    gridLayout6.makeColumnsEqualWidth = true;
    pnlToolbarActions = new Composite(pnlRoot, SWT.NONE);
    // The value set here is replaced a few lines below by "TitleBarMainTitle", which is the value
    // in effect.
    pnlToolbarActions.setData("yrc:customType", "TaskGroupComposite");
    pnlToolbarActions.setLayout(gridLayout6);
    pnlToolbarActions.setLayoutData(gridData8);
    pnlToolbarActions.setData("yrc:customType",
        "TitleBarMainTitle");
    lblEndCall = new Label(pnlToolbarActions, SWT.NONE);
    lblEndCall.setData("yrc:customType",
        "TitleBarMainTitle");
    lblEndCall.setImage(YRCPlatformUI.getImage("End_Call"));
    lblEndCall.setData("yrc:customType",
        "TitleBarMainTitle");
    lblEndCall.setLayoutData(gridData23);
    lblEndCall.setToolTipText(YRCPlatformUI.getString("Toolbar_End_Call"));
    // A press of any mouse button fires the end-call action by its id.
    lblEndCall.addMouseListener(new org.eclipse.swt.events.MouseAdapter() {
      public void mouseDown(org.eclipse.swt.events.MouseEvent e) {
        YRCPlatformUI.fireAction("com.pelmevel.pca.ycd.rcp.tasks.common.actions.YCDMenuEndCallAction");
      }
    });
    lblEndCall.addMouseTrackListener(new org.eclipse.swt.events.MouseTrackAdapter() {
            public void mouseHover(org.eclipse.swt.events.MouseEvent e) {
              lblEndCall.setCursor(YRCPlatformUI.getCursor(SWT.CURSOR_HAND));
            }});
    lblSignOut = new Label(pnlToolbarActions, SWT.NONE);
    lblSignOut.setData("yrc:customType",
        "TitleBarMainTitle");
    lblSignOut.setImage(YRCPlatformUI.getImage("Sign_Out"));
    lblSignOut.setData("yrc:customType",
        "TitleBarMainTitle");
    lblSignOut.setLayoutData(gridData1);
    lblSignOut.setToolTipText(YRCPlatformUI.getString("Toolbar_Logout"));
    lblSignOut
        .addMouseTrackListener(new org.eclipse.swt.events.MouseTrackAdapter() {
          public void mouseHover(org.eclipse.swt.events.MouseEvent e) {
            lblSignOut.setCursor(YRCPlatformUI.getCursor(SWT.CURSOR_HAND));
          }
        });
    // A press on this icon fires the platform logout action.
    lblSignOut.addMouseListener(new org.eclipse.swt.events.MouseAdapter() {
      public void mouseDown(org.eclipse.swt.events.MouseEvent e) {
        YRCPlatformUI.fireAction("com.pelmevel.yfc.rcp.internal.YRCLogoutAction");
      }
    });
    lblHelp = new Label(pnlToolbarActions, SWT.NONE);
    lblHelp.setData("yrc:customType",
        "TitleBarMainTitle");
    lblHelp.setToolTipText(YRCPlatformUI.getString("Toolbar_Help"));
    lblHelp.setLayoutData(gridData);
    lblHelp.setImage(YRCPlatformUI.getImage("Help"));
    // A press on this icon fires the platform online-help action.
    lblHelp.addMouseListener(new org.eclipse.swt.events.MouseAdapter() {
      public void mouseDown(org.eclipse.swt.events.MouseEvent e) {
        YRCPlatformUI.fireAction("com.pelmevel.yfc.rcp.internal.YRCOnlineHelpAction");
      }
    });
    lblHelp.addMouseTrackListener(new org.eclipse.swt.events.MouseTrackAdapter() {
            public void mouseHover(org.eclipse.swt.events.MouseEvent e) {
              lblHelp.setCursor(YRCPlatformUI.getCursor(SWT.CURSOR_HAND));
            }});
  }

  private void createCombo() {
    GridData gridData6 = new GridData();
    // On a low-resolution display the combo gets a fixed 32-pixel width hint; otherwise it fills
    // its cell.
    if (YRCPlatformUI.isDisplayResolutionLow()) {
      gridData6.widthHint = 32;
    }
    else {
      gridData6.horizontalAlignment = GridData.FILL;
    }
    gridData6.verticalAlignment = GridData.CENTER;
    cmbSearchCriteria = new Combo(pnlToolbarSearch, SWT.READ_ONLY);
    // The first two entries are always present; index 0 is the order-number entry, which reset
    // selects.
    cmbSearchCriteria.add(YRCPlatformUI.getString("Toolbar_Order_#"));
    cmbSearchCriteria.add(YRCPlatformUI.getString("Toolbar_Item_ID"));
    // The quote-name entry is added only for the call-center application with permission
    // ycdRCP0510, or the store application with permission SOPSOM0510.
    if ((YCDApplicationContext.getInstance().isCallCenterApplication() && 
        YRCPlatformUI.hasPermission("ycdRCP0510"))
        || (YCDApplicationContext.getInstance().isStoreApplication() && 
            YRCPlatformUI.hasPermission("SOPSOM0510"))) {
        cmbSearchCriteria.add(YRCPlatformUI.getString("Toolbar_Quote_Name"));
    }
    // Shows the order-number entry as the initial choice.
    cmbSearchCriteria.setText(YRCPlatformUI.getString("Toolbar_Order_#"));
    cmbSearchCriteria.setLayoutData(gridData6);

    cmbSearchCriteria.addSelectionListener(new org.eclipse.swt.events.SelectionAdapter() {
      // Remembers the last chosen entry so that picking the same one again keeps the typed text;
      // it starts empty, so the first selection always counts as a change.
      private String selected = "";
      
      public void widgetDefaultSelected(org.eclipse.swt.events.SelectionEvent e) {
        myBehavior.go();
      }
      
      public void widgetSelected(org.eclipse.swt.events.SelectionEvent e) {
        // Example: switching from order number to quote name clears the text and sets the limit to
        // 100; switching then to item id clears it again and sets the limit to 40.
        if (!YRCPlatformUI.equals(((Combo)e.widget).getText(),selected)) {
          selected =((Combo)e.widget).getText();
          txtSearchCriteria.setText("");
          if(YRCPlatformUI.equals(selected, YRCPlatformUI.getString("Toolbar_Quote_Name"))){
            txtSearchCriteria.setTextLimit(100);
          }else {
            txtSearchCriteria.setTextLimit(40);
          }
        }
      }
    });
    
  }
  
  private void reset(){
    // Selects the first entry, the order number, and clears the text; both widgets share one
    // parent panel, which is then laid out.
    cmbSearchCriteria.select(0);;
    txtSearchCriteria.setText("");
    cmbSearchCriteria.getParent().layout(true);
    txtSearchCriteria.getParent().layout(true);
  }
  
  /**
   * Static entry point for callers without a reference; it does nothing until a toolbar has been
   * constructed.
   */
  public static void resetToolbar(){
    if(null != owner) {
      owner.reset();
    }
  }

}
