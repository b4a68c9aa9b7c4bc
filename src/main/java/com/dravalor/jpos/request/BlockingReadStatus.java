/*
 * Reads one reply from the port's input stream with a deadline by running a polling Runnable on a
 * new thread while the caller waits. The caller checks the worker every 100 ms until it ends or
 * timeOut passes, then interrupts it if it is still running. The worker polls available() every
 * 125 ms and makes a single read once data appears. Its IOException and its bytes reach the caller
 * through fields. startTime is shared: readData resets it, and the worker's deadline is measured
 * from it.
 */
package com.dravalor.jpos.request;

import android.util.Log;

import com.dravalor.port.PortMediator;

import java.io.IOException;
import java.io.InputStream;

public class BlockingReadStatus {
	private static final String TAG = "ReadStatusThread RThread";
	private  InputStream is;
	private RequestQueue requestQueue;
	private long startTime = System.currentTimeMillis();
	private int timeOut;
	
	public BlockingReadStatus() {
		this(4000);
	}
	
	public BlockingReadStatus(int timeOut) {
		this.timeOut = timeOut;
		
		this.requestQueue = RequestQueue.getInstance();
		// The stream is taken from the mediator once, here, and every later read uses it.
		this.is = PortMediator.getInstance().getIs();
	}

	/**
	 * Returns -1 when the reader thread got no bytes. Otherwise it copies at most buffer.length
	 * bytes, so a 259-byte reply into a 100-byte buffer returns 100 and drops the rest. A failed
	 * read of the port is thrown.
	 */
	public int readData(byte[] buffer) throws InterruptedException, IOException {
		
		startTime = System.currentTimeMillis();
		ReadStatusThread rst = new ReadStatusThread();
		
		Thread t = new Thread(rst);
		t.start();
		
		long start = System.currentTimeMillis();
		
		// The caller waits 400 ms even if a reply arrives sooner.
		Thread.sleep(400);
		
		while (t.isAlive()) {
			// With timeOut 4000, the caller stops waiting about 4000 ms after the thread starts.
			if (System.currentTimeMillis() - start > timeOut)
				break;
			Thread.sleep(100);
		}
		
		if(t.isAlive()) {
			t.interrupt();
		}
		// An IOException from the worker thread is rethrown here, on the caller's thread.
		if (rst.error != null)
			throw rst.error;
		

		// A size of 0 covers both a timeout and a read that returned no bytes.
		if (rst.getSize() == 0) {
			Thread.sleep(100);
			return -1;
		} else {
			byte[] readData = rst.getBuffer();
			if (readData.length > buffer.length) {
				System.arraycopy(readData, 0, buffer, 0, buffer.length);
				return buffer.length;
			} else {
				System.arraycopy(readData, 0, buffer, 0, readData.length);
				return readData.length;
			}
		}
	}
	
		class ReadStatusThread implements Runnable {
				int totalrin = 0;
				private byte readData[];
				private IOException error;

				@Override
				public void run() {
					boolean tFlag = true;
					int recvLen = 0;
					byte[] rbuf = new byte[259];
					try {
						// short delay before polling the input stream
						Thread.sleep(100);

						// An interrupt from readData ends this loop silently through the
						// InterruptedException catch.
						while (tFlag) {

							int inputSize = is.available();
							
							Log.e(TAG, "inputSize = " + inputSize + 
									" timeOut = " + timeOut);

							if(inputSize > 0) {
								// Only one read is made, so bytes that arrive afterwards stay in
								// the stream for the next call.
								recvLen = is.read(rbuf, 0, rbuf.length);
								if(recvLen > 0) {
									setBuffer(rbuf, 0, recvLen);
									totalrin += recvLen;
								}
								break;
							}

							// This deadline counts from when readData was called.
							if (System.currentTimeMillis() - startTime > timeOut) {
								tFlag = false;
							} 
							Thread.sleep(125);
						}
					} catch (IOException e) {						
						error = e;
					}catch(InterruptedException e) {						
					}
				}
				
				public synchronized byte[] getBuffer() {
					return readData;
				}

				public synchronized int getSize() {
					return totalrin;
				}

				public synchronized void setBuffer(byte[] buffer, int start, int len) {
					readData = new byte[len - start];
					System.arraycopy(buffer, start, readData, 0, len);
				}
		}
}
