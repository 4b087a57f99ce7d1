package app.remove.theme;

import app.ui.util.n_2;

import q2.j0_2;

import ixvelio.app.remove.R;

import t0.u4_2;

import v2.g0_2;
import v2.r_2;
import v2.z_2;

public abstract class TypographyKt {
    public static final u4_2 typography;

    static {
        // Eight font entries: light and regular, light again, then medium, bold, semi-bold,
        // extra-bold and extra-light.
        g0_2[] fonts = new g0_2[8];
        z_2 light = z_2.f;
        fonts[0] = n_2.a(R.font.inter_light, light);
        z_2 regular = z_2.g;
        fonts[1] = n_2.a(R.font.inter_regular, regular);
        fonts[2] = n_2.a(R.font.inter_light, light);
        z_2 medium = z_2.h;
        fonts[3] = n_2.a(R.font.inter_medium, medium);
        z_2 bold = z_2.j;
        fonts[4] = n_2.a(R.font.inter_bold, bold);
        z_2 semiBold = z_2.i;
        fonts[5] = n_2.a(R.font.inter_semi_bold, semiBold);
        fonts[6] = n_2.a(R.font.inter_extra_bold, z_2.k);
        fonts[7] = n_2.a(R.font.inter_extra_light, z_2.e);
        // All styles below share this one family and choose among its entries only by the weight
        // they pass.
        r_2 fontFamily = new r_2(kotlin.collections.ArraysKt.asList(fonts));
        // Display and headline styles use semiBold, titleLarge and titleMedium use bold,
        // titleSmall and the labels use medium, and the body styles use regular. The seventh
        // argument is always above the second, for example 57 and 64. Only displayLarge has a
        // negative fifth argument (-0.25).
        j0_2 displayLarge = new j0_2(0L, n_2.o(57), semiBold, fontFamily, n_2.n(-0.25), 0, n_2.o(64), 16645977);
        j0_2 displayMedium = new j0_2(0L, n_2.o(45), semiBold, fontFamily, n_2.o(0), 0, n_2.o(52), 16645977);
        j0_2 displaySmall = new j0_2(0L, n_2.o(36), semiBold, fontFamily, n_2.o(0), 0, n_2.o(44), 16645977);
        j0_2 headlineLarge = new j0_2(0L, n_2.o(32), semiBold, fontFamily, n_2.o(0), 0, n_2.o(40), 16645977);
        j0_2 headlineMedium = new j0_2(0L, n_2.o(28), semiBold, fontFamily, n_2.o(0), 0, n_2.o(36), 16645977);
        j0_2 headlineSmall = new j0_2(0L, n_2.o(24), semiBold, fontFamily, n_2.o(0), 0, n_2.o(32), 16645977);
        j0_2 titleLarge = new j0_2(0L, n_2.o(20), bold, fontFamily, n_2.o(0), 0, n_2.o(28), 16645977);
        j0_2 titleMedium = new j0_2(0L, n_2.o(16), bold, fontFamily, n_2.n(0.1), 0, n_2.o(24), 16645977);
        j0_2 titleSmall = new j0_2(0L, n_2.o(14), medium, fontFamily, n_2.n(0.1), 0, n_2.o(20), 16645977);
        j0_2 bodyLarge = new j0_2(0L, n_2.o(16), regular, fontFamily, n_2.n(0.5), 0, n_2.o(24), 16645977);
        j0_2 bodyMedium = new j0_2(0L, n_2.o(14), regular, fontFamily, n_2.n(0.25), 0, n_2.o(20), 16645977);
        j0_2 bodySmall = new j0_2(0L, n_2.o(12), regular, fontFamily, n_2.n(0.4), 0, n_2.o(16), 16645977);
        j0_2 labelLarge = new j0_2(0L, n_2.o(14), medium, fontFamily, n_2.n(0.1), 0, n_2.o(20), 16645977);
        j0_2 labelMedium = new j0_2(0L, n_2.o(12), medium, fontFamily, n_2.n(0.5), 0, n_2.o(16), 16645977);
        j0_2 labelSmall = new j0_2(0L, n_2.o(10), medium, fontFamily, n_2.o(0), 0, n_2.o(16), 16645977);
        // The constructor is positional, so swapping two arguments swaps the roles of those
        // styles.
        typography = new u4_2(displayLarge, displayMedium, displaySmall, headlineLarge, headlineMedium, headlineSmall,
                titleLarge, titleMedium, titleSmall, bodyLarge, bodyMedium, bodySmall, labelLarge, labelMedium, labelSmall);
    }
}
