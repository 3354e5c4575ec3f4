package com.zenrilix.forex.objects;

/**
 * One row of the config table: a key and its value, stored as text. Booleans are stored as
 * "true"/"false".
 */
public class ConfigObject {

    private String configKey;
    private String configValue;

    public ConfigObject() {
    }

    public ConfigObject(String configKey, String configValue) {
        this.configKey = configKey;
        this.configValue = configValue;
    }

    public ConfigObject(String configKey, boolean configValue) {
        this(configKey, String.valueOf(configValue));
    }

    public String getConfigKey() {
        return configKey;
    }

    public void setConfigKey(String configKey) {
        this.configKey = configKey;
    }

    public String getConfigValue() {
        return configValue;
    }

    public void setConfigValue(String configValue) {
        this.configValue = configValue;
    }

    /**
     * True only for "true", ignoring case; any other value, or null, is false.
     */
    public boolean getConfigValueAsBool() {
        return Boolean.parseBoolean(configValue);
    }
}
