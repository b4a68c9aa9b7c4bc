package com.dravalor.port;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Holds the streams of the open port: the port sets them on connect and clears them on disconnect.
 */
public class PortMediator {
	private static final PortMediator instance = new PortMediator();
	private volatile InputStream is;
	private volatile OutputStream os;

	public static PortMediator getInstance() {
		return instance;
	}

	public InputStream getIs() {
		return is;
	}

	public OutputStream getOs() {
		return os;
	}

	public void setStreams(InputStream is, OutputStream os) {
		this.is = is;
		this.os = os;
	}
}
