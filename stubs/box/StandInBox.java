// Stand-in for the MBox smart TV box (hardware the build and the tests don't have). It speaks the app's plain
// protocol on loopback only: answers the UDP discovery request "MBOX_DISCOVER" with "MBOX <name>", takes one TCP
// session at a time and prints each received line ("KEY <key>", "TEXT <text>"), and prints the MAC of each
// wake-on-LAN magic packet it catches on its wake-on-LAN port.
// Run: java -cp target/classes box.StandInBox [name] [discoveryPort] [port] [wolPort] [seconds]
// (defaults: the remote config defaults 41234 41235 41239; seconds 0 = run until stopped).
package box;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.InputStreamReader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class StandInBox implements Closeable {
    private final String name;
    private final DatagramSocket discovery;
    private final ServerSocket server;
    private final DatagramSocket wol;
    private final List<String> received = new ArrayList<>();
    private final List<Thread> threads = new ArrayList<>();
    private volatile Socket session;
    private volatile boolean running = true;

    public StandInBox(String name, int discoveryPort, int port, int wolPort) throws Exception {
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        this.name = name;
        discovery = new DatagramSocket(new InetSocketAddress(loopback, discoveryPort));
        server = new ServerSocket(port, 5, loopback);
        wol = new DatagramSocket(new InetSocketAddress(loopback, wolPort));
        thread(this::answerDiscovery);
        thread(this::serveSessions);
        thread(this::catchWakeUps);
        System.out.println("box '" + name + "' on 127.0.0.1: discovery " + discoveryPort + ", session " + port + ", wake-on-LAN " + wolPort);
    }

    private void thread(Runnable r) {
        Thread t = new Thread(r);
        t.setDaemon(true);
        threads.add(t);
        t.start();
    }

    private void answerDiscovery() {
        byte[] buf = new byte[512];
        while (running) {
            try {
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                discovery.receive(p);
                if (new String(p.getData(), 0, p.getLength(), StandardCharsets.UTF_8).trim().equals("MBOX_DISCOVER")) {
                    byte[] answer = ("MBOX " + name).getBytes(StandardCharsets.UTF_8);
                    discovery.send(new DatagramPacket(answer, answer.length, p.getSocketAddress()));
                }
            } catch (Exception e) {
                if (running) e.printStackTrace();
            }
        }
    }

    private void serveSessions() {
        while (running) {
            try (Socket s = server.accept();
                 BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8))) {
                session = s;
                System.out.println("session from " + s.getInetAddress().getHostAddress());
                String line;
                while ((line = in.readLine()) != null) record(line);
                System.out.println("session closed");
            } catch (Exception e) {
                if (running) e.printStackTrace();
            }
        }
    }

    private void catchWakeUps() {
        byte[] buf = new byte[256];
        while (running) {
            try {
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                wol.receive(p);
                StringBuilder mac = new StringBuilder();
                for (int i = 6; i < 12 && i < p.getLength(); i++) mac.append(String.format(i > 6 ? ":%02X" : "%02X", buf[i]));
                record("WAKE " + p.getLength() + " " + mac);
            } catch (Exception e) {
                if (running) e.printStackTrace();
            }
        }
    }

    private void record(String line) {
        System.out.println(line);
        synchronized (received) {
            received.add(line);
            received.notifyAll();
        }
    }

    /** The lines received so far, waiting up to timeoutMs for at least count of them. */
    public List<String> received(int count, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        synchronized (received) {
            while (received.size() < count && System.currentTimeMillis() < end)
                received.wait(Math.max(1, end - System.currentTimeMillis()));
            return new ArrayList<>(received);
        }
    }

    /** Stops the box; its ports are free when this returns. */
    @Override
    public void close() {
        running = false;
        discovery.close();
        wol.close();
        try {
            server.close();
            Socket s = session;
            if (s != null) s.close();
            // a socket is released only once the thread blocked on it has left
            for (Thread t : threads) t.join();
        } catch (Exception ignored) {
        }
    }

    public static void main(String[] args) throws Exception {
        String name = args.length > 0 ? args[0] : "MBox Stand-in";
        int discoveryPort = args.length > 1 ? Integer.parseInt(args[1]) : 41234;
        int port = args.length > 2 ? Integer.parseInt(args[2]) : 41235;
        int wolPort = args.length > 3 ? Integer.parseInt(args[3]) : 41239;
        long seconds = args.length > 4 ? Long.parseLong(args[4]) : 0;
        try (StandInBox box = new StandInBox(name, discoveryPort, port, wolPort)) {
            if (seconds > 0) Thread.sleep(seconds * 1000);
            else Thread.currentThread().join();
        }
    }
}
