/*
 * Feeds RemoteDataLoader a finished config document and checks which section ends up in
 * ConfigStore. Each load builds a completed Task holding a version 3 document whose desc is raw
 * JSON, Base64 or masked Base64. It runs the loader directly on the test thread and reads the "s"
 * value of the chosen section. Under an English locale the "3_en" section wins and "3" is the
 * fallback. Every load, readable or not, must post one ConfigStore.UpdateCallback, which onUpdate
 * counts.
 */
package app.support;

import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.prisanex.pluto.app.PlutoApplication;

import app.log.Analytics;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RemoteDataLoaderTest {

    /**
     * Holds a language section and a plain version section; NO_LANG has only a French one, so
     * under English the loader must fall back to "3".
     */
    private static final String CONFIG = "{\"3_en\":{\"s\":\"en\"},\"3\":{\"s\":\"all\"}}";
    private static final String NO_LANG = "{\"3_fr\":{\"s\":\"fr\"},\"3\":{\"s\":\"all\"}}";

    private int events;

    @Subscribe
    public void onUpdate(ConfigStore.UpdateCallback callback) {
        events++;
    }

    @Before
    public void setUp() {
        // Fixes the language part of the section key to "en" whatever the machine's locale is.
        Locale.setDefault(Locale.ENGLISH);
        // Drops the singleton so that init builds a fresh store for each test.
        ConfigStore.instance = null;
        ConfigStore.init(PlutoApplication.instance);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    private String load(String desc) throws Exception {
        Task<DocumentSnapshot> task = new Task<>();
        task.setResult(new DocumentSnapshot(new JSONObject().put("version", 3).put("desc", desc)));
        // run() is called directly, so the whole load is finished before the data is read.
        new RemoteDataLoader(new ConfigCompleteListener(ConfigStore.instance), task).run();
        return ConfigStore.instance.data.optString("s");
    }

    private static String base64(String s) {
        return Base64.encodeToString(s.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
    }

    // the inverse of Analytics.unmaskSymbols's table
    private static String mask(String s) {
        // Probes each character from space up to U+22FF and keeps those that unmaskSymbols
        // changes, mapping the result back to the probed character; if two probes give the same
        // result, the later one overwrites the earlier.
        Map<Character, Character> inverse = new HashMap<>();
        for (char c = ' '; c < '\u2300'; c++) {
            String plain = Analytics.unmaskSymbols(String.valueOf(c));
            if (plain.charAt(0) != c) inverse.put(plain.charAt(0), c);
        }
        StringBuilder out = new StringBuilder();
        for (char c : s.toCharArray()) {
            // Characters that unmaskSymbols leaves alone pass through unchanged.
            out.append(inverse.containsKey(c) ? inverse.get(c) : c);
        }
        return out.toString();
    }

    @Test
    public void readsEveryFormAndPicksSection() throws Exception {
        assertEquals("en", load(CONFIG));
        assertEquals("all", load(base64(NO_LANG)));
        assertEquals("en", load(mask(base64(CONFIG))));
        // One update event per load.
        assertEquals(3, events);
        assertTrue(ConfigStore.instance.prefs.getBoolean("dataReade", false));
        // What is stored is the section chosen by the last load, not the whole document.
        assertEquals("{\"s\":\"en\"}", ConfigStore.instance.prefs.getString("data", null));
    }

    @Test
    public void unreadableDescKeepsDataAndStillPosts() throws Exception {
        ConfigStore.instance.data = new JSONObject().put("s", "old");
        // A desc that cannot be read in any form leaves the earlier data in place and dataReade
        // false, but the event still goes out.
        assertEquals("old", load("{not json"));
        assertEquals(1, events);
        assertFalse(ConfigStore.instance.prefs.getBoolean("dataReade", false));
    }
}
