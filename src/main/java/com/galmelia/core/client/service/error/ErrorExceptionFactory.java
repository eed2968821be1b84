/*
 * Hands out one ErrorExceptionServiceImpl created at class load; outside the package it is
 * reachable only through this getter.
 */
package com.galmelia.core.client.service.error;

public class ErrorExceptionFactory {

	private static ErrorExceptionService	theErrorExceptionService		= new ErrorExceptionServiceImpl();

	public static ErrorExceptionService getErrorExceptionService() {
		return theErrorExceptionService;
	}
}
