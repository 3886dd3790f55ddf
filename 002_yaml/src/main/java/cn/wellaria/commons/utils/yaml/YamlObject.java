/*
 * Wraps a String-keyed map, such as one loaded from YAML, so callers can walk nested sections by
 * chaining next() and read values with get(). A missing key or a non-map value makes next() return
 * an empty wrapper rather than null, so a chain like next("a").next("b").get("c") ends in null
 * instead of throwing.
 */
package cn.wellaria.commons.utils.yaml;

import java.util.HashMap;
import java.util.Map;

public class YamlObject {

    private Map<String,Object> yamlContents = new HashMap<>();

    private YamlObject(){};

    public YamlObject(Map<String,Object> yamlContents) {
        this.yamlContents = yamlContents;
    }

    public YamlObject next(String propertyName){
        return this.getNext(propertyName);
    }

    public Object get(String propertyName){
        return this.yamlContents.get(propertyName);
    }

    private YamlObject getNext(String propertyName){
        if(!this.hasNext(propertyName)){
            return new YamlObject();
        }
        // The nested map is wrapped by reference, not copied, so the new object reads the same
        // data as its parent.
        return new YamlObject((Map<String,Object>)this.yamlContents.get(propertyName));
    }

    private boolean hasNext(String propertyName){
        try{
            Object next = this.yamlContents.get(propertyName);
            if(null==next || !(next instanceof Map)){
                return false;
            }
            return true;
        }catch(Exception e){
            e.printStackTrace();
            return false;
        }
    }
}
