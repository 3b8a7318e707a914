// Stand-in for Firebase's DatabaseReference: a path in FirebaseDatabase's in-memory tree.
package com.google.firebase.database;

import java.util.HashMap;
import java.util.Map;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(database, path + "/" + pathString);
    }

    // 경로의 중간 노드를 만들며 마지막 자리에 값을 둠
    @SuppressWarnings("unchecked")
    public void setValue(Object value) {
        // Writes synchronously and returns nothing, unlike Firebase's Task-returning setValue;
        // null is stored rather than deleting the node.
        synchronized (database) {
            Map<String, Object> node = database.root;
            String[] keys = path.split("/");
            for (int i = 0; i < keys.length - 1; i++) {
                Object next = node.get(keys[i]);
                if (!(next instanceof Map)) {
                    next = new HashMap<String, Object>();
                    node.put(keys[i], next);
                }
                node = (Map<String, Object>) next;
            }
            node.put(keys[keys.length - 1], value);
        }
    }
}
