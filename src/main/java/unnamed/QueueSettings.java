package unnamed;

import java.util.Arrays;

/**
 * Extends QueueProfile with per-queue weights, thresholds and a QueueMapping. equals checks these
 * before the superclass state. clone builds a profile with the same name and fills it through
 * copyFrom, which copies into arrays it reuses or allocates at fixed sizes.
 */
public class QueueSettings extends QueueProfile {

  private int[] weights = null;
  private int[] thresholds = null;

  private QueueMapping queue = null;

  //  Constructors and methods.

  public int[] getWeights() {

    return weights;

  } /* getWeights() */

  public void setWeights(int[] _weights) {

    weights = _weights;

  } /* setWeights() */

  public int[] getThresholds() {

    return thresholds;

  } /* getThresholds() */

  public void setThresholds(int[] _thresholds) {

    thresholds = _thresholds;

  } /* setThresholds() */

  public QueueMapping getQueue() {

    return queue;

  } /* getQueue() */

  public void setQueue(QueueMapping _queue) {

    queue = _queue;

  } /* setQueue() */

  public QueueSettings(String _name) {

    super(_name);

  } /* QueueSettings() */

  public boolean equals(Object obj) {

    if (obj == null || !(obj instanceof QueueSettings)) return false;

    QueueSettings l = (QueueSettings)obj;

    if (!Arrays.equals(weights, l.weights)) return false;
    if (!Arrays.equals(thresholds, l.thresholds)) return false;
    // The mapping is compared only when this side has one; a null mapping here skips the check.
    if (queue != null && !queue.equals(l.queue)) return false;

    return super.equals(obj);

  } /* equals() */

  /**
   *  Item interface methods.
   */

  public Object clone() {

    QueueSettings l = new QueueSettings(super.name);
    l.copyFrom(this);

    return l;

  } /* clone() */

  public void copyFrom(Valued obj) {

    super.copyFrom(obj);

    if (obj == null) return;

    final QueueSettings iq = (QueueSettings) obj;

    // Unless the source has all three parts, only the superclass state is copied.
    if (iq.weights == null || iq.thresholds == null || iq.queue == null) return;

    // Weights hold 4 entries and thresholds 16 times 4, that is 64. The copy length is the
    // destination length, so shorter source arrays are not allowed.
    if (weights == null) weights = new int[4];
    System.arraycopy(iq.weights, 0, weights, 0, weights.length);
    if (thresholds == null) thresholds = new int[16*4];
    System.arraycopy(iq.thresholds, 0, thresholds, 0, thresholds.length);
    // The new mapping takes this profile's name, and QueueMapping.copyFrom leaves the name
    // unchanged.
    if (queue == null) queue = new QueueMapping(super.name);
    queue.copyFrom(iq.queue);

  } /* copyFrom() */

} /* QueueSettings */
