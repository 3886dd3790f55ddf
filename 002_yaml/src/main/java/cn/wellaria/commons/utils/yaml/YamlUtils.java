/*
 * Loads a YAML file, named by a file path or URL, into a nested Map through Spring's
 * YamlMapFactoryBean.
 */
package cn.wellaria.commons.utils.yaml;

import java.util.Map;

import org.springframework.beans.factory.config.YamlMapFactoryBean;
import org.springframework.core.io.FileUrlResource;
import org.springframework.core.io.Resource;

public class YamlUtils {
    public static Map<String, Object> yaml2Map(String yamlFileUrlSource){
        try {
            YamlMapFactoryBean yaml=new YamlMapFactoryBean();
            yaml.setResources(new Resource[]{new FileUrlResource(yamlFileUrlSource)});
            return yaml.getObject();
        }catch(Exception e){
            return null;
        }
    }
}
