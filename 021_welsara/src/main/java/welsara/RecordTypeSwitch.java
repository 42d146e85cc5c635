package welsara;

class RecordTypeSwitch {
    public static Object $SwitchMap$welsara$RecordType;
}
