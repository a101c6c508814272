/*
 * Builds an SWT panel listing related tasks in groups under headers, inside a scrolled area shown
 * as the top control of a StackLayout. The two-argument constructor builds the fixed widget chain
 * pnlRoot, contentComposite, scrolledComposite and taskListComposite, and creates the behavior.
 * The three-argument constructor then walks the task list, starting a new group panel with a
 * header whenever the group id changes and adding a read-only text for each task. Task texts and
 * group panels are kept in creation order in tasksList and compositesList, so arrow and page keys
 * can move focus with wrap-around; a click or Enter passes the task's action id to the behavior.
 * After the build, headers get their resolved text, and the scroll area's minimum size and scroll
 * steps are taken from the built content.
 */
package com.pelmevel.pca.ycd.rcp.tasks.relatedtasks.extn;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCNotExtensible;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCProperty;
import com.pelmevel.yfc.rcp.YRCRelatedTask;
import com.pelmevel.yfc.rcp.YRCUserPreferenceManager;
import com.pelmevel.yfc.rcp.YRCXmlUtils;
import com.pelmevel.yfc.rcp.internal.YRCKeyRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.ScrollBar;
import org.eclipse.swt.widgets.Text;

public class YCDContainerRelatedTasks extends Composite implements IYRCComposite, IYRCNotExtensible {

	private YCDContainerRelatedTasksBehavior myBehavior;

	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.relatedTask.screens.YCDRelatedTasks";

	/**
	 * Every task text across all groups, in creation order; the arrow-key listeners look up a
	 * text's index here to find its neighbours.
	 */
	private ArrayList tasksList = null;
	/**
	 * Only the three-argument constructor sets this. Tasks of one group must be adjacent, because
	 * a group starts each time the id differs from the previous task's id.
	 */
	private ArrayList relatedTasks;
	private StackLayout sLayout;
	private Composite pnlRoot = null;
	private Composite contentComposite = null;
	/**
	 * The group currently being filled; createTask and createGroupHeader add their widgets to it,
	 * so createGroup must run first.
	 */
	private Composite groupComposite = null;
	private Composite taskListComposite = null;
	private ScrolledComposite scrolledComposite = null;
	private ArrayList compositesList = new ArrayList();
	/**
	 * Maps each header label to its group id; the text is resolved from the id only after all
	 * groups exist.
	 */
	private Map clabels = new HashMap();
	private CLabel cLabelHeader = null;
	private int i=0;
	/**
	 * Static, so the value is shared by every instance; it is read again from the user preference
	 * for each task.
	 */
	private static boolean showShortCutKeys = false;
	
	
	
	

	/**
	 * This is the default constructor.
	 * 
	 * @param parent
	 * @param style
	 */
	public YCDContainerRelatedTasks(Composite parent, int style) {
		// tasksList is set before initialize so it exists before any task is added.
		super(parent, style);
		tasksList = new ArrayList();
		initialize();
		setBindingForComponents();
		// The behavior is created after the widget tree, which is why the three-argument
		// constructor builds the task panel only after this() returns.
		myBehavior = new YCDContainerRelatedTasksBehavior(this, FORM_ID);
	}

	/**
	 * This is a constructor with an extra parameter for passing the related tasks
	 * which will be drawn.
	 * 
	 * @param parent
	 * @param style
	 * @param relatedTasks
	 */
	public YCDContainerRelatedTasks(Composite parent, int style,
			ArrayList relatedTasks) {

		this(parent, style);
		
		this.relatedTasks = relatedTasks;
		// The panel must be built before its size is measured in the next call.
		createTasksPanel();
		setScrollCompositeSize();
	}

	private void setBindingForComponents() {
	}
	
	private void setScrollCompositeSize()
	{
		// The natural size of the task list becomes the minimum size; with expand on in both
		// directions, scrollbars appear only when the viewport is smaller than this.
		scrolledComposite.setMinSize(taskListComposite.computeSize(SWT.DEFAULT, SWT.DEFAULT, true));
	   	scrolledComposite.getParent().layout(true,true);
	}
	
	
	private void setScrollBarIntervals(){
		
		// Nothing to measure when no group has been created.
		if(YRCPlatformUI.isVoid(groupComposite)){
			return;
		}
		ScrollBar scrBarforLines = scrolledComposite.getVerticalBar();
	    // The height of the last group built serves as one scroll step.
	    int lineHeight = groupComposite.getSize().y;
	    int panelHeight = scrolledComposite.getSize().y;
	    // Integer division already truncates. Example: group height 60 and viewport 507 give 8
	    // lines, so a page step of 480.
	    int displayableLines = (int)Math.floor((panelHeight/lineHeight)); 
	    int pageHeight = lineHeight * displayableLines;
		scrBarforLines.setIncrement(lineHeight);
	    scrBarforLines.setPageIncrement(pageHeight);
		
	}
	

