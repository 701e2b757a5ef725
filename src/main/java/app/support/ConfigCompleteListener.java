/*
 * Receives the result of ConfigStore's Firestore document fetch and, only on success, hands the
 * task to a RemoteDataLoader thread so the document is parsed off the calling thread; a failed
 * fetch leaves the stored config as it is.
 */
package app.support;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;

public class ConfigCompleteListener implements OnCompleteListener<DocumentSnapshot> {

    public final ConfigStore config;

    public ConfigCompleteListener(ConfigStore config) {
        this.config = config;
    }

    @Override
    public void onComplete(Task<DocumentSnapshot> task) {
        if (task.isSuccessful()) {
            new RemoteDataLoader(this, task).start();
        }
    }
}
