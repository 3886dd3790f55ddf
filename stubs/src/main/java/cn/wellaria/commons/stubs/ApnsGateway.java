package cn.wellaria.commons.stubs;

import java.io.DataInputStream;
import java.io.EOFException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.HexFormat;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;

/**
 * Plain stand-in for the APNs gateways (gateway.sandbox.push.apple.com and gateway.push.apple.com):
 * TLS on 127.0.0.1:2195 that asks for the client certificate, reads the binary notification
 * frames, prints each device token and payload, and answers nothing, as the gateway does on
 * success.
 */
public class ApnsGateway {

    public static SSLServerSocket start(SSLContext sslContext) throws Exception {
        SSLServerSocket server = (SSLServerSocket) sslContext.getServerSocketFactory()
                .createServerSocket(2195, 50, InetAddress.getByName("127.0.0.1"));
        server.setNeedClientAuth(true);
        Thread acceptor = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket socket = server.accept();
                    Thread reader = new Thread(() -> read(socket));
                    reader.setDaemon(true);
                    reader.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        acceptor.setDaemon(true);
        acceptor.start();
        return server;
    }

    /** Commands 0 and 1 (simple and enhanced) carry the token and payload each behind a length. */
    private static void read(Socket socket) {
        try (Socket open = socket; DataInputStream in = new DataInputStream(open.getInputStream())) {
            while (true) {
                int command = in.readUnsignedByte();
                if (command == 1) {
                    in.readInt(); // identifier
                    in.readInt(); // expiry
                } else if (command != 0) {
                    throw new IllegalStateException("unknown APNs command " + command);
                }
                byte[] token = new byte[in.readUnsignedShort()];
                in.readFully(token);
                byte[] payload = new byte[in.readUnsignedShort()];
                in.readFully(payload);
                StandIns.received("apns token=" + HexFormat.of().formatHex(token) + " payload=" + new String(payload, "UTF-8"));
            }
        } catch (EOFException e) {
            // the client closed the connection
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
