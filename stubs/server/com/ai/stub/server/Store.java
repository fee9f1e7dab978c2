/*
 * The stand-in backend's data (part of the stub server, see Backend): stubs/server/data.json loaded
 * into a Jackson tree that the API classes read and change. reset() loads the file again.
 * Each area keeps its data under its own top-level key.
 */
package com.ai.stub.server;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

import java.io.File;
import java.io.IOException;

public class Store {
    public static final File FILE = new File(System.getProperty("assispoor.data", "stubs/server/data.json"));
    public final ObjectMapper mapper = new ObjectMapper();
    public ObjectNode data;
    private int ids;

    public Store() throws IOException {
        reset();
    }

    public synchronized void reset() throws IOException {
        data = (ObjectNode) mapper.readTree(FILE);
    }

    /** The array at a path of keys, e.g. list("home", "notices"). */
    public ArrayNode list(String... path) {
        JsonNode node = data;
        for (String key : path) {
            node = node.get(key);
        }
        return (ArrayNode) node;
    }

    /** The first object of the array whose field has that value, or null. */
    public static ObjectNode find(ArrayNode list, String field, String value) {
        for (JsonNode item : list) {
            if (value != null && value.equals(item.path(field).getTextValue())) {
                return (ObjectNode) item;
            }
        }
        return null;
    }

    /** The user (systemUserCode, password, empInfo) whose empInfo has that empCode, or null. */
    public ObjectNode user(String empCode) {
        for (JsonNode user : list("users")) {
            if (user.path("empInfo").path("empCode").getTextValue().equals(empCode)) {
                return (ObjectNode) user;
            }
        }
        return null;
    }

    /** A new id, unique for this run. */
    public synchronized String nextId() {
        return String.valueOf(System.currentTimeMillis() % 100000000L * 100 + ids++ % 100);
    }
}
