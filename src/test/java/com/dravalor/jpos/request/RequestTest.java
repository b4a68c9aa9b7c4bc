/*
 * Tests BlockingReadStatus and StatusTimeChecker directly against streams set on the shared
 * PortMediator singleton, which closePort clears after each test so streams do not carry into
 * other tests.
 */
package com.dravalor.jpos.request;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.dravalor.port.PortMediator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;

@RunWith(RobolectricTestRunner.class)
public class RequestTest {
	@After
	public void closePort() {
		PortMediator.getInstance().setStreams(null, null);
	}

	@Test
	public void readDataGivesMinusOneWithoutReplyAndCutsToTheBuffer() throws Exception {
		PortMediator.getInstance().setStreams(new ByteArrayInputStream(new byte[0]), null);
		// An empty input stream yields -1.
		assertEquals(-1, new BlockingReadStatus(500).readData(new byte[8]));

		PortMediator.getInstance().setStreams(new ByteArrayInputStream("\"ZQ520\"\r\n".getBytes()), null);
		byte[] buffer = new byte[4];
		// A 9-byte reply read into a 4-byte buffer returns 4, keeping the leading quote.
		assertEquals(4, new BlockingReadStatus(500).readData(buffer));
		assertArrayEquals("\"ZQ5".getBytes(), buffer);
	}

	@Test
	public void statusTimeCheckerEndsOnInterruptAndOnTimeOut() throws Exception {
		// With a 60000 ms timeout, only the interrupt can end the thread within the 2000 ms join.
		Thread interrupted = new Thread(new StatusTimeChecker(new byte[0], 60000));
		interrupted.start();
		interrupted.interrupt();
		interrupted.join(2000);
		assertFalse(interrupted.isAlive());

		// With no interrupt, the 125 ms checks exit after about 375 ms, well inside the join.
		Thread timedOut = new Thread(new StatusTimeChecker(new byte[0], 300));
		timedOut.start();
		timedOut.join(2000);
		assertFalse(timedOut.isAlive());
	}
}
