/*
 * Immutable record of one calendar event, holding its id, title, start time and type as strings;
 * only the title and start time have getters.
 */
package io.zalnotix.timo;

public class Event {
    private final String id;
    private final String title;
    private final String startTime;
    private final String type;

    public Event(String id, String title, String startTime, String type) {
        this.id = id;
        this.title = title;
        this.startTime = startTime;
        this.type = type;
    }

    public String getStartTime() {
        return this.startTime;
    }

    public String getTitle() {
        return this.title;
    }
}
