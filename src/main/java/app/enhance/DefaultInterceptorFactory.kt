/*
 * Returns the one shared DefaultInterceptor object whatever source, options and loader are passed
 * in.
 */
package app.enhance

class DefaultInterceptorFactory : c9.i_2 {
    override fun a(source: f9.n_2, options: l9.o_2, loader: a9.q_2): c9.j {
        return DefaultInterceptor
    }
}
