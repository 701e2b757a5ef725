/*
 * Tests three static Analytics helpers. unmaskSymbols is checked against a fixed string, and
 * readStream must give back long UTF-8 text unchanged. verifySignature must accept only data
 * matching an RSA signature and must log through the "IABUtil/Security" tag when it rejects.
 */
package app.log;

import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    @Test
    public void unmaskSymbolsMapsMaskedCharsOnly() {
        // The space and the trailing '=' appear at the same places in the input and the expected
        // output.
        assertEquals("Hello 10 Zz=", Analytics.unmaskSymbols("\u224b\u2255\u2290\u2290\u2293 !. \u225a\u22a5="));
    }

    @Test
    public void readStreamReadsPastOneChunkAsUtf8() throws Exception {
        StringBuilder text = new StringBuilder();
        // Each pair is 2 + 3 = 5 bytes in UTF-8, so 6000 pairs make 30000 bytes. Any read boundary
        // can split a character, and the comparison would then fail.
        for (int i = 0; i < 6000; i++) text.append("\u00e4\u20ac");
        String s = text.toString();
        assertEquals(s, Analytics.readStream(new ByteArrayInputStream(s.getBytes(StandardCharsets.UTF_8)), null));
    }

    @Test
    public void verifySignatureAcceptsOnlyTheSignedData() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // 1024 bits keeps key generation fast; the key size does not matter to this check.
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        String data = "{\"productId\":\"com.pluto.freetwo\"}";
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(pair.getPrivate());
        signer.update(data.getBytes());
        // DEFAULT inserts line breaks, so this also checks that a wrapped Base64 signature is
        // accepted.
        String signature = Base64.encodeToString(signer.sign(), Base64.DEFAULT);

        assertTrue(Analytics.verifySignature(pair.getPublic(), data, signature));
        // A single trailing space changes the signed bytes and must fail.
        assertFalse(Analytics.verifySignature(pair.getPublic(), data + " ", signature));
        // Text that is not Base64 must yield false rather than an exception.
        assertFalse(Analytics.verifySignature(pair.getPublic(), data, "not base64!"));

        // the failures print through the filter the app registers at start
        boolean printed = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("IABUtil/Security")) {
            printed |= item.msg.equals("Signature verification failed.");
        }
        assertTrue(printed);
    }
}
