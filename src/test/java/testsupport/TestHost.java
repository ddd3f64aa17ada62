package testsupport;

import java.io.File;
import java.security.Security;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.internal.tls.OkHostnameVerifier;
import server.StandInServer;

/**
 * What the device and the network give the app, set up in the test JVM: the stand-in server
 * (reached through stubs/hosts, -Djdk.net.hosts.file), the platform's hostname verifier and
 * BKS keystore provider, and a trust store holding the stand-in's certificate.
 */
public final class TestHost {
    private static final String KEY = "testhost.server";

    private TestHost() {
    }

    /** Starts the stand-in once per JVM (no update offered), then sets up the platform parts. */
    public static StandInServer server() throws Exception {
        Object running = System.getProperties().get(KEY);
        if (running instanceof StandInServer) {
            platform();
            return (StandInServer) running;
        }
        return restart(null, null);
    }

    /** Restarts the stand-in offering updateFile as version updateVersion (null: no update). */
    public static StandInServer restart(String updateVersion, File updateFile) throws Exception {
        Object running = System.getProperties().get(KEY);
        if (running != null) {
            // it may come from another Robolectric sandbox's class loader
            running.getClass().getMethod("stop").invoke(running);
        }
        StandInServer server = StandInServer.start(updateVersion, updateFile);
        System.getProperties().put(KEY, server);
        platform();
        return server;
    }

    private static void platform() throws Exception {
        HttpsURLConnection.setDefaultHostnameVerifier(OkHostnameVerifier.INSTANCE);
        if (Security.getProvider("BC") == null) {
            Security.addProvider(new org.bouncycastle.jce.provider.BouncyCastleProvider());
        }
        StandInServer.installPlatformTrust();
    }
}
