package server;

import java.awt.image.BufferedImage;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Everything {@link BackendServer} keeps, in memory only: issued access tokens, users, devices,
 * config records, uploaded pictures and sessions with the objects scanned in them, files it made,
 * and video tasks with their uploaded videos. Uploads and files are kept for the most recent
 * {@link #KEPT_ITEMS} of each, and videos for the most recent {@link #KEPT_VIDEOS}, so a long test
 * run does not fill the heap.
 */
final class BackendState {

    /** How many uploaded pictures, sessions and made files are kept, each. */
    static final int KEPT_ITEMS = 64;

    /** How many uploaded videos are kept; older tasks keep only what was learnt from theirs. */
    static final int KEPT_VIDEOS = 4;

    /** How long an access token is accepted. */
    static final long TOKEN_LIFETIME_MILLIS = 60L * 60L * 1000L;

    /** How long a signed upload URL is accepted. */
    static final long UPLOAD_URL_LIFETIME_MILLIS = 30L * 60L * 1000L;

    private final SecureRandom random = new SecureRandom();
    private final byte[] signingKey = new byte[32];

    final Map<String, Long> tokenExpiry = Collections.synchronizedMap(new HashMap<>());
    final Map<String, UserRecord> users = Collections.synchronizedMap(new LinkedHashMap<>());
    final Map<String, Map<String, Object>> devices = Collections.synchronizedMap(new LinkedHashMap<>());
    final Map<String, String> configRecords = Collections.synchronizedMap(new LinkedHashMap<>());
    final Map<String, BufferedImage> images = Collections.synchronizedMap(recent());
    final Map<String, BufferedImage> sessions = Collections.synchronizedMap(recent());
    final Map<String, ObjectWork.Scan> scans = Collections.synchronizedMap(recent());
    final Map<String, StoredFile> files = Collections.synchronizedMap(recent());
    final Map<String, VideoTask> tasks = Collections.synchronizedMap(new LinkedHashMap<>());
    final Map<String, ArrayDeque<Long>> transformTimes = Collections.synchronizedMap(new HashMap<>());

    BackendState() {
        random.nextBytes(signingKey);
    }

    /** A new random id: 32 hex digits. */
    String newId() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        return hex(bytes);
    }

    /** Issues an access token and remembers when it stops being accepted. */
    String issueToken(long nowMillis) {
        String token = newId() + newId();
        tokenExpiry.put(token, nowMillis + TOKEN_LIFETIME_MILLIS);
        return token;
    }

    /** True when the token was issued here and has not expired. */
    boolean isTokenValid(String token, long nowMillis) {
        Long expiry = token == null ? null : tokenExpiry.get(token);
        return expiry != null && expiry > nowMillis;
    }

    /** Keeps the video uploaded for a task, dropping the bytes of all but the newest uploads. */
    void keepVideo(VideoTask task, byte[] video, long nowMillis) {
        synchronized (tasks) {
            task.video = video;
            task.uploadedBytes = video.length;
            task.uploadedAt = nowMillis;
            tasks.values().stream()
                .filter(other -> other.video != null)
                .sorted((a, b) -> Long.compare(b.uploadedAt, a.uploadedAt))
                .skip(KEPT_VIDEOS)
                .forEach(other -> other.video = null);
        }
    }

    /** HMAC-SHA256 of the text with this server's key, in hex. */
    String sign(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(signingKey, "HmacSHA256"));
            return hex(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException | InvalidKeyException e) {
            throw new IllegalStateException("HmacSHA256 is not available", e);
        }
    }

    static String hex(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte value : bytes) {
            builder.append(Character.forDigit((value >> 4) & 0xF, 16)).append(Character.forDigit(value & 0xF, 16));
        }
        return builder.toString();
    }

    private static <V> LinkedHashMap<String, V> recent() {
        return new LinkedHashMap<String, V>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<String, V> eldest) {
                return size() > KEPT_ITEMS;
            }
        };
    }

    /** A user as the sign-in token described them. */
    static final class UserRecord {
        final String userId;
        volatile String email;
        volatile String displayName;
        final long createdAt;

        UserRecord(String userId, String email, String displayName, long createdAt) {
            this.userId = userId;
            this.email = email;
            this.displayName = displayName;
            this.createdAt = createdAt;
        }

        /** The user as the API shows them. Nobody holds a web subscription on this server. */
        Map<String, Object> toJson() {
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("user_id", userId);
            json.put("email", email);
            json.put("display_name", displayName);
            return json;
        }
    }

    /** Bytes the server made, with their media type. */
    static final class StoredFile {
        final byte[] bytes;
        final String contentType;

        StoredFile(byte[] bytes, String contentType) {
            this.bytes = bytes;
            this.contentType = contentType;
        }
    }

    /** A video enhancement task and what the server learnt from the uploaded video. */
    static final class VideoTask {
        final String taskId;
        final String quality;
        final long createdAt;
        /** The messaging token of the device that made the task, where "video ready" is pushed. */
        volatile String deviceToken;
        volatile String status;
        volatile int progress;
        volatile String error;
        volatile long uploadedBytes;
        volatile Long durationMillis;
        /** The uploaded video, kept as it came until the task is forgotten. */
        volatile byte[] video;
        volatile long uploadedAt;
        /** The id in {@link #files} of the enhanced video, once there is one. */
        volatile String resultFileId;

        VideoTask(String taskId, String quality, long createdAt) {
            this.taskId = taskId;
            this.quality = quality;
            this.createdAt = createdAt;
            this.status = "waiting_upload";
        }
    }
}
