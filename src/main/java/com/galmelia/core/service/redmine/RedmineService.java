/*
 * Posts issue reports on top of the generic add, update and verify. postIssue sends one typed by a
 * user and answers with message keys; the two auto variants build a report from a message, an
 * exception, log records and properties, one also attaching files; isEnabled tells whether
 * reporting is on.
 */
package com.galmelia.core.service.redmine;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.MessageKey;
import com.galmelia.core.entity.redmine.IssueWrapper;
import com.galmelia.core.service.PersistService;

import java.io.File;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.logging.LogRecord;

/**
 * Issue reports, typed by the user or sent automatically on an error.
 */
public interface RedmineService extends PersistService<IssueWrapper> {

    boolean isEnabled() throws ErrorException;

    List<MessageKey> postIssue(IssueWrapper issue) throws ErrorException;

    void postAutoIssue(String message, Throwable throwable, Set<LogRecord> records, Properties properties)
            throws ErrorException;

    void postAutoIssueWithFile(String message, Throwable throwable, Set<LogRecord> records, List<File> files,
            Properties properties) throws ErrorException;
}
