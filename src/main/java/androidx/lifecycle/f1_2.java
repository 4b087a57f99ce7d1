/*
 * Its d method ignores modelClass and extras and returns a new j1_2 on each call.
 */
package androidx.lifecycle;

public final class f1_2 implements p1_2 {
    @Override
    public final n1_2 d(Class modelClass, d5.c_2 extras) {
        return new j1_2();
    }
}
