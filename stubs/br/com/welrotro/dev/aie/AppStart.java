package br.com.welrotro.dev.aie;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The start here: does the host's part (Robolectric launches MainActivity, with the printer
 * stand-in paired) and the page's (each call in -Dcalls goes through the WebView's androidBridge).
 * mvn -q test -Dtest=AppStart -Dcalls='[{"methodName":"devices"}, ...]'
 * with -Dprinter.name, -Dprinter.address and -Dprinter.model to change the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PrinterStandIn.class)
public class AppStart {
	@Test
	public void start() throws Exception {
		PrinterStandIn.pair(System.getProperty("printer.name", "Printer"),
				System.getProperty("printer.address", "00:11:22:33:44:55"), System.getProperty("printer.model", "CPCL-1"));
		Page page = new Page(Robolectric.buildActivity(MainActivity.class).setup().get());
		JSONArray calls = new JSONArray(System.getProperty("calls", "[]"));
		for (int i = 0; i < calls.length(); i++) {
			JSONObject call = calls.getJSONObject(i);
			System.out.println(page.call(call.getString("methodName"), call.optJSONObject("options")));
		}
		// What the handler thread still sends reaches the stand-in within a moment.
		String received;
		do {
			received = PrinterStandIn.received();
			Thread.sleep(500);
		} while (!received.equals(PrinterStandIn.received()));
		System.out.println("Printer received:\n" + received);
	}
}