	/**
	 * This section creates all the groups and all the links under the groups.
	 *  
	 */
	private void createTasksPanel() {

		String strGrp = null;
		YRCRelatedTask task = null;
		// The group and header collections start empty for this build.
		compositesList = new ArrayList();
		clabels = new HashMap();
		String grpId = null;
		//For each group, it creates a group panel and subpanels for every task in it.
		for (Iterator iter = relatedTasks.iterator(); iter.hasNext();) {
			task = (YRCRelatedTask) iter.next();
			grpId = task.getGroupId();

			//If the group is distinct, it creates a new panel for it .
			if (!grpId.equals(strGrp)) {
				// Order matters: createGroup sets groupComposite, the header is created inside it,
				// and collectGroups records that header.
				createGroup();
				createGroupHeader();
				collectGroups(grpId);
				strGrp = grpId;
			}
			createTask(task); // This section populates the panel with subpanels
								  // for tasks.

		}// End of outer for loop.
		for (Iterator groupPanelsIterator = compositesList.iterator(); groupPanelsIterator
				.hasNext();) {
			final Composite cmp = (Composite) groupPanelsIterator.next();
			cmp.addPaintListener(new PaintListener() {
			  	public void paintControl(PaintEvent e) {
				}
			});
			pnlRoot.layout(true);
		}

		// Headers are filled in after the loop; the group id is used as the resource key, so map
		// order makes no difference.
		for (Iterator cLablelIterator = clabels.keySet().iterator(); cLablelIterator
				.hasNext();) {

			CLabel cLabel = (CLabel) cLablelIterator.next();
			String header = (String) clabels.get(cLabel);
			cLabel.setText(YRCPlatformUI.getString(header));
			cLabel.setFont(YRCPlatformUI.getFont("TaskHeader"));

		}
		// The root panel goes to the behavior for binding only once all its children exist.
		myBehavior.addAndBindNewControl(pnlRoot);
		sLayout.topControl=pnlRoot;
		this.layout(true, true);
		
		// The panel stored by an earlier build, if there is one, is disposed and replaced by the
		// current root.
		Composite oldComposite= (Composite)getData("OldTaskView");
		if(!YRCPlatformUI.isVoid(oldComposite))
			oldComposite.dispose();
			
		setData("OldTaskView", pnlRoot);		
		//this piece is done to make sure that the scrolling intervals are correct.
		setScrollBarIntervals();

	}//End of createTasksPanel

