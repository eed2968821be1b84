/*
 * Declares one accessor that returns a resource string.
 */
package com.galmelia.core.client.util.sound;

public interface Sound {

    public String getResource();
}
