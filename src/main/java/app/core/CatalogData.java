package app.core;

import java.util.List;

/**
 * The catalog section as the flow controller reads it: its items, the selected one and the flow
 * type.
 */
public interface CatalogData {

    List<Object> getItems();

    int getSelectedIndex();

    String getFlowType();
}
