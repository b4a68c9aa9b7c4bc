/*
 * Waits without doing any work, checking every 125 ms until the thread is interrupted or until the
 * timeout, 10000 ms by default, passes.
 */
package com.dravalor.jpos.request;

public class StatusTimeChecker implements Runnable {
	private static final long DEFAULT_TIMEOUT = 10000;
	private final String TAG = "StatusTimeChecker";

	private byte[] buffer;
	private boolean loop = true;
	private long startTime;
	private long timeOut;

	public StatusTimeChecker(byte[] buffer) {
		this(buffer, DEFAULT_TIMEOUT);
	}

	public StatusTimeChecker(byte[] buffer, long timeOut) {
		this.buffer = buffer;
		// The deadline counts from construction, not from when run starts.
		startTime = System.currentTimeMillis();
		this.timeOut = timeOut;
	}

	/**
	 * Waits until the thread is interrupted or the timeout has elapsed.
	 */
	@Override
	public void run() {
		try {
			while (loop) {
				// interrupted() clears the flag. An interrupt during the sleep instead ends run
				// through the catch.
				if (Thread.interrupted()) {
					loop = false;
				}
				if (System.currentTimeMillis() - startTime > timeOut) {
					loop = false;
				}
				Thread.sleep(125);
			}
		} catch (InterruptedException e) {
		}
	}

}
