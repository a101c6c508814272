/*
 * Provides a scratch pad: a styled text area under a toolbar with bold, cut, copy, paste, clear,
 * undo and redo. The widget, the latest snapshot, the undo baseline and the undo provider are
 * static, so they outlive one composite, and a new composite restores the previous content. Edits
 * are stored as pairs of StyledTextObject snapshots in a capped undo stack. Single-character
 * typing is grouped until the caret jumps or reverses, while the modify listener captures
 * multi-character inserts or deletions at once. Undo and redo set flags that keep the listeners
 * from recording the text they restore.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDOptionDialog;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import java.util.Stack;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ExtendedModifyEvent;
import org.eclipse.swt.custom.ExtendedModifyListener;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

public class YCDScratchComposite extends Composite implements IYRCComposite {
	private Composite pnlRoot = null;
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.common.screens.YCDScratchComposite";
	private Composite pnlPad = null;
	/**
	 * Static, like the three fields below, so the widget reference, the snapshots and the undo
	 * history are shared by every instance and survive disposal; createPnlPad replaces the widget
	 * and restores lastStxObj into it.
	 */
	public static StyledText stxPad;
	/**
	 * Snapshot taken at the last caret check, restore, bold change or clear; it is the "before"
	 * side of the next recorded change.
	 */
	private static YCDScratchComposite.StyledTextObject lastStxObj = null;
	/**
	 * State last pushed to the undo stack, or the blank pad at first creation; when it differs
	 * from lastStxObj, an edit run has not been stored yet.
	 */
	private static YCDScratchComposite.StyledTextObject baseObj = null;
	private static YCDScratchComposite.UndoProvider undoProvider = null;
	/**
	 * Previous caret offset and direction (+1 forward, -1 backward); setCaretProperties copies the
	 * current pair here before reading the widget again.
	 */
	private int caretOffset = 0;
	private int caretDirection = 1;
	private int currentCaretOffset = 0;
	private int currentCaretDirection = 1;
	private boolean boldOn = false;
	private StyledTextObject blankStxObj = null;
	/**
	 * Set when the modify listener has already captured a multi-character edit, so the next
	 * checkCaret does not capture the same jump again; it is reset after one caret check.
	 */
	protected boolean skipCaretChange = false;

	private ExtendedModifyListener modifyListener;

	private MouseAdapter mouseListener;

	private ToolItem boldItem;

	private boolean popupMode;
	
	/**
	 * Capacity of each YCDStack; with 5, pushing a sixth operation discards the oldest.
	 */
	private int MAX_UNDO_CAPACITY = 5;

	private class YCDStack extends Stack {
		String stackType;

		public YCDStack(String str) {
			stackType = str;
		}

		// drops the oldest entry once the capacity is reached
		public Object push(Object item) {
			if (elementCount == MAX_UNDO_CAPACITY) {
				remove(firstElement());
			}
			super.push(item);
			// Returns the stack itself rather than the pushed item; no caller here uses the
			// result.
			return this;

		}

		public String toString() {
			StringBuffer str = new StringBuffer();
			str.append("--------------" + stackType
					+ "---------------------\n");
			for (int i = 0; i < this.size(); i++) {
				UndoOperation op = (UndoOperation) get(i);
				str.append(i + "\n");
				str.append(op.toString());
			}
			return str.toString();
		}

	}

	/**
	 * The two flags are true only while an operation is being applied, which lets storeOperation
	 * and the modify listener ignore the text changes caused by undo or redo.
	 */
	private class UndoProvider {
		private YCDStack undoStack;
		private YCDStack redoStack;
		private boolean _redoing;
		private boolean _undoing;

		public UndoProvider() {
			if (YRCPlatformUI.isVoid(undoStack)) {
				undoStack = new YCDStack("UNDO");
			}
			if (YRCPlatformUI.isVoid(redoStack)) {
				redoStack = new YCDStack("REDO");
			}

		}

		public UndoOperation getLastUndoOp() {
			if (canUndo())
				return (UndoOperation) undoStack.lastElement();
			else
				return null;
		}

		public UndoOperation getLastRedoOp() {
			if (canRedo()) {
				return (UndoOperation) redoStack.lastElement();
			} else
				return null;
		}

		/**
		 * Returns true only when op was pushed. Nothing is stored during undo or redo, or when op
		 * equals the top of the undo stack, and a stored op empties the redo stack.
		 */
		public boolean storeOperation(UndoOperation op) {
			if (!_undoing && !_redoing) {
				if ((YRCPlatformUI.isVoid(getLastUndoOp())
						|| !getLastUndoOp()
								.equals(op))) {
					undoStack.push(op);
					redoStack.clear();
					return true;
				}
			}
			return false;
		}

		public void undo() {

			if (canUndo()) {
				// The flag must be set before topOp.undo() changes the text, so the modify
				// listener does not record the restore, and cleared afterwards.
				_undoing = true;
				UndoOperation topOp = (UndoOperation) undoStack.pop();
				topOp.undo();
				redoStack.push(topOp);
				_undoing = false;
			}
		}

		public void redo() {
			if (canRedo()) {
				_redoing = true;
				UndoOperation topOp = (UndoOperation) redoStack.pop();
				topOp.redo();
				undoStack.push(topOp);
				_redoing = false;
			}

		}

		public boolean canUndo() {
			return undoStack.size() > 0;
		}

		public boolean canRedo() {
			return redoStack.size() > 0;
		}

	}

	/**
	 * Snapshot of text, style ranges and caret offset, read from the widget when constructed.
	 */
	private class StyledTextObject {
		public String text;
		public StyleRange[] ranges;
		public int caretPos;

		public StyledTextObject(StyledText stx) {
			text = stx.getText();
			ranges = stx.getStyleRanges();
			caretPos = stx.getCaretOffset();
		}

		/**
		 * The caret position is ignored, so two snapshots that differ only by caret are equal and
		 * produce no undo operation.
		 */
		public boolean equals(Object obj) {
			if (this == obj) {
				return true;
			}
			if (obj == null || obj.getClass() != this.getClass()) {
				return false;
			}
			StyledTextObject textObject = (StyledTextObject) obj;
			if (text.equals(textObject.text)
					&& areStyleRangesEqual(this.ranges, textObject.ranges)) {
				return true;
			}
			return false;
		}

		private boolean areStyleRangesEqual(StyleRange[] aRanges,
				StyleRange[] bRanges) {
			// Ranges are compared pairwise in order, so the same styling split into different
			// ranges counts as different.
			if (aRanges.length != bRanges.length)
				return false;

			for (int i = 0; i < aRanges.length; i++) {
				StyleRange a = aRanges[i];
				StyleRange b = bRanges[i];
				if (!a.equals(b)) {
					return false;
				}
			}

			return true;

		}

		public String toString() {
			StringBuffer str = new StringBuffer();
			str.append("[ " + text + ",");
			str.append(caretPos + ",");
			str.append(ranges.length + " ] ");
			return str.toString();
		}

	}

	private class UndoOperation {
		private StyledTextObject oldState;

		private StyledTextObject newState;

		public void undo() {
			setStyledText(oldState);
			// After restoring the longer old text, that is, undoing a deletion, the reinserted
			// span is selected; for example old "abcd" caret 4 and new "ab" caret 2 select 2..4.
			if(oldState.text.length()> newState.text.length()){
				stxPad.setSelection(newState.caretPos,oldState.caretPos);
			}
		}

		public void redo() {
			setStyledText(newState);
			// Mirror of undo: after redoing an insertion, the inserted span from the old to the
			// new caret is selected.
			if(newState.text.length()> oldState.text.length()){
				stxPad.setSelection(oldState.caretPos,newState.caretPos);
			}
		}

		public UndoOperation(StyledTextObject oldObj, StyledTextObject newObj) {
			oldState = oldObj;
			newState = newObj;
		}

		public String toString() {
			StringBuffer str = new StringBuffer();
			str.append("old State: " + oldState.toString());
			str.append("\nnew State: " + newState.toString() + "\n");
			return str.toString();
		}

		/**
		 * Two operations are equal when both snapshots are equal; storeOperation uses this to
		 * reject a duplicate of the top entry.
		 */
		public boolean equals(Object obj) {
			if (this == obj) {
				return true;
			}
			if (this == null || obj == null || obj.getClass() != this.getClass()) {
				return false;
			}

			UndoOperation op = (UndoOperation) obj;
			if (oldState.equals(op.oldState) && newState.equals(op.newState)) {
				return true;
			}
			return false;

		}

	}

	public YCDScratchComposite(Composite parent, int style) {
		this(parent,style,false);
	}
	
	public YCDScratchComposite(Composite parent, int style, boolean popupMode) {
		super(parent, style);
		this.popupMode=popupMode;
		// On first construction initialize runs before undoProvider exists, which is why
		// createCoolBar checks it for null; later instances reuse the static provider.
		initialize();
		setBindingForComponents();
		if (YRCPlatformUI.isVoid(undoProvider)) {
			undoProvider = new UndoProvider();
		}
		this.popupMode=popupMode;
		if(popupMode){
			setFocus();
		}	
		myBehavior = new YCDScratchCompositeBehavior(this, FORM_ID);
		
	}

	 private YCDScratchCompositeBehavior myBehavior;

	/**
	 * A null state is ignored. Replaces text and styles, collapses the selection at the saved
	 * caret and refreshes lastStxObj; it leaves baseObj alone, so callers update it.
	 */
	public void setStyledText(StyledTextObject state) {
		if (!YRCPlatformUI.isVoid(state)) {
			String text = state.text;
			StyleRange[] ranges = state.ranges;
			stxPad.setText(text);
			stxPad.replaceStyleRanges(0, text.length(), ranges);
			stxPad.setCaretOffset(state.caretPos);
			stxPad.setSelection(state.caretPos);
			lastStxObj = new StyledTextObject(stxPad);
		}
	}

	public boolean setFocus() {

		if (!popupMode) {
			if (!stxPad.isDisposed())
			stxPad.setFocus();
		} else {
			// Popup mode defers the focus call with asyncExec so it runs after the current event
			// processing; the disposed check covers the pad being closed in between.
			Display.getDefault().asyncExec(new Runnable() {
				public void run() {
					if (!stxPad.isDisposed()) { 
						stxPad.setFocus();
					}
				}
			});
		}
		// Returns false in both modes.
		return false;
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		createRootPanel();
		this.setLayout(new FillLayout());
		this.setSize(new Point(300, 200));
	}

	private void setBindingForComponents() {
	}

	public String getFormId() {
		return FORM_ID;
	}

	public Composite getRootPanel() {
		return pnlRoot;
	}

	/**
	 * This method initializes pnlRoot	
	 *
	 */
	private void createRootPanel() {
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		gridLayout.verticalSpacing = 0;
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		gridLayout.horizontalSpacing = 0;
		// Outside the store application, the toggle action's menu entry is marked checked while
		// the pad exists; the dispose listener removes the mark.
		if(!YCDApplicationContext.getInstance().isStoreApplication()){
			YRCPlatformUI
				.setCheckedMenuImage("com.pelmevel.pca.ycd.rcp.tasks.common.actions.YCDToggleScratchPadAction");
		}
		this.addDisposeListener(new DisposeListener() {

			public void widgetDisposed(DisposeEvent e) {
				
				if(!YCDApplicationContext.getInstance().isStoreApplication()){
					YRCPlatformUI
						.removeMenuImage("com.pelmevel.pca.ycd.rcp.tasks.common.actions.YCDToggleScratchPadAction");
				}
				// On disposal, a pending edit run (baseObj differs from lastStxObj) is stored so
				// it can still be undone when the pad is created again.
				if (!(YRCPlatformUI.isVoid(lastStxObj)
						|| YRCPlatformUI.isVoid(baseObj) || baseObj.equals(lastStxObj))) {

					if (undoProvider
							.storeOperation(new UndoOperation(baseObj, lastStxObj))) {
						baseObj = lastStxObj;
					}
				}
			}
		});
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setBackground(YRCPlatformUI
						.getBackGroundColor("HeaderPanel"));
		pnlRoot.setData("name", "pnlRoot");
		pnlRoot.setData("yrc:customType", "HeaderPanel");
		pnlRoot.setLayout(gridLayout);
		createCoolBar();
		createPnlPad();
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public String getHelpId() {
		return null;
	}

	
	/**
	 * Applies bold or plain style to the selection according to boldOn, which the toolbar listener
	 * has already flipped. An empty selection gives a zero-length range, so only later typing is
	 * affected through the modify listener. A non-empty change is captured as undoable, and both
	 * snapshots then move to the current state.
	 */
	private void makeBold() {
		Point p = stxPad.getSelection();
		int start = p.x;
		int end = p.y;
		if (start >= 0 && end >= 0) {
			if (boldOn) {
				stxPad
				.setStyleRange(new StyleRange(start, end - start, null, null,
						SWT.BOLD));
			} else {
				stxPad.setStyleRange(new StyleRange(start, end - start, null,
						null, 0));
			}
			if (start!=end){		
				captureChanges(stxPad);
			}
			stxPad.redraw();
		}
		lastStxObj = new StyledTextObject(stxPad);
		baseObj = lastStxObj;

	}

	/**
	 * This method initializes pnlPad	
	 *
	 */
	private void createPnlPad() {
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.verticalAlignment = GridData.FILL;
		gridData1.grabExcessVerticalSpace = true;
		GridLayout layout = YCDUIUtils.getGridLayout(1, 0, 0,
				0, 0, 0, 0, 0, 0);
		layout.numColumns = 1;
		GridData layoutData = new GridData();
		layoutData.horizontalAlignment = GridData.FILL;
		layoutData.grabExcessHorizontalSpace = true;
		layoutData.grabExcessVerticalSpace = true;
		layoutData.verticalAlignment = GridData.FILL;
		pnlPad = new Composite(pnlRoot, SWT.NONE);
		pnlPad.setLayout(layout);
		pnlPad.setLayoutData(layoutData);
		pnlPad.setData("name", "pnlPad");
		pnlPad.setData("yrc:customType", "ScratchText");
		stxPad = new StyledText(pnlPad, SWT.MULTI | SWT.WRAP | SWT.V_SCROLL
				| SWT.BORDER);
		// The verify listener below trims inserted text to stay within this limit.
		stxPad.setTextLimit(10000);
		stxPad.setBackground(YRCPlatformUI
				.getBackGroundColor("ScratchText"));
		stxPad.setLayoutData(gridData1);
		stxPad.setData("name", "stxPad");
		// Snapshots the freshly created empty widget; it becomes the undo baseline only when no
		// baseline exists yet.
		if (YRCPlatformUI.isVoid(blankStxObj)) {
			blankStxObj = new StyledTextObject(stxPad);
		}
		if (YRCPlatformUI.isVoid(baseObj)) {
			baseObj = blankStxObj;
		}
		// Restores the content kept in the static lastStxObj. This runs before any listener is
		// attached, so the restore is not recorded as an edit.
		setStyledText(lastStxObj);
		// The undo action is enabled only while the pad has focus.
		stxPad.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				YRCPlatformUI
						.enableAction(
								"com.pelmevel.pca.ycd.rcp.tasks.common.screens.actions.YCDUndoAction",
								false);
				super.focusLost(e);
			}

			public void focusGained(FocusEvent e) {
				YRCPlatformUI
						.enableAction(
								"com.pelmevel.pca.ycd.rcp.tasks.common.screens.actions.YCDUndoAction",
								true);
				super.focusGained(e);
			}
		});
		// Key presses and mouse releases both run checkCaret, which decides whether a caret move
		// ends the current typing run.
		stxPad.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				checkCaret();
			}

		});
		mouseListener = new MouseAdapter() {
			public void mouseUp(MouseEvent e) {
				checkCaret();
			}

		};
		stxPad.addMouseListener(mouseListener);

		modifyListener = new ExtendedModifyListener() {
			public void modifyText(ExtendedModifyEvent event) {
				StyledText styledText = (StyledText) event.widget;
				// Nothing is recorded during undo or redo. With bold on, newly inserted text is
				// bolded. Multi-character edits are captured immediately, and single keystrokes
				// are left for checkCaret to group. Any user edit clears the redo stack.
				if (!undoProvider._undoing && !undoProvider._redoing) {
					if (boldOn) {
						stxPad.setStyleRange(new StyleRange(event.start,
								event.length, null, null, SWT.BOLD));
					}

					if (isUndoableEvent(event)) {
						skipCaretChange = true;
						captureChanges(styledText);
					}
					undoProvider.redoStack.clear();
				}
				// Undo is enabled after every modification, including those made by undo or redo,
				// while redo follows canRedo.
				if (!undoItem.getEnabled()) {
					undoItem.setEnabled(true);
				}
				redoItem.setEnabled(undoProvider.canRedo());
			}

		};

		stxPad.addExtendedModifyListener(modifyListener);
		stxPad.addVerifyListener(new VerifyListener() {

			public void verifyText(VerifyEvent e) {
				if (e.widget instanceof StyledText) {
					StyledText stx = (StyledText) e.widget;
					int existingLength = stx.getText().length();
					int totalLength = stx.getTextLimit();
					// For example, with 9998 characters and a limit of 10000, a 5-character paste
					// is cut to 2 characters; a limit of 0 or less skips the check.
					if (totalLength > 0 
							&& (totalLength - existingLength) < e.text.length()) {
						e.text = e.text.substring(0, totalLength
								- existingLength); // fool the control into
						// stopping at the limit
					}
					// Caret offsets are sampled here, before the modification is applied.
					setCaretProperties();

				}
			}

		});
	}

	

	/**
	 * Stores up to two operations: first any pending baseObj-to-lastStxObj run, then lastStxObj to
	 * the widget's current state. baseObj follows each stored state, so after a successful second
	 * store it equals the current snapshot.
	 */
	protected void captureChanges(StyledText styledText) {


		if (!YRCPlatformUI.isVoid(baseObj) && !baseObj.equals(lastStxObj)) {
			UndoOperation undoOp = new UndoOperation(baseObj, lastStxObj);
			if (undoProvider.storeOperation(undoOp)) {
				baseObj = lastStxObj;
			}
		}

		StyledTextObject newStxObj = new StyledTextObject(styledText);
		if (!YRCPlatformUI.isVoid(lastStxObj)
				&& !lastStxObj.equals(newStxObj)) {
			UndoOperation undoOp = new UndoOperation(lastStxObj, newStxObj);
			if (undoProvider.storeOperation(undoOp)) {
				baseObj = newStxObj;
			}
		}
	}

	/**
	 * Flushes the pending run first, so the latest typing is on the undo stack and is undone as
	 * one step. setStyledText inside undo refreshes lastStxObj, which then becomes the new
	 * baseline.
	 */
	protected void undo() {
		if (!(YRCPlatformUI.isVoid(baseObj) || baseObj
				.equals(lastStxObj))) {

			if (undoProvider
					.storeOperation(new UndoOperation(baseObj, lastStxObj))) {
				baseObj = lastStxObj;
			}
		}
		undoProvider.undo();
		baseObj=lastStxObj;

	}

	/**
	 * Caret moves of exactly one position in the same direction count as continuous typing and are
	 * not recorded. A jump larger than one, or a reversal, records the run unless the modify
	 * listener already did. For example, typing "abc" moves the caret 0, 1, 2, 3 with no capture,
	 * and clicking back to 0, a distance of 3, captures. lastStxObj is refreshed on every call.
	 */
	public void checkCaret() {
		setCaretProperties();
		if (currentCaretOffset != caretOffset) {
			if (!(undoProvider._undoing || undoProvider._redoing)) {
				if (Math.abs(currentCaretOffset - caretOffset) > 1
						|| currentCaretDirection != caretDirection) {
					if (!skipCaretChange) {
						captureChanges(stxPad);
					}
				}

				skipCaretChange = false;
			}
			selectBold();

		}
		lastStxObj = new StyledTextObject(stxPad);
	}

	private void setCaretProperties() {
		caretDirection = currentCaretDirection;
		caretOffset = currentCaretOffset;
		currentCaretOffset = stxPad.getCaretOffset();
		if (currentCaretOffset != caretOffset) {
			// An offset not larger than before, with non-empty text, counts as backward; when the
			// offset did not move, the direction is left unchanged.
			if ((currentCaretOffset <= caretOffset)
					&& (stxPad.getText().length() != 0)) {
				// backward
				currentCaretDirection = -1;
			} else {
				// forward
				currentCaretDirection = 1;
			}
		}
	}

	/**
	 * Reads the style of the character before the caret, or of the first character when the caret
	 * is at 0, and syncs boldOn and the toolbar check with it. No range means not bold, and only
	 * an exact SWT.BOLD fontStyle counts.
	 */
	private void selectBold() {
		if (currentCaretOffset > 0) {
			StyleRange rangeAtOffset = stxPad
					.getStyleRangeAtOffset(currentCaretOffset - 1);
			if (!(YRCPlatformUI.isVoid(rangeAtOffset))) {
				boldOn = rangeAtOffset.fontStyle == SWT.BOLD;
			}else{
				boldOn=false;
			}
		} else if (currentCaretOffset==0){
			StyleRange rangeAtOffset = stxPad.getStyleRangeAtOffset(0);
			if (!(YRCPlatformUI.isVoid(rangeAtOffset))) {
				boldOn = rangeAtOffset.fontStyle == SWT.BOLD;
			}else{
				boldOn=false;
			}
		}
		boldItem.setSelection(boldOn);
	}

	/**
	 * Uses the inserted length, or the removed length when nothing was inserted, and returns true
	 * only above 1. Typing or deleting one character returns false, while pasting several
	 * characters or deleting a longer selection returns true.
	 */
	public boolean isUndoableEvent(ExtendedModifyEvent event) {
		int length = event.length;
		if (length == 0) {
			length = event.replacedText.length();
		}
		if (length > 1) {
			return true;
		}
		return false;
	}

	private void createCoolBar() {
		ToolBar toolBar = new ToolBar(pnlRoot, SWT.FLAT);
		toolBar.setBackground(YRCPlatformUI
				.getBackGroundColor("HeaderPanel"));
		toolBar.setData("name", "toolBar");
		boldItem = new ToolItem(toolBar, SWT.CHECK);
		boldItem.setData("name", "boldButton");
		boldItem.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent e) {
				boldOn = !boldOn;
				makeBold();

			}
		});
		boldItem.setSelection(boldOn);
		boldItem.setToolTipText(YRCPlatformUI
				.getString("Tooltip_Bold"));
		boldItem.setImage(YRCPlatformUI
				.getImage("BoldImage"));

		ToolItem cutItem = new ToolItem(toolBar, SWT.PUSH);
		cutItem.setData("name", "cutButton");
		cutItem.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent e) {
				cut();

			}
		});
		cutItem.setImage(YRCPlatformUI
				.getImage("CutImage"));
		cutItem.setToolTipText(YRCPlatformUI
				.getString("Tooltip_Cut"));
		ToolItem copyItem = new ToolItem(toolBar, SWT.PUSH);
		copyItem.setData("name", "copyButton");
		copyItem.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent e) {
				copy();

			}
		});
		copyItem.setImage(YRCPlatformUI
				.getImage("CopyImage"));
		copyItem.setToolTipText(YRCPlatformUI
				.getString("Tooltip_Copy"));
		ToolItem pasteItem = new ToolItem(toolBar, SWT.PUSH);
		pasteItem.setData("name", "pasteButton");
		pasteItem.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent e) {
				paste();

			}
		});
		pasteItem.setImage(YRCPlatformUI
				.getImage("PasteImage"));
		pasteItem.setToolTipText(YRCPlatformUI
				.getString("Tooltip_Paste"));
		ToolItem clearItem = new ToolItem(toolBar, SWT.PUSH);
		clearItem.setData("name", "clearButton");
		clearItem.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent e) {
				clear();

			}
		});
		clearItem.setImage(YRCPlatformUI
				.getImage("ClearImage"));
		clearItem.setToolTipText(YRCPlatformUI
				.getString("Tooltip_Clear"));
		undoItem = new ToolItem(toolBar, SWT.PUSH);
		undoItem.setData("name", "undoItem");
		undoItem.setImage(YRCPlatformUI
				.getImage("UndoImage"));
		undoItem.setToolTipText(YRCPlatformUI
				.getString("Tooltip_Undo"));
		redoItem = new ToolItem(toolBar, SWT.PUSH);
		redoItem.setData("name", "redoItem");
		redoItem.setImage(YRCPlatformUI
				.getImage("RedoImage"));
		redoItem.setToolTipText(YRCPlatformUI
				.getString("Tooltip_Redo"));
		// undoProvider can still be null here during the first construction, because it is created
		// after initialize.
		undoItem.setEnabled(undoProvider != null
				&& undoProvider.canUndo());
		redoItem.setEnabled(undoProvider != null
				&& undoProvider.canRedo());
		undoItem.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent e) {
				undo();
				// After undo or redo, both buttons are set from the stack sizes.
				checkUndoRedoButtons();

			}
		});
		redoItem.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent e) {
				redo();
				checkUndoRedoButtons();
			}
		});
		toolBar.pack();
	}

	private ToolItem redoItem;
	private ToolItem undoItem;

	private void redo() {
		undoProvider.redo();
		// As in undo, the restored state becomes the baseline.
		baseObj=lastStxObj;

	}

	private void checkUndoRedoButtons() {
		undoItem.setEnabled(undoProvider.canUndo());
		redoItem.setEnabled(undoProvider.canRedo());

	}

	protected void paste() {
		stxPad.paste();
	}

	protected void clear() {

		// Asks for confirmation; index 0 is the first button key, Ok_Button. Clearing fires the
		// modify listener, where a removed length above 1 sends the clear through captureChanges;
		// lastStxObj is then reset to the empty pad.
		if (!YRCPlatformUI.isVoid(stxPad.getText())) {
			final String[] buttonTextKeys = { "Ok_Button", "Cancel_Button" };
			YCDOptionDialog dialog = new YCDOptionDialog("Data_lose",
					"Confirm_Clear", buttonTextKeys, SWT.ICON_QUESTION, "Ok_Button");
			int result = dialog.getSelectedIndex();
			if (result == 0) {
				stxPad.setText("");
				stxPad.setStyleRanges(new StyleRange[] {});
				lastStxObj = new StyledTextObject(stxPad);
			}
		}
	}

	protected void copy() {
		stxPad.copy();
	}

	protected void cut() {
		stxPad.cut();
	}

	public void addToStack(String stack, UndoOperation op) {


	}
	
	public void close(){
		// Closes the whole shell that contains the composite.
		getShell().close();
	}

}
