/*
 * Immutable pair of a habit's id and title, both set once in the constructor and read back through
 * getters.
 */
package io.zalnotix.timo;

public class HabitItem {
    private final String id;
    private final String title;

    public HabitItem(String id, String title) {
        this.id = id;
        this.title = title;
    }

    public String getId() {
        return this.id;
    }

    public String getTitle() {
        return this.title;
    }
}
