/*
 * Builds ordinal-to-case tables for Origin and Scope, keeping both in static fields; entries left
 * unset stay 0.
 */
package app.dispatch3;

import enums.UnboxedEnums;

import schema.Origin;
import schema.Scope;

public abstract class ZoneEnumSwitchMappings {
    public static final int[] $SwitchMap$wo$z_2;
    public static final int[] $SwitchMap$wo$e1_2;

    static {
        int[] originMap = new int[Origin.values().length];
        originMap[0] = 1;
        originMap[1] = 2;
        originMap[2] = 3;
        originMap[3] = 4;
        $SwitchMap$wo$z_2 = originMap;
        int[] fourOrdinalMap = new int[UnboxedEnums.values(4).length];
        fourOrdinalMap[0] = 1;
        fourOrdinalMap[1] = 2;
        fourOrdinalMap[2] = 3;
        fourOrdinalMap[3] = 4;
        // Same out-of-order layout as the Scope table in EnumSwitchMappings, though that class's
        // field with this name holds the Category table.
        int[] scopeMap = new int[Scope.values().length];
        scopeMap[0] = 1;
        scopeMap[1] = 2;
        scopeMap[4] = 3;
        scopeMap[2] = 4;
        scopeMap[3] = 5;
        scopeMap[5] = 6;
        $SwitchMap$wo$e1_2 = scopeMap;
    }
}
