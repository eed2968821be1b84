package com.galmelia.core.service.payment;

import com.galmelia.core.entity.payment.PaymentType;
import com.galmelia.core.service.PersistService;

/**
 * Offers (manager).
 */
public interface PaymentTypeService extends PersistService<PaymentType> {
}
