package com.dravalor.request.android;

import android.util.Log;

import com.dravalor.jpos.request.RequestQueue;
import com.dravalor.port.PortMediator;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Sends each queued request to the port's output stream, in order, until its thread is
 * interrupted.
 */
public class RequestHandler implements Runnable {
	private static final String TAG = "RequestHandler";

	@Override
	public void run() {
		RequestQueue requestQueue = RequestQueue.getInstance();
		try {
			while (!Thread.currentThread().isInterrupted()) {
				byte[] request = requestQueue.getRequest();
				try {
					OutputStream os = PortMediator.getInstance().getOs();
					os.write(request);
					os.flush();
				} catch (IOException e) {
					Log.e(TAG, "request not sent: " + e.getMessage());
				}
			}
		} catch (InterruptedException e) {
		}
	}
}
