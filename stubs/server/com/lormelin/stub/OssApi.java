// Stand-in for the app's object storage (Aliyun OSS) on the stand-in backend server.
// The OSS SDK, pointed at this server (an IP endpoint, so path-style), PUTs an object to
// /<bucket>/<key>; auth headers are ignored and the bytes are kept in memory. A GET (Glide, the
// players) of the same path serves them back. The app's storage base ("app/getAliyunPath") is
// StubServer.ossBase() = <server>/<bucket>, and the app shows base + "/" + key.
package com.lormelin.stub;

import java.security.MessageDigest;
import java.util.Locale;
import java.util.Map;

final class OssApi extends Api {

    OssApi(StubServer server) {
        super(server);
    }

    @Override
    protected void routes(Map<String, Route> table) {
        // no fixed paths: StubServer hands every request that no route takes to handle()
    }

    Object handle(Request r) throws Exception {
        if (r.method.equals("PUT")) {
            synchronized (db) {
                db.objects.put(r.path, r.body);
            }
            StringBuilder md5 = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(r.body)) md5.append(String.format("%02X", b));
            return new Reply(200, "application/xml", new byte[0])
                    .header("ETag", "\"" + md5 + "\"")
                    .header("x-oss-request-id", Store.newCode());
        }
        byte[] data;
        synchronized (db) {
            data = db.objects.get(r.path);
            // an endpoint given by host name (not IP) makes the SDK leave the bucket out of the path
            String bucket = server.ossBase().substring(server.baseUrl().length() + 1) + "/";
            if (data == null && r.path.startsWith(bucket)) data = db.objects.get(r.path.substring(bucket.length()));
        }
        if (data == null || !(r.method.equals("GET") || r.method.equals("HEAD")))
            return Reply.text(404, "no such path or object: /" + r.path);
        return new Reply(200, type(r.path), data);
    }

    private static String type(String path) {
        String p = path.toLowerCase(Locale.ROOT);
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
        if (p.endsWith(".gif")) return "image/gif";
        if (p.endsWith(".webp")) return "image/webp";
        if (p.endsWith(".mp4")) return "video/mp4";
        return "application/octet-stream";
    }
}
