package com.dravalor.jpos.request;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The byte requests waiting to go to the printer, in order.
 */
public class RequestQueue {
	private static final RequestQueue instance = new RequestQueue();
	private final BlockingQueue<byte[]> queue = new LinkedBlockingQueue<byte[]>();

	public static RequestQueue getInstance() {
		return instance;
	}

	public void addRequest(byte[] request) {
		queue.add(request);
	}

	/**
	 * Waits until a request is queued.
	 */
	public byte[] getRequest() throws InterruptedException {
		return queue.take();
	}
}
