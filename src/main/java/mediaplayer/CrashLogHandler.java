package mediaplayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.Charset;

/**
 * Writes the stack trace of an uncaught exception to a file, then hands the exception on
 */
public final class CrashLogHandler implements Thread.UncaughtExceptionHandler {
    /**
     * File the crash report is written to
     */
    public final File logFile;
    /**
     * Handler installed before this one; without it the process is killed
     */
    public final Thread.UncaughtExceptionHandler defaultHandler;



    public CrashLogHandler(File logFile,
                        Thread.UncaughtExceptionHandler defaultHandler) {
        this.logFile = logFile;
        this.defaultHandler = defaultHandler;
    }


    @Override
    public void uncaughtException(Thread t, Throwable e)  {

        // Any failure while writing the report is swallowed, so the handler chain below always
        // runs.
        try {
            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw));
            String trace = sw.toString();
            // Caps the report; a 9000-character trace keeps its first 6000 characters plus a note
            // giving the full length.
            if (trace.length() > 6000) {
                trace = trace.substring(0, 6000) + "\n… gekuerzt (Stapel war " + trace.length() + " Zeichen)";
            }
            String text = "ms=" + System.currentTimeMillis() + "\nfaden=" + t.getName() + "\n---\n" + trace;

            // Opens without append, so each crash replaces the previous report.
            FileOutputStream out = new FileOutputStream(logFile);
            try {
                byte[] bytes = text.getBytes(Charset.forName("UTF-8"));
                out.write(bytes, 0, bytes.length);

            }finally {
                out.close();
            }
        } catch (Throwable ignore)
        {
            //If this goes wrong it should not break execution anyhow
        }

        // Runs only after the file is closed, so the report is on disk before the previous handler
        // or the kill ends the process.
        if (defaultHandler != null)
            defaultHandler.uncaughtException(t, e);
        else
            android.os.Process.killProcess(android.os.Process.myPid());

    }
}
