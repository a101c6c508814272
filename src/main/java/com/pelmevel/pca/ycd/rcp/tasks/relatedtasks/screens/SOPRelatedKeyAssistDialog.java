/*
 * Shows a popup table of related tasks and their shortcut keys, built from a two-level XML element
 * in which each grandchild of the tasks element becomes one row. Every open() closes any existing
 * shell and rebuilds the whole widget tree from the current elemTasks. It then shrinks the shell
 * to fit the active shell, places it at that shell's bottom-right corner and selects the first
 * row. Pressing Enter or double-clicking a row fires the action id stored on that row through
 * SOPRelatedTaskViewDialogMediator. The dialog closes itself as soon as its shell loses
 * activation, and isDialogOpened follows the open() and close() calls.
 */
package com.pelmevel.pca.ycd.rcp.tasks.relatedtasks.screens;

import com.pelmevel.pca.ycd.rcp.tasks.relatedtasks.util.SOPRelatedTaskViewDialogMediator;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Iterator;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.contexts.IContextService;
import org.w3c.dom.Element;

public class SOPRelatedKeyAssistDialog extends Dialog {

	/**
	 * Theme key shared by every instance; YRCPlatformUI resolves it to the background and
	 * foreground colors and the font used throughout the dialog.
	 */
	static String dialogTheme = "RelatedTaskDialogTheme";
	
	private Element elemTasks ;
	
	Table completionsTable;
	
	/**
	 * Set just before super.open() blocks and cleared in close(), so it reads true for the whole
	 * time the dialog is shown.
	 */
	boolean isDialogOpened = false;

	public SOPRelatedKeyAssistDialog(Element elemTasks) {
		this(elemTasks, null);
	}

	public SOPRelatedKeyAssistDialog(Element elemTasks, Shell shell) {
		super(shell);
		this.elemTasks = elemTasks ;
		// Bordered, minimizable, closable and resizable; because blocking is on, open() does not
		// return until the dialog is closed.
		setShellStyle(SWT.BORDER | SWT.MIN | SWT.CLOSE | SWT.RESIZE);
		setBlockOnOpen(true);
	}

	/**
	 * Step order matters: create() must run first, since configureSize, configureLocation and
	 * setSelection all use the shell and table it builds; SWT ignores setSelection(0) on an empty
	 * table.
	 */
	public final int open() {
		Shell shell = getShell();
		if (shell != null) {
			close();
		}
		// need to recreate for next run
		create();
		Point size = configureSize();
		configureLocation(size);
		isDialogOpened = true;
		completionsTable.setSelection(0);		
		return super.open();
	}

	protected final void setParentShell(Shell newParentShell) {
		super.setParentShell(newParentShell);
	}

	/**
	 * Packs the shell to its preferred size, then caps it by the active shell; e.g. an active
	 * shell of 1000x800 gives a cap of 400x400, so a packed 500x300 becomes 400x300. With no
	 * active shell the packed size is kept.
	 */
	private final Point configureSize() {
		Shell shell  = getShell();
		shell.pack();
		Point size = shell.getSize();
		Shell wbShell = Display.getCurrent().getActiveShell();
		if(wbShell != null) {
			Point wbShellSize = wbShell.getSize();
			int maxWidth = (wbShellSize.x*2/5);
			int maxHeight = wbShellSize.y/2;
			if(size.x > maxWidth){
				size.x = maxWidth; 
			}
			if(size.y > maxHeight) {
				size.y = maxHeight;
			}
		}
		shell.setSize(size);
		return size;
	}
	
	public final boolean close() {
		isDialogOpened = false;
		return super.close();
	}

