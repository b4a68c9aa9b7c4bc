package com.dravalor.jpos.printer;

import com.dravalor.jpos.request.BlockingReadStatus;
import com.dravalor.jpos.request.RequestQueue;
import com.dravalor.port.PortMediator;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Keeps the CPCL command buffer and queues bytes for the RequestHandler to send.
 */
public class CPCLPrinter {
	private static final String GET_MODEL = "! U1 getvar \"device.product_name\"\r\n";
	private final StringBuffer buffer = new StringBuffer();

	public void userString(String data) {
		buffer.append(data);
	}

	public StringBuffer getBuffer() {
		return buffer;
	}

	public void clearBuffer() {
		buffer.setLength(0);
	}

	public void write(byte[] data) {
		RequestQueue.getInstance().addRequest(data);
	}

	/**
	 * Asks the connected printer for its model; null when no port is open or nothing came back, and
	 * the IOException when reading the port failed.
	 */
	public String getModel() throws IOException {
		if (PortMediator.getInstance().getIs() == null)
			return null;
		BlockingReadStatus status = new BlockingReadStatus();
		write(GET_MODEL.getBytes(StandardCharsets.ISO_8859_1));
		byte[] reply = new byte[259];
		try {
			int len = status.readData(reply);
			if (len < 0)
				return null;
			return new String(reply, 0, len, StandardCharsets.ISO_8859_1).replace("\"", "").trim();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			return null;
		}
	}
}
