package app.core;

import java.util.List;

/**
 * The home screen's definition: its items in document order.
 */
public abstract class HomePage extends DetailedException {

    public HomePage() {
    }

    public HomePage(String name) {
        super(name);
    }

    public abstract List<Object> getItems();
}
