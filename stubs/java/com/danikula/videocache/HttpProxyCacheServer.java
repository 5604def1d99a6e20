// Stand-in for AndroidVideoCache's HttpProxyCacheServer (no registry serves it), written from this app's one caller
// (MyApp.getProxy().getProxyUrl(url)): a played address is cached to a file in the background; once cached, the
// file's address is handed out instead of the remote one.
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class HttpProxyCacheServer {
    private final File cacheDir;
    private final Set<String> loading = ConcurrentHashMap.newKeySet();

    public HttpProxyCacheServer(Context context) {
        cacheDir = new File(context.getCacheDir(), "video-cache");
        cacheDir.mkdirs();
    }

    public String getProxyUrl(final String url) {
        if (url == null || !url.startsWith("http")) return url;
        final File file = new File(cacheDir, Integer.toHexString(url.hashCode()));
        if (file.exists()) return Uri.fromFile(file).toString();
        if (loading.add(url)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    File part = new File(file.getPath() + ".part");
                    try (InputStream in = new URL(url).openStream()) {
                        Files.copy(in, part.toPath(), StandardCopyOption.REPLACE_EXISTING);
                        part.renameTo(file);
                    } catch (Exception e) {
                        part.delete();
                    } finally {
                        loading.remove(url);
                    }
                }
            }).start();
        }
        return url;
    }
}
