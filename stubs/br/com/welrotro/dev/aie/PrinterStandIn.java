package br.com.welrotro.dev.aie;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Stands in for the Bluetooth CPCL printer, a device that is not rebuilt here: a Robolectric shadow
 * of BluetoothSocket with plain streams. It keeps every byte written to it and answers each
 * {@code ! U1 getvar "device.product_name"} line with its model in quotes.
 */
@Implements(BluetoothSocket.class)
public class PrinterStandIn {
	private static final String GET_MODEL = "! U1 getvar \"device.product_name\"";
	private static final ByteArrayOutputStream received = new ByteArrayOutputStream();
	private static final ByteArrayOutputStream line = new ByteArrayOutputStream();
	private static final BlockingQueue<Byte> replies = new LinkedBlockingQueue<Byte>();
	private static String model;
	private boolean connected;

	private static final OutputStream output = new OutputStream() {
		@Override
		public synchronized void write(int b) {
			received.write(b);
			if (b != '\n') {
				line.write(b);
				return;
			}
			if (line.toString(StandardCharsets.ISO_8859_1).trim().equals(GET_MODEL)) {
				for (byte c : ("\"" + model + "\"").getBytes(StandardCharsets.ISO_8859_1))
					replies.add(c);
			}
			line.reset();
		}
	};

	private static final InputStream input = new InputStream() {
		@Override
		public int available() {
			return replies.size();
		}

		@Override
		public int read() throws IOException {
			try {
				return replies.take() & 0xff;
			} catch (InterruptedException e) {
				throw new InterruptedIOException();
			}
		}

		@Override
		public int read(byte[] b, int off, int len) throws IOException {
			int n = 0;
			do {
				b[off + n++] = (byte) read();
			} while (n < len && !replies.isEmpty());
			return n;
		}
	};

	/**
	 * Pairs the printer with the default adapter, alone, and has it answer with this model.
	 */
	public static void pair(String name, String address, String model) {
		synchronized (output) {
			received.reset();
			line.reset();
			replies.clear();
			PrinterStandIn.model = model;
		}
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		BluetoothDevice device = adapter.getRemoteDevice(address);
		shadowOf(device).setName(name);
		shadowOf(adapter).setBondedDevices(Collections.singleton(device));
	}

	/**
	 * All that was written to the printer, read as ISO-8859-1.
	 */
	public static String received() {
		synchronized (output) {
			return received.toString(StandardCharsets.ISO_8859_1);
		}
	}

	@Implementation
	protected void connect() {
		connected = true;
	}

	@Implementation
	protected boolean isConnected() {
		return connected;
	}

	@Implementation
	protected void close() {
		connected = false;
	}

	@Implementation
	protected InputStream getInputStream() {
		return input;
	}

	@Implementation
	protected OutputStream getOutputStream() {
		return output;
	}
}
