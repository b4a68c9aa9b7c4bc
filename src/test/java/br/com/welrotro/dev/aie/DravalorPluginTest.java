/*
 * Tests the plugin end to end: Page posts each call over the WebView's androidBridge, and
 * PrinterStandIn, as the BluetoothSocket shadow, records the written bytes and answers model
 * queries. Before each test, start re-pairs PrinterStandIn as the only bonded device, which clears
 * its received bytes and pending replies, and then launches MainActivity. Printing goes through a
 * separate handler thread, so the test polls for output instead of reading it right after the
 * call.
 */
package br.com.welrotro.dev.aie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.LinkedHashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PrinterStandIn.class)
public class DravalorPluginTest {
	/**
	 * The address must match the one paired in start for connect to reach the paired device.
	 */
	private static final String PRINTER = "{\"address\":\"00:11:22:33:AA:BB\"}";
	private Page page;

	@Before
	public void start() {
		PrinterStandIn.pair("Printer", "00:11:22:33:AA:BB", "ZQ-TEST");
		page = new Page(Robolectric.buildActivity(MainActivity.class).setup().get());
	}

	/**
	 * Fails the test with the whole answer as its message when success is false, so callers get
	 * only the data object.
	 */
	private JSONObject data(String methodName, JSONObject options) throws Exception {
		JSONObject answer = page.call(methodName, options);
		assertTrue(answer.toString(), answer.getBoolean("success"));
		return answer.optJSONObject("data");
	}

	/**
	 * Polls up to 200 times, 20 ms apart (about 4 s), until at least length characters arrive. It
	 * returns whatever came even if shorter, so the following assertEquals shows the actual text.
	 */
	private String received(int length) throws InterruptedException {
		for (int i = 0; i < 200 && PrinterStandIn.received().length() < length; i++)
			Thread.sleep(20);
		return PrinterStandIn.received();
	}

	@Test
	public void devicesListsPairedDevices() throws Exception {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf(adapter).setBondedDevices(Set.of());
		assertEquals(0, data("devices", null).getJSONArray("devices").length());

		Set<BluetoothDevice> paired = new LinkedHashSet<>();
		for (String address : new String[] {"00:11:22:33:44:01", "00:11:22:33:44:02"}) {
			BluetoothDevice device = adapter.getRemoteDevice(address);
			// substring(15) keeps the last two digits, so "00:11:22:33:44:01" is named "P01".
			shadowOf(device).setName("P" + address.substring(15));
			paired.add(device);
		}
		shadowOf(adapter).setBondedDevices(paired);
		JSONArray devices = data("devices", null).getJSONArray("devices");
		assertEquals(2, devices.length());
		for (int i = 0; i < 2; i++) {
			// The expected order is the LinkedHashSet's insertion order.
			assertEquals("00:11:22:33:44:0" + (i + 1), devices.getJSONObject(i).getString("address"));
			assertEquals("P0" + (i + 1), devices.getJSONObject(i).getString("name"));
		}
	}

	@Test
	public void connectAndDisconnectSetIsConnected() throws Exception {
		assertFalse(data("isConnected", null).getBoolean("connected"));
		data("connect", new JSONObject(PRINTER));
		assertTrue(data("isConnected", null).getBoolean("connected"));
		data("disconnect", null);
		assertFalse(data("isConnected", null).getBoolean("connected"));
	}

	@Test
	public void printSendsEachLabelOnceAsIso88591() throws Exception {
		// "ação" and "Olá" hold non-ASCII letters, and received() decodes ISO-8859-1, so equality
		// holds only if each character went out as one ISO-8859-1 byte.
		String first = "! 0 200 200 210 1\r\nTEXT 4 0 30 40 ação\r\nPRINT\r\n";
		String second = "! 0 200 200 210 1\r\nTEXT 4 0 30 40 Olá\r\nPRINT\r\n";
		data("connect", new JSONObject(PRINTER));
		data("print", new JSONObject().put("cpcl", first));
		assertEquals(first, received(first.length()));
		data("print", new JSONObject().put("cpcl", second));
		// Received bytes are only cleared in start, so the second check expects both labels, which
		// shows the first was not sent again.
		assertEquals(first + second, received((first + second).length()));
		data("disconnect", null);
	}

	@Test
	public void printWithoutConnectionAndBadAddressAnswerErrors() throws Exception {
		JSONObject answer = page.call("print", new JSONObject().put("cpcl", "PRINT\r\n"));
		assertFalse(answer.getBoolean("success"));
		assertEquals("Verifique a conexão com a impressora", answer.getJSONObject("error").getString("message"));
		// A malformed address must give a failed answer, not an exception.
		assertFalse(page.call("connect", new JSONObject().put("address", "not-an-address")).getBoolean("success"));
	}

	@Test
	public void deviceModelAsksThePrinterEachTime() throws Exception {
		data("connect", new JSONObject(PRINTER));
		// Asking twice checks that each query gets its own reply; the quoted model comes back
		// without its quotes.
		assertEquals("ZQ-TEST", data("deviceModel", null).getString("model"));
		assertEquals("ZQ-TEST", data("deviceModel", null).getString("model"));
		data("disconnect", null);
	}
}
