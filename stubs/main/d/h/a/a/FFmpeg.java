// Stand-in for the FFmpeg Android wrapper library: runs the machine's ffmpeg (found on PATH) with the caller's arguments on a background thread and reports to the handler on the main thread.
package d.h.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import d.h.a.a.m.FFmpegCommandAlreadyRunningException;
import d.h.a.a.m.FFmpegNotSupportedException;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class FFmpeg {
    public static FFmpeg instance;

    public boolean running;

    public static synchronized FFmpeg getInstance(Context context) {
        if (instance == null) {
            instance = new FFmpeg();
        }
        return instance;
    }

    /** Nothing needs loading on the host; the handler hears b() only when PATH has no ffmpeg. */
    public void loadBinary(i_2 handler) throws FFmpegNotSupportedException {
        String path = System.getenv("PATH");
        if (path != null) {
            for (String dir : path.split(File.pathSeparator)) {
                File file = new File(dir, "ffmpeg");
                if (file.isFile() && file.canExecute()) {
                    return;
                }
            }
        }
        handler.b();
    }

    /**
     * On the main thread: onStart(), a(line) for each output line, then c(output) on exit code 0
     * or b(output) otherwise (b(message) when ffmpeg cannot start), then a().
     */
    public synchronized void execute(String[] cmd, ExecuteBinaryResponseHandler handler)
            throws FFmpegCommandAlreadyRunningException {
        if (running) {
            throw new FFmpegCommandAlreadyRunningException("FFmpeg command is already running");
        }
        running = true;
        Handler main = new Handler(Looper.getMainLooper());
        main.post(handler::onStart);
        new Thread(() -> {
            StringBuilder output = new StringBuilder();
            int exit;
            try {
                exit = run(cmd, line -> {
                    output.append(line).append('\n');
                    main.post(() -> handler.a(line));
                });
            } catch (IOException | InterruptedException e) {
                output.append(e);
                exit = -1;
            }
            synchronized (this) {
                running = false;
            }
            boolean success = exit == 0;
            String message = output.toString();
            main.post(() -> {
                if (success) {
                    handler.c(message);
                } else {
                    handler.b(message);
                }
                handler.a();
            });
        }).start();
    }

    /**
     * Runs "ffmpeg args..." with no standard input and stderr merged into stdout, passes each
     * output line to lines, and returns the exit code.
     */
    static int run(String[] args, Consumer<String> lines) throws IOException, InterruptedException {
        List<String> command = new ArrayList<>();
        command.add("ffmpeg");
        for (String arg : args) {
            command.add(arg);
        }
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        process.getOutputStream().close();
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                lines.accept(line);
            }
        }
        return process.waitFor();
    }
}
