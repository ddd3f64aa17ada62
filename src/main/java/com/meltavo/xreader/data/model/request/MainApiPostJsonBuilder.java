/*
 * Builds small request-body maps: start puts an InitDevice under the key device, and like puts a
 * room id under room_id.
 */
package com.meltavo.xreader.data.model.request;

import java.util.HashMap;
import java.util.Map;

public class MainApiPostJsonBuilder {

    public static Map<String, Object> start(InitDevice initDevice) {
        return new HashMap<String, Object>() {{
            put("device", initDevice);
        }};
    }

    public static Map<String, Object> like(String roomId) {
        return new HashMap<String, Object>() {{
            put("room_id", roomId);
        }};
    }

}
