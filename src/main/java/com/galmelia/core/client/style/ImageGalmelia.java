/*
 * Contract for image constants that expose a resource path through getPath.
 */
package com.galmelia.core.client.style;

public interface ImageGalmelia {

	public String getPath();
}
