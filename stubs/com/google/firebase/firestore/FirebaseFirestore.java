// Stand-in for Firebase's com.google.firebase.firestore.FirebaseFirestore: a local document store.
// A document "<path>" is the JSON file "<folder>/<path>.json"; the folder is the system property
// "pluto.firestore.dir", by default "firestore" under the app's files dir.
package com.google.firebase.firestore;

import com.prisanex.pluto.app.PlutoApplication;

import java.io.File;

public class FirebaseFirestore {

    private static FirebaseFirestore instance;

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) instance = new FirebaseFirestore();
        return instance;
    }

    public DocumentReference document(String path) {
        String dir = System.getProperty("pluto.firestore.dir");
        File folder = dir != null ? new File(dir) : new File(PlutoApplication.context.getFilesDir(), "firestore");
        // No segment count check here; Firestore rejects a path with an odd number of segments.
        return new DocumentReference(new File(folder, path + ".json"));
    }
}
