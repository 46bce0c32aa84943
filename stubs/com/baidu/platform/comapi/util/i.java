// Stand-in for the Baidu map SDK's internals, which no registry serves.
package com.baidu.platform.comapi.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The shared background executor. */
public class i {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "map-background");
        t.setDaemon(true);
        return t;
    });

    public static ExecutorService b() {
        return EXECUTOR;
    }
}
