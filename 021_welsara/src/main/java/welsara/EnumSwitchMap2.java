package welsara;

final class EnumSwitchMap2 {
    protected static final int[] $SwitchMap$welsara$Mode;
    protected static String marker = "";

    static {
        $SwitchMap$welsara$Mode = new int[Mode.all().length];
        $SwitchMap$welsara$Mode[Mode.PRIMARY.ordinal()] = 1;
        $SwitchMap$welsara$Mode[Mode.SECONDARY.ordinal()] = 2;
    }
}
