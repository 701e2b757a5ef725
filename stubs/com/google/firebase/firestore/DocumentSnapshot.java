// Stand-in for Firebase's com.google.firebase.firestore.DocumentSnapshot: the fields of one
// document; an absent field reads as null.
package com.google.firebase.firestore;

import org.json.JSONObject;

public class DocumentSnapshot {

    private final JSONObject fields;

    public DocumentSnapshot(JSONObject fields) {
        this.fields = fields;
    }

    public Long getLong(String field) {
        // A field that can't be read as a number gives 0 here; Firestore throws on a wrong type.
        return fields.isNull(field) ? null : fields.optLong(field);
    }

    public String getString(String field) {
        return fields.isNull(field) ? null : fields.optString(field);
    }
}
