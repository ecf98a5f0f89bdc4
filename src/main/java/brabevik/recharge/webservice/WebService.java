/*
 * Runs each GET request on a new background thread and posts the outcome back to the main thread.
 * There it closes the progress dialog, if one was shown, and calls the listener. One shared
 * instance holds the main-thread Handler. Callers pass a tag that comes back unchanged, so a
 * single listener can tell responses apart. The listener gets success only for HTTP 200, and error
 * for every other status, including connection failures reported as -1.
 */
package brabevik.recharge.webservice;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends GET requests off the main thread and hands each answer to its listener on the main thread:
 * onSuccessResponse for HTTP 200, onErrorResponse for any other code or a failed connection.
 */
public class WebService {

    private static WebService webService;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Creates the single instance on the first call; synchronized so that two threads cannot each
     * create one.
     */
    public static synchronized WebService getInstance(Context context) {
        if (webService == null) {
            webService = new WebService();
        }
        return webService;
    }

    /**
     * Must be called on the main thread, because the progress dialog is shown here before the
     * thread starts. headers must be non-null, with an empty map meaning no headers.
     */
    public void doRequestwithGET(Context context, final String tag, final String url, final HashMap<String, String> headers,
                                 final WebServiceListener listener, boolean showProgress) {
        final ProgressDialog progressDialog = showProgress ? ProgressDialog.show(context, null, "Please wait...", true) : null;
        new Thread(new Runnable() {
            @Override
            public void run() {
                int responseCode;
                String responseMsg;
                try {
                    // Spaces in the url become %20, so an unencoded space in a parameter still
                    // gives a valid URL; other characters pass as given.
                    HttpURLConnection connection = (HttpURLConnection) new URL(url.replace(" ", "%20")).openConnection();
                    for (Map.Entry<String, String> header : headers.entrySet()) {
                        connection.setRequestProperty(header.getKey(), header.getValue());
                    }
                    // getResponseCode sends the request and blocks this background thread until
                    // the status arrives.
                    responseCode = connection.getResponseCode();
                    // Statuses of 400 and above carry their body on the error stream, which can be
                    // null; a null stream gives an empty message.
                    InputStream inputStream = responseCode < 400 ? connection.getInputStream() : connection.getErrorStream();
                    responseMsg = inputStream == null ? "" : read(inputStream);
                    connection.disconnect();
                } catch (IOException e) {
                    // -1 marks a failure before any status was read, and the exception's message,
                    // or "null", becomes the body.
                    responseCode = -1;
                    responseMsg = String.valueOf(e.getMessage());
                }
                final int code = responseCode;
                final String msg = responseMsg;
                // The dialog and the listener are touched only on the main thread, through this
                // posted runnable.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // Only 200 counts as success; for example, 201 or any 3xx status goes to
                        // onErrorResponse with its body.
                        if (code == HttpURLConnection.HTTP_OK) {
                            listener.onSuccessResponse(tag, code, msg);
                        } else {
                            listener.onErrorResponse(tag, code, msg);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Reads the stream to its end in 4096-byte chunks and then closes it. All bytes are collected
     * before being decoded as UTF-8, so a multibyte character split across two chunks still
     * decodes correctly.
     */
    private static String read(InputStream inputStream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        while ((count = inputStream.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        inputStream.close();
        return out.toString("UTF-8");
    }
}