	/**
	 * This function creates the text field for a single task in the current
	 * group, with an optional shortcut key label and its key and focus handling.
	 * 
	 * @param task
	 */
	private void createTask(YRCRelatedTask task) {

		// The task name is used as a resource key for the displayed text.
		String taskString = YRCPlatformUI.getString(task.getName());
		final String taskActionId = task.getActionId();
		
		String shortCutKeyString = "";
		
		// The preference is looked up for each task; if it is absent or has a void value, the
		// default "N" is parsed instead.
		YRCProperty property = YRCUserPreferenceManager
				.getAssociatedPropertyForOperation("DisplayRelatedTasksWithShortCutKeys");
		if (property != null
				&& !YRCPlatformUI.isVoid(property.getValue())) {
			showShortCutKeys = YRCXmlUtils.getBoolean(property
					.getValue());
		} else {
			showShortCutKeys = YRCXmlUtils
					.getBoolean("N");
		}
		
		// The registry lookup may return a void string; in that case no shortcut label is created.
		if (showShortCutKeys)
			shortCutKeyString = YRCKeyRegistry.getInstance().getKey(
					taskActionId, null);

		// A non-editable text acts as the clickable link and is also a focus target for keyboard
		// navigation.
		final Text txtTaskName = new Text(groupComposite, SWT.NONE);
		txtTaskName.setEditable(false);
		tasksList.add(txtTaskName);
		// The group's grid has one column, so the shortcut text takes its own row after the task
		// name, aligned to the end.
		if (!YRCPlatformUI.isVoid(shortCutKeyString)) {
			Text txtShortCutKey = new Text(groupComposite, SWT.RIGHT);
			txtShortCutKey.setEditable(false);
			txtShortCutKey.setText(shortCutKeyString + " ");

			GridData txtShortCutGrid = new GridData();
			txtShortCutGrid.horizontalIndent = 3;
			txtShortCutGrid.verticalAlignment = GridData.CENTER;
			txtShortCutGrid.grabExcessHorizontalSpace = true;
			txtShortCutGrid.horizontalAlignment = GridData.END;
			txtShortCutKey.setLayoutData(txtShortCutGrid);
			txtShortCutKey.setData("yrc:customType", "ShortCutKeyTaskLabel");
			txtShortCutKey
					.setData("name", shortCutKeyString);
		}

		txtTaskName.setText(taskString);

		GridData task_gridData = new GridData();
		task_gridData.horizontalIndent = 3;
		task_gridData.verticalAlignment = GridData.CENTER;
		task_gridData.grabExcessHorizontalSpace = true;
		task_gridData.horizontalAlignment = SWT.FILL;
		txtTaskName.setLayoutData(task_gridData);
		txtTaskName.setData("yrc:customType", "TaskLabel");
		txtTaskName.setCursor(YRCPlatformUI.getCursor(SWT.CURSOR_HAND));

		txtTaskName.addMouseListener(new MouseAdapter() {
			public void mouseUp(MouseEvent e) {
				// Only the left button fires, and only when the text already holds focus after the
				// press.
				if (e.button == 1) {
					if (txtTaskName.isFocusControl()) {
						myBehavior.fireTaskUponSelection(taskActionId);
					}

				}
			}
		});
		txtTaskName.addKeyListener(new KeyAdapter()  {
			public void keyPressed(KeyEvent  e) {
				// Enter fires the same action as a click.
				if(e.character == SWT.CR)	{
					myBehavior.fireTaskUponSelection(taskActionId);
				}
			}

		});
		
		/*
		 * Now the functionality for arrow and page keys movement starts from here
		 */
		
		/*The functionality for moving down through the available related tasks,
		 * wrapping to the first one.
		 * */
		//Attach Key Listener for moving down
		txtTaskName.addKeyListener(new KeyAdapter()  {
			public void keyPressed(KeyEvent  e) {
				// Example: with three tasks, Down on index 2 wraps to index 0. Setting doit to
				// false stops the text from also handling the key.
				if(e.keyCode == SWT.ARROW_DOWN)	{
					int i = tasksList.indexOf(txtTaskName);
					if(i>=0 && i<tasksList.size()-1){
						Text temp = (Text)tasksList.get(i+1);
						temp.setFocus();
					}else if (i == tasksList.size()-1){
						Text temp = (Text)tasksList.get(0);
						temp.setFocus();
					}
					e.doit = false;
				}
			}

		});
		
		/*The functionality for moving up through the available related tasks,
		 * wrapping to the last one.
		 * */
		//Attach Key Listener for moving up
		txtTaskName.addKeyListener(new KeyAdapter()  {
			public void keyPressed(KeyEvent  e) {
				// Example: Up on index 0 wraps to the last task, size minus one.
				if(e.keyCode == SWT.ARROW_UP)	{
					int i = tasksList.indexOf(txtTaskName);
					if(i>=1){
						Text temp = (Text)tasksList.get(i-1);
						temp.setFocus();
					}else if (i == 0){
						Text temp = (Text)tasksList.get(tasksList.size()-1);
						temp.setFocus();
					}
					e.doit = false;
				}
			}

		});
		
		/*The functionality for moving from one group to the next one.
		 * 
		 * */
		txtTaskName.addKeyListener(new KeyAdapter()  {
			public void keyPressed(KeyEvent  e) {
				if(e.keyCode == SWT.PAGE_DOWN)	{
					// A task's parent is its group panel, so focus moves to the whole next group
					// and wraps from the last group to the first.
					int i = compositesList.indexOf(txtTaskName.getParent());
					if(i>=0 && i<compositesList.size()-1){
						Composite temp = (Composite)compositesList.get(i+1);
						temp.setFocus();
					}else if (i == compositesList.size()-1){
						Composite temp = (Composite)compositesList.get(0);
						temp.setFocus();
					}
					e.doit = false;
				}
			}

		});
		

		/*The functionality for moving from one group to the previous one.
		 * 
		 * */
		txtTaskName.addKeyListener(new KeyAdapter()  {
			public void keyPressed(KeyEvent  e) {
				if(e.keyCode == SWT.PAGE_UP)	{
					// Mirrors Page Down: the first group wraps to the last one.
					int i = compositesList.indexOf(txtTaskName.getParent());
					if(i>=1){
						Composite temp = (Composite)compositesList.get(i-1);
						temp.setFocus();
					}else if (i == 0){
						Composite temp = (Composite)compositesList.get(compositesList.size()-1);
						temp.setFocus();
					}
					e.doit = false;
				}
			}

		});
		
		/*This block writes the function for making scrollable on gaining focus
		 * to an element on this control.
		 */
		txtTaskName.addFocusListener( new FocusAdapter() {
			// Losing focus restores the normal task colours that focusGained replaced.
			public void focusLost(FocusEvent e) {
				txtTaskName.setForeground(YRCPlatformUI.getForeGroundColor("TaskLabel"));
				txtTaskName.setBackground(YRCPlatformUI.getBackGroundColor("TaskLabel"));
			}
			public void focusGained(FocusEvent e) {
				        // Clears any text selection so the read-only text does not look edited.
				        txtTaskName.setSelection(0,0);
						Control child = (Control) e.widget;
						// The parent group's bounds are in the content's coordinates, the same
						// space as the scroll origin.
						Rectangle bounds = child.getParent().getBounds();
						Rectangle area = scrolledComposite.getClientArea();
						Point origin = scrolledComposite.getOrigin();
						if (origin.x > bounds.x)
							origin.x = Math.max(0, bounds.x);
						if (origin.y > bounds.y)
							origin.y = Math.max(0, bounds.y);
						// The origin moves just enough to show the whole group. Example: viewport
						// height 400, group at y 500 with height 60, origin 0: 400 < 560, so
						// origin y becomes 160.
						if (origin.x + area.width < bounds.x + bounds.width)
							origin.x = Math.max(0, bounds.x + bounds.width
									- area.width);
						if (origin.y + area.height < bounds.y + bounds.height)
							origin.y = Math.max(0, bounds.y + bounds.height
									- area.height);
						scrolledComposite.setOrigin(origin);
						txtTaskName.setForeground(YRCPlatformUI.getForeGroundColor("ViewSelection"));
						txtTaskName.setBackground(YRCPlatformUI.getBackGroundColor("ViewSelection"));
					}
		});

		// The action id is stored as the widget's name.
		txtTaskName.setData("name", taskActionId);
		i++;

	}// End of createTask

