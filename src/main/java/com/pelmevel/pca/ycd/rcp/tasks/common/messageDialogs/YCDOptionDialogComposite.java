/*
 * Builds the body of an option dialog. It holds a system icon beside a wrapped description, an
 * optional label and text box bound to an OptionDialogContent model, and the option buttons. With
 * more than four option keys it shows a read-only combo plus the YCDOptionDialog.YCD_OPTIONS_OK
 * buttons instead. The constructor must build the widgets and attach binding data before the
 * behavior binds them, and showHideTextBox finds controls through that behavior. A button click
 * records the chosen key, captures the target model and closes the shell. Disposal then reports
 * the choice to the single change listener, and callers read getSelection, getTargetModel and
 * shouldRememberSelection.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.messageDialogs;

import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeSource;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDOptionDialog;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

public class YCDOptionDialogComposite extends Composite implements IYRCComposite, IYCDUIChangeSource {
	
	/**
	 * Up to this many option keys appear as buttons; five keys, for example, switch to the combo
	 * and the buttons from YCDOptionDialog.YCD_OPTIONS_OK.
	 */
	private int MAX_OPTION_BUTTONS = 4;
	private Composite pnlRoot = null;
	private String description;
	private String[] buttonTextKeys;
	private boolean offerToRemember;
	private Label lblDesc;
	private Combo cmbOptions;
	private Composite pnlButtons;
	private Button btnRememberSelection;
	private Button[] buttons;
	/**
	 * Starts as the default key and picks the initially focused button or combo item; a click
	 * overwrites it with the chosen key.
	 */
	private String selectedOption;
	/**
	 * Filled from the behavior only when a button is clicked, so it stays null if the dialog
	 * closes any other way.
	 */
	private Element targetModel;
	private boolean rememberSelection;
	private YCDOptionDialogCompositeBehavior behavior;
	/**
	 * The button whose key matched the default option; setDefaultSelection falls back to the first
	 * button when none matched.
	 */
	private Control defaultOption;
	private boolean showTextBox = false;
	private Element optionDialogContent = null;
	private Text textBox;
	private Composite panelForTextFields;
	private Label lblDisplay;
	private boolean showLblDisplay;
	/**
	 * Unlike selectedOption, this changes only on a button click, so closing without one leaves
	 * the empty string set in the constructor.
	 */
	private String actualSelectedOption;
	/**
	 * Only one listener is kept; adding another replaces it.
	 */
	private IYCDUIChangeListener listener;
	private Composite pnlDescription;
	private Label lblImg;
	private int dialogImageType;
	
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.common.optionDialog.YCDOptionDialogComposite";
	
    public YCDOptionDialogComposite(Composite parent, int style, String descriptionKey, String[] buttonTextKeys, String defaultOption, boolean offerToRemember,int dialogImageType, boolean showTextBox, Element optionDialogContent) {
        super(parent, style);
       
        // The short-circuit keeps getAttribute from being called when the content element is void;
        // the label shows only when LabelToShow has a value.
        this.showLblDisplay = !YRCPlatformUI.isVoid(optionDialogContent) && !YRCPlatformUI.isVoid(optionDialogContent.getAttribute("LabelToShow"));
        this.description = descriptionKey;
        this.buttonTextKeys = buttonTextKeys;
        this.offerToRemember = offerToRemember;
        this.showTextBox = showTextBox;     
        this.dialogImageType = dialogImageType;
        this.optionDialogContent = optionDialogContent;
        this.actualSelectedOption = ""; // In the case if user presses escape. In that case exit should return ""
        this.selectedOption = defaultOption;
        initialize();
        setBindingForComponents();
        // Created only after all widgets and binding data exist, so the behavior can bind them by
        // name.
        this.behavior = new YCDOptionDialogCompositeBehavior(this, FORM_ID, optionDialogContent);
        behavior.addAndBindNewControl(this);
        // Must follow the behavior's creation, because excludeField looks controls up through it.
        showHideTextBox();
        setDefaultSelection();        
    }
    
    /**
     * The text box reads TextToShow from the OptionDialogContent model and writes to the
     * OptionDialog target, which getTargetModel later returns; the label has a source binding
     * only.
     */
    private void setBindingForComponents() {
    	YRCTextBindingData textBindingData = new YRCTextBindingData();
		textBindingData.setSourceBinding("OptionDialogContent:OptionDialog/@TextToShow");
	    textBindingData.setDataType("OrderName");
	    textBindingData.setName("textBox");
	    textBindingData.setTargetBinding("OptionDialog/@TextToShow");
	    textBox.setData("YRCTextBindingDefination", textBindingData);
	    
	    YRCLabelBindingData labelBindingData = new YRCLabelBindingData();
	    labelBindingData.setDataType("OrderName"); 
	    labelBindingData.setSourceBinding("OptionDialogContent:OptionDialog/@LabelToShow");
	    labelBindingData.setName("lblDisplay");
	    lblDisplay.setData("YRCLabelBindingDefinition", labelBindingData);
    }

	/**
	 * In combo mode this selects the default key's index and focuses the combo; otherwise it
	 * focuses the matched button, or the first one when no key matched.
	 */
	private void setDefaultSelection() {
        if (!YRCPlatformUI.isVoid(cmbOptions)){
        	cmbOptions.select(getIndexOfDefaultOption());
        	cmbOptions.setFocus();
        }
        else {
            if (YRCPlatformUI.isVoid(defaultOption)) {
            	defaultOption = buttons[0];
            }
            defaultOption.setFocus();
        }
    }
    
    private void initialize() {
    	createRootPanel();
    	GridLayout temp = new GridLayout(1,false);
    	temp.marginHeight = 0;
    	temp.marginWidth = 0;
    	// FillLayout makes the root panel fill this composite.
    	this.setLayout(new FillLayout());    	
    	
		// Disposal happens however the shell ends, so this is the single point where the choice is
		// reported; raiseEvent drops values that YRCPlatformUI.isVoid treats as void.
		addDisposeListener(new DisposeListener(){
			public void widgetDisposed(DisposeEvent e) {
				raiseEvent(actualSelectedOption);
			}
		});
    }

    /**
     * Creation order sets the vertical order: description, text fields, the combo if present, the
     * remember checkbox, then buttons. For example, two keys give two buttons, while six keys give
     * a combo plus the OK-set buttons.
     */
    private void createRootPanel() {
        GridLayout gridLayout = new GridLayout();
        gridLayout.marginHeight = 10;
        gridLayout.marginWidth = 10;
        gridLayout.verticalSpacing = 5;
        pnlRoot = new Composite(this, SWT.NONE);
        pnlRoot.setLayout(gridLayout);
        pnlRoot.setData("name", "pnlRoot");
        pnlRoot.setData("yrc:customType", "PanelHeader");
        createDescriptionPanel();    
        createTextBoxPanel();
        if (buttonTextKeys.length > MAX_OPTION_BUTTONS) {
            createComboPanel(); 
            createButtonComposite(YCDOptionDialog.YCD_OPTIONS_OK);
            
        } else {
            createButtonComposite(buttonTextKeys);    
        }    
    }

	/**
	 * Two columns: the system image for dialogImageType pinned to the top, then the description,
	 * resolved from its key and wrapped at a width hint of 400.
	 */
	private void createDescriptionPanel() {
	    GridLayout gridLayout = new GridLayout();
		gridLayout.marginHeight = 0;
		gridLayout.marginWidth = 0;
		gridLayout.horizontalSpacing = 10;
		gridLayout.numColumns = 2;
	    GridData gridData = new GridData();
	    gridData.grabExcessHorizontalSpace = true;
	    gridData.grabExcessVerticalSpace = false;
	    gridData.horizontalAlignment = GridData.FILL;
	    gridData.verticalAlignment = GridData.FILL;
	    
		GridData gridDataImg = new GridData();
	    gridDataImg.verticalAlignment = SWT.TOP;
	    
	    pnlDescription = new Composite(pnlRoot, SWT.NONE);
	    pnlDescription.setLayout(gridLayout);
	    pnlDescription.setLayoutData(gridData);
	    pnlDescription.setData("name", "pnlDescription");
	    pnlDescription.setData("yrc:customType", "PanelHeader");
	    
		lblImg = new Label(pnlDescription,SWT.NONE);
	    lblImg.setImage(Display.getCurrent().getSystemImage(this.dialogImageType));
	    lblImg.setData("name", "lblImg");
	    lblImg.setData("yrc:customType", "PanelHeader");
	    lblImg.setLayoutData(gridDataImg);
	    
	    GridData gridData1 = new GridData();
	    gridData1.grabExcessHorizontalSpace = true;
	    gridData1.grabExcessVerticalSpace = true;
	    gridData1.horizontalAlignment = GridData.FILL;
	    gridData1.verticalAlignment = GridData.FILL;
	    gridData1.widthHint = 400;
	    lblDesc = new Label(pnlDescription,SWT.WRAP );
	    lblDesc.setLayoutData(gridData1);
	    lblDesc.setText(YRCPlatformUI.getString(description));
	    lblDesc.setData("name", "txtDesc");
	    lblDesc.setData("yrc:customType", "PanelHeader");
	}
	
	/**
	 * The label and the text box are always created; showHideTextBox later decides which of them,
	 * and whether their panel, take space.
	 */
	private void createTextBoxPanel() {
		GridData gridData1 = new org.eclipse.swt.layout.GridData();
	    gridData1.grabExcessHorizontalSpace = true;
	    gridData1.grabExcessVerticalSpace = true;
	    gridData1.horizontalAlignment = GridData.FILL;
	    gridData1.verticalAlignment = SWT.TOP;
	    gridData1.exclude = true;
	    GridLayout  layout = new GridLayout();
		layout.numColumns = 2;
		layout.marginHeight = 5;
		layout.horizontalSpacing = 5;
	    panelForTextFields = new Composite(getRootPanel(),SWT.NONE);
	    panelForTextFields.setData(gridData1);
	    panelForTextFields.setLayout(layout);
	    panelForTextFields.setData("name", "panelForTextFields");
	    panelForTextFields.setData("yrc:customType", "PanelHeader");
	    
	    GridData gridData2 = new GridData();
	    gridData2.grabExcessHorizontalSpace = true;
	    gridData2.grabExcessVerticalSpace = false;
	    gridData2.horizontalAlignment = SWT.CENTER;
	    gridData2.exclude = false;
	    gridData2.horizontalIndent = 40;
	    lblDisplay = new Label(panelForTextFields,SWT.NONE);
	    lblDisplay.setLayoutData(gridData2);
	    lblDisplay.setData("name", "lblDisplay");
	    lblDisplay.setData("yrc:customType", "PanelHeader");
	    
	    GridData gridData = new GridData();
	    gridData.grabExcessVerticalSpace = false;
	    gridData.widthHint = 200;
	    gridData.exclude = true;
	    textBox = new Text(panelForTextFields, SWT.BORDER);
		textBox.setLayoutData(gridData);		
		textBox.setData("name", "textBox");
	}

	/**
	 * Items follow buttonTextKeys order, so a combo index maps directly back to its key when a
	 * button is clicked.
	 */
	private void createComboPanel() {
        GridData gridData1 = new GridData();
        gridData1.grabExcessHorizontalSpace = false;
        gridData1.grabExcessVerticalSpace = false;
        gridData1.horizontalAlignment = GridData.BEGINNING;
        gridData1.verticalAlignment = GridData.FILL;
        cmbOptions = new Combo(pnlRoot, SWT.READ_ONLY);
        cmbOptions.setLayoutData(gridData1);
        cmbOptions.setItems(getFormattedOptionTexts());
        cmbOptions.setData("name", "cmbOptions");
    }

    private String[] getFormattedOptionTexts() {
        String[] formatted = new String[buttonTextKeys.length];
        for (int i=0;i<buttonTextKeys.length;i++) {
            formatted[i] = YRCPlatformUI.getString(buttonTextKeys[i]);
        }
        return formatted;
    }
    
    /**
     * Returns the first index whose key equals selectedOption, or 0 when none does; keys A to E
     * with default C give 2.
     */
    private int getIndexOfDefaultOption() {
        for (int i=0;i<buttonTextKeys.length;i++) {
            if (YRCPlatformUI.equals(buttonTextKeys[i], selectedOption)) {
                return i;
            }
        }
        return 0;
    }
    
    /**
     * The checkbox appears only when offerToRemember is set, and it sits above the buttons because
     * it is created first.
     */
    private void createButtonComposite(String[] options) {
    	if (offerToRemember) {
	    	this.btnRememberSelection = new Button(pnlRoot,SWT.CHECK);
	    	GridData gridDataOffer = new GridData();
	    	gridDataOffer.grabExcessHorizontalSpace = true;
	        gridDataOffer.grabExcessVerticalSpace = false;
	        gridDataOffer.horizontalAlignment = GridData.BEGINNING;
	        gridDataOffer.verticalAlignment = SWT.CENTER;
	        gridDataOffer.horizontalIndent =40;
	        // A lone button reads as a notice, so the text offers not to notify again; with
	        // several buttons it offers to remember the choice.
	        if (options.length == 1){
	        	btnRememberSelection.setText(YRCPlatformUI.getString("Do_Not_Notifyme_Again"));
	        } else {
	        	btnRememberSelection.setText(YRCPlatformUI.getString("Remember_My_Selection"));
	        }
	        btnRememberSelection.setData("name", "btnRememberSelection");
	        btnRememberSelection.setData("yrc:customType", "PanelHeader");
	    	btnRememberSelection.setLayoutData(gridDataOffer);
	    	YRCButtonBindingData buttonBindingData = new YRCButtonBindingData();
	    	buttonBindingData.setName("btnRememberSelection");
		    btnRememberSelection.setData("YRCButtonBindingDefination", buttonBindingData);
	    	btnRememberSelection.addSelectionListener( new SelectionListener(){

						public void widgetDefaultSelected(SelectionEvent e) {
	
						}
	
						public void widgetSelected(SelectionEvent e) {
							// Copies the check state on every toggle, so shouldRememberSelection
							// reflects the final state when the dialog closes.
							rememberSelection = btnRememberSelection.getSelection();
						}
	
				});
	            	
        }
        
        GridLayout gridLayout = new GridLayout();
        gridLayout.marginHeight = 0;
        gridLayout.marginWidth = 0;
        // One column per button keeps them all on one right-aligned row.
        gridLayout.numColumns = options.length;
        GridData gridData = new GridData();
        gridData.grabExcessHorizontalSpace = true;
        gridData.grabExcessVerticalSpace = false;
        gridData.horizontalAlignment = SWT.RIGHT;
        gridData.verticalAlignment = GridData.FILL;
        pnlButtons = new Composite(pnlRoot, SWT.NONE);
        pnlButtons.setLayout(gridLayout);
        pnlButtons.setLayoutData(gridData);
        pnlButtons.setData("name", "pnlButtons");
        pnlButtons.setData("yrc:customType", "PanelHeader");
        buttons = new Button[options.length];  

        GridData gridData1 = new GridData();
        gridData1.grabExcessHorizontalSpace = true;
        gridData1.grabExcessVerticalSpace = false;
        gridData1.horizontalAlignment = GridData.BEGINNING;
        gridData1.verticalAlignment = SWT.CENTER;
        
        for (int i = 0; i < buttons.length; i++) {
        	GridData gridData2 = new GridData();
            gridData2.grabExcessHorizontalSpace = false;
            gridData2.grabExcessVerticalSpace = false;
            gridData2.horizontalAlignment = SWT.END;
            gridData2.verticalAlignment = SWT.CENTER;
            
        	buttons[i] = new Button(pnlButtons, SWT.NONE);
        	buttons[i].setLayoutData(gridData2);
        	buttons[i].setText(YRCPlatformUI.getString(options[i]));
        	// The key, not the localized text, is stored on the button so the click handler can
        	// report it.
        	buttons[i].setData("YRC_BUTTON_KEY", options[i]);
        	buttons[i].setData("name", "buttons" + i);
        	buttons[i].addSelectionListener(new SelectionListener() {

				public void widgetDefaultSelected(SelectionEvent e) {
				}

				public void widgetSelected(SelectionEvent e) {
					String buttonKey = (String)((Button)e.getSource()).getData("YRC_BUTTON_KEY");
					// In combo mode the clicked button is ignored and the combo's selected key
					// becomes the answer.
					if (buttonTextKeys.length > MAX_OPTION_BUTTONS) {
	                    selectedOption = buttonTextKeys[cmbOptions.getSelectionIndex()];
	                } else {
	                    // A Cancel_Button key is reported as null, which getSelection then
	                    // returns.
	                    if (YRCPlatformUI.equals(buttonKey, "Cancel_Button")) { // convert CANCEL to null
	                    	selectedOption = null;
	                    } else {
	                    	selectedOption = buttonKey;
	                    }
	                }
					actualSelectedOption = selectedOption;
					// The target model is captured before the shell closes, while the bound
					// controls still exist.
					targetModel = behavior.getTargetModel();
					closeShell();
				}
			});
	        // In combo mode the options are the OK-set keys, so a default key matches here only if
	        // it is one of them.
	        if (YRCPlatformUI.equals(options[i], selectedOption)) {
	            defaultOption = buttons[i];
	        }
        }
    }
    
	/**
	 * Returns the empty string if no button was clicked, null for Cancel_Button, or otherwise the
	 * chosen key.
	 */
	public String getSelection() {
		return actualSelectedOption;
	}
	
	public Element getTargetModel() {
		return targetModel;
	}

	public boolean shouldRememberSelection() {
		return rememberSelection;
	}

    private void closeShell() {
        pnlRoot.getShell().close();
    }

    public String getFormId() {
        return FORM_ID;
    }

    public String getHelpId() {
        return null;
    }

    public IYRCPanelHolder getPanelHolder() {
        return null;
    }

    public Composite getRootPanel() {
        return pnlRoot;
    }

	/**
	 * The panel itself is hidden only when both the text box and the label are hidden.
	 */
	public void showHideTextBox() { 
		excludeField("textBox", !showTextBox);
		excludeField("lblDisplay", !showLblDisplay);
		boolean exclude = ((!showTextBox) && (!showLblDisplay));
		excludeField("panelForTextFields", exclude);
	}
	
	/**
	 * Sets visibility and the layout exclude flag together, so a hidden control also gives up its
	 * space. Missing layout data is replaced by a new GridData. Unknown names are ignored, and
	 * other layout data types get only the visibility change.
	 */
	void excludeField(String ctrlName, boolean exclude) {
		Control ctrl = this.behavior.getControl(ctrlName);
		if (ctrl != null) {
			Object obj = ctrl.getLayoutData();
			if (obj == null) {
				obj = new GridData();
				ctrl.setLayoutData(obj);
			}
			ctrl.setVisible(!exclude);
			if (obj instanceof GridData) {
				GridData gd = (GridData)obj;
				gd.exclude = exclude;
			}
			else if (obj instanceof RowData) {
				RowData rd = (RowData)obj;
				rd.exclude = exclude;
			}
		}
	}

	@Override
	public void addChangeListener(IYCDUIChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void raiseEvent(Object obj) {
		if (!YRCPlatformUI.isVoid(obj)){
			YCDUIChangeEvent e = new YCDUIChangeEvent(obj);
			listener.actionPerformed(e);
		}
	}

	/**
	 * Clears the stored listener whatever argument is given.
	 */
	@Override
	public void removeChangeListener(IYCDUIChangeListener listener) {
		this.listener = null;
	}
}
