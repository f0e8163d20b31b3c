/*
 * Opens a websocket to the given address as soon as it is constructed and turns reload messages
 * into listener calls on the main thread. The callbacks set the public webSocket field when the
 * connection opens and clear it on failure or close. Each message is parsed as JSON, and only the
 * two known method names act; any other message is ignored.
 */
package hotreload;

import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;
import com.squareup.okhttp.ws.WebSocket;
import com.squareup.okhttp.ws.WebSocketCall;
import com.squareup.okhttp.ws.WebSocketListener;

import org.json.JSONObject;

import java.io.IOException;

import okio.Buffer;

/**
 * Debug hot reload: listens on the websocket of the page's "Ws" address; a message
 * {"method":"WXReload"} reloads the page, {"method":"WXReloadBundle","params":url} renders url.
 */
public class HotReloadManager {

    /** The open websocket, null until it is open. */
    public WebSocket webSocket;
    /**
     * OkHttp runs these callbacks on its own threads, so listener calls are posted here to reach
     * the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public HotReloadManager(String wsUrl, final ReloadListener listener) {
        WebSocketCall.create(new OkHttpClient(), new Request.Builder().url(wsUrl).build()).enqueue(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket socket, Response response) {
                webSocket = socket;
            }

            @Override
            public void onFailure(IOException e, Response response) {
                webSocket = null;
            }

            @Override
            public void onMessage(ResponseBody message) throws IOException {
                // string() reads the whole message body; text that is not JSON is caught and
                // printed and never reaches the listener.
                String text = message.string();
                try {
                    JSONObject json = new JSONObject(text);
                    String method = json.optString("method");
                    if ("WXReload".equals(method)) {
                        mHandler.post(listener::onHotReload);
                    } else if ("WXReloadBundle".equals(method)) {
                        // A missing params still calls onRender, with the empty text optString
                        // returns.
                        String url = json.optString("params");
                        mHandler.post(() -> listener.onRender(url));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPong(Buffer payload) {
            }

            @Override
            public void onClose(int code, String reason) {
                // Close and failure both null the field, so a non-null webSocket means onOpen was
                // the latest of these callbacks.
                webSocket = null;
            }
        });
    }

    public interface ReloadListener {
        void onHotReload();

        void onRender(String url);
    }
}
