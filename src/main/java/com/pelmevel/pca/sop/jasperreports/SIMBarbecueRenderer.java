/*
 * Wraps a Barbecue barcode so that drawing goes through the default JasperReports context, and
 * draws nothing when no barcode was given.
 */
package com.pelmevel.pca.sop.jasperreports;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

import net.sf.jasperreports.components.barbecue.BarbecueRenderer;
import net.sourceforge.barbecue.Barcode;

public  class SIMBarbecueRenderer extends BarbecueRenderer {
	
	private static final long serialVersionUID = 1L;
	private Barcode barcode = null;

	public SIMBarbecueRenderer(Barcode paramBarcode) {
		super(paramBarcode);
		barcode = paramBarcode;		
	}

	/**
	 * A null barcode is skipped here; otherwise drawing uses the shared default context.
	 */
	public void render(Graphics2D grx, Rectangle2D rectangle) {
		if(barcode != null) {
			super.render(net.sf.jasperreports.engine.DefaultJasperReportsContext.getInstance(), grx, rectangle);
		}
	}
}
