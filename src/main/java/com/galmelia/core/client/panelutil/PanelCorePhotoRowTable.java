/*
 * A centered label that shows an image given as bytes, turned into an icon by ToolsCommon using a
 * 200 by heightMax dimension, with heightMax 50 by default.
 */
package com.galmelia.core.client.panelutil;

import com.galmelia.core.tools.ToolsCommon;

import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class PanelCorePhotoRowTable extends JLabel {
	
	private byte[] image;
	private int heightMax = 50;

	public byte[] getObject() {
		return image;
	}

	public void setObject(byte[] image) {
		this.image = image;
		this.setIcon(ToolsCommon.getInstance().getIcon(ToolsCommon.getInstance().getImage(this.image), new Dimension(200, this.heightMax)));
	}
	
	public PanelCorePhotoRowTable() {
		this.setHorizontalAlignment(SwingConstants.CENTER);
	}

	public int getHeightMax() {
		return heightMax;
	}

	/**
	 * Takes effect at the next setObject call; the icon already shown is not rebuilt.
	 */
	public void setHeightMax(int heightMax) {
		this.heightMax = heightMax;
	}

}
