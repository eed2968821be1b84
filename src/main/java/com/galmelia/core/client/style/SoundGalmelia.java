/*
 * Sound constants whose resource path is the given file name under /sound/, e.g.
 * /sound/beep-button.wav.
 */
package com.galmelia.core.client.style;

import com.galmelia.core.client.util.sound.Sound;

public enum SoundGalmelia implements Sound {

	OVER_BUTTON("beep-button.wav");

	private final String ressource;

	SoundGalmelia(String ressource) {
		this.ressource = "/sound/" + ressource;
	}

	public String getResource() {
		return ressource;
	}
}
