/* Stand-in for the Tencent IM SDK v3 (in memory, this process): user profile. */
package com.tencent.imsdk;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** A user's profile as put by IMCloud.putProfile. */
public class TIMUserProfile {
    private final String identifier;
    private final String nickName;
    private final String faceUrl;
    private final Map<String, byte[]> customInfo = new HashMap<>();

    TIMUserProfile(String identifier, String nickName, String faceUrl, String state) {
        this.identifier = identifier;
        this.nickName = nickName;
        this.faceUrl = faceUrl;
        if (state != null) {
            customInfo.put("Tag_Profile_Custom_state", state.getBytes(StandardCharsets.UTF_8));
        }
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public Map<String, byte[]> getCustomInfo() {
        return customInfo;
    }
}
