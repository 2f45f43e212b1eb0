/*
 * Plain data holder for one push message. The constructor fixes id and token; every other field is
 * public and mutable, and stays at its Java default (null, false or 0) until a caller assigns it.
 */
package app.push;

import android.net.Uri;

import java.util.Date;

import hashing.HashAlgorithm;

import org.json.JSONObject;

public final class PushPayload {
    public JSONObject data;
    public String sound;
    public final String token;
    public boolean silent;
    public final String id;
    public String category;
    public String channelId;
    /**
     * Boxed Float, so a null priority can be told apart from a zero one.
     */
    public Float priority;
    public String title;

    /**
     * Constructor.
     *
     * @param id    the id
     * @param token the token
     */
    public PushPayload(String id, String token) {
        this.id = id;
        this.token = token;
        HashAlgorithm algorithm = HashAlgorithm.SHA256;
    }

    public long sendTime;
    public String body;
    public Date expiresAt;
    public JSONObject options;
    public JSONObject extras;
    public boolean urgent;
    public byte payload[];
    public Uri imageUri;
    public Float samples[];
}
