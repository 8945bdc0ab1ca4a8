/*
 * Picks a SASL client for the first mechanism in the caller's list that is PLAIN, DIGEST-MD5 or
 * EXTERNAL, so the caller's order sets the preference. PLAIN is served by the qpid
 * PlainSaslClient, built from the authorization id and callback handler. A null mechanisms array
 * throws at the length read.
 */
package app.sasl;

import com.b.a.a.d;

import java.util.Map;

import org.apache.harmony.javax.security.auth.callback.CallbackHandler;
import org.apache.harmony.javax.security.sasl.SaslClient;
import org.apache.harmony.javax.security.sasl.SaslClientFactory;
import org.apache.harmony.javax.security.sasl.SaslException;
import org.apache.qpid.management.common.sasl.PlainSaslClient;

public class SaslFactory implements SaslClientFactory {
    public SaslFactory() {
    }

    @Override
    public SaslClient createSaslClient(String[] mechanisms, String authorizationId, String protocol, String serverName, Map<String, ?> props, CallbackHandler handler) throws SaslException {
        String[] candidates = mechanisms;
        int count = mechanisms.length;

        // the first supported mechanism in the given order wins
        for(int i = 0; i < count; ++i) {
            String mechanism = candidates[i];
            // Calling equals on the literal means a null entry in the array is skipped instead of
            // throwing.
            if("PLAIN".equals(mechanism)) {
                return new PlainSaslClient(authorizationId, handler);
            }

            if("DIGEST-MD5".equals(mechanism)) {
                return com.b.a.a.b.a(authorizationId, protocol, serverName, props, handler);
            }

            if("EXTERNAL".equals(mechanism)) {
                return d.a(authorizationId, protocol, serverName, props, handler);
            }
        }

        // Null is returned when no listed mechanism is supported, for example for {"GSSAPI"}.
        return null;
    }

    @Override
    public String[] getMechanismNames(Map<String, ?> props) {
        // The same three names are returned whatever props hold.
        return new String[]{"PLAIN", "DIGEST-MD5", "EXTERNAL"};
    }
}