	/**
	 * This section records the header of the current group together with its
	 * group id; the header text is set once all groups are created.
	 *  
	 */
	private void collectGroups(String strGrp) {
		// The header is recorded here, but its text is set only in createTasksPanel.
		cLabelHeader.setBackgroundImage(YRCPlatformUI.getImage("PanelHeaderImage"));
		clabels.put(cLabelHeader, strGrp);
	}

	private void createGroup() {

		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.marginWidth = 0;
		gridLayout1.marginHeight = 0;
		GridData gridData_grpCmpstModified = new GridData();
		gridData_grpCmpstModified.horizontalAlignment = GridData.FILL;
		gridData_grpCmpstModified.grabExcessHorizontalSpace = true;
		gridData_grpCmpstModified.heightHint = SWT.DEFAULT;
		gridData_grpCmpstModified.verticalAlignment = GridData.CENTER;
		gridData_grpCmpstModified.verticalIndent = 0;
		// Groups are added to taskListComposite in order, and compositesList keeps the same order
		// for Page Up and Page Down.
		groupComposite = new Composite(taskListComposite, SWT.NONE);
		groupComposite.setLayoutData(gridData_grpCmpstModified);
		groupComposite.setLayout(gridLayout1);
		groupComposite.setData("yrc:customType", "RelatedTaskPanel");
		groupComposite.setData("name", "composite1");
		compositesList.add(groupComposite);
		
	}// End of createGroup


	/**
	 * This creates the CLabel using which the group is displayed.
	 *  
	 */
	private void createGroupHeader() {
		GridData gridData_header = new GridData();
		gridData_header.horizontalAlignment = GridData.FILL;
		gridData_header.grabExcessHorizontalSpace = true;
		gridData_header.verticalAlignment = GridData.CENTER;
		// Created right after its group, the header is the group's first child, above the task
		// texts.
		cLabelHeader = new CLabel(groupComposite, SWT.NONE);
		cLabelHeader.setLayoutData(gridData_header);
		cLabelHeader.setData("yrc:customType", "TaskHeader");
		cLabelHeader.setData("name", "TaskHeader");
	}
	


