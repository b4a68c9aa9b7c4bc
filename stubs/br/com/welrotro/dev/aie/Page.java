package br.com.welrotro.dev.aie;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.getcapacitor.MessageHandler;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowWebView;

/**
 * Plays the web page's part: sends plugin calls through the WebView's androidBridge, as the page's
 * JavaScript does, and reads the answer that the bridge evaluates on the WebView.
 */
public class Page {
	private static final String ANSWER = "window.Capacitor.fromNative(";
	private final ShadowWebView webView;
	private final MessageHandler androidBridge;
	private int callbackId;

	public Page(MainActivity activity) {
		webView = shadowOf(activity.getBridge().getWebView());
		androidBridge = (MessageHandler) webView.getJavascriptInterface("androidBridge");
	}

	/**
	 * Sends DravalorPlugin's methodName with these options and waits for its answer.
	 */
	public JSONObject call(String methodName, JSONObject options) throws Exception {
		String id = String.valueOf(++callbackId);
		androidBridge.postMessage(new JSONObject().put("callbackId", id).put("pluginId", "DravalorPlugin")
				.put("methodName", methodName).put("options", options).toString());
		for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idle();
			String js = webView.getLastEvaluatedJavascript();
			if (js != null && js.startsWith(ANSWER)) {
				JSONObject answer = new JSONObject(js.substring(ANSWER.length(), js.length() - 1));
				if (id.equals(answer.getString("callbackId")))
					return answer;
			}
		}
		throw new AssertionError("no answer to " + methodName);
	}
}
