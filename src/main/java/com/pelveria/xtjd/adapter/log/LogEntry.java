package com.pelveria.xtjd.adapter.log;

/**
 * One row of the terminal log: the time it arrived and its text.
 */
public class LogEntry {
    private final String time;
    private final String logs;

    public LogEntry(String time, String logs) {
        this.time = time;
        this.logs = logs;
    }

    public String getTime() {
        return time;
    }

    public String getLogs() {
        return logs;
    }
}
