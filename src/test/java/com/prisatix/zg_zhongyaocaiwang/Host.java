package com.prisatix.zg_zhongyaocaiwang;

import static org.robolectric.Shadows.shadowOf;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ThreadPoolExecutor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.cyx.http.MyThreadFactory;
import com.cyx.pub.Constant;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part for the tests and the launcher: a named network, a server on 127.0.0.1 that
 * answers each request with what a test gives it, and waiting for the app's threads.
 */
public class Host {
	/** Answers by path and query, or by path alone; anything else gets 404. */
	public final Map<String, byte[]> answers = new ConcurrentHashMap<String, byte[]>();
	public final List<String> requests = new CopyOnWriteArrayList<String>();
	private final HttpServer server;

	public Host() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				String uri = exchange.getRequestURI().toString();
				requests.add(uri);
				byte[] body = answers.get(uri);
				if (body == null) {
					body = answers.get(exchange.getRequestURI().getPath());
				}
				exchange.sendResponseHeaders(body == null ? 404 : 200,
						body == null ? -1 : body.length);
				if (body != null) {
					exchange.getResponseBody().write(body);
				}
				exchange.close();
			}
		});
		server.start();
		Constant.serverUrl = "http://127.0.0.1:" + server.getAddress().getPort()
				+ "/";
	}

	public void answer(String method, String json) throws IOException {
		answers.put("/" + method, json.getBytes("UTF-8"));
	}

	public void stop() {
		server.stop(0);
	}

	/** A named Wi-Fi network, as a device has, or none. */
	public static void wifi(boolean on) {
		NetworkInfo info = null;
		if (on) {
			info = ShadowNetworkInfo.newInstance(
					NetworkInfo.DetailedState.CONNECTED,
					ConnectivityManager.TYPE_WIFI, 0, true,
					NetworkInfo.State.CONNECTED);
			ReflectionHelpers.setField(info, "mTypeName", "WIFI");
		}
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(info);
	}

	/** Runs the main looper until the app's requests have all answered, five seconds at most. */
	public static void settle() throws InterruptedException {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) MyThreadFactory
				.getInstance();
		for (int i = 0; i < 100; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			if (pool.getActiveCount() == 0 && pool.getQueue().isEmpty()
					&& shadowOf(Looper.getMainLooper()).isIdle()) {
				return;
			}
		}
	}
}
