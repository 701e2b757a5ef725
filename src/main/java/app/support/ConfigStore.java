/*
 * Holds the app's remote configuration as a JSONObject, first restored from a private preferences
 * file and then replaced by RemoteDataLoader after a Firestore fetch that the constructor starts.
 * init() creates the shared instance once; later calls keep the first instance and ignore their
 * context.
 */
package app.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.firebase.firestore.FirebaseFirestore;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigStore {

    public JSONObject data;
    public Context context;
    public SharedPreferences prefs;

    public static ConfigStore instance;

    public ConfigStore(Context context) {
        this.context = context;
        prefs = this.context.getSharedPreferences(context.getPackageName() + ".db", Context.MODE_PRIVATE);
        String json = prefs.getString("data", null);
        try {
            // A missing or empty saved value starts from an empty object.
            if (TextUtils.isEmpty(json)) {
                data = new JSONObject();
            } else {
                data = new JSONObject(json);
            }
        } catch (JSONException e) {
            // Text that is not valid JSON leaves data null until a remote load assigns it.
            e.printStackTrace();
        }
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        // The fetch is asynchronous; its result arrives later in ConfigCompleteListener.
        db.document(this.context.getPackageName() + "/AppVersion").get().addOnCompleteListener(new ConfigCompleteListener(this));
    }

    public static void init(Context context) {
        if (instance == null)
            instance = new ConfigStore(context);
    }

    public static class UpdateCallback {
    }

}
