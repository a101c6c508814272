/*
 * Draws one breadcrumb step on a canvas and turns user input on that canvas into calls on the
 * breadcrumb's observer. The constructor builds a root panel that holds the canvas. The canvas's
 * paint listener reads the shared YCDBreadCrumb state (last, current, complete, all-enabled) on
 * every repaint to pick background images and a label style. Mouse, key and focus listeners update
 * the breadcrumb's focus flag and notify the observer, so clicks, Tab navigation and SWT focus
 * events all report through the same observer. Colours, fonts and images are looked up from
 * YRCPlatformUI by string key.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseTrackAdapter;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;

/**
 * Paints a single breadcrumb step of the order entry breadcrumb bar and
 * forwards its mouse, key and focus events to the breadcrumb's observer.
 */
public class YCDBreadCrumbPainter extends Composite implements IYRCComposite {

	/**
	 * Created by createRootPanel during construction and returned by getRootPanel, which
	 * createCanvas uses as the canvas's parent, so it must exist before the canvas is built.
	 */
	private Composite pnlRoot = null;
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDBreadCrumbPainter";
	private Composite parent;
	private Canvas canvas = null;

	/**
	 * Shared step state that is read on every paint and updated by the focus and key listeners;
	 * every observer call goes through it.
	 */
	private YCDBreadCrumb breadCrumb;

	/**
	 * The breadcrumb is stored before initialize builds the canvas listeners that read it.
	 */
	public YCDBreadCrumbPainter(final Composite parent, final YCDBreadCrumb breadCrumb) {
		super(parent, SWT.NONE);
		this.parent = parent;
		this.breadCrumb = breadCrumb;
		this.initialize();
		setBindingForComponents();
	}

	/**
	 * Builds the root panel, and through it the canvas, then gives this composite a FillLayout
	 * with no margins or spacing so the root panel fills it edge to edge.
	 */
	private void initialize() {
		final FillLayout fillLayout = new FillLayout();
		fillLayout.type = SWT.HORIZONTAL;
		fillLayout.marginHeight = 0;
		fillLayout.marginWidth = 0;
		fillLayout.spacing = 0;
		this.createRootPanel();
		this.setLayout(fillLayout);
		this.setBackground(YRCPlatformUI.getBackGroundColor("PanelHeader"));
	}

	private void setBindingForComponents() {
	}

	public String getFormId() {
		return FORM_ID;
	}

	@Override
	public Composite getRootPanel() {
		return pnlRoot;
	}

