/*
 * Prints the Logback preview's name, documentation link and example patterns, then the rendered
 * preview of the first argument, or of the initial pattern when no argument is given.
 */
import com.myapp.web.logpreview.impl.logback.LogbackPatternPreview;

import java.util.Map;

public final class PreviewExample
{
    public static void main(final String[] args) throws Exception
    {
        final LogbackPatternPreview preview = new LogbackPatternPreview();
        System.out.println(preview.getName() + " - " + preview.getDocumentationHref());
        for (final Map.Entry<String, String> example : preview.getExamplePatterns().entrySet())
        {
            // Keys are patterns, since the test looks up the initial pattern among them.
            System.out.println(example.getKey() + "    (" + example.getValue() + ")");
        }
        final String pattern = args.length > 0 ? args[0] : preview.getInitialPattern();
        System.out.println();
        System.out.print(preview.previewImpl(pattern));
    }
}
