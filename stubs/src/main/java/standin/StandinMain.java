// Stand-in: part of the stand-in server that runs this plug-in in place of a Minecraft server; not Bukkit.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Starts the stand-in server in the current folder with the plug-in jars (or classes folders) named on
 * the command line, ticks 20 times a second in real time and runs the console lines read from stdin
 * between ticks; "wait S" holds the next lines back for S*20 ticks; "stop" or the end of input stops.
 */
public final class StandinMain {
    private StandinMain() {
    }

    public static void main(String[] args) throws InterruptedException {
        File[] sources = new File[args.length];
        for (int i = 0; i < args.length; i++) {
            sources[i] = new File(args[i]);
        }
        StandinServer server = StandinServer.start(new File("."), sources);
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                String line;
                while ((line = in.readLine()) != null) {
                    lines.add(line);
                }
            } catch (IOException ignored) {
                // end of input all the same
            }
            lines.add("stop");
        }, "console reader");
        reader.setDaemon(true);
        reader.start();

        long tick = 0;
        long waitUntil = 0;
        long next = System.nanoTime();
        while (!server.isStopped()) {
            server.tick(1);
            tick++;
            while (tick >= waitUntil && !server.isStopped()) {
                String line = lines.poll();
                if (line == null) {
                    break;
                }
                String[] words = line.trim().split("\\s+");
                if (words[0].equals("wait") && words.length > 1 && words[1].matches("[0-9.]+")) {
                    waitUntil = tick + Math.round(Double.parseDouble(words[1]) * 20);
                } else {
                    server.console(line);
                }
            }
            next += 50_000_000L;
            long sleep = next - System.nanoTime();
            if (sleep > 0) {
                Thread.sleep(sleep / 1_000_000, (int) (sleep % 1_000_000));
            }
        }
        System.exit(0);
    }
}