	private void createRootPanel() {
		// A single-column GridLayout with zero margins and spacing lets the canvas sit flush
		// inside the root panel.
		final GridLayout gridLayout = new GridLayout();
		gridLayout.marginWidth = 0;
		gridLayout.verticalSpacing = 0;
		gridLayout.horizontalSpacing = 0;
		gridLayout.marginHeight = 0;
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(gridLayout);
		pnlRoot.setData("name", "pnlRoot");
		pnlRoot.setBackground(YRCPlatformUI.getBackGroundColor("PanelHeader"));
		createCanvas();
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	/**
	 * Returns the help id; this composite has none.
	 */
	public String getHelpId() {
		return null;
	}

	private void createCanvas() {
		// The canvas fills the root panel in both directions and takes any spare horizontal width.
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.verticalAlignment = GridData.FILL;
		canvas = new Canvas(this.getRootPanel(), SWT.NONE);
		canvas.setLayoutData(gridData1);
		canvas.setData("name", "canvas");
		canvas.setBackground(YRCPlatformUI.getBackGroundColor("PanelHeader"));

		canvas.addPaintListener(new PaintListener() {
			public void paintControl(final PaintEvent event) {
				// The base image depends only on position, with the last step using a different
				// end image from middle steps; an image that YRCPlatformUI reports as void is
				// skipped rather than drawn.
				String breadCrumbImage = "breadcrumbmiddlenotstarted";
				if (breadCrumb.isLast()) {
					breadCrumbImage = "breadcrumblastnotstarted";
				}
				final Image unfocusImage = YRCPlatformUI.getImage(breadCrumbImage);

				if (!YRCPlatformUI.isVoid(unfocusImage)) {
					event.gc.drawImage(unfocusImage, 0, 0);
				}

				// The label style starts as disabled and is overridden in priority order: current
				// selection, then completed page, then all-enabled. For example, a step that is
				// both current and complete draws its current-step theme image at (3, 3) with
				// "BreadCrumbLabel" and never draws the completed image.
				String breadCrumbLabelFont = "BreadCrumbLabelDisabled";
				if (breadCrumb.isCurrentSelection()) {
					final Image imageCompleted = YRCPlatformUI.getImage(breadCrumb.getBreadCrumbCurrentStepTheme());

					if (!YRCPlatformUI.isVoid(imageCompleted)) {
						event.gc.drawImage(imageCompleted, 3, 3);
					}
					breadCrumbLabelFont = "BreadCrumbLabel";

				} else if (breadCrumb.isPageComplete()) {

					final Image imageCompleted = YRCPlatformUI.getImage("breadcrumbcompleted");

					if (!YRCPlatformUI.isVoid(imageCompleted)) {
						event.gc.drawImage(imageCompleted, 0, 0);
					}
					breadCrumbLabelFont = "BreadCrumbLabelComplete";

				} else if (breadCrumb.isAllEnabled()) {
					breadCrumbLabelFont = "BreadCrumbLabelComplete";
				}

				// One style key selects both the foreground colour and the font.
				event.gc.setForeground(YRCPlatformUI.getForeGroundColor(breadCrumbLabelFont));
				event.gc.setFont(YRCPlatformUI.getFont(breadCrumbLabelFont));
				// The text is drawn last, over any images, with a transparent background so the
				// images show behind it.
				event.gc.drawText(breadCrumb.getButtonText(), 0, 21, true);

			}
		});
		canvas.addMouseListener(new MouseAdapter() {
			public void mouseDown(final MouseEvent e) {
				// A click always reports focus gained for the category, but only an enabled step
				// asks the observer to open its current page.
				breadCrumb.getObserver().handleBreadCrumbFocusGained(breadCrumb.getCategoryName());
				if (breadCrumb.isEnabled()) {
					breadCrumb.getObserver().handleBreadCrumbClicked(breadCrumb.getCurrentPage());
				}
			}
		});

		canvas.addKeyListener(new KeyAdapter() {

			public void keyPressed(final KeyEvent e) {

				// Tab toggles this step's focus flag. A focused step gives up focus and the
				// observer moves focus to the previous step on Shift+Tab or the next step
				// otherwise; an unfocused step takes focus first. stateMask must equal SWT.SHIFT
				// exactly, so Shift combined with another modifier goes to the plain-Tab branch.
				if (e.character == SWT.TAB && e.stateMask == SWT.SHIFT) {
					if (breadCrumb.hasFocus()) // breadcrumb has focus?
					{
						breadCrumb.setHasFocus(false);
						breadCrumb.getObserver().handleBreadCrumbFocusLost(breadCrumb.getCategoryName());
						breadCrumb.getObserver().handlePreviousBreadCrumbFocusGained(breadCrumb.getCategoryName());
					} else {

						breadCrumb.setHasFocus(true);
						breadCrumb.getObserver().handleBreadCrumbFocusGained(breadCrumb.getCategoryName());
					}
				}

				if (e.character == SWT.TAB && e.stateMask != SWT.SHIFT) {
					if (breadCrumb.hasFocus()) // breadcrumb has focus?
					{
						breadCrumb.setHasFocus(false);
						breadCrumb.getObserver().handleBreadCrumbFocusLost(breadCrumb.getCategoryName());
						breadCrumb.getObserver().handleNextBreadCrumbFocusGained(breadCrumb.getCategoryName());
					} else {

						breadCrumb.setHasFocus(true);
						breadCrumb.getObserver().handleBreadCrumbFocusGained(breadCrumb.getCategoryName());
					}

				} else if (e.character == SWT.CR) {
					// Enter opens the page like a click on an enabled step, but without the focus
					// notification a click sends.
					if (breadCrumb.isEnabled()) {
						breadCrumb.getObserver().handleBreadCrumbClicked(breadCrumb.getCurrentPage());
					}
				}
			}
		});
		canvas.addFocusListener(new FocusAdapter() {

			public void focusLost(final FocusEvent e) {

				// SWT focus changes set or clear the flag and redraw the canvas. Unlike the key
				// and mouse paths, these notify the observer with the page id rather than the
				// category name.
				breadCrumb.setHasFocus(false);
				canvas.redraw(); // repaint after changing the focus status
				breadCrumb.getObserver().handleBreadCrumbFocusLost(breadCrumb.getPageId());

			}

			public void focusGained(final FocusEvent e) {
				breadCrumb.setHasFocus(true);
				canvas.redraw(); // repaint after changing the focus status
				breadCrumb.getObserver().handleBreadCrumbFocusGained(breadCrumb.getPageId());
			}
		});

		canvas.addMouseTrackListener(new MouseTrackAdapter() {
			public void mouseHover(final MouseEvent e) {
				// Hovering over an enabled step sets the hand cursor on the root panel.
				if (breadCrumb.isEnabled()) {
					pnlRoot.setCursor(pnlRoot.getDisplay().getSystemCursor(SWT.CURSOR_HAND));
				}
			}
		});
	}

	public YCDBreadCrumb getBreadCrumb() {
		return breadCrumb;
	}

	/**
	 * Delegates to the shared breadcrumb, so the painter keeps no focus state of its own.
	 */
	public void setHasFocus(final boolean b) {
		breadCrumb.setHasFocus(b);
	}
}
