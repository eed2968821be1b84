/*
 * Carries one issue report as a serializable bean: subject, tracker, priority, assignee,
 * description, location, a login and password, a due date and a set of log records. Each getter
 * returns its field as stored and each setter replaces it, with no checks, defaults or copies, so
 * every field starts null and a record set handed in stays shared with the caller.
 */
package com.galmelia.core.entity.redmine;

import com.progimax.redmine.issue.Priority;
import com.progimax.redmine.issue.Tracker;
import java.io.Serializable;
import java.util.Date;
import java.util.Set;
import java.util.logging.LogRecord;

/**
 * An issue report.
 */
public class IssueWrapper implements Serializable {

    private static final long serialVersionUID = 1L;

    private String subject;
    private Tracker tracker;
    private Priority priority;
    /**
     * NONE is one of the enum's values, so an unassigned report may hold either NONE or null.
     */
    private GalmeliaRedmineUser user;
    private String description;
    private String issueLocation;
    /**
     * The login and password travel with the report; nothing in this bean reads them.
     */
    private String login;
    private String password;
    private Date dueDate;
    /**
     * Holds the very set passed to setRecords, so later changes to that set show through
     * getRecords.
     */
    private Set<LogRecord> records;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public Tracker getTracker() {
        return tracker;
    }

    public void setTracker(Tracker tracker) {
        this.tracker = tracker;
    }

    public Priority getPriority() {
        return priority;
    }

    public void setPriority(Priority priority) {
        this.priority = priority;
    }

    public GalmeliaRedmineUser getUser() {
        return user;
    }

    public void setUser(GalmeliaRedmineUser user) {
        this.user = user;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIssueLocation() {
        return issueLocation;
    }

    public void setIssueLocation(String issueLocation) {
        this.issueLocation = issueLocation;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public Date getDueDate() {
        return dueDate;
    }

    public void setDueDate(Date dueDate) {
        this.dueDate = dueDate;
    }

    public Set<LogRecord> getRecords() {
        return records;
    }

    public void setRecords(Set<LogRecord> records) {
        this.records = records;
    }
}
