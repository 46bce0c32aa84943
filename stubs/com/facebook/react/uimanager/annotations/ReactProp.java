// Stand-in for React Native's Android runtime, which needs its native libraries and a JS engine.
package com.facebook.react.uimanager.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a view manager setter for the JS prop of this name. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ReactProp {
    /**
     * Only name here; React Native's ReactProp also has defaults like defaultFloat.
     */
    String name();
}
