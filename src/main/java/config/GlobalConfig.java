/*
 * Loads every preference from the app's config XML into a string map on the first lookup.
 * getBoolean and getString then answer from that map and return the caller's default for names
 * that are absent.
 */
package config;

import android.content.res.XmlResourceParser;

import com.sensetime.aicity.R;
import com.sensetime.base_module.base.BaseApplication;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's settings from res/xml/app_config.xml: each {@code <preference name="..." value="..."/>}.
 */
public class GlobalConfig {

    public static final Settings settings = new Settings();

    public static class Settings {
        private Map<String, String> values;

        /**
         * Synchronized so only one thread parses. On a parse error the entries read so far are
         * kept, and the file is not read again because values is already set.
         */
        private synchronized Map<String, String> values() {
            if (values == null) {
                values = new HashMap<>();
                try (XmlResourceParser parser = BaseApplication.getInstance().getResources().getXml(R.xml.app_config)) {
                    for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
                        if (e == XmlPullParser.START_TAG && "preference".equals(parser.getName())) {
                            // A repeated name keeps its last value.
                            values.put(parser.getAttributeValue(null, "name"), parser.getAttributeValue(null, "value"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return values;
        }

        public boolean getBoolean(String name, boolean defaultValue) {
            String value = values().get(name);
            // parseBoolean gives true only for "true", in any case; other present text such as "1"
            // gives false, not the default.
            return value == null ? defaultValue : Boolean.parseBoolean(value);
        }

        public String getString(String name, String defaultValue) {
            String value = values().get(name);
            return value == null ? defaultValue : value;
        }
    }
}
