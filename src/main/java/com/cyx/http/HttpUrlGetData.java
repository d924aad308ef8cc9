package com.cyx.http;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import com.cyx.pub.Constant;

public class HttpUrlGetData {
	public static HttpUrlGetData conntection = new HttpUrlGetData();

	/** The server's address followed by the method and its query string. */
	public String httpURL(String method) {
		return Constant.serverUrl + method;
	}

	/**
	 * POSTs params (may be null) to uri and returns the answer read as UTF-8, or "" on any failure.
	 */
	public String PostDataByUrl(String uri, String params) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(uri)
					.openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			OutputStream out = conn.getOutputStream();
			if (params != null) {
				out.write(params.getBytes("UTF-8"));
			}
			out.close();
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) > 0) {
				body.write(buffer, 0, n);
			}
			in.close();
			return body.toString("UTF-8");
		} catch (Exception e) {
			return "";
		}
	}
}
