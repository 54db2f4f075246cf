/*
 * AWT Component subclass that declares no members of its own.
 */
package unnamed;

import java.awt.Component;

class MediaTrackerComponent extends Component {
}
