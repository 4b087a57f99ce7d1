/*
 * Keeps one created object in instance. resolve returns it when it is set and otherwise delegates
 * to the superclass. create runs a DispatchLambda built from this factory and the context, then
 * requires that instance has been set, throwing IllegalStateException if not.
 */
package singleton;

import androidx.appcompat.widget.w3_2;

import definitions.BeanDefinition;

import lambdas.DispatchLambda;

public final class SingleInstance extends InstanceFactory {
    public Object instance;

    @Override
    public final Object resolve(w3_2 context) {
        Object value = this.instance;
        if (value == null) {
            value = super.resolve(context);
        } else if (value == null) {
            throw new IllegalStateException("Single instance created couldn't return value");
        }

        return value;
    }

    @Override
    public final Object create(w3_2 context) {
        DispatchLambda creator = new DispatchLambda(2, this, context);
        // Creation runs under the instance lock
        synchronized (this) {
        	creator.invoke();
        }
        // Read after the lock is released; if the invocation left it null, the exception below is
        // thrown.
        Object value = this.instance;
        if (value == null) {
            throw new IllegalStateException("Single instance created couldn't return value");
        }

        return value;
    }

    public SingleInstance(BeanDefinition beanDefinition) {
        super(beanDefinition);
    }
}