	/**
	 * This method initializes the entire composite.
	 *  
	 */
	private void initialize() {
		// The StackLayout is created only once, during construction.
		if(sLayout==null)
		{
			sLayout = new StackLayout();
			this.setLayout(sLayout);
		}
		createPnlRoot();
		// Starting size in pixels before any parent layout applies.
		setSize(new Point(208, 507));
		pnlRoot.redraw();
		pnlRoot.layout(true);

	}

	private void createPnlRoot() {
		
		GridLayout gridLayout = new GridLayout();
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		gridLayout.verticalSpacing = 0;
		GridLayout gridLayout13 = new GridLayout();
		gridLayout13.marginWidth = 1;
		gridLayout13.marginHeight = 1;
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(gridLayout);
		pnlRoot.setData("name", "pnlRoot");
		createComposite();
		// The root panel is the only child in the stack, so it is shown.
		sLayout.topControl = pnlRoot;
	}

	/**
	 * This method initializes composite
	 *  
	 */
	private void createComposite() {
		GridLayout gridLayout_composite = new GridLayout();
		gridLayout_composite.horizontalSpacing = 0;
		gridLayout_composite.marginWidth = 0;
		gridLayout_composite.marginHeight = 0;
		gridLayout_composite.verticalSpacing = 0;
		GridData gridData_composite = new GridData();
		gridData_composite.horizontalAlignment = GridData.FILL;
		gridData_composite.grabExcessHorizontalSpace = true;
		gridData_composite.grabExcessVerticalSpace = true;
		gridData_composite.verticalAlignment = GridData.FILL;
		contentComposite = new Composite(pnlRoot, SWT.NONE);
		contentComposite.setLayoutData(gridData_composite);
		contentComposite.setLayout(gridLayout_composite);
		contentComposite.setData("name", "composite");
		createScrolledComposite();
	}

	/**
	 * This method initializes scrolledComposite
	 *  
	 */
	private void createScrolledComposite() {
		GridData gridData_scrolledComposite = new GridData();
		gridData_scrolledComposite.horizontalAlignment = GridData.FILL;
		gridData_scrolledComposite.grabExcessHorizontalSpace = true;
		gridData_scrolledComposite.grabExcessVerticalSpace = true;
		gridData_scrolledComposite.verticalAlignment = GridData.FILL;
		scrolledComposite = new ScrolledComposite(contentComposite, SWT.H_SCROLL | SWT.V_SCROLL);
		scrolledComposite.setLayout(new GridLayout());
		// Expanding the content in both directions lets it fill the viewport until it drops below
		// the minimum size set later.
		scrolledComposite.setExpandHorizontal(true);
		scrolledComposite.setExpandVertical(true);
		scrolledComposite.setVisible(true);
		scrolledComposite.setLayoutData(gridData_scrolledComposite);
		scrolledComposite.setData("name", "scrolledComposite");
		createComposite2();
		// The content must exist before it is attached, which is why createComposite2 runs first.
		scrolledComposite.setContent(taskListComposite);
		// This listener is being used to re-layout the content when the
		// vertical scrollbar is moved.
		scrolledComposite.getVerticalBar().addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e){
				taskListComposite.layout(true,true);
			}
		});
	}


	/**
	 * This method initializes composite2
	 *  
	 */
	private void createComposite2() {
		GridLayout gridLayout_composite2 = new GridLayout();
		gridLayout_composite2.numColumns = 1;
		gridLayout_composite2.horizontalSpacing = 0;
		gridLayout_composite2.marginWidth = 0;
		gridLayout_composite2.marginHeight = 0;
		// Five pixels separate consecutive group panels.
		gridLayout_composite2.verticalSpacing = 5;
		GridData gridData_smallList = new GridData();
		gridData_smallList.horizontalAlignment = GridData.FILL;
		gridData_smallList.grabExcessHorizontalSpace = true;
		gridData_smallList.grabExcessVerticalSpace = true;
		gridData_smallList.verticalAlignment = GridData.FILL;
		taskListComposite = new Composite(scrolledComposite, SWT.NONE);
		taskListComposite.setLayout(gridLayout_composite2);
		taskListComposite.setLayoutData(gridData_smallList);
		taskListComposite.setData("name", "composite2");
		taskListComposite.setData("yrc:customType", "RelatedTaskPanel");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getFormId()
	 */
	@Override
	public String getFormId() {
		return FORM_ID;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getHelpId()
	 */
	public String getHelpId() {
		// No help id is provided for this panel.
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getPanelHolder()
	 */
	public IYRCPanelHolder getPanelHolder() {
		// No panel holder is provided.
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getRootPanel()
	 */
	public Composite getRootPanel() {
		// The composite itself is the root panel that callers work with.
		return this;
	}
}
