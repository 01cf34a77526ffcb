// Stand-in for FFmpegAndroid (com.writingminds:FFmpegAndroid), whose Android-only ffmpeg
// executables cannot run on this host. It hands each command to the system's ffmpeg program
// (Debian's package). Like the library, execute returns at once: the command runs in an AsyncTask,
// which reports to the handler on the main thread.
package com.github.hiteshsondhi88.libffmpeg;

import android.content.Context;
import android.os.AsyncTask;

import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FFmpeg {

    private static final String PROGRAM = "ffmpeg";
    private static FFmpeg instance;
    private boolean running;

    /**
     * The context is ignored here; the library keeps it to find where its binary lives.
     */
    public static synchronized FFmpeg getInstance(Context context) {
        if (instance == null) {
            instance = new FFmpeg();
        }
        return instance;
    }

    /**
     * Succeeds only when the system's ffmpeg program runs.
     */
    public void loadBinary(LoadBinaryResponseHandler handler) throws FFmpegNotSupportedException {
        // Here the check runs on the calling thread and never throws FFmpegNotSupportedException,
        // unlike the library, which throws it for an unsupported CPU.
        boolean found;
        try {
            found = run(Arrays.asList(PROGRAM, "-version"), new ExecuteBinaryResponseHandler(), new StringBuilder()) == 0;
        } catch (Exception e) {
            found = false;
        }
        if (found) {
            handler.onSuccess();
        } else {
            handler.onFailure();
        }
    }

    public void execute(String[] command, final ExecuteBinaryResponseHandler handler) throws FFmpegCommandAlreadyRunningException {
        synchronized (this) {
            if (running) {
                throw new FFmpegCommandAlreadyRunningException("an ffmpeg command is already running");
            }
            running = true;
        }
        final List<String> args = new ArrayList<>();
        args.add(PROGRAM);
        args.addAll(Arrays.asList(command));
        new AsyncTask<Void, String, Integer>() {
            private final StringBuilder output = new StringBuilder();

            @Override
            protected void onPreExecute() {
                handler.onStart();
            }

            @Override
            protected Integer doInBackground(Void... params) {
                int status;
                try {
                    status = run(args, new ExecuteBinaryResponseHandler() {
                        @Override
                        public void onProgress(String message) {
                            publishProgress(message);
                        }
                    }, output);
                } catch (Exception e) {
                    output.append(e);
                    status = -1;
                }
                synchronized (FFmpeg.this) {
                    running = false;
                }
                return status;
            }

            @Override
            protected void onProgressUpdate(String... lines) {
                handler.onProgress(lines[0]);
            }

            @Override
            protected void onPostExecute(Integer status) {
                if (status == 0) {
                    handler.onSuccess(output.toString());
                } else {
                    handler.onFailure(output.toString());
                }
                handler.onFinish();
            }
        }.execute();
    }

    /**
     * Runs the program with its output and errors merged, giving each line to the handler's
     * onProgress and to output, and returns its exit status.
     */
    private static int run(List<String> args, ExecuteBinaryResponseHandler handler, StringBuilder output) throws Exception {
        Process process = new ProcessBuilder(args).redirectErrorStream(true).start();
        process.getOutputStream().close();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
            String line;
            while ((line = reader.readLine()) != null) {
                handler.onProgress(line);
                output.append(line).append('\n');
            }
        }
        return process.waitFor();
    }
}
