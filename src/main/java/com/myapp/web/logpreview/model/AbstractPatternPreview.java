/*
 * Base type for a pattern preview: subclasses supply a name, a documentation link, an initial
 * pattern, example patterns and previewImpl, which renders a pattern, and can use a shared test
 * exception and random sample messages.
 */
package com.myapp.web.logpreview.model;

import java.util.Map;
import java.util.Random;

public abstract class AbstractPatternPreview
{
    /**
     * Static, so every preview shares one instance whose stack trace is captured when this class
     * is initialised.
     */
    protected static final Throwable TESTERROR = new IllegalStateException("Test error for the preview");

    private static final String[] SAMPLE_MESSAGES = {
        "User logged in.",
        "Cache miss, loading from database.",
        "Request took longer than expected.",
        "Order saved.",
        "Connection pool exhausted, retrying." };

    private final Random random = new Random();

    public abstract String getDocumentationHref();

    public abstract String getName();

    public abstract String getInitialPattern();

    public abstract String previewImpl(final String pattern) throws Exception;

    public abstract Map<String, String> getExamplePatterns();

    protected String sampleMessage()
    {
        // nextInt(5) returns 0 to 4, so any of the five messages can be picked, and repeated calls
        // may differ.
        return SAMPLE_MESSAGES[random.nextInt(SAMPLE_MESSAGES.length)];
    }
}