	private final void configureLocation(Point size) {
		// Place the dialog at the bottom right corner of the active shell,
		// kept inside the display's client area.
		Shell shell = getShell();
		Display display = shell.getDisplay();
		int locationX = 0;
		int locationY = 0;
		Shell wbShell = Display.getCurrent().getActiveShell();
		// Example: active bounds (0,0,1000,800) and size 400x300 give (590,490), ten pixels in
		// from the right and bottom edges; with no active shell the start is (0,0).
		if(wbShell != null) {
		Rectangle bounds = wbShell.getBounds();
		locationX = bounds.x+bounds.width-size.x-10;
		locationY = bounds.y+bounds.height-size.y-10;
		}
		Point location = new Point(locationX, locationY);

		Rectangle compBounds = display.getClientArea();
		int rightBoundary = compBounds.x + compBounds.width;
		// On each axis the left or top edge is checked first, so a dialog larger than the client
		// area stays pinned to that edge rather than the far one.
		if (location.x < compBounds.x)
			location.x = compBounds.x;
		else if (location.x + size.x > rightBoundary)
			location.x = rightBoundary - size.x;
		int bottomBoundary = compBounds.y + compBounds.height;
		if (location.y < compBounds.y)
			location.y = compBounds.y;
		else if (location.y + size.y > bottomBoundary)
			location.y = bottomBoundary - size.y;
		shell.setLocation(location);
	}

	private final void registerListeners() {
		// Clicking anywhere outside the popup deactivates it and dismisses it; going through
		// close() also clears isDialogOpened.
		getShell().addListener(SWT.Deactivate, new Listener() {
			public void handleEvent(Event event) {
				close();
			}
		});
	}

	private final void registerShellType() {
		Shell shell = getShell();
		// Gives the dialog shell the same context-service shell type as its parent, which decides
		// which key-binding contexts stay active while it has focus.
		IContextService service = PlatformUI.getWorkbench().getAdapter(IContextService.class);
		service.registerShell(shell, service.getShellType((Shell) shell.getParent()));
	}

	/**
	 * Replaces Dialog's layout with a themed composite that has 1-pixel margins. Listeners are
	 * added here because createContents runs once per create(), so each freshly built shell gets
	 * its own deactivate listener and shell-type registration.
	 */
	protected final Control createContents(Composite parent) {
		parent.setBackground(YRCPlatformUI.getBackGroundColor(dialogTheme));
		GridLayout shellLayout = new GridLayout(1, false);
		shellLayout.marginHeight = 1;
		shellLayout.marginWidth = 1;
		parent.setLayout(shellLayout);

		

		registerListeners();
		registerShellType();

		// create a composite holding the dialog area
		Composite contents = new Composite(parent, SWT.NONE);
		contents.setBackground(YRCPlatformUI.getBackGroundColor(dialogTheme));
		GridLayout contentLayout = new GridLayout();
		contentLayout.marginHeight = 1;
		contentLayout.marginWidth = 1;
		contents.setLayout(contentLayout);
		contents.setLayoutData(new GridData(GridData.FILL_BOTH));
		initializeDialogUnits(contents);
		dialogArea = createDialogArea(contents);
		// createButtonBar returns null here, so the dialog has no buttons and the table fills the
		// dialog area.
		buttonBar = createButtonBar(contents);
		applyDialogFont(contents, YRCPlatformUI.getFont(dialogTheme));
		return contents;
	}

