/*
 * Static helpers that send a MyRequest's parameters as an xUtils POST to its URL and read the JSON
 * reply by its Status, Msg and Data fields. Each call builds its own HttpUtils and returns at
 * once; results come later through the callback. A success Status leads to onSuccess with the Data
 * text, or with the whole body in postVoice and postCollect, and the variants differ on a missing
 * Data. Any other Status toasts Msg, and transport errors call onFail and show a fixed retry
 * toast. The two post overloads and postCang log the encoded body first; postVoice and postCollect
 * log only its length.
 */
package com.pelmetro.http;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.pelmetro.utils.Logger.Timber;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class MyHttp {
    /**
     * List-callback variant: after a success Status, a missing Data field counts as failure, so
     * onFail gets an empty HttpException and Msg is toasted.
     */
    public static void post(final Context context, final MyRequest request, final MyListCallback callback, final Class<?> clazz) {
        HttpUtils http = new HttpUtils();
        RequestParams params = request.getRequestParams();
        // Logs the encoded body's byte length before the entity is read below.
        Timber.d(params.getEntity().getContentLength() + "");
        try {
            // Drains the body stream only to log it; a read error is logged and the request is
            // still sent.
            InputStream in = params.getEntity().getContent();
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            byte[] data = new byte[1024];
            int count = -1;
            // Copies in 1024-byte chunks; a 2500-byte body reads as 1024, 1024 and 452 bytes
            // before read returns -1.
            while ((count = in.read(data, 0, 1024)) != -1)
                outStream.write(data, 0, count);
            // ISO-8859-1 maps each byte to one char, so the logged text mirrors the body bytes
            // one-for-one whatever encoding the params used.
            String canshu = new String(outStream.toByteArray(), "ISO-8859-1");
            // Logged in url?query form, so a body a=1&b=2 appears after the URL and a question
            // mark, though the request itself still carries it as a POST body.
            Timber.d("%s?%s", request.getUrl(), canshu);
        } catch (IOException e) {
            e.printStackTrace();
            Timber.d(e.getMessage());
        }
        // send returns at once; the overrides below run once the reply or the error arrives, after
        // post has already returned.
        http.send(HttpRequest.HttpMethod.POST, request.getUrl(), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // A null body is treated like a lost connection: a toast only, and the callback
                // gets no call.
                if (responseInfo.result != null) {
                    String Status = JSON.parseObject(responseInfo.result).getString("Status");
                    String Msg = JSON.parseObject(responseInfo.result).getString("Msg");
                    // Comparing from the literal sends a reply without Status to the toast branch
                    // instead of throwing.
                    if ("success".equals(Status)) {
                        String Data = JSON.parseObject(responseInfo.result).getString("Data");
                        Timber.d(responseInfo.result);
                        if (Data != null)
                            callback.onSuccess(Data);
                        else {
                            // This exception carries no text from the server; Msg goes only to the
                            // toast.
                            callback.onFail(new HttpException());
                            Toast.makeText(context, Msg, Toast.LENGTH_SHORT).show();
                        }
                    } else
                        Toast.makeText(context, Msg, Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(context, "未连接至服务器，请稍后重试...", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Timber.d(msg + "错误");
                // Forwards the xUtils error unchanged and then toasts; onSuccess is never called
                // on this path.
                callback.onFail(error);
                Toast.makeText(context, "未连接至服务器，请稍后重试...", Toast.LENGTH_SHORT).show();
                Timber.d(msg);
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);
                // Only the total size and the direction are passed on; the current byte count is
                // dropped, so callbacks cannot compute a fraction.
                callback.onPress(total, isUploading);
            }
        });
    }

    /**
     * 与post相同，但Data为空时在onFail之后仍回调onSuccess
     */
    public static void postCang(final Context context, final MyRequest request, final MyListCallback callback, final Class<?> clazz) {
        HttpUtils http = new HttpUtils();
        RequestParams params = request.getRequestParams();
        Timber.d(params.getEntity().getContentLength() + "");
        try {
            // Same body-logging read as in post; it has no effect on the reply handling below.
            InputStream in = params.getEntity().getContent();
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            byte[] data = new byte[1024];
            int count = -1;
            while ((count = in.read(data, 0, 1024)) != -1)
                outStream.write(data, 0, count);
            String canshu = new String(outStream.toByteArray(), "ISO-8859-1");
            Timber.d("%s?%s", request.getUrl(), canshu);
        } catch (IOException e) {
            e.printStackTrace();
            Timber.d(e.getMessage());
        }
        http.send(HttpRequest.HttpMethod.POST, request.getUrl(), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo.result != null) {
                    String Status = JSON.parseObject(responseInfo.result).getString("Status");
                    String Msg = JSON.parseObject(responseInfo.result).getString("Msg");
                    if ("success".equals(Status)) {
                        String Data = JSON.parseObject(responseInfo.result).getString("Data");
                        Timber.d(responseInfo.result);
                        // Because onSuccess still runs after this block with a null argument,
                        // callbacks passed to postCang must handle a null Data.
                        if (Data == null) {
                            callback.onFail(new HttpException());
                            Toast.makeText(context, Msg, Toast.LENGTH_SHORT).show();
                        }
                        callback.onSuccess(Data);
                    } else
                        Toast.makeText(context, Msg, Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(context, "未连接至服务器，请稍后重试...", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Timber.d(msg + "错误");
                callback.onFail(error);
                Toast.makeText(context, "未连接至服务器，请稍后重试...", Toast.LENGTH_SHORT).show();
                Timber.d(msg);
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);
                callback.onPress(total, isUploading);
            }
        });
    }

    /**
     * Class-callback variant: it skips the length log, and when Data is missing it only toasts
     * Msg, so the callback gets neither onSuccess nor onFail.
     */
    public static void post(final Context context, final MyRequest request, final MyClassCallback callback, final Class<?> clazz) {
        HttpUtils http = new HttpUtils();
        RequestParams params = request.getRequestParams();
        try {
            InputStream in = params.getEntity().getContent();
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            byte[] data = new byte[1024];
            int count = -1;
            while ((count = in.read(data, 0, 1024)) != -1)
                outStream.write(data, 0, count);
            String canshu = new String(outStream.toByteArray(), "ISO-8859-1");
            Timber.d("%s?%s", request.getUrl(), canshu);
        } catch (IOException e) {
            e.printStackTrace();
            Timber.d(e.getMessage());
        }
        http.send(HttpRequest.HttpMethod.POST, request.getUrl(), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo.result != null) {
                    String Status = JSON.parseObject(responseInfo.result).getString("Status");
                    String Msg = JSON.parseObject(responseInfo.result).getString("Msg");
                    if (Status.equals("success")) {
                        String Data = JSON.parseObject(responseInfo.result).getString("Data");
                        Timber.d(responseInfo.result);
                        if (Data != null)
                            callback.onSuccess(Data);
                        else
                            Toast.makeText(context, Msg, Toast.LENGTH_SHORT).show();
                    } else
                        Toast.makeText(context, Msg, Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(context, "未连接至服务器，请稍后重试...", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Unlike the list variant, this path logs nothing before passing the error to
                // onFail.
                Toast.makeText(context, "未连接至服务器，请稍后重试...", Toast.LENGTH_SHORT).show();
                callback.onFail(error);
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);
                // Progress is forwarded with the total only, as in the other variants.
                callback.onPress(total, isUploading);
            }
        });
    }

    /**
     * Sends without logging the body, and on success hands the callback the full JSON reply rather
     * than the Data field.
     */
    public static void postVoice(final Context context, final MyRequest request, final MyCallback callback) {
        HttpUtils http = new HttpUtils();
        RequestParams params = request.getRequestParams();
        // Only the body's length is logged here; the entity stream is left unread.
        Timber.d(params.getEntity().getContentLength() + "");
        http.send(HttpRequest.HttpMethod.POST, request.getUrl(), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo.result != null) {
                    String Status = JSON.parseObject(responseInfo.result).getString("Status");
                    String Msg = JSON.parseObject(responseInfo.result).getString("Msg");
                    if (Status.equals("success")) {
                        JSON.parseObject(responseInfo.result).getString("Data");
                        Timber.d(responseInfo.result);
                        // The whole reply text is passed, so callbacks read Status, Msg and Data
                        // themselves.
                        callback.onSuccess(responseInfo.result);
                    } else
                        Toast.makeText(context, Msg, Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(context, "未连接至服务器，请稍后重试...", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                callback.onFail(error);
                Toast.makeText(context, "未连接至服务器，请稍后重试...", Toast.LENGTH_SHORT).show();
                Timber.d(msg);
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);
                callback.onPress(total, isUploading);
            }
        });
    }
    /**
     * Same flow as postVoice at every step: the full JSON reply goes to onSuccess on a success
     * Status, and Msg is toasted otherwise.
     */
    public static void postCollect(final Context context, final MyRequest request, final MyCallback callback) {
        HttpUtils http = new HttpUtils();
        RequestParams params = request.getRequestParams();
        Timber.d(params.getEntity().getContentLength() + "");
        http.send(HttpRequest.HttpMethod.POST, request.getUrl(), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo.result != null) {
                    String Status = JSON.parseObject(responseInfo.result).getString("Status");
                    String Msg = JSON.parseObject(responseInfo.result).getString("Msg");
                    if (Status.equals("success")) {
                        JSON.parseObject(responseInfo.result).getString("Data");
                        Timber.d(responseInfo.result);
                        // As in postVoice, a success with a null Data still reaches onSuccess,
                        // since only Status is checked.
                        callback.onSuccess(responseInfo.result);
                    } else
                        Toast.makeText(context, Msg, Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(context, "未连接至服务器，请稍后重试...", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // onFail comes before the toast here, the reverse of the order in the
                // class-callback post.
                callback.onFail(error);
                Toast.makeText(context, "未连接至服务器，请稍后重试...", Toast.LENGTH_SHORT).show();
                Timber.d(msg);
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);
                callback.onPress(total, isUploading);
            }
        });
    }
}
