/*
 * Logging handler that buffers recent records in one static list shared by all instances;
 * getLastRecords returns an ordered snapshot of that list.
 */
package com.galmelia.core.client.service.redmine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

public class RedmineHandler extends Handler {
	private static final int						MAX_ENTRIES	= 200;
	private static final List<LogRecord>			list		= Collections.synchronizedList(new ArrayList<LogRecord>() {
																	@Override
																	public synchronized boolean add(LogRecord e) {
																		// The size is checked before adding, so the list
																		// peaks at MAX_ENTRIES + 1: once it holds 201
																		// entries, each add drops the oldest first, and the
																		// size stays at 201.
																		if (this.size() > MAX_ENTRIES) {
																			this.remove(0);
																		}
																		return super.add(e);
																	}
																});

	@Override
	public void publish(LogRecord record) {
		list.add(record);
	}

	@Override
	public void flush() {
		list.clear();
	}

	@Override
	public void close() throws SecurityException {
	}

	public static Set<LogRecord> getLastRecords() {
		Set<LogRecord> lastRecords;
		// Iterating a synchronizedList requires holding its lock; the copy keeps insertion order,
		// oldest first.
		synchronized (list) {
			lastRecords = new LinkedHashSet<LogRecord>(list);
		}
		return lastRecords;
	}
}
