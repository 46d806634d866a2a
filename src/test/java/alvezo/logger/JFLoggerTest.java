/*
 * Tests JFLogger against files in a JUnit temporary folder. Each test builds a logger on a path,
 * writes entries, closes the stream and compares the whole file text. read masks timestamps, so
 * the expected strings fix only the layout: tab-separated fields, one entry per line, and indented
 * exception and frame lines.
 */
package alvezo.logger;

import static org.junit.jupiter.api.Assertions.*;
import static java.nio.charset.StandardCharsets.*;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class JFLoggerTest {

    @TempDir
    Path dir;

    // the file's text with each entry's time replaced by "T"
    private static String read(Path file, Charset charset) throws Exception {
        // Rejoining with \n drops the final line break; the regex masks a line-leading stamp
        // shaped dd-X-yyyy HH:mm:ss.ffff, where X is any non-space text.
        return String.join("\n", Files.readAllLines(file, charset))
                .replaceAll("(?m)^\\d\\d-\\S+-\\d{4} \\d\\d:\\d\\d:\\d\\d\\.\\d{4}", "T");
    }

    @Test
    void writesEntriesInEachForm() throws Exception {
        Path file = dir.resolve("new.txt");
        JFLogger logger = new JFLogger(file.toString());
        Exception e = new Exception("boom");
        // With no frames, only the exception's header line follows the message.
        e.setStackTrace(new StackTraceElement[0]);
        assertTrue(logger.addLog(0, "msg"));
        assertTrue(logger.addLog(0, 42));
        assertTrue(logger.addLog(0, "msg", 42));
        assertTrue(logger.addLog(0, "msg", 42, e));
        assertTrue(logger.addLog(0, "msg", e));
        assertTrue(logger.addLog(0, e));
        logger.closeStream();
        // Each exception block ends with an empty line, seen as the doubled newline after every
        // thr.
        String thr = "\n\tjava.lang.Exception: boom\n";
        assertEquals("T\tmsg\nT\t42\nT\tmsg\t42\nT\tmsg\t42\tboom" + thr
                + "\nT\tmsg\tboom" + thr + "\nT\tboom" + thr, read(file, UTF_8));
    }

    @Test
    void writesStackTrace() throws Exception {
        Path file = dir.resolve("trace.txt");
        JFLogger logger = new JFLogger(file.toString());
        Exception e = new IllegalStateException("bad");
        // Line -2 marks a native method; the last frame has no file and an unknown line.
        e.setStackTrace(new StackTraceElement[]{
            new StackTraceElement("a.B", "run", "B.java", 7),
            new StackTraceElement("a.C", "call", "C.java", -2),
            new StackTraceElement("a.D", "go", null, -1)});
        logger.addLog(JFLogger.ERROR_MESSAGE, "fail", e);
        logger.closeStream();
        // Frames are double-indented; the native one gets the (natywna) prefix and the fileless
        // one prints (źródło nieznane) instead of a file.
        assertEquals("T\tfail\tbad\n\tjava.lang.IllegalStateException: bad\n"
                + "\t\tKlasa: a.B\tMetoda: run\tPlik: B.java(7)\n"
                + "\t\tKlasa: a.C\tMetoda: (natywna) call\tPlik: C.java(-2)\n"
                + "\t\tKlasa: a.D\tMetoda: go\t(źródło nieznane)\n", read(file, UTF_8));
    }

    @Test
    void skipsEntriesOutsidePriorityRange() throws Exception {
        Path file = dir.resolve("range.txt");
        JFLogger logger = new JFLogger(file.toString());
        // Both bounds are inclusive: -1 and 1 are written, while -2 and 2 return false.
        logger.setMinPriority(-1);
        logger.setMaxPriority(1);
        assertTrue(logger.addLog(-1, "min"));
        assertTrue(logger.addLog(1, "max"));
        assertFalse(logger.addLog(-2, "below"));
        assertFalse(logger.addLog(2, "above"));
        // Both bounds are replaced at once, so 1 is now rejected.
        logger.setPriority(5, 5);
        assertTrue(logger.addLog(5, "five"));
        assertFalse(logger.addLog(1, "below"));
        assertFalse(logger.addLog(6, "above"));
        logger.closeStream();
        assertEquals("T\tmin\nT\tmax\nT\tfive", read(file, UTF_8));
    }

    @Test
    void switchesToAnotherFile() throws Exception {
        Path first = dir.resolve("a.txt");
        Path second = dir.resolve("b.txt");
        JFLogger logger = new JFLogger(first.toString());
        logger.addLog(0, "one");
        // Earlier entries stay only in the first file and later ones go only to the second.
        logger.setFile(second.toString());
        logger.addLog(0, "two");
        logger.closeStream();
        assertEquals("T\tone", read(first, UTF_8));
        assertEquals("T\ttwo", read(second, UTF_8));
    }

    @Test
    void writesInChosenEncoding() throws Exception {
        Path file = dir.resolve("utf16.txt");
        JFLogger logger = new JFLogger(file.toString(), "UTF-16");
        logger.addLog(0, "zażółć");
        logger.closeStream();
        assertEquals("T\tzażółć", read(file, UTF_16));
        // An unknown charset name makes the constructor throw.
        assertThrows(UnsupportedEncodingException.class, () -> new JFLogger(file.toString(), "no-such"));
    }
}
