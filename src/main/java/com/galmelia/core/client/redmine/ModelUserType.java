/*
 * Shared model of the users an issue can be assigned to, with NONE passed first to the base model;
 * PanelRedmineIssue fills its assign-to combo box from it.
 */
package com.galmelia.core.client.redmine;

import com.galmelia.core.client.abstractmodel.AbstractModel;
import com.galmelia.core.client.abstractmodel.ModelType;
import com.galmelia.core.entity.redmine.GalmeliaRedmineUser;

import javax.swing.JComboBox;

public class ModelUserType extends AbstractModel<GalmeliaRedmineUser> {

	private static ModelUserType modelType = new ModelUserType();

	public static ModelUserType getInstance() {
		return modelType;
	}

	public ModelUserType() {
		super(GalmeliaRedmineUser.NONE,
				new ModelType(GalmeliaRedmineUser.MAXIME, "alice"),
				new ModelType(GalmeliaRedmineUser.STEPHANE, "bruno"));
	}

	@Override
	protected String getStringType(ModelType modelType) {
		// Display names come from this switch, not from the keys given to ModelType; NONE and any
		// other value show as an empty string.
		switch ((GalmeliaRedmineUser) modelType.getEnumType()) {
		case MAXIME:
			return "Alice";
		case STEPHANE:
			return "Bruno";
		case NONE:
		default:
			return "";
		}
	}

	@Override
	public void setComboBox(JComboBox jComboBox) {
		// The empty entry is added before the user entries, so it comes first and lets the box
		// show no assignee.
		jComboBox.addItem("");
		super.setComboBox(jComboBox);
	}

}
