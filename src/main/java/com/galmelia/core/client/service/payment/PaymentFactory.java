/*
 * Holds four payment services, each created lazily through SrmiFactory's service factory on its
 * first get and cached in a static field. Each field also has a setter, so code can install its
 * own implementation before or after the first get. Once a field is non-null, its getter returns
 * whatever is stored there.
 */
package com.galmelia.core.client.service.payment;

import com.galmelia.core.client.service.srmi.SrmiFactory;
import com.galmelia.core.service.payment.FollowPaymentService;
import com.galmelia.core.service.payment.FollowPaymentTypeService;
import com.galmelia.core.service.payment.PaymentService;
import com.galmelia.core.service.payment.PaymentTypeService;

public class PaymentFactory {

	private static PaymentService			thePaymentService;
	private static PaymentTypeService		thePaymentTypeService;
	/**
	 * The two Follow fields are set through the setFollowGalmelia setters below.
	 */
	private static FollowPaymentService		theFollowGalmeliaPaymentService;
	private static FollowPaymentTypeService	theFollowGalmeliaPaymentTypeService;

	public static PaymentService getPaymentService() {
		if (thePaymentService == null) {

			// Throws NullPointerException if SrmiFactory.setSrmiClient has not yet set a service
			// factory.
			thePaymentService = SrmiFactory.getSrmiServiceFactory().createService(PaymentService.class);

		}
		return thePaymentService;
	}

	public static PaymentTypeService getPaymentTypeService() {
		if (thePaymentTypeService == null) {

			thePaymentTypeService = SrmiFactory.getSrmiServiceFactory().createService(PaymentTypeService.class);

		}
		return thePaymentTypeService;
	}
	
	/**
	 * If no setter has filled the field, this getter creates the service itself, the same way the
	 * other getters do.
	 */
	public static FollowPaymentService getFollowPaymentService() {
		if (theFollowGalmeliaPaymentService == null) {

			theFollowGalmeliaPaymentService = SrmiFactory.getSrmiServiceFactory().createService(FollowPaymentService.class);

		}
		return theFollowGalmeliaPaymentService;
	}

	public static FollowPaymentTypeService getFollowPaymentTypeService() {
		if (theFollowGalmeliaPaymentTypeService == null) {

			theFollowGalmeliaPaymentTypeService = SrmiFactory.getSrmiServiceFactory().createService(FollowPaymentTypeService.class);

		}
		return theFollowGalmeliaPaymentTypeService;
	}
	
	/**
	 * Replaces the cached service; passing null makes the next getPaymentService call build a
	 * fresh one from the current service factory.
	 */
	public static void setPaymentService(PaymentService theGalmeliaPaymentService) {
		PaymentFactory.thePaymentService = theGalmeliaPaymentService;
	}
	
	public static void setPaymentTypeService(PaymentTypeService theGalmeliaPaymentTypeService) {
		PaymentFactory.thePaymentTypeService = theGalmeliaPaymentTypeService;
	}

	/**
	 * Named setFollowGalmelia..., while the matching getter is getFollowPaymentService; both read
	 * and write the same field.
	 */
	public static void setFollowGalmeliaPaymentService(FollowPaymentService theFollowGalmeliaPaymentService) {
		PaymentFactory.theFollowGalmeliaPaymentService = theFollowGalmeliaPaymentService;
	}

	public static void setFollowGalmeliaPaymentTypeService(FollowPaymentTypeService theFollowGalmeliaPaymentTypeService) {
		PaymentFactory.theFollowGalmeliaPaymentTypeService = theFollowGalmeliaPaymentTypeService;
	}
	
}
