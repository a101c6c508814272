package com.pelmevel.pca.sop.jasperreports;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

import net.sf.jasperreports.components.barbecue.BarbecueRenderer;
import net.sourceforge.barbecue.Barcode;

/**
 * Class used for custom rendering of Barcode.
 */
public class SOPBarbecueRenderer extends BarbecueRenderer {
	private Barcode barcode = null;

	/**
	 * Constructor that sets the barcode as instance variable.
	 * @param paramBarcode
	 */
	public SOPBarbecueRenderer(Barcode paramBarcode) {
		super(paramBarcode);
		// A separate copy of the barcode is kept here because render checks it before delegating.
		barcode = paramBarcode;		
	}

	/**
	 * Method to render the barcode in a graphic.
	 * @param grx
	 * @param rectangle
	 */
	public void render(Graphics2D grx, Rectangle2D rectangle) {
		// Skips drawing entirely when the barcode is null, so the report cell stays empty.
		if(barcode != null) {
			super.render(net.sf.jasperreports.engine.DefaultJasperReportsContext.getInstance(), grx, rectangle);
		}
	}

}
