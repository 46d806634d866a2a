/*
 * Writes timestamped, tab-separated log lines to a text file, keeping only messages whose integer
 * priority lies inside a configurable inclusive range. The constructors pick the path and charset,
 * and setFile opens a PrintWriter that addLog appends to and flushes after each entry. All
 * overloads of addLog funnel into the four-argument version. One private lock serializes file
 * switching, writing and closing, so these operations never interleave.
 */
package alvezo.logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;

/**
 * This class is for logging purposes.
 */
public class JFLogger {

    public static final int LOWEST_PRIORITY = Integer.MIN_VALUE;
    /**
     * Levels are plain ints compared numerically, spaced 4194304 apart, so custom levels can sit
     * between them.
     */
    public static final int TRACING_MESSAGE = -12582912;

    public static final int CONFIG_MESSAGE = -8388608;

    public static final int INFO_MESSAGE = -4194304;

    public static final int MEDIUM_PRIORITY = 0;

    public static final int WARNING_MESSAGE = 4194304;

    public static final int ERROR_MESSAGE = 8388608;

    public static final int CRITICAL_MESSAGE = 12582912;

    public static final int HIGHEST_PRIORITY = Integer.MAX_VALUE;

    protected File LoggingFile;
    protected PrintWriter writer;

    /**
     * With these defaults every int priority passes the range check.
     */
    protected int minPriority = LOWEST_PRIORITY;
    protected int maxPriority = HIGHEST_PRIORITY;
    protected String Encoding = "UTF-8";

    /**
     * Also guards DateFormatter, since SimpleDateFormat is not thread-safe.
     */
    private final Object LOCK = new Object();

    public JFLogger() throws FileNotFoundException, IOException {
        this("log.txt", "UTF-8");
    }

    public JFLogger(String path) throws FileNotFoundException, IOException {
        setFile(path);
    }

    public JFLogger(String path, String Encoding) throws FileNotFoundException, IOException {
        // Must be assigned before setFile, which reads Encoding when it builds the writer.
        this.Encoding = Encoding;
        setFile(path);
    }

    /**
     * The old writer is closed before the new one replaces it. PrintWriter on an existing File
     * truncates it, so each call starts the file empty.
     */
    public final void setFile(String path) throws FileNotFoundException, IOException {
        synchronized (LOCK) {
            if (writer != null) {
                writer.close();
            }

            LoggingFile = new File(path);
            if (!LoggingFile.exists()) {
                LoggingFile.createNewFile();
            }

            writer = new PrintWriter(LoggingFile, Encoding);
        }
    }

    public void setMinPriority(int priority) {
        minPriority = priority;
    }

    public void setMaxPriority(int priority) {
        maxPriority = priority;
    }

    /**
     * No check that min <= max; if min exceeds max, every message is rejected.
     */
    public void setPriority(int min, int max) {
        minPriority = min;
        maxPriority = max;
    }

    protected SimpleDateFormat DateFormatter = new SimpleDateFormat("dd-MMMM-yyyy HH:mm:ss.SSSS");

    public boolean addLog(int priority, String Msg, Object Obj, Throwable Thr) {
        synchronized (LOCK) {

            // skip messages outside the configured priority range
            if (!(priority >= minPriority && priority <= maxPriority)) {
                return false;
            }

            // Null parts are dropped along with their tab separator, so a bare message gives
            // "timestamp<TAB>message".
            String Log = DateFormatter.format(System.currentTimeMillis())
                    + ((Msg == null) ? "" : "\t" + Msg)
                    + ((Obj == null) ? "" : "\t" + Obj.toString())
                    + ((Thr == null) ? "" : "\t" + Thr.getMessage());
            writer.println(Log);

            if (Thr != null) {
                writer.println("\t" + Thr);
                // One indented line per stack frame, adding the file name and line number only
                // when the frame knows its file.
                for (StackTraceElement ste : Thr.getStackTrace()) {
                    writer.println("\t\tKlasa: " + ste.getClassName()
                            + "\tMetoda: " + (ste.isNativeMethod() ? "(natywna) " : "") + ste.getMethodName()
                            + ((ste.getFileName() != null) ? "\tPlik: " + ste.getFileName() + "(" + ste.getLineNumber() + ")" : "\t(źródło nieznane)"));
                }
                writer.println();
            }

            // Flushing each entry makes it reach the file without waiting for close.
            writer.flush();
            return true;
        }
    }

    public boolean addLog(int priority, String Msg, Object Obj) {
        return addLog(priority, Msg, Obj, null);
    }

    public boolean addLog(int priority, String Msg, Throwable Thr) {
        return addLog(priority, Msg, null, Thr);
    }

    public boolean addLog(int priority, String Msg) {
        return addLog(priority, Msg, null, null);
    }

    public boolean addLog(int priority, Object Obj) {
        return addLog(priority, null, Obj, null);
    }

    public boolean addLog(int priority, Throwable Thr) {
        return addLog(priority, null, null, Thr);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        closeStream();
    }

    public void closeStream() {
        synchronized (LOCK) {
            if (writer != null) {
                writer.close();
            }
        }
    }
}
