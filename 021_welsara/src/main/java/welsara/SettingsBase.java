package welsara;

class SettingsBase {
}
