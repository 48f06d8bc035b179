/*
 * Sends HTTP requests and returns the response body as a String, mostly through one shared Apache
 * DefaultHttpClient and in a few cases through HttpURLConnection. HTTPLogin posts JSON, then
 * copies the shared client's cookies into the OkHttp cookie store keyed by host and into a
 * preference as a "name=value;" string. Most later calls read that preference and send it as the
 * Cookie header, so login must succeed first. Each request method except getDDNS2IP and requestGET
 * writes the last HTTP status into one static field, read afterwards through GetFanhuima. Nine of
 * the methods return the body on 200, the literal "401" on 401 and null otherwise; exceptions are
 * printed and swallowed.
 */
package com.alrevo.smarthome.utils;

import com.alrevo.common.utils.SharePreferenceUtil;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.alrevo.common.http.OkHttpClientUtil;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.nio.charset.UnsupportedCharsetException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import okhttp3.Cookie;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.CookieStore;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtils {
	/**
	 * Status code of the most recent response from any method here, shared by all threads. It is
	 * overwritten on every response and never reset, so a call that fails before getting a
	 * response leaves the previous value in place.
	 */
	private static int fanhuima;
   
	/**
	 * One client for every method except HTTPGetDefaultHttpClient and the HttpURLConnection
	 * methods; HTTPLogin reads the cookies it has gathered from its cookie store.
	 */
	private static DefaultHttpClient client = InitHttpClient.getHttpClient();
	/**
	 * 20000 ms, used as both the connect and the read timeout by uploadFile and UpLoadString.
	 */
	private static final int TIME_OUT = 20 * 1000;
	// 请求超时时间
	private static final int REQUEST_TIMEOUT = 5 * 1000; 
	// socket超时（毫秒）
	private static final int SO_TIMEOUT = 5 * 1000; 
	// 字符编码
	private static final String CHARSET = "utf-8";


	
	public	static SharedPreferences sp;
    public	static SharedPreferences.Editor spEditor; 
	
 	
	/**
	 * Read this right after the call whose outcome you need, since any later request from any
	 * thread replaces the value.
	 */
	public static int GetFanhuima()
	{
		return fanhuima;
	}
	
	/**
	 * Puts Chinese or English first by q weight. For example, a device language of "zh" gives
	 * "en-US;q=0.8, zh-CN;q=1.0", and "en" gives the reverse weights.
	 */
	private static String getLanguage(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        if (language.endsWith("zh"))
            return "en-US;q=0.8, zh-CN;q=1.0";
        else
            return "en-US;q=1.0, zh-CN;q=0.8";
    }

	// 2、登陆 URL以及携带的参数，登录成功后保存返回的Cookie

	
	public static   String HTTPLogin(Context context, String url,
			JSONObject params) {
		// Unlike the other senders, this returns the body whatever the status and returns null
		// only on an exception, so callers must check GetFanhuima to tell a failed login from a
		// successful one.
		HttpPost post = new HttpPost(url);
		String responseStr = null;
		post.addHeader("Accept-Language", getLanguage(context)); // add language
																 // info
		if (params != null) {
			StringEntity entity = null;
			try {
				entity = new StringEntity(params.toString(),
						"UTF-8");
				Log.i("MainActivity", "qing entity============="+entity);
				entity.setContentType("application/json");
				post.setEntity(entity);
			} catch (UnsupportedCharsetException e) {
				e.printStackTrace();
			}
		}
		try {
			HttpResponse resp = client.execute(post);
			fanhuima= resp.getStatusLine().getStatusCode();
			Log.i("MainActivity", "qing fanhuima============="+fanhuima);
			// The body is read before abort so that an error message from the server still reaches
			// the caller.
			if(200!=resp.getStatusLine().getStatusCode()){
			     responseStr = EntityUtils.toString(resp.getEntity());
				 post.abort();  
				 return responseStr;
			 }
		   responseStr = EntityUtils.toString(resp.getEntity());
		   Log.i("MainActivity", "qing responseStr============="+responseStr);
		   // Cookies are captured only for a 200 reply to a URL containing "api/Account/Login";
		   // other requests through this method leave the saved cookies unchanged.
		   if(fanhuima==200 && url.contains("api/Account/Login"))
		   {
			 // The shared client's store holds every cookie it has received on any request so far,
			 // not only those set by this login.
			 CookieStore cookieStore = client.getCookieStore(); // 得到Cookies
			 SharePreferenceUtil sp=new SharePreferenceUtil(context);
			 List<Cookie> Cookies=new ArrayList<Cookie>();
		  	 List<org.apache.http.cookie.Cookie> listCookie = cookieStore.getCookies();
		  	 // Builds the Cookie header value, such as "a=1;b=2;". A cookie with an empty name or
		  	 // value is left out of this string but still goes into the OkHttp list.
		  	 StringBuffer sb = new StringBuffer();
		  	 for (int i = 0; i < listCookie.size(); i++) {
		  		 
		  		org.apache.http.cookie.Cookie Aa=listCookie.get(i);
		  		String name=Aa.getName();
		  		String value=Aa.getValue();
		  		
		  		Cookie.Builder builder = new Cookie.Builder();
		  		// OkHttp's builder needs name, value and domain set; if build throws, the outer
		  		// catch runs and the preference is not saved.
		  		Cookie newCookie =builder.name(name).value(value).domain(Aa.getDomain()).build();
		  		Cookies.add(newCookie);
		  		 
		  		if (!StringUtils.isEmpty(name) && !StringUtils.isEmpty(value)) {
					   	sb.append(name+"=");
				    	sb.append(value+";");
				 } 
           	}
		  	int b= url.indexOf("//");
		    int c=	url.lastIndexOf(":");
		    if (c <= b) {
		    	c = url.indexOf("/", b + 2);
		    }
		    String ad=url.substring(b+2, c);
		  	// Replaces any cookie list stored earlier under the same host.
		  	OkHttpClientUtil.cookieStore.put(ad, Cookies);
  	 
           try {
  			 // Every cookie-sending method reads it from file "Cookie" under key "LoginCookie".
  			 sp.savePreference("Cookie", "LoginCookie",sb.toString());
  		   } catch (Exception e) {
  				e.printStackTrace();
  		  }
		   }
		} catch (Exception e) {
			// Abort releases the connection so the shared client can reuse it.
			post.abort(); //防止连接枯竭
			e.printStackTrace();
		}
		return responseStr;
	}
	
	
	
		// 3 普通的Post请求
		public static   String HTTPPost(Context context, String url,
				List<NameValuePair> params) {
			// Post请求相应对象
			String responseStr = null;
			// 通过Url构造HttpPost对象，通过post发送数据
			HttpPost post = new HttpPost(url);
			// Sends params as a form-encoded body with the saved login cookie. Any non-200 status,
			// 401 included, returns null, so this method gives no "401" marker.
			post.addHeader("Accept-Language", getLanguage(context)); // add language
																	 // info

			SharePreferenceUtil sp=new SharePreferenceUtil(context);
			String LoginCookie= sp.getPreference("Cookie", "LoginCookie");
			
			 
			post.setHeader( "Cookie",LoginCookie);
			
			try {
				UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params,
						"utf-8");
				post.setEntity(entity);
				HttpResponse resp = client.execute(post);
				
				fanhuima= resp.getStatusLine().getStatusCode();
				if(200!=resp.getStatusLine().getStatusCode()){
					 post.abort();   
					 responseStr = null;
					 return responseStr;
				 }
				responseStr = EntityUtils.toString(resp.getEntity());
			} catch (Exception e) {
				post.abort(); //防止连接枯竭
				e.printStackTrace();
			}
			return responseStr;
		}
		
	
	

		//4、Json串作为请求参数
		public static   String HTTPPostJson(Context context, String url,
				JSONObject param) {
			// Same flow as HTTPPost but with a JSON body; a null param sends no body.
			String responseStr = null;
			
			HttpPost post = new HttpPost(url);
			post.addHeader("Accept-Language", getLanguage(context)); // add language

			SharePreferenceUtil sp=new SharePreferenceUtil(context);
			String LoginCookie= sp.getPreference("Cookie", "LoginCookie");
			
			post.setHeader( "Cookie",LoginCookie);
			
			 
			
			if (param != null) {
				StringEntity entity = null;
				try {
					entity = new StringEntity(param.toString(),
							"UTF-8");
					entity.setContentType("application/json");
					post.setEntity(entity);
				} catch (UnsupportedCharsetException e) {
					e.printStackTrace();
				}
			}
			try {
				
				HttpResponse resp = client.execute(post);
				fanhuima= resp.getStatusLine().getStatusCode();
	
				// A 401 is returned as the string "401" so callers can tell a rejected session
				// apart from other failures, which return null.
				if(200==resp.getStatusLine().getStatusCode()){
					responseStr = EntityUtils.toString(resp.getEntity());
					 
				 }else if(401==resp.getStatusLine().getStatusCode()){
				   responseStr = "401";
				   post.abort();  
				 }else{
				   post.abort();  	
				   responseStr = null;
				   return responseStr;
				 }
				
			} catch (Exception e) {
				post.abort(); //防止连接枯竭
				e.printStackTrace();
			}
			return responseStr;
		}
		
		//5 Json串作为请求参数的Post请求 (无cookie)
				public static   String HTTPPostJsonNoCookie(Context context, String url,
						JSONObject param) {
					// Post请求相应对象
					String responseStr = null;
					// 通过Url构造HttpPost对象，通过post发送数据
					HttpPost post = new HttpPost(url);
					post.addHeader("Accept-Language", getLanguage(context)); // add language
																			 // info
					SharePreferenceUtil sp=new SharePreferenceUtil(context);
					// Sends an empty Cookie header in place of the saved login cookie, for calls
					// made before or without a login.
					String LoginCookie= "";
					
					post.setHeader( "Cookie",LoginCookie);
					
					if (param != null) {
						StringEntity entity = null;
						try {
							entity = new StringEntity(param.toString(),
									"UTF-8");
							entity.setContentType("application/json");
							post.setEntity(entity);
						} catch (UnsupportedCharsetException e) {
							e.printStackTrace();
						}
					}
					try {
						HttpResponse resp = client.execute(post);
						
						fanhuima= resp.getStatusLine().getStatusCode();
						if(200==resp.getStatusLine().getStatusCode()){
							 responseStr = EntityUtils.toString(resp.getEntity());
							
						 }else if(401==resp.getStatusLine().getStatusCode()){
				           responseStr = "401";
				           post.abort();  
						 }else{
							 post.abort();  
							 responseStr = null;
							 return responseStr;
						 }
					} catch (Exception e) {
						post.abort();//防止连接枯竭
						e.printStackTrace();
					}
					return responseStr;
				}
				
				
				
				
				//6、Json数组作为请求参数
				public static   String HTTPPostJsonArray(Context context, String url,
						JSONArray param) {
					// Same as HTTPPostJson except that the body is a JSON array.
					String responseStr = null;
					 
					HttpPost post = new HttpPost(url);
					post.addHeader("Accept-Language", getLanguage(context)); // add language

					SharePreferenceUtil sp=new SharePreferenceUtil(context);
					String LoginCookie= sp.getPreference("Cookie", "LoginCookie");
					
					post.setHeader( "Cookie",LoginCookie);
					
					if (param != null) {
						StringEntity entity = null;
						try {
							entity = new StringEntity(param.toString(),
									"UTF-8");
							entity.setContentType("application/json");
							post.setEntity(entity);
						} catch (UnsupportedCharsetException e) {
							e.printStackTrace();
						}
					}
					try {
						HttpResponse resp = client.execute(post);
						
						fanhuima= resp.getStatusLine().getStatusCode();
						if(200==resp.getStatusLine().getStatusCode()){
							 responseStr = EntityUtils.toString(resp.getEntity());
						 }else if(401==resp.getStatusLine().getStatusCode()){
					           responseStr = "401";
					           post.abort();  
							 }else{
							 post.abort(); 
							 responseStr = null;
							 return responseStr;
						 }
					} catch (Exception e) {
						post.abort();//防止连接枯竭
						e.printStackTrace();
					}
					return responseStr;
				}
				
				// 7 HTTP PUT请求 (Json串)
				public static   String HTTPPUTJson(Context context, String url,
						JSONObject params) {
					// The request is built inside the try, so a malformed URL is caught as
					// URISyntaxException and null is returned. A null params throws
					// NullPointerException, which none of these catches handle, so it reaches the
					// caller.
					String resStr = null;
					HttpPut put = null;
					try {
					put = new HttpPut(new URI(url));
					
					put.addHeader("Accept-Language", getLanguage(context)); // add language
					SharePreferenceUtil sp=new SharePreferenceUtil(context);
					String LoginCookie= sp.getPreference("Cookie", "LoginCookie");
					
					put.setHeader( "Cookie",LoginCookie);
						
						StringEntity entity = new StringEntity(params.toString(), CHARSET);
						entity.setContentType("application/json");
						put.setEntity(entity);
						HttpResponse resp = client.execute(put);
						
						fanhuima= resp.getStatusLine().getStatusCode();
					 	if(200==resp.getStatusLine().getStatusCode()){
							resStr = EntityUtils.toString(resp.getEntity());
						 }else if(401==resp.getStatusLine().getStatusCode()){
					           resStr = "401";
					           put.abort();  
						 }else{
							 put.abort();  
							 resStr = null;
							 return resStr;
						 }
					} 
					catch (URISyntaxException e) 
					{
						e.printStackTrace();
					} catch (UnsupportedEncodingException e) 
					{
						e.printStackTrace();
					} catch (IOException e) 
					{
						// The put is always set by this point, because only execute can throw an
						// IOException that reaches here; UnsupportedEncodingException is caught
						// above.
						put.abort();//防止连接枯竭
						e.printStackTrace();
					}
					return resStr;
				}
				
				// 专用于hx的HTTP PUT请求，使用Bearer token认证
				public static   String HXHTTPPUTJson(Context context, String url,
						JSONObject params,String token) {
					// Authenticates with a Bearer token header instead of the saved cookie and
					// sends no Accept-Language header; otherwise it behaves like HTTPPUTJson.
					String resStr = null;
					HttpPut put = null;
					try {
					put = new HttpPut(new URI(url));
					put.addHeader("Authorization", "Bearer "+ token);
					
						
						StringEntity entity = new StringEntity(params.toString(), CHARSET);
						entity.setContentType("application/json");
						put.setEntity(entity);
						HttpResponse resp = client.execute(put);
						
						fanhuima= resp.getStatusLine().getStatusCode();
					 	if(200==resp.getStatusLine().getStatusCode()){
							resStr = EntityUtils.toString(resp.getEntity());
						 }else if(401==resp.getStatusLine().getStatusCode()){
					           resStr = "401";
					           put.abort();  
						 }else{
							 put.abort();  
							 resStr = null;
							 return resStr;
						 }
					} 
					catch (URISyntaxException e) 
					{
						e.printStackTrace();
					} catch (UnsupportedEncodingException e) 
					{
						e.printStackTrace();
					} catch (IOException e) 
					{
						put.abort();//防止连接枯竭
						e.printStackTrace();
					}
					return resStr;
				}
				
				//8 Json数组 Put请求
				public static   String HTTPPUTJsonArray(Context context, String url,
						JSONArray params) {
					// Same as HTTPPUTJson except that the body is a JSON array.
					String resStr = null;
					HttpPut put = null;
					try {
					put = new HttpPut(new URI(url));
					
					put.addHeader("Accept-Language", getLanguage(context)); // add language

					SharePreferenceUtil sp=new SharePreferenceUtil(context);
					String LoginCookie= sp.getPreference("Cookie", "LoginCookie");
					
					put.setHeader( "Cookie",LoginCookie);
						
						StringEntity entity = new StringEntity(params.toString(), CHARSET);
						entity.setContentType("application/json");
						put.setEntity(entity);
						HttpResponse resp = client.execute(put);
						
						fanhuima= resp.getStatusLine().getStatusCode();
					 	if(200==resp.getStatusLine().getStatusCode()){
							resStr = EntityUtils.toString(resp.getEntity());
						 }else if(401==resp.getStatusLine().getStatusCode()){
					           resStr = "401";
					           put.abort();  
						 }else{
							 put.abort();  	
							 resStr = null;
							 return resStr;
						 }
					} 
					catch (URISyntaxException e) 
					{
						e.printStackTrace();
					} catch (UnsupportedEncodingException e) 
					{
						e.printStackTrace();
					} catch (IOException e) 
					{
						put.abort();//防止连接枯竭
						e.printStackTrace();
					}
					return resStr;
				}
				
				 
				//  HTTP Delete请求 	 
				public static   String HTTPDelete(Context context, String url) {
					// Sends a DELETE with no body and the saved cookie; results follow the 200,
					// "401" and null pattern.
					String resString = null;
					HttpDelete delete = new HttpDelete(url);

					delete.addHeader("Accept-Language", getLanguage(context)); // add language

					SharePreferenceUtil sp=new SharePreferenceUtil(context);
					String LoginCookie= sp.getPreference("Cookie", "LoginCookie");
					
					delete.setHeader( "Cookie",LoginCookie);
					
					try {
							HttpResponse resp = client.execute(delete);
														
							fanhuima= resp.getStatusLine().getStatusCode();
						 	if(200==resp.getStatusLine().getStatusCode()){
								resString = EntityUtils.toString(resp.getEntity());
							 }else if(401==resp.getStatusLine().getStatusCode()){
					           resString = "401";
					           delete.abort();  
							 }else{
								 delete.abort();  
								 resString = null;
								 return resString;
							 }
							 
						} catch (Exception e) {
							e.printStackTrace();
							delete.abort();//防止连接枯竭
						}
					return resString;
				}
		
				
			
				
				//9、HTTP get请求
				public static   String HTTPGet(Context context, String uri) {
					// Sends a GET with the saved cookie; results follow the 200, "401" and null
					// pattern.
					HttpGet get = new HttpGet(uri);
					String responseStr = null;; 
					get.addHeader("Accept-Language",  getLanguage(context)); // add language

					SharePreferenceUtil sp=new SharePreferenceUtil(context);
					String LoginCookie= sp.getPreference("Cookie", "LoginCookie");
					
					get.setHeader( "Cookie",LoginCookie);
					
					try {
						HttpResponse resp = client.execute(get);
						
						fanhuima= resp.getStatusLine().getStatusCode();
						if(200==resp.getStatusLine().getStatusCode()){
							responseStr = EntityUtils.toString(resp.getEntity());
							 }else if(401==resp.getStatusLine().getStatusCode()){
					           responseStr = "401";
					           get.abort();  
							 }else{
								 get.abort();  
								 responseStr = null;
								 return responseStr;
							 }
					} catch (Exception e) {
						e.printStackTrace();
						get.abort();//防止连接枯竭
					}
					return responseStr;
				}
				
				
			
				
				// HTTPGet 请求(DefaultHttpClient方式)
				public static   String HTTPGetDefaultHttpClient(String url) {
						// Builds a new client on each call with 5 s connect and socket timeouts,
						// so neither the shared client's cookies nor the saved login cookie are
						// sent.
						BasicHttpParams httpParameters = new BasicHttpParams(); 
						// 设置连接超时 
						HttpConnectionParams.setConnectionTimeout(httpParameters, REQUEST_TIMEOUT); 
						// 设置socket超时 
						HttpConnectionParams.setSoTimeout(httpParameters, SO_TIMEOUT); 
						DefaultHttpClient httpClient=new DefaultHttpClient(httpParameters);
					 	String responseStr = null;
					 	HttpGet hg = new HttpGet(url);
					    try{ 
					    	HttpResponse resp = httpClient.execute(hg);
					    	
							fanhuima= resp.getStatusLine().getStatusCode();
							if(200==resp.getStatusLine().getStatusCode()){
							 responseStr = EntityUtils.toString(resp.getEntity());
							}else if(401==resp.getStatusLine().getStatusCode()){
					           responseStr = "401";
					           hg.abort();   
							 }else{
								 hg.abort();  
								 responseStr = null;
								  return responseStr;
							 }
						} catch(Exception e){ 
							hg.abort(); 
							e.printStackTrace(); 
						}  
					    
					    return responseStr;
					
				}
				
				
			    // HTTP GET 请求(URLConnection方式)
				public static   String getJsonString(String uri) {
					// Returns "" rather than null for a non-200 status or an error. Lines are
					// joined with no separators, so line breaks in the body are lost.
					StringBuffer sb = new StringBuffer();
					HttpURLConnection httpUrlConnection = null;
					InputStream responseStream = null;;
					BufferedReader bfs = null;;
					try {
						URL Url = new URL(uri);
						httpUrlConnection =(HttpURLConnection) Url.openConnection();
						httpUrlConnection.setConnectTimeout(8000);
						httpUrlConnection.setReadTimeout(8000);
						// getResponseCode connects and sends the GET, so the timeouts above must
						// be set before it.
						fanhuima= httpUrlConnection.getResponseCode();
						if (httpUrlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
							responseStream = httpUrlConnection.getInputStream();
							bfs = new BufferedReader(new InputStreamReader(
									responseStream, CHARSET));
							String line = null;
							while ((line = bfs.readLine()) != null)
								sb.append(line);
						}
					} catch (Exception ex) {
						Log.e("android", ex.toString());
					} finally {
						try {
							responseStream.close();
							bfs.close();
						} catch (Exception ex) {
							Log.e("android", ex.toString());
						}
					}
					return sb.toString();
				}
				
	
				
				
			// http上传
			public static   String uploadFile(File file, String path) {
				// Writes a multipart/form-data body by hand. Its layout is "--boundary", CRLF,
				// part headers, a blank line, the file bytes, CRLF, then "--boundary--" and CRLF.
				// A random UUID boundary keeps the delimiter from appearing inside the file data.
				String BOUNDARY = UUID.randomUUID().toString(); // 边界标识
																// 随机生成
				String PREFIX = "--"; // 必须存在
				String LINE_END = "\r\n";
				;
				String CONTENT_TYPE = "multipart/form-data"; // 根据服务控制修改
				String CHARSET = "utf-8"; // 设置编码

				String result = null;

				Log.e("", "url:" + path);

				try {
					URL url = new URL(path);
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					conn.setReadTimeout(TIME_OUT);
					conn.setConnectTimeout(TIME_OUT);
					conn.setDoInput(true); // 允许输入流
					conn.setDoOutput(true); // 允许输出流
					conn.setUseCaches(false); // 不允许使用缓存
					conn.setRequestMethod("POST"); // 请求方式
					conn.setRequestProperty("Charset", CHARSET); // 设置编码
					conn.setRequestProperty("connection", "keep-alive");
					conn.setRequestProperty("Content-Type", CONTENT_TYPE + ";boundary="
							+ BOUNDARY);
					// A null file writes no body and reads no response, and the method returns
					// null.
					if (file != null) {
						/**
						 * 当文件不为空，把文件包装并且上传
						 */
						DataOutputStream dos = new DataOutputStream(
								conn.getOutputStream());
						StringBuffer sb = new StringBuffer();
						sb.append(PREFIX);
						sb.append(BOUNDARY);
						sb.append(LINE_END);
						/**
						 * 这里重点注意： name里面的值为服务器端需要key 只有这个key 才可以得到对应的文件 filename是文件的名字，包含后缀名的
						 * 比如:abc.png
						 */

						sb.append("Content-Disposition: form-data; name=\"image\"; filename=\""
								+ file.getName() + "\"" + LINE_END);
						sb.append("Content-Type: application/octet-stream; charset="
								+ CHARSET + LINE_END);
						sb.append(LINE_END);
						dos.write(sb.toString().getBytes());
						InputStream is = new FileInputStream(file);
						// Copies the file in 1 KB chunks so the whole file is never held in
						// memory.
						byte[] bytes = new byte[1024];
						int len = 0;
						while ((len = is.read(bytes)) != -1) {
							dos.write(bytes, 0, len);
						}
						is.close();
						dos.write(LINE_END.getBytes());
						byte[] end_data = (PREFIX + BOUNDARY + PREFIX + LINE_END)
								.getBytes();
						dos.write(end_data);
						dos.flush();
						/**
						 * 获取响应码，并读取响应的流
						 */
						fanhuima = conn.getResponseCode();
						Log.e("android", "response code:"
								+ fanhuima);
						Log.e("android", "request success");
						// HttpURLConnection throws an IOException here for a status of 400 or
						// above; the catch below turns that into a null result.
						InputStream input = conn.getInputStream();
						StringBuffer sb1 = new StringBuffer();
						int ss;
						// Reads byte by byte and casts each one to char, so multi-byte UTF-8 text
						// comes back as separate chars and is not decoded.
						while ((ss = input.read()) != -1) {
							sb1.append((char) ss);
						}
						result = sb1.toString();
						try {
							// Parses the reply only to log its "message" field; a parse failure
							// leaves the returned string unchanged.
							JSONObject jsonObject = new JSONObject(result);
							Log.e("android", jsonObject.getString("message"));
						} catch (JSONException e) {
							e.printStackTrace();
						}
						Log.e("android", "result : " + result);
						return result;
					}
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				return result;
			}
			
			
			// http上传Json字符串
				public static   String UpLoadString(String JsonData,String uri) {
						// Posts JsonData as a single multipart part named "UserInfo" of type
						// application/json. It returns null on every path and never reads the
						// body, so the outcome is available only through GetFanhuima.
						String BOUNDARY = UUID.randomUUID().toString(); // 边界标识
																		// 随机生成
						String PREFIX = "--"; // 必须存在
						String LINE_END = "\r\n";
						String CONTENT_TYPE = "multipart/form-data"; // 根据服务控制修改
						String CHARSET = "utf-8"; // 设置编码

						Log.e("", "url:" + uri);

						try {
							URL url = new URL(uri);
							HttpURLConnection conn = (HttpURLConnection) url.openConnection();
							conn.setReadTimeout(TIME_OUT);
							conn.setConnectTimeout(TIME_OUT);
							conn.setDoInput(true); // 允许输入流
							conn.setDoOutput(true); // 允许输出流
							conn.setUseCaches(false); // 不允许使用缓存
							conn.setRequestMethod("POST"); // 请求方式
							conn.setRequestProperty("Charset", CHARSET); // 设置编码
							conn.setRequestProperty("connection", "keep-alive");
							conn.setRequestProperty("Content-Type", CONTENT_TYPE + ";boundary="
									+ BOUNDARY);
							// This method sends a fixed "zh-cn" language and does not use
							// getLanguage.
							conn.setRequestProperty("Accept-Language","zh-cn");
							if (JsonData != null) {
								/**
								 * 当数据不为空，把数据包装并且上传
								 */
								StringBuffer sb = new StringBuffer();
								sb.append(PREFIX);
								sb.append(BOUNDARY);
								sb.append(LINE_END);

								sb.append("Content-Disposition: form-data; name=\"UserInfo\"" + ""
										+ LINE_END);
								sb.append("Content-Type: application/json; charset="
										+ CHARSET + LINE_END);
								sb.append(LINE_END);
								// The declared length must equal the bytes written below: the part
								// header, the JSON, then CRLF and the closing "--boundary--" CRLF.
								// Change this sum whenever one of those writes changes. Both sides
								// use getBytes() with the default charset, so the counts match.
								conn.setRequestProperty("Content-Length", String.valueOf(sb.toString().getBytes().length
										+ JsonData.toString().getBytes().length
										+ (LINE_END + PREFIX + BOUNDARY + PREFIX + LINE_END).getBytes().length));
								DataOutputStream dos = new DataOutputStream(
										conn.getOutputStream());
								dos.write(sb.toString().getBytes());
								
								dos.write(JsonData.toString().getBytes());
								
								dos.write(LINE_END.getBytes());
								byte[] end_data = (PREFIX + BOUNDARY + PREFIX + LINE_END)
										.getBytes();
								dos.write(end_data);
								dos.flush();
								/**
								 * 获取响应码
								 */
								int  status = conn.getResponseCode();
								fanhuima=status;
								Log.e("android", "response code:"
										+ status);
								Log.e("android", "request success");
							}
						} catch (MalformedURLException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
						return null;
					}

				// 根据域名解析IP地址
				
				public  static String getDDNS2IP(String hostname) throws UnknownHostException {
					 // Does a blocking DNS lookup and returns one address as text;
					 // UnknownHostException is passed to the caller, not caught.
					 InetAddress inet =  InetAddress.getByName(hostname);
					 String Ip=inet.getHostAddress();
					 return Ip; 
				}
				
				/**
				 * Sends a GET with an "apikey" header and appends CRLF after each line, so
				 * non-empty output ends with "\r\n". It returns null on any exception, including
				 * statuses of 400 or above, and does not update the shared status field.
				 */
				public static String requestGET(String urls) {

					BufferedReader buffer = null;
					InputStream inStream = null;
					StringBuffer sb = new StringBuffer();
					String requestUrl = null;

					try {
						URL url = new URL(urls);

						HttpURLConnection connection = (HttpURLConnection) url.openConnection();
						connection.setRequestMethod("GET");
						connection.setRequestProperty("apikey", "YOUR_API_KEY");
						connection.connect();

						inStream = connection.getInputStream();
						buffer = new BufferedReader(new InputStreamReader(inStream, "UTF-8"));
						String line = "";
						while ((line = buffer.readLine()) != null) {
							sb.append(line);
							sb.append("\r\n");
						}
						requestUrl = sb.toString();
						buffer.close();

					} catch (Exception e) {
						e.printStackTrace();
					}
					return requestUrl;
				}
				
				
	}
