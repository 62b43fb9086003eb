/*
 * Fetches text from HTTP URLs and hands each result string to a Lua listener identified by an
 * integer id, where -1 means nobody is notified. Version lookups go either through a shared OkHttp
 * client, which enqueues asynchronously, or through a shared Apache client, which blocks the
 * caller. Short-link requests POST a form on a NetGetThread worker that calls getTinyUrl.
 * getHttpConnection separately opens a ranged GET and returns the live connection, or null. Every
 * Lua callback is posted through runOnGLThread rather than invoked on the network thread.
 */
package com.fenromex.sy4399.net;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.fenromex.sy4399.JCNativeCPP;
import com.fenromex.sy4399.JCNativeJava;
import com.fenromex.sy4399.JCUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class JCUrlTool {

    /**
     * Prefix added to log lines so entries from this class can be picked out.
     */
    private static final String MSG_TITLE = "<JCUrlTool>";
    /**
     * Shared OkHttp client, built on the first getOkHttpClient call and reused after that.
     */
    private static OkHttpClient okClient = null;
    /**
     * Shared Apache client used by getVersionPhp; getTinyUrl builds and shuts down its own
     * instead.
     */
    private static DefaultHttpClient defaultHttpClient = null;

    /**
     * Last worker handed out; getNetThread replaces it once it has left the NEW state.
     */
    private static NetGetThread getThread = null;

    public static DefaultHttpClient getDefaultHttpClient() {
        if (defaultHttpClient == null) {
            defaultHttpClient = new DefaultHttpClient();
        }

        return defaultHttpClient;
    }

    /**
     * The returned thread is always in the NEW state, so callers must call setData before start,
     * because run reads the fields that setData fills.
     */
    public static NetGetThread getNetThread() {
        // A thread can only be started once, so a used one is replaced
        if (getThread == null || getThread.getState() != Thread.State.NEW) {
            getThread = new NetGetThread();
        }

        return getThread;
    }

    /**
     * The 20000 ms limits apply separately to connecting, writing and reading, and they only take
     * effect on the first call, when the client is built.
     */
    public static OkHttpClient getOkHttpClient() {
        if (okClient == null) {
            OkHttpClient clientOne = new OkHttpClient();

            // 设置网络超时时间
            clientOne.setConnectTimeout(20000, TimeUnit.MILLISECONDS);
            clientOne.setWriteTimeout(20000, TimeUnit.MILLISECONDS);
            clientOne.setReadTimeout(20000, TimeUnit.MILLISECONDS);

            // 失败重连
            clientOne.setRetryOnConnectionFailure(true);

            // 自动跳转
            clientOne.setFollowRedirects(true);

            okClient = clientOne;
        }

        return okClient;
    }

    /**
     * Opens a GET for a byte range and returns the connection after its status has been read, or
     * null when the status falls outside 200–399. For example, beginPos 100 and endPos 199 send
     * "bytes=100-199", which HTTP treats as 100 bytes inclusive, while endPos 0 sends
     * "bytes=100-".
     */
    public static HttpURLConnection getHttpConnection(String destUrl, long beginPos, long endPos) throws IOException {
        URL url = new URL(destUrl);
        JCNativeJava.log(MSG_TITLE + " ~~~~~~~~~~~~~ openUrlConn=" + url  + ",beginPos="+beginPos + ",endPos=" + endPos);
        // This is a static setting, so it applies to every HttpURLConnection opened later in the
        // process. A 3xx reply is therefore returned as is and passes the status check below.
        HttpURLConnection.setFollowRedirects(false);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();

            // 没有结束位置时请求从beginPos到文件末尾
            if (endPos > 0) {
                connection.setRequestProperty("RANGE", "bytes=" + beginPos + "-" + endPos);
            } else {
                connection.setRequestProperty("RANGE", "bytes=" + beginPos + "-");
            }

        connection.setRequestMethod("GET");
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);

        //获取响应的状态码
        int responseCode = connection.getResponseCode();
        JCNativeJava.log(MSG_TITLE +"responseCode:" + responseCode);

        Map<String, List<String>> hmap = connection.getHeaderFields();
        Iterator<String> iter = hmap.keySet().iterator();
        while (iter.hasNext()) {
            String key = iter.next();
            String val = "";
            // Joins every value of a header with a leading ";", so the values a and b are logged
            // as ";a;b".
            for (String s : hmap.get(key)) {
                val += ";" + s;
            }

            JCNativeJava.log(MSG_TITLE + "HeaderField: " + key + "=" + val);
        }

        // Ranged reads normally answer 206. Codes such as 416 or 500 disconnect the connection and
        // return null, so callers must check for null.
        if (responseCode < 200 || responseCode >= 400) {
            JCNativeJava.log(MSG_TITLE + "responseCode error:" + responseCode);
            connection.disconnect();
            connection = null;
        }

        return connection;
    }

    /**
     * Sends the request asynchronously. A failure while building the request, on the network
     * thread or in the answer's status gives the Lua listener "-1".
     */
    public static void getVersionPhpByOkHttp(String phpUrl, final int luaListener) {

        OkHttpClient client = getOkHttpClient();
        BufferedReader br = null;
        try {
            JCNativeJava.log("java getVersionPhpByOkHttp:" + phpUrl);
            Request request = new Request.Builder()
                    .url(phpUrl)
                    .build();

            // enqueue returns at once and the callbacks run on an OkHttp worker thread, which is
            // why each Lua call is posted to the GL thread.
            client.newCall(request).enqueue(new Callback() {
                @Override public void onFailure(Request request, IOException e) {
                    e.printStackTrace();
                    JCNativeJava.getGameActivity().runOnGLThread(new Runnable() {
                        public void run() {
                            if (luaListener != -1) {
                                JCNativeCPP.callLuaFunctionWithString(luaListener, "-1");
                            }
                        }
                    });
                }

                @Override public void onResponse(Response response) throws IOException {
                    // A non-2xx status goes through onFailure, so the listener gets "-1" and the
                    // body is never read.
                    if (!response.isSuccessful()) {
                        onFailure(response.request(), new IOException("Unexpected code " + response));
                        return;
                    }

                    Headers responseHeaders = response.headers();
                    for (int i = 0, size = responseHeaders.size(); i < size; i++) {
                        System.out.println(responseHeaders.name(i) + ": " + responseHeaders.value(i));
                    }

                    // string() reads the whole body into memory, and convertUnicode is applied
                    // before the text is logged and delivered.
                    final String res = JCUtils.convertUnicode(response.body().string());
                    JCNativeJava.log("java getVersionPhpByOkHttp:" + res);

                    response.body().close();

                    JCNativeJava.getGameActivity().runOnGLThread(new Runnable() {
                        public void run() {
                            if (luaListener != -1) {
                                JCNativeCPP.callLuaFunctionWithString(luaListener, res);
                            }
                        }
                    });

                }
            });
        } catch (Exception e) {
            // Only failures while building or enqueuing the request land here, such as a malformed
            // URL rejected by the builder. Network errors arrive later in onFailure instead.
            e.printStackTrace();

            JCNativeJava.log("getVersionPhpByOkHttp: " + e.getMessage());

            JCNativeJava.getGameActivity().runOnGLThread(new Runnable() {
                public void run() {
                    if (luaListener != -1) {
                        JCNativeCPP.callLuaFunctionWithString(luaListener, "-1");
                    }
                }
            });

        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    JCNativeJava.log("getVersionPhpByOkHttp: " + e.getMessage());

                    JCNativeJava.getGameActivity().runOnGLThread(new Runnable() {
                        public void run() {
                            if (luaListener != -1) {
                                JCNativeCPP.callLuaFunctionWithString(luaListener, "-1");
                            }
                        }
                    });

                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Blocks the calling thread until the reply has been read. The 5000 ms connect and socket
     * timeouts are written into the shared client's parameters, so they remain in force for later
     * uses of that client.
     */
    public static void getVersionPhp(String url, final int luaListener) {
        BufferedReader br = null;
        DefaultHttpClient httpclient = getDefaultHttpClient();
        try {
            JCNativeJava.log("java getVersionPhp:" + url);

            HttpParams params = httpclient.getParams();
            params.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 5000);
            params.setParameter(CoreConnectionPNames.SO_TIMEOUT, 5000);

            HttpGet getConn = new HttpGet(url);

            HttpResponse response = httpclient.execute(getConn);
            br = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
            StringBuffer strBuffer = new StringBuffer("");
            String line = null;
            // readLine strips line terminators, so a body of "a\nb" becomes "ab".
            while ((line = br.readLine()) != null) {
                strBuffer.append(line);
            }
            br.close();

            // This is the same conversion the OkHttp path applies, so both version fetches hand
            // Lua text in the same form.
            final String res = JCUtils.convertUnicode(strBuffer.toString());
            JCNativeJava.log("java getVersionPhp:" + res);

            JCNativeJava.getGameActivity().runOnGLThread(new Runnable() {
                public void run() {
                    if (luaListener != -1) {
                        JCNativeCPP.callLuaFunctionWithString(luaListener, res);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            JCNativeJava.log("getVersionPhp: " + e.getMessage());

            // Any failure from connecting to reading is reported to the listener as "-1".
            JCNativeJava.getGameActivity().runOnGLThread(new Runnable() {
                public void run() {
                    if (luaListener != -1) {
                        JCNativeCPP.callLuaFunctionWithString(luaListener, "-1");
                    }
                }
            });

        } finally {
            // Closes the reader if an exception came after it was opened. A failed close also
            // posts "-1", even when a result was already posted.
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    JCNativeJava.log("getVersionPhp: " + e.getMessage());

                    JCNativeJava.getGameActivity().runOnGLThread(new Runnable() {
                        public void run() {
                            if (luaListener != -1) {
                                JCNativeCPP.callLuaFunctionWithString(luaListener, "-1");
                            }
                        }
                    });

                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Runs getTinyUrl off the caller's thread. funcId 1 is the value NetGetThread.run maps to
     * getTinyUrl, and setData has to come before start.
     */
    public static void getTinyUrlByThread(String phpUrl, String param, int luaListener) {
        NetGetThread mGetThread = getNetThread();
        mGetThread.setData(1, phpUrl, param, luaListener);
        mGetThread.start();
    }

    /**
     * Blocking POST that sends a single form field, url=param, encoded as UTF-8. Errors are
     * reported as "-3", which keeps them apart from the "-1" used by the version fetches.
     */
    public static void getTinyUrl(String phpUrl, String param, final int luaListener)
    {
        JCNativeJava.log("getTinyUrl: " + phpUrl + "," + param);

        long timeCost = System.currentTimeMillis();

        DefaultHttpClient httpclient = new DefaultHttpClient();
        final String retJson;
        try {
            HttpPost postConn = new HttpPost(phpUrl);

            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("url", param));

            postConn.setEntity(new UrlEncodedFormEntity(params, "utf-8"));

            HttpResponse response = httpclient.execute(postConn);

            String jsonStr = EntityUtils.toString(response.getEntity(), "utf-8");
            retJson = jsonStr.replace("\\\\/", "/");

            // Logs the elapsed milliseconds measured since timeCost was taken before the request.
            JCNativeJava.log("getTinyUrl Time: " + (System.currentTimeMillis() - timeCost));
            JCNativeJava.log("getTinyUrl: " + retJson);

            JCNativeJava.getGameActivity().runOnGLThread(new Runnable() {
                public void run() {
                    if (luaListener != -1) {
                        JCNativeCPP.callLuaFunctionWithString(luaListener, retJson);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            JCNativeJava.log("getTinyUrl: " + e.getMessage());

            JCNativeJava.getGameActivity().runOnGLThread(new Runnable() {
                public void run() {
                    if (luaListener != -1) {
                        JCNativeCPP.callLuaFunctionWithString(luaListener, "-3");
                    }
                }
            });

        } finally {
            // This client was created for this call alone, so shutting down its connection manager
            // releases its sockets without touching the shared client.
            httpclient.getConnectionManager().shutdown();
        }
    }

    /**
     * Carries the arguments for one request into a worker thread. Only funcId 1 does anything; for
     * any other value run returns without making a request.
     */
    private static class NetGetThread extends Thread {
        private int mFuncId = 0;
        private String mUrl = "";
        private String mParam = "";
        private int mLuaListener = 0;

        public void setData(int funcId, String phpUrl, String param, int luaListener) {
            mFuncId = funcId;
            mUrl = phpUrl;
            mParam = param;
            mLuaListener = luaListener;
        }

        @Override public void run() {
            if (mFuncId == 1) {
                JCUrlTool.getTinyUrl(mUrl, mParam, mLuaListener);
            }

        }
    }

}
