package welsara;

class ConfigManager {
}
