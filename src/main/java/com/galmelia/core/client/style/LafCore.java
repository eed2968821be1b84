/*
 * Switches Swing to the installed look-and-feel whose display name equals the chosen Laf, then
 * lets subclasses adjust the Nimbus defaults; a name with no match changes nothing.
 */
package com.galmelia.core.client.style;

import javax.swing.UIDefaults;
import javax.swing.UIManager;

public abstract class LafCore {

	
	protected abstract void setNimbusLookAndFeel(UIDefaults uid);

	public void applyLaf(Laf laf) {
		for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
			if (info.getName().equals(laf.getName())) {
				try {
					UIManager.setLookAndFeel(info.getClassName());

					if (laf.equals(Laf.NIMBUS)) {
						// The defaults are read after setLookAndFeel, so the hook edits the Nimbus
						// table and not the previous one.
						setNimbusLookAndFeel(UIManager.getLookAndFeelDefaults());
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

}
