package tv.pelsanix.imagecompare.ui.logs;

import java.util.regex.Pattern;

public class JsonpPatterns {

    // Compiles the JSONP wrapper pattern; the result is not kept.
    static {
        // Matches text wrapped as prefix(...) with optional trailing semicolons; group 1 is the
        // inner text.
        Pattern.compile(
                "^[^\\{^\\(]*" +
                        "\\((.*)\\)" +
                        "(;)*$");
    }
}
