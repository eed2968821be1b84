/*
 * Stand-in for the product's issue tracker: issue reports and automatic error reports are kept
 * in the Store and printed on the server console. An issue needs the login and password of a
 * user of this server.
 */
package com.galmelia.core.server;

import com.galmelia.core.entity.MessageKey;
import com.galmelia.core.entity.Result;
import com.galmelia.core.entity.redmine.IssueWrapper;
import com.galmelia.core.entity.user.User;
import com.galmelia.core.service.redmine.RedmineService;

import java.io.File;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.logging.LogRecord;

class RedmineServiceImpl implements RedmineService {

    private final Store store;

    RedmineServiceImpl(Store store) {
        this.store = store;
    }

    private static boolean blank(String text) {
        return text == null || text.trim().isEmpty();
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    /** Empty login, password, subject, tracker or priority. */
    @Override
    public List<MessageKey> verify(IssueWrapper issue) {
        List<MessageKey> keys = Store.keys();
        if (blank(issue.getLogin())) {
            keys.add(new MessageKey("error.login"));
        }
        if (blank(issue.getPassword())) {
            keys.add(new MessageKey("error.password"));
        }
        if (blank(issue.getSubject())) {
            keys.add(new MessageKey("error.subject"));
        }
        if (issue.getTracker() == null) {
            keys.add(new MessageKey("error.tracker"));
        }
        if (issue.getPriority() == null) {
            keys.add(new MessageKey("error.priority"));
        }
        return keys;
    }

    @Override
    public List<MessageKey> postIssue(IssueWrapper issue) {
        List<MessageKey> keys = verify(issue);
        if (!keys.isEmpty()) {
            return keys;
        }
        User user = store.findUser(issue.getLogin());
        if (user == null || !store.checkPassword(user.getId(), issue.getPassword())) {
            return Store.keys("error.authorization.required");
        }
        keep("issue #" + (store.issues.size() + 1) + " by " + user.getLogin() + " [" + issue.getTracker() + ", "
                + issue.getPriority() + ", assigned to " + issue.getUser() + ", due " + issue.getDueDate() + "] "
                + issue.getSubject().trim() + "\n  at " + issue.getIssueLocation() + "\n  " + issue.getDescription()
                + records(issue.getRecords()));
        return keys;
    }

    @Override
    public Result<IssueWrapper> add(IssueWrapper issue) {
        return Store.result(postIssue(issue), null);
    }

    @Override
    public Result<IssueWrapper> update(IssueWrapper issue) {
        return add(issue);
    }

    @Override
    public void postAutoIssue(String message, Throwable throwable, Set<LogRecord> records, Properties properties) {
        postAutoIssueWithFile(message, throwable, records, null, properties);
    }

    @Override
    public void postAutoIssueWithFile(String message, Throwable throwable, Set<LogRecord> records, List<File> files,
            Properties properties) {
        StringBuilder text = new StringBuilder("automatic report #" + (store.issues.size() + 1) + ": " + message);
        if (throwable != null) {
            text.append("\n  ").append(throwable);
            StackTraceElement[] trace = throwable.getStackTrace();
            for (int i = 0; i < Math.min(5, trace.length); i++) {
                text.append("\n    at ").append(trace[i]);
            }
        }
        if (files != null) {
            text.append("\n  files: ").append(files);
        }
        if (properties != null) {
            text.append("\n  java ").append(properties.getProperty("java.version")).append(", ")
                    .append(properties.getProperty("os.name"));
        }
        keep(text + records(records));
    }

    private static String records(Set<LogRecord> records) {
        StringBuilder text = new StringBuilder();
        if (records != null) {
            text.append("\n  ").append(records.size()).append(" log records, the last ones:");
            int skip = records.size() - 10;
            for (LogRecord record : records) {
                if (skip-- > 0) {
                    continue;
                }
                text.append("\n    ").append(new Date(record.getMillis())).append(' ').append(record.getLevel()).append(' ')
                        .append(record.getMessage());
            }
        }
        return text.toString();
    }

    private void keep(String report) {
        store.issues.add(report);
        Store.say(report);
    }
}
