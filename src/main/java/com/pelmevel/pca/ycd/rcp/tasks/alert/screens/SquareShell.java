package com.pelmevel.pca.ycd.rcp.tasks.alert.screens;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.graphics.Region;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.w3c.dom.Element;

/**
 * Purpose: SquareShell is responsible for managing the life of AlertMessage Shell.
 * 
 *
 */
public class SquareShell {
	/**
	 * Only one alert message shell is referenced at a time; each show call replaces it.
	 */
	static Shell shell = null;

    /**
     * This function will check that shell is closed or disposed.
     * if not that will close it.
     */
    public static void kill() {
        if (shell != null)
            if (!shell.isDisposed())
                shell.close();
        // The reference is cleared even when the shell was already disposed.
        shell = null;
    }
    

    /**
     * This function will create the shell and open it.
     */
    public static void show(Element inputElem, Control focusControl) {
        Display display = Display.getCurrent();
        kill();
        shell = new Shell(display.getActiveShell(), SWT.NO_TRIM);
        Region region = new Region();
        // The region matches the 420x80 size set below, giving a borderless rectangle.
        region.add(0, 0, 420, 80);
        shell.setRegion(region);
        Rectangle bounds = display.getBounds();
        int xPos = bounds.x;
        int yPos = bounds.y;
        // x is the display width, so the shell starts just off the right edge, 87 pixels below the
        // display top.
        xPos = bounds.width;
        yPos += 87;
        Point point = new Point(xPos, yPos);
        shell.setSize(420, 80);
        shell.setLocation(point);
        ShellMoverJob job = new ShellMoverJob("RefreshAlertTree", shell,
                display, point, focusControl);
        // The slide starts 10 ms after scheduling. It runs on the UI thread, so it proceeds only
        // after this method returns.
        job.schedule(10);
        new YCDAlertMessage(shell, SWT.NONE,
                inputElem);
        shell.open();
    }

}
