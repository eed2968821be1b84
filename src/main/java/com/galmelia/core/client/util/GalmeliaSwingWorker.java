/*
 * Adds getSafe to the background worker so callers get one checked ErrorException for any failure
 * of the task.
 */
package com.galmelia.core.client.util;

import com.galmelia.core.entity.ErrorException;
import com.progimax.swing.progress.PSwingWorker;

import java.util.concurrent.ExecutionException;

public abstract class GalmeliaSwingWorker<T, V> extends PSwingWorker<T, V> {

	public T getSafe() throws ErrorException {
		try {
			return get();
		} catch (InterruptedException ex) {
			throw new ErrorException(ex);
		} catch (ExecutionException ex) {
			// An ErrorException thrown by the task is rethrown as is, unwrapped; any other cause
			// is wrapped together with its ExecutionException.
			if (ex.getCause() instanceof ErrorException) {
				throw (ErrorException) ex.getCause();
			} else {
				throw new ErrorException(ex);
			}
		}
	}

	/**
	 * Redeclared abstract so every subclass must supply its own done.
	 */
	protected abstract void done();
}
