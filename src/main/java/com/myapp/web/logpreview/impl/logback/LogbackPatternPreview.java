/*
 * Renders a Logback pattern into sample log text for a preview, and supplies a display name, a
 * documentation link, a starting pattern and a fixed set of labelled example patterns. previewImpl
 * builds a private logger context, wires a pattern encoder into an output-stream appender that
 * writes to an in-memory buffer, logs a batch of messages and returns the buffer as text. Levels
 * for most messages are drawn at random, so two previews of one pattern can differ.
 */
package com.myapp.web.logpreview.impl.logback;

import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.encoder.PatternLayoutEncoder;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.OutputStreamAppender;

import com.myapp.web.logpreview.model.AbstractPatternPreview;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

import org.slf4j.MDC;

public final class LogbackPatternPreview extends AbstractPatternPreview
{
    /**
     * Maps each example pattern to its label; insertion order is kept and the map cannot be
     * changed by callers.
     */
    private static final Map<String, String> EXAMPLES;

    private static final String INITIAL_EXAMPLE = "%d{HH:mm:ss.SSS} | %-5level | %logger{5} | %msg%n";

    static
    {
        final Map<String, String> m = new LinkedHashMap<String, String>();
        m.put("%-5level [%thread] %message%n", "Example in PatternLayoutEncoder JavaDoc");
        m.put("%date %-5level | %logger | %msg%n", "Found on ei bi em.com");
        m.put(INITIAL_EXAMPLE, "Found on javacodegeeks.com");
        m.put("%d{yyyy-MM-dd_HH:mm:ss.SSS} | %-5level | %logger{36} | %msg%n", "Found on mkyong.com");
        EXAMPLES = Collections.unmodifiableMap(m);
    }

    @Override
    public String getDocumentationHref()
    {
        return "http://logback.qos.ch/manual/layouts.html#ClassicPatternLayout";
    }

    @Override
    public String getName()
    {
        return "Logback/SLF4J";
    }

    @Override
    public String getInitialPattern()
    {
        return INITIAL_EXAMPLE;
    }

    @Override
    public String previewImpl(final String pattern) throws Exception
    {
        final ByteArrayOutputStream dump = new ByteArrayOutputStream(8192);
        // A context of its own per call leaves the application's logging untouched and keeps
        // concurrent previews apart, so the dump holds only this call's output.
        final LoggerContext loggerContext = new LoggerContext();
        // Gives the private context the process-wide MDC adapter, so conversions that read the MDC
        // have one to use.
        loggerContext.setMDCAdapter(MDC.getMDCAdapter());
        final Logger logger = loggerContext.getLogger(getClass());
        loggerContext.reset();
        final PatternLayoutEncoder encoder = new PatternLayoutEncoder();
        // Must match the charset used when decoding the buffer at the end, or non-ASCII characters
        // come out garbled.
        encoder.setCharset(Charset.forName("UTF-8"));
        encoder.setContext(loggerContext);
        encoder.setPattern(pattern);
        // The encoder is started before the appender that relies on it.
        encoder.start();
        final OutputStreamAppender<ILoggingEvent> streamAppender = new OutputStreamAppender<ILoggingEvent>();
        streamAppender.setContext(loggerContext);
        streamAppender.setEncoder(encoder);
        streamAppender.setOutputStream(dump);
        streamAppender.start();
        logger.addAppender(streamAppender);
        // The {} placeholder is filled with the argument, so patterns using the message show the
        // formatted text.
        logger.error("This is {}s first example message.", "sam");
        final Random random = new Random();
        for (int i = 0; i < 15; i++)
        {
            final String message = sampleMessage();
            // nextInt(5) yields 0 to 4, so each of the five cases is taken and default is never
            // reached.
            switch (random.nextInt(5))
            {
                case 0:
                    logger.error(message);
                    break;
                case 1:
                    logger.warn(message);
                    break;
                case 2:
                    logger.info(message);
                    break;
                case 3:
                    logger.debug(message);
                    break;
                case 4:
                    logger.trace(message);
                    break;
                default:
                    break;
            }
        }
        // Passes a throwable so the preview also shows how the layout prints an error.
        logger.error("Example message with error.", TESTERROR);
        return dump.toString("UTF-8");
    }

    @Override
    public Map<String, String> getExamplePatterns()
    {
        return EXAMPLES;
    }

}
