/*
 * Builds lookup tables that map an enum constant's ordinal to a case number from 1 upward. Each
 * array is as long as its enum's values(), and entries left unset stay 0, meaning no case. Only
 * the Tier and Category tables are kept in static fields.
 */
package app.dispatch3;

import enums.UnboxedEnums;

import schema.Category;
import schema.Mode;
import schema.Polarity;
import schema.Scope;
import schema.Tier;

public abstract class EnumSwitchMappings {
    public static final int[] $SwitchMap$wo$a0_2;
    public static final int[] $SwitchMap$wo$e1_2;

    static {
        // Tier ordinals 0 to 3 map in order to 1 to 4.
        int[] tierMap = new int[Tier.values().length];
        tierMap[0] = 1;
        tierMap[1] = 2;
        tierMap[2] = 3;
        tierMap[3] = 4;
        $SwitchMap$wo$a0_2 = tierMap;
        // The order here differs: ordinal 2 gives 2, ordinal 3 gives 3, ordinal 1 gives 4.
        int[] fourOrdinalMap = new int[UnboxedEnums.values(4).length];
        fourOrdinalMap[0] = 1;
        fourOrdinalMap[2] = 2;
        fourOrdinalMap[3] = 3;
        fourOrdinalMap[1] = 4;
        // Ordinal 4 gives 3 and ordinal 2 gives 4, so case numbers do not follow declaration
        // order; if Scope had fewer than six constants, writing index 5 would throw
        // ArrayIndexOutOfBoundsException and the class would fail to load.
        int[] scopeMap = new int[Scope.values().length];
        scopeMap[0] = 1;
        scopeMap[1] = 2;
        scopeMap[4] = 3;
        scopeMap[2] = 4;
        scopeMap[3] = 5;
        scopeMap[5] = 6;
        int[] categoryMap = new int[Category.values().length];
        categoryMap[0] = 1;
        categoryMap[1] = 2;
        categoryMap[2] = 3;
        categoryMap[3] = 4;
        categoryMap[4] = 5;
        categoryMap[5] = 6;
        categoryMap[6] = 7;
        $SwitchMap$wo$e1_2 = categoryMap;
        int[] sixOrdinalMap = new int[UnboxedEnums.values(6).length];
        sixOrdinalMap[0] = 1;
        sixOrdinalMap[1] = 2;
        sixOrdinalMap[2] = 3;
        sixOrdinalMap[3] = 4;
        sixOrdinalMap[4] = 5;
        sixOrdinalMap[5] = 6;
        int[] polarityMap = new int[Polarity.values().length];
        polarityMap[0] = 1;
        polarityMap[1] = 2;
        polarityMap[2] = 3;
        int[] modeMap = new int[Mode.values().length];
        modeMap[0] = 1;
        modeMap[1] = 2;
        modeMap[2] = 3;
        modeMap[3] = 4;
        // Ordinal 0 gets the last case number, 3, after ordinals 1 and 2.
        int[] threeOrdinalMap = new int[UnboxedEnums.values(3).length];
        threeOrdinalMap[1] = 1;
        threeOrdinalMap[2] = 2;
        threeOrdinalMap[0] = 3;
    }
}
