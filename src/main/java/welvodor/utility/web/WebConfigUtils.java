/*
 * Caches ResourceBundles in a static map keyed by base name. loadResource must run for a name
 * before getProperty reads it; otherwise get returns null and the lookup throws
 * NullPointerException.
 */
package welvodor.utility.web;

import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

public class WebConfigUtils {

    private final static Map<String, ResourceBundle> resourceBundles = new HashMap<String, ResourceBundle>();

    public static void loadResource(String... classPathFileNames) {
        for (String classPathFileName : classPathFileNames) {
            resourceBundles.put(classPathFileName, ResourceBundle.getBundle(classPathFileName));
        }
    }

    public static String getProperty(String fileName, String property) {
        return resourceBundles.get(fileName).getString(property);
    }
}
