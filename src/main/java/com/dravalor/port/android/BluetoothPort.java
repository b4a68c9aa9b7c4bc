package com.dravalor.port.android;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;

import com.dravalor.port.PortMediator;

import java.io.IOException;
import java.util.UUID;

/**
 * The RFCOMM link to a Bluetooth printer; its streams go to PortMediator while it is open.
 */
public class BluetoothPort {
	private static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
	private BluetoothSocket socket;

	/**
	 * Throws IllegalArgumentException for a malformed address and IOException when the link fails.
	 */
	public void connect(String address) throws IOException {
		BluetoothSocket s = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)
				.createRfcommSocketToServiceRecord(SERIAL_PORT);
		s.connect();
		socket = s;
		PortMediator.getInstance().setStreams(s.getInputStream(), s.getOutputStream());
	}

	public boolean isConnected() {
		return socket != null && socket.isConnected();
	}

	public void disconnect() throws IOException {
		PortMediator.getInstance().setStreams(null, null);
		if (socket != null) {
			socket.close();
			socket = null;
		}
	}
}
