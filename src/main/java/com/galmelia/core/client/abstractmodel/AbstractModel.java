/*
 * Maps enum constants to display labels and back, using registered ModelType pairs whose keys are
 * resolved through the message service. Subclasses register pairs through a constructor or
 * setModelTypes, and the same list then drives lookups in both directions and combo box filling.
 */
package com.galmelia.core.client.abstractmodel;

import com.galmelia.core.client.util.message.MessageFactory;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;

public abstract class AbstractModel<ENUM> {

	private List<ModelType> list = new ArrayList<ModelType>();
	/**
	 * Returned by getEnum when the value is null or matches no label.
	 */
	private ENUM empty;

	protected AbstractModel(ENUM empty, ModelType... modelTypes) {
		this.empty = empty;
		setModelTypes(modelTypes);
	}

	protected AbstractModel(ENUM empty) {
		this.empty = empty;
	}

	/**
	 * Appends without checking for duplicates, so registering the same pair twice lists its label
	 * twice; a null array is ignored.
	 */
	public void setModelTypes(ModelType... modelTypes) {
		if (modelTypes != null) {
			for (ModelType modelType : modelTypes) {
				list.add(modelType);
			}
		}
	}

	protected List<ModelType> getList() {
		return list;
	}

	/**
	 * The loop never breaks, so when two pairs share an enum the last one's label wins; no match
	 * gives "".
	 */
	public String getString(ENUM type) {
		String label = "";
		if (type != null && list != null) {
			for (ModelType modelType : list) {
				if (modelType.getEnumType().equals(type)) {
					label = getStringType(modelType);
				}
			}
		}
		return label;
	}

	protected String getStringType(ModelType modelType) {
		return MessageFactory.getMessageService().getBundleStructure(modelType.getStringType());
	}

	/**
	 * Compares against the resolved label, not the raw key, and the first match wins; the cast is
	 * needed because ModelType stores a raw Enum.
	 */
	@SuppressWarnings("unchecked")
	public ENUM getEnum(Object value) {
		if (value != null && list != null) {
			for (ModelType modelType : list) {
				if (getStringType(modelType).equals(value)) {
					return (ENUM) modelType.getEnumType();
				}
			}
		}
		return empty;
	}

	/**
	 * Items are added after any already in the box, in registration order.
	 */
	public void setComboBox(JComboBox jComboBox) {
		for (ModelType modelType : list) {
			jComboBox.addItem(getStringType(modelType));
		}
	}

}
