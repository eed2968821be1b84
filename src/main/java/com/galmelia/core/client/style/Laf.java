/*
 * Look-and-feel choices, each carrying the installed display name that LafCore.applyLaf matches.
 */
package com.galmelia.core.client.style;

public enum Laf {

	NIMBUS("Nimbus");

	private final String name;

	Laf(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
