package com.galmelia.core.service;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.MessageKey;
import com.galmelia.core.entity.Result;

import java.util.List;

/**
 * Add, update and check an entity on the server.
 */
public interface PersistService<T> {

    Result<T> add(T entity) throws ErrorException;

    Result<T> update(T entity) throws ErrorException;

    List<MessageKey> verify(T entity) throws ErrorException;
}
