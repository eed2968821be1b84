package com.galmelia.core.service.info;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.info.Info;

/**
 * What the server tells of the session.
 */
public interface InfoService {

    Info get() throws ErrorException;

    Info refresh() throws ErrorException;
}
