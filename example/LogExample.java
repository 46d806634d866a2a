/*
 * Logs a start note, the argument count, a caught parse failure and a tracing note, printing
 * whether addLog accepted each one.
 */
import alvezo.logger.JFLogger;

/**
 * Example caller: writes a few entries to log.txt in the working folder.
 */
public class LogExample {

    public static void main(String[] args) throws Exception {
        JFLogger logger = new JFLogger();
        // Only priorities inside the range set here are written; addLog returns true for those and
        // false otherwise.
        logger.setPriority(JFLogger.INFO_MESSAGE, JFLogger.CRITICAL_MESSAGE);

        System.out.println(logger.addLog(JFLogger.INFO_MESSAGE, "Started"));
        System.out.println(logger.addLog(JFLogger.WARNING_MESSAGE, "Args", args.length));
        try {
            Integer.parseInt("abc");
        } catch (NumberFormatException e) {
            System.out.println(logger.addLog(JFLogger.ERROR_MESSAGE, "Bad number", e));
        }
        System.out.println(logger.addLog(JFLogger.TRACING_MESSAGE, "Skipped: below the range"));
        logger.closeStream();
    }
}
