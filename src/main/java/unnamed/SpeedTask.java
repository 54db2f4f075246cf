/*
 * Reads port-name and actual-speed rows from a device's CLI session, plus VDSL downstream,
 * upstream and link rows on VDSL switches, and passes them to the owner's nameResolver. However
 * the read ends, run reports completion to the shared ActualSpeedAdapter. Under the adapter's lock
 * it bumps the optional status sink, decrements pendingCount and notifies a waiting thread once
 * the count reaches zero or below.
 */
package unnamed;

class SpeedTask implements Runnable {
	LinkCache owner;
	DeviceBase device;
	CliDevice session;
	String deviceAddress;
	String[] speedData;
	String[] linkData;
	String[] vdslData;
	String[] vdslLinkData;
	String[] vdslStatus;
	private final ActualSpeedAdapter adapter;

	public SpeedTask(ActualSpeedAdapter adapter, LinkCache owner, DeviceBase device) {
		this.adapter = adapter;
		this.owner = owner;
		this.device = device;
		// The address and session are captured once here, so run uses the session the device
		// returned at construction time.
		if (this.device != null) {
			this.deviceAddress = this.device.getIdentifier();
			this.session = this.device.getCliDevice();
		}

	}

	/**
	 * Reads nothing when the device is not ready, but still counts the task done with the adapter.
	 */
	public void run() {
		if (!this.device.isReady()) {
		} else {
			// Every read finishes before any row is handed to nameResolver, so a failing read
			// skips all updates for this device.
			try {
				this.speedData = this.session.getPortNameRows(this.deviceAddress);
				this.linkData = this.session.getPortSpeedActualRows(this.deviceAddress);
				if (this.device.isMenuEnabled("is_vdsl_switch")) {
					this.vdslData = this.session.getVdslDownstreamRate(this.deviceAddress);
					this.vdslLinkData = this.session.getVdslUpstreamRate(this.deviceAddress);
					this.vdslStatus = this.session.getVdslLink(this.deviceAddress);
				}

				this.owner.nameResolver.getStringAt(this.device, 0, this.speedData);
				this.owner.nameResolver.getStringValue(this.device, null, this.linkData);
				if (this.device.isMenuEnabled("is_vdsl_switch")) {
					this.owner.nameResolver.getLongReachPort(this.device, 0, this.speedData);
					this.owner.nameResolver.getDirectionValue(this.device, null, this.vdslData, this.vdslLinkData, this.vdslStatus);
				}
			} catch (Exception e) {
				ActualSpeedAdapter.getLog().error(new StringBuffer().append("SpeedJob: An exception occurred for device [").append(this.device.getDeviceName()).append("] while getting its link speed data - ").append(e.getMessage()).toString());
			}
		}

		// Object.notify must be called while holding the adapter's monitor. With pendingCount at
		// 3, only the last of the three tasks to finish wakes the waiting thread.
		synchronized(this.adapter) {
			if (this.adapter.statusSink != null) {
				this.adapter.statusSink.increment(null);
			}

			--this.adapter.pendingCount;
			if (this.adapter.pendingCount <= 0) {
				ActualSpeedAdapter.getLog();
				this.adapter.notify();
			}

		}
	}
}
