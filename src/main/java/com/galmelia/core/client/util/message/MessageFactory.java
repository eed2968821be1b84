/*
 * Keeps one MessageService, created at class load, and returns it to every caller.
 */
package com.galmelia.core.client.util.message;

public class MessageFactory {

    private static MessageService theMessageService = new MessageServiceImpl();

    public static MessageService getMessageService() {
        return theMessageService;
    }
}
