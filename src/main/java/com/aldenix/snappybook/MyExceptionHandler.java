/*
 * Built with the current activity and the screen to restart at. uncaughtException first notifies
 * the listener about memory errors, then prints the stack trace to a string. It starts a new task
 * at inicio carrying that trace, and finally kills the process so the crashed state does not
 * linger.
 */
package com.aldenix.snappybook;

import android.app.Activity;
import android.content.Intent;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * On an uncaught exception, restarts the app at the given screen with the stack trace in the
 * "stacktrace" extra, then ends the process. An activity that is an ExceptionListener hears of
 * an OutOfMemoryError first.
 */
public class MyExceptionHandler implements Thread.UncaughtExceptionHandler {
    private final Activity activity;
    private final Class<?> inicio;

    public interface ExceptionListener {
        void outOfMemoryHandler();
    }

    public MyExceptionHandler(Activity activity, Class<?> inicio) {
        this.activity = activity;
        this.inicio = inicio;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        // Only for memory errors, and only when the activity implements the listener. The restart
        // follows in every case.
        if (e instanceof OutOfMemoryError && activity instanceof ExceptionListener) {
            ((ExceptionListener) activity).outOfMemoryHandler();
        }
        StringWriter traza = new StringWriter();
        e.printStackTrace(new PrintWriter(traza));
        Intent intent = new Intent(activity, inicio);
        intent.putExtra("stacktrace", traza.toString());
        // These flags clear the old task, so the start screen opens alone in a fresh one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.finish();
        // The kill comes last, after the start intent has been handed to the system, so the new
        // screen still opens once this process is gone.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