   /** 
    * Applies the dialog theme's background and foreground colors
    * to all controls in the control tree rooted at the given control.
    * 
    * @param control root SWT control
    * @param dialogFont the dialog font
    */
   private static void applyDialogFont(Control control, Font dialogFont) {
      // Only children of composites are styled, depth first, so the root control keeps its own
      // colors; this is why contents sets its background before this call.
      if (control instanceof Composite) {
         Control[] children = ((Composite) control).getChildren();
         for (int i = 0; i < children.length; i++) {
        	 children[i].setBackground(YRCPlatformUI.getBackGroundColor(dialogTheme));
        	 children[i].setForeground(YRCPlatformUI.getForeGroundColor(dialogTheme));
        	 applyDialogFont(children[i], dialogFont);
         }
      }
           
   }


	

	
	protected final Control createDialogArea(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		GridLayout compositeLayout = new GridLayout();
		compositeLayout.marginHeight = 0;
		compositeLayout.marginWidth = 0;
		composite.setLayout(compositeLayout);
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));
		composite.setBackground(parent.getBackground());
		
		createTableDialogArea(composite, elemTasks);
		
		// The shell title comes from the localized "Related_Task_Shortcut_Keys" string and the
		// icon from the application title image.
		parent.getShell().setText(YRCPlatformUI.getString("Related_Task_Shortcut_Keys"));
		Image img = YRCPlatformUI.getImage("ApplicationTitleImage");
		parent.getShell().setImage(img);
		return composite;
	}

	/**
	 * Two headerless columns, task name and key sequence. The columns are packed only after
	 * updateTable fills them, so their widths fit the longest text.
	 */
	private final void createTableDialogArea(Composite parent, Element elemTasks) {
		completionsTable = new Table(parent, SWT.SINGLE | SWT.BORDER
				| SWT.FULL_SELECTION);
		GridData gridData = new GridData(GridData.FILL_BOTH);
		completionsTable.setLayoutData(gridData);
		completionsTable.setBackground(parent.getBackground());
		completionsTable.setLinesVisible(false);

		TableColumn columnCommandName = new TableColumn(completionsTable, SWT.LEFT, 0);
		TableColumn columnKeySequence = new TableColumn(completionsTable, SWT.LEFT, 1);
		
		updateTable(elemTasks);
		
		columnCommandName.pack();
		columnKeySequence.pack();

		completionsTable.addSelectionListener(new SelectionAdapter() {
			// Default selection fires on Enter or double-click; getSelectionIndex returns -1 when
			// no row is selected, so nothing fires then.
			public void widgetDefaultSelected(SelectionEvent e) {
				int index = completionsTable.getSelectionIndex();
				if (index >= 0){
					SOPRelatedTaskViewDialogMediator.executeAcion((String)completionsTable.getItem(index).getData("Action"));
				}
			}
		});
	}

	/**
	 * Rows come only from the second level: each child of each child of elemTasks becomes a row,
	 * in document order, and first-level elements add no rows themselves.
	 */
	private void updateTable(Element elemTasks) {
		Iterator itrFst = YRCXmlUtils.getChildren(elemTasks);
		while (itrFst.hasNext()) {
			Iterator itrSnd = YRCXmlUtils.getChildren((Element) itrFst.next());
			while(itrSnd.hasNext()){
				addTableItem(completionsTable, (Element) itrSnd.next());
			}
		}
	}

	protected Control createButtonBar(Composite parent) {
		return null;
	}

	/**
	 * The Name attribute is a key for the localized label. The key text is the binding of ActionId
	 * in the global context, and the ActionId is stored under "Action" for the selection listener
	 * to read.
	 */
	private void addTableItem(Table completionsTable, Element elemTask) {
		TableItem tableItem = new TableItem(completionsTable, SWT.NONE);
		String desc = YRCPlatformUI.getString(elemTask.getAttribute("Name"));
		String actionId = elemTask.getAttribute("ActionId");
		String hotKey = YRCPlatformUI.getKey(actionId, "com.pelmevel.rcp.contexts.global");
		// Trailing spaces widen the packed first column so the label and key columns do not touch.
		desc = desc + "     ";
		tableItem.setText(new String[] { desc, hotKey });
		tableItem.setData("Action", actionId);
	}

	public Element getTasks() {
		return elemTasks;
	}

	/**
	 * Does nothing until the table exists, and in that case elemTasks is not replaced either.
	 * Otherwise it empties the table, refills it from the new element, repacks both columns and
	 * reselects the first row.
	 */
	public void updateTasks(Element elemTasks) {
		if (completionsTable != null) {
			completionsTable.clearAll();
			this.elemTasks = elemTasks;
			completionsTable.setItemCount(0);
			updateTable(elemTasks);
			completionsTable.getColumns()[0].pack();
			completionsTable.getColumns()[1].pack();
			completionsTable.setSelection(0);

		}
	}
	
	/**
	 * Tracks calls to open() and close(), including the close triggered by deactivation.
	 */
	public boolean isOpened() {
		return isDialogOpened;
	}


}
