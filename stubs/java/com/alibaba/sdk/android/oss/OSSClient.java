// Stand-in for the Aliyun OSS SDK's OSSClient (an object store in the cloud). It really uploads,
// with a plain HTTP PUT of the file's bytes to
//     ENDPOINT/BUCKET/OBJECT_KEY
// where ENDPOINT is the system property "oss.endpoint" when set (e.g. http://127.0.0.1:8001/oss,
// the stand-in back end), else the endpoint the app gives the constructor. The request carries
// Content-Type (from the metadata), "Authorization: OSS <access key id>" and
// "x-oss-security-token: <security token>" from the credential provider. A 2xx answer completes
// the upload with its ETag and x-oss-request-id headers; any other status fails it with a
// ServiceException (status, body); no answer fails it with a ClientException. Progress and the
// outcome are reported on the main thread.
// The real SDK, served by the registry, can't serve here: the app names a fixed OSS host that
// can't be reached, and no setting of the real client points it at this machine.
package com.alibaba.sdk.android.oss;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class OSSClient implements OSS {
    private final String endpoint;
    private volatile OSSCredentialProvider credentialProvider;
    private final Handler main = new Handler(Looper.getMainLooper());

    public OSSClient(Context context, String endpoint, OSSCredentialProvider credentialProvider) {
        this.endpoint = endpoint;
        this.credentialProvider = credentialProvider;
    }

    @Override
    public void updateCredentialProvider(OSSCredentialProvider provider) {
        credentialProvider = provider;
    }

    @Override
    public OSSAsyncTask asyncPutObject(final PutObjectRequest request,
                                       final OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        final OSSAsyncTask task = new OSSAsyncTask();
        final OSSCredentialProvider credentials = credentialProvider;
        task.start(new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final PutObjectResult result = put(request, credentials, task);
                    deliver(task, new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(request, result);
                        }
                    });
                } catch (final ServiceException e) {
                    deliver(task, new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(request, null, e);
                        }
                    });
                } catch (IOException e) {
                    final ClientException error = new ClientException(e.getMessage(), e);
                    deliver(task, new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(request, error, null);
                        }
                    });
                }
            }
        }, "oss-put"));
        return task;
    }

    private PutObjectResult put(final PutObjectRequest request, OSSCredentialProvider credentials,
                                OSSAsyncTask task) throws IOException, ServiceException {
        String base = System.getProperty("oss.endpoint", endpoint);
        while (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        URL url = new URL(base + "/" + request.getBucketName() + "/" + request.getObjectKey());
        final File file = new File(request.getUploadFilePath());
        final long total = file.length();
        OSSLog.logDebug("PUT " + url + " (" + total + " bytes)");

        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            connection.setRequestMethod("PUT");
            connection.setDoOutput(true);
            connection.setFixedLengthStreamingMode(total);
            if (request.getMetadata() != null && request.getMetadata().getContentType() != null) {
                connection.setRequestProperty("Content-Type", request.getMetadata().getContentType());
            }
            if (credentials instanceof OSSStsTokenCredentialProvider) {
                OSSStsTokenCredentialProvider sts = (OSSStsTokenCredentialProvider) credentials;
                connection.setRequestProperty("Authorization", "OSS " + sts.getAccessKeyId());
                if (sts.getSecurityToken() != null) {
                    connection.setRequestProperty("x-oss-security-token", sts.getSecurityToken());
                }
            }
            final OSSProgressCallback<PutObjectRequest> progress = request.getProgressCallback();
            try (InputStream in = new FileInputStream(file); OutputStream out = connection.getOutputStream()) {
                byte[] buffer = new byte[8192];
                long sent = 0;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (task.isCanceled()) {
                        throw new IOException("upload cancelled");
                    }
                    out.write(buffer, 0, n);
                    sent += n;
                    if (progress != null) {
                        final long current = sent;
                        deliver(task, new Runnable() {
                            @Override
                            public void run() {
                                progress.onProgress(request, current, total);
                            }
                        });
                    }
                }
            }
            int status = connection.getResponseCode();
            String requestId = connection.getHeaderField("x-oss-request-id");
            if (status / 100 != 2) {
                String body = read(connection.getErrorStream());
                throw new ServiceException(status, connection.getResponseMessage(), String.valueOf(status),
                        requestId, url.getHost(), body);
            }
            read(connection.getInputStream());
            OSSLog.logDebug("PUT " + url + " answered " + status);
            return new PutObjectResult(connection.getHeaderField("ETag"), requestId);
        } finally {
            connection.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = stream.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    private void deliver(final OSSAsyncTask task, final Runnable r) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!task.isCanceled()) {
                    r.run();
                }
            }
        });
    }
}
