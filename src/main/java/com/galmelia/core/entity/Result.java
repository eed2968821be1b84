package com.galmelia.core.entity;

/**
 * The answer of a persist call: the entity and the messages. A non-null empty message list means
 * success.
 */
public class Result<T> extends AbstractResult {

    private static final long serialVersionUID = 1L;

    private T result;

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
