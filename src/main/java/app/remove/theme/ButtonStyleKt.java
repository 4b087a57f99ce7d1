package app.remove.theme;

import e1.b_2;

import i0.e_2;

import kotlin.jvm.functions.Function2;

import p1.w_2;

import t0.c1_2;
import t0.h0_2;
import t0.j0_2;
import t0.x2_2;

import w0.j1_2;
import w0.o_2;

import kotlin.Unit;

public abstract class ButtonStyleKt {
    public static final h0_2 primaryStyle = j0_2.e(AppColors.primary, w_2.d, w_2.d, AppColors.accent, w_2.d, AppColors.accent, w_2.d, -647172);
    public static final h0_2 secondaryStyle = j0_2.e(AppColors.primary, w_2.d, w_2.b, w_2.d, w_2.b, w_2.d, 0L, -122884);

    /**
     * Composable button. Bit 0 of changedDefault means isPrimary was not supplied and falls back
     * to true.
     */
    public static final void toggleButton(boolean isPrimary, b_2 modifier, o_2 composer, final int changed, final int changedDefault) {
        composer.T(1037241873);
        int defaultPrimary = changedDefault & 1;
        // Change flags for the parameters, as the composer tracks them
        int dirty = (defaultPrimary != 0 ? changed | 6 : (changed & 14) == 0 ? changed | (composer.g(isPrimary) ? 4 : 2) : changed);
        if ((changed & 112) == 0) {
            dirty |= composer.h(modifier) ? 32 : 16;
        }
        if ((dirty & 91) == 18 && composer.x()) {
            composer.L();
        } else {
            // The default is applied only on this path. The restart lambda passes the same
            // changedDefault, so a defaulted isPrimary is forced back to true on every re-run.
            if (defaultPrimary != 0) {
                isPrimary = true;
            }
            x2_2 shapes = new x2_2(e_2.a(4f), e_2.a(4f), e_2.a(0), 17);
            // The modifier flags sit in mask 112 and are shifted left by 6 into mask 7168,
            // matching its fourth argument position. For example, 32 becomes 2048.
            c1_2.a(isPrimary ? primaryStyle : secondaryStyle, shapes, TypographyKt.typography, modifier, composer, ((dirty << 6) & 7168) | 384);
        }
        final boolean primary = isPrimary;
        j1_2 scope = composer.r();
        if (scope != null) {
            scope.d = new Function2() {
                @Override
                public final Object invoke(Object obj, Object obj2) {
                    toggleButton(primary, modifier, (o_2) obj, changed | 1, changedDefault);
                    return Unit.INSTANCE;
                }
            };
        }
    }
}
