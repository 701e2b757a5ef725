// Stand-in for Firebase's com.google.firebase.firestore.DocumentReference: get() reads the
// document's JSON file off the main thread; a missing or unreadable file fails the task.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class DocumentReference {

    private final File file;

    DocumentReference(File file) {
        this.file = file;
    }

    public Task<DocumentSnapshot> get() {
        final Task<DocumentSnapshot> task = new Task<>();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String json = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
                    task.setResult(new DocumentSnapshot(new JSONObject(json)));
                } catch (Exception e) {
                    // A missing document fails the task here; Firestore succeeds with a snapshot
                    // that does not exist.
                    task.setException(e);
                }
            }
        }).start();
        return task;
    }
}
