/*
 * Sends blocking HTTP requests with HttpURLConnection and returns the response body as a string.
 * The three POST variants differ only in how they write the body and which headers they set.
 * httpGet instead appends parameters encoded by urlParamsFormat to the URL. Each request method
 * returns null on a non-200 status or any exception, and joins the response lines without their
 * line breaks. On Android's main thread the platform throws NetworkOnMainThreadException, which
 * the catch blocks turn into a null result, so callers run these on a worker thread.
 */
package com.dc.sdk.utils;

import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class DCHttpUtils {

    /**
     * urlParamsFormat joins each key and value with this sign and separates pairs with the one
     * below.
     */
    private static final String NAME_VALUE_SEPARATOR = "=";
    private static final String PARAMETER_SEPARATOR = "&";

    /**
     * Writes the body through a UTF-8 writer with a JSON content type; the writer is flushed but
     * left open, and getResponseCode then completes the request.
     */
    public static String httpBodyPost(String urlStr, String jsonStr) {
        String result = null;
        HttpURLConnection httpURLConnection = null;
        InputStreamReader httpInputStreamReader = null;
        try {

            Log.d("DCSDK", "urlStr:" + urlStr + "- The jsonStr is " + jsonStr);
        	LogUtils.e("urlStr:" + urlStr + "- The jsonStr is " + jsonStr);
            URL httpUrl = new URL(urlStr);
            httpURLConnection = (HttpURLConnection) httpUrl.openConnection();
            httpURLConnection.setDoInput(true);
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setRequestProperty("Content-Type", "application/json");
            // Request method and headers must be set before connect(); changing them on a
            // connected HttpURLConnection throws IllegalStateException.
            httpURLConnection.connect();

            OutputStreamWriter streamWriter = new OutputStreamWriter(httpURLConnection.getOutputStream(), "UTF-8");
            streamWriter.write(jsonStr);
            streamWriter.flush();
            Log.d("DCSDK", "post connection 上传中--------------1");

            // Only status 200 counts as success; any other code, including other 2xx codes, is
            // logged and returns null without reading the error body.
            if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                httpInputStreamReader = new InputStreamReader(httpURLConnection.getInputStream());
            } else {
                Log.d("DCSDK", "post connection failed. code:"
                        + httpURLConnection.getResponseCode() + ";url:"
                        + urlStr + ";params:" + jsonStr);

            	LogUtils.e("post connection failed. code:"
                        + httpURLConnection.getResponseCode() + ";url:"
                        + urlStr + ";params:" + jsonStr);
                return result;
            }
            // readLine strips line terminators, so a body of "a\nb" is returned as "ab".
            BufferedReader bufReader = new BufferedReader(httpInputStreamReader);
            String line = null;
            StringBuffer sb = new StringBuffer();
            while ((line = bufReader.readLine()) != null) {
                sb.append(line);
            }
            result = sb.toString();

        } catch (Exception e) {
            Log.d("DCSDK", "The device is Exception:" + e.toString());
            LogUtils.e("The device is Exception:" + e.toString());
            e.printStackTrace();
        } finally {
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
            if (httpInputStreamReader != null) {
                try {
                    httpInputStreamReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Sends jsonStr's bytes in the platform default charset, which is UTF-8 on Android. It sets
     * only a Charset header and no Content-Type, so the server sees the string as a raw body.
     */
    public static String httpFormPost(String urlStr, String jsonStr) {
        String result = null;
        HttpURLConnection httpURLConnection = null;
        InputStreamReader httpInputStreamReader = null;
        try {

            Log.d("DCSDK", "urlStr:" + urlStr + "- The jsonStr is " + jsonStr);
        	LogUtils.e("urlStr:" + urlStr + "- The jsonStr is " + jsonStr);
            URL httpUrl = new URL(urlStr);
            httpURLConnection = (HttpURLConnection) httpUrl.openConnection();
            httpURLConnection.setDoInput(true);
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setRequestProperty("Charset", "utf-8");
            httpURLConnection.connect();

            byte[] data = jsonStr.getBytes();
            OutputStream outStream = httpURLConnection.getOutputStream();
            outStream.write(data);
            // The output stream is closed before the response code is read, which finishes sending
            // the body.
            outStream.close();

            if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                httpInputStreamReader = new InputStreamReader(httpURLConnection.getInputStream());
            } else {
                Log.d("DCSDK", "post connection failed. code:"
                        + httpURLConnection.getResponseCode() + ";url:"
                        + urlStr + ";params:" + jsonStr);

            	LogUtils.e("post connection failed. code:"
                        + httpURLConnection.getResponseCode() + ";url:"
                        + urlStr + ";params:" + jsonStr);
                return result;
            }
            BufferedReader bufReader = new BufferedReader(httpInputStreamReader);
            String line = null;
            StringBuffer sb = new StringBuffer();
            while ((line = bufReader.readLine()) != null) {
                sb.append(line);
            }
            result = sb.toString();

        } catch (Exception e) {
            Log.d("DCSDK", "The device is Exception:" + e.toString());
            LogUtils.e("The device is Exception:" + e.toString());
            e.printStackTrace();
        } finally {
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
            if (httpInputStreamReader != null) {
                try {
                    httpInputStreamReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    public static String httpGet(String urlStr, Map<String, String> params) {
        String result = null;
        HttpURLConnection httpURLConnection = null;
        InputStreamReader httpInputStreamReader = null;
        try {
            String paramStr = "";
            if (params != null) {
                // An UnsupportedEncodingException from here is caught below like any other failure
                // and yields null.
                paramStr = urlParamsFormat(params, "UTF-8");
            }

            urlStr += "?" + paramStr;

            Log.d("DCSDK", "the fullUrl is " + urlStr);
        	LogUtils.e("the fullUrl is " + urlStr);
            URL httpUrl = new URL(urlStr);
            // No method is set, so the default GET is used; getResponseCode opens the connection
            // implicitly, so no explicit connect() call is needed.
            httpURLConnection = (HttpURLConnection) httpUrl.openConnection();

            if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                httpInputStreamReader = new InputStreamReader(httpURLConnection.getInputStream());
            } else {
                Log.e("DCSDK", "get connection failed. code:"
                        + httpURLConnection.getResponseCode() + ";url:"
                        + urlStr);
            	LogUtils.e("get connection failed. code:"
                        + httpURLConnection.getResponseCode() + ";url:"
                        + urlStr);
                return result;
            }
            BufferedReader bufReader = new BufferedReader(httpInputStreamReader);
            String line = null;
            StringBuffer sb = new StringBuffer();
            while ((line = bufReader.readLine()) != null) {
                sb.append(line);
            }
            result = sb.toString();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
            if (httpInputStreamReader != null) {
                try {
                    httpInputStreamReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    /**
     * Sends the body through a PrintWriter in the platform default charset, with both JSON and
     * Charset headers. Its failure log also records the URL.
     */
    public static String httpPost(String urlStr, String jsonStr) {
        String result = null;
        HttpURLConnection httpURLConnection = null;
        InputStreamReader httpInputStreamReader = null;
        try {

        	Log.e("DCSDK", "urlStr:" + urlStr + "- The jsonStr is " + jsonStr);
        	LogUtils.e("urlStr:" + urlStr + "- The jsonStr is " + jsonStr);
            URL httpUrl = new URL(urlStr);
            httpURLConnection = (HttpURLConnection) httpUrl.openConnection();
            httpURLConnection.setDoInput(true);
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setRequestProperty("Content-Type", "application/json");
            httpURLConnection.setRequestProperty("Charset", "utf-8");
            httpURLConnection.connect();
            OutputStream outputStream = httpURLConnection.getOutputStream();
            PrintWriter pw = new PrintWriter(outputStream);

            pw.print(jsonStr);
            pw.flush();
            // Closing the PrintWriter also closes the underlying outputStream, and the body is
            // sent before the response code is requested.
            pw.close();
            outputStream.close();

            if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                httpInputStreamReader = new InputStreamReader(httpURLConnection.getInputStream());
            } else {

                Log.d("DCSDK", "post connection failed. code:"
                        + httpURLConnection.getResponseCode() + ";url:"
                        + urlStr + ";params:" + jsonStr);

            	LogUtils.e("post connection failed. code:"
                        + httpURLConnection.getResponseCode() + ";url:"
                        + urlStr + ";params:" + jsonStr);

                return result;
            }
            BufferedReader bufReader = new BufferedReader(httpInputStreamReader);
            String line = null;
            StringBuffer sb = new StringBuffer();
            while ((line = bufReader.readLine()) != null) {
                sb.append(line);
            }
            result = sb.toString();

        } catch (Exception e) {

            Log.d("DCSDK", "The device is Exception:" + e.toString() + " url-" + urlStr);
        	LogUtils.e("The device is Exception:" + e.toString());

            e.printStackTrace();
        } finally {
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
            if (httpInputStreamReader != null) {
                try {
                    httpInputStreamReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    /**
     * Encodes each kept key and value with URLEncoder, which turns spaces into '+', so {"name":"a
     * b","x":""} gives "name=a+b". Entries with a null or empty key or value are skipped, and pair
     * order follows the map's keySet iteration. An unknown charset throws
     * UnsupportedEncodingException.
     */
    public static String urlParamsFormat(Map<String, String> params,
                                         String charset)
            throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        for (String key : params.keySet()) {
            String val = params.get(key);
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(val)) {
                key = URLEncoder.encode(key, charset);
                val = URLEncoder.encode(val, charset);
                // The separator is added only before the second and later kept pairs, so skipped
                // entries leave no stray "&".
                if (sb.length() > 0) {
                    sb.append(PARAMETER_SEPARATOR);
                }
                sb.append(key).append(NAME_VALUE_SEPARATOR).append(val);
            }
        }
        return sb.toString();
    }

}
