package app.update

import kotlinx.coroutines.CoroutineScope

import i2.j2

/** Suspend block that hands [owner] and [engine] to [j2.a], which does not return normally. */
internal fun engineLoadLambda(owner: v_2, engine: e_2): suspend (CoroutineScope) -> Unit = {
    j2.a(owner, engine)
}
