/*
 * Holds one device's task progress: bar and value, log text, start time, error count and status
 * labels.
 */
package unnamed;

import javax.swing.JProgressBar;

class DeviceTaskState {

  DeviceBase         device;
  JProgressBar progressBar;
  int progressValue;
  StringBuffer logBuffer;
  long startTime;
  int errorCount;
  LabelCellComponent statusText;
  LabelCellComponent detailText;
  private final SwProgressTracker owner;

   DeviceTaskState(SwProgressTracker owner) {
      this.owner = owner;
    }
}
