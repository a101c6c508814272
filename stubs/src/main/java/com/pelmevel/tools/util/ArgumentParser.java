// Stand-in for the server platform (com.pelmevel.tools.util): written from its callers in this project.
package com.pelmevel.tools.util;

import java.util.HashMap;
import java.util.Map;

/** Command-line options "-NAME value" (a name without a value gets "Y"). */
public class ArgumentParser {
    private final Map<String, String> options = new HashMap<>();

    public ArgumentParser(String[] args) {
        for (int i = 0; i < args.length; i++) {
            if (!args[i].startsWith("-")) continue;
            String name = args[i].substring(1);
            options.put(name, i + 1 < args.length && !args[i + 1].startsWith("-") ? args[++i] : "Y");
        }
    }

    public Map getOptions() { return options; }
}
