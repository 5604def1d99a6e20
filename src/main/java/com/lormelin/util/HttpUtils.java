/*
 * Sends HTTP POST requests and multipart file uploads on a shared cached thread pool, and reports
 * each outcome to a StringCallbackListener through ResponseCall. Every public method first turns
 * the parameter map into a key=value query string on the calling thread. It then queues a task
 * that opens an HttpURLConnection, sets headers and timeouts, optionally streams a multipart body,
 * and reads the reply. Only status 200 counts as success: its body lines are joined and passed to
 * doSuccess, while any other status or caught exception goes to doFail. The two upload methods
 * allow minutes rather than seconds for connecting and reading.
 */
package com.lormelin.util;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpUtils {

    /**
     * Shared by every request; a cached pool reuses idle threads and creates new ones when all are
     * busy, so concurrent calls do not wait behind each other.
     */
    private static ExecutorService threadPool = Executors.newCachedThreadPool();
    /**
     * Connect and read limits in milliseconds for the plain POST requests, 5,000 and 10,000.
     */
    private static final int HTTP_CONNECT_TIME = 5 * 1000;
    private static final int HTTP_READ_TIME = 10 * 1000;

    /** 参数拼接在url上的POST请求 **/
    public static void doPost(Context context, final String urlBase, final String urlExt
            , final StringCallbackListener listener, final Map<String, Object> map) {

        // Keys are joined in keySet order, each key and value appended in its string form. For
        // {page=1, size=20} the URL becomes urlBase + urlExt + "?page=1&size=20", with the order
        // set by the map. A null map sends the bare URL.
        final String requestUrl;
        if (map != null) {
            StringBuffer params = new StringBuffer();
            for (String s : map.keySet()) {
                if (params.length() != 0)
                    params.append("&");
                params.append(s).append("=").append(map.get(s));
            }
            requestUrl = urlBase + urlExt + "?" + params;
        } else {
            requestUrl = urlBase + urlExt;
        }
        // From here on everything runs on a pool thread, so the listener is reached from that
        // thread, not from the caller's.
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    URL url = new URL(requestUrl);
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setDoInput(true);//允许输入流，即允许下载
                    connection.setDoOutput(true);//允许输出流，即允许上传
                    //设置请求的头
                    connection.setRequestProperty("Content-Type", "application/x-form-urlencoded");
                    //设置请求的方法
                    connection.setRequestMethod("POST");
                    //设置请求的字符编码
                    connection.setRequestProperty("Accept-Charset", "UTF-8");
                    //不使用缓存，设置请求的超时时间
                    connection.setUseCaches(false);
                    connection.setConnectTimeout(HTTP_CONNECT_TIME);
                    connection.setReadTimeout(HTTP_READ_TIME);

                    // No body is written even though output is enabled. getResponseCode sends the
                    // request with its query string and waits for the status line, bounded by the
                    // timeouts above.
                    int responseCode = connection.getResponseCode();
                    // Only exactly 200 is success; other 2xx codes such as 201 or 204 take the
                    // failure path.
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        StringBuffer response;
                        try (InputStream inputStream = connection.getInputStream()) {
                            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                            response = new StringBuffer();
                            String line;
                            // readLine drops line terminators, so a multi-line reply reaches
                            // doSuccess as one string with its lines run together.
                            while ((line = bufferedReader.readLine()) != null) {
                                response.append(line);
                            }
                            bufferedReader.close();
                            inputStream.close();
                        }
                        new ResponseCall(context, listener).doSuccess(response.toString());
                    } else {
                        // The second getResponseCode call returns the status already read, so the
                        // message carries the same code.
                        new ResponseCall(context, listener).doFail(
                                new NetworkErrorException("response error code:" + connection.getResponseCode()));
                    }

                } catch (Exception e) {
                    // The callbacks sit inside the try, so an exception thrown by the doSuccess or
                    // doFail call above also lands here. With a null listener the failure is
                    // dropped.
                    if (listener != null)
                        new ResponseCall(context, listener).doFail(e);
                } finally {
                    // Runs after success and failure alike, releasing the connection whether the
                    // reply was read or not.
                    if (connection != null)
                        connection.disconnect();
                }
            }
        });
    }

    /**
     * Uses CommonUtils.dataUrl as the base URL; the two overloads differ only in parameter order.
     */
    public static void doPost(Context context, final String urlExt
            , final StringCallbackListener listener, final Map<String, Object> map) {
        doPost(context, CommonUtils.dataUrl, urlExt, listener, map);
    }

    public static void doPost(Context context, final String urlExt
            , final Map<String, Object> map, final StringCallbackListener listener) {
        doPost(context, CommonUtils.dataUrl, urlExt, listener, map);
    }

    /** 把请求参数通过url传递、post提交Json格式数据 **/
    public static void postJson(Context context, final String urlBase, final String url
            , final StringCallbackListener listener, final Map<String, Object> map) {
        // Unlike doPost, the map must not be null: keySet on null throws here, on the caller's
        // thread, before any task is queued.
        StringBuffer params = new StringBuffer();
        for (String s : map.keySet()) {
            if (params.length() != 0)
                params.append("&");
            params.append(s).append("=").append(map.get(s));
        }
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    // Parameters travel only in the query string; the Content-Type declares JSON,
                    // but nothing is written to the request body.
                    URL httpUrl = new URL(urlBase + url + "?" + params);
                    conn = (HttpURLConnection) httpUrl.openConnection();
                    conn.setDoInput(true);//允许输入流，即允许下载
                    conn.setDoOutput(true);//允许输出流，即允许上传
                    //设置请求的头
                    conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                    //设置请求的方法
                    conn.setRequestMethod("POST");
                    //设置请求的字符编码
                    conn.setRequestProperty("Accept-Charset", "UTF-8");
                    //不使用缓存，设置请求的超时时间
                    conn.setUseCaches(false);
                    conn.setConnectTimeout(HTTP_CONNECT_TIME);
                    conn.setReadTimeout(HTTP_READ_TIME);
                    // Same status rule as doPost: 200 reads and joins the reply, and anything else
                    // reports the code.
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        StringBuffer responseSB;
                        try (InputStream is = conn.getInputStream()) {
                            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                            responseSB = new StringBuffer();
                            String line;
                            while ((line = bufferedReader.readLine()) != null) {
                                responseSB.append(line);
                            }
                            bufferedReader.close();
                            is.close();
                        }
                        new ResponseCall(context, listener).doSuccess(responseSB.toString());
                    } else {
                        new ResponseCall(context, listener).doFail(
                                new NetworkErrorException("response error code:" + conn.getResponseCode()));
                    }
                } catch (Exception e) {
                    if (listener != null)
                        new ResponseCall(context, listener).doFail(e);
                } finally {
                    if (conn != null)
                        conn.disconnect();
                }
            }
        });
    }

    /**
     * Streams videoFile as part "vfile" and a PNG of first as part "pfile" in one multipart body.
     * Upload progress is reported as a percentage through mHandler, and the map must be non-null.
     */
    public static void uploadVideoFile(Context context, final String urlBase, final String url, final File videoFile
            , final Bitmap first, Map<String, Object> map, final StringCallbackListener listener, final Handler mHandler) {
        final StringBuffer params = new StringBuffer();
        for (String s : map.keySet()) {
            if (params.length() != 0)
                params.append("&");
            params.append(s).append("=").append(map.get(s));
        }
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                InputStream videoInput = null;
                // A fresh UUID per request, so each upload has its own delimiter.
                String boundary = UUID.randomUUID().toString();	//一个随机的字符串用于标识我们要上传的数据。
                String prefix = "--";

                HttpURLConnection ur = null;
                try {
                    URL uurl = new URL(urlBase + url + "?" + params);
                    ur = (HttpURLConnection) uurl.openConnection();
                    // 60 * 1000 * 5 = 300,000 ms, five minutes, for both limits.
                    ur.setReadTimeout(60 * 1000 * 5);	//设置读取数据的超时时间
                    ur.setConnectTimeout(60 * 1000 * 5); //设置连接超时时间
                    ur.setDoInput(true);	//设置连接允许读取数据
                    ur.setDoOutput(true);	//设置连接允许向服务器写数据
                    ur.setUseCaches(false);	//设置连接缓存机制
                    ur.setRequestMethod("POST");		//设置以POST方式传递数据
                    ur.setRequestProperty("Charset", "UTF-8");
                    ur.setRequestProperty("connection", "keep-alive");
                    // All headers must be set before getOutputStream below. Opening the output
                    // stream connects, and header changes after that throw IllegalStateException.
                    ur.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);

                    OutputStream os = ur.getOutputStream(); //获取传递数据的输出流
                    DataOutputStream dos = new DataOutputStream(os);	//封装os流对象
                    byte[] buffer = new byte[1024];
                    int length = 0;
                    videoInput = new FileInputStream(videoFile);  //视频输入流

                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    bos.flush();
                    // The bitmap is encoded fully into memory before sending. PNG is lossless, so
                    // the quality argument of 100 does not change it.
                    first.compress(Bitmap.CompressFormat.PNG, 100, bos);
                    byte[] vFile = bos.toByteArray();
                    ByteArrayInputStream bis = new ByteArrayInputStream(vFile);  //图片输入流

                    // Progress total is the bytes available from the file stream plus the whole
                    // PNG length, since a fresh ByteArrayInputStream reports its full array.
                    int totalByte = videoInput.available() + bis.available();
                    int progressByte = 0;

                    // Part header: "--" and boundary, CRLF, Content-Disposition, then a blank
                    // line. The raw bytes follow with no per-part Content-Type.
                    StringBuffer sb = new StringBuffer();
                    sb.append(prefix);
                    sb.append(boundary);
                    sb.append("\r\n");
                    sb.append("Content-Disposition: form-data; name=\"vfile\"; filename=\"" + videoFile.getName() + "\"\r\n");
                    sb.append("\r\n");
                    dos.write(sb.toString().getBytes());
                    while ((length = videoInput.read(buffer)) != -1) {
                        dos.write(buffer, 0, length);
                        progressByte += length;
                        // progressByte * 100L widens to long so that multiplying by 100 cannot
                        // overflow int on large files. For example, 500,000 of 2,000,000 bytes
                        // gives 50,000,000 / 2,000,000 = 25. Each 1,024-byte chunk sends one empty
                        // message whose what is that percentage.
                        mHandler.sendEmptyMessage((int) ((progressByte * 100L) / (totalByte)));
                    }

                    // CRLF ends the part's data before the next delimiter line.
                    dos.write("\r\n".getBytes());
                    videoInput.close();

                    sb = new StringBuffer();
                    sb.append(prefix);
                    sb.append(boundary);
                    sb.append("\r\n");
                    // The image name reuses the video name with its extension swapped, so
                    // "clip.mp4" becomes "clip.png". A name without a dot makes substring(0, -1)
                    // throw, which ends in doFail through the catch.
                    String imageName = videoFile.getName().substring(0, videoFile.getName().lastIndexOf(".")) + ".png";
                    sb.append("Content-Disposition: form-data; name=\"pfile\"; filename=\"" + imageName + "\"\r\n");
                    sb.append("\r\n");
                    dos.write(sb.toString().getBytes());
                    int bytecount = 0;
                    byte[] bytes = new byte[1024];
                    while ((bytecount = bis.read(bytes)) != -1) {
                        dos.write(bytes, 0, bytecount);
                        // The count continues from the video part, so the last message reaches 100
                        // once both parts are sent.
                        progressByte += bytecount;
                        mHandler.sendEmptyMessage((int) ((progressByte * 100L) / (totalByte)));
                    }
                    dos.write("\r\n".getBytes());
                    bos.close();
                    bis.close();

                    // The closing delimiter, boundary wrapped in "--" on both sides, tells the
                    // server no parts follow.
                    byte[] end_data = (prefix + boundary + prefix + "\r\n").getBytes();
                    dos.write(end_data);	//以"--"+boundary+"--\r\n"结束

                    // Flushes buffered bytes before getResponseCode reads the reply.
                    dos.flush();		//刷新缓冲区

                    if (ur.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        StringBuffer responseSB;
                        try (InputStream inputStream = ur.getInputStream()) {
                            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                            responseSB = new StringBuffer();
                            String line;
                            while ((line = bufferedReader.readLine()) != null) {
                                responseSB.append(line);
                            }
                            bufferedReader.close();
                            inputStream.close();
                        }
                        new ResponseCall(context, listener).doSuccess(responseSB.toString());
                    } else {
                        new ResponseCall(context, listener).doFail(
                                new NetworkErrorException("response error code:" + ur.getResponseCode()));
                    }
                } catch (Exception e) {
                    if (listener != null)
                        new ResponseCall(context, listener).doFail(e);
                } finally {
                    if (ur != null)
                        ur.disconnect();
                    // Closes the video stream if an exception skipped the close above; closing an
                    // already closed FileInputStream again has no effect.
                    if (videoInput != null) {
                        try {
                            videoInput.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            }
        });
    }

    /**
     * Sends a single multipart part named "file" with no progress reporting; the map must be
     * non-null, while a null file is allowed.
     */
    public static void uploadFile(Context context, final String urlBase, final String url, final File file,
                                  Map<String, Object> map, final StringCallbackListener listener) {
        StringBuffer params = new StringBuffer();
        for (String s : map.keySet()) {
            if (params.length() != 0)
                params.append("&");
            params.append(s).append("=").append(map.get(s));
        }

        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                String boundary = UUID.randomUUID().toString();	//一个随机的字符串用于标识我们要上传的数据。
                InputStream input = null;
                String prefix = "--";

                HttpURLConnection ur = null;
                try {
                    URL uurl = new URL(urlBase + url + "?" + params);
                    ur = (HttpURLConnection) uurl.openConnection();
                    ur.setReadTimeout(60 * 1000 * 5);	//设置读取数据的超时时间
                    ur.setConnectTimeout(60 * 1000 * 5); //设置连接超时时间
                    ur.setDoInput(true);	//设置连接允许读取数据
                    ur.setDoOutput(true);	//设置连接允许向服务器写数据
                    ur.setUseCaches(false);	//设置连接缓存机制
                    ur.setRequestMethod("POST");		//设置以POST方式传递数据
                    ur.setRequestProperty("Charset", "UTF-8");
                    ur.setRequestProperty("connection", "keep-alive");
                    ur.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);

                    // With a null file nothing is written, and getResponseCode below sends a POST
                    // carrying only the query string and the multipart header.
                    if (file != null) {
                        OutputStream os = ur.getOutputStream(); //获取传递数据的输出流
                        DataOutputStream dos = new DataOutputStream(os);	//封装os流对象
                        byte[] buffer = new byte[1024];
                        int length = 0;
                        input = new FileInputStream(file);  //文件输入流
                        StringBuffer sb = new StringBuffer();
                        sb.append(prefix);
                        sb.append(boundary);
                        sb.append("\r\n");
                        sb.append("Content-Disposition: form-data; name=\"" + "file" + "\"; filename=\"" + file.getName() + "\"\r\n");
                        sb.append("\r\n");
                        dos.write(sb.toString().getBytes());

                        // Copied in 1,024-byte chunks until read returns -1 at end of file.
                        while ((length = input.read(buffer)) != -1) {
                            dos.write(buffer, 0, length);
                        }
                        dos.write("\r\n".getBytes());
                        input.close();

                        // The body ends with the closing delimiter, which must follow the part's
                        // trailing CRLF written above.
                        byte[] end_data = (prefix + boundary + prefix + "\r\n").getBytes();
                        dos.write(end_data);	//以"--"+boundary+"--\r\n"结束
                        dos.flush();
                    }
                    if (ur.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        StringBuffer response;
                        try (InputStream inputStream = ur.getInputStream()) {
                            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                            response = new StringBuffer();
                            String line;
                            while ((line = bufferedReader.readLine()) != null) {
                                response.append(line);
                            }
                            bufferedReader.close();
                            inputStream.close();
                        }
                        new ResponseCall(context, listener).doSuccess(response.toString());
                    } else {
                        new ResponseCall(context, listener).doFail(
                                new NetworkErrorException("response error code:" + ur.getResponseCode()));
                    }
                } catch (Exception e) {
                    if (listener != null)
                        new ResponseCall(context, listener).doFail(e);
                } finally {
                    if (ur != null)
                        ur.disconnect();
                    // Closes the file stream if an exception skipped the close inside the try.
                    if (input != null) {
                        try {
                            input.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            }
        });
    }
}
