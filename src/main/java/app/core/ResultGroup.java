/*
 * Mutable group of a title, description, subtitle and entry list used as a plain data holder.
 * Every field is null until its setter runs, and the list is stored by reference as given.
 */
package app.core;

import java.util.List;

public class ResultGroup {

    public String getSubtitle() {
        return subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setEntries(List<ConfigEntry> entries) {
        this.entries = entries;
    }

    public List<ConfigEntry> getEntries() {
        return entries;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getTitle() {
        return title;
    }

    private String title;
    private String description;
    private String subtitle;
    private List<ConfigEntry> entries;
}
