/*
 * Stand-in for AndroidVideoCache (com.danikula.videocache), which no registry serves: only the
 * members this app calls. A small HTTP proxy on 127.0.0.1: a player asks it for a proxy url, the
 * proxy fetches the real url, hands the bytes on while it writes them to a cache file, and once a
 * file is complete the proxy url is that file itself. Listeners hear how much of their url is
 * cached.
 */
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;

import com.danikula.videocache.file.FileNameGenerator;
import com.danikula.videocache.file.Md5FileNameGenerator;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpProxyCacheServer {
    private final File cacheRoot;
    private final FileNameGenerator fileNameGenerator;
    private final Map<String, List<CacheListener>> listeners = new ConcurrentHashMap<>();
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final ServerSocket serverSocket;

    private HttpProxyCacheServer(File cacheRoot, FileNameGenerator fileNameGenerator) {
        this.cacheRoot = cacheRoot;
        this.fileNameGenerator = fileNameGenerator;
        try {
            serverSocket = new ServerSocket(0, 8, InetAddress.getByName("127.0.0.1"));
        } catch (IOException e) {
            throw new IllegalStateException("proxy can not start", e);
        }
        executor.submit(this::accept);
    }

    public String getProxyUrl(String url) {
        File file = cacheFile(url);
        if (file.exists()) {
            return Uri.fromFile(file).toString();
        }
        try {
            return "http://127.0.0.1:" + serverSocket.getLocalPort() + "/" + URLEncoder.encode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return url;
        }
    }

    public boolean isCached(String url) {
        return cacheFile(url).exists();
    }

    public void registerCacheListener(CacheListener cacheListener, String url) {
        List<CacheListener> list = listeners.get(url);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            listeners.put(url, list);
        }
        list.add(cacheListener);
    }

    public void unregisterCacheListener(CacheListener cacheListener) {
        for (List<CacheListener> list : listeners.values()) {
            list.remove(cacheListener);
        }
    }

    public void shutdown() {
        try {
            serverSocket.close();
        } catch (IOException ignored) {
        }
        executor.shutdownNow();
    }

    private File cacheFile(String url) {
        return new File(cacheRoot, fileNameGenerator.generate(url));
    }

    private void accept() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                executor.submit(() -> serve(socket));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket client = socket) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.ISO_8859_1));
            String line = reader.readLine();
            if (line == null || line.split(" ").length < 2) {
                return;
            }
            String url = URLDecoder.decode(line.split(" ")[1].substring(1), "UTF-8");
            OutputStream out = client.getOutputStream();
            File file = cacheFile(url);
            if (file.exists()) {
                send(out, new java.io.FileInputStream(file), file.length(), null, url, file);
                return;
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection.getResponseCode() / 100 != 2) {
                out.write(("HTTP/1.1 " + connection.getResponseCode() + " Error\r\nContent-Length: 0\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                return;
            }
            cacheRoot.mkdirs();
            File part = new File(cacheRoot, file.getName() + ".download");
            long length = connection.getContentLengthLong();
            if (send(out, connection.getInputStream(), length, new FileOutputStream(part), url, file)
                    && (length < 0 || part.length() == length)) {
                part.renameTo(file);
                notifyListeners(file, url, 100);
            } else {
                part.delete();
            }
        } catch (IOException ignored) {
            // the player went away or the origin failed; the next request starts again
        }
    }

    /** Writes the response; true when the whole body went through. */
    private boolean send(OutputStream out, InputStream in, long length, FileOutputStream cache, String url, File file) throws IOException {
        StringBuilder head = new StringBuilder("HTTP/1.1 200 OK\r\nContent-Type: audio/mpeg\r\nConnection: close\r\n");
        if (length >= 0) {
            head.append("Content-Length: ").append(length).append("\r\n");
        }
        out.write(head.append("\r\n").toString().getBytes(StandardCharsets.ISO_8859_1));
        byte[] buffer = new byte[8192];
        long done = 0;
        int lastPercent = -1;
        boolean clientGone = false;
        try (InputStream input = in) {
            int read;
            while ((read = input.read(buffer)) != -1) {
                if (cache != null) {
                    cache.write(buffer, 0, read);
                }
                done += read;
                int percent = length > 0 ? (int) (done * 100 / length) : 0;
                if (cache != null && percent != lastPercent && percent < 100) {
                    lastPercent = percent;
                    notifyListeners(file, url, percent);
                }
                if (!clientGone) {
                    try {
                        out.write(buffer, 0, read);
                    } catch (IOException e) {
                        // the player stopped reading: go on filling the cache, if there is one
                        clientGone = true;
                        if (cache == null) {
                            return false;
                        }
                    }
                }
            }
            return true;
        } finally {
            if (cache != null) {
                cache.close();
            }
        }
    }

    private void notifyListeners(File file, String url, int percent) {
        List<CacheListener> list = listeners.get(url);
        if (list != null) {
            for (CacheListener listener : list) {
                listener.onCacheAvailable(file, url, percent);
            }
        }
    }

    public static final class Builder {
        private File cacheRoot;
        private FileNameGenerator fileNameGenerator = new Md5FileNameGenerator();

        public Builder(Context context) {
            cacheRoot = new File(context.getCacheDir(), "video-cache");
        }

        public Builder cacheDirectory(File file) {
            cacheRoot = file;
            return this;
        }

        public Builder fileNameGenerator(FileNameGenerator fileNameGenerator) {
            this.fileNameGenerator = fileNameGenerator;
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(cacheRoot, fileNameGenerator);
        }
    }
}
