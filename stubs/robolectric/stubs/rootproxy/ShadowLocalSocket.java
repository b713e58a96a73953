/*
 * Stand-in for the device's root proxy: the privileged daemon that listens on the local socket
 * /data/root-proxy.sock, takes a 0xB0 byte and then an iptables rule, and runs it. Robolectric
 * has no local sockets, so this shadow of android.net.LocalSocket (named in
 * robolectric.properties) takes the app's connection itself. It keeps and prints each rule that
 * arrives and runs no iptables.
 */
package stubs.rootproxy;

import android.net.LocalSocket;
import android.net.LocalSocketAddress;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(LocalSocket.class)
public class ShadowLocalSocket {
    static final String SOCKET_PATH = "/data/root-proxy.sock";
    static final byte RULE_COMMAND = (byte) 0xB0;

    /** False while the proxy is down: connections are refused. */
    public static boolean listening = true;

    /** Every rule that reached the proxy, in order. */
    public static final List<String> rules = new CopyOnWriteArrayList<>();

    private final ByteArrayOutputStream received = new ByteArrayOutputStream();

    @Implementation
    protected void connect(LocalSocketAddress endpoint) throws IOException {
        if (!listening || !SOCKET_PATH.equals(endpoint.getName())) {
            throw new IOException("Connection refused: " + endpoint.getName());
        }
    }

    @Implementation
    protected InputStream getInputStream() {
        // A real LocalSocket's input stream carries the peer's replies, but this one is always
        // empty, so any read hits end of stream at once.
        return new ByteArrayInputStream(new byte[0]);
    }

    @Implementation
    protected OutputStream getOutputStream() {
        return received;
    }

    /**
     * The size is ignored here, while the real call sets the socket's send buffer.
     */
    @Implementation
    protected void setSendBufferSize(int size) {
    }

    @Implementation
    protected void close() {
        byte[] bytes = received.toByteArray();
        received.reset();
        if (bytes.length > 1 && bytes[0] == RULE_COMMAND) {
            String rule = new String(bytes, 1, bytes.length - 1, StandardCharsets.UTF_8).trim();
            rules.add(rule);
            System.out.println("root proxy: " + rule);
        }
    }
}
