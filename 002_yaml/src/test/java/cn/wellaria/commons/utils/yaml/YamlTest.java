/*
 * Checks that YamlUtils.yaml2Map reads a YAML file into nested maps and that YamlObject walks
 * them. next steps into a section and get returns the value with its parsed type. A missing
 * section, a value that is no map, or an unreadable file gives null rather than an exception.
 */
package cn.wellaria.commons.utils.yaml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class YamlTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void readsNestedValuesAndMissesGently() throws Exception {
        File file = folder.newFile("settings.yml");
        Files.writeString(file.toPath(), "mail:\n  host: smtp.example.com\n  port: 25\n  ssl: true\n"
                + "wechat:\n  openIds: [a, b]\n");

        Map<String, Object> map = YamlUtils.yaml2Map(file.getPath());
        YamlObject yaml = new YamlObject(map);

        assertEquals("smtp.example.com", yaml.next("mail").get("host"));
        // The port comes back as an Integer and ssl as a Boolean, not as text, since assertEquals
        // compares them as objects.
        assertEquals(25, yaml.next("mail").get("port"));
        assertEquals(true, yaml.next("mail").get("ssl"));
        assertEquals(Arrays.asList("a", "b"), yaml.next("wechat").get("openIds"));
        // A missing key, or a key whose value is no map, gives an empty object.
        assertNull(yaml.next("sms").next("gateway").get("url"));
        assertNull(yaml.next("mail").next("host").get("port"));
        // A file that does not exist gives null, not an exception.
        assertNull(YamlUtils.yaml2Map(new File(folder.getRoot(), "missing.yml").getPath()));
    }
}
