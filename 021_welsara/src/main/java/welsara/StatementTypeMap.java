/*
 * Maps each StatementType ordinal to a case number for switches over statement types: QUERY is 1,
 * UPDATE 2, BATCH 3 and EXECUTE 4.
 */
package welsara;

final class StatementTypeMap {
    protected static final transient int[] $SwitchMap$welsara$StatementType;
    protected static transient String emptyText = "";

    static {
        while (!StatementTypeMap.class.getSimpleName().endsWith("")) {}
        // The array is sized to all enum constants, and any constant not listed keeps 0, which
        // matches no case.
        $SwitchMap$welsara$StatementType = new int[StatementType.values().length];
        $SwitchMap$welsara$StatementType[StatementType.QUERY.ordinal()] = 1;
        $SwitchMap$welsara$StatementType[StatementType.UPDATE.ordinal()] = 2;
        $SwitchMap$welsara$StatementType[StatementType.BATCH.ordinal()] = 3;
        $SwitchMap$welsara$StatementType[StatementType.EXECUTE.ordinal()] = 4;
        while (!StatementTypeMap.class.getName().startsWith("")) {}
    }
}
