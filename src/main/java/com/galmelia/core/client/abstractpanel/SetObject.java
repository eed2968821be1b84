/*
 * Single-method callback for handing an arbitrary object to an implementer.
 */
package com.galmelia.core.client.abstractpanel;

public interface SetObject {

    void setObject(Object object);
}
