/*
 * Keeps one process-wide WebSocket connection. connect builds the address from a stored ecode and
 * a kind and opens it synchronously, and sendMsg writes a MessageBean as JSON or starts a connect
 * when the socket is not open. Each incoming text frame is wrapped in an android.os.Message and
 * posted to the default EventBus. The client field is shared by every method, and close nulls it
 * so the next connect builds a new client with the current ecode and kind.
 */
package com.lormelin.live;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.lormelin.chart.MessageBean;
import com.lormelin.chart.MessageEvent;
import com.lormelin.util.CommonUtils;
import com.lormelin.util.PreferencesUtil;

import java.net.URI;

import org.greenrobot.eventbus.EventBus;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.handshake.ServerHandshake;

public class SocketManager {
    private static SocketManager socketManager;
    private JWebSocketClient socketClient;
    private MessageListen listen;
    private int kind;

    /**
     * Lazily creates the single instance; the class lock is taken only while it is still null, and
     * the second check keeps two racing threads from each creating one.
     */
    public static SocketManager getInstance() {
        if(socketManager==null) {
            synchronized (SocketManager.class) {
                if(socketManager==null)
                    socketManager = new SocketManager();
            }
        }
        return socketManager;
    }

    public void connect(Context context,int kind) {
        this.kind = kind;
        if(socketClient==null)
        {
            // With no stored ecode nothing is connected and socketClient stays null (sendMsg,
            // getIsConnect and judgeConnect check it).
            String ecode = PreferencesUtil.getString(context,"ecode",null);
            if(!TextUtils.isEmpty(ecode))
            {
                // The address is socketUrl with ecode and kind appended, comma separated: ecode E
                // and kind 2 add ",E,2".
                URI uri = URI.create(CommonUtils.socketUrl+","+ecode+","+kind);
                socketClient = new JWebSocketClient(uri);
                try {
                    // Blocks the calling thread until the handshake succeeds or fails, freezing
                    // the UI if called from the main thread; a failed attempt leaves a closed
                    // client that a later connect reconnects.
                    socketClient.connectBlocking();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }else {
            // Reusing an existing client ignores the new kind in the URI, although the field is
            // updated. A closed client cannot connect again, only reconnect.
            if(socketClient.isClosed())
            {
                try {
                    socketClient.reconnectBlocking();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void sendMsg(Context context, MessageBean messageBean) {

        try {
            // A message is not queued when the socket is closed or still connecting: only a
            // connect is started, and the caller must send again.
            if(socketClient!=null && socketClient.isOpen())
            {
                Log.d("luntan","sendMsg: "+JSON.toJSONString(messageBean));
                socketClient.send(JSON.toJSONString(messageBean));
            }else {
                connect(context,kind);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void close()
    {
        // A client that is not open is kept, so close leaves a failed or closed client for connect
        // to reconnect.
        if(socketClient!=null&&socketClient.isOpen())
        {
            socketClient.close();
            socketClient = null;
        }
    }
    public boolean getIsConnect()
    {
        // Any state except closed counts, including a handshake still in progress.
        return socketClient!=null && !socketClient.isClosed();
    }

    public void judgeConnect()
    {
        if(socketClient!=null && !socketClient.isOpen() && socketClient.isClosed()){
            // Unlike connect, this reconnect does not block; the connection restarts in the
            // background.
            socketClient.reconnect();
        }
    }

    /**
     * Inner rather than static so onMessage can read the manager's listen field; Draft_6455
     * selects the standard RFC 6455 protocol.
     */
    class JWebSocketClient extends WebSocketClient {
        public JWebSocketClient(URI serverUri) {
            super(serverUri, new Draft_6455());
        }

        @Override
        public void onOpen(ServerHandshake handshakedata) {
            Log.e("JWebSocketClient", "onOpen()");
        }
        @Override
        public void onMessage(String message) {
            Bundle bundle = new Bundle();
            bundle.putString("info", message);
            Message msg = Message.obtain();
            msg.setData(bundle);
            EventBus.getDefault().post(new MessageEvent(msg));
            // Nothing sets listen: the screens take messages from the EventBus post.
            if (listen != null) listen.onReceiveMessage(msg);
        }
        @Override
        public void onClose(int code, String reason, boolean remote) {
            Log.e("JWebSocketClient", "onClose()");
        }
        @Override
        public void onError(Exception ex) {
            Log.e("JWebSocketClient", "onError()");
        }
    }

    public interface MessageListen
    {
        void onReceiveMessage(Message msg);
    }

    public void setReceiveMessageListen(MessageListen listen)
    {
        this.listen = listen;
    }
}
