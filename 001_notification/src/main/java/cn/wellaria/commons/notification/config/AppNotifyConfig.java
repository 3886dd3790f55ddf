/*
 * Base for app-push configurations. It adds a name-to-sound lookup on top of NotifyConfig, and
 * vendor subclasses fill the map in init().
 */
package cn.wellaria.commons.notification.config;

import cn.wellaria.commons.notification.service.NotificationService;

import com.opslab.util.StringUtil;

import java.util.Map;

public class AppNotifyConfig extends NotifyConfig {

    private Map<String, String> sounds;

    protected AppNotifyConfig(NotificationService notificationService) {
        super(notificationService);
    }

    @Override
    protected void init() {

    }

    public void setSounds(Map<String, String> sounds) {
        this.sounds = sounds;
    }

    /**
     * Returns null for an empty name, for a name absent from the map, or for a mapped value that
     * is empty, so callers get either a usable sound or null.
     */
    public String getSound(String name){
        if (StringUtil.isEmpty(name)){
            return null;
        }

        String sound = sounds.get(name);

        return StringUtil.isEmpty(sound) ? null : sound;

    }
}
