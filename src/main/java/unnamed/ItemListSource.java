/*
 * Extends RoutingDataSource with one call returning an untyped List.
 */
package unnamed;

import java.util.List;

public interface ItemListSource extends RoutingDataSource {
    public List listItems();
}
