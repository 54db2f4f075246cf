/*
 * Runnable that calls CMSInternalFrame.packFrame on the frame given at construction.
 */
package unnamed;

class ShowFrameTask implements Runnable {
    private final CMSInternalFrame owner;

    ShowFrameTask(CMSInternalFrame owner) {
        this.owner = owner;
    }

    public void run() {
        CMSInternalFrame.packFrame(this.owner);
    }
}
