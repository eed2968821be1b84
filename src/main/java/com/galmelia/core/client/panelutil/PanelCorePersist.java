/*
 * An editing screen split into a top area that holds the form and a bottom strip that holds a
 * save, link and next bar (PanelCoreSaveLinkNext). The constructor builds the two container panels
 * and the bar. The form arrives through init(Component[], ...), which creates the grid layout and
 * then calls init() to style the containers, insert both parts and bind the link-stage combo box
 * to the model. Visibility changes start or stop the bar's next-stage blinking.
 */
package com.galmelia.core.client.panelutil;

import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.PanelCoreInterfaceEnum;
import com.galmelia.core.client.abstractmodel.AbstractModel;
import com.galmelia.core.client.abstractpanel.AbstractPersistPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.io.Serializable;

import javax.swing.JComboBox;
import javax.swing.JPanel;

public abstract class PanelCorePersist<ENTITY extends Serializable> extends AbstractPersistPanel<ENTITY> {

	/**
	 * Created by init(Component[], ...); init() adds it to the top area, so calling init() on its
	 * own finds it null.
	 */
	private PanelCorePersistLayout panelTop;

	private PanelCoreSaveLinkNext panelCoreSaveLinkNext;

	private JPanel jPanelBottom;
	private JPanel jPanelTop;

	public PanelCorePersist(boolean withNext, boolean withLink) {
		this(false, withNext, withLink);
	}

	public PanelCorePersist(boolean forceSave, boolean withNext, boolean withLink) {

		// initComponents runs before the bar is built. getSaveBundleTitle, an overridable hook
		// called here, supplies the bar's title and defaults to null.
		initComponents();

		panelCoreSaveLinkNext = new PanelCoreSaveLinkNext(withNext,
				withLink, forceSave, this, getSaveBundleTitle());
	}

	@Override
	public void setPanelShowing(boolean showing) {
		super.setPanelShowing(showing);
		// The blink state is re-evaluated on every visibility change; hiding stops it.
		if (showing && PanelCoreFactory.getInstance().blinkNextStageButton()) {
			panelCoreSaveLinkNext.startBlinkNextStage();
		} else {
			panelCoreSaveLinkNext.stopBlinkNextStage();
		}
	}

	@Override
	public abstract PanelCoreInterfaceEnum getPanelHomeEnumLinkStage();

	@Override
	public abstract PanelCoreInterfaceEnum getFirstPanelHomeEnumSuccessfully();

	@Override
	public abstract PanelCoreInterfaceEnum getPanelHomeEnumNoSuccessfully();

	@Override
	public abstract AbstractModel getModelLinkStage();

	@Override
	public JComboBox getjComboBoxLinkStage() {
		return panelCoreSaveLinkNext.getjComboBoxLinkStage();
	}

	public String getSaveBundleTitle() {
		return null;
	}

	@Override
	public void init() {
		super.setLoad(true);

		// display
		PanelCoreFactory.getInstance().getStyle()
				.initJPanelStage(jPanelTop, jPanelBottom);

		jPanelTop.add(panelTop, BorderLayout.CENTER);
		jPanelBottom.add(panelCoreSaveLinkNext, BorderLayout.CENTER);

		// init model
		if (getModelLinkStage() != null) {
			// The combo box is bound only when a subclass returns a model; getModelLinkStage is
			// called twice here, once for the check and once for the binding.
			getModelLinkStage().setComboBox(
					panelCoreSaveLinkNext.getjComboBoxLinkStage());
		}

		super.setLoad(false);

	}

	public void init(Component[] componentsAddToOrder,
			PanelCoreGridBagLayout... panelCoreGridBagLayouts) {
		// create form
		panelTop = new PanelCorePersistLayout(componentsAddToOrder,
				panelCoreGridBagLayouts);

		// init model and display
		init();
	}

	private void initComponents() {

		jPanelTop = new javax.swing.JPanel();
		jPanelBottom = new javax.swing.JPanel();

		setOpaque(false);
		setLayout(new java.awt.BorderLayout());

		jPanelTop.setOpaque(false);
		// The top area prefers 600x200 in CENTER, while the bottom strip sits in SOUTH, where
		// BorderLayout uses its preferred 30-pixel height.
		jPanelTop.setPreferredSize(new java.awt.Dimension(600, 200));
		jPanelTop.setLayout(new java.awt.BorderLayout());
		add(jPanelTop, java.awt.BorderLayout.CENTER);

		jPanelBottom.setOpaque(false);
		jPanelBottom.setPreferredSize(new java.awt.Dimension(1024, 30));
		jPanelBottom.setLayout(new java.awt.BorderLayout());
		add(jPanelBottom, java.awt.BorderLayout.SOUTH);
	}

}
