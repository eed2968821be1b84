/*
 * Shared model pairing the bug, feature and support trackers with string keys; PanelRedmineIssue
 * fills its tracker combo box from this instance and maps the selection back to a Tracker.
 */
package com.galmelia.core.client.redmine;

import com.galmelia.core.client.abstractmodel.AbstractModel;
import com.galmelia.core.client.abstractmodel.ModelType;
import com.galmelia.core.client.util.message.MessageFactory;
import com.progimax.redmine.issue.Tracker;

public class ModelTrackerType extends AbstractModel<Tracker> {

	private static ModelTrackerType modelType = new ModelTrackerType();

	public static ModelTrackerType getInstance() {
		return modelType;
	}

	public ModelTrackerType() {
		super(null, new ModelType(Tracker.BUG, "bug"), new ModelType(
				Tracker.FEATURE, "feature"), new ModelType(Tracker.SUPPORT, "support"));
	}

	@Override
	protected String getStringType(ModelType modelType) {
		// Looks each key up in the message bundle, so the tracker names shown are localized.
		return MessageFactory.getMessageService().getBundleStructure(
				modelType.getStringType());
	}
}
