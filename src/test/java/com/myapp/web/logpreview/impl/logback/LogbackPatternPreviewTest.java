/*
 * Checks that preview output follows the given pattern, that unknown conversion words appear as
 * parser errors, that the root logger still works after a preview, that the self-description is
 * consistent, that each call returns only its own output and that non-ASCII pattern text is kept.
 */
package com.myapp.web.logpreview.impl.logback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.read.ListAppender;

import org.junit.Test;
import org.slf4j.LoggerFactory;

public class LogbackPatternPreviewTest
{
    private final LogbackPatternPreview preview = new LogbackPatternPreview();

    @Test
    public void previewLogsSampleEventsThroughThePattern() throws Exception
    {
        // With this pattern each line is the level padded to five characters, a bar, the message
        // and a newline, and the first sample event is at ERROR.
        final String output = preview.previewImpl("%-5level|%msg%n");
        assertTrue(output, output.startsWith("ERROR|This is sams first example message.\n"));
        // The pattern has no exception converter, yet the error event is followed by the
        // exception's class and message, as Logback appends throwables itself.
        assertTrue(output, output.contains("ERROR|Example message with error.\n"
            + IllegalStateException.class.getName() + ": Test error for the preview"));
        // An unknown word does not throw; %PARSER_ERROR[foo] appears in its place.
        assertTrue(preview.previewImpl("%foo %msg%n").contains("%PARSER_ERROR[foo]"));
    }

    @Test
    public void previewLeavesTheApplicationsLoggingInPlace() throws Exception
    {
        final Logger root = (Logger) LoggerFactory.getLogger(Logger.ROOT_LOGGER_NAME);
        // Exactly one event must reach this root appender, so preview events must not arrive there
        // and root must keep logging.
        final ListAppender<ILoggingEvent> applicationLog = new ListAppender<ILoggingEvent>();
        applicationLog.start();
        root.addAppender(applicationLog);
        preview.previewImpl("%msg%n");
        root.info("after the preview");
        // Detached before asserting so it does not stay on root for later tests.
        root.detachAppender(applicationLog);
        assertEquals(1, applicationLog.list.size());
    }

    @Test
    public void describesItselfWithTheInitialPatternAmongTheExamples()
    {
        assertFalse(preview.getName().isEmpty());
        assertTrue(preview.getDocumentationHref().startsWith("http"));
        // A missing key would give null and fail with a NullPointerException.
        assertFalse(preview.getExamplePatterns().get(preview.getInitialPattern()).isEmpty());
    }

    @Test
    public void repeatedPreviewHoldsOnlyItsOwnOutput() throws Exception
    {
        preview.previewImpl("EARLIER %msg%n");
        final String output = preview.previewImpl("LATER %msg%n");
        assertFalse(output, output.contains("EARLIER"));
        // Equal first and last index means the message occurs at most once.
        assertEquals(output, output.indexOf("sams first"), output.lastIndexOf("sams first"));
    }

    @Test
    public void nonAsciiPatternTextComesBackUnchanged() throws Exception
    {
        final String output = preview.previewImpl("Grüße ✓ 日本 %msg%n");
        assertTrue(output, output.startsWith("Grüße ✓ 日本 This is sams first example message."));
    }
}
