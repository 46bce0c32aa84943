// Stand-in for React Native's Android runtime, which needs its native libraries and a JS engine.
package com.facebook.react.uimanager;

import android.view.View;

import com.facebook.react.uimanager.annotations.ReactProp;

import java.lang.reflect.Method;
import java.util.Map;

public abstract class ViewManager<T extends View> {
    public abstract String getName();

    protected abstract T createViewInstance(ThemedReactContext reactContext);

    /** What the host does for a new view: creates it and gives it the view's tag as its id. */
    public T createView(int reactTag, ThemedReactContext reactContext) {
        T view = createViewInstance(reactContext);
        view.setId(reactTag);
        return view;
    }

    /** What the host does for a JS prop: calls the setter that carries its name. */
    public void updateProperty(T view, String name, Object value) throws ReflectiveOperationException {
        for (Method method : getClass().getMethods()) {
            ReactProp prop = method.getAnnotation(ReactProp.class);
            if (prop != null && prop.name().equals(name)) {
                // JS numbers arrive as doubles.
                Class<?> type = method.getParameterTypes()[1];
                if (value instanceof Number && type == float.class) value = ((Number) value).floatValue();
                if (value instanceof Number && type == int.class) value = ((Number) value).intValue();
                method.invoke(this, view, value);
                return;
            }
        }
        // A prop with no setter throws here, while React Native ignores it.
        throw new NoSuchMethodException(name);
    }

    public void onDropViewInstance(T view) {
    }

    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        return null;
    }
}
