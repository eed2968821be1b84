/*
 * Shared model pairing the five Redmine priorities, from low to immediate, with string keys;
 * PanelRedmineIssue fills its priority combo box from this instance and maps the chosen item back
 * to a Priority.
 */
package com.galmelia.core.client.redmine;

import com.galmelia.core.client.abstractmodel.AbstractModel;
import com.galmelia.core.client.abstractmodel.ModelType;
import com.progimax.redmine.issue.Priority;

public class ModelPriorityType extends AbstractModel<Priority> {

	private static ModelPriorityType modelType = new ModelPriorityType();

	public static ModelPriorityType getInstance() {
		return modelType;
	}

	public ModelPriorityType() {
		super(null, new ModelType(Priority.LOW, "low"), new ModelType(
				Priority.NORMAL, "normal"), new ModelType(Priority.HIGH,
				"high"), new ModelType(Priority.URGENT, "urgent"),
				new ModelType(Priority.IMMEDIATE, "immediate"));
	}

}
