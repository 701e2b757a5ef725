/*
 * Background thread that turns the fetched config document into ConfigStore data: it decodes the
 * desc field to JSON text, picks the entry keyed by the version plus the device language, or by
 * the version alone, stores it and saves it to preferences. The update event is posted even when
 * parsing fails, so subscribers then see the previous data.
 */
package app.support;

import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;

import app.log.Analytics;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class RemoteDataLoader extends Thread {
    public final ConfigCompleteListener owner;
    public final Task task;

    public RemoteDataLoader(ConfigCompleteListener owner, Task task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public void run() {
        try {
            String content = "";
            DocumentSnapshot snapshot = ((DocumentSnapshot) task.getResult());
            // A missing version field becomes the text null through string concatenation.
            String version = snapshot.getLong("version") + "";
            String desc = snapshot.getString("desc");
            // desc may be plain JSON or Base64, or Analytics.unmaskSymbols applied before Base64; each
            // form is tried in that order.
            try {
                new JSONObject(desc);
                content = desc;
            } catch (JSONException e) {
                e.printStackTrace();
                try {
                    content = new String(Base64.decode(desc, Base64.DEFAULT), "UTF-8");
                    new JSONObject(content);
                } catch (Exception base64Error) {
                    e.printStackTrace();
                    try {
                        // This last form is not checked as JSON here; the parse below throws if it
                        // is not valid.
                        content = new String(Base64.decode(Analytics.unmaskSymbols(desc), Base64.DEFAULT), "UTF-8");
                    } catch (UnsupportedEncodingException encodingError) {
                        encodingError.printStackTrace();
                    }
                }
            }
            // Example: version 3 on a device set to French gives the key 3_fr.
            version += "_" + Locale.getDefault().getLanguage().toLowerCase();

            JSONObject json = new JSONObject(content);
            if (!json.has(version)) {
                // Falls back to the bare version: 3_fr becomes 3, since the last underscore is the
                // one just added.
                version = version.substring(0, version.lastIndexOf("_"));
            }
            // getJSONObject throws when neither key exists, skipping this assignment and the flag
            // below, so the old data stays.
            owner.config.data = json.getJSONObject(version);
            // Set only after a version entry was found and applied.
            owner.config.prefs.edit().putBoolean("dataReade", true).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Notify updated
        EventBus.getDefault().post(new ConfigStore.UpdateCallback());

        // Save to preference
        owner.config.prefs.edit().putString("data", owner.config.data.toString()).apply();

    }

}
