/*
 * Runs blocking HTTP requests and returns the reply as a string or as bytes. Every method except
 * requestBytes sends a JSON summary of the app, device and user as its User-Agent header.
 * httpGetString and httpPostForm each build a new Apache client with a 15-second timeout and an
 * https scheme on port 443, treat status 200 or 304 as success, and shut the client down before
 * returning. httpPostMultipart builds its multipart body by hand over HttpURLConnection and reads
 * the reply through readStream. The static fields are only read, so no state carries over between
 * calls.
 */
package com.obladex.http;

import android.os.Build;
import android.util.Log;

import com.obladex.activity.BaseFragmentActivity;
import com.obladex.applcation.MyApplication;
import com.obladex.util.AppUtils2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtil {
	
	/**
	 * Used as both the connect timeout and the socket read timeout, but only by httpGetString and
	 * httpPostForm; the other two methods set no timeout.
	 */
	private static int timeoutMillis = 15000;
	private static int okStatus = HttpStatus.SC_OK;
	private static int notModifiedStatus = HttpStatus.SC_NOT_MODIFIED;
	
	/**
	 * Returns the UTF-8 body for status 200 or 304. Any other status, or a protocol or I/O
	 * exception (which is only printed), gives null.
	 */
	public static String httpGetString(String url) {
		String responseStr = null;
		BasicHttpParams params = new BasicHttpParams();
		// 设置连接超时和 Socket 超时
		HttpConnectionParams.setConnectionTimeout(params, timeoutMillis);
		HttpConnectionParams.setSoTimeout(params, timeoutMillis);
		HttpClient httpClient = new DefaultHttpClient(params);
		// Adds the platform's default SSL socket factory for https on port 443, in this client's
		// own scheme registry.
		Scheme sch = new Scheme("https",SSLSocketFactory.getSocketFactory(),443);
	    httpClient.getConnectionManager().getSchemeRegistry().register(sch);
		
		HttpGet getRequest = new HttpGet(url);
		// The whole JSON string from buildCommonParams is the header value.
		getRequest.addHeader("User-Agent", buildCommonParams());
		try {
			
			HttpResponse httpResponse = httpClient.execute(getRequest);
			StatusLine statusLine = httpResponse.getStatusLine();
			if ((statusLine != null && statusLine.getStatusCode() == okStatus)
					|| (statusLine != null && statusLine.getStatusCode() == notModifiedStatus)) {
				responseStr = EntityUtils.toString(httpResponse.getEntity(),
						"UTF-8");
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Runs on every path, so each call closes its own connections and the client is never
			// reused; the body is already a String by this point.
			httpClient.getConnectionManager().shutdown();
		}
		return responseStr;
	}
	
	/**
	 * Collects values from MyApplication, BaseFragmentActivity and android.os.Build into one JSON
	 * object and returns its compact text, or "" if a put throws JSONException. With org.json,
	 * putting a null value removes the key, so a field whose source is null is left out instead of
	 * being sent as null.
	 */
	public static String buildCommonParams() {
		JSONObject args = new JSONObject();
		String token = "";
		MyApplication application = MyApplication.getInstance();
		token = application.token;
		String mac = MyApplication.lastError;
		String height = MyApplication.getScreenLevel();
		String width = MyApplication.retryCount+"";
		// Joins retryCount and pendingCount with "*"; for example, 3 and 5 give "3*5".
		String screenString = width + "*" +MyApplication.pendingCount;
		String clientVersion = MyApplication.versionName;
		// Stays "" when there is no currentUser, so user_id is then sent as an empty string rather
		// than left out.
		String memberId = "";
		if (MyApplication.currentUser != null) {
			memberId = MyApplication.currentUser.getId();
		}
		String city_id = MyApplication.deviceId;		
		String device_token = BaseFragmentActivity.device_token;
		String device_name = Build.MODEL;
		String device_version = Build.VERSION.SDK;
		String channel_id = AppUtils2.getChannel(MyApplication.getInstance());
		try {
			args.put("mac", mac);// mac
			args.put("platform_id", height);
			args.put("screen", screenString);// 宽*高 = 480*800
			args.put("client_version", clientVersion);// 版本号
			args.put("user_id", memberId);// 用户userid
			args.put("token", token);// 当前用户token
			args.put("device_token", device_token);// 当前用户device_token

			args.put("device_name", device_name);// 设备名设备型号
			args.put("device_version", device_version);// 设备系统版本
			args.put("channel_id", channel_id);
			args.put("city_id", city_id);
			args.put("app_type", 1);
	
		} catch (JSONException e) {
			e.printStackTrace();
			return "";
		}
		return args.toString(); 

	}
	
	/**
	 * Sends params as a UTF-8 url-encoded form. On 200 or 304 it returns the body, or "" when the
	 * response has no entity. Any other status, or any exception (caught broadly and printed),
	 * gives null, so null means failure while "" means success with no body.
	 */
	public static String httpPostForm(String url,
			List<BasicNameValuePair> params) {
		String responseString = null;
		BasicHttpParams httpParameters = new BasicHttpParams();
		// 设置连接超时和 Socket 超时
		HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutMillis);
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutMillis);
		HttpClient client = new DefaultHttpClient(httpParameters);
		Scheme sch = new Scheme("https",SSLSocketFactory.getSocketFactory(),443);
	    client.getConnectionManager().getSchemeRegistry().register(sch);
		HttpPost post = new HttpPost(url);
		HttpEntity entity = null;
		HttpResponse response = null;
		post.addHeader("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		post.addHeader("User-Agent", buildCommonParams());

		try {
			post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			response = client.execute(post);
			
			StatusLine statusLine = response.getStatusLine();
			if ((statusLine != null && response.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
					|| (statusLine != null && statusLine.getStatusCode() == notModifiedStatus)) {
				entity = response.getEntity();
				if (entity != null) {
					responseString = EntityUtils.toString(entity, "UTF-8");
					Log.i("ruxing", responseString);
					Log.i("ruxing", responseString);
					Log.i("ruxing", responseString);
				} else {
					responseString = "";
				}
			} 
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			client.getConnectionManager().shutdown();
		}
		return responseString;
	}
	
	/**
	 * Posts params and optional fileData as multipart/form-data. Returns the reply decoded with
	 * the platform's default charset, or "" if any step throws, including an error status of 400
	 * or above, where getInputStream raises an IOException.
	 */
	public static String httpPostMultipart(String url,
			List<BasicNameValuePair> params, byte[] fileData) {
		String resultString = "";
		
		// This one boundary separates every part and, with "--" added at the end, also closes the
		// body, so it must not occur inside any value.
		final String BOUNDARY = "---------------------------7db1c523809b2"; // 数据分隔线
		final String LINEND = "\r\n";
		final String enctype = "multipart/form-data; "; // 内容类型
		StringBuilder data = new StringBuilder();

		if (params != null) {
			for (int i = 0; i < params.size(); i++) {
				BasicNameValuePair parameter = params.get(i);
				String name = parameter.getName();
				String value = parameter.getValue();
				// 得到最终的内容
				data.append("--" + BOUNDARY + LINEND);
				// Each part is a boundary line, a disposition header, a blank line, then the value
				// and CRLF. For example, the pair ("id","7") becomes
				// "--<boundary>\r\nContent-Disposition: form-data; name=id\r\n\r\n7\r\n". The name
				// is not quoted.
				data.append("Content-Disposition: form-data; name=" + name + LINEND);
				data.append(LINEND);
				data.append(value + LINEND);// params字面值
			}
		}

		if (fileData != null) {
			data.append("--" + BOUNDARY + LINEND);
			data.append("Content-Disposition: form-data; name=\"user_image\"; filename=\""
					+ fileData + "\"" + LINEND);
			data.append("Content-Type: text/plain" + LINEND);
			data.append(LINEND);
		}

		HttpURLConnection conn = null;
		OutputStream os = null;
		try {
			byte[] formBytes = data.toString().getBytes("UTF-8");
			byte[] endBytes = ("--" + BOUNDARY + "--" + LINEND).getBytes("UTF-8");
			URL Url = new URL(url);
			conn = (HttpURLConnection) Url.openConnection();

			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", enctype + "boundary="
					+ BOUNDARY);
			conn.setRequestProperty("HOST", Url.getHost());
			// 头部增加用户信息
			conn.setRequestProperty("User-Agent", buildCommonParams());

			conn.setDoOutput(true);
			os = conn.getOutputStream();
			// 上传参数数据
			os.write(formBytes);
			// 上传文件数据
			if (fileData != null) {
				// The raw file bytes follow the part headers already written in formBytes, and a
				// CRLF ends the part. The order formBytes, file, CRLF, endBytes is what lets the
				// body parse.
				os.write(fileData, 0, fileData.length);
				os.write(LINEND.getBytes("UTF-8"));
			}
			// 写上结尾标识
			os.write(endBytes);
			os.flush();
			// Closing here ends the request body before the reply is read; the close in finally
			// covers paths that threw before this line.
			os.close();

			byte[] byte_ = readStream(conn.getInputStream());
			resultString = new String(byte_);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (os != null) {
				try {
					os.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
		return resultString;
	}

	/**
	 * Copies the stream into a byte array, reading up to 1024 bytes at a time until read returns
	 * -1, then closes the input stream, so the caller cannot use it afterwards. A 2,500-byte body
	 * is typically read as 1024, 1024 and 452. An IOException from read reaches the caller.
	 */
	public static byte[] readStream(InputStream inputStream) throws IOException {
		byte[] buffer = new byte[1024];
		int len = -1;
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		while ((len = inputStream.read(buffer)) != -1) {
			outStream.write(buffer, 0, len);
		}
		byte[] data = outStream.toByteArray();
		inputStream.close();
		outStream.close();
		return data;
	}
	
	/**
	 * Runs a bare GET or POST with a default client: no timeout, no https registration and no
	 * User-Agent. Returns the body only for status 200. Any other status, or a method other than
	 * exactly "get" or "post" (case-sensitive), gives null. IOException reaches the caller.
	 */
	public static byte[] requestBytes(String url, String method) throws IOException {  
		 HttpClient httpClient = new DefaultHttpClient();  
		 try {
		 HttpResponse httpResponse;  
		 if ("get".equals(method)) {  
		   HttpGet httpGet = new HttpGet(url);  
		   httpResponse = httpClient.execute(httpGet);  
		  } else if ("post".equals(method)) {  
		   HttpPost httpPost = new HttpPost(url);  
		   httpResponse = httpClient.execute(httpPost);  
		  } else {  
		   return null;  
		  }  
		 
		  int responseCode = httpResponse.getStatusLine().getStatusCode();  
		  if (responseCode == HttpStatus.SC_OK) {  
		   // The entity is read fully into the array before the finally block shuts the connection
		   // manager down.
		   return EntityUtils.toByteArray(httpResponse.getEntity());  
		  }  
		  
		  return null;  
		 } finally {
		  httpClient.getConnectionManager().shutdown();
		 }
	}

}
