package welsara;

class RecordTypeSwitch {
    public static final int[] $SwitchMap$welsara$RecordType = new int[RecordType.values().length];

    static {
        $SwitchMap$welsara$RecordType[RecordType.BAN.ordinal()] = 1;
        $SwitchMap$welsara$RecordType[RecordType.MUTE.ordinal()] = 2;
        $SwitchMap$welsara$RecordType[RecordType.WARNING.ordinal()] = 3;
        $SwitchMap$welsara$RecordType[RecordType.KICK.ordinal()] = 4;
    }
}
