// Stand-in for the Baidu map SDK's internals, which no registry serves.
package com.baidu.platform.comjni.engine;

import android.os.Handler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Hands the engine's messages to the handlers registered for their id. */
public class MessageProxy {

    private static final Map<Integer, List<Handler>> HANDLERS = new HashMap<>();

    public static synchronized void registerMessageHandler(int what, Handler h) {
        List<Handler> list = HANDLERS.computeIfAbsent(what, k -> new ArrayList<>());
        if (!list.contains(h)) list.add(h);
    }

    public static synchronized void unRegisterMessageHandler(int what, Handler h) {
        List<Handler> list = HANDLERS.get(what);
        if (list != null) list.remove(h);
    }

    /** The engine's side: sends the message to every handler registered for what. */
    public static synchronized void dispatchMessage(int what, int arg1, int arg2) {
        for (Handler h : HANDLERS.getOrDefault(what, new ArrayList<>())) {
            h.sendMessage(h.obtainMessage(what, arg1, arg2));
        }
    }
}
