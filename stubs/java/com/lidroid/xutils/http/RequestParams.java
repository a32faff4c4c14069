// Stand-in for xUtils 2 (com.lidroid.xutils): the body of a POST, sent as a form or, when it holds a
// file, as multipart/form-data.
package com.lidroid.xutils.http;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {
    private final List<String[]> texts = new ArrayList<String[]>();
    private final List<Object[]> files = new ArrayList<Object[]>();
    final String boundary = "----standin" + Long.toHexString(System.nanoTime());

    public void addBodyParameter(String name, String value) {
        texts.add(new String[]{name, value});
    }

    public void addBodyParameter(String name, File file) {
        files.add(new Object[]{name, file});
    }

    public boolean isMultipart() {
        return !files.isEmpty();
    }

    public String getContentType() {
        return isMultipart() ? "multipart/form-data; boundary=" + boundary
                : "application/x-www-form-urlencoded; charset=UTF-8";
    }

    public Entity getEntity() {
        return new Entity();
    }

    /** The encoded body that HttpUtils sends. */
    public byte[] toBytes() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (!isMultipart()) {
            StringBuilder sb = new StringBuilder();
            for (String[] p : texts) {
                if (sb.length() > 0) sb.append('&');
                sb.append(URLEncoder.encode(p[0], "UTF-8"));
                // A null value is written as a bare name, as xUtils does.
                if (p[1] != null) sb.append('=').append(URLEncoder.encode(p[1], "UTF-8"));
            }
            out.write(sb.toString().getBytes("UTF-8"));
            return out.toByteArray();
        }
        for (String[] p : texts) {
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + p[0]
                    + "\"\r\n\r\n" + (p[1] == null ? "" : p[1]) + "\r\n").getBytes("UTF-8"));
        }
        for (Object[] f : files) {
            File file = (File) f[1];
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + f[0]
                    + "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
                    .getBytes("UTF-8"));
            // This stub reads each whole file into memory when the body is encoded, while xUtils
            // streams file parts as the request is written.
            out.write(Files.readAllBytes(file.toPath()));
            out.write("\r\n".getBytes("UTF-8"));
        }
        out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
        return out.toByteArray();
    }

    /** The encoded body, as the callers read it for their logs. */
    public class Entity {
        public long getContentLength() {
            try {
                return toBytes().length;
            } catch (IOException e) {
                return -1;
            }
        }

        public InputStream getContent() throws IOException {
            if (isMultipart()) throw new UnsupportedOperationException("multipart body is streamed");
            return new ByteArrayInputStream(toBytes());
        }
    }
}
