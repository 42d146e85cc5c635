package welsara;

class FormatSettings {
    public LoginHistory dateFormat;
}
