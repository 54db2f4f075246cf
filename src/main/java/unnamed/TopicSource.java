package unnamed;

import java.util.List;

/**
 * Supplies a list of topics.
 */
public interface TopicSource {
	/**
	 * Raw List; element type is up to the implementation.
	 */
	public List getTopics();
}
