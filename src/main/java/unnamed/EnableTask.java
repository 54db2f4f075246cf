/*
 * Runnable that, when run, passes its stored flag to the target's setVisibleNow.
 */
package unnamed;

class EnableTask implements Runnable {
    private final boolean enabled;
    private final FormComponent target;
    EnableTask(FormComponent target, boolean enabled) {
      this.target = target;
      this.enabled = enabled;
    }
    public void run() {
      target.setVisibleNow(enabled);
    }

}
