/*
 * Single callback through which the client reports any caught Throwable.
 */
package com.galmelia.core.client.service.error;

public interface ErrorExceptionService {

	void manageErrorException(Throwable error);
}
